/*
 * Binds a saved payment UserCode to a row. It sets the type icon and title, then parses the code's
 * dataDetail JSON into a UserCodeDetail to fill the bill number, the mark, an optional company
 * title and the reminder flag. Finally it wires the row for edit mode or normal mode. In edit mode
 * a tap toggles selection through SelectToggleListener, which reaches back into selectIcon. In
 * normal mode a tap posts the open-payment event through OpenPaymentListener with the parsed
 * detail.
 */
package com.chinaums.qmf3g.adapter.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.opensdk.util.JsonUtils;
import com.chinaums.qmf3g.model.UserCode;
import com.chinaums.qmf3g.model.UserCodeDetail;
import com.xm.xmsmk.R;

/**
 * 已经添加的缴费项
 *
 */
public class PaymentItem extends ItemBinder<UserCode> {
    private TextView title;
    private TextView userNo;
    private TextView mark;
    private TextView remindedView;
    private ImageView icon;
    private ImageView arrow;
    ImageView selectIcon;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.my_item_payment, parent, false);
        title = (TextView) view.findViewById(R.id.tv_payment);
        userNo = (TextView) view.findViewById(R.id.tv_user_no);
        mark = (TextView) view.findViewById(R.id.tv_mark);
        remindedView = (TextView) view.findViewById(R.id.tv_payment_reminded);
        icon = (ImageView) view.findViewById(R.id.icon_payment);
        arrow = (ImageView) view.findViewById(R.id.arrow_right);
        selectIcon = (ImageView) view.findViewById(R.id.iv_select);
        return view;
    }

    @Override
    public void bindData(UserCode code) {
        PaymentIcons.showPaymentIcon(code, icon, title);

        // Kept outside the try block so the click listener below still receives it, null if
        // parsing failed.
        UserCodeDetail detail = null;
        // Fields are cleared first so a recycled row shows no stale values when parsing fails or
        // returns null.
        userNo.setText("");
        mark.setText("");
        remindedView.setVisibility(View.INVISIBLE);
        try {
            // A parse exception is caught below and only printed, so detail stays null and the
            // cleared fields remain.
            detail = JsonUtils.fromJsonString(code.dataDetail, UserCodeDetail.class);

            if (detail != null) {
                userNo.setText(detail.billNo);
                mark.setText(detail.getMarkString());
                String company = detail.company;
                if (!TextUtils.isEmpty(company)) {
                    // A non-empty company name replaces the title that showPaymentIcon set from
                    // the type.
                    title.setText(company);
                }
                if (TextUtils.isEmpty(detail.reminderDate)) {
                    remindedView.setVisibility(View.INVISIBLE);
                } else {
                    remindedView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The title's parent is the click target in both modes, and its listener is replaced on
        // every bind.
        View container = (View) title.getParent();
        // isEdit switches the row between selection mode, with a select icon and no arrow, and
        // normal mode, with an arrow that opens the payment.
        if (code.isEdit) {
            arrow.setVisibility(View.GONE);
            selectIcon.setVisibility(View.VISIBLE);
            container.setClickable(true);
            container.setOnClickListener(new SelectToggleListener(this, code));
            // The icon mirrors the current isSelect flag, which SelectToggleListener flips on each
            // tap.
            if (code.isSelect) {
                selectIcon.setImageResource(R.drawable.icon_payment_select);
            } else {
                selectIcon.setImageResource(R.drawable.icon_payment_un_select);
            }
        } else {
            arrow.setVisibility(View.VISIBLE);
            selectIcon.setVisibility(View.GONE);
            container.setClickable(true);
            // detail may be null here, and then the listener ignores clicks.
            container.setOnClickListener(new OpenPaymentListener(this, detail, code));
        }
    }

}
