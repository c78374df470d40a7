/*
 * A request controller bound to a FragmentBizBase. It builds a pack's request JSON by delegating
 * to the fragment's getPackParams.
 */
package com.chinaums.qmf3g.fragment.biz;

import android.app.Activity;

import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.qmf3g.manager.BizRequestController;

class BizBaseHelper extends BizRequestController {
    final FragmentBizBase bizBase;

    BizBaseHelper(FragmentBizBase fragment, Activity context, String tag) {
        super(context, tag);
        bizBase = fragment;
    }

    @Override
    protected String buildRequestJson(BasePack pack) {
        return bizBase.getPackParams(pack);
    }

}
