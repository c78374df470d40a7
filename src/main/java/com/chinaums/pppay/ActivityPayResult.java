/*
 * Shows the end of a pay-code payment from intent extras. The finish button and back both report
 * it the same way: a broadcast with errCode and errInfo, a reset of the pay state in
 * DisplayViewPayActivity, a call to WelcomeActivity.sendResult, then finish.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.pppay.util.AppUtil;

/**
 * How a pay-code order ended: orderState "1" paid (amount, card, order number) or "2" failed
 * (respInfo). Finishing reports the outcome to the caller.
 */
public class ActivityPayResult extends BasicActivity {

    private boolean paid;

    private String respInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        initTitle(R.string.result_page_title);
        Intent intent = getIntent();
        // Any orderState other than "1", including a missing one, counts as failed.
        paid = "1".equals(intent.getStringExtra("orderState"));
        respInfo = intent.getStringExtra("respInfo");
        // totalamt is shown when present; otherwise orderAmt is used.
        String amount = TextUtils.isEmpty(intent.getStringExtra("totalamt")) ? intent.getStringExtra("orderAmt")
                : intent.getStringExtra("totalamt");
        ((ImageView) findViewById(R.id.iv_pay_result_icon)).setImageResource(
                paid ? R.drawable.icon_bankcard_satisfy : R.drawable.icon_bankcard_no_satisfy_copy);
        ((TextView) findViewById(R.id.tv_pay_result_txt)).setText(paid ? getString(R.string.pos_pay_status_0000)
                : (TextUtils.isEmpty(respInfo) ? getString(R.string.err_pay_fail) : respInfo));
        ((TextView) findViewById(R.id.tv_pay_result_amount)).setText(AppUtil.formatAmount(amount, 1));
        ((TextView) findViewById(R.id.tv_bank_of_card)).setText(intent.getStringExtra("bankName"));
        ((TextView) findViewById(R.id.tv_order_number)).setText(intent.getStringExtra("orderId"));
        // The extra reason row appears only for a failure that carries respInfo text.
        findViewById(R.id.resp_info_layout).setVisibility(paid || TextUtils.isEmpty(respInfo) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.resp_info_tv)).setText(respInfo);
        findViewById(R.id.btn_finish_layout).setOnClickListener(v -> finishWithResult());
    }

    @Override
    public void onBackPressed() {
        // Back takes the same path as the button, so leaving always reports the outcome.
        finishWithResult();
    }

    private void finishWithResult() {
        // "0000" means paid and "2000" means any failure. errInfo uses the same text as the
        // screen, falling back to the generic failure string when respInfo is empty.
        String errCode = paid ? "0000" : "2000";
        String errInfo = paid ? getString(R.string.pos_pay_status_0000)
                : (TextUtils.isEmpty(respInfo) ? getString(R.string.err_pay_fail) : respInfo);
        Intent intent = new Intent(WelcomeActivity.payResultAction);
        intent.putExtra("errCode", errCode);
        intent.putExtra("errInfo", errInfo);
        sendBroadcast(intent);
        DisplayViewPayActivity.resetPayState();
        WelcomeActivity.sendResult(errCode, errInfo);
        finish();
    }
}
