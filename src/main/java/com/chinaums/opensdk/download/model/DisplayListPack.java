package com.chinaums.opensdk.download.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The businesses and banners to show for the current area, as the display list query answers
 * them: biz is a list of shown packs (each naming its category), ads maps a banner position such
 * as "scrollads" to its banners.
 */
public class DisplayListPack extends Resource {

    private List<IconPack> biz = new ArrayList<IconPack>();
    private Map<String, List<AdsPack>> ads = new LinkedHashMap<String, List<AdsPack>>();

    public List<IconPack> getBiz() {
        return biz;
    }

    public void setBiz(List<IconPack> biz) {
        this.biz = biz == null ? new ArrayList<IconPack>() : biz;
    }

    public Map<String, List<AdsPack>> getAds() {
        return ads;
    }

    public void setAds(Map<String, List<AdsPack>> ads) {
        this.ads = ads == null ? new LinkedHashMap<String, List<AdsPack>>() : ads;
    }

    @Override
    public String getResourceType() {
        return "display";
    }
}
