/*
 * Back button of the help screen. For help code 124 it steps back through the web view's history
 * and leaves only when there is none. Every other help code leaves at once and then hides the
 * input.
 */
package com.chinaums.qmf3g.activity.functions;

import android.view.View;

class HelpBackClickListener implements View.OnClickListener {


    final ActivityHelp activity;

    HelpBackClickListener(ActivityHelp paramActivityHelp) {
        this.activity = paramActivityHelp;
    }

    public void onClick(View paramView) {
        if (activity.helpCode == 124) {
            if ((activity.webView != null) && (activity.webView.canGoBack())) {
                activity.webView.goBack();
            } else {
                this.activity.onBackPressed();
            }
        } else {
            this.activity.onBackPressed();
            this.activity.hiddenInput();
        }
    }
}
