/*
 * Describes one user tied to an account through identity, card, contact and link fields, each a
 * String with a matching getter and setter, and serves as the element type of AccountEntity's link
 * list. No field is checked or converted, so values such as cardType, idType, userSex and
 * linkState keep whatever text was set, and any comparison against them is a string comparison
 * done by the caller.
 */
package com.fenbetor.ylzpayment.sdk.bean.account;

import com.fenbetor.ylzpayment.sdk.bean.BaseBean;

/**
 * Description:虚拟账号的对应用户信息的bean.
 */

public class OnlineUserLink extends BaseBean {

    /**
     * All eleven fields are plain Strings with no default; an unset one reads back as null and
     * prints as the text null in toString.
     */
    private String userId;
    private String cardType;
    private String cardNo;
    private String userName;
    private String userSex;
    private String idType;
    private String idNo;
    private String mobilePhone;
    private String linkId;
    /**
     * The spelling linkDefultAccount is used in the field, getter and setter alike, so code that
     * maps it by name must use this spelling.
     */
    private String linkDefultAccount;
    private String linkState;

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getIdType() {
        return idType;
    }

    public String getLinkDefultAccount() {
        return linkDefultAccount;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getLinkState() {
        return linkState;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setLinkDefultAccount(String linkDefultAccount) {
        this.linkDefultAccount = linkDefultAccount;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setLinkState(String linkState) {
        this.linkState = linkState;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    @Override
    public String toString() {
        // Writes every field as stored, including cardNo, idNo and mobilePhone, with no masking,
        // so anything that logs this bean or an AccountEntity holding it writes those values out
        // whole.
        return "OnlineUserLink{" +
                "userId='" + userId + '\'' +
                ", cardType='" + cardType + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", userName='" + userName + '\'' +
                ", userSex='" + userSex + '\'' +
                ", idType='" + idType + '\'' +
                ", idNo='" + idNo + '\'' +
                ", mobilePhone='" + mobilePhone + '\'' +
                ", linkId='" + linkId + '\'' +
                ", linkDefultAccount='" + linkDefultAccount + '\'' +
                ", linkState='" + linkState + '\'' +
                '}';
    }
}
