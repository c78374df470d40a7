// Stand-in for the old WeChat SDK's BaseResp.
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {

    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = -2;

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
