/*
 * Pays at a terminal with BasicActivity.payCardInfo: on confirm it requests a pay code for that
 * card and the chosen coupon, hands the returned sn to CardService and counts down from 60 both on
 * the main thread and in a Timer. CardService events become numbered messages on messageHandler,
 * and the static helpers below take the activity as a parameter and act on its views and handlers.
 * The static pendingRequest blocks a second code request while one is in flight, and
 * pendingSession keeps the sn that onPayFinished queries. onDestroy unregisters the receiver, then
 * cleanUp releases CardService, stops both counters and clears that state.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.event.EventData;
import com.chinaums.pppay.model.CouponItemInfo;
import com.chinaums.pppay.model.UserPayItemInfo;
import com.chinaums.pppay.net.BaseActionCallback;
import com.chinaums.pppay.net.action.GetCouponInfoAction;
import com.chinaums.pppay.net.action.GetPosStringCodeAction;
import com.chinaums.pppay.net.action.GetPosStringCodePayStatusAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.service.CardService;
import com.chinaums.pppay.util.AppUtil;
import com.chinaums.pppay.util.DialogUtil;

import java.util.Timer;

/**
 * Pays at an NFC terminal with the default card: a pay code is fetched and offered by card
 * emulation for a minute; when a terminal has read it the order's outcome is fetched and shown.
 */
public class DialogPayActivity extends BasicActivity {

    /**
     * These actions are registered together in onCreate for PayActionReceiver and stop being
     * received when onDestroy unregisters it.
     */
    public static final String closeAction = "com.chinaums.pppay.action.CLOSE_PAY_DIALOG";

    public static final String updateAction = "com.chinaums.pppay.action.UPDATE_PAY_DIALOG";

    public static final String messageAction = "com.chinaums.pppay.action.PAY_DIALOG_MESSAGE";

    /**
     * Lifetime of an offered code in seconds, and the start value of both countdowns.
     */
    static final int COUNTDOWN = 60;

    /** The code request in flight and the code offered to terminals; null when none. */
    static Object pendingRequest;

    /**
     * Holds the sn given to CardService; onPayFinished does nothing while it is null.
     */
    static Object pendingSession;

    /** Seconds left for the offered code, counted down on the main thread. */
    static volatile int countdownSeconds = -1;

    volatile int lastCountdownSeconds = -1;

    /**
     * Runs PayCountdownTask every second from one second after an offer; it is replaced on each
     * offer and cancelled in cleanUp.
     */
    Timer countdownTimer;

    /**
     * Main-thread handler that runs the countdown ticks and the work posted from network callbacks
     * and from the timer thread.
     */
    final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Gets message 1 or 3 from CardService events, 0 from closePay or after a final order state,
     * and 2 when the countdown ends.
     */
    final Handler messageHandler = new PayMessageHandler(this);

    Runnable countdownRunnable;

    View waitingView;

    View payView;

    int enableCouponCount;

    private UserPayItemInfo card;

    private TextView countdownText;

