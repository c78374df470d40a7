/*
 * Shows a pay code for a point-of-sale terminal to scan and, where the device and its NFC allow
 * it, hands the same code to CardService for NFC reading. onCreate either shows a code passed in
 * the intent or calls requestPayCode. showPayCode draws a code, sets its renewal countdown and
 * starts the one-second ticker thread through startQuery. The static posStringCode,
 * codeRefreshCountdown and payStopped outlive any one screen, so onCreate resets them before use.
 * finishWithResult and backToCardList call stopQuery before finish so the ticker stops with the
 * screen.
 */
package com.chinaums.pppay;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.model.CouponItemInfo;
import com.chinaums.pppay.net.action.GetPosStringCodeAction;
import com.chinaums.pppay.net.action.GetPosStringCodePayStatusAction;
import com.chinaums.pppay.net.action.GetPosStringCodeStatusAction;
import com.chinaums.pppay.service.CardService;
import com.chinaums.pppay.util.AppUtil;
import com.chinaums.pppay.util.CardNumberFormatUtil;
import com.chinaums.pppay.util.DialogUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * The pay code the merchant's POS scans (bar code and QR code), also offered over NFC. The code is
 * renewed every minute; meanwhile the server is asked whether it was used, and the page gives up
 * after its time runs out.
 */
public class DisplayViewPayActivity extends BasicActivity {

    /**
     * Broadcast action that payReceiver listens for alongside NFC adapter state changes; both
     * actions reach the one receiver registered in onCreate.
     */
    public static final String refreshAction = "com.chinaums.pppay.action.REFRESH_PAY_CODE";

    /**
     * Full page lifetime in seconds. remainingSeconds starts here in onCreate and reloadPayCode,
     * and showPayCode restores it only once it has reached zero.
     */
    static final int PAGE_SECONDS = 180;

    /**
     * Renewal time in seconds for a code when the server gives no usable invalid time; see
     * showPayCode.
     */
    static final int CODE_SECONDS = 60;

    /** The pay code shown now; "" when there is none. */
    public static String posStringCode = "";

    /** Seconds until the code is renewed; -1 when no renewal is due. */
    static volatile int codeRefreshCountdown = -1;

    /** Set once paying stopped (paid, given up or timed out). */
    static volatile boolean payStopped;

    /**
     * Whether the ticker should keep going. stopQuery, stopCountdown and onDestroy clear it, and
     * startQuery checks it with isAlive to decide whether a new thread is needed.
     */
    volatile boolean countdownRunning;

    /**
     * Seconds left on the page; set to PAGE_SECONDS on start and on reload.
     */
    volatile int remainingSeconds;

    /** Seconds since the code was shown, for the used-code queries; -1 when not querying. */
    volatile int queryCounter = -1;

    /**
     * Cleared by reloadPayCode when the user starts over.
     */
    boolean timeoutDialogShowing;

    /**
     * startQuery replaces it with a fresh thread because a finished Thread cannot be started
     * again. onCreate builds an unstarted one so that stopQuery and onDestroy never interrupt a
     * null.
     */
    Thread countdownThread;

    final Handler handler = new DisplayViewMessageHandler(this);

    /** What a new code is requested with: the pay token, or the card's seed. */
    String payCode;

    /**
     * The serial last drawn by showPayCode. queryPayStatus asks about it, and onCardEvent falls
     * back to it.
     */
    String pendingQueryId;

    NfcAdapter nfcAdapter;

    CheckBox nfcSwitch;

    int sdkVersion;

    BroadcastReceiver payReceiver;

    /**
     * Where the page was opened from; never null, "" when the extra is missing.
     */
    String fromActivity = "";

    String orderState;

    String orderId;

    /**
     * True while the paying dialog from onCardEvent is up, so it is shown once and
     * showPayFailDialog knows to dismiss it.
     */
    boolean isPayingLoading;

    private String cardNum;

    private String paymentMedium;

    private String paySn;

    private ImageView barcodeImage;

    private ImageView qrcodeImage;

    private TextView codeText;

    private TextView countdownText;

