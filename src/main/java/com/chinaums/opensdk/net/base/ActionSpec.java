/*
 * Supplies an action's URI and version. Both getters are kept out of fastjson output, so they
 * never appear in request bodies.
 */
package com.chinaums.opensdk.net.base;

import com.alibaba.fastjson.annotation.JSONField;

public interface ActionSpec {

    @JSONField(serialize = false)
    String getActionUri();

    @JSONField(serialize = false)
    String getActionVersion();

}
