package com.chinaums.qmf3g.activity.login;

import android.view.View;

import com.chinaums.qmf3g.util.ImeUtils;

class BackClickListener implements View.OnClickListener {

    final ActivityMobileVerifying verifyActivity;

    BackClickListener(ActivityMobileVerifying p0) {
        verifyActivity = p0;
    }

    @Override
    public void onClick(View p0) {
        ImeUtils.forceHideIme(verifyActivity, verifyActivity.mobileInput);
        verifyActivity.finish();
    }
}
