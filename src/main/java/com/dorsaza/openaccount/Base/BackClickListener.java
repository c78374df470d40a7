/*
 * Click handler for the title bar's back button that finishes its activity with the closing
 * transition animation.
 */
package com.dorsaza.openaccount.Base;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseAppCompatActivity activity;

    BackClickListener(BaseAppCompatActivity activityref) {
        this.activity = activityref;
    }

    @Override
    public void onClick(View v) {
        this.activity.finishWithAnimation();
    }
}
