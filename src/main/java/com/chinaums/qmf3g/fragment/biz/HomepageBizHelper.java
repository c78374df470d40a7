/*
 * A request controller bound to a FragmentHomepageBizListBase. When the base controller needs a
 * pack's request body, buildRequestJson returns the fragment's getPackParams result.
 */
package com.chinaums.qmf3g.fragment.biz;

import android.app.Activity;

import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.qmf3g.manager.BizRequestController;

class HomepageBizHelper extends BizRequestController {
    final FragmentHomepageBizListBase listBase;

    HomepageBizHelper(FragmentHomepageBizListBase fragment, Activity context, String tag) {
        super(context, tag);
        listBase = fragment;
    }

    @Override
    protected String buildRequestJson(BasePack pack) {
        return listBase.getPackParams(pack);
    }
}
