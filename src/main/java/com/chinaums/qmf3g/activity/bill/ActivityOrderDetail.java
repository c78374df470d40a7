/*
 * Shows one bill passed in as the "OrderDetail" intent extra and then asks the server for its
 * current status. onCreate binds every view and then calls fillViews. fillViews fills the status,
 * type, amount and four labelled rows, whose titles and contents depend on operType and state. Its
 * later branches overwrite the visibility and text set by earlier ones, so their order decides
 * what is shown. It ends with requestBillState, whose OrderDetailBillStateCallback writes the
 * server's status into statusText.
 */
package com.chinaums.qmf3g.activity.bill;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.net.action.BillStateAction.BillStateRequest;
import com.chinaums.qmf3g.net.action.GroupBuyItemAction.GroupBuyItemResponse.ResultSetBean;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.FontUtil;
import com.chinaums.qmf3g.util.FormatValidator;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

/**
 * 账单详情页
 */

public class ActivityOrderDetail extends BasicActivity implements TitleBarInitializer {

    private TextView orderNumberText;
    private TextView orderTypeText;
    private TextView moneyText;
    private TextView orderTimeText;
    private TextView tradeTimeText;
    /**
     * Package-private so that OrderDetailBillStateCallback, in the same package, can replace its
     * text when the state reply arrives.
     */
    TextView statusText;
    private ResultSetBean orderDetail;
    private LinearLayout pnumberLayout;
    private TextView pnumberText;
    private TextView itemOneTitleText;
    private TextView itemTwoTitleText;
    private TextView itemThreeTitleText;
    private TextView itemFourTitleText;
    private LinearLayout pnumberAnotherLayout;
    private TextView pnumberAnotherText;
    private View lineView;

    private void fillViews() {
        // getSerializableExtra returns null when the extra is absent, and the next line would then
        // throw a NullPointerException. The caller must always put a ResultSetBean under this key.
        orderDetail = (ResultSetBean) getIntent().getSerializableExtra(
                "OrderDetail");

        statusText.setTextColor(QmfCommonUtils.getStatusColor(this, orderDetail.state));
        statusText.setText(""
                + QmfCommonUtils.getPayStatusText(orderDetail.state,
                orderDetail.payState));

        // A product name takes priority. Without one, the label is built from operType and billNo.
        if (TextUtils.isEmpty(orderDetail.productName)) {
            orderTypeText.setText(QmfCommonUtils.getTransTypeWithTail(this,
                    orderDetail.operType, orderDetail.billNo));
        } else {
            orderTypeText.setText(orderDetail.productName);
        }
        moneyText.setText(QmfCommonUtils.formatAmount(orderDetail.payAmt, 1));
        moneyText.getPaint().setFakeBoldText(true);
        moneyText.setTextColor(Color.RED);
        // Row one first shows billNo formatted as a phone number. When billNo is empty, both the
        // row and its divider are hidden, although the branches below may show them again.
        if (!TextUtils.isEmpty(orderDetail.billNo)) {
            pnumberLayout.setVisibility(View.VISIBLE);
            pnumberText
                    .setText(FormatValidator.formatPhoneNumber(orderDetail.billNo));
        } else {
            pnumberLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }

        // these order types show the merchant order number instead
        if("39".equals(orderDetail.operType) || "36".equals(orderDetail.operType)){
            // For types 39 and 36, merOrderId replaces the billNo that row one got just above. An
            // empty merOrderId hides the row even if billNo was present.
            String orderNum = orderDetail.merOrderId;

            if (!TextUtils.isEmpty(orderNum)) {
                itemOneTitleText.setText(R.string.order_number);
                pnumberLayout.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                pnumberText.setTextColor(getResources().getColor(R.color.gray_3c));
                pnumberText
                        .setText(orderNum);
            } else {
                pnumberLayout.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            }

            // Only the title of row two changes here. Its content is still set from orderId or
            // refundTime further down.
            itemTwoTitleText.setText(R.string.transaction_number);
        }

        // State "6" relabels the rows as refund way, refund time, creation time and order number.
        // It runs after the 39/36 branch, so it overrides row one for those types too. billNo
        // moves to the extra pnumberAnother row.
        if (TextUtils.equals(orderDetail.state, "6")) {

            if (!TextUtils.isEmpty(orderDetail.billNo)) {
                pnumberAnotherLayout.setVisibility(View.VISIBLE);
                pnumberAnotherText.setText(FormatValidator
                        .formatPhoneNumber(orderDetail.billNo));
            } else {
                pnumberAnotherLayout.setVisibility(View.GONE);
            }

            // Row one is forced visible here even when billNo is empty, because it now carries
            // refundWay rather than a phone number.
            pnumberLayout.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);

            pnumberText.setTextColor(getResources().getColor(R.color.gray_3c));

            itemOneTitleText.setText(R.string.the_refund_way);
            itemTwoTitleText.setText(R.string.a_refund_of_time);
            itemThreeTitleText.setText(R.string.creation_time);
            itemFourTitleText.setText(R.string.order_number);

            pnumberText.setText(orderDetail.refundWay);
            // The names no longer match the contents in this state: orderNumberText holds
            // refundTime and tradeTimeText holds orderId, while orderTimeText still gets orderTime
            // below.
            orderNumberText.setText(orderDetail.refundTime);
            tradeTimeText.setText(orderDetail.orderId);
        } else {
            // In all other states, orderNumberText shows orderId and tradeTimeText shows platTime.
            orderNumberText.setText(orderDetail.orderId);
            tradeTimeText.setText(orderDetail.platTime);
        }