    /**
     * Reads the pay inputs from the intent, falling back to the stored card, and builds the views
     * and NFC controls. It then registers the receiver and resets the shared state. Finally it
     * either shows the code passed in or asks the server for one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_pay);
        initTitle(R.string.ppplugin_pay_page_title);
        Intent intent = getIntent();
        fromActivity = intent.getStringExtra("pageFrom") == null ? "" : intent.getStringExtra("pageFrom");
        cardNum = intent.getStringExtra("cardNum");
        paymentMedium = intent.getStringExtra("paymentMedium");
        paySn = intent.getStringExtra("paySn");
        orderId = intent.getStringExtra("payOrderId");
        payCode = intent.getStringExtra("payToken");
        // A pay token in the intent wins. Only when it is missing or empty is the card's seed
        // used, and with no card it stays empty.
        if (TextUtils.isEmpty(payCode) && BasicActivity.payCardInfo != null) {
            payCode = BasicActivity.payCardInfo.seed;
        }
        // Card number and payment medium are taken together from the same card so they match. A
        // card number from the intent keeps the intent's medium, even if that is null.
        if (TextUtils.isEmpty(cardNum) && BasicActivity.payCardInfo != null) {
            cardNum = BasicActivity.payCardInfo.cardNum;
            paymentMedium = BasicActivity.payCardInfo.paymentMedium;
        }
        barcodeImage = findViewById(R.id.scancode_barcode_img);
        qrcodeImage = findViewById(R.id.scancode_qrcode_img);
        codeText = findViewById(R.id.scancode_barcode_text);
        countdownText = findViewById(R.id.count_down);
        ((TextView) findViewById(R.id.card_info)).setText(AppUtil.getCardTailNum(cardNum));
        ((TextView) findViewById(R.id.pay_amount)).setText(TextUtils.isEmpty(WelcomeActivity.amount) ? ""
                : AppUtil.formatAmount(WelcomeActivity.amount, 1));
        findViewById(R.id.iv_pay_cancel).setOnClickListener(v -> onBackPressed());
        sdkVersion = Build.VERSION.SDK_INT;
        nfcSwitch = findViewById(R.id.nfc_switch_checkbox_img);
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // The NFC row is hidden when there is no adapter or the device fails the support check.
        // Otherwise the switch mirrors the adapter's state, and a disabled adapter brings up the
        // open_nfc_prompt dialog.
        if (nfcAdapter == null || !AppUtil.isDeviceSupported(this)) {
            findViewById(R.id.nfcLayout).setVisibility(View.GONE);
        } else {
            nfcSwitch.setChecked(nfcAdapter.isEnabled());
            nfcSwitch.setOnClickListener(new NfcToggleClickListener(this));
            if (!nfcAdapter.isEnabled()) {
                AppUtil.showConfirmDialog(this, getString(R.string.open_nfc_prompt), getString(R.string.confirm), 16f, true,
                        new NfcSettingsListener(this));
            }
        }
        payReceiver = new DisplayViewNfcReceiver(this);
        // onDestroy unregisters this receiver unless clearPayReceiver has already dropped the
        // reference.
        IntentFilter filter = new IntentFilter("android.nfc.action.ADAPTER_STATE_CHANGED");
        filter.addAction(refreshAction);
        registerReceiver(payReceiver, filter);
        countdownThread = new DisplayViewCountdownThread(this);
        // Shared statics are reset first, since an earlier screen may have left an old code or
        // countdown behind. With posStringCode empty, the request below shows the loading
        // indicator.
        resetPayState();
        payStopped = false;
        remainingSeconds = PAGE_SECONDS;
        // With isUseParamCode true and a non-empty paySn, the code is shown at once without a
        // server round trip, using payTokenInvalidTime as its renewal time. If either condition
        // fails, a code is requested with payCode.
        if (intent.getBooleanExtra("isUseParamCode", false) && !TextUtils.isEmpty(paySn)) {
            posStringCode = paySn;
            showPayCode(this, paySn, intent.getStringExtra("payTokenInvalidTime"));
            onPayCodeReady(paySn);
        } else {
            requestPayCode(this, payCode);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the ticker, drops the receiver and releases CardService before the activity goes
        // away.
        countdownRunning = false;
        countdownThread.interrupt();
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
            payReceiver = null;
        }
        CardService.release();
        super.onDestroy();
    }

    /**
     * Back does not leave directly. It asks whether to give up, with PayCancelListener on the
     * give-up button and no action on cancel.
     */
    @Override
    public void onBackPressed() {
        AppUtil.showChoiceDialog(this, getString(R.string.ppplugin_giveup_pay_prompt), getString(R.string.cancel),
                getString(R.string.giveup), getResources().getColor(R.color.color_blue_light_3295E8),
                getResources().getColor(R.color.bg_red), 16f, null, new PayCancelListener(this));
    }

