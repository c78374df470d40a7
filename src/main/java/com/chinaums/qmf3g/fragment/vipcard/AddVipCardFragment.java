/*
 * Shows a screen whose root takes every touch and whose bottom bar removes the fragment when
 * tapped. initView also adds an empty bold orange text cell to that bar.
 */
package com.chinaums.qmf3g.fragment.vipcard;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BaseFragment;
import com.xm.xmsmk.R;

public class AddVipCardFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {

	private LinearLayout bottomBar;

	/**
	 * 处理文字需要加重的cell
	 */
	private View createBoldCell(String title) {
		TextView text = new TextView(getActivity());
		// Fake bold thickens the stroke on the paint, so no bold typeface is needed.
		text.getPaint().setFakeBoldText(true);
		text.setTextColor(getResources().getColor(R.color.orange));
		// With a single argument, setTextSize uses scaled pixels, so this is 16sp.
		text.setTextSize(16);
		text.setSingleLine(true);
		text.setGravity(Gravity.CENTER_VERTICAL);
		text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		text.setText(title);
		return text;
	}


	/**
	 * 添加并设置最后一个cell
	 */
	private void addBottomCell() {
		View cell = createBoldCell("");
		bottomBar.addView(cell);
	}

	@Override
	protected void initView(View rootView) {
		// onTouch returns true, so every touch on the root is consumed and never reaches views
		// behind this fragment.
		rootView.setOnTouchListener(this);
		bottomBar = (LinearLayout) rootView.findViewById(R.id.ll_bottomBtn);
		bottomBar.setOnClickListener(this);
		addBottomCell();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_add_vip_card;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_bottomBtn:// 返回
			removeSelf();
			break;
		}
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return true;
	}
	
}
