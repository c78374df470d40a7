package com.chinaums.opensdk.download.model;

import java.io.Serializable;

/**
 * The files of a pack: the page zip (biz), the list icon (icon) and the banner picture (ads).
 */
public class PackRes implements Serializable {

    private Item biz;
    private Item icon;
    private Item ads;

    public Item getBiz() {
        return biz;
    }

    public void setBiz(Item biz) {
        this.biz = biz;
    }

    public Item getIcon() {
        return icon;
    }

    public void setIcon(Item icon) {
        this.icon = icon;
    }

    public Item getAds() {
        return ads;
    }

    public void setAds(Item ads) {
        this.ads = ads;
    }

    /**
     * One file: where to fetch it, its signature file and its version.
     */
    public static class Item implements Serializable {
        private String downloadUrl;
        private String signUrl;
        private String version;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getSignUrl() {
            return signUrl;
        }

        public void setSignUrl(String signUrl) {
            this.signUrl = signUrl;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
