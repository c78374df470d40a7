/*
 * Plain holder of a user profile: openid, unionid, appid, nickname, sex, location fields,
 * headimgurl and a privilege list, with no logic.
 */
package com.chinaums.qmf3g.model;

import java.util.ArrayList;

public class WeChatUserInfo {

    public String nickname;

    public String openid;

    public String sex; // 性别

    public String city;

    public String country;

    public String province;

    public String appid;

    public String headimgurl;

    public String unionid;

    public ArrayList<String> privilege;
}
