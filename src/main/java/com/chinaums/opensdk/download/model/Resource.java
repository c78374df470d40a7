package com.chinaums.opensdk.download.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A unit the resource manager fetches or loads: a list file, a biz pack, an icon. Every resource
 * has a code and a version; the manager reports progress per resource.
 */
public abstract class Resource implements Serializable {

    private String code;
    private String name;
    private String version;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Short kind of the resource ("bizlist", "biz", "icon" ...), used in progress reports.
     */
    @JSONField(serialize = false)
    public abstract String getResourceType();
}
