/*
 * Shows the icon packs of category 5900100000003 in a grid inside a scroll view, with an optional
 * title TextView showing the current city. onCreateView keeps the activity, inflates the layout
 * and creates a BizRequestController. It then runs initArea, which either opens the city chooser
 * or adopts the saved city and schedules LocatedAreaCheckTask, and then findViews and setViews.
 * When selectedItem holds a grid position, onResume starts that pack through the controller and
 * clears the position. refreshData updates the title and reloads the grid.
 */
package com.chinaums.qmf3g.fragment.biz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chinaums.qmf3g.log.Logger;
import com.chinaums.opensdk.download.model.IconPack;
import com.chinaums.opensdk.download.model.ShowPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.util.UmsLog;
import com.chinaums.qmf3g.activity.ActivityCityChooser;
import com.chinaums.qmf3g.activity.functions.biz.IconPackAdapter;
import com.chinaums.qmf3g.activity.functions.biz.MyGridView;
import com.chinaums.qmf3g.activity.functions.biz.OpenAreaBaseFragment;
import com.chinaums.qmf3g.manager.BizRequestController;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.util.DialogUtils;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentLocalBusinesses extends OpenAreaBaseFragment {

	private View mRootView;
	private ScrollView myScrollView;
	private TextView titleLocationTv;
	private MyGridView functionGV;
	IconPackAdapter<IconPack> functionAdapter;
	private TextView nodataTv;
	protected Handler myHandler = new Handler();
	/**
	 * -1 means no pending item. onResume consumes any other value and resets it.
	 */
	int selectedItem = -1;
	BizRequestController helper;
	protected Activity mActivity;
	/**
	 * The city chooser is started through the activity, so this code comes back to the activity's
	 * onActivityResult.
	 */
	private final int CHOOSE_REQUEST_CODE = 607;

	@Override
	public String getType() {
		return "recentLocalAreas";
	}

	final void checkIsLocatedArea() {
	}

	/**
	 * @param visible
	 *            true显示 false 不显示
	 * */
	private void displayBlankUI(boolean visible) {
		// true shows the no-data text and hides the scroll view, false does the reverse.
		nodataTv.setVisibility(visible ? View.VISIBLE : View.GONE);
		myScrollView.setVisibility(visible ? View.GONE : View.VISIBLE);
	}

	private void findViews() {
		myScrollView = (ScrollView) mRootView.findViewById(R.id.scrollview_home_fragment);
		functionGV = (MyGridView) mRootView.findViewById(R.id.gridview_main_section);
		nodataTv = (TextView) mRootView.findViewById(R.id.nodata_tv);
	}

	/**
	 * Keeps the caller's title view. A fragment built any other way has a null title, so
	 * initTitleBar and refreshData skip it.
	 */
	public static FragmentLocalBusinesses getInstance(TextView titleLocationTv) {
		FragmentLocalBusinesses homeFragment = new FragmentLocalBusinesses();
		homeFragment.titleLocationTv = titleLocationTv;
		return homeFragment;
	}

	final void goToCitySwitch() {
		Intent citySwitch = new Intent(mActivity, ActivityCityChooser.class);
		mActivity.startActivityForResult(citySwitch, CHOOSE_REQUEST_CODE);
	}

	private void initArea() {
		// With no saved city the chooser opens, and currentArea and the check task are left
		// untouched.
		selectedArea = UserSession.getCurrentCity();
		if (null == selectedArea) {
			goToCitySwitch();
		} else {
			currentArea = selectedArea;
			// Runs the located-area check 1000 ms later on the main-thread handler.
			myHandler.postDelayed(new LocatedAreaCheckTask(this), 1000L);
		}
	}

	private void initTitleBar() {
		if (titleLocationTv == null)
			return;
		titleLocationTv.setVisibility(View.VISIBLE);
		// Shows the city name, or "全国" when no area is set.
		titleLocationTv.setText(currentArea == null ? "全国" : currentArea.city_name);

		titleLocationTv.setOnClickListener(new LocalBizCitySwitchClickListener(this));
	}

	private void refreshFunctionData() {
		try {
			// Any exception here is logged and leaves the current UI as it was.
			List<IconPack> iconPacks = DynamicResourceManager.getInstance().getIconPackByCategory("5900100000003");
			if (iconPacks == null || iconPacks.isEmpty()) {
				displayBlankUI(true);
			} else {
				displayBlankUI(false);
				functionAdapter.setItems(iconPacks);
			}
		} catch (Exception e) {
			UmsLog.e("", e);
		}
	}

	private void setViews() {
		initTitleBar();
		// 4f / 16 is passed as 0.25.
		functionAdapter = new IconPackAdapter<IconPack>(mActivity, new ArrayList<IconPack>(), 4f / 16);
		functionGV.setAdapter(functionAdapter);
		functionGV.setOnItemClickListener(new LocalBizItemClickListener(this));
		refreshFunctionData();
		// Scrolls to vertical offset 20 once the content is set.
		myScrollView.smoothScrollTo(0, 20);
	}

	public void initFragment() {
		findViews();
		setViews();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity = getActivity();
		mRootView = inflater.inflate(R.layout.activity_loacal_businesses, container, false);
		helper = new BizRequestController(getActivity(), this.getClass().getName());

		// initArea runs before initFragment, so currentArea is already set when initTitleBar
		// writes the title.
		initArea();
		initFragment();
		return mRootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (helper != null)
			helper.release();
	}

	@Override
	public void onResume() {
		// The city is refreshed before super.onResume runs.
		selectedArea = UserSession.getCurrentCity();
		super.onResume();
		if (selectedItem != -1 && helper != null) {
			// Treats the adapter item at selectedItem as a ShowPack. If starting it fails, the
			// error is logged and any current dialog is dismissed.
			ShowPack pack = (ShowPack) functionAdapter.getItem(selectedItem);
			try {
				helper.startIfIdle(pack);
			} catch (Exception e) {
				Logger.log(e.getMessage());
				DialogUtils.dismissCurrentDialog();
			}
		}
		// Cleared on every resume, so one selection starts a pack at most once.
		selectedItem = -1;
	}

	@Override
	protected void refreshData() {
		// The title updates only when a title view was handed in through getInstance.
		if (titleLocationTv != null)
			titleLocationTv.setText(currentArea == null ? "全国" : currentArea.city_name);
		refreshFunctionData();
	}

}
