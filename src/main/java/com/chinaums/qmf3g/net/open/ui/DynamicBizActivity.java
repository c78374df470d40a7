/*
 * Hosts a business web page inside an Android activity. onCreate registers with the event bus,
 * binds the title bar and toolbar views, then asks BizWebViewFactory for a web view, which it
 * configures, adds to the layout and loads. The web view reports back through the WebViewCallback
 * methods, which toggle the header, footer and city label, set the title, and drive the refresh
 * spinner and back-control visibility from the loading state. onResume and onPause keep the web
 * view's event registration in step with the lifecycle, and onDestroy tears the web view down
 * after a delay; any call to finish first posts a close event keyed to ActivityNewPaycenter.
 */
package com.chinaums.qmf3g.net.open.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.log.Logger;
import com.chinaums.opensdk.cons.DynamicWebviewLoadingState;
import com.chinaums.opensdk.cons.OpenEventName;
import com.chinaums.opensdk.download.model.AreaListPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.download.process.UpdateListener;
import com.chinaums.opensdk.event.model.AreaInfoEvent;
import com.chinaums.opensdk.event.model.OpenEvent;
import com.chinaums.opensdk.exception.NotUmsNativeUrlException;
import com.chinaums.opensdk.load.model.url.RemoteWebUmsUrl;
import com.chinaums.opensdk.load.view.AbsBizWebView;
import com.chinaums.opensdk.load.view.BizWebViewFactory;
import com.chinaums.opensdk.load.view.PauseHandler;
import com.chinaums.opensdk.load.view.RemoteWebView;
import com.chinaums.opensdk.util.EventBusHelper;
import com.chinaums.opensdk.util.StringUtil;
import com.chinaums.opensdk.util.UmsLog;
import com.chinaums.opensdk.webview.WebViewCallback;
import com.chinaums.qmf3g.activity.newpaycenter.ActivityNewPaycenter;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.event.SetCloseEvent;
import com.chinaums.qmf3g.model.CityCode;
import com.chinaums.qmf3g.net.open.manager.ConfigManager;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.util.DialogUtils;
import com.xm.xmsmk.R;

public class DynamicBizActivity extends BasicActivity implements WebViewCallback {

    private ImageView back;

    private TextView title;

    private LinearLayout footerLayout;
    private TextView titleLocationTv;

    ImageView goBackImg;

    TextView goBackBtn;

    ImageView refreshBtn;

    TextView closeBtn;

    ImageView bottomGoBackImg;

    private LinearLayout head_view;

    /**
     * Built in initData; it stays null if the factory fails, and it is set back to null by the
     * delayed destroy task, which is why most handlers check for null first.
     */
    AbsBizWebView webView;

    /**
     * Data carried by the web view's target, read for "areaType": when it equals "province"
     * (ignoring case), the city label shows a province code instead of a name.
     */
    private JSONObject params;

    /**
     * Follows the web view's current URL, refreshed only when a RESUME open event arrives.
     */
    private String lastUrl;

    private RelativeLayout layout;

    public static final String TITLE = "title";

    /**
     * The web view's default agent with the app name and version appended; it is reapplied once
     * the page resources report an update.
     */
    String userAgentString = "";

    @SuppressLint("HandlerLeak")
    class ConcreateHandler extends PauseHandler {

        protected Activity activity;

        public ConcreateHandler(Activity activity) {
            super();
            this.activity = activity;
        }

        @Override
        protected boolean storeMessage(Message message) {
            return true;
        }

        @Override
        protected void processMessage(Message msg) {

        }

        final void setActivity(Activity activity) {
            this.activity = activity;
        }

    }

    private Handler dynamicHandler = new ConcreateHandler(this);

