/*
 * Shows category 5900100000 as a four-column grid and builds pack parameters with the tracking
 * builder, which also receives the activity.
 */
package com.chinaums.qmf3g.fragment.biz;

import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.qmf3g.manager.RequestParamBuilder;

/**
 * 更多业务
 */
public class FragmentBizMore extends FragmentBizBase {

	protected String getCategoryCode() {
		return "5900100000";
	}

	@Override
	protected int getItemFlag() {
		return 0;
	}
	
	protected String getPackParams(BasePack pack) {
		return RequestParamBuilder.buildParamsJsonAndTrack(getActivity(),pack);
	}
}
