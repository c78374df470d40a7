/*
 * Drives one pack opening from an activity. prepareNOpenPack fills the placeholders, sometimes
 * after waiting for a token from the host. prepare then asks ResourceManager to make the pack
 * ready, and on success open starts the target on the main thread. Both open and fail end by
 * calling finish, so the ResourceCallback hears onFinish after a success and after any caught
 * failure. The filled parameter string is handed from step to step, and all fields are fixed at
 * construction.
 */
package com.chinaums.opensdk.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.Resource;
import com.chinaums.opensdk.download.process.ResourceManager;
import com.chinaums.opensdk.load.process.callback.ApiCallback;
import com.chinaums.opensdk.load.view.BizWebViewFactory;
import com.chinaums.opensdk.load.model.url.RemoteWebUmsUrl;
import com.chinaums.opensdk.manager.OpenDelegate;
import com.chinaums.opensdk.manager.OpenDelegateDefined;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.manager.OpenDialogManager;

import java.util.Map;

/**
 * Opens a biz pack: fills the user placeholders of its params (#umsUser.mobile#, #umsUser.name#,
 * #umsUser.userSysId#, #cpUser.token#), makes its page zip ready, and opens it: a native_* page
 * from the host's page map, or the page in the host's biz activity (or hands the address to the
 * UrlCallback). The page address carries the params as JSON in its "params" query parameter.
 * The ResourceCallback hears onFinish once at the end, the OpenPackCallback the outcome.
 */
public class BizCommonFun {

    /**
     * Intent extra that carries the filled params to a native page taken from the host's page map.
     */
    public static final String EXTRA_PARAMS = "params";

    private final Activity activity;
    private final BasePack pack;
    private final String params;
    private final ResourceCallback resourceCallback;
    private final UrlCallback urlCallback;
    private final OpenPackCallback openPackCallback;
    /**
     * The resource callbacks are posted here so that opening the page and showing the hint run on
     * the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Without a UrlCallback the page is started as an activity; without an OpenPackCallback the
     * outcome is only logged.
     */
    public BizCommonFun(Activity activity, BasePack pack, String params, ResourceCallback resourceCallback) {
        this(activity, pack, params, resourceCallback, null, null);
    }

    public BizCommonFun(Activity activity, BasePack pack, String params, ResourceCallback resourceCallback,
                        UrlCallback urlCallback) {
        this(activity, pack, params, resourceCallback, urlCallback, null);
    }

    public BizCommonFun(Activity activity, BasePack pack, String params, ResourceCallback resourceCallback,
                        UrlCallback urlCallback, OpenPackCallback openPackCallback) {
        this.activity = activity;
        this.pack = pack;
        this.params = params;
        this.resourceCallback = resourceCallback;
        this.urlCallback = urlCallback;
        this.openPackCallback = openPackCallback;
    }

    public void prepareNOpenPack() {
        try {
            // Thrown inside the try, so a missing activity or pack reaches fail and onFinish is
            // still called.
            if (activity == null || pack == null) {
                throw new IllegalArgumentException("业务或页面不存在");
            }
            // Explicit params win over the pack's own. No params at all become an empty string, so
            // nothing is filled and no params are appended later.
            String raw = params != null ? params : pack.getParams();
            final String filled = fillUser(raw == null ? "" : raw);
            // The token is requested from the host only when its placeholder is present, passing
            // the pack's code.
            if (filled.contains("#cpUser.token#")) {
                OpenDelegateManager.getProcessDelegate().getXmsmkToken(activity, pack.getCode(), new ApiCallback() {
                    @Override
                    public void onAPICallback(int code, Intent data) {
                        String token = "";
                        try {
                            // Any other code, missing data, an unparsable result or an absent
                            // token leaves the token empty, and the pack still opens with the
                            // placeholder removed.
                            if (code == 0 && data != null) {
                                JSONObject result = JSON.parseObject(data.getStringExtra("result"));
                                token = result.getString("token") == null ? "" : result.getString("token");
                            }
                        } catch (Exception e) {
                            UmsLog.e("", e);
                        }
                        prepare(filled.replace("#cpUser.token#", token));
                    }
                });
            } else {
                prepare(filled);
            }
        } catch (Exception e) {
            fail(e);
        }
    }

