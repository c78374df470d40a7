/*
 * A modal one-button message dialog built in code: a fixed title, a settable message, a divider
 * and a confirm button on a 250dp card. A touch outside does not close it, and the confirm button
 * runs the OnConfirmListener and then dismisses the dialog. showSafely, showDefault and
 * dismissSafely post ShowDialogTask or DismissDialogTask to the main looper, so they may be called
 * from any thread but take effect later, not before they return.
 */
package com.fenbetor.ylzpay.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.ylzpay.drawable.DialogBackground;
import com.fenbetor.ylzpay.core.DensityUtil;

public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context) {
        // A theme of 0 makes Dialog use the context's default dialog theme.
        super(context, 0);

        // Order matters: setupWindow creates confirmButton through createContentView, and
        // bindListeners would hit a null button if it ran first.
        setupWindow();
        bindListeners();
    }

    private void bindListeners(){
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }

    public void setupWindow(){
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFeatureDrawableAlpha(0, 0);
        setContentView(createContentView());
        getWindow().getAttributes().gravity = Gravity.CENTER;
        // Both flags are off, so only the confirm button or the back key can close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // A transparent window background leaves only the DialogBackground card and the dim
        // visible.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#00000000"));
        getWindow().setBackgroundDrawable(gradientDrawable);;

        if (Build.VERSION.SDK_INT >= 14) {
            // Dims whatever is behind the dialog to half brightness.
            getWindow().setDimAmount(0.5f);
        }
    }

    /**
     * Package-visible so that ConfirmClickListener can read it. When it is null, confirm only
     * closes the dialog.
     */
    OnConfirmListener confirmListener;

    public void setConfirmListener(OnConfirmListener confirmListener){
        this.confirmListener = confirmListener;
    }

    public void setMessage(String message){
        // Null or empty messages are ignored, leaving the previous text in place.
        if(!TextUtils.isEmpty(message) && messageView != null){
            messageView.setText(message);
        }
    }


    public void showDefault(){
        showSafely(null);
    }

    public void showSafely(String title){
        // A Handler on the main looper makes show() run on the UI thread, whichever thread calls
        // this method.
        Handler handler = new Handler(Looper.getMainLooper());
        ShowDialogTask task = new ShowDialogTask(this);
        handler.post(task);
    }

    public void dismissSafely(){
        // Dismissal is asynchronous too, so the dialog may still be showing when this returns.
        Handler handler = new Handler(Looper.getMainLooper());
        DismissDialogTask task = new DismissDialogTask(this);
        handler.post(task);
    }

    private TextView messageView;
    private TextView confirmButton;

    public View createContentView(){

        LinearLayout rootContainer = new LinearLayout(getContext());
        {
            LinearLayout.LayoutParams rootContainerLp = new LinearLayout.LayoutParams(0, 0);
            rootContainerLp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            rootContainerLp.height = LinearLayout.LayoutParams.MATCH_PARENT;
            rootContainer.setLayoutParams(rootContainerLp);
            // The root centers its children as one block, so the 60dp spacer added after the card
            // lifts the card 30dp above the screen's center.
            rootContainer.setGravity(Gravity.CENTER);
            rootContainer.setOrientation(LinearLayout.VERTICAL);
        }

        LinearLayout dialogContainer = new LinearLayout(getContext());
        {
            // The card is fixed at 250dp wide, and its height follows the texts.
            LinearLayout.LayoutParams rootContainerLp = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 250), LinearLayout.LayoutParams.WRAP_CONTENT);
            dialogContainer.setGravity(Gravity.CENTER_HORIZONTAL);
            dialogContainer.setLayoutParams(rootContainerLp);
            dialogContainer.setOrientation(LinearLayout.VERTICAL);
            dialogContainer.setBackgroundDrawable(new DialogBackground(getContext()));
        }

        TextView titleView = new TextView(getContext());
        {
            LinearLayout.LayoutParams titleViewLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            titleViewLp.topMargin = DensityUtil.dip2px(getContext(), 16);
            titleView.setLayoutParams(titleViewLp);
            titleView.setText("温馨提示");
            titleView.setTextColor(Color.parseColor("#000000"));
            titleView.setTextSize(15);
        }

        messageView = new TextView(getContext());
        {
            LinearLayout.LayoutParams messageViewLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            messageViewLp.leftMargin = DensityUtil.dip2px(getContext(), 10);
            messageViewLp.rightMargin = DensityUtil.dip2px(getContext(), 10);
            messageViewLp.topMargin = DensityUtil.dip2px(getContext(), 6);

            messageView.setLayoutParams(messageViewLp);
            messageView.setTextColor(Color.parseColor("#000000"));
            messageView.setTextSize(14);
        }

        View lineView = new View(getContext());
        {
            LinearLayout.LayoutParams messageViewLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1
            );
            messageViewLp.topMargin = DensityUtil.dip2px(getContext(), 6);
            lineView.setLayoutParams(messageViewLp);
            lineView.setBackgroundColor(Color.parseColor("#f0f1f6"));
        }

        confirmButton = new TextView(getContext());
        {
            LinearLayout.LayoutParams buttonViewLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            confirmButton.setLayoutParams(buttonViewLp);
            confirmButton.setGravity(Gravity.CENTER);
            confirmButton.setPadding(0, DensityUtil.dip2px(getContext(), 6), 0, DensityUtil.dip2px(getContext(), 12));
            confirmButton.setTextColor(Color.parseColor("#2fa1f2"));
            confirmButton.setTextSize(16);
            confirmButton.setText("确认");
        }

        View spacedView = new View(getContext());
        {
            LinearLayout.LayoutParams messageViewLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(getContext(), 60)
            );
            spacedView.setLayoutParams(messageViewLp);
        }

        dialogContainer.addView(titleView);
        dialogContainer.addView(messageView);
        dialogContainer.addView(lineView);
        dialogContainer.addView(confirmButton);

        rootContainer.addView(dialogContainer);
        rootContainer.addView(spacedView);

        return rootContainer;
    }




    private OnBackListener backListener;

    @Override
    public void onBackPressed() {
        // Because onBackPressed is overridden, back closes the dialog through dismiss() even
        // though setCancelable(false) is set. If backListener is non-null, only the listener runs.
        if(backListener != null){
            backListener.onBack();
        }else{
            dismiss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean isFocused) {
        super.onWindowFocusChanged(isFocused);
    }
}
