/*
 * Caches the three text views of one social payment row for SocialPayDetailsAdapter.
 */
package com.chinaums.qmf3g.activity.vip;

import android.widget.TextView;

class SocialPayDetailsHolder {
    final ActivitySocialPayDetails activity;
    TextView monthToView;
    TextView accNameView;
    TextView payAmtView;

    SocialPayDetailsHolder(ActivitySocialPayDetails activity) {
        this.activity = activity;
    }
}
