/*
 * Builds a borderless loading dialog entirely in code. It has a centered rounded box holding a
 * progress image from the SDK assets, a message line and three animated dots. setMessage and
 * dismissSafely post Runnables to the main looper, so worker threads can drive the dialog, and
 * setMessage also shows it. The dots' animations are rebuilt on each window focus change. A back
 * press goes to an optional BackPressListener, otherwise the dialog dismisses itself.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.Gravity;
import android.view.Window;

import com.fenbetor.ylzpayment.sdk.util.AssetImageStream;
import com.fenbetor.ylzpayment.sdk.util.Constants;
import com.fenbetor.ylzpayment.sdk.util.DensityUtil;
import com.fenbetor.ylzpayment.sdk.widget.drawable.RoundedBackground;

public class LoadingDialog extends Dialog {
    private BackPressListener backListener;
    private ImageView dotOne;
    private ImageView dotThree;
    private ImageView dotTwo;
    TextView messageView;

    /**
     * Theme 0 makes Dialog fall back to the context's default dialog theme.
     */
    public LoadingDialog(Context context) {
        this(context, 0);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.setupWindow();
    }

    /**
     * Runs from the constructor. requestWindowFeature has to come before setContentView, because
     * Android rejects window features once content is set, so calling this method a second time
     * would fail.
     */
    public void setupWindow() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setFeatureDrawableAlpha(0, 0);
        this.setContentView(this.createContentView());
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.gravity = 17;
        // Touch outside and the normal cancel path are both disabled; the back key is still
        // handled by the onBackPressed override below.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor(""));
        this.getWindow().setBackgroundDrawable(background);
        // A dim amount of 0 leaves the screen behind the dialog undimmed; the call is guarded by
        // the API level check.
        if(Build.VERSION.SDK_INT >= 14) {
            this.getWindow().setDimAmount(0.0F);
        }

    }

    /**
     * Can be called from a worker thread. The text update and show run later on the main looper,
     * in posting order with dismissSafely calls made on the same thread.
     */
    public void setMessage(String message) {
        (new Handler(Looper.getMainLooper())).post(new LoadingTextUpdater(this, message));
    }

    /**
     * Posts the dismiss to the main looper; LoadingDismisser discards any exception dismiss
     * throws.
     */
    public void dismissSafely() {
        (new Handler(Looper.getMainLooper())).post(new LoadingDismisser(this));
    }

    /**
     * showLoading, hideLoading and dismissLoading are aliases that add no behaviour of their own.
     */
    public void showLoading(String message) {
        setMessage(message);
    }

    public void hideLoading() {
        dismissSafely();
    }

    public void dismissLoading() {
        dismissSafely();
    }

    /**
     * Builds the view tree by hand. The root fills the window and centers a box holding, top to
     * bottom, the progress image, the message text and the dot row.
     */
    public View createContentView() {
        LinearLayout root = new LinearLayout(this.getContext());
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        root.setGravity(Gravity.CENTER);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout box = new LinearLayout(this.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
        // dp2px turns the 150 by 110 dp box size into pixels for the current screen density.
        params.width = DensityUtil.dp2px(this.getContext(), 150.0F);
        params.height = DensityUtil.dp2px(this.getContext(), 110.0F);
        params.gravity = 17;
        box.setLayoutParams(params);
        box.setGravity(Gravity.CENTER);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundDrawable(new RoundedBackground(this.getContext()));
        ImageView progressView = new ImageView(this.getContext());
        params = new LinearLayout.LayoutParams(0, 0);
        params.width = DensityUtil.dp2px(this.getContext(), 45.0F);
        params.height = DensityUtil.dp2px(this.getContext(), 45.0F);
        params.gravity = 17;
        progressView.setLayoutParams(params);
        // The progress image is decoded from the SDK asset path each time the content view is
        // built.
        progressView.setImageBitmap(BitmapFactory.decodeStream((new AssetImageStream()).open(Constants.ASSET_ROOT + "/res/sdk_wait_progress.png")));
        // messageView is package-visible so LoadingTextUpdater can set its text.
        this.messageView = new TextView(this.getContext());
        params = new LinearLayout.LayoutParams(0, 0);
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.gravity = 1;
        params.topMargin = DensityUtil.dp2px(this.getContext(), 8.0F);
        this.messageView.setLayoutParams(params);
        // Without a unit, TextView.setTextSize takes scaled pixels, so this is 14 sp.
        this.messageView.setTextSize(14.0F);
        this.messageView.setTextColor(Color.parseColor(""));
        LinearLayout dotRow = new LinearLayout(this.getContext());
        params = new LinearLayout.LayoutParams(0, 0);
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.topMargin = DensityUtil.dp2px(this.getContext(), 8.0F);
        dotRow.setLayoutParams(params);
        dotRow.setOrientation(LinearLayout.HORIZONTAL);
        this.dotOne = new ImageView(this.getContext());
        params = new LinearLayout.LayoutParams(0, 0);
        // Each dot is 5 dp square with 6 dp on both sides, so the three dots take 3 x (5 + 6 + 6)
        // = 51 dp of row width.
        params.width = DensityUtil.dp2px(this.getContext(), 5.0F);
        params.height = DensityUtil.dp2px(this.getContext(), 5.0F);
        params.leftMargin = DensityUtil.dp2px(this.getContext(), 6.0F);
        params.rightMargin = DensityUtil.dp2px(this.getContext(), 6.0F);
        this.dotOne.setLayoutParams(params);
        this.dotTwo = new ImageView(this.getContext());
        params = new LinearLayout.LayoutParams(0, 0);
        params.width = DensityUtil.dp2px(this.getContext(), 5.0F);
        params.height = DensityUtil.dp2px(this.getContext(), 5.0F);
        params.leftMargin = DensityUtil.dp2px(this.getContext(), 6.0F);
        params.rightMargin = DensityUtil.dp2px(this.getContext(), 6.0F);
        this.dotTwo.setLayoutParams(params);
        this.dotThree = new ImageView(this.getContext());
        params = new LinearLayout.LayoutParams(0, 0);
        params.width = DensityUtil.dp2px(this.getContext(), 5.0F);
        params.height = DensityUtil.dp2px(this.getContext(), 5.0F);
        params.leftMargin = DensityUtil.dp2px(this.getContext(), 6.0F);
        params.rightMargin = DensityUtil.dp2px(this.getContext(), 6.0F);
        this.dotThree.setLayoutParams(params);
        dotRow.addView(this.dotOne);
        dotRow.addView(this.dotTwo);
        dotRow.addView(this.dotThree);
        box.addView(progressView);
        box.addView(this.messageView);
        box.addView(dotRow);
        root.addView(box);
        return root;
    }

    /**
     * Not calling super bypasses setCancelable(false). The back key dismisses the dialog unless a
     * backListener is set, in which case only the listener runs.
     */
    @Override
    public void onBackPressed() {
        if(this.backListener != null) {
            this.backListener.onBack();
        } else {
            this.dismiss();
        }

    }

    /**
     * Runs on every focus change, gain or loss. Each time it decodes both circle images again and
     * replaces all three dot animations.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        BitmapDrawable greyCircle = new BitmapDrawable((Resources)null, BitmapFactory.decodeStream((new AssetImageStream()).open(Constants.ASSET_ROOT + "/res/sdk_loading_grey_circle.png")));
        BitmapDrawable whiteCircle = new BitmapDrawable((Resources)null, BitmapFactory.decodeStream((new AssetImageStream()).open(Constants.ASSET_ROOT + "/res/sdk_loading_white_circle.png")));
        // Each dot lights up white in turn
        AnimationDrawable animation = new AnimationDrawable();
        // Frames last 400 ms each, so one cycle is 1200 ms. Dot one is white from 0 to 400 ms, dot
        // two from 400 to 800 and dot three from 800 to 1200, and the cycle repeats because
        // oneShot is false.
        animation.addFrame(whiteCircle, 400);
        animation.addFrame(greyCircle, 400);
        animation.addFrame(greyCircle, 400);
        animation.setOneShot(false);
        this.dotOne.setImageDrawable(animation);
        // The three animations are started one after another in the same call, so their 1200 ms
        // cycles stay in phase.
        animation.start();
        animation = new AnimationDrawable();
        animation.addFrame(greyCircle, 400);
        animation.addFrame(whiteCircle, 400);
        animation.addFrame(greyCircle, 400);
        animation.setOneShot(false);
        this.dotTwo.setImageDrawable(animation);
        animation.start();
        animation = new AnimationDrawable();
        animation.addFrame(greyCircle, 400);
        animation.addFrame(greyCircle, 400);
        animation.addFrame(whiteCircle, 400);
        animation.setOneShot(false);
        this.dotThree.setImageDrawable(animation);
        animation.start();
    }
}
