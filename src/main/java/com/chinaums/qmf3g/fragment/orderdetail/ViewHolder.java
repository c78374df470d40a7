/*
 * Holds one pay-mode row's child views, kept as the row's tag by PaymodeAdapter.
 */
package com.chinaums.qmf3g.fragment.orderdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	TextView defaultText;
	TextView stateText;
	//余额账户或者优惠金额
	TextView balanceText;  
	ImageView iconImage;
	View dividerLine;
}
