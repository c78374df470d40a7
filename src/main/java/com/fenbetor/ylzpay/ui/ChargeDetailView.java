/*
 * Shows charge lines as rows of goods name and price, and rebuilds all rows whenever the data or
 * the show-all flag changes. Without show-all it stops after maxVisible entries. isShowAll and
 * getMaxVisible let callers decide whether to offer a toggle.
 */
package com.fenbetor.ylzpay.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.ylzpay.bean.OrderChargeDetail;
import com.fenbetor.ylzpay.core.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ChargeDetailView extends LinearLayout {
    private Context context;
    /**
     * This is the view's own list, filled by copying in setDetails, so later changes to the
     * caller's list are not shown.
     */
    private List<OrderChargeDetail> details = new ArrayList<>();

    private boolean showAll = false;
    private int maxVisible = 4;

    public ChargeDetailView(Context context) {
        super(context);
        this.context = context;
        setup();
    }

    private void setup() {
        setOrientation(LinearLayout.VERTICAL);
    }

    private void render() {
        removeAllViews();

        // The cap is the smaller of maxVisible and the list size: with 6 details it renders 4, and
        // with 2 it renders 2. Null entries still count toward the cap.
        int maxRenderCount = showAll ? details.size() : (maxVisible > details.size() ? details.size() : maxVisible);
        for (int i = 0; i < maxRenderCount; i++) {
            OrderChargeDetail detail = details.get(i);
            if (detail == null) {
                continue;
            }
            LinearLayout rowContainer = new LinearLayout(context);
            {
                ViewGroup.LayoutParams layoutParams = new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                rowContainer.setLayoutParams(layoutParams);
                rowContainer.setOrientation(LinearLayout.HORIZONTAL);
            }

            if (!TextUtils.isEmpty(detail.getGoodsName())) {
                TextView nameView = new TextView(context);
                {

                    nameView.setTextSize(15);
                    nameView.setTextColor(Color.parseColor("#808080"));
                    nameView.setText(detail.getGoodsName());

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Weight 1 on the name pushes the price to the right edge. When there is no
                    // name, the price sits at the left.
                    lp.weight = 1;
                    rowContainer.addView(nameView, lp);
                }
            }

            if (!TextUtils.isEmpty(detail.getPrice())) {
                TextView priceView = new TextView(context);
                {
                    priceView.setTextSize(15);
                    priceView.setTextColor(Color.parseColor("#808080"));
                    // Adds a yen sign and a space, so a price of "12.50" shows as "¥ 12.50".
                    priceView.setText("\u00a5 " + detail.getPrice());

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );

                    rowContainer.addView(priceView, lp);
                }
            }

            // The check uses the list index, so if the first entry is null, the first row actually
            // drawn still gets the 8dp top gap.
            if (i != 0) {
                rowContainer.setPadding(0, DensityUtil.dip2px(context, 8), 0, 0);
            }

            addView(rowContainer);
        }

        postInvalidate();
    }

    public void setDetails(List<OrderChargeDetail> details) {
        this.details.clear();
        // A null list makes addAll throw NullPointerException after the old details have already
        // been cleared.
        this.details.addAll(details);

        render();
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        render();
    }

    public boolean isShowAll() {
        return showAll;
    }

    public int getMaxVisible() {
        return maxVisible;
    }
}
