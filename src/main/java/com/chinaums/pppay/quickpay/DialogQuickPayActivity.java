/*
 * Shows a quick-pay order's amount and the card held in BasicActivity.quickPayCard, then lets the
 * user choose another card or enter the pay password and sends verifyPayPassword. The card choice
 * and the password both come back through onActivityResult: a card result redraws the card line,
 * and a password result starts the request. A cancel is reported by starting QuickPayService with
 * a "pay_result" bundle, a success through QuickPayHelper, and both then call AppManager's
 * finishAll.
 */
package com.chinaums.pppay.quickpay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.TextView;

import com.chinaums.pppay.ActivityInputPayPassword;
import com.chinaums.pppay.BasicActivity;
import com.chinaums.pppay.R;
import com.chinaums.pppay.SelectBankCardActivity;
import com.chinaums.pppay.WelcomeActivity;
import com.chinaums.pppay.app.AppManager;
import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.model.UserPayItemInfo;
import com.chinaums.pppay.net.BaseActionCallback;
import com.chinaums.pppay.net.action.VerifyPayPasswordAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.quickpay.service.QuickPayService;
import com.chinaums.pppay.util.AppUtil;

/**
 * Quick-pay confirmation: the order (extra "extra_args") and the card; the user may choose another
 * card, then pays with the pay password. The host app hears the outcome.
 */
public class DialogQuickPayActivity extends BasicActivity {

    /**
     * Request code for the card choice; it must differ from REQUEST_PASSWORD, since
     * onActivityResult tells the two apart by value alone.
     */
    static final int REQUEST_CARD = 50;

    /**
     * Only a RESULT_OK result with data for this code leads to a payment.
     */
    static final int REQUEST_PASSWORD = 51;

    private Bundle order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chinaums_quickpay_dialog_new);
        // A missing bundle becomes an empty one, so amount and merOrderId fall back to the values
        // WelcomeActivity holds.
        order = getIntent().getBundleExtra("extra_args");
        if (order == null) {
            order = new Bundle();
        }
        ((TextView) findViewById(R.id.dialog_title_tv)).setText(R.string.ppplugin_quick_pay_dialog_title);
        // Mode 1 reads the amount as fen, so "12345" shows as "123.45".
        String amount = order.getString("amount", WelcomeActivity.amount);
        ((TextView) findViewById(R.id.tv_amount)).setText(AppUtil.formatAmount(amount, 1));
        findViewById(R.id.bank_name_layout).setOnClickListener(v -> {
            Intent intent = new Intent(this, SelectBankCardActivity.class);
            intent.putExtra("pageFrom", DialogQuickPayActivity.class.getSimpleName());
            startActivityForResult(intent, REQUEST_CARD);
        });
        findViewById(R.id.bt_confirm_to_pay).setOnClickListener(v -> {
            Intent intent = new Intent(this, ActivityInputPayPassword.class);
            intent.putExtra("pageFrom", DialogQuickPayActivity.class.getSimpleName());
            startActivityForResult(intent, REQUEST_PASSWORD);
        });
        findViewById(R.id.btn_cancel).setOnClickListener(v -> onBackPressed());
        showCard();
    }

    private void showCard() {
        // The card is read from the static field, not from any result intent; with no card the
        // line is blank, else it shows the bank name cut to six characters and the last four
        // digits, as "Name(1234)".
        UserPayItemInfo card = BasicActivity.quickPayCard;
        ((TextView) findViewById(R.id.tv_bank_of_card)).setText(card == null ? ""
                : AppUtil.getShortName(card.bankName, 6) + "(" + AppUtil.getCardTailNum(card.cardNum) + ")");
    }

    @Override
    public void onBackPressed() {
        // Back and the cancel button both report resultStatus "cancel"; QuickPayService's
        // onStartCommand passes it to the listener once.
        Bundle bundle = new Bundle();
        bundle.putString("resultStatus", "cancel");
        bundle.putString("resultInfo", getString(R.string.param_cancel));
        Intent intent = new Intent(getApplicationContext(), QuickPayService.class);
        intent.putExtra("pay_result", bundle);
        startService(intent);
        AppManager.getInstance().finishAll();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any card result redraws the line, whatever its resultCode.
        if (requestCode == REQUEST_CARD) {
            showCard();
        } else if (requestCode == REQUEST_PASSWORD && resultCode == RESULT_OK && data != null) {
            // A cancelled or empty password result does nothing, so the dialog stays open.
            pay(data.getStringExtra("payPassword"), data.getStringExtra("keyId"));
        }
    }

    private void pay(String password, String keyId) {
        VerifyPayPasswordAction.Request request = new VerifyPayPasswordAction.Request();
        request.payPassword = password;
        request.keyId = keyId;
        request.cardNo = BasicActivity.quickPayCard == null ? null : BasicActivity.quickPayCard.cardNum;
        // These are the same fallbacks as in onCreate, so the amount sent is the amount shown.
        request.amount = order.getString("amount", WelcomeActivity.amount);
        request.merOrderId = order.getString("merOrderId", WelcomeActivity.merOrderId);
        // Only onSuccess is overridden here, so a failed reply is left to BaseActionCallback's own
        // handling.
        NetManager.sendRequest(this, request, NetManager.TIMEOUT.SLOW, VerifyPayPasswordAction.Response.class,
                new BaseActionCallback() {
                    @Override
                    public void onSuccess(Context context, BaseResponse response) {
                        Bundle result = new Bundle();
                        // The bundle is built here, not from the reply; QuickPayHelper turns
                        // errCode "0000" into resultStatus "success".
                        result.putString("errCode", "0000");
                        result.putString("errInfo", getString(R.string.param_success));
                        try {
                            QuickPayHelper.notifyPaySuccess(result);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        AppManager.getInstance().finishAll();
                    }
                });
    }
}
