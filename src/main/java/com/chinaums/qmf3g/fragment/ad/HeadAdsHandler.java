/*
 * Handler for the header ads fragment. Message 1 makes the banner visible, starts the three-second
 * scroll timer if it is not yet running and shows the next title; other codes are ignored.
 */
package com.chinaums.qmf3g.fragment.ad;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * handler.
 */
class HeadAdsHandler extends Handler {
    final HeadAdsFragment adsFragment;

    HeadAdsHandler(HeadAdsFragment adsFragment) {
        this.adsFragment = adsFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                adsFragment.rootView.setVisibility(View.VISIBLE);
                adsFragment.setTextStillTime(3000);
                adsFragment.next();
                break;
            default:
                break;
        }
    }
}
