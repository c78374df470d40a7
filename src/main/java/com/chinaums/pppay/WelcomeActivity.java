/*
 * Start-up screen of the payment flow. onCreate makes this instance the current reporter, clears
 * the handled flag, registers the bind-result receiver and checks the caller's extras. onResume
 * posts StartupRunnable after 300 ms while the parameters are valid and no result has been sent.
 * enterMainPage does one step per call: the server-time request first, then the location check
 * after continueStartup, then IdentityVerifyActivity. goToLogin chooses the step when the user
 * comes back. sendResult is the single exit: it reports once through the static handled flag, sets
 * the result on the current instance and closes the payment screens.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.chinaums.pppay.app.AppManager;
import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.net.action.GetTimeStampAction;
import com.chinaums.pppay.store.LocalStore;
import com.chinaums.pppay.util.AppUtil;
import com.chinaums.pppay.util.DialogUtil;

/**
 * Entry of the payment component. It takes the caller's order and user (extras sign, mobile,
 * merchantId, merchantUserId, mode, amount, merOrderId, notifyUrl, timeOut, ...), checks them, the
 * network, the server time and the location, then opens identity verification. The caller gets the
 * outcome as this activity's result (extras errCode, errInfo) when the flow ends.
 */
public class WelcomeActivity extends BasicActivity {

    /**
     * VerifySmsCodeActivity broadcasts this action with "1000" when binding is cancelled.
     */
    public static final String payResultAction = "com.chinaums.pppay.action.PAY_RESULT";

    /**
     * The action bindResultReceiver is registered for in onCreate.
     */
    public static final String ACTION_BIND_RESULT = "com.chinaums.pppay.action.BIND_RESULT";

    /**
     * Message codes that retryLocation sends to locationHandler.
     */
    static final int MSG_LOCATION_OK = 9010;

    static final int MSG_LOCATION_FAIL = 9011;

    /**
     * These order fields are static so other screens can read them, and each readParams that finds
     * extras overwrites them.
     */
    public static String amount = "";
    /**
     * Holds "0" when amount is empty.
     */
    public static String orderAmount = "0";
    public static String merOrderId = "";
    public static String notifyUrl = "";
    public static String sign = "";
    public static String signType = "";
    public static String timeOut = "";
    public static String merchantId = "";
    public static String merchantUserId = "";
    public static String mobile = "";
    /**
     * Null when the "statusCode" extra is missing; when present it must be four digits.
     */
    public static String statusFlag;
    public static String noRetryFlag;

    /** The screen that reports to the caller, and whether it has reported. */
    private static WelcomeActivity current;

    /**
     * Set by the first sendResult and reset in onCreate, so each new start can report once.
     */
    private static boolean handled;

    boolean isFirstRun = true;

    /**
     * Set by the first enterMainPage; goToLogin uses it to tell first entry from a return.
     */
    boolean isMainShown;

    boolean timeChecked;

    boolean locationChecked;

    private boolean paramsValid;

