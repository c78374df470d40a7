/*
 * Hosts a biz page and routes its bridge calls: Bridge.call posts each request to the view's
 * thread, dispatch parses it, asks the registry for a processor and runs it, and callWeb turns the
 * answer into a script call. Processors that are not synchronous are remembered by type so
 * processActivityResult can hand a later activity result to the one whose type equals the request
 * code. Every processor created is kept until handleDestroy, which calls onDestory on each; the
 * pending map's lock guards both collections. The event-bus methods forward area and beacon data
 * to fixed page functions.
 */
package com.chinaums.opensdk.load.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.cons.OpenEventName;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.process.UpdateListener;
import com.chinaums.opensdk.event.model.AreaInfoEvent;
import com.chinaums.opensdk.event.model.OpenEvent;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.url.AbsUmsUrl;
import com.chinaums.opensdk.load.process.DynamicProcessorRegistry;
import com.chinaums.opensdk.load.process.IDynamicProcessor;
import com.chinaums.opensdk.manager.OpenEnvManager;
import com.chinaums.opensdk.util.EventBusHelper;
import com.chinaums.opensdk.util.StringUtil;
import com.chinaums.opensdk.util.UmsLog;
import com.chinaums.opensdk.webview.WebViewCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The web view of a biz pack with its JavaScript bridge. A page calls
 * window.UmsApi.call(JSON.stringify({info:{action, callback}, data:{...}})); the processor
 * registered for the action serves it and the answer comes back through the page function named
 * in info.callback (default window.umsCallback) with the response object.
 */
public abstract class AbsBizWebView extends WebView {

    public static final String JS_OBJECT = "UmsApi";
    public static final String DEFAULT_CALLBACK = "umsCallback";

    protected final Activity activity;
    protected final Handler handler;
    private final AbsUmsUrl to;
    private final BasePack basePack;
    private boolean needBackHome;
    /**
     * Keeps registerEvent from registering twice and unRegisterEvent from unregistering when
     * nothing is registered.
     */
    private boolean registered;
    /** Processors waiting for an activity result, by their type. */
    private final Map<Integer, Pending> pending = new HashMap<Integer, Pending>();
    /**
     * Every processor created by dispatch, in order; guarded by the lock on pending.
     */
    private final List<IDynamicProcessor> used = new ArrayList<IDynamicProcessor>();

    private static final class Pending {
        final IDynamicProcessor processor;
        final DynamicWebModel model;

        Pending(IDynamicProcessor processor, DynamicWebModel model) {
            this.processor = processor;
            this.model = model;
        }
    }

