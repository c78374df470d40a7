/*
 * Builds a request body of appId, bizData and envData that fastjson serializes. setEnvData fills
 * an EnvDataBean with the client app name, a backend environment, and the external session when
 * its signature passes isNotBlank. It then converts that bean to JSON and optionally merges it
 * into a caller-supplied object. toJsonString caches the serialized text in _rawJson, which
 * toString reuses.
 */
package com.chinaums.opensdk.net.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.chinaums.opensdk.cons.OpenEnv;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.qmf3g.activity.functions.secondpay.model.EnvDataBean;
import com.chinaums.opensdk.net.action.model.ExternalSession;
import com.chinaums.opensdk.util.JsonUtils;
import com.chinaums.opensdk.util.StringUtil;

public class APIPortalRequest {
    private String appId;
    private JSONObject bizData;
    private JSONObject envData;

    public String getAppId() {
        return appId;
    }

    public JSONObject getBizData() {
        return bizData;
    }

    public JSONObject getEnvData() {
        return envData;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBizData(JSONObject bizData) {
        this.bizData = bizData;
    }

    /**
     * The global OpenEnv value is applied first and the argument second, so the argument wins when
     * it has non-whitespace. For example, OpenEnv "test" with argument "prod" gives "prod", and
     * with argument " " it gives "test".
     */
    public void setEnvData(JSONObject value, String backendEnvironment) {
        EnvDataBean envDataBean = new EnvDataBean();
        envDataBean.appName = OpenDelegateManager.getProcessDelegate().getClient()
          .getAppName();

        if (StringUtil.hasNonWhitespace((CharSequence) OpenEnv.getBackendEnvironment())) {
            envDataBean.backendEnvironment = OpenEnv.getBackendEnvironment();
        }
        if (StringUtil.hasNonWhitespace((CharSequence) backendEnvironment)) {
            envDataBean.backendEnvironment = backendEnvironment;
        }

        ExternalSession sessionBean
          = OpenDelegateManager.getProcessDelegate().getExternalSessionBean();
        if (sessionBean != null) {
            // The session is attached only when StringUtil.isNotBlank holds for its signature.
            if (StringUtil.isNotBlank(sessionBean.signature)) {
                envDataBean.externalSession = sessionBean;
            }
        }

        // putAll lets the env fields overwrite same-named keys in the caller's object. envData
        // then refers to that same caller object, not to a new one.
        if (value != null && value.size() > 0) {
            envData = JsonUtils.convert2Json(envDataBean);
            value.putAll(envData);
            envData = value;
        } else {
            envData = JsonUtils.convert2Json(envDataBean);
        }
    }

    private final String DYNAMIC_OPERATION = "dynamicOperation";

    /**
     * Excluded from JSON output so the cached text never ends up inside itself.
     */
    @JSONField(serialize = false)
    private String _rawJson;

    /**
     * After this call, toString keeps returning this snapshot, so setter changes made later only
     * show once toJsonString runs again.
     */
    public String toJsonString() {
        _rawJson = JSON.toJSONString(this);
        return _rawJson;
    }

    @Override
    public String toString() {
        return _rawJson != null ? _rawJson : toJsonString();
    }
}