    /**
     * Runs the delayed start-up on the main thread; onDestroy drops whatever is still pending.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Handler locationHandler;

    private BindResultReceiver bindResultReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // The newest instance takes over as the reporter, with a fresh handled flag.
        current = this;
        handled = false;
        locationHandler = new Handler(Looper.getMainLooper(), new LocationFailHandler(this));
        bindResultReceiver = new BindResultReceiver(this);
        // From API 33 the receiver can be registered as not exported, so only this app's
        // broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(bindResultReceiver, new IntentFilter(ACTION_BIND_RESULT), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(bindResultReceiver, new IntentFilter(ACTION_BIND_RESULT));
        }
        // When the check fails, onResume never posts the start-up.
        paramsValid = readParams(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume before a result posts another start-up after a 300 ms delay.
        if (paramsValid && !handled) {
            handler.postDelayed(new StartupRunnable(this), 300);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes a StartupRunnable that has not run yet, so it cannot act on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        if (bindResultReceiver != null) {
            unregisterReceiver(bindResultReceiver);
            bindResultReceiver = null;
        }
        // Clears current only if it still points here, so a newer instance keeps its place.
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back reports a cancel ("1000") and closes the payment screens instead of only this one.
        sendResult("1000", getString(R.string.pos_pay_status_1000));
    }

    /** Reads and checks the caller's parameters; a bad one ends the flow with code "1003". */
    private boolean readParams(Intent intent) {
        Bundle extras = intent.getExtras();
        // With no extras at all the flow ends with "1003".
        if (extras == null) {
            showError("1003", getString(R.string.params_empty_prompt));
            return false;
        }
        String mode = extras.getString("mode");
        // An empty mode becomes "1", and an empty businessType also becomes "1".
        payMode = TextUtils.isEmpty(mode) ? "1" : mode;
        businessType = TextUtils.isEmpty(extras.getString("businessType")) ? "1" : extras.getString("businessType");
        // valueOf turns a missing value into "" and trims spaces from the rest.
        tokenMode = valueOf(extras.getString("tokenMode"));
        merchantId = valueOf(extras.getString("merchantId"));
        merchantUserId = valueOf(extras.getString("merchantUserId"));
        mobile = valueOf(extras.getString("mobile"));
        sign = valueOf(extras.getString("sign"));
        signType = valueOf(extras.getString("signType"));
        amount = valueOf(extras.getString("amount"));
        orderAmount = TextUtils.isEmpty(amount) ? "0" : amount;
        merOrderId = valueOf(extras.getString("merOrderId"));
        notifyUrl = valueOf(extras.getString("notifyUrl"));
        timeOut = valueOf(extras.getString("timeOut"));
        statusFlag = extras.getString("statusCode");
        noRetryFlag = extras.getString("noRetryFlag");
        // The checks run in order and only the first failure is reported. For example, a mobile of
        // 11 digits starting with "2" passes the empty check and fails the pattern, which needs
        // "1" followed by ten digits.
        if (TextUtils.isEmpty(merchantId)) {
            showError("1003", getString(R.string.merchantId_empty_prompt));
        } else if (TextUtils.isEmpty(merchantUserId)) {
            showError("1003", getString(R.string.merchantUserId_empty_prompt));
        } else if (TextUtils.isEmpty(mobile)) {
            showError("1003", getString(R.string.mobile_empty_prompt));
        } else if (!mobile.matches("1\\d{10}")) {
            showError("1003", getString(R.string.mobile_error_prompt));
        } else if (TextUtils.isEmpty(sign)) {
            showError("1003", getString(R.string.sign_empty_prompt));
        } else if (statusFlag != null && !statusFlag.matches("\\d{4}")) {
            showError("1003", getString(R.string.statuecode_error_prompt));
        } else {
            return true;
        }
        return false;
    }

    private static String valueOf(String s) {
        return s == null ? "" : s.trim();
    }

    /** Loads what the device keeps for this user: ids, limits and the coupon number. */
    static void loadUserData(WelcomeActivity activity) {
        Context context = activity.getApplicationContext();
        if (TextUtils.isEmpty(UserBasicInfo.MOBILE)) {
            UserBasicInfo.MOBILE = mobile;
        }
        // The stored account ids are used only when the stored mobile matches the current one, so
        // ids kept for another number are not loaded.
        if (mobile.equals(AppUtil.getPreference(context, "mobile"))) {
            UserBasicInfo.ACCOUNTNO = AppUtil.getPreference(context, "accountNo");
            UserBasicInfo.USRSYSID = AppUtil.getPreference(context, "usrsysid");
        }
        // These BasicActivity values are read from the local store only while they are still
        // empty, so values set earlier are kept.
        if (TextUtils.isEmpty(withoutPinAmt)) {
            withoutPinAmt = LocalStore.getWithoutPinAmt(context);
        }
        if (TextUtils.isEmpty(passLessAmt)) {
            passLessAmt = LocalStore.getPassLessAmt(context);
        }
        if (TextUtils.isEmpty(couponHexNo)) {
            couponHexNo = LocalStore.getCouponHexNo(context);
        }
    }

