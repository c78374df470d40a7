/*
 * Base for alliance replies, adding the transaction and response codes.
 */
package com.chinaums.qmf3g.net;

/**
 * Description:普通联盟返回类
 */

public class NormalAllianceResponse extends NormalBaseResponse {
    public String msg_txn_code;
    public String msg_rsp_code; // 0000-成功
    public String msg_rsp_desc;
    public String sign; // 签封串

    /**
     * 接口是否成功
     * 
     */
    public boolean onSuccessed() {
        // True only for exactly "0000"; a null msg_rsp_code gives false.
        return "0000".equals(msg_rsp_code);
    }

    /**
     * 1 gives true; any other value gives false.
     */
    public boolean isTrue(int intData) {
        return 1 == intData;
    }

}
