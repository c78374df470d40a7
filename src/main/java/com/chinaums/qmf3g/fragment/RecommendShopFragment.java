/*
 * Shows one recommended shop: name, rating, distance, cover image, and a bottom action chosen by
 * event_type. Types "0", "3" or empty offer following, "1" offers a VIP card and "2" opens a bank
 * privilege; any other value adds no action. The click listeners send their requests under
 * requestTag, so each new request first stops the one before.
 */
package com.chinaums.qmf3g.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BaseFragment;
import com.chinaums.qmf3g.manager.ImageLoaderConfig;
import com.chinaums.qmf3g.model.shop.RecommendShop;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.util.FormatValidator;
import com.chinaums.qmf3g.view.RatingBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xm.xmsmk.R;

public class RecommendShopFragment extends BaseFragment implements View.OnTouchListener
{

	private LinearLayout bottomButtonLayout;
	private ImageView topBackground;
	private ImageView icon;

	private TextView describeText;
	private TextView distanceText;
	private TextView shopNameText;
	private TextView discountText;
	private RatingBar ratingBar;
	/**
	 * Set by the click listeners before each request; null until the first one.
	 */
	RequestTag requestTag;

	private RecommendShop shop;

	@Override
	protected void initView(View view)
	{
		// Without arguments, shop stays null and bindShop leaves the views as the layout defines
		// them.
		Bundle bundle = this.getArguments();
		if (bundle != null)
		{
			shop = (RecommendShop) bundle.getSerializable("recommend_shop");
		}
		view.setOnTouchListener(this);
		describeText = (TextView) view.findViewById(R.id.tv_describe);// 描述
		discountText = (TextView) view.findViewById(R.id.tv_discount);
		distanceText = (TextView) view.findViewById(R.id.tv_distance);
		shopNameText = (TextView) view.findViewById(R.id.tv_shopName);
		icon = (ImageView) view.findViewById(R.id.iv_Icon);
		topBackground = (ImageView) view.findViewById(R.id.iv_topBg);
		bottomButtonLayout = (LinearLayout) view.findViewById(R.id.ll_bottomBtn);// 按钮
		ratingBar = (RatingBar) view.findViewById(R.id.ratingbar_starts);// 打分
		bindShop();
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_recommend_shop;
	}

	private void bindShop()
	{
		if (shop != null)
		{
			shopNameText.setText(shop.shop_name);
			ratingBar.setstart(shop.rank);
			distanceText.setText(FormatValidator.formatDistance(shop.getDistance()));
			ImageLoader.getInstance().displayImage(shop.shop_album_cover, topBackground,
					ImageLoaderConfig.buildCachedOptions(R.drawable.bg_shop_top_normal,
							R.drawable.bg_shop_top_normal, R.drawable.bg_shop_top_normal));
			// A null event_type also takes this branch, since TextUtils.isEmpty is true for both
			// null and empty.
			if ("0".equals(shop.event_type)
					|| "3".equals(shop.event_type) || TextUtils.isEmpty(shop.event_type))
			{
				icon.setVisibility(View.GONE);
				describeText.setText(R.string.shake_result_attention_describe);
				bottomButtonLayout.addView(buildFollowItem(getString(R.string.attention_the_shop), shop));
				// The listener sits on the whole bottom layout, not on the label, and finds the
				// label again by its "Button" tag.
				bottomButtonLayout.setOnClickListener(new AttentionClickListener(this, shop));
			}
			else if ("1".equals(shop.event_type))
			{
				describeText.setText(R.string.shake_result_vip_describe);
				discountText.setText(shop.getDiscount() + getString(R.string.text_zhe));
				TextView tx = createButton(getString(R.string.to_be_vip));
				bottomButtonLayout.setOnClickListener(new VipCardClickListener(this, shop));
				icon.setImageResource(R.drawable.icon_vip_ordinary);
				bottomButtonLayout.addView(tx);
			}
			else
				if ("2".equals(shop.event_type))
				{
					describeText.setText(shop.event_title);
					TextView tx = createButton("去看看");
					bottomButtonLayout.setOnClickListener(new BankPrivilegeClickListener(this, shop));
					bottomButtonLayout.addView(tx);
					// The bank's large logo fills the icon, with icon_bank_normal passed for all
					// three placeholder images.
					ImageLoader.getInstance().displayImage(shop.bank_large_logo, icon,
							ImageLoaderConfig.buildCachedOptions(R.drawable.icon_bank_normal,
									R.drawable.icon_bank_normal, R.drawable.icon_bank_normal));
				}
		}
	}

	/**
	 * Builds a horizontal row of a hollow heart and a label. The label reads text unless the shop
	 * is already followed ("1"), in which case it reads 已关注; both labels carry the "Button" tag.
	 */
	private View buildFollowItem(String text, RecommendShop shop)
	{
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		ImageView heart = new ImageView(getActivity());
		heart.setImageResource(R.drawable.icon_hollow_heart_orange);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Converts dp to px, rounding to nearest: 5 dp at density 2.0 gives (int)(10 + 0.5) = 10
		// px, and at density 1.5 gives (int)(7.5 + 0.5) = 8 px.
		params.rightMargin = (int) (5 * DensityUtil.getDensity(getActivity()) + 0.5f);
		params.bottomMargin = (int) (4 * DensityUtil.getDensity(getActivity()) + 0.5f);
		layout.addView(heart, params);
		TextView txt = createButton(text);
		layout.addView(shop != null && "1".equals(shop.is_follow) ? createButton("已关注") : txt);
		return layout;
	}

	private TextView createButton(String text)
	{
		TextView txt = new TextView(getActivity());
		txt.setTag("Button");
		txt.getPaint().setFakeBoldText(true);
		txt.setTextColor(getResources().getColor(R.color.orange));
		txt.setTextSize(16);
		txt.setSingleLine(true);
		txt.setBackgroundColor(getResources().getColor(R.color.transparent));
		txt.setGravity(Gravity.CENTER_VERTICAL);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		txt.setLayoutParams(params);
		txt.setText(text);
		return txt;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Consumes every touch that reaches the page's root view, so none passes on to views
		// beneath it.
		return true;
	}

	/**
	 * Cancels the request last started from this page, if there is one; the listeners call it
	 * before starting a new request.
	 */
	final void cancelRequest()
	{
		if (requestTag != null)
		{
			RequestLauncher.cancleByTag(requestTag);
		}
	}

}
