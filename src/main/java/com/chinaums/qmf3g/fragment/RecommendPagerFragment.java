/*
 * Shows the recommended shops as swipeable pages, with a golden page indicator and a close button.
 * onCreate reads the shop list from the arguments, and initView builds the indicator and the pager
 * from it. The adapter and the page listener read shops and indicator through the package-visible
 * fields.
 */
package com.chinaums.qmf3g.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.chinaums.qmf3g.base.BaseFragment;
import com.chinaums.qmf3g.model.shop.RecommendShop;
import com.chinaums.qmf3g.view.PagerIndicator;
import com.xm.xmsmk.R;

import java.util.ArrayList;

/**
 * 推荐商户碎片
 */
public class RecommendPagerFragment extends BaseFragment implements View.OnClickListener
{

	private ViewPager pager;
	private LinearLayout markLayout;
	ArrayList<RecommendShop> shops;
	PagerIndicator indicator;
	private static boolean firstLoad = true;

	@Override
	protected void initView(View view)
	{
		markLayout = (LinearLayout) view.findViewById(R.id.ll_marks);
		pager = (ViewPager) view.findViewById(R.id.vp_recommend);
		view.findViewById(R.id.iv_close).setOnClickListener(this);
		int togleColor = getResources().getColor(R.color.golden);
		// The count given to the indicator is the size of the shop list, or 0 when the list is
		// null.
		indicator = new PagerIndicator(activity, shops == null ? 0 : shops.size(), 0, togleColor, togleColor,
				markLayout);
		pager.setAdapter(new RecommendPagerAdapter(this, getChildFragmentManager()));
		pager.setOnPageChangeListener(new RecommendPageChangeListener(this));
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_recommend;
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.iv_close)
		{
			removeSelf();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// getArguments must not be null here. The value must be an ArrayList, but its elements are
		// not checked, so a wrong element type fails only when it is read.
		shops = (ArrayList<RecommendShop>) this.getArguments().get("fragment_bundle_data");
	}

}
