package com.chinaums.pppay.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaums.pppay.BasicActivity;
import com.chinaums.pppay.R;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.model.UserInfo;
import com.chinaums.pppay.model.UserPayItemInfo;
import com.chinaums.pppay.net.action.RegisterVerifyTokenAction;
import com.chinaums.pppay.store.LocalStore;
import com.chinaums.qmf3g.activity.functions.secondpay.model.SeedItemInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Helpers shared by the payment screens: amounts, card numbers, the user's cards and seeds, device
 * and network checks, and the confirm/choice dialogs.
 */
public class AppUtil {

    static final String PREFS = "pppay_prefs";

    /** paymentMedium of the account balance, as opposed to a bank card. */
    public static final String MEDIUM_ACCOUNT = "9";

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0 || "null".equals(s);
    }

    public static boolean isBlank(String s) {
        return isEmpty(s) || s.trim().length() == 0;
    }

    /**
     * An amount in fen as yuan with two decimals ("12345" gives "123.45"); with mode 0 the amount is
     * already in yuan and only formatted. Unreadable input comes back unchanged.
     */
    public static String formatAmount(String amount, int mode) {
        if (isBlank(amount)) {
            return "0.00";
        }
        try {
            BigDecimal value = new BigDecimal(amount.trim());
            if (mode == 1) {
                value = value.movePointLeft(2);
            }
            return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /** The account balance (fen) carried by the account medium in the list; "" when there is none. */
    public static String getAccountBalance(ArrayList<SeedItemInfo> items) {
        if (items == null) {
            return "";
        }
        BigDecimal sum = null;
        for (SeedItemInfo item : items) {
            if (item != null && MEDIUM_ACCOUNT.equals(item.paymentMedium) && !isBlank(item.acctBalance)) {
                try {
                    BigDecimal v = new BigDecimal(item.acctBalance.trim());
                    sum = sum == null ? v : sum.add(v);
                } catch (NumberFormatException e) {
                    // not a number: left out
                }
            }
        }
        return sum == null ? "" : sum.toPlainString();
    }

    /** "622202******1234" for "6222021234561234". */
    public static String maskCardNo(String cardNo) {
        if (isEmpty(cardNo) || cardNo.length() < 10) {
            return cardNo;
        }
        StringBuilder sb = new StringBuilder(cardNo.substring(0, 6));
        for (int i = 6; i < cardNo.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(cardNo.substring(cardNo.length() - 4)).toString();
    }

    /** The last four digits of a card number, "" when there are none. */
    public static String getCardTailNum(String cardNo) {
        if (isEmpty(cardNo)) {
            return "";
        }
        String digits = cardNo.replaceAll("[^0-9]", "");
        return digits.length() <= 4 ? digits : digits.substring(digits.length() - 4);
    }

    /** A bank name cut to {@code maxLength} characters. */
    public static String getShortName(String name, int maxLength) {
        if (name == null) {
            return "";
        }
        return name.length() <= maxLength ? name : name.substring(0, maxLength);
    }

    private static final String[][] BANK_LOGOS = {
            {"工商", "icon_bank_gongshang"}, {"光大", "icon_bank_guangda"}, {"广发", "icon_bank_guangfa"},
            {"恒丰", "icon_bank_hengfeng"}, {"华夏", "icon_bank_huaxia"}, {"建设", "icon_bank_jianshe"},
            {"交通", "icon_bank_jiaotong"}, {"民生", "icon_bank_minsheng"}, {"农业", "icon_bank_nongye"},
            {"平安", "icon_bank_pingan"}, {"浦", "icon_bank_pufa"}, {"兴业", "icon_bank_xingye"},
            {"邮", "icon_bank_youzheng"}, {"招商", "icon_bank_zhaoshang"}, {"中信", "icon_bank_zhongxin"},
            {"中国银行", "icon_bank_zhongguo"}};

    public static int getBankLogoResId(String bankName) {
        if (!isEmpty(bankName)) {
            for (String[] logo : BANK_LOGOS) {
                if (bankName.contains(logo[0])) {
                    try {
                        return R.drawable.class.getField(logo[1]).getInt(null);
                    } catch (ReflectiveOperationException e) {
                        break;
                    }
                }
            }
        }
        return R.drawable.bank_logo_default;
    }

    /** Whether the list holds a bank card (any medium other than the account balance). */
    public static boolean hasBoundCard(ArrayList<SeedItemInfo> items) {
        if (items == null) {
            return false;
        }
        for (SeedItemInfo item : items) {
            if (item != null && !MEDIUM_ACCOUNT.equals(item.paymentMedium) && !isEmpty(item.bankCardNo)) {
                return true;
            }
        }
        return false;
    }

    /** Whether no card in the list carries a pay seed yet, so one has to be bound on this device. */
    public static boolean needsBindCard(ArrayList<SeedItemInfo> items) {
        for (SeedItemInfo item : items) {
            if (item != null && !MEDIUM_ACCOUNT.equals(item.paymentMedium) && !isEmpty(item.seed)) {
                return false;
            }
        }
        return true;
    }

    /** Whether the reply carries a usable pay token (serial number and token). */
    public static boolean isTokenReady(RegisterVerifyTokenAction.Response response) {
        return response != null && !isBlank(response.sn) && !isBlank(response.token);
    }

    /**
     * The card to pay with: the entry at index {@code defaultPayCard} ("0" the first), else the
     * first bank card, else the first entry; null for an empty list.
     */
    public static UserPayItemInfo selectPayCard(UserInfo userInfo, ArrayList<SeedItemInfo> items, String defaultPayCard) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        SeedItemInfo chosen = null;
        try {
            int index = Integer.parseInt(defaultPayCard == null ? "" : defaultPayCard.trim());
            if (index >= 0 && index < items.size()) {
                chosen = items.get(index);
            }
        } catch (NumberFormatException e) {
            // no index given
        }
        if (chosen == null && userInfo != null && !isEmpty(userInfo.cardNo)) {
            for (SeedItemInfo item : items) {
                if (userInfo.cardNo.equals(item.bankCardNo)) {
                    chosen = item;
                    break;
                }
            }
        }
        if (chosen == null) {
            for (SeedItemInfo item : items) {
                if (!MEDIUM_ACCOUNT.equals(item.paymentMedium)) {
                    chosen = item;
                    break;
                }
            }
        }
        if (chosen == null) {
            chosen = items.get(0);
        }
        return toPayItem(chosen);
    }

    public static UserPayItemInfo toPayItem(SeedItemInfo item) {
        UserPayItemInfo info = new UserPayItemInfo();
        info.paymentMedium = item.paymentMedium;
        info.cardType = item.cardType;
        info.bankName = item.bankName;
        info.bankCode = item.bankCode;
        info.cardNum = item.bankCardNo;
        info.obfuscatedId = item.obfuscatedId;
        info.seed = item.seed;
        info.expDate = item.expDate;
        return info;
    }

    /** A copy of the user with the card to pay with as cardNo and the balance of the list. */
    public static UserInfo createUserInfo(UserInfo userInfo, ArrayList<SeedItemInfo> items, String defaultPayCard) {
        UserInfo copy = new UserInfo();
        if (userInfo != null) {
            copy.accountNo = userInfo.accountNo;
            copy.usrsysid = userInfo.usrsysid;
            copy.realName = userInfo.realName;
            copy.mobile = userInfo.mobile;
            copy.loginName = userInfo.loginName;
            copy.certNo = userInfo.certNo;
            copy.cardNo = userInfo.cardNo;
        }
        UserPayItemInfo card = selectPayCard(userInfo, items, defaultPayCard);
        if (card != null) {
            copy.cardNo = card.cardNum;
        }
        copy.acctBalance = getAccountBalance(items);
        return copy;
    }

    /** Keeps the verified user for this process (UserBasicInfo). */
    public static void saveUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        UserBasicInfo.ACCOUNTNO = userInfo.accountNo == null ? "" : userInfo.accountNo;
        UserBasicInfo.USRSYSID = userInfo.usrsysid == null ? "" : userInfo.usrsysid;
        UserBasicInfo.MOBILE = userInfo.mobile == null ? "" : userInfo.mobile;
        UserBasicInfo.REALNAME = userInfo.realName == null ? "" : userInfo.realName;
        UserBasicInfo.ACCOUNTBALANCE = userInfo.acctBalance == null ? "" : userInfo.acctBalance;
    }

    /**
     * Keeps the user, the card list and the card to pay with: in memory (UserBasicInfo,
     * BasicActivity) and on the device (the account ids as preferences, the cards with their
     * encoded seeds as the stored bind-card list).
     */
    public static void saveSeedInfo(Context context, UserInfo userInfo, ArrayList<SeedItemInfo> items, String defaultPayCard) {
        saveUserInfo(userInfo);
        BasicActivity.seedItemList = items;
        BasicActivity.payCardInfo = selectPayCard(userInfo, items, defaultPayCard);
        if (userInfo != null) {
            savePreference(context, "accountNo", userInfo.accountNo);
            savePreference(context, "usrsysid", userInfo.usrsysid);
            savePreference(context, "mobile", userInfo.mobile);
        }
        if (items == null) {
            return;
        }
        try {
            JSONArray cards = new JSONArray();
            for (SeedItemInfo item : items) {
                JSONObject card = new JSONObject();
                card.put("cardType", item.cardType);
                card.put("cardNum", maskCardNo(item.bankCardNo));
                card.put("bankCode", item.bankCode);
                card.put("bankName", item.bankName);
                card.put("expDate", item.expDate);
                card.put("seed", isEmpty(item.seed) ? "" : encodeSeed(item.seed));
                card.put("obfuscatedId", item.obfuscatedId);
                card.put("paymentMedium", item.paymentMedium);
                card.put("display", item.display);
                card.put("accountNo", UserBasicInfo.ACCOUNTNO);
                card.put("usrsysid", UserBasicInfo.USRSYSID);
                card.put("mobile", UserBasicInfo.MOBILE);
                card.put("savedTime", String.valueOf(System.currentTimeMillis()));
                cards.put(card);
            }
            JSONObject list = new JSONObject();
            list.put("bindCardList", cards);
            LocalStore.saveBindCardList(context, list.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Keeps the coupon number the server returned with the user. */
    public static void saveCouponHexNo(Context context, String couponHexNo) {
        if (isEmpty(couponHexNo)) {
            return;
        }
        BasicActivity.couponHexNo = couponHexNo;
        LocalStore.saveCouponHexNo(context, couponHexNo);
    }

    /** Forgets the previous user before a new one is saved. */
    public static void clearLoginState(Context context) {
        UserBasicInfo.clear();
        BasicActivity.seedItemList = null;
        BasicActivity.payCardInfo = null;
        BasicActivity.couponHexNo = "";
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .remove("accountNo").remove("usrsysid").remove("mobile").apply();
    }

    /** A seed as it is kept on the device. */
    public static String encodeSeed(String seed) {
        return Base64.encodeToString(seed.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The seed back from its stored form. */
    public static String decodeSeed(String stored) {
        try {
            return new String(Base64.decode(stored, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    public static boolean isRealNameVerified() {
        return "1".equals(UserBasicInfo.REALNAMESTATUS) || !isBlank(UserBasicInfo.REALNAME);
    }

    public static String getPreference(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void savePreference(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value == null ? "" : value).apply();
    }

    /** A stable id of this installation, made once and kept. */
    public static String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("deviceId", "");
        if (isEmpty(id)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            id = isBlank(androidId) ? UUID.randomUUID().toString().replace("-", "") : androidId;
            prefs.edit().putString("deviceId", id).apply();
        }
        return id;
    }

    /** Whether the payment component has never been opened on this device before; marks it opened. */
    public static boolean isFirstVisit(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        boolean first = !prefs.getBoolean("visited", false);
        if (first) {
            prefs.edit().putBoolean("visited", true).apply();
        }
        return first;
    }

    /** Whether a network is connected; with {@code showToast} a missing network is told. */
    public static boolean isNetworkAvailable(Context context, boolean showToast) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!connected && showToast) {
            DialogUtil.showToast(context, context.getString(R.string.ppplugin_no_network_prompt));
        }
        return connected;
    }

    /** Whether the device can pay by NFC card emulation (HCE). */
    public static boolean isDeviceSupported(Context context) {
        return Build.VERSION.SDK_INT >= 19
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
    }

    public static void openLocationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            DialogUtil.showToast(context, context.getString(R.string.location_get_fail_prompt));
        }
    }

    public static void showErrorToast(Context context, String message) {
        if (!isEmpty(message)) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    /** Offers to call the service line when something can't be done here. */
    public static void showPrompt(Activity activity) {
        DialogUtil.showMessage(activity, activity.getString(R.string.call_ums_support));
    }

    /** A message with one button that runs {@code callback}. */
    public static AlertDialog showConfirmDialog(Activity activity, String message, String confirmText,
            float textSize, boolean cancelable, final ActionCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(confirmText, (d, which) -> {
                    if (callback != null) {
                        callback.onAction();
                    }
                })
                .show();
        applyTextSize(dialog, textSize);
        return dialog;
    }

    /** A message with two buttons in the given colours, each running its callback. */
    public static AlertDialog showChoiceDialog(Activity activity, String message, String leftText, String rightText,
            int leftColor, int rightColor, float textSize, final ActionCallback leftCallback,
            final ActionCallback rightCallback) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(leftText, (d, which) -> {
                    if (leftCallback != null) {
                        leftCallback.onAction();
                    }
                })
                .setPositiveButton(rightText, (d, which) -> {
                    if (rightCallback != null) {
                        rightCallback.onAction();
                    }
                })
                .show();
        if (dialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null) {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(leftColor);
        }
        if (dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(rightColor);
        }
        applyTextSize(dialog, textSize);
        return dialog;
    }

    /** The message text size in sp, kept at 18 sp at most so long messages still fit. */
    private static void applyTextSize(AlertDialog dialog, float textSize) {
        TextView message = dialog.findViewById(android.R.id.message);
        if (message != null && textSize > 0f) {
            message.setTextSize(Math.min(textSize, 18f));
        }
    }
}
