/*
 * Shows category 5900100000004 in the titled grid base, using the life service layout and the
 * life_service string as title. Pack parameters come from the tracking builder, which also
 * receives the activity.
 */
package com.chinaums.qmf3g.fragment.biz;

import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.qmf3g.manager.RequestParamBuilder;
import com.xm.xmsmk.R;

/**
 * 生活服务
 */
public class FragmentHomepageLifeService extends FragmentHomepageBizListBase {

	protected String getCategoryCode() {
		return "5900100000004";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_life_service;
	}

	protected String getCategoryTitle() {
		return mActivity.getString(R.string.life_service);
	}
	
	protected String getPackParams(BasePack pack) {
		return RequestParamBuilder.buildParamsJsonAndTrack(getActivity(), pack);
	}
}
