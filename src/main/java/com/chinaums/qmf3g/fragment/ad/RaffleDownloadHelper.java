/*
 * Request controller for the raffle carousel that builds each pack's request JSON through
 * RequestParamBuilder, using the fragment's current activity.
 */
package com.chinaums.qmf3g.fragment.ad;

import android.app.Activity;

import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.qmf3g.manager.BizRequestController;
import com.chinaums.qmf3g.manager.RequestParamBuilder;

/**
 * 轮播广告下载Helper.
 */
class RaffleDownloadHelper extends BizRequestController {
    final RaffleFragment raffleFragment;

    RaffleDownloadHelper(RaffleFragment raffleFragment, Activity activity, String className) {
        super(activity, className);
        this.raffleFragment = raffleFragment;
    }

    @Override
    protected String buildRequestJson(BasePack pack) {
        // The activity is read from the fragment at call time; the constructor's activity is
        // passed only to the base class.
        return RequestParamBuilder.buildParamsJsonAndTrack(raffleFragment.getActivity(), pack);
    }
}
