/*
 * Shows category 5900100000011 as a four-column grid using the fragment_biz_gv layout. Pack
 * parameters come from the tracking builder, which also receives the activity.
 */
package com.chinaums.qmf3g.fragment.biz;

import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.qmf3g.manager.RequestParamBuilder;
import com.xm.xmsmk.R;

/**
 * 娱乐
 */
public class FragmentEntertainment extends FragmentBizBase {

	protected String getCategoryCode() {
		return "5900100000011";
	}

	@Override
	protected int getItemFlag() {
		return 0;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_biz_gv;
	}

	protected String getPackParams(BasePack pack) {
		return RequestParamBuilder.buildParamsJsonAndTrack(getActivity(), pack);
	}

}
