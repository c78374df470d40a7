/*
 * Builds a notice layout in code and hands it to BasicDialog, which wires the buttons by their
 * tags. The cancel button is added only when cancelText is non-empty. Without it, BasicDialog
 * finds no cancel tag, and if onConfirm is null it binds onCancel to the confirm button instead.
 */
package com.chinaums.qmf3g.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm.xmsmk.R;

/**
 * A notice with an icon, a title and an optional detail line. The confirm button (default text
 * "确定") runs onConfirm; the cancel button appears only with a cancel text and runs onCancel.
 */
public class WarmDialog extends BasicDialog {

    public WarmDialog(Context context, int iconRes, String title, String info, String cancelText,
                      String confirmText, Runnable onCancel, Runnable onConfirm) {
        // buildView is static because the view must exist before the super constructor runs; the
        // two actions are passed in BasicDialog's order, onConfirm before onCancel.
        super(context, buildView(context, iconRes, title, info, cancelText, confirmText), onConfirm, onCancel);
    }

    private static View buildView(Context context, int iconRes, String title, String info,
                                  String cancelText, String confirmText) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        root.setMinimumWidth((int) (280 * density));
        root.setPadding(0, pad, 0, 0);

        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        root.addView(icon);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(16);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(pad, pad / 2, pad, pad / 2);
        root.addView(titleView);

        // An empty or null info adds no row, so the title sits directly above the divider.
        if (!TextUtils.isEmpty(info)) {
            TextView infoView = new TextView(context);
            infoView.setText(info);
            infoView.setGravity(Gravity.CENTER);
            infoView.setPadding(pad, 0, pad, pad);
            root.addView(infoView);
        }

        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#DCDCDC"));
        // The divider is one pixel high and is not scaled by density.
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (!TextUtils.isEmpty(cancelText)) {
            // These tag strings must match the ones BasicDialog searches for, or the button gets
            // no click handler.
            buttons.addView(createButton(context, cancelText, "btn_cancled"),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        Button ok = createButton(context, TextUtils.isEmpty(confirmText) ? "确定" : confirmText, "btn_confirmed");
        ok.setTextColor(context.getResources().getColor(R.color.orange));
        // Zero width with equal weights splits the row evenly between one or two buttons.
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        return root;
    }

    private static Button createButton(Context context, String text, String tag) {
        Button button = new Button(context);
        button.setText(text);
        button.setTag(tag);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }
}
