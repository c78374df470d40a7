package com.dorsaza.openaccount.Entity;

/**
 * 用户信息实体类，用于存储用户相关信息。
 * 包括真实姓名、证件号码、契约编号、性别等用户属性。
 */
public class UserInfo {

    /** 银行卡号 */
    private String cardNo;

    /** 证件号码 */
    private String certId;

    /** 契约编号 */
    private String contractId;

    /** 地址 */
    private String famAdr;

    /** 性别 */
    private String gender;

    /** 手机号码 */
    private String mobilePhone;

    /** 真实姓名 */
    private String realName;

    /** 用户ID */
    private String userId;

    /**
     * 获取银行卡号。
     *
     * @return 银行卡号
     */
    public String getCardNo() {
        // Unlike ParamInfo, these getters return the raw field, which may be null.
        return cardNo;
    }

    /**
     * 获取证件号码。
     *
     * @return 证件号码
     */
    public String getCertId() {
        return certId;
    }

    /**
     * 获取契约编号。
     *
     * @return 契约编号
     */
    public String getContractId() {
        return contractId;
    }

    /**
     * 获取地址。
     *
     * @return 地址
     */
    public String getFamAdr() {
        return famAdr;
    }

    /**
     * 获取性别。
     *
     * @return 性别
     */
    public String getGender() {
        return gender;
    }

    /**
     * 获取手机号码。
     *
     * @return 手机号码
     */
    public String getMobilePhone() {
        return mobilePhone;
    }

    /**
     * 获取真实姓名。
     *
     * @return 真实姓名
     */
    public String getRealName() {
        // RequestBuilder.buildContractRequest puts the real name and cert id into the request
        // body. With org.json, putting a null value removes the key, so an unset field is dropped
        // from the data.
        return realName;
    }

    /**
     * 获取用户ID。
     *
     * @return 用户ID
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 设置银行卡号。
     *
     * @param cardNo 银行卡号
     */
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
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
     * 设置契约编号。
     *
     * @param contractId 契约编号
     */
    public void setContractId(String contractId) {
        // ResponseHandler.handleContractResult writes this from the contract number in a
        // successful card-application response.
        this.contractId = contractId;
    }

    /**
     * 设置地址。
     *
     * @param famAdr 地址
     */
    public void setFamAdr(String famAdr) {
        this.famAdr = famAdr;
    }

    /**
     * 设置性别。
     *
     * @param gender 性别
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * 设置手机号码。
     *
     * @param mobilePhone 手机号码
     */
    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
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
     * 设置用户ID。
     *
     * @param userId 用户ID
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
