/*
 * Supplies the transport settings shared by normal requests: an action code built from the request
 * itself, version v1, NORMAL encryption and the 30-second NORMAL timeout. The body is the request
 * as JSON, while the environment part carries the client risk id and a freshly built risk-info
 * object.
 */
package com.chinaums.qmf3g.net;

import com.chinaums.opensdk.util.SecureUtil;
import com.chinaums.qmf3g.manager.GsonHolder;
import com.chinaums.qmf3g.net.base.IActVerRequest;
import com.chinaums.qmf3g.net.base.IRequest;
import com.chinaums.qmf3g.net.base.IRequest.EncryType;
import com.xm.xmsmk.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 请求基类
 */

public abstract class NormalRequestData extends RequestRiskInfo implements IActVerRequest, IRequest {

    @Override
    public String getActionCode() {
        return SecureUtil.buildRequestPath(this);
    }

    @Override
    public String getActionVersion() {
        return "v1";
    }

    @Override
    public EncryType getEncryType() {
        return EncryType.NORMAL;
    }

    @Override
    public Timeout getTimeOut() {
        return Timeout.NORMAL;
    }

    @Override
    public String getJson() {
        // Serializes the object itself, so public fields from subclasses and from RequestRiskInfo
        // become body fields unless the shared Gson excludes them.
        return GsonHolder.GSON.toJson(this);
    }

    @Override
    public String getEnvJson() {
        // getEnvJson and getEnvMap build the same two entries; buildRiskInfoObject creates a new
        // object and reads the device again on every call.
        Map<String, Object> envMap = new HashMap<>();
        envMap.put("riskClientId", riskClientId);
        envMap.put("riskInformation", buildRiskInfoObject());
        return GsonHolder.GSON.toJson(envMap);
    }

    @Override
    public Map<String, Object> getEnvMap() {
        Map<String, Object> envMap = new HashMap<>();
        envMap.put("riskClientId", riskClientId);
        envMap.put("riskInformation", buildRiskInfoObject());
        return envMap;
    }

    @Override
    public int[] getRequestingMsg() {
        return new int[] {
                R.string.connect_internet
        };
    }

}
