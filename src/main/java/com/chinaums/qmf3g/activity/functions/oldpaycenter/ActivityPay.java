/*
 * Shows the older pay screen layout; all of its content comes from that layout resource.
 */
package com.chinaums.qmf3g.activity.functions.oldpaycenter;

import android.app.Activity;
import android.os.Bundle;

import com.xm.xmsmk.R;

public class ActivityPay extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_old);
	}
}
