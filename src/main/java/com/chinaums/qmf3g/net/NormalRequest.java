/*
 * Requests built on this class carry a message type and the current user's id, both fixed once,
 * when the request is constructed.
 */
package com.chinaums.qmf3g.net;

import com.chinaums.qmf3g.manager.UserSession;

/**
 * Description: 业务请求基类，bizData 带报文类型 msgType 与当前用户的 customerId。
 */
public abstract class NormalRequest extends NormalRequestData {

    // 报文类型，构造时取 getMsgType()，调用方可改写
    public String msgType;

    // 当前用户的系统号，未登录时为空串
    public String customerId;

    public NormalRequest() {
        // This runs inside the base constructor before any subclass field is set, so getMsgType
        // must not read subclass instance fields.
        msgType = getMsgType();
        customerId = UserSession.qmfUser == null || UserSession.qmfUser.usrsysid == null ? ""
                : UserSession.qmfUser.usrsysid;
    }

    public abstract String getMsgType();
}
