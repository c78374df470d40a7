package com.dorsaza.openaccount.core.util;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 文本输入框信息绑定类
 */
public class EditTextBinder {

	/**
	 * 给输入框绑定焦点变化事件
	 * @param mActicity 当前UI的Activity
	 * @param et 输入框EditText
	 * @param bottomView 随焦点变化的底部View
	 */
	public static void bindFocusListener(Activity mActicity, EditText et,
			View bottomView) {
		// A view keeps one focus listener, so this replaces any earlier one on et. bindClearButton
		// adds a watcher, so calling it twice stacks two.
		et.setOnFocusChangeListener(new FocusBackgroundListener(et,
				bottomView, mActicity));

	}

	/**
	 * 给输入框绑定清除按钮点击事件和文本变化事件
	 * @param et 输入框
	 * @param clearView 清除文本按钮
	 */
	public static void bindClearButton(EditText et, ImageView clearView) {
		// 清除文本事件
		clearView.setOnClickListener(new ClearTextClickListener(et));
		// 编辑中监听事件
		et.addTextChangedListener(new ClearButtonTextWatcher(et, clearView));

	}

}
