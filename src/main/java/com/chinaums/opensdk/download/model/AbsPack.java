package com.chinaums.opensdk.download.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A resource delivered as a zip (resUrl) with a signature file (resSignUrl) next to it. After a
 * download it is unpacked into localPath.
 */
public abstract class AbsPack extends Resource {

    private String resUrl;
    private String resSignUrl;
    @JSONField(serialize = false, deserialize = false)
    private transient String localPath;

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getResSignUrl() {
        return resSignUrl;
    }

    public void setResSignUrl(String resSignUrl) {
        this.resSignUrl = resSignUrl;
    }

    @JSONField(serialize = false, deserialize = false)
    public String getLocalPath() {
        return localPath;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
