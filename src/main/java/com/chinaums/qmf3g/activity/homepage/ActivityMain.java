/*
 * Drives the app's main tabbed screen on top of BasicMainActivity: it supplies four tabs,
 * rebroadcasts a push-opened launch, starts dynamic resource updates and shows password prompts
 * based on launch extras. Shop recommendations run as a chain: an EventBus event triggers a
 * location lookup, RecommendLocationCallback launches the request, and a response callback calls
 * back into handleRecommendResponse. The requestTag field is shared with those callbacks: it is
 * set just before each request launches, and the success handler and the error and timeout
 * callbacks set it back to null. onCreate registers with EventBus and onDestroy unregisters, so
 * events arrive only between the two.
 */
package com.chinaums.qmf3g.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.chinaums.common.util.SharedPrefUtil;
import com.chinaums.opensdk.cons.DynamicAsynPrepareFlag;
import com.chinaums.opensdk.cons.DynamicWebviewLoadingState;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.download.process.ResourceManagerMultiListener;
import com.chinaums.opensdk.util.StringUtil;
import com.chinaums.opensdk.webview.WebViewCallback;
import com.chinaums.qmf3g.activity.login.ActivityLogin_xiamen;
import com.chinaums.qmf3g.activity.login.ActivityMobileVerifying;
import com.chinaums.qmf3g.analytics.Analytics;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.event.EventFragmentSeeyouShowRegularShop;
import com.chinaums.qmf3g.event.EventShowAddVipCardFragment;
import com.chinaums.qmf3g.fragment.RecommendPagerFragment;
import com.chinaums.qmf3g.fragment.biz.FragmentHomepageGovernment;
import com.chinaums.qmf3g.fragment.homepage.FragmentCardBag;
import com.chinaums.qmf3g.fragment.homepage.FragmentMine2;
import com.chinaums.qmf3g.fragment.homepage.FragmentVIPCard;
import com.chinaums.qmf3g.fragment.vipcard.AddVipCardFragment;
import com.chinaums.qmf3g.manager.LocationManager2;
import com.chinaums.qmf3g.manager.PrefsHelper;
import com.chinaums.qmf3g.manager.SessionManager;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.CategoryCode;
import com.chinaums.qmf3g.model.TabInfo;
import com.chinaums.qmf3g.model.shop.RecommendShop;
import com.chinaums.qmf3g.net.AllianceResponse;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetRecommendAction.GetRecommendResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.DialogUtils;
import com.xm.xmsmk.R;

