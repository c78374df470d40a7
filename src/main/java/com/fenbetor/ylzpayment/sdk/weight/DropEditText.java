/*
 * Horizontal row with a clearable single-line text field and an arrow that opens a popup list of
 * stored strings; choosing an entry writes it into the field. The arrow shows only while the
 * drop-down is enabled and the list is non-empty. setDropItems, setDropDownEnabled and onClick
 * each check that rule. The list belongs to the view and is replaced as a whole on each
 * setDropItems call.
 */
package com.fenbetor.ylzpayment.sdk.weight;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.fenbetor.ylzpayment.sdk.util.DensityUtil;
import com.fenbetor.ylzpayment.sdk.view.edittext.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 带下拉历史记录的输入框：右侧箭头弹出已保存的条目，选中后填入输入框。
 */
public class DropEditText extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

	private final ClearEditText editText;
	private final TextView arrowView;
	private final List<String> items = new ArrayList<String>();
	private ListPopupWindow popup;
	private boolean dropDownEnabled = true;

	public DropEditText(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		editText = new ClearEditText(context);
		editText.setBackgroundDrawable(null);
		editText.setSingleLine(true);
		// Zero width with weight 1 lets the field take all the width left beside the 36 dp arrow.
		LayoutParams editLp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		editLp.weight = 1;
		addView(editText, editLp);
		arrowView = new TextView(context);
		arrowView.setText("\u25bc");
		arrowView.setTextColor(Color.parseColor("#9f9f9f"));
		arrowView.setGravity(Gravity.CENTER);
		arrowView.setOnClickListener(this);
		arrowView.setVisibility(GONE);
		addView(arrowView, new LayoutParams(DensityUtil.dip2px(context, 36), LayoutParams.MATCH_PARENT));
	}

	public ClearEditText getEditText() {
		return editText;
	}

	public void setEditInputType(int type) {
		editText.setInputType(type);
	}

	public void setText(String text) {
		editText.setText(text);
	}

	public Editable getText() {
		return editText.getText();
	}

	public void setDropItems(List<String> list) {
		// The entries are copied into the view's own list; a null argument just clears it and
		// hides the arrow.
		items.clear();
		if (list != null) {
			items.addAll(list);
		}
		arrowView.setVisibility(dropDownEnabled && !items.isEmpty() ? VISIBLE : GONE);
	}

	public void setDropDownEnabled(boolean enabled) {
		dropDownEnabled = enabled;
		arrowView.setVisibility(dropDownEnabled && !items.isEmpty() ? VISIBLE : GONE);
	}

	public void setClearEnabled(boolean enabled) {
		editText.setClearEnabled(enabled);
	}

	@Override
	public void onClick(View v) {
		if (!dropDownEnabled || items.isEmpty()) {
			return;
		}
		// Each tap builds a new modal popup from the current entries, anchored to the whole row.
		popup = new ListPopupWindow(getContext());
		popup.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, items));
		popup.setAnchorView(this);
		popup.setModal(true);
		popup.setOnItemClickListener(this);
		popup.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// For entries a and bc, tapping position 1 writes bc and puts the cursor at offset 2,
		// after the text.
		editText.setText(items.get(position));
		editText.setSelection(editText.getText().length());
		if (popup != null) {
			popup.dismiss();
		}
	}
}
