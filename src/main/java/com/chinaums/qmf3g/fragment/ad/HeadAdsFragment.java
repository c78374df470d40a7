/*
 * Shows a banner, hidden until loaded, that rotates notification titles in a TextSwitcher. One
 * second after initView, InitAdsRunnable counts pages and starts a worker thread. That thread
 * fills mData and showArray and posts message 1. The handler shows the banner, starts a fixed-rate
 * timer once and advances the title; after that, AdsScrollTask posts message 1 every three
 * seconds. refreshData clears mData and repeats the load, and CheckResult events are passed on to
 * the download helper.
 */
package com.chinaums.qmf3g.fragment.ad;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;

import com.chinaums.opensdk.download.model.AdsPack;
import com.chinaums.opensdk.util.EventBusHelper;
import com.chinaums.qmf3g.activity.functions.biz.OpenBasicFragment;
import com.chinaums.qmf3g.manager.BizRequestController;
import com.chinaums.qmf3g.model.CheckResult;
import com.chinaums.qmf3g.model.JPushNotificationBean;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 轮播头部广告展示.
 */
public class HeadAdsFragment extends OpenBasicFragment implements View.OnClickListener {

    private TextSwitcher ts_ad_title;//动画的播放器
    private String[] strs;//文案数组
    private static final String ADS_URLTYPE_WEBPAGE = "other";
    private static final String ADS_URLTYPE_BIZPACK = "self";
    private static final String ADS_URLTYPE_THIRD_PARTY_HTML = "2";
    private List<AdsPack> ads;
    private com.google.gson.Gson gson;
    private int curStr = 0;
    private boolean isFrist = true;

    /**
     * Handler shared by the timer task and the loader runnables; message 1 shows the banner and
     * advances the title.
     */
    Handler mHandler;
    private boolean hasStartScroll = false;
    private ImageView mHead_ads_close;
    private Timer timer;
    private AdsScrollTask mTask;

    private BizRequestController helper;
    /**
     * Page count from the database, used as the page number to load.
     */
    int totalPageNum;
    /**
     * All loaded notifications. showArray holds the alerts being rotated and may be the same list
     * object as mData.
     */
    List<JPushNotificationBean> mData;
    List<JPushNotificationBean> showArray;

    public HeadAdsFragment() {
        mHandler = new HeadAdsHandler(this);
        mData = new ArrayList<>();
        showArray = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_head_ads;
    }

    @Override
    protected void initView(View rootView) {
        EventBusHelper.register(this);
        this.rootView.setVisibility(View.GONE);
        ts_ad_title = (TextSwitcher) rootView.findViewById(R.id.ads_textSwitcher);
        mHead_ads_close = (ImageView) rootView.findViewById(R.id.head_ads_close);
        mHead_ads_close.setOnClickListener(this);
        helper = new HeadAdsDownloadHelper(this, getActivity(), this.getClass().getName());
        ts_ad_title.setFactory(new AdTitleViewFactory(this));
        ts_ad_title.setOnClickListener(new OpenNotificationCenterListener(this));
        // Posted through the handler, so the page-count query runs on the main thread one second
        // after initView returns.
        mHandler.postDelayed(new InitAdsRunnable(this), 1000);
    }

    /**
     * Loads the given page on a new thread; the results reach the UI through message 1.
     */
    final void getData(final int totalPageNum) {
        new Thread(new FetchNotificationsRunnable(this, totalPageNum)).start();
    }

    /**
     * 广告轮播.
     */
    public void next() {
        // Wraps to the first item after the last. With three items, positions go 1, 2, 0, 1…,
        // because mCurrentPos starts at 0 and the first call increments it.
        if (mCurrentPos >= showArray.size() - 1) {
            mCurrentPos = 0;
        } else {
            mCurrentPos++;
        }

        ts_ad_title.setText(showArray.get(mCurrentPos).alert);
    }

    @Override
    public void onClick(View v) {
        // The close button only hides the banner.
        rootView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        // Cancelling the task stops further scroll ticks once the fragment is destroyed.
        if (mTask != null)
            mTask.cancel();
        if (helper != null)
            helper.release();
    }

    /**
     * EventBus calls this on the main thread for each CheckResult, and the result is forwarded to
     * the download helper.
     */
    public void onEventMainThread(CheckResult bean) {
        helper.onCheckResult(bean);
    }

    @Override
    protected void refreshData() {
        // A short handler delay before the notifications are cleared and reloaded.
        mHandler.postDelayed(new RefreshAdsRunnable(this), 200);
    }

    /**
     * 文字定时滚动.
     */
    public void setTextStillTime(long delayMillis) {
        // hasStartScroll allows only one scheduled task, so later calls keep the first period; the
        // first tick comes after 1 ms.
        if (!hasStartScroll) {
            hasStartScroll = true;
            if (timer == null) {
                timer = new Timer();
            }

            mTask = new AdsScrollTask(this);
            timer.scheduleAtFixedRate(mTask, 1, delayMillis);
        }
    }


    /**
     * Index into showArray of the title currently shown.
     */
    private int mCurrentPos;
}
