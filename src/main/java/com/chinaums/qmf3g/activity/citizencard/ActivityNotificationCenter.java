/*
 * Shows stored push notifications from the local database, one page at a time. PageLoader reads a
 * page on a new thread and posts the rows to the handler. There they are appended to items and
 * message 1 makes NotificationHandler redraw the list. LoadMoreListener moves page forward up to
 * maxPage. A push event received while this screen is on top triggers ReloadTask, which restarts
 * from page 1 after a short delay. An item click parses that notification's params into url,
 * bizCode and adviceId, then opens at most one target.
 */
package com.chinaums.qmf3g.activity.citizencard;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.util.BizCommonFun;
import com.chinaums.qmf3g.adapter.NotificationAdapter;
import com.chinaums.qmf3g.activity.functions.ActivityHelp;
import com.chinaums.qmf3g.activity.functions.common.util.HtmlTextReader;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.database.DbManager;
import com.chinaums.qmf3g.event.EventJpushMessageReceived;
import com.chinaums.qmf3g.model.JPushNotificationBean;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.chinaums.qmf3g.view.refresh.PullableListView;
import com.chinaums.qmf3g.view.refresh.abs.PullToRefreshLayout;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class ActivityNotificationCenter extends BasicActivity implements TitleBarInitializer {
	private View listContainer;
	private View emptyContainer;
	private PullableListView listView;
	private PullToRefreshLayout refreshLayout;

	private boolean dataLoaded = false;
	/**
	 * Page numbers start at 1. maxPage is the page count from DbManager, read in onCreate and
	 * again in ReloadTask.
	 */
	int page = 1;
	int maxPage;
	/**
	 * Rows shown by the adapter, which holds this same list. PageLoader and ReloadTask change it
	 * only through the handler, on the main thread.
	 */
	List<JPushNotificationBean> items = new ArrayList<>();
	NotificationAdapter adapter;
	/**
	 * Created while the activity is built on the main thread, so posted work and message 1 run
	 * there.
	 */
	Handler handler = new NotificationHandler(this);

	/**
	 * Targets filled in by parseParams and read by NotificationItemClickListener right after a
	 * click.
	 */
	String url;
	String bizCode;
	String adviceId;

	@Override
	public void initTitleBar(ActivityTitleBar titleBar) {
		TextView title = titleBar.getTv_titleText();
		title.setText(R.string.notification_center);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_notification_center, this);
		// maxPage is counted before the first load, so LoadMoreListener has a limit to compare
		// against.
		maxPage = DbManager.countNotificationPages(this);

		initViews();
		loadPage(1);
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		// Unregisters before clearing items, so no reload event can arrive after teardown.
		EventBus.getDefault().unregister(this);
		items.clear();
		super.onDestroy();
	}

	private void initViews() {
		listContainer = findViewById(R.id.ll_notification_list_container);
		emptyContainer = findViewById(R.id.empty_container);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
		listView = (PullableListView) findViewById(R.id.lv_notification_list);
		listView.setPullDown(false);
		refreshLayout.setOnRefreshListener(new LoadMoreListener(this));
		adapter = new NotificationAdapter(this, items, R.layout.item_notification_center);
		listView.setAdapter(adapter);
		// Starts on the empty view. NotificationHandler switches to the list only after a page
		// with rows arrives, so an empty database keeps this state.
		showState(1);
		QmfCommonUtils.adjustRootHeight(this);
		listView.setOnItemClickListener(new NotificationItemClickListener(this));
	}

	public void onEventMainThread(EventJpushMessageReceived event) {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is fetched; its top activity decides whether a reload runs.
		ActivityManager.RunningTaskInfo taskInfo = am.getRunningTasks(1).get(0);
		// reload only while this screen is in the foreground
		if (taskInfo.topActivity.getClassName().contains("ActivityNotificationCenter")) {
			reloadDelayed();
		}
	}

	void loadPage(int page) {
		// Each call starts a new thread that nothing cancels, so pages can still arrive after the
		// request that asked for them.
		new Thread(new PageLoader(this, page)).start();
	}

	/**
	 * 解析推送消息的参数
	 */
	void parseParams(String params) {
		// A malformed string leaves the three fields untouched. The click listener sets them to
		// null before calling this, so nothing opens in that case.
		try {
			JSONObject json = new JSONObject(params);
			url = HtmlTextReader.optTextOrHtml(json, "url");
			bizCode = HtmlTextReader.optTextOrHtml(json, "bizCode");
			adviceId = HtmlTextReader.optTextOrHtml(json, "adviceId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when success is false. Otherwise it passes 0 to loadmoreFinish when more is
	 * true, and 1 when it is false.
	 */
	final void finishLoadMore(boolean success, boolean more) {
		if (success) {
			refreshLayout.loadmoreFinish(more ? 0 : 1);
		}
	}

	private void reloadDelayed() {
		// Waits 200 ms on the main-thread handler, so ReloadTask runs on the main thread.
		handler.postDelayed(new ReloadTask(this), 200);
	}

	/**
	 * Any state other than 1 or 2 hides both containers.
	 */
	void showState(int state) {// 1.empty 2.content
		emptyContainer.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
		listContainer.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
	}

	void openDetailPage(String url) {
		// Shows the url in ActivityHelp with helpCode 99 and the notification detail title as
		// extras.
		Intent intent = new Intent(this, ActivityHelp.class);
		intent.putExtra("helpCode", 99);
		intent.putExtra("url", url);
		intent.putExtra("title", getString(R.string.notification_detail));
		startActivity(intent);
	}

	final void openBizPack(String bizCode) {
		// Any exception while looking up or opening the pack is printed and swallowed, and the
		// screen stays as it is.
		try {
			BizPack pack = DynamicResourceManager.getInstance().getBiz(bizCode);
			BizCommonFun fun = new BizCommonFun(this, pack, null, new BizCallback(this));
			fun.prepareNOpenPack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void openAdviceDetail(String adviceId) {
		// An empty id opens nothing. Otherwise the id is wrapped as {"adviceId": id} and becomes
		// the params of the local advice detail pack.
		if (!TextUtils.isEmpty(adviceId)) {
			JSONObject json = new JSONObject();
			try {
				json.put("adviceId", adviceId);
				BizPack pack = DynamicResourceManager.getInstance().getBiz("BIZ-LOCAL-ADVICE_DETAIL");
				pack.setParams(json.toString());
				BizCommonFun fun = new BizCommonFun(this, pack, null, new NotificationCenterCallback(this));
				fun.prepareNOpenPack();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
