/*
 * Confirmation dialog built entirely in code: a header row with a help icon and title, a divider,
 * a message and two equal-width buttons. Texts given to the five-argument constructor are kept in
 * fields and applied in onCreate, after buildContentView has created the views. Showing and
 * dismissing are both posted to the main looper, so either may be requested from any thread.
 * Button taps go through ConfirmClickListener and CancelClickListener, which queue the dismissal
 * and then call the DialogCallback held in listener.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.ylzpayment.sdk.ui.drawable.DialogBackgroundDrawable;
import com.fenbetor.ylzpayment.sdk.ui.drawable.LeftButtonDrawable;
import com.fenbetor.ylzpayment.sdk.ui.drawable.RightButtonDrawable;
import com.fenbetor.ylzpayment.sdk.util.AssetImageStream;
import com.fenbetor.ylzpayment.sdk.util.Constants;
import com.fenbetor.ylzpayment.sdk.util.DensityUtil;

public class HelpConfirmDialog extends AlertDialog {
    /**
     * Package-private so the click listeners can read it; while it is null, a button tap only
     * dismisses the dialog.
     */
    DialogCallback listener;
    /**
     * 标题名称
     */
    private String title;
    /**
     * 消息内容
     */
    private String message;
    /**
     * 取消按钮名称
     */
    private String cancelText;
    /**
     * 确定按钮名称
     */
    private String confirmText;
    /**
     * These view references are assigned only inside buildContentView, so they stay null until
     * onCreate has run.
     */
    private TextView titleView;
    private TextView messageView;
    private Button confirmButton;
    private Button cancelButton;

    /**
     * Leaves all four texts null, so onCreate keeps the texts that buildContentView sets.
     */
    public HelpConfirmDialog(Context context) {
        super(context);
    }

    public HelpConfirmDialog(Context context, String title, String message, String cancelText, String confirmText) {
        super(context);
        this.message = message;
        this.title = title;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    /**
     * Passes null because showOnMainThread does not use its argument.
     */
    public void showDialog() {
        this.showOnMainThread(null);
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    /**
     * The message argument is ignored; the dialog shows the message given to the constructor. The
     * show runs later on the main looper, not before this method returns.
     */
    public void showOnMainThread(String message) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new ShowDialogTask(this));
    }

    /**
     * The dismissal is only queued, so the dialog is still showing when this returns and when the
     * button listeners go on to call the callback.
     */
    public void dismissOnMainThread() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new DismissDialogTask(this));
    }

    /**
     * Builds the view tree and stores the title, message and button views in fields for onCreate
     * to fill; it attaches no listeners. The root is a vertical layout with 20dp side margins and
     * a drawn background.
     */
    public View buildContentView() {
        LinearLayout parentView = new LinearLayout(getContext());
        LinearLayout.LayoutParams layot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
        layot.leftMargin = DensityUtil.dip2px(getContext(), 20);
        layot.rightMargin = DensityUtil.dip2px(getContext(), 20);
        parentView.setOrientation(LinearLayout.VERTICAL);
        parentView.setLayoutParams(layot);
        parentView.setBackgroundDrawable(new DialogBackgroundDrawable(getContext()));

        LinearLayout tempView = new LinearLayout(getContext());
        layot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
        layot.leftMargin = DensityUtil.dip2px(getContext(), 15);
        layot.topMargin = DensityUtil.dip2px(getContext(), 10);
        tempView.setGravity(Gravity.CENTER_VERTICAL);
        tempView.setOrientation(LinearLayout.HORIZONTAL);
        tempView.setLayoutParams(layot);

        ImageView icon = new ImageView(getContext());
        // The help icon is decoded from an asset under Constants.ASSET_ROOT, wrapped without
        // resources and sized to 22dp square.
        Bitmap bitmap = BitmapFactory.decodeStream(new AssetImageStream()
                .open(Constants.ASSET_ROOT + "/res/sdk_help.png"));
        Drawable iconDrawable = new BitmapDrawable(null, bitmap);
        icon.setImageDrawable(iconDrawable);
        icon.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 22),
                DensityUtil.dip2px(getContext(), 22)));

        titleView = new TextView(getContext());
        // The title fills the height of the header row, so its vertical centring lines up with the
        // icon.
        layot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
        titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        titleView.setPadding(DensityUtil.dip2px(getContext(), 8), 0, 0, 0);
        titleView.setText("");
        titleView.setTextSize(18);
        titleView.setTextColor(Color.parseColor(""));
        titleView.setLayoutParams(layot);
        tempView.addView(icon);
        tempView.addView(titleView);

        View line = new View(getContext());
        layot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						DensityUtil.dip2px(getContext(), 1));
        layot.topMargin = DensityUtil.dip2px(getContext(), 10);
        line.setBackgroundColor(Color.parseColor(""));
        line.setLayoutParams(layot);

        messageView = new TextView(getContext());
        layot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
        messageView.setGravity(Gravity.LEFT);
        layot.bottomMargin = DensityUtil.dip2px(getContext(), 20);
        layot.topMargin = DensityUtil.dip2px(getContext(), 10);
        layot.leftMargin = DensityUtil.dip2px(getContext(), 12);
        messageView.setTextColor(Color.parseColor(""));
        messageView.setTextSize(15);
        messageView.setLayoutParams(layot);

        LinearLayout btnView = new LinearLayout(getContext());
        layot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
        btnView.setOrientation(LinearLayout.HORIZONTAL);
        btnView.setLayoutParams(layot);


        confirmButton = new Button(getContext());
        // Width 0 with weight 1 on both buttons splits the row evenly between them.
        layot = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(getContext(), 42));
        layot.weight = 1;
        confirmButton.setText("");
        confirmButton.setTextColor(Color.parseColor(""));
        confirmButton.setTextSize(15);
        confirmButton.setLayoutParams(layot);
        // Confirm takes the left-side drawable and cancel the right-side one, matching the order
        // in which they are added.
        confirmButton.setBackgroundDrawable(new LeftButtonDrawable(getContext()));

        cancelButton = new Button(getContext());
        layot = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(getContext(), 42));
        layot.weight = 1;
        cancelButton.setText("");
        cancelButton.setTextColor(Color.parseColor(""));
        cancelButton.setTextSize(15);
        cancelButton.setLayoutParams(layot);
        cancelButton.setBackgroundDrawable(new RightButtonDrawable(getContext()));

        btnView.addView(confirmButton);
        btnView.addView(cancelButton);

        // The children stack top to bottom as header, divider, message and buttons.
        parentView.addView(tempView);
        parentView.addView(line);
        parentView.addView(messageView);
        parentView.addView(btnView);
        return parentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come first, because it creates the buttons and text views used below.
        setContentView(buildContentView());

        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));

        // Each text is applied only when it is non-empty, so a null or empty argument keeps what
        // buildContentView set.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
    }
}