import com.chinaums.qmf3g.log.Logger;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityMain extends BasicMainActivity implements
		WebViewCallback {

	public CategoryCode category = CategoryCode.ALL;
	/**
	 * Tag of the pending recommendation request. RecommendLocationCallback writes it, the response
	 * paths clear it, and onDestroy uses it to cancel the request.
	 */
	RequestTag requestTag;
	/**
	 * Shops from the latest successful response, held until initTabsAndPager adds them to the
	 * screen and then nulls them.
	 */
	private ArrayList<RecommendShop> recommendShops;
	/**
	 * Counts successful responses for this instance only; it starts at 0 for each new activity,
	 * and its value is saved under "recommendNumber".
	 */
	private int recommendCount;

	/**
	 * Ignores the response when requestTag is already null, then unwraps it twice, first into
	 * AllianceResponse and then into GetRecommendResponse. Only a successful reply with at least
	 * one shop is stored, counted and possibly shown.
	 */
	final void handleRecommendResponse(BaseResponse response, boolean isOnStart) {
		if (requestTag != null) {
			AllianceResponse allianceResponse = response
					.fromJsonString(AllianceResponse.class);

			GetRecommendResponse newResponse = allianceResponse
					.fromJsonString(GetRecommendResponse.class);
			if (newResponse.onSuccessed() && newResponse.shop_list != null
					&& newResponse.shop_list.size() > 0) {

				recommendShops = newResponse.shop_list;

				// A first-time request shows shops only if the saved count is below 1. Example: a
				// first launch reads 0, shows the shops and saves 1; a later launch reads 1 and
				// shows nothing, and it saves 1 again because recommendCount restarted at 0.
				if ((PrefsHelper.getIntPref(this,
						"recommendNumber") < 1)
						&& isOnStart == true)
					initTabsAndPager();
				// Requests that are not first-time always try to show the shops.
				if (isOnStart == false)
					initTabsAndPager();
				recommendCount++;
				PrefsHelper.putIntPref(this, "recommendNumber",
						recommendCount);
			}
		}
		requestTag = null;
	}

	/**
	 * Only asks for a location; RecommendLocationCallback builds and launches the request itself
	 * once a location arrives.
	 */
	private void requestRecommend(final boolean isOnStart) {
		LocationManager2.requestLocation(new RecommendLocationCallback(this, isOnStart));
	}

	/**
	 * 登录密码强度不足或风险用户时提示修改密码
	 */
	private void limitTabs() {
		// Reads both flags from the launch intent. A weak-password flag of "0" shows its dialog
		// and returns, so the risk prompt is skipped on that launch.
		Intent intent = getIntent();
		if (intent != null) {
			String strongPwdFlag = intent.getStringExtra("strongPwdFlag");
			String riskUserFlag = intent.getStringExtra("isRiskUser");
			if (TextUtils.equals(strongPwdFlag, "0")) {
				// 如果不是强密码
				DialogUtils.showDoubleButtonDialog(
						ActivityMain.this,
						getString(R.string.your_login_password_does_not_meet_the_safety_strength_requirements),
						getString(R.string.change_password),
						getString(R.string.later), true,
						new PasswordSafetyDialogListener(this), 0.6F);
				return;
			} else {
				// 判断是否是风险用户
				if (TextUtils.equals(riskUserFlag, "1")) {
					// On every launch with the risk flag, the counter is read and then saved
					// incremented. Reads of 0 and 1 show the dialog; from 2 on the counter is only
					// incremented.
					int times = SharedPrefUtil.get(ActivityMain.this, "times", 0);
					SharedPrefUtil.put(ActivityMain.this,
							"times", (times + 1));
					if (times < 2) {
						// 风险提示两次
						DialogUtils
								.showDoubleButtonDialog(
										ActivityMain.this,
										getString(R.string.password_risk),
										getString(R.string.change_password),
										getString(R.string.later), true,
										new PasswordRiskDialogListener(this),
										0.6F);
					}
				}
			}
		}
	}

	/**
	 * Shared by both password dialog listeners; opens the verifying screen with a fixed
	 * transmit-type extra.
	 */
	final void openMobileVerifying() {
		Intent mIntent = new Intent(ActivityMain.this,
				ActivityMobileVerifying.class);
		mIntent.putExtra(ACTIVITY_TRANSMIT_TYPE,
				513);
		startActivity(mIntent);
	}

	// 转发处理Push的消息
	private void forwardPushNotification() {
		// Forwards the whole extras bundle as a broadcast only when the JPush extra field holds
		// non-whitespace text; other launches send nothing.
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			String pushExtra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			if (!StringUtil.isWhitespaceOnly((CharSequence) pushExtra)) {
				Intent newIntent = new Intent(
						"com.chinaums.qmf3g.NOTIFICATION_OPENED");
				newIntent.putExtras(bundle);
				sendBroadcast(newIntent);
			}
		}

	}

	/**
	 * Does nothing when no request is pending.
	 */
	private void cancelRecommendRequest() {
		if (requestTag != null)
			RequestLauncher.cancleByTag(requestTag);
	}

	/**
	 * 更新资源
	 */
	private void updateResources() {
		// Updates the history list before the prepare step. A failure in either is logged and
		// swallowed, so the prepare step still runs.
		updateResourceListByHistory();
		prepareBizResources();
	}

	/**
	 * 更新本地历史资源列表
	 */
	private void updateResourceListByHistory() {
		try {
			DynamicResourceManager.getInstance().updateListByHistory(null,
					resourceListener);
		} catch (Exception e) {
			Logger.d("更新历史资源列表时失败", e.toString());
		}
	}

	/**
	 * 准备业务资源
	 */
	private synchronized void prepareBizResources() {
		try {
			boolean isReady = SessionManager.isReady();
			DynamicAsynPrepareFlag flag = DynamicResourceManager.getInstance()
					.getFlag();
			// Starts the async prepare only when the session is ready and the manager's flag is
			// Ready or Error; any other flag value skips the call.
			if (isReady && (flag == DynamicAsynPrepareFlag.Ready || flag == DynamicAsynPrepareFlag.Error)) {
				DynamicResourceManager.getInstance().asynPrepare();
			}
		} catch (Exception e) {
			Logger.d("准备业务资源时失败", e.toString());
		}
	}

	/**
	 * 创建底部Tab
	 */
	@Override
	protected int createTabs(List<TabInfo> tabList) {
		// 首页
		tabList.add(new TabInfo(0, getString(R.string.home_page), R.drawable.selector_vipcard_icon,
				FragmentVIPCard.class));
		// 卡包
		tabList.add(new TabInfo(2, getString(R.string.card_bag), R.drawable.selector_cardbag_icon,
				FragmentCardBag.class));
		// 政务服务
		tabList.add(new TabInfo(1, getString(R.string.government_service), R.drawable.selector_wealth_icon,
				FragmentHomepageGovernment.class));
		// 账户
		tabList.add(new TabInfo(3, getString(R.string.mine), R.drawable.selector_mine_icon,
				FragmentMine2.class));
		// Position 0 is the default tab. List order, not the first TabInfo argument, sets the
		// pager positions: FragmentVIPCard 0, FragmentCardBag 1, FragmentHomepageGovernment 2,
		// FragmentMine2 3.
		return 0;
	}

	/**
	 * Not an override of the base class method of the same name, which is private there.
	 */
	public void initTabsAndPager() {
		// Acts only while position 1 is selected; shops that arrive while another tab is shown
		// stay in recommendShops until a later call.
		if (currentTab == 1) {
			if (recommendShops != null && recommendShops.size() > 0) {
				Fragment fragment = new RecommendPagerFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("fragment_bundle_data",
						recommendShops);
				fragment.setArguments(bundle);
				addFragment(R.id.ll_rootLayout, fragment);
				// Clearing the list makes each response add the pager fragment at most once.
				recommendShops = null;
			}
		}
	}

	private long lastBackPressTime;

	@Override
	public void onBackPressed() {
		long time = System.currentTimeMillis();
		// Two presses within 1500 ms exit. Presses at 0 and 1200 ms exit, while presses at 0 and
		// 2000 ms show the toast again and restart the window; the first press always misses the
		// window because lastBackPressTime starts at 0.
		if ((time - lastBackPressTime) < 1500) {
			finish();
			// Analytics are flushed before the process is killed, because nothing runs after
			// killProcess.
			Analytics.flushEvents(MyApplication.getInstance());
			Process.killProcess(Process.myPid());
			System.exit(0);
		} else {
			lastBackPressTime = time;
			showToast("再按一次退出");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		// 判断是否存在选中的Fragment
		String fragmentFlag = getIntent().getStringExtra("targetFragment");
		if (!TextUtils.isEmpty(fragmentFlag)) {
			tabHandle.setCurrentTab(Integer.parseInt(fragmentFlag));
		}
		//处理推送的过来的消息
		forwardPushNotification();
		// 更新资源
		updateResources();
		//密码安全提示
		limitTabs();
	}

	@Override
	protected void onDestroy() {
		// Cancels the pending request and releases EventBus before super.onDestroy, which clears
		// the base class's tab and pager state.
		cancelRecommendRequest();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEvent(EventFragmentSeeyouShowRegularShop event) {
		requestRecommend(event.firstTime);
	}

	public void onEvent(EventShowAddVipCardFragment _event) {
		setCurrentTab(1);
		// Switches to position 1 first, then adds AddVipCardFragment on top of the root layout;
		// commitAllowingStateLoss lets the add commit even after the activity state has been
		// saved.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.ll_rootLayout, new AddVipCardFragment());
		ft.commitAllowingStateLoss();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent lets onResume read the targetFragment of the new launch
		// instead of the old one.
		setIntent(intent);
	}

	@Override
	public void setTitleText(String title) {
	}

	@Override
	public void onPageLoadException() {

	}

	@Override
	public void onPageReceiveError() {

	}

	@Override
	public void onPageSelected(int pos) {
		super.onPageSelected(pos);
		String tabChoice = "";
		switch (pos) {
			case 0:
				tabChoice = "indexTab";
				break;
			case 1:
				// 未登录时跳转到登录页
				if (!UserSession.enabled) {
					Intent intent = new Intent(ActivityMain.this, ActivityLogin_xiamen.class);
					intent.putExtra("logout", "logout");
					startActivity(intent);
					showToast(R.string.logged_off_tip);
				}
				tabChoice = "knowUTab";
				break;
			case 2:
				tabChoice = "daydayRichTab";
				break;
			case 3:
				tabChoice = "mineTab";
				break;
			default:
				break;
		}
		// Every selection sends one analytics event; an index outside 0 to 3 sends an empty
		// tabChoice.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("tabChoice", tabChoice);
		Analytics.onEventMap(ActivityMain.this,
				"150013", params);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the extra on every resume, so as long as the intent carries it the screen
		// returns to that tab each time.
		String fragmentFlag = getIntent().getStringExtra("targetFragment");
		if (!TextUtils.isEmpty(fragmentFlag)) {
			tabHandle.setCurrentTab(Integer.parseInt(fragmentFlag));
		}
	}

	@Override
	public void changedViewByLoadingState(
			DynamicWebviewLoadingState loadingState) {
	}

	@Override
	public void initView(boolean has3GStore, boolean has3GCloudTicket,
			boolean has3GVipCard) {
	}

	/**
	 * 资源下载监听器
	 *
	 */
	ResourceManagerMultiListener resourceListener = new ResourceListener(this);

}
