package com.chinaums.opensdk.download.model;

/**
 * A banner: its picture is res.ads, its params say what a tap opens (openType, openUrl).
 */
public class AdsPack extends ShowPack {

    @Override
    public String getResourceType() {
        return "ads";
    }
}
