/*
 * A CheckBox subclass that adds nothing beyond a Context-only constructor.
 */
package com.fenbetor.ylzpayment.sdk.view.checkbox;

import android.content.Context;
import android.widget.CheckBox;

/**
 * “记住密码”勾选框。
 */
public class RememberCheckBox extends CheckBox {

	public RememberCheckBox(Context context) {
		super(context);
	}
}