        orderTimeText.setText(orderDetail.orderTime);

        // The locally derived status stays on screen until the reply arrives. It is replaced only
        // on success.
        requestBillState();
    }

    private void requestBillState() {
        // The request carries the bean's own orderId, state, payState, payAmt and channelID, so
        // the server is asked about the state this screen was opened with.
        BillStateRequest request = new BillStateRequest();
        request.orderId = orderDetail.orderId;
        request.state = orderDetail.state;
        request.payState = orderDetail.payState;
        request.orderAmt = orderDetail.payAmt;
        request.channelId = orderDetail.channelID;

        RequestLauncher.doRequest(request, getTag(),
                new OrderDetailBillStateCallback(this));
    }

    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        TextView tv_titleText = titleBar.getTv_titleText();
        tv_titleText.setTextColor(Color.BLACK);
        tv_titleText.setText(R.string.the_billing_details);
        final View v_separator = titleBar.getV_separator();
        v_separator.getLayoutParams().height = (int) ((3 * getDensity()) + 0.5);
        v_separator.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing this activity as the TitleBarInitializer leads to initTitleBar being used for
        // the title bar.
        setContentLayout(R.layout.activity_order_detail, ActivityOrderDetail.this);

        statusText = (TextView) findViewById(R.id.order_tv_statu);
        orderNumberText = (TextView) findViewById(R.id.order_tv_number);
        orderTypeText = (TextView) findViewById(R.id.order_tv_type);
        moneyText = (TextView) findViewById(R.id.order_tv_money);
        // The amount uses the typeface from FontUtil. fillViews later also makes it fake-bold and
        // red.
        Typeface lcdTypeFace = FontUtil.getTypeface(this);
        moneyText.setTypeface(lcdTypeFace);
        orderTimeText = (TextView) findViewById(R.id.order_tv_time);
        tradeTimeText = (TextView) findViewById(R.id.order_tv_tradetime);

        pnumberLayout = (LinearLayout) findViewById(R.id.order_detail_ll_pnumber);
        pnumberText = (TextView) findViewById(R.id.order_detail_pnumber);
        itemOneTitleText = (TextView) findViewById(R.id.order_detail_item_one_title);
        itemTwoTitleText = (TextView) findViewById(R.id.order_detail_item_two_title);
        itemThreeTitleText = (TextView) findViewById(R.id.order_detail_item_three_title);
        itemFourTitleText = (TextView) findViewById(R.id.order_detail_item_four_title);

        lineView = findViewById(R.id.order_detail_view_line_one);

        pnumberAnotherLayout = (LinearLayout) findViewById(R.id.order_detail_ll_pnumber_another);
        pnumberAnotherText = (TextView) findViewById(R.id.order_detail_tv_pnumber_another);

        // fillViews writes into every field bound above, so it must stay after all the
        // findViewById calls.
        fillViews();
    }

}
