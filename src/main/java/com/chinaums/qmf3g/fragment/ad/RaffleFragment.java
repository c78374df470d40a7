/*
 * Shows the scrollads entries from the last cached ads list as an endlessly paging image carousel
 * with a dot indicator. refreshData reads the cached map and collects each pack's image URL; when
 * any exist, it shows the view and builds the adapter. Auto-scroll is a handler loop in which
 * message 0 advances one page and reposts itself every three seconds. Touches pause the loop, and
 * a short tap opens the current pack. mPos and prevousPosition, kept by the page listener, map the
 * pager position to an ad and its dot.
 */
package com.chinaums.qmf3g.fragment.ad;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chinaums.qmf3g.log.Logger;
import com.chinaums.opensdk.download.model.AdsPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.util.EventBusHelper;
import com.chinaums.qmf3g.activity.functions.biz.OpenBasicFragment;
import com.chinaums.qmf3g.manager.BizRequestController;
import com.chinaums.qmf3g.model.CheckResult;
import com.chinaums.qmf3g.util.DialogUtils;
import com.google.gson.GsonBuilder;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 抽奖轮播广告组件
 */
public class RaffleFragment extends OpenBasicFragment {
    /**
     * Packs in scrollads order; each index matches scrollsAdsUrl and the indicator dots.
     */
    List<AdsPack> ads;
    private com.google.gson.Gson gson;
    public static final int DELAY_MILLIS = 3000;
    private RafflePagerAdapter mAdPagerAdapter;
    ViewPager mVp_ads;
    LinearLayout mLl_marks;
    /**
     * Image URLs, one per pack. Its size is the modulus for every page position.
     */
    ArrayList<String> scrollsAdsUrl;
    int prevousPosition = 0;
    /**
     * True until the first indicator build, so the auto-scroll loop starts only once per fragment.
     */
    private boolean hasStartScroll = true;

    private static final String ADS_URLTYPE_WEBPAGE = "other";
    private static final String ADS_URLTYPE_BIZPACK = "self";
    private static final String ADS_URLTYPE_THIRD_PARTY_HTML = "2";
    private BizRequestController helper;

    private void initAdapter() {
        initIndicator();
        mAdPagerAdapter = new RafflePagerAdapter(this);
        mVp_ads.setAdapter(mAdPagerAdapter);

        // Starts near the middle of the huge page count at a multiple of the ad count, so the user
        // can swipe either way and the start page maps to ad 0. With 3 ads, 1073741823 % 3 is 0,
        // so the start page is 1073741823.
        int middlePage = Integer.MAX_VALUE / 2;
        int offset = middlePage % scrollsAdsUrl.size();
        mVp_ads.setCurrentItem(middlePage - offset);
    }

    private void initIndicator() {
        mLl_marks.removeAllViews();
        // Adds one dot per ad. Only the first dot starts enabled, matching ad 0 on the start page,
        // and the others get a 10 px left margin.
        for (int i = 0; i < scrollsAdsUrl.size(); i++) {
            ImageView pointView = new ImageView(getActivity());
            pointView.setImageResource(R.drawable.selector_circular_point_bg);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                params.leftMargin = 10;
                pointView.setEnabled(false);
            }
            pointView.setLayoutParams(params);
            mLl_marks.addView(pointView);
        }
        // Starts the self-reposting scroll message once; a later refresh rebuilds the dots without
        // adding a second loop.
        if (hasStartScroll) {
            hasStartScroll = false;
            mHandler.sendEmptyMessageDelayed(0, DELAY_MILLIS);
        }
    }

    /**
     * Drives auto-scroll; its queue is cleared on touch and on destroy.
     */
    Handler mHandler;

    public RaffleFragment() {
        mHandler = new RaffleHandler(this);
    }


    /**
     * Ad index of the selected page, set by the page listener and read when a tap lands.
     */
    int mPos;

    /**
     * 跳转.
     * @param pack pack
     */
    final void openAdsPack(AdsPack pack) {
        // A message dialog stays up while the target is resolved and is dismissed at the end on
        // every path that returns normally.
        DialogUtils.showMessageById(getActivity(), R.string.connect_internet, false);

        Map<String, String> params = gson.fromJson(pack.getParams(), new OpenParamsTypeToken(this).getType());
        String openType = params.get("openType");
        String openUrl = params.get("openUrl");

        if (ADS_URLTYPE_BIZPACK.equals(openType)) {
            // For a biz pack, the code is the second-to-last path segment; for example,
            // x/y/CODE/index.html gives CODE. A URL with too few segments, or a load failure, is
            // logged and closes the dialog.
            String temp[] = openUrl.split("/");
            try {
                helper.loadBizByCode(temp[temp.length - 2]);
            } catch (Exception e) {
                Logger.log(e.getMessage());
                DialogUtils.dismissCurrentDialog();
            }
        } else if (ADS_URLTYPE_WEBPAGE.equals(openType) || ADS_URLTYPE_THIRD_PARTY_HTML.equals(openType)) {
            Intent action = new Intent(Intent.ACTION_VIEW);
            Uri adUri = Uri.parse(openUrl);
            action.setData(adUri);
            startActivity(action);
        }
        DialogUtils.dismissCurrentDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_raffle;
    }

    @Override
    protected void initView(View rootView) {
        EventBusHelper.register(this);
        // Hidden until refreshData finds ads.
        this.rootView.setVisibility(View.GONE);
        mVp_ads = (ViewPager) rootView.findViewById(R.id.vp_ads);
        mLl_marks = (LinearLayout) rootView.findViewById(R.id.ll_marks);
        mVp_ads.setOnPageChangeListener(new RafflePageChangeListener(this));
        mVp_ads.setOnTouchListener(new RaffleTouchListener(this));
        helper = new RaffleDownloadHelper(this, getActivity(), this.getClass().getName());
        // Exceptions while loading are logged so that view setup still completes.
        try {
            refreshData();
        } catch (Exception e) {
            Logger.log("" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending scroll messages so the loop stops with the fragment.
        mHandler.removeCallbacksAndMessages(null);
        EventBusHelper.unregister(this);
        if (helper != null)
            helper.release();
    }

    public void onEventMainThread(CheckResult bean) {
        helper.onCheckResult(bean);
    }

    @Override
    protected void refreshData() {
        Map<String, List<AdsPack>> adsMap = DynamicResourceManager.getInstance().getLastAdsList();
        // With no cached map, the view stays hidden and the earlier state is kept.
        if (adsMap == null || adsMap.size() <= 0) return;
        scrollsAdsUrl = new ArrayList<>();
        ads = adsMap.get("scrollads");
        // Rebuilt on each refresh; openAdsPack also uses this instance.
        gson = new GsonBuilder().disableHtmlEscaping().create();
        boolean hasData = ads != null && !ads.isEmpty();
        if (hasData) {
            for (int i = 0; i < ads.size(); i++) {
                AdsPack pack = ads.get(i);
                String params = pack.getParams();
                Map<String, String> param = gson.fromJson(params, new AdsParamsTypeToken(this).getType());
                // Each pack needs its res and ads objects. A null there throws, and the catch in
                // initView logs it.
                String downloadUrl = pack.getRes().getAds().getDownloadUrl();
                scrollsAdsUrl.add(downloadUrl);
            }
        }
        // With no packs, the view is left as it was and the adapter is not rebuilt.
        if (hasData) {
            rootView.setVisibility(View.VISIBLE);
            initAdapter();
        }
    }

}
