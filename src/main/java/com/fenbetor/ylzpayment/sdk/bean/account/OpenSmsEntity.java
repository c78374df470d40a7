/*
 * Holds the fields of an SMS step, lockSecond, mobilePhone, signTn and userState, as Strings with
 * getters and setters, Serializable through BaseBean.
 */
package com.fenbetor.ylzpayment.sdk.bean.account;

import com.fenbetor.ylzpayment.sdk.bean.BaseBean;

/**
 * Description: 发送短信的entity.
 */

public class OpenSmsEntity extends BaseBean {

    /**
     * A String, not a number, so arithmetic on it needs parsing first, and a null or non-digit
     * value would make Integer.parseInt throw.
     */
    private String lockSecond;
    private String mobilePhone;
    /**
     * AccountEntity has its own signTn field; nothing in this code links the two values.
     */
    private String signTn;
    private String userState;

    public String getLockSecond() {
        return lockSecond;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getSignTn() {
        return signTn;
    }

    public String getUserState() {
        return userState;
    }

    public void setLockSecond(String lockSecond) {
        this.lockSecond = lockSecond;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setSignTn(String signTn) {
        this.signTn = signTn;
    }

    public void setUserState(String userState) {
        this.userState = userState;
    }

    @Override
    public String toString() {
        return "OpenSmsEntity{" +
                "lockSecond='" + lockSecond + '\'' +
                ", mobilePhone='" + mobilePhone + '\'' +
                ", signTn='" + signTn + '\'' +
                ", userState='" + userState + '\'' +
                '}';
    }
}
