package com.chinaums.opensdk.download.model;

/**
 * A business from the biz list, ready to be opened.
 */
public class BizPack extends BasePack {

    /**
     * A copy carrying the same data, so callers may change its params without touching the list.
     */
    public BizPack copy() {
        BizPack pack = new BizPack();
        pack.setCode(getCode());
        pack.setName(getName());
        pack.setVersion(getVersion());
        pack.setResUrl(getResUrl());
        pack.setResSignUrl(getResSignUrl());
        pack.setLocalPath(getLocalPath());
        pack.setAppId(getAppId());
        pack.setOpenUrl(getOpenUrl());
        pack.setParams(getParams());
        pack.setType(getType());
        pack.setRes(getRes());
        return pack;
    }
}