    private String fillUser(String text) {
        // The host's user is fetched only when a user placeholder is present. A failed fetch or a
        // missing field fills in an empty string, so "#umsUser.name#" with no name becomes "".
        if (!text.contains("#umsUser.")) {
            return text;
        }
        OpenDelegateDefined.User user = null;
        try {
            user = OpenDelegateManager.getProcessDelegate().getUser();
        } catch (Exception e) {
            UmsLog.e("", e);
        }
        return text.replace("#umsUser.mobile#", user == null || user.getMobile() == null ? "" : user.getMobile())
                .replace("#umsUser.name#", user == null || user.getName() == null ? "" : user.getName())
                .replace("#umsUser.userSysId#", user == null || user.getCode() == null ? "" : user.getCode());
    }

    private void prepare(final String filledParams) {
        // Progress is ignored. onUpdated means the pack is ready to open; onError shows the
        // message as a hint and then fails.
        ResourceManager.getInstance().prepare(pack, new com.chinaums.opensdk.download.process.ResourceCallback() {
            @Override
            public void onProgress(Resource resource, String type, int progress) {
            }

            @Override
            public void onUpdated(Resource resource) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // open throws for a pack without an address, and this catch turns that
                            // into fail so onFinish still fires.
                            open(filledParams);
                        } catch (Exception e) {
                            fail(e);
                        }
                    }
                });
            }

            @Override
            public void onError(Resource resource, boolean retry, final String msg, final Exception e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        OpenDialogManager.getInstance().showHint(activity, msg);
                        fail(e);
                    }
                });
            }
        });
    }

    private void open(String filledParams) {
        OpenDelegate delegate = OpenDelegateManager.getProcessDelegate();
        String openUrl = pack.getOpenUrl();
        if (StringUtil.isWhitespaceOnly(openUrl)) {
            throw new IllegalStateException("业务没有打开地址: " + pack.getCode());
        }
        Map<String, Class<? extends Activity>> pages = delegate.getDynamicOpenPageMap();
        // When the page address is a key of the host's map, that native activity is started with
        // the params as an extra, and no URL is built.
        if (pages != null && pages.containsKey(openUrl)) {
            Intent intent = new Intent(activity, pages.get(openUrl));
            intent.putExtra(EXTRA_PARAMS, filledParams);
            intent.putExtra(BizWebViewFactory.EXTRA_CODE, pack.getCode());
            activity.startActivity(intent);
        } else {
            String target = openUrl;
            // The params are appended as one encoded query parameter, using '&' when the address
            // already has a query. For example, "page.html?a=1" with {"x":1} gives
            // "page.html?a=1&" + PARAMS + "=%7B%22x%22%3A1%7D".
            if (StringUtil.hasNonWhitespace(filledParams)) {
                target = openUrl + (openUrl.contains("?") ? "&" : "?") + RemoteWebUmsUrl.PARAMS + "="
                        + Uri.encode(filledParams);
            }
            // With a UrlCallback the caller opens the address itself, and no activity is started
            // here.
            if (urlCallback != null) {
                urlCallback.onUrlReady(target);
            } else {
                Intent intent = new Intent(activity, delegate.getOpenDynamicBizActivityClazz());
                intent.putExtra(BizWebViewFactory.EXTRA_TO, target);
                intent.putExtra(BizWebViewFactory.EXTRA_CODE, pack.getCode());
                activity.startActivity(intent);
            }
        }
        // onComplete is reported after the start and before onFinish. If it throws, the caller's
        // catch calls fail, so onException is reported as well.
        if (openPackCallback != null) {
            openPackCallback.onComplete();
        }
        finish();
    }

    private void fail(Exception e) {
        UmsLog.e("打开业务失败", e);
        if (openPackCallback != null) {
            openPackCallback.onException(e);
        }
        finish();
    }

    private void finish() {
        // Errors from onFinish are logged here so they cannot turn a successful open into a second
        // failure report.
        if (resourceCallback != null) {
            try {
                resourceCallback.onFinish();
            } catch (Exception e) {
                UmsLog.e("", e);
            }
        }
    }
}
