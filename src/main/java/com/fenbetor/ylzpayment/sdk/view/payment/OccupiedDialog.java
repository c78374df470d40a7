/*
 * Builds a titled notice dialog entirely in code, with a message area filled through setMessage
 * and a single confirm button that closes it. The window background is made transparent so only
 * the root layout's drawable shows, and the width is fixed at 280dp while the height follows the
 * content.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.ylzpayment.sdk.ui.drawable.DialogBackgroundDrawable;
import com.fenbetor.ylzpayment.sdk.util.DensityUtil;

/**
 * “订单已被占用”提示框，只有一个确定按钮。
 */
public class OccupiedDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept as a field so setMessage can change the text after construction; call setMessage before
     * show, or the body stays empty.
     */
    private final TextView messageView;

    public OccupiedDialog(Context context) {
        super(context);
        // Must come before setContentView, since Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundDrawable(new DialogBackgroundDrawable(context));
        int padding = DensityUtil.dip2px(context, 16);

        TextView titleView = new TextView(context);
        titleView.setText("温馨提示");
        titleView.setTextSize(17);
        titleView.setTextColor(Color.parseColor("#000000"));
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, 0);
        root.addView(titleView);

        messageView = new TextView(context);
        messageView.setTextSize(15);
        messageView.setTextColor(Color.parseColor("#353535"));
        messageView.setPadding(padding, padding, padding, padding);
        root.addView(messageView);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#e0e0e0"));
        // The divider between the message and the button is 1 pixel high, not 1dp.
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        TextView okView = new TextView(context);
        okView.setText("确定");
        okView.setTextSize(16);
        okView.setTextColor(Color.parseColor("#2583eb"));
        okView.setGravity(Gravity.CENTER);
        okView.setOnClickListener(this);
        root.addView(okView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 45)));

        setContentView(root, new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 280), LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns the dialog itself so calls can be chained, e.g. new
     * OccupiedDialog(ctx).setMessage(text).show().
     */
    public OccupiedDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
