/*
 * Holds the businesses of the biz list file as BasePack entries under the resource type "bizlist".
 * The setter replaces null with an empty list, so getBasePacks never returns null.
 */
package com.chinaums.opensdk.download.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The biz list file: every business the client knows.
 */
public class BizListPack extends AbsPack {

    private List<BasePack> basePacks = new ArrayList<BasePack>();

    public List<BasePack> getBasePacks() {
        return basePacks;
    }

    public void setBasePacks(List<BasePack> basePacks) {
        this.basePacks = basePacks == null ? new ArrayList<BasePack>() : basePacks;
    }

    @Override
    public String getResourceType() {
        return "bizlist";
    }
}
