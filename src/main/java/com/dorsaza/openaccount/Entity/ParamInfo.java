package com.dorsaza.openaccount.Entity;

/**
 * 参数信息实体类，用于存储应用初始化和业务执行所需的各种参数。
 * 包括平台编码、模板编号、用户信息、黑名单检查等。
 */
public class ParamInfo {

    /** 银行卡号 */
    private String bankCardNo;

    /** 证件号码 */
    private String certId;

    /** 是否检查黑名单 */
    private boolean isCheckBlackList;

    /** 手机号码 */
    private String phone;

    /** 平台编码 */
    private String platCode;

    /** 真实姓名 */
    private String realName;

    /** 业务模板编号 */
    private String templateNo;

    /**
     * 获取银行卡号。
     *
     * @return 银行卡号，如果未设置则返回空字符串
     */
    public String getBankCardNo() {
        // Getters never return null. An unset or null value reads as an empty string, so callers
        // can use string methods on the result directly.
        return bankCardNo == null ? "" : bankCardNo;
    }

    /**
     * 获取证件号码。
     *
     * @return 证件号码，如果未设置则返回空字符串
     */
    public String getCertId() {
        return certId == null ? "" : certId;
    }

    /**
     * 获取手机号码。
     *
     * @return 手机号码，如果未设置则返回空字符串
     */
    public String getPhone() {
        return phone == null ? "" : phone;
    }

    /**
     * 获取平台编码。
     *
     * @return 平台编码，如果未设置则返回空字符串
     */
    public String getPlatCode() {
        // The platform code goes into the signed request head. An unset code is sent as an empty
        // string, not left out.
        return platCode == null ? "" : platCode;
    }

    /**
     * 获取真实姓名。
     *
     * @return 真实姓名，如果未设置则返回空字符串
     */
    public String getRealName() {
        return realName == null ? "" : realName;
    }

    /**
     * 获取业务模板编号。
     *
     * @return 模板编号，如果未设置则返回空字符串
     */
    public String getTemplateNo() {
        return templateNo == null ? "" : templateNo;
    }

    /**
     * 是否检查黑名单。
     *
     * @return 是否检查黑名单
     */
    public boolean isCheckBlackList() {
        // This is false until setIsCheckBlackList is called.
        return isCheckBlackList;
    }

    /**
     * 设置银行卡号。
     *
     * @param bankCardNo 银行卡号
     */
    public void setBankCardNo(String bankCardNo) {
        // Setters store the value as given, null included; the null check happens only on read.
        this.bankCardNo = bankCardNo;
    }

    /**
     * 设置证件号码。
     *
     * @param certId 证件号码
     */
    public void setCertId(String certId) {
        this.certId = certId;
    }

    /**
     * 设置是否检查黑名单。
     *
     * @param isCheckBlackList 是否检查黑名单
     */
    public void setIsCheckBlackList(boolean isCheckBlackList) {
        this.isCheckBlackList = isCheckBlackList;
    }

    /**
     * 设置手机号码。
     *
     * @param phone 手机号码
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 设置平台编码。
     *
     * @param platCode 平台编码
     */
    public void setPlatCode(String platCode) {
        this.platCode = platCode;
    }

    /**
     * 设置真实姓名。
     *
     * @param realName 真实姓名
     */
    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * 设置业务模板编号。
     *
     * @param templateNo 模板编号
     */
    public void setTemplateNo(String templateNo) {
        this.templateNo = templateNo;
    }

}
