/*
 * The base for requests: subclasses supply an action code, and toJsonString serializes the request
 * with fastjson. It caches the text that toString then returns until toJsonString is called again.
 */
package com.chinaums.opensdk.net.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * <p>功能描述：API功能请求消息的基父类 </p>
 */
public abstract class BaseRequest {

    /**
     * transient and serialize=false keep the cache out of both Java serialization and JSON output.
     */
    @JSONField(serialize = false)
    public transient String _rawJson;

    @JSONField(serialize = false)
    public abstract String getActionCode();

    public String toJsonString() {
        _rawJson = JSON.toJSONString(this);
        return _rawJson;
    }

    @Override
    public String toString() {
        return _rawJson != null ? _rawJson : toJsonString();
    }
}