    /**
     * Needs initView to have run, because it adds the web view to layout and initTitleBar uses
     * goBackImg. Steps run in order: create, set agent, read params, config, attach, load, then
     * set the title. Any exception, including a null web view, ends in an error toast and
     * finish().
     */
    private void initData() {
        try {
            this.webView = BizWebViewFactory.create(this, dynamicHandler);
            if (this.webView == null) {
                throw new Exception("不能根据参数初始化当前页面");
            }
            android.webkit.WebSettings settings = this.webView.getSettings();
            String userAgentString = settings.getUserAgentString();
            // Appending to the base string makes this field non-empty, so the first branch below
            // is the one that applies.
            this.userAgentString = userAgentString + " AppName/XMSMK"
                    + " AppVersion/" + ConfigManager.getAppVersion();
            if (!QmfCommonUtils.isEmptyString(this.userAgentString)) {
                settings.setUserAgentString(this.userAgentString);
            } else {
                settings.setUserAgentString(
                        userAgentString + " AppName/XMSMK" + " AppVersion/"
                                + ConfigManager.getAppVersion());
            }
            params = this.webView.getTo().getData();
            webView.config();

            layout.addView(webView);

            // onUpdated may be called off the main thread, so WebSettings is touched only inside
            // runOnUiThread. onError logs, shows a toast and closes the activity.
            this.webView.loadUrl(new UpdateListener() {

                @Override
                public void onUpdated() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            android.webkit.WebSettings settings = webView.getSettings();
                            if (!QmfCommonUtils.isEmptyString(DynamicBizActivity.this.userAgentString)) {
                                settings.setUserAgentString(DynamicBizActivity.this.userAgentString);
                            } else {
                                String userAgentString = settings.getUserAgentString();
                                settings.setUserAgentString(userAgentString
                                        + " AppName/XMSMK" + " AppVersion/"
                                        + ConfigManager.getAppVersion());
                            }
                        }
                    });
                }