    /** Asks for a (new) pay code; the first one shows the loading indicator. */
    static void requestPayCode(DisplayViewPayActivity activity, String code) {
        GetPosStringCodeAction.Request request = new GetPosStringCodeAction.Request();
        request.cardNo = activity.cardNum;
        request.paymentMedium = activity.paymentMedium;
        request.payToken = code;
        request.paySn = activity.paySn;
        request.orderId = activity.orderId;
        // Card fields are added only when a card is stored, and a coupon number only when a coupon
        // is selected.
        if (BasicActivity.payCardInfo != null) {
            request.obfuscatedId = BasicActivity.payCardInfo.obfuscatedId;
        }
        CouponItemInfo coupon = BasicActivity.getSelectedCoupon();
        request.couponNo = coupon == null ? null : coupon.couponNo;
        // The last argument is true while no code is shown yet, as on the first call or after
        // reloadPayCode cleared posStringCode. Renewals therefore run without the loading
        // indicator.
        NetManager.sendRequest(activity, request, NetManager.TIMEOUT.NORMAL, GetPosStringCodeAction.Response.class,
                new PayCodeCallback(activity), TextUtils.isEmpty(posStringCode));
    }

    /** Draws the code as bar code, QR code and grouped digits, and (re)starts the countdown. */
    static void showPayCode(DisplayViewPayActivity activity, String sn, String invalidTime) {
        activity.codeText.setText(CardNumberFormatUtil.format(sn, 4, 4));
        // encode returns null on failure, which leaves the image view empty.
        activity.barcodeImage.setImageBitmap(encode(sn, BarcodeFormat.CODE_128, 600, 160));
        activity.qrcodeImage.setImageBitmap(encode(sn, BarcodeFormat.QR_CODE, 400, 400));
        activity.pendingQueryId = sn;
        int seconds = CODE_SECONDS;
        // The server's time is used only when it is one to four digits and above zero. "90" gives
        // 90 seconds, while "0", "-5", "12345" or null fall back to 60.
        if (invalidTime != null && invalidTime.matches("\\d{1,4}") && Integer.parseInt(invalidTime) > 0) {
            seconds = Integer.parseInt(invalidTime);
        }
        codeRefreshCountdown = seconds;
        payStopped = false;
        // A fresh code does not extend a running page time; only an expired page gets the full 180
        // seconds again.
        if (activity.remainingSeconds <= 0) {
            activity.remainingSeconds = PAGE_SECONDS;
        }
        updateCountdown(activity);
        startQuery(activity);
    }