    protected AbsBizWebView(Activity activity, Handler handler, AbsUmsUrl to, BasePack basePack) {
        super(activity);
        this.activity = activity;
        this.handler = handler;
        this.to = to;
        this.basePack = basePack;
        setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public AbsUmsUrl getTo() {
        return to;
    }

    public BasePack getBasePack() {
        return basePack;
    }

    public void setNeedBackHome(boolean needBackHome) {
        this.needBackHome = needBackHome;
    }

    /**
     * Sets up the view: JavaScript, storage, the bridge and the SDK's user agent part.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void config() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        String ua = OpenEnvManager.getNetUserAgent();
        String current = settings.getUserAgentString();
        // Only the part of the SDK user agent from the UmsOpenCore marker on is appended, and only
        // when the current agent lacks it, so calling config again does not grow the string.
        // Example: an SDK agent "Foo UmsOpenCore/x" appends " UmsOpenCore/x" to the current one.
        if (StringUtil.hasNonWhitespace(ua) && ua.contains("UmsOpenCore") && !current.contains("UmsOpenCore")) {
            settings.setUserAgentString(current + " " + ua.substring(ua.indexOf("UmsOpenCore")));
        }
        // Exposed to page script as window.UmsApi; its call method is how the page reaches
        // dispatch.
        addJavascriptInterface(new Bridge(), JS_OBJECT);
        setupClients();
        if (activity instanceof WebViewCallback) {
            // Each flag counts only as the text "true" in any letter case; an areaType key alone
            // also turns on the city chooser.
            JSONObject data = to.getData();
            ((WebViewCallback) activity).initView("true".equalsIgnoreCase(data.getString("isFullscreen")),
                    "true".equalsIgnoreCase(data.getString("showFoot")),
                    "true".equalsIgnoreCase(data.getString("showCityChoose")) || data.containsKey("areaType"));
        }
    }

    /**
     * Installs the WebViewClient and WebChromeClient.
     */
    protected abstract void setupClients();

    /**
     * Makes the page's resources ready, then loads it; the listener hears the outcome.
     */
    public abstract void loadUrl(UpdateListener listener);

    /**
     * Reports the loading state to the host activity.
     */
    protected void notifyLoadingState(com.chinaums.opensdk.cons.DynamicWebviewLoadingState state) {
        if (activity instanceof WebViewCallback) {
            ((WebViewCallback) activity).changedViewByLoadingState(state);
        }
    }

    /**
     * Serves one call of the page.
     */
    void dispatch(String requestText) {
        JSONObject request;
        try {
            request = JSON.parseObject(requestText);
        } catch (Exception e) {
            // Unparseable text is logged and dropped; the page gets no answer.
            UmsLog.e("页面请求不是JSON: {}", requestText);
            return;
        }
        DynamicWebModel model = new DynamicWebModel(request, activity, handler, this);
        IDynamicProcessor processor = DynamicProcessorRegistry.create(model.getAction());
        // An unknown or null action, or a processor class that cannot be built, gets errCode 0001
        // with status error straight away, built here rather than by a processor.
        if (processor == null) {
            JSONObject response = new JSONObject();
            response.put("errCode", "0001");
            response.put("errInfo", "不支持的调用: " + model.getAction());
            response.put("callResultStatus", "error");
            response.put("data", new JSONObject());
            callWeb(model, response);
            return;
        }
        // A later processor of the same type replaces the earlier one in pending, so only the most
        // recent asynchronous call of a type receives the activity result; synchronous ones are
        // tracked only for handleDestroy.
        synchronized (pending) {
            used.add(processor);
            if (!processor.IsSynchronizedProcessor()) {
                pending.put(processor.getType(), new Pending(processor, model));
            }
        }
        // Exceptions that escape process are only logged; the page is not answered from here.
        try {
            processor.process(model);
        } catch (Exception e) {
            UmsLog.e("", e);
        }
    }

    /**
     * Hands the answer of a request to the page.
     */
    public void callWeb(DynamicWebModel model, JSONObject response) {
        JSONObject info = model.getRequestObj() == null ? null : model.getRequestObj().getJSONObject("info");
        String callback = info == null ? null : info.getString("callback");
        // A name that is not a plain dotted identifier falls back to umsCallback: "my.cb" is kept,
        // while "a();b" fails the pattern. This keeps the spliced name a bare reference path.
        if (StringUtil.isWhitespaceOnly(callback) || !callback.matches("[A-Za-z_$][A-Za-z0-9_$.]*")) {
            callback = DEFAULT_CALLBACK;
        }
        // The request's info object is put into the answer under "info", changing the response
        // object passed in.
        if (info != null) {
            response.put("info", info);
        }
        callJs(callback, response.toJSONString());
    }

    /**
     * Calls a page function with one JSON argument, when the page defines it.
     */
    protected void callJs(String function, String json) {
        // The typeof test makes a page without the function ignore the call, and the empty catch
        // stops a throwing handler from surfacing; json goes in as a literal argument.
        final String script = "javascript:(function(){try{if(typeof " + function + "==='function'){"
                + function + "(" + json + ");}}catch(e){}})()";
        // loadUrl is posted to the view's thread, so callJs can be called from any thread.
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl(script);
            }
        });
    }

    /**
     * Passes an activity result to the processor that started the activity (its type is the
     * request code).
     */
    public void processActivityResult(int requestCode, int resultCode, Intent data) {
        Pending p;
        synchronized (pending) {
            p = pending.get(requestCode);
        }
        // The entry is not removed, so another result with the same code reaches the same
        // processor again; an unknown code is ignored.
        if (p != null) {
            p.processor.onCallback(p.model, resultCode, data);
        }
    }

    public void registerEvent() {
        if (!registered) {
            EventBusHelper.register(this);
            registered = true;
        }
        // The RESUME event with the current address is posted on every call, even when already
        // registered.
        EventBusHelper.post(new OpenEvent(OpenEventName.RESUME.toString(), getUrl()));
    }

    public void unRegisterEvent() {
        if (registered) {
            EventBusHelper.unregister(this);
            registered = false;
        }
    }

    /**
     * Gives the chosen area to the page (window.umsAreaInfo).
     */
    public void onEventMainThread(AreaInfoEvent event) {
        // The area JSON text is passed to the page function as is.
        callJs("umsAreaInfo", event.getData());
    }

    /**
     * Gives iBeacon sightings to the page (window.umsIBeacon).
     */
    public void onEventMainThread(OpenEvent event) {
        // Any OpenEvent with another name is ignored.
        if (com.chinaums.opensdk.manager.OpenIBeaconManager.EVENT_NAME.equals(event.getEventName())) {
            callJs("umsIBeacon", event.getData());
        }
    }

    /**
     * One page back, or closes the activity when there is none or the page asked to go home.
     */
    public void back() {
        // After setNeedBackHome(true), back closes the activity even when there is history.
        if (!needBackHome && canGoBack()) {
            goBack();
        } else {
            activity.finish();
        }
    }

    public void handleDestroy() {
        unRegisterEvent();
        List<IDynamicProcessor> processors;
        // The collections are copied and cleared under the lock, and onDestory runs on the copy
        // outside it.
        synchronized (pending) {
            processors = new ArrayList<IDynamicProcessor>(used);
            used.clear();
            pending.clear();
        }
        for (IDynamicProcessor processor : processors) {
            try {
                // One failing processor is logged and the rest are still told.
                processor.onDestory(activity);
            } catch (Exception e) {
                UmsLog.e("", e);
            }
        }
    }

    public final class Bridge {
        @JavascriptInterface
        public void call(final String request) {
            // Bridge methods run on a thread of the web view's own, not the view's thread, so the
            // request is posted before dispatch touches the view.
            post(new Runnable() {
                @Override
                public void run() {
                    dispatch(request);
                }
            });
        }
    }
}
