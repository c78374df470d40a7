/*
 * Click listener on the title switcher that opens the notification centre screen from the
 * fragment's activity, whichever title is showing.
 */
package com.chinaums.qmf3g.fragment.ad;

import android.content.Intent;
import android.view.View;

import com.chinaums.qmf3g.activity.citizencard.ActivityNotificationCenter;

/**
 * 头部广告栏的事件处理.
 */
class OpenNotificationCenterListener implements View.OnClickListener {
    final HeadAdsFragment adsFragment;

    OpenNotificationCenterListener(HeadAdsFragment adsFragment) {
        this.adsFragment = adsFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adsFragment.getActivity(),
                ActivityNotificationCenter.class);
        adsFragment.startActivity(intent);
    }
}
