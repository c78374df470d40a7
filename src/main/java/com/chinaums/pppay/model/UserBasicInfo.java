package com.chinaums.pppay.model;

/**
 * The signed-in pay user, held for the whole process once identity is verified.
 */
public class UserBasicInfo {

    public static String ACCOUNTNO = "";

    public static String USRSYSID = "";

    public static String MOBILE = "";

    public static String REALNAME = "";

    public static String ACCOUNTBALANCE = "";

    /** Set from the verify result; "1" when the user has passed real-name verification. */
    public static String REALNAMESTATUS = "";

    public static void clear() {
        ACCOUNTNO = "";
        USRSYSID = "";
        MOBILE = "";
        REALNAME = "";
        ACCOUNTBALANCE = "";
        REALNAMESTATUS = "";
    }
}
