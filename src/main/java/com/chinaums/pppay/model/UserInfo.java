package com.chinaums.pppay.model;

import java.io.Serializable;

/**
 * The pay user as the payment server returns it (userInfo); acctBalance is filled in by the client
 * from the user's payment media.
 */
public class UserInfo implements Serializable {

    public String accountNo;

    public String usrsysid;

    public String realName;

    public String mobile;

    public String loginName;

    /** The card the user pays with by default. */
    public String cardNo;

    public String certNo;

    public String acctBalance;
}
