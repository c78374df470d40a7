/*
 * Toggles the channel panel between showing every payment channel and a shorter list. The arrow
 * icon is swapped to match: down when collapsed, up when expanded.
 */
package com.fenbetor.ylzpay.activity;

import android.view.View;

import com.fenbetor.ylzpay.core.ResourceLoader;

class ArrowClickListener implements View.OnClickListener {
    final YlzpayActivity activity;

    ArrowClickListener(YlzpayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The icon shows the new state, so an expanded panel collapses and gets the down arrow.
        if (activity.channelPanel.isShowAll()) {
            activity.channelPanel.setShowAll(false);
            activity.arrowImage.setImageBitmap(new ResourceLoader().loadBitmap(activity, "onepay_sdk_arrow_gray_small_down.png"));
        } else {
            activity.channelPanel.setShowAll(true);
            activity.arrowImage.setImageBitmap(new ResourceLoader().loadBitmap(activity, "onepay_sdk_arrow_gray_small_up.png"));
        }
    }
}
