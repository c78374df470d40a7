/*
 * Shows the icon packs of one category in a GridView under a title supplied by the subclass.
 * initView looks up the views, sets the title and starts the spinning loader. It then attaches a
 * FunctionGridAdapter over bizList, a HomepageBizHelper and an item click listener, and calls
 * refreshData. refreshData toggles between the empty hint and the grid. CheckResult events are
 * handed to the helper, which onDestroy releases.
 */
package com.chinaums.qmf3g.fragment.biz;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.qmf3g.log.Logger;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.IconPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.qmf3g.activity.functions.biz.FunctionGridAdapter;
import com.chinaums.qmf3g.activity.functions.biz.OpenBasicFragment;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.BizRequestController;
import com.chinaums.qmf3g.manager.RequestParamBuilder;
import com.chinaums.qmf3g.model.CheckResult;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 按分类以网格展示业务图标的首页基类
 */
public abstract class FragmentHomepageBizListBase extends OpenBasicFragment {

	private GridView gv_action;
	/**
	 * The starting backing list for the adapter. Later lists arrive through setItems.
	 */
	private List<IconPack> bizList = new ArrayList<IconPack>();

	private View ll_empty;// 无应用时显示的提示图
	private ImageView progressBar;// 加载动画

	BizRequestController helper;
	private TextView categoryTitle;
	FunctionGridAdapter<IconPack> functionAdapter;

	/**
	 * Spins the loader one full turn every 800 ms, repeating forever at constant speed.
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
	 * true shows the grid and hides the empty hint, false does the reverse.
	 */
	private void setServicesVisible(boolean visible) {
		ll_empty.setVisibility(visible ? View.GONE : View.VISIBLE);
		gv_action.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void initView(View view) {
		gv_action = (GridView) view.findViewById(R.id.gv_action);
		ll_empty = view.findViewById(R.id.ll_empty);
		progressBar = (ImageView) view.findViewById(R.id.progress_bar);
		categoryTitle = (TextView) view.findViewById(R.id.category_title);
		// The title is read during initView, so subclasses may rely on mActivity being set.
		categoryTitle.setText(getCategoryTitle());
		setAnimation();
		functionAdapter = new FunctionGridAdapter<IconPack>(mActivity, bizList, 0.2);
		gv_action.setAdapter(functionAdapter);
		helper = new HomepageBizHelper(this, getActivity(), this.getClass().getName());
		gv_action.setOnItemClickListener(new HomepageBizItemClickListener(this));
		// Loading errors are only logged, so the view is still fully wired.
		try {
			refreshData();
		} catch (Exception e) {
			Logger.log(e.getMessage());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (helper != null)
			helper.release();
	}

	protected abstract String getCategoryCode();

	protected abstract String getCategoryTitle();

	/**
	 * Relies on initView having created helper.
	 */
	public void onEventMainThread(CheckResult response) {
		helper.onCheckResult(response);
	}

	@Override
	protected void refreshData() {
		List<IconPack> iconPacks = DynamicResourceManager.getInstance().getIconPackByCategory(getCategoryCode());
		// An empty or null list hides the grid but leaves the adapter's earlier items in place.
		if (QmfCommonUtils.isListEmpty(iconPacks)) {
			setServicesVisible(false);
		} else {
			setServicesVisible(true);
			functionAdapter.setItems(iconPacks);
		}
	}

	protected String getPackParams(BasePack pack) {
		return RequestParamBuilder.buildParamsJson(pack);
	}

}
