/*
 * Holds account data as plain fields with getters and setters, including a list of OnlineUserLink
 * records, and is Serializable through BaseBean. Nothing is validated or defaulted, so each field,
 * the list included, stays null until a setter fills it.
 */
package com.fenbetor.ylzpayment.sdk.bean.account;

import com.fenbetor.ylzpayment.sdk.bean.BaseBean;

import java.util.List;

/**
 * Description: 虚拟账号的entity.
 */

public class AccountEntity extends BaseBean {

    private String linkInfo;
    private String loginTime;
    private List<OnlineUserLink> onlineUserLinkDto;
    private String signTn;
    private String openId;

    public String getLinkInfo() {
        return linkInfo;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public List<OnlineUserLink> getOnlineUserLinkDto() {
        return onlineUserLinkDto;
    }

    public String getOpenId() {
        return openId;
    }

    public String getSignTn() {
        return signTn;
    }

    public void setLinkInfo(String linkInfo) {
        this.linkInfo = linkInfo;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    /**
     * The setter keeps the caller's list itself, so later changes to that list show through this
     * bean.
     */
    public void setOnlineUserLinkDto(List<OnlineUserLink> onlineUserLinkDto) {
        this.onlineUserLinkDto = onlineUserLinkDto;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setSignTn(String signTn) {
        this.signTn = signTn;
    }

    @Override
    public String toString() {
        // The list's own string form calls OnlineUserLink.toString on each element, so the output
        // includes every user field of every link.
        return "AccountEntity{" +
                "linkInfo='" + linkInfo + '\'' +
                ", loginTime='" + loginTime + '\'' +
                ", onlineUserLinkDto=" + onlineUserLinkDto +
                ", signTn='" + signTn + '\'' +
                ", openId='" + openId + '\'' +
                '}';
    }
}
