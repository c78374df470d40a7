/*
 * Click listener bound to one OnlineUserLink. On click it passes that link's phone, link id and
 * user id to AccountSelectActivity.requestAsync, along with the sign token from the activity's
 * account entity, or null when that entity is absent.
 */
package com.fenbetor.ylzpayment.sdk.ui;

import android.view.View;

import com.fenbetor.ylzpayment.sdk.bean.account.OnlineUserLink;

/**
 * 选中一个账户作为主账户。
 */
class AccountItemClickListener implements View.OnClickListener {
    final AccountSelectActivity activity;
    final OnlineUserLink link;

    AccountItemClickListener(AccountSelectActivity activity, OnlineUserLink link) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public void onClick(View view) {
        String signTn = activity.accountEntity == null ? null : activity.accountEntity.getSignTn();
        activity.requestAsync(link.getMobilePhone(), link.getLinkId(), link.getUserId(), signTn);
    }
}
