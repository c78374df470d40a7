package com.chinaums.pppay;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chinaums.pppay.app.AppManager;
import com.chinaums.pppay.model.CouponItemInfo;
import com.chinaums.pppay.model.UserInfo;
import com.chinaums.pppay.model.UserPayItemInfo;
import com.chinaums.qmf3g.activity.functions.secondpay.model.SeedItemInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of the payment screens: registers each screen with AppManager and holds the state one pay
 * flow shares across its screens.
 */
public class BasicActivity extends Activity {

    /** How the component was started: "1" plugin pay, "2" quick pay, "5" other. */
    public static String payMode = "1";

    /** The pay way chosen: "1" by card; "2" and "5" keep their card lists apart. */
    public static String payType = "1";

    /** The business of the order: "1" pay code, "2"/"5" orders with an amount. */
    public static String businessType = "1";

    /** "1" when the server issues a pay token after verification. */
    public static String tokenMode = "";

    public static String withoutPinAmt = "";

    public static String passLessAmt = "";

    public static String couponHexNo = "";

    public static HashMap<String, String> settings;

    /** The user's cards with their seeds, once verified. */
    public static ArrayList<SeedItemInfo> seedItemList;

    /** The cards for pay types "2" and "5". */
    public static ArrayList<SeedItemInfo> altSeedItemList;

    /** The card paid with by default. */
    public static UserPayItemInfo payCardInfo;

    /** Quick pay (mode "2"): the user's cards and the card chosen. */
    public static ArrayList<SeedItemInfo> quickPayCardList;

    public static UserPayItemInfo quickPayCard;

    /** Set when the user has to bind a card first; the cards known so far and the default one. */
    public static boolean needBindCard;

    public static ArrayList<SeedItemInfo> bindCardList;

    public static UserPayItemInfo bindCard;

    /** Set when bound cards are not kept on this device. */
    public static boolean noBindCardList;

    /** Set when seeds may only be renewed from the pay dialog. */
    public static boolean restrictSeedUpdate;

    /** Set when binding was started from WelcomeActivity, whose caller gets the bind result. */
    public static boolean isFromWelcome;

    /** Temporary trust of this device: the user and cards kept for this session only. */
    public static boolean isTempTrust;

    public static ArrayList<SeedItemInfo> tempCardList;

    public static UserInfo tempUserInfo;

    public static ArrayList<CouponItemInfo> validCoupons = new ArrayList<>();

    public static ArrayList<CouponItemInfo> usedCoupons = new ArrayList<>();

    public static ArrayList<CouponItemInfo> expiredCoupons = new ArrayList<>();

    /** Row of the chosen coupon in the coupon list; 0 is "no coupon". */
    public static int selectedCouponIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /** The chosen coupon, or null for none. */
    public static CouponItemInfo getSelectedCoupon() {
        int index = selectedCouponIndex - 1;
        return index >= 0 && index < validCoupons.size() ? validCoupons.get(index) : null;
    }

    /** Sets the title bar text and lets its back button finish the screen. */
    protected void initTitle(int titleRes) {
        TextView title = findViewById(R.id.uptl_title);
        if (title != null) {
            title.setText(titleRes);
        }
        View back = findViewById(R.id.uptl_return);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
    }
}
