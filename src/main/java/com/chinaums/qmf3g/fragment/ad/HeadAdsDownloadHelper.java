/*
 * Request controller for the header ads fragment that builds each pack's request JSON through
 * RequestParamBuilder.
 */
package com.chinaums.qmf3g.fragment.ad;

import android.app.Activity;

import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.qmf3g.manager.BizRequestController;
import com.chinaums.qmf3g.manager.RequestParamBuilder;

/**
 * 轮播头部广告下载Helper.
 */
class HeadAdsDownloadHelper extends BizRequestController {
    final HeadAdsFragment adsFragment;

    HeadAdsDownloadHelper(HeadAdsFragment adsFragment, Activity activity, String className) {
        super(activity, className);
        this.adsFragment = adsFragment;
    }

    @Override
    protected String buildRequestJson(BasePack pack) {
        // The fragment's activity is read at call time; the constructor's activity is passed only
        // to the base class.
        return RequestParamBuilder.buildParamsJsonAndTrack(adsFragment.getActivity(), pack);
    }
}
