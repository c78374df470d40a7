/*
 * Closes the bind-phone screen when the watched view is clicked, after reporting analytics event
 * "120006" against the held activity.
 */
package com.chinaums.qmf3g.activity.login;

import android.view.View;

import com.chinaums.qmf3g.analytics.Analytics;

/**
 * 点击后上报事件并关闭页面
 */
class BindPhoneCancelListener implements View.OnClickListener {
    final ActivityBindPhone activity;

    BindPhoneCancelListener(ActivityBindPhone activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(this.activity, "120006");
        this.activity.finish();
    }
}
