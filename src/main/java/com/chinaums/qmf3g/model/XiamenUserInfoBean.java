/*
 * Holds a response code, an error message and five user identity strings, with no logic.
 */
package com.chinaums.qmf3g.model;

public class XiamenUserInfoBean {

    public String respCode;
    public String userID;
    public String userName;
    public String phoneNo;
    public String certNo;
    public String realName;
    public String errMsg;

}