    /**
     * Renders content into a black-and-white ARGB bitmap of the matrix's own size, filled row by
     * row at index y * w + x. It returns null when ZXing cannot encode it, for example with empty
     * content.
     */
    static Bitmap encode(String content, BarcodeFormat format, int width, int height) {
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The code is on screen: offer it to NFC terminals too. */
    void onPayCodeReady(String code) {
        // NFC is offered only with an adapter that is on and a device that passes the support
        // check; otherwise the code is only on screen.
        if (nfcAdapter != null && nfcAdapter.isEnabled() && AppUtil.isDeviceSupported(this)) {
            CardService.prepare(code, new ResultEventListener(this));
        }
    }

    static void updateCountdown(DisplayViewPayActivity activity) {
        // -1 means no renewal is due, so it is shown as 0.
        int seconds = Math.max(codeRefreshCountdown, 0);
        activity.countdownText.setText(activity.getString(R.string.code_count_down_remind_start) + seconds
                + activity.getString(R.string.code_count_down_remind_end));
    }

    /** Starts the one-second ticker unless it runs already. */
    static void startQuery(DisplayViewPayActivity activity) {
        // The query counter restarts on every new code, even when the ticker already runs, so
        // used-code queries are timed from the new code.
        activity.queryCounter = 0;
        // A new thread is made whenever the flag is off or the old thread has ended.
        if (activity.countdownRunning && activity.countdownThread.isAlive()) {
            return;
        }
        activity.countdownRunning = true;
        activity.countdownThread = new DisplayViewCountdownThread(activity);
        activity.countdownThread.start();
    }

    /** The order is settled: no more ticking or querying. */
    void stopQuery() {
        // queryCounter -1 marks that no queries are running, and interrupt wakes the thread.
        countdownRunning = false;
        queryCounter = -1;
        countdownThread.interrupt();
    }

    static void stopCountdown(DisplayViewPayActivity activity) {
        // Only the flag is cleared. Unlike stopQuery, the thread is not interrupted and
        // queryCounter keeps its value.
        activity.countdownRunning = false;
    }

    /** Asks whether the code on screen has been used. */
    static void queryPayStatus(DisplayViewPayActivity activity) {
        GetPosStringCodeStatusAction.Request request = new GetPosStringCodeStatusAction.Request();
        // Asks about the code last drawn, not about posStringCode.
        request.sn = activity.pendingQueryId;
        request.orderId = activity.orderId;
        NetManager.sendRequest(activity, request, NetManager.TIMEOUT.NORMAL, GetPosStringCodeStatusAction.Response.class,
                new PayCodeStatusCallback(activity), false);
    }

    /** A terminal read the code over NFC: wait for the order's outcome. */
    static void onCardEvent(DisplayViewPayActivity activity, String key, String value) {
        // The paying dialog opens on the first read event only; later events leave it as it is.
        if (CardService.EVENT_READ.equals(key) && !activity.isPayingLoading) {
            activity.isPayingLoading = true;
            DialogUtil.showLoading(activity, activity.getString(R.string.pay_code_order_state_paying_loading_title), false);
        }
        GetPosStringCodePayStatusAction.Request request = new GetPosStringCodePayStatusAction.Request();
        // The terminal's serial is used only for a read event that has a value. A read with value
        // "X" asks about "X", while any other key, or an empty value, asks about pendingQueryId.
        request.sn = TextUtils.isEmpty(value) || !CardService.EVENT_READ.equals(key) ? activity.pendingQueryId : value;
        request.orderId = activity.orderId;
        NetManager.sendRequest(activity, request, NetManager.TIMEOUT.NORMAL, GetPosStringCodePayStatusAction.Response.class,
                new PayStatusCallback(activity), false);
    }

    static void clearPayCode(DisplayViewPayActivity activity) {
        // Releasing CardService after clearing the views stops offering the old code over NFC.
        activity.barcodeImage.setImageBitmap(null);
        activity.qrcodeImage.setImageBitmap(null);
        activity.codeText.setText("");
        CardService.release();
    }

    /** Starts over with a fresh code and a full page time. */
    static void reloadPayCode(DisplayViewPayActivity activity) {
        // Clearing posStringCode makes requestPayCode show the loading indicator, as it does for a
        // first code.
        activity.timeoutDialogShowing = false;
        payStopped = false;
        activity.remainingSeconds = PAGE_SECONDS;
        posStringCode = "";
        requestPayCode(activity, activity.payCode);
    }

    static void showRetryDialog(DisplayViewPayActivity activity, String message) {
        // Give up runs PayCancelListener; pay again runs RetryDialogListener.
        AppUtil.showChoiceDialog(activity, message, activity.getString(R.string.giveup), activity.getString(R.string.pay_again),
                activity.getResources().getColor(R.color.color_blue_light_3295E8), activity.getResources().getColor(R.color.bg_red),
                16f, new PayCancelListener(activity), new RetryDialogListener(activity));
    }

    /** The payment failed: pay again, or give up with code "1019". */
    static void showPayFailDialog(DisplayViewPayActivity activity, String message, String title, String extra) {
        // Only a paying dialog that onCardEvent opened is dismissed. An empty message falls back
        // to the default error text.
        if (activity.isPayingLoading) {
            activity.isPayingLoading = false;
            DialogUtil.dismissLoading();
        }
        AppUtil.showChoiceDialog(activity, TextUtils.isEmpty(message) ? activity.getString(R.string.pay_code_update_err_default_title) : message,
                activity.getString(R.string.giveup), activity.getString(R.string.pay_again),
                activity.getResources().getColor(R.color.color_blue_light_3295E8), activity.getResources().getColor(R.color.bg_red),
                16f, new PayReceiverCancelListener(activity), new ReloadDialogListener(activity));
    }

    /** Opened from the card list: back to it to choose another card. */
    static void backToCardList(DisplayViewPayActivity activity) {
        // stopQuery runs before finish so the ticker does not outlive the screen.
        activity.stopQuery();
        activity.finish();
    }

    static void clearPayReceiver(DisplayViewPayActivity activity) {
        // Only the reference is dropped, so onDestroy skips unregisterReceiver.
        activity.payReceiver = null;
    }

    /** Forgets the code and its renewal. */
    static void resetPayState() {
        // All three are static and shared with any other instance of this page.
        codeRefreshCountdown = -1;
        posStringCode = "";
        CardService.release();
    }

    /** Ends paying with {@code errCode}; the caller hears it. */
    void finishWithResult(String errCode, String errInfo) {
        // Stops ticking first, then reports the result twice, by a payResultAction broadcast and
        // through WelcomeActivity.sendResult, before closing.
        stopQuery();
        Intent intent = new Intent(WelcomeActivity.payResultAction);
        intent.putExtra("errCode", errCode);
        intent.putExtra("errInfo", errInfo);
        sendBroadcast(intent);
        WelcomeActivity.sendResult(errCode, errInfo);
        finish();
    }
}
