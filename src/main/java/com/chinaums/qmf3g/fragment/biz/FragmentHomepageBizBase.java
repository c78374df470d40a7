/*
 * Opens one business, chosen by subclass code, inside a web view placed in layout, with a loading
 * animation shown meanwhile. prepareStatus gates the work: refreshData and setUserVisibleHint each
 * start prepareBiz only when the status is 0, and they set it to 1 first. prepareBiz looks up the
 * BizPack and runs prepareNOpenPack with the homepage callbacks. initWebView creates the web view,
 * appends the app name and version to the user agent, adds the view to layout and loads it.
 * onDestroy clears the handler and tears the web view down.
 */
package com.chinaums.qmf3g.fragment.biz;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.model.IconPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.load.view.AbsBizWebView;
import com.chinaums.opensdk.load.view.BizWebViewFactory;
import com.chinaums.opensdk.util.BizCommonFun;
import com.chinaums.qmf3g.activity.functions.biz.OpenBasicFragment;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.RequestParamBuilder;
import com.chinaums.qmf3g.net.open.manager.ConfigManager;
import com.xm.xmsmk.R;

import java.util.List;

/**
 * 以网页加载业务的首页基类
 */
public abstract class FragmentHomepageBizBase extends OpenBasicFragment {

	private String userAgentString = "";
	private RelativeLayout layout;
	private View ll_empty;// 无应用时显示的提示图
	private ImageView progressBar;// 加载动画

	/**
	 * 0 allows a new preparation and 1 marks one in progress. Any exception in prepareBiz or
	 * initWebView resets it to 0 so a later refresh or show retries. A value of 2 survives the
	 * page being hidden.
	 */
	int prepareStatus;
	private AbsBizWebView webView;
	BizPack bizpack;

	/**
	 * Passed to the web view factory. Its pending messages are dropped in onDestroy.
	 */
	private Handler handler = new Handler();

	final void initWebView() {
		try {
			webView = BizWebViewFactory.create(mActivity, handler);
			if (webView == null) {
				throw new Exception("不能根据参数初始化当前页面");
			}
			WebSettings webSetting = webView.getSettings();
			String defaultUserAgent = webSetting.getUserAgentString();

			// Example: the default agent followed by " AppName/XMSMK AppVersion/" and the version
			// from ConfigManager.
			userAgentString = defaultUserAgent + " AppName/" + "XMSMK" + " AppVersion/" + ConfigManager.getAppVersion();
			if (!QmfCommonUtils.isEmptyString(userAgentString)) {
				webSetting.setUserAgentString(userAgentString);
			} else {
				webSetting.setUserAgentString(defaultUserAgent + " AppName/" + "XMSMK" + " AppVersion/" + ConfigManager.getAppVersion());
			}
			// The view is configured before it is added to the layout and before loading starts.
			webView.config();
			layout.addView(webView);
			webView.loadUrl(new HomepageUpdateListener(this));
		} catch (Exception e) {
			// This also catches a null result from the factory, thrown above, and resets the
			// status so preparation can run again.
			prepareStatus = 0;
		}
	}

	private void prepareBiz(String bizCode) {
		try {
			bizpack = DynamicResourceManager.getInstance().getBiz(bizCode);
			new BizCommonFun(getActivity(), bizpack, null, new HomepageBizCallback(this), new HomepageBizUrlCallback(this)).prepareNOpenPack();
		} catch (Exception e) {
			prepareStatus = 0;
		}
	}

	/**
	 * Assumes loading_animation is an AnimationDrawable, since the cast below would fail
	 * otherwise.
	 */
	private void setAnimation() {
		progressBar.setImageResource(R.drawable.loading_animation);
		AnimationDrawable animation = (AnimationDrawable) progressBar.getDrawable();
		animation.start();

	}

	final void setWebViewVisible(boolean visible) {
		ll_empty.setVisibility(visible ? View.GONE : View.VISIBLE);
		layout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	protected abstract String getBizCode();

	@Override
	protected void initView(View view) {
		layout = (RelativeLayout) view.findViewById(R.id.layout_icon_root);
		ll_empty = view.findViewById(R.id.ll_empty);
		progressBar = (ImageView) view.findViewById(R.id.progress_bar);
		// The web view container stays hidden and the empty hint stays visible until
		// setWebViewVisible(true) is called.
		setWebViewVisible(false);
		setAnimation();
		try {
			refreshData();
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroy() {
		// Pending handler work is dropped, then the view is detached from layout before being
		// destroyed and cleared.
		handler.removeCallbacksAndMessages(null);
		if (webView != null) {
			if (layout != null) {
				layout.removeView(webView);
			}
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	@Override
	protected void refreshData() {
		// A non-empty category list only permits preparation. The business that actually loads
		// comes from getBizCode().
		List<IconPack> iconPacks = DynamicResourceManager.getInstance().getIconPackByCategory("5900100000");
		if (!QmfCommonUtils.isListEmpty(iconPacks) && prepareStatus == 0) {
			prepareStatus = 1;
			prepareBiz(getBizCode());
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// When shown with status 0, preparation starts. When hidden while still at 0 or 1, the
		// status resets to 0 so the next show tries again.
		if (isVisibleToUser) {// 对用户可见
			if (prepareStatus == 0) {
				prepareStatus = 1;
				prepareBiz(getBizCode());
			}
		} else {
			if (prepareStatus != 2) {
				prepareStatus = 0;
			}
		}

	}

	protected String getPackParams(BasePack pack) {
		return RequestParamBuilder.buildParamsJson(pack);
	}

}