    private PayActionReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chinaums_pospassport_dialog);
        waitingView = findViewById(R.id.animation_container);
        payView = findViewById(R.id.codecontainer_layout);
        countdownText = findViewById(R.id.count_down);
        // The waiting view starts hidden; onCardRead shows it and hides the code view.
        waitingView.setVisibility(View.GONE);
        findViewById(R.id.confirm_pay).setOnClickListener(new PayClickListener(this));
        findViewById(R.id.btn_cancel).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.dialog_coupondesc_layout).setVisibility(View.GONE);
        findViewById(R.id.dialog_coupondesc_layout).setOnClickListener(v ->
                startActivity(new Intent(this, ActivitySelectCoupon.class)));
        // Called before the receiver is registered, so the card and amount show from the start.
        onUpdateAction();
        receiver = new PayActionReceiver(this);
        IntentFilter filter = new IntentFilter(closeAction);
        filter.addAction(updateAction);
        filter.addAction(messageAction);
        registerReceiver(receiver, filter);
        GetCouponInfoAction.Request request = new GetCouponInfoAction.Request();
        request.amount = WelcomeActivity.amount;
        request.merchantId = WelcomeActivity.merchantId;
        request.couponHexNo = BasicActivity.couponHexNo;
        // The same coupon lookup as the password screen: amount, merchant and couponHexNo,
        // answered to PayCouponCallback.
        NetManager.sendRequest(this, request, NetManager.TIMEOUT.NORMAL, GetCouponInfoAction.Response.class,
                new PayCouponCallback(this), false);
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes first, so no broadcast arrives while the code is withdrawn and the
        // counters stop.
        unregisterReceiver(receiver);
        cleanUp();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        AppUtil.showChoiceDialog(this, getString(R.string.ppplugin_if_giveup_pay), getString(R.string.cancel),
                getString(R.string.confirm), getResources().getColor(R.color.color_blue_light_3295E8),
                getResources().getColor(R.color.bg_red), 16f, new PayNoOpCallback(this), new PayCancelExitCallback(this));
    }

    /** Shows the card now chosen to pay with. */
    void onUpdateAction() {
        // The shared default card is read again on each call, so a card changed elsewhere shows
        // once this runs again; with a null card, onPayClick shows the no-card dialog instead of
        // requesting a code.
        card = BasicActivity.payCardInfo;
        TextView cardText = findViewById(R.id.card_info);
        // The bank name is cut to 6 by AppUtil.getShortName, followed by AppUtil.getCardTailNum of
        // the card number in brackets.
        cardText.setText(card == null ? getString(R.string.toast_dialog_no_bindcard)
                : AppUtil.getShortName(card.bankName, 6) + "(" + AppUtil.getCardTailNum(card.cardNum) + ")");
        ((TextView) findViewById(R.id.pay_amount)).setText(TextUtils.isEmpty(WelcomeActivity.amount) ? ""
                : AppUtil.formatAmount(WelcomeActivity.amount, 1));
    }

    void showCouponEntry() {
        findViewById(R.id.dialog_coupondesc_layout).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_coupon)).setText(getString(R.string.ppplugin_inputpwddialog_coupon_prompt) + enableCouponCount);
    }

    /** Fetches a pay code for the card and offers it to terminals. */
    void onPayClick() {
        if (card == null) {
            AppUtil.showConfirmDialog(this, getString(R.string.toast_dialog_no_bindcard), getString(R.string.confirm), 16f,
                    true, new PayExitCallback(this));
            return;
        }
        // Clicks while a request is in flight do nothing; success, timeout and error each clear
        // pendingRequest so the button works again.
        if (pendingRequest != null) {
            return;
        }
        GetPosStringCodeAction.Request request = new GetPosStringCodeAction.Request();
        request.cardNo = card.cardNum;
        request.paymentMedium = card.paymentMedium;
        request.obfuscatedId = card.obfuscatedId;
        request.seed = card.seed;
        // The coupon chosen at the moment of the click goes with the request; with none, couponNo
        // is null.
        CouponItemInfo coupon = BasicActivity.getSelectedCoupon();
        request.couponNo = coupon == null ? null : coupon.couponNo;
        pendingRequest = request;
        NetManager.sendRequest(this, request, NetManager.TIMEOUT.NORMAL, GetPosStringCodeAction.Response.class,
                new BaseActionCallback() {
                    @Override
                    public void onSuccess(Context context, BaseResponse response) {
                        pendingRequest = null;
                        String sn = ((GetPosStringCodeAction.Response) response).sn;
                        // A response without an sn only shows a message, and nothing is offered to
                        // terminals.
                        if (TextUtils.isEmpty(sn)) {
                            DialogUtil.showMessage(context, getString(R.string.ppplugin_getstringcode_error_prompt));
                            return;
                        }
                        offer(sn);
                    }

                    @Override
                    public void onTimeout(Context context) {
                        pendingRequest = null;
                        super.onTimeout(context);
                    }

                    @Override
                    public void onError(Context context, String errCode, String errInfo, BaseResponse response) {
                        pendingRequest = null;
                        super.onError(context, errCode, errInfo, response);
                    }
                });
    }

    private void offer(String sn) {
        // onPayFinished later reads this sn to ask for the order's state.
        pendingSession = sn;
        // Each event becomes message 1 when its key equals CardService.EVENT_READ and message 3
        // for any other key.
        CardService.prepare(sn, event -> {
            String key = ((EventData) event).key;
            messageHandler.sendEmptyMessage(CardService.EVENT_READ.equals(key) ? 1 : 3);
        });
        ((TextView) findViewById(R.id.dialog_title_tv)).setText(R.string.ppplugin_dialog_animation_title);
        // Both counters restart at 60 for every new code, even when a previous one is still
        // counting.
        countdownSeconds = COUNTDOWN;
        lastCountdownSeconds = COUNTDOWN;
        // The previous tick chain is removed first, so two chains never count down together.
        if (countdownRunnable != null) {
            uiHandler.removeCallbacks(countdownRunnable);
        }
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                // The value is shown before it is decremented, so the text runs 60, 59, down to 0,
                // and the chain stops after 0 because the count is then -1; 61 values in all.
                countdownText.setText(String.valueOf(Math.max(countdownSeconds, 0)));
                countdownSeconds--;
                lastCountdownSeconds = countdownSeconds;
                if (countdownSeconds >= 0) {
                    uiHandler.postDelayed(this, 1000);
                }
            }
        };
        uiHandler.post(countdownRunnable);
        // Cancelling the old timer keeps one countdown task per activity.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new Timer();
        // The task runs on the Timer's own thread, so any view work it starts has to be posted to
        // uiHandler, as onCountdownEnd does.
        countdownTimer.schedule(new PayCountdownTask(this), 1000, 1000);
    }

    /** Withdraws the code and stops counting. */
    void cleanUp() {
        CardService.release();
        pendingRequest = null;
        pendingSession = null;
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (countdownRunnable != null) {
            uiHandler.removeCallbacks(countdownRunnable);
        }
        // -1 means no countdown is active, the same as the initial value.
        countdownSeconds = -1;
    }

    /**
     * Message 0 is the same one sent after a final order state.
     */
    static void closePay(DialogPayActivity activity) {
        activity.messageHandler.sendEmptyMessage(0);
    }

    /**
     * Clears only the shared state; CardService and both counters keep running.
     */
    static void clearPending() {
        pendingRequest = null;
        pendingSession = null;
    }

    static void showPayMessage(DialogPayActivity activity, String content) {
        DialogUtil.showToast(activity, content);
    }

    /** A terminal read the code: wait for the payment. */
    static void onCardRead(DialogPayActivity activity) {
        activity.waitingView.setVisibility(View.VISIBLE);
        activity.payView.setVisibility(View.GONE);
    }

    /** The terminal let go: ask how the order ended. */
    static void onPayFinished(DialogPayActivity activity) {
        // Read once into a local, so the null check and the request use the same value.
        Object sn = pendingSession;
        if (sn == null) {
            return;
        }
        GetPosStringCodePayStatusAction.Request request = new GetPosStringCodePayStatusAction.Request();
        request.sn = sn.toString();
        NetManager.sendRequest(activity, request, NetManager.TIMEOUT.NORMAL, GetPosStringCodePayStatusAction.Response.class,
                new BaseActionCallback() {
                    @Override
                    public void onSuccess(Context context, BaseResponse response) {
                        GetPosStringCodePayStatusAction.Response result = (GetPosStringCodePayStatusAction.Response) response;
                        // Only order states "1" and "2" open the result screen and send message 0;
                        // any other state, or no order at all, posts PayViewSwitchTask instead.
                        if (result.order != null && ("1".equals(result.order.state) || "2".equals(result.order.state))) {
                            Intent intent = new Intent(activity, ActivityPayResult.class);
                            intent.putExtra("orderState", result.order.state);
                            intent.putExtra("orderAmt", result.order.orderAmt);
                            intent.putExtra("totalamt", result.order.totalamt);
                            intent.putExtra("bankName", result.order.accBankName);
                            intent.putExtra("orderId", result.order.orderId);
                            intent.putExtra("respInfo", result.respInfo);
                            activity.startActivity(intent);
                            activity.messageHandler.sendEmptyMessage(0);
                        } else {
                            activity.uiHandler.post(new PayViewSwitchTask(activity));
                        }
                    }

                    @Override
                    public void onError(Context context, String errCode, String errInfo, BaseResponse response) {
                        // Errors also post PayViewSwitchTask before the default error handling
                        // runs.
                        activity.uiHandler.post(new PayViewSwitchTask(activity));
                        super.onError(context, errCode, errInfo, response);
                    }
                });
    }

    /** The code's time ran out (called on the timer thread). */
    static void onCountdownEnd(DialogPayActivity activity) {
        // Posted to the main thread because this runs on the timer thread; the code is withdrawn
        // from CardService first, and the dialog is skipped when the activity is already
        // finishing.
        activity.uiHandler.post(() -> {
            CardService.release();
            activity.messageHandler.sendEmptyMessage(2);
            if (!activity.isFinishing()) {
                AppUtil.showConfirmDialog(activity, activity.getString(R.string.code_count_down_update_toast_more),
                        activity.getString(R.string.confirm), 16f, false, new PayExitCallback(activity));
            }
        });
    }
}
