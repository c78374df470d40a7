/*
 * Wraps one private SharedPreferences file, pppay_store, with a getter and a saver for each of
 * four string keys: the bind-card list, two amount limits and the coupon number.
 */
package com.chinaums.pppay.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the payment component keeps on the device: the bound cards (JSON {"bindCardList":[...]},
 * card numbers masked, seeds encoded), the password-free limits and the coupon number.
 */
public class LocalStore {

    static final String PREFS = "pppay_store";

    /**
     * The file is looked up again on each call through the application context; nothing is cached
     * here.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getBindCardList(Context context) {
        // A key never saved reads as "", not null, so callers test for emptiness.
        return prefs(context).getString("bindCardList", "");
    }

    public static void saveBindCardList(Context context, String json) {
        // apply() writes to disk in the background and reports no failure; a later get in this
        // process already sees the new value.
        prefs(context).edit().putString("bindCardList", json).apply();
    }

    public static String getWithoutPinAmt(Context context) {
        return prefs(context).getString("withoutPinAmt", "");
    }

    public static void saveWithoutPinAmt(Context context, String amount) {
        // Amounts are kept as the strings given; nothing here parses or checks them.
        prefs(context).edit().putString("withoutPinAmt", amount).apply();
    }

    public static String getPassLessAmt(Context context) {
        return prefs(context).getString("passLessAmt", "");
    }

    public static void savePassLessAmt(Context context, String amount) {
        prefs(context).edit().putString("passLessAmt", amount).apply();
    }

    public static String getCouponHexNo(Context context) {
        return prefs(context).getString("couponHexNo", "");
    }

    public static void saveCouponHexNo(Context context, String couponHexNo) {
        prefs(context).edit().putString("couponHexNo", couponHexNo).apply();
    }
}
