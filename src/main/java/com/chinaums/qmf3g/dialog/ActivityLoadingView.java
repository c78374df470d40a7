/*
 * Shows loading progress as an overlay view placed inside the Activity's content area, not as a
 * separate dialog. The constructor builds and attaches the view hidden. showLoading reveals it and
 * starts the animation, and dismissLoading hides it and detaches it. Network errors and timeouts
 * become toasts, and subclasses supply the remaining callbacks.
 */
package com.chinaums.qmf3g.dialog;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.qmf3g.util.DialogUtils;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.base.AbsLayoutActivity;
import com.chinaums.qmf3g.base.BasicTranslucentStatusActivity;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.net.base.ILoadingViewCallBack;
import com.xm.xmsmk.R;

public abstract class ActivityLoadingView implements ILoadingViewCallBack {

    private View loadingView;
    private ImageView iv_progress;
    private TextView tv_loadingText;
    /**
     * When false, showLoading does nothing, so requests run with no visible overlay.
     */
    private boolean isLoadView = true;

    public ActivityLoadingView(Activity ctx) {
        createLoding(ctx, null);
    }

    public ActivityLoadingView(Activity ctx, String loadingTex) {
        createLoding(ctx, loadingTex);
    }

    public ActivityLoadingView(Activity ctx, boolean isLoadView) {
        createLoding(ctx, null);
        // Set after createLoding, which does not read it, so the order is harmless.
        this.isLoadView = isLoadView;
    }

    private void createLoding(Activity ctx, String loadingTex) {
        // Null or empty text picks the layout without a message, and tv_loadingText then stays
        // null.
        if (TextUtils.isEmpty(loadingTex)) {
            loadingView = LayoutInflater.from(ctx).inflate(R.layout.layout_dialog_progress_notext, null);
        } else {
            loadingView = LayoutInflater.from(ctx).inflate(R.layout.layout_dialog_progress, null);
            tv_loadingText = (TextView) loadingView.findViewById(R.id.msg);
            tv_loadingText.setText(loadingTex);
        }

        ViewGroup rootView = (ViewGroup) ctx.findViewById(android.R.id.content);
        // Top padding stacks the title bar and status bar heights, so the spinner sits below both;
        // for example 48 plus 24 gives 72 pixels of padding.
        int titleHeight = 0;
        if (ctx instanceof AbsLayoutActivity) {
            titleHeight += ((AbsLayoutActivity) ctx).getTitleBarHeight();
        }
        if (ctx instanceof BasicTranslucentStatusActivity) {
            titleHeight += ((BasicTranslucentStatusActivity) ctx).getStatudHeight();
        }
        loadingView.setPadding(0, titleHeight, 0, 0);
        // Attached right away but hidden below, so showLoading only needs to change visibility.
        rootView.addView(loadingView);
        iv_progress = (ImageView) loadingView.findViewById(R.id.progress_bar);
        loadingView.setVisibility(View.GONE);
    }


    @Override
    public void onError(BaseResponse response, String errorMsg, String errorCode) {
        // Shows the error code, or an empty string when it is null or empty; errorMsg is not used.
        DialogUtils.showToast(MyApplication
                        .getInstance(),
                TextUtils.isEmpty(errorCode) ? "" : errorCode);
    }

    @Override
    public void onTimeOut(BaseResponse response, String errorMsg,
                          String errorCode) {
        DialogUtils.showToast(MyApplication
                        .getInstance(),
                R.string.network_timeout);
    }

    @Override
    public void dismissLoading() {
        iv_progress.clearAnimation();
        loadingView.setVisibility(View.GONE);
        // After removal the view is no longer in the layout, so a later showLoading on this
        // instance shows nothing.
        ViewGroup parentLayout = (ViewGroup) loadingView.getParent();
        if (parentLayout != null) {
            parentLayout.removeView(loadingView);
        }
    }

    @Override
    public void showLoading() {
        // The frame animation restarts from a freshly set drawable on each call.
        if (isLoadView) {
            loadingView.setVisibility(View.VISIBLE);
            iv_progress.setImageResource(R.drawable.loading_animation);
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_progress.getDrawable();
            animationDrawable.start();
        }
    }

}