    /** The next start-up step: server time, then location, then identity verification. */
    void enterMainPage() {
        // isMainShown is set even when a result was already sent, so goToLogin treats later
        // returns as returns.
        isMainShown = true;
        if (handled) {
            return;
        }
        // Each branch starts one step and returns. The time reply comes back through
        // continueStartup, and the location outcome goes through locationHandler.
        if (!timeChecked) {
            NetManager.sendRequest(this, new GetTimeStampAction.Request(), NetManager.TIMEOUT.NORMAL,
                    GetTimeStampAction.Response.class, new TimeStampCallback(this));
            return;
        }
        if (!locationChecked) {
            retryLocation(this);
            return;
        }
        Intent intent = new Intent(this, IdentityVerifyActivity.class);
        intent.putExtra("merchantId", merchantId);
        intent.putExtra("merchantUserId", merchantUserId);
        intent.putExtra("mobile", mobile);
        // The verify type is "0001" when the device is supported, otherwise "0002".
        intent.putExtra("verifyType", AppUtil.isDeviceSupported(this) ? "0001" : "0002");
        intent.putExtra("pageFrom", WelcomeActivity.class.getSimpleName());
        startActivity(intent);
    }

    /** The server time came back: go on with start-up. */
    static void continueStartup(WelcomeActivity activity) {
        // timeChecked is set first, so enterMainPage moves past the time request instead of
        // sending it again.
        activity.timeChecked = true;
        activity.enterMainPage();
    }

    /** Back on this screen after start-up: re-check the location if it failed, else the user left the flow. */
    static void goToLogin(WelcomeActivity activity) {
        // On the first entry it loads the user data and starts. If the time passed and the
        // location failed, it checks the location again. If the location passed, returning here
        // counts as a cancel. When isMainShown is true but the time check is not yet done, nothing
        // happens.
        if (!activity.isMainShown) {
            loadUserData(activity);
            activity.enterMainPage();
        } else if (activity.timeChecked && !activity.locationChecked) {
            retryLocation(activity);
        } else if (activity.locationChecked) {
            sendResult("1000", activity.getString(R.string.pos_pay_status_1000));
        }
    }

    /** Checks that a location provider is on; LocationFailHandler goes on or asks to turn one on. */
    static void retryLocation(WelcomeActivity activity) {
        // A null service leaves enabled false, which counts as a failed check.
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = false;
        if (lm != null) {
            // getProviders(false) also lists disabled providers, so each one is tested. The
            // passive provider does not count.
            for (String provider : lm.getProviders(false)) {
                if (lm.isProviderEnabled(provider) && !LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    enabled = true;
                    break;
                }
            }
        }
        // The flag is stored before the message is posted, so LocationFailHandler sees the new
        // value.
        activity.locationChecked = enabled;
        activity.locationHandler.sendEmptyMessage(enabled ? MSG_LOCATION_OK : MSG_LOCATION_FAIL);
    }

    static void showNoNetworkPrompt(WelcomeActivity activity, String message) {
        // ExitCallback runs when the dialog is confirmed.
        AppUtil.showConfirmDialog(activity, message, activity.getString(R.string.confirm), 16f, false,
                new ExitCallback(activity));
    }

    /** Shows a failure that ends the flow, then reports it to the caller. */
    void showError(String errCode, String errInfo) {
        // The toast shows the reason, and sendResult then reports it and closes the screens.
        DialogUtil.showToast(this, errInfo);
        sendResult(errCode, errInfo);
    }

    static void handleBindResult(WelcomeActivity activity, String errCode, String errInfo) {
        // Reports the bind result only when nothing has been reported in this flow.
        if (!isHandled()) {
            sendResult(errCode, errInfo);
        }
    }

    static boolean isHandled() {
        return handled;
    }

    /**
     * Ends the flow: the caller gets errCode ("0000" success, "1000" cancel, "1019", "2000", "1006",
     * "1003") and errInfo as the result of this activity, and every payment screen closes.
     */
    public static void sendResult(String errCode, String errInfo) {
        // Only the first call reports. For example, pressing back after a "1003" leaves the "1003"
        // result in place.
        if (handled) {
            return;
        }
        handled = true;
        WelcomeActivity activity = current;
        // With no current instance, no result is set, but the screens still close.
        if (activity != null) {
            Intent data = new Intent();
            data.putExtra("errCode", errCode);
            data.putExtra("errInfo", errInfo);
            // The result code is RESULT_OK in every case, so the caller must read errCode to learn
            // the outcome.
            activity.setResult(RESULT_OK, data);
        }
        DialogUtil.dismissLoading();
        AppManager.getInstance().finishAll();
    }
}
