/*
 * Opens business BIZ-LOCAL-XM-GROVERNMENT through the web-view homepage base, using the government
 * service layout.
 */
package com.chinaums.qmf3g.fragment.biz;

import com.xm.xmsmk.R;

/**
 * 政务服务
 */
public class FragmentHomepageGovernment extends FragmentHomepageBizBase {

	protected String getBizCode() {
		return "BIZ-LOCAL-XM-GROVERNMENT";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_government_service;
	}

}
