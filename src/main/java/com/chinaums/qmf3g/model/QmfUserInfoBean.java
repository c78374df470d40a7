/*
 * Flat holder of a user's account, contact, location, identity, bank card and audit fields, all
 * kept as strings, including counts and times such as failCount and regTime, so numeric or date
 * use needs conversion by the caller.
 */
package com.chinaums.qmf3g.model;

public class QmfUserInfoBean {

    /**
     * Most instance fields start as an empty string rather than null, so a freshly built instance
     * can be concatenated or compared without null checks.
     */
    public String usrsysid = "";
    public String email = "";
    public String mobile = "";
    public String loginName = "";
    public String nameLoginStat = "";
    public String mobileLoginStat = "";
    public String emailLoginStat = "";
    public String mobileValidStat = "";
    public String emailValidStat = "";
    public String accountNo = "";
    public String accountStat = "";
    public String gender = "";
    public String stateCode = "";
    public String state = "";
    public String provinceCode = "";
    public String province = "";
    public String cityCode = "";
    public String city = "";
    public String districtCode = "";
    public String district = "";
    public String instNo = "";
    public String departNo = "";
    public String regIp = "";
    public String nickname = "";
    public String userType = "";
    public String userStat = "";
    public String identityValidStat = "";
    public String userSource = "";
    public String failCount = "";
    public String lstSuccTime = "";
    public String lstFailTime = "";
    public String lstSuccIp = "";
    public String lstFailIp = "";
    public String loginGreeting = "";
    public String zip = "";
    public String address = "";
    public String bornDate = "";
    public String regTime = "";
    public String activeTime = "";
    public String name = "";
    public String certType = "";
    public String certNo = "";
    public String realName = "";
    public String dcType = "";
    public String bankId = "";
    public String bankName = "";
    public String cardNo = "";
    public String prop1 = "";
    public String prop2 = "";
    public String prop3 = "";
    public String prop4 = "";
    public String addUser = "";
    public String addTime = "";
    public String modifyUser = "";
    public String modifyTime = "";

    public String pinFlag = ""; //非空为有支付密码, 空为没有支付密码

    /**
     * No initializer, so unlike most fields this is null until assigned.
     */
    public String isRiskUser;
    // 是否风险用户 0:黑名单 1:白名单   2:灰名单  1为不出密码
    public static String identifyState = "";// 实名认证状态 0:未认证 1:已认证 2:认证中
    public static String isQuestionExist = "";// 是否已设置过问题
    /**
     * Also has no initializer and starts null.
     */
    public String strongPwdFlag; // 1:返回此变量，用户的支付密码为强安全密码。
}