                @Override
                public void onError(String tips, Exception e) {
                    Logger.error(tips, e);
                    DialogUtils.showToast(DynamicBizActivity.this,
                            "页面加载出错，请退出客户端后重试.");
                    finish();
                }
            });
            initTitleBar();
        } catch (NotUmsNativeUrlException e) {
            Logger.error(e.getMessage());
            DialogUtils.showToast(this, "页面加载地址出错，请退出客户端后重试.");
            finish();
        } catch (Exception e) {
            Logger.error(e.getMessage());
            DialogUtils.showToast(this, "页面加载出错，请退出客户端后重试.");
            finish();
        }
    }

    private void initTitleBar() {
        goBackImg.setVisibility(View.VISIBLE);
        if (webView instanceof RemoteWebView) {
            // Only remote web views take a title from the URL's "title" parameter; the target is
            // cast to RemoteWebUmsUrl for that lookup. A blank or whitespace-only value leaves the
            // existing title.
            String title = ((RemoteWebUmsUrl) webView.getTo()).getCustomeWebViewUrlParam(TITLE);
            if (!StringUtil.isWhitespaceOnly((CharSequence) title)) {
                setTitleText(title);
            }
        }
    }

    /**
     * Must follow setContentView. The top back image, the bottom back text and the bottom back
     * image all route to the same back handler.
     */
    private void initView() {
        goBackImg = (ImageView) findViewById(R.id.top_back);
        goBackImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bottomToolbarBackClick(v);
            }
        });
        goBackBtn = (TextView) findViewById(R.id.h5_goback_btn);
        goBackBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bottomToolbarBackClick(v);
            }
        });
        bottomGoBackImg = (ImageView) findViewById(R.id.h5_goback_img);
        bottomGoBackImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bottomToolbarBackClick(v);
            }
        });
        closeBtn = (TextView) findViewById(R.id.h5_close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bottomToolbarBackHomeClick(v);
            }
        });
        refreshBtn = (ImageView) findViewById(R.id.h5_refresh_img);
        refreshBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bottomToolbarRefreshClick(v);
            }
        });
        titleLocationTv = (TextView) findViewById(R.id.top_city);
        titleLocationTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goToCity(v);
            }
        });
        footerLayout = (LinearLayout) findViewById(R.id.footer_layout);
        title = (TextView) findViewById(R.id.top_left_tv);
        head_view = (LinearLayout) findViewById(R.id.head_view);
        layout = (RelativeLayout) findViewById(R.id.layout_icon_root);
        View view = findViewById(R.id.v_separator);
        // Sets the separator to 3 dp, rounded to the nearest pixel: density 2.0 gives 6.5,
        // truncated to 6 px; density 3.0 gives 9.5, truncated to 9 px.
        view.getLayoutParams().height = (int) (getDensity() * 3.0F + 0.5);
        view.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
    }

    /**
     * Reads "areaCode" from the result intent and looks up the area. The label shows either its
     * province code or its name, and the method posts {"param": {...}} as an AreaInfoEvent. If the
     * lookup yields null, the dereference throws and is caught, and nothing is posted.
     */
    private void postAreaInfo(Intent data) {
        try {
            String areaCode = data.getStringExtra("areaCode");
            AreaListPack.Area area = DynamicResourceManager.getInstance().getAreaByCode(areaCode);
            titleLocationTv.setText((params != null && "province".equalsIgnoreCase(params.getString("areaType"))) ? new CityCode(area).province_code : area.getAreaName());
            JSONObject root = new JSONObject();
            JSONObject param = new JSONObject();
            // Keys are the area type plus "Name". If the types were "city" and "province", this
            // would give cityName and provinceName. A later ancestor with the same type overwrites
            // the earlier entry.
            param.put(area.getAreaType() + "Name", area.getAreaName());
            param.put("showAreaName", area.getAreaName());
            // add the names of all parent areas as well
            while (true) {
                if (area.getParent() != null) {
                    area = area.getParent();
                    param.put(area.getAreaType() + "Name", area.getAreaName());
                } else {
                    break;
                }
            }
            root.put("param", param);
            EventBusHelper.post(new AreaInfoEvent(root.toString()));
        } catch (Exception e) {
            UmsLog.e("", e);
        }
    }

    public void goToCity(View v) {
    }

    /**
     * Called by the web view to set up its chrome. The head hides when isHeadGone is set, the
     * footer shows only when showFoot is set, and the city label shows only when showCityChoose is
     * set.
     */
    @Override
    public void initView(boolean isHeadGone, boolean showFoot, boolean showCityChoose) {

        if (isHeadGone) {
            head_view.setVisibility(View.GONE);
        } else {
            head_view.setVisibility(View.VISIBLE);
        }

        if (showCityChoose) {
            titleLocationTv.setVisibility(View.VISIBLE);
            CityCode city = UserSession.getCurrentCity();
            // With no current city the label is empty. Otherwise it shows province_code for a
            // "province" areaType and city_name for anything else.
            titleLocationTv.setText(city == null ? "" : (params != null && "province".equalsIgnoreCase(params.getString("areaType"))) ? city.province_code : city.city_name);
        } else {
            titleLocationTv.setVisibility(View.GONE);
        }

        if (!showFoot) {
            footerLayout.setVisibility(View.GONE);
        } else {
            footerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only RESUME events are handled. The early return covers events that arrive before the web
     * view exists or after it has been destroyed.
     */
    public void onEventMainThread(OpenEvent o) {
        if (webView == null) return;
        if (TextUtils.equals(o.getEventName(), OpenEventName.RESUME.toString())) {
            if (!TextUtils.equals(webView.getUrl(), lastUrl)) {
                lastUrl = webView.getUrl();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Registers the web view's events again before forwarding the result. Failures are logged
        // rather than rethrown, so a faulty result handler does not crash the activity.
        try {
            webView.registerEvent();
            webView.processActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            Logger.error("", e);
        }
    }

    /**
     * Back presses go to the web view's own history handling instead of super. While the web view
     * is null, a back press does nothing.
     */
    @Override
    public void onBackPressed() {
        if (webView != null) {
            webView.back();
        }
    }

    @Override
    public void onPageLoadException() {
        this.finish();
    }

    @Override
    public void onPageReceiveError() {
        this.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unRegisterEvent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered at the end of onDestroy, so the
        // activity receives events for its whole lifetime.
        EventBusHelper.register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_biz);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        ((ConcreateHandler) dynamicHandler).setActivity(null);
        super.onDestroy();
        if (webView != null) {
            webView.handleDestroy();
            android.webkit.WebSettings settings = webView.getSettings();
            settings.setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);
            // destroy the web view only after the zoom controls have timed out
            long timeout = ViewConfiguration.getZoomControlsTimeout();
            Handler mHandler = new Handler();
            Runnable destroyWebView = new Runnable() {

                @Override
                public void run() {
                    // Clears the cache, detaches child views and destroys the web view, in that
                    // order.
                    webView.clearCache(true);
                    webView.removeAllViews();
                    webView.destroy();
                    webView = null;
                    System.gc();
                }
            };
            mHandler.postDelayed(destroyWebView, timeout);
        }
        EventBusHelper.unregister(this);
    }

    /**
     * Returning false stops the options menu from being shown.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerEvent();
    }

    /**
     * Public entry point paired with unRegisterEvent; onResume and onPause call the two, and both
     * forward straight to the web view.
     */
    public void registerEvent() {
        webView.registerEvent();
    }

    @Override
    public void setTitleText(String text) {
        if (!URLUtil.isNetworkUrl(text)) {
            title.setText(text);
        }
    }

    public void unRegisterEvent() {
        webView.unRegisterEvent();
    }

    public void btnClick(View view) {
        // Acts only when the clicked view is the back field.
        if (view == back) {
            if (webView != null) {
                webView.back();
            }
        }
    }

    public void bottomToolbarBackClick(View view) {
        if (webView != null) {
            webView.back();
        }
    }

    public void bottomToolbarBackHomeClick(View view) {
        if (webView != null) {
            // The flag is set before back() so that this back call is the one carrying the
            // back-home request.
            webView.setNeedBackHome(true);
            webView.back();
        }
    }

    public void bottomToolbarRefreshClick(View view) {
        if (webView != null) {
            webView.reload();
        }
    }

    private void startAnimationInRefreshBtn() {
        try {
            // The spinner starts only when no animation is attached, so repeated page-start events
            // do not restart it. The touch listener returns false, so touches are not consumed and
            // clicks still reach the refresh handler.
            if (refreshBtn.getAnimation() == null) {
                Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anime);
                LinearInterpolator lin = new LinearInterpolator();
                operatingAnim.setInterpolator(lin);
                refreshBtn.startAnimation(operatingAnim);
                refreshBtn.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
            }
        } catch (Exception e) {
        }

    }

    private void stopAnimationInRefreshBtn() {
        // Clearing the animation makes getAnimation() null again, which allows the next page start
        // to spin the button.
        refreshBtn.clearAnimation();
        refreshBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    @Override
    public void finish() {
        // Posts a close event whose id is ActivityNewPaycenter's canonical name before finishing,
        // so subscribers keyed to that id can close as well.
        SetCloseEvent setCloseEvent = new SetCloseEvent();
        setCloseEvent.id = ActivityNewPaycenter.class.getCanonicalName();
        setCloseEvent.isClose = true;
        EventBusHelper.post(setCloseEvent);
        super.finish();
    }

    private void setGoBackBtnVisibility() {
        // The bottom back text and image are shown only while the web view has history to go back
        // to.
        if (webView.canGoBack()) {
            goBackBtn.setVisibility(View.VISIBLE);
            bottomGoBackImg.setVisibility(View.VISIBLE);
        } else {
            goBackBtn.setVisibility(View.GONE);
            bottomGoBackImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void changedViewByLoadingState(DynamicWebviewLoadingState loadingState) {
        // A page start spins the refresh button, while a finished page or a received error stops
        // it. All three states refresh the back controls, and any other state is ignored.
        switch (loadingState) {
            case WEBVIEW_LOADING_PAGE_STARTED:
                startAnimationInRefreshBtn();
                setGoBackBtnVisibility();
                break;
            case WEBVIEW_LOADING_PAGE_FINISHED:
                stopAnimationInRefreshBtn();
                setGoBackBtnVisibility();
                break;
            case WEBVIEW_LOADING_RECEIVED_ERROR:
                stopAnimationInRefreshBtn();
                setGoBackBtnVisibility();
                break;
        }
    }

}
