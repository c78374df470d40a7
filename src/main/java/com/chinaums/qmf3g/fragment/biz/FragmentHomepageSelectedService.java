/*
 * Category 5900100000003 with flag 2: a two-column grid with dividers, empty hint and loader, in
 * the selected service layout.
 */
package com.chinaums.qmf3g.fragment.biz;

import com.xm.xmsmk.R;

/**
 * 精选应用
 */
public class FragmentHomepageSelectedService extends FragmentBizBase {

	protected String getCategoryCode() {
		return "5900100000003";
	}

	@Override
	protected int getItemFlag() {
		return 2;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_selected_service;
	}
}
