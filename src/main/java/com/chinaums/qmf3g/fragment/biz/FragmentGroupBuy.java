/*
 * Category 5900100000005 as a four-column grid, with the base layout and default pack parameters.
 */
package com.chinaums.qmf3g.fragment.biz;

/**
 * 团购
 */
public class FragmentGroupBuy extends FragmentBizBase {

	protected String getCategoryCode() {
		return "5900100000005";
	}

	@Override
	protected int getItemFlag() {
		return 0;
	}
}
