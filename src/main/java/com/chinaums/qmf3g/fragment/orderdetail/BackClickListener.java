/*
 * Sends a tap on the pay-mode screen's back icon to the host activity's back handling.
 */
package com.chinaums.qmf3g.fragment.orderdetail;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final SelectPaymodeFragment fragment;
	
	BackClickListener(SelectPaymodeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.activity7.onBackPressed();
	}

}
