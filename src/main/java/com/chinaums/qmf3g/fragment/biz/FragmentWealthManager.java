/*
 * A FragmentBizBase grid fragment. It differs from FragmentTrafficFine only in its category code
 * and item flag, and builds a pack's request JSON through
 * RequestParamBuilder.buildParamsJsonAndTrack with the host activity.
 */
package com.chinaums.qmf3g.fragment.biz;

import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.qmf3g.manager.RequestParamBuilder;
import com.xm.xmsmk.R;

public class FragmentWealthManager extends FragmentBizBase {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_biz_gv;
    }

    @Override
    protected String getCategoryCode() {
        return "5900100000003";
    }

    @Override
    protected int getItemFlag() {
        return 0;
    }

    @Override
    protected String getPackParams(BasePack pack) {
        return RequestParamBuilder.buildParamsJsonAndTrack(getActivity(), pack);
    }
}
