/*
 * Lists the icon packs of one category in a RecyclerView, where each subclass supplies the
 * category code and a layout flag. initView picks the layout manager from the flag, then attaches
 * an empty FunctionAdapter, a BizBaseHelper controller and an item listener. It then calls
 * refreshData, which fills the adapter from DynamicResourceManager. Only flag 2 also uses the
 * empty-state view and the spinning loader and switches between them and the list. CheckResult
 * events go to the helper, which is released in onDestroy.
 */
package com.chinaums.qmf3g.fragment.biz;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.chinaums.qmf3g.log.Logger;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.IconPack;
import com.chinaums.opensdk.download.model.ShowPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.qmf3g.activity.functions.biz.OpenBasicFragment;
import com.chinaums.qmf3g.adapter.recycler.FunctionAdapter;
import com.chinaums.qmf3g.manager.BizRequestController;
import com.chinaums.qmf3g.manager.RequestParamBuilder;
import com.chinaums.qmf3g.model.CheckResult;
import com.chinaums.qmf3g.view.recyclerview.RecycleViewItemDecoration;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 按分类展示业务图标的列表基类
 */
public abstract class FragmentBizBase extends OpenBasicFragment {

	protected RecyclerView functionRV;

	private View ll_empty; // 无应用时显示的提示图
	private ImageView progressBar; // 加载动画

	BizRequestController helper;
	protected FunctionAdapter<IconPack> functionAdapter;
	ShowPack pack;
	/**
	 * Stays -1 until initView reads getItemFlag(). 0 gives a 4-column grid and 1 a vertical list;
	 * any other value gives a 2-column grid with the empty view and loader. Only 2 adds dividers
	 * and toggles visibility.
	 */
	private int flag = -1;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_biz_base;
	}

	/**
	 * Turns the loader a full turn every 800 ms, forever, at constant speed, pivoting at 49% by
	 * 50% of its own size. It is only called after progressBar has been looked up.
	 */
	private void setAnimation() {
		RotateAnimation rotateAnimation = null;
		rotateAnimation = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.49f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(800);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
		LinearInterpolator lin = new LinearInterpolator();
		rotateAnimation.setInterpolator(lin);
		progressBar.setAnimation(rotateAnimation);
	}

	/**
	 * true shows the list and hides the empty hint, false does the reverse. It needs ll_empty,
	 * which is only looked up in the grid-with-empty-view branch.
	 */
	private void setServicesVisible(boolean visible) {
		ll_empty.setVisibility(visible ? View.GONE : View.VISIBLE);
		functionRV.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void initView(View view) {
		functionRV = (RecyclerView) view.findViewById(R.id.rv_biz);
		RecyclerView.LayoutManager layoutManager;

		// The flag must be read before choosing the layout manager and before building the
		// adapter, which also receives it.
		flag = getItemFlag();

		if (flag == 0) {
			layoutManager = new GridLayoutManager(getActivity(), 4);
		} else if (flag == 1) {
			layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		} else {
			// ll_empty and progressBar are looked up only in this branch. For flags 0 and 1 they
			// stay null, which is why refreshData toggles visibility only when the flag is 2.
			layoutManager = new GridLayoutManager(getActivity(), 2);

			ll_empty = view.findViewById(R.id.ll_empty);
			progressBar = (ImageView) view.findViewById(R.id.progress_bar);

			setAnimation();
		}
		layoutManager.setAutoMeasureEnabled(true);
		functionRV.setLayoutManager(layoutManager);

		if (flag == 2) {// 分割线
			functionRV.addItemDecoration(new RecycleViewItemDecoration(mActivity, R.drawable.recyclerview_grid_divider));
		}

		// The adapter starts with an empty list, and refreshData swaps in the real items.
		List<IconPack> items = new ArrayList<IconPack>();
		functionAdapter = new FunctionAdapter<IconPack>(mActivity, items, flag);
		functionRV.setAdapter(functionAdapter);
		helper = new BizBaseHelper(this, getActivity(), this.getClass().getName());
		functionAdapter.setItemListener(new BizAdapterListener(this));
		// Any failure while loading data is logged, so view setup still finishes.
		try {
			refreshData();
		} catch (Exception e) {
			Logger.log(e.getMessage());
		}
	}

	protected abstract int getItemFlag();

	protected abstract String getCategoryCode();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (helper != null)
			helper.release();
	}

	/**
	 * Passes the result to helper, which exists only once initView has run.
	 */
	public void onEventMainThread(CheckResult response) {
		helper.onCheckResult(response);
	}

	@Override
	protected void refreshData() {
		// If the category yields null or an empty list, the adapter keeps whatever items it had.
		// Only flag 2 then switches to the empty hint.
		List<IconPack> iconPacks = DynamicResourceManager.getInstance().getIconPackByCategory(getCategoryCode());
		if (iconPacks != null && !iconPacks.isEmpty()) {
			this.functionAdapter.setItems(iconPacks);
			if (flag == 2) {

				setServicesVisible(true);
			}
		} else if (flag == 2) {
			setServicesVisible(false);
		}
	}

	/**
	 * Builds the JSON parameters from the pack alone. Subclasses override this to use the tracking
	 * variant.
	 */
	protected String getPackParams(BasePack pack) {
		return RequestParamBuilder.buildParamsJson(pack);
	}

}
