/*
 * Keeps the signed-in user and login name as static state for the process. saveUser and clear set
 * both together, under the class lock. isLoggedIn looks only at the user.
 */
package com.chinaums.pppay.app;

import com.chinaums.pppay.model.UserInfo;

/**
 * The user signed in to the payment component in this process.
 */
public class UserSession {

    private static UserInfo user;

    private static String loginName;

    public static synchronized void saveUser(UserInfo userInfo, String name) {
        user = userInfo;
        loginName = name;
    }

    public static synchronized UserInfo getUser() {
        return user;
    }

    public static synchronized String getLoginName() {
        return loginName;
    }

    public static synchronized boolean isLoggedIn() {
        return user != null;
    }

    public static synchronized void clear() {
        user = null;
        loginName = null;
    }
}
