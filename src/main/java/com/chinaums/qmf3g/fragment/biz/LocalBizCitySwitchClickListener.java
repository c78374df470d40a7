/*
 * Sends every click on its view to FragmentLocalBusinesses.goToCitySwitch; which view was clicked
 * is ignored.
 */
package com.chinaums.qmf3g.fragment.biz;

import android.view.View;

class LocalBizCitySwitchClickListener implements View.OnClickListener {
    final FragmentLocalBusinesses businesses;

    LocalBizCitySwitchClickListener(FragmentLocalBusinesses fragment) {
        businesses = fragment;
    }

    @Override
    public void onClick(View v) {
        businesses.goToCitySwitch();
    }
}
