/*
 * Maps a UserCode's sub-business type to a payment icon and title string and writes both onto the
 * views it is given.
 */
package com.chinaums.qmf3g.adapter.binder;

import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.qmf3g.model.UserCode;
import com.xm.xmsmk.R;

public class PaymentIcons {
    /***
     * 根据code的子业务类型显示对应的支付的图标。
     */
    public static void showPaymentIcon(UserCode code, ImageView imageView, TextView title) {
        // Matching ignores case through toUpperCase, so "water" hits the WATER case; a null
        // subBizType throws before the switch runs.
        switch (code.subBizType.toUpperCase()) {
        case "WATER":
            imageView.setImageResource(R.drawable.icon_payment_water);
            title.setText(R.string.payment_water);
            break;
        case "POWER":
            imageView.setImageResource(R.drawable.icon_payment_power);
            title.setText(R.string.payment_power);
            break;
        case "GAS":
            imageView.setImageResource(R.drawable.icon_payment_gas);
            title.setText(R.string.payment_gas);
            break;
        // HEAT reuses the gas icon but keeps its own title.
        case "HEAT":
            imageView.setImageResource(R.drawable.icon_payment_gas);
            title.setText(R.string.payment_heat);
            break;
        case "CABLE":
            imageView.setImageResource(R.drawable.icon_payment_tv);
            title.setText(R.string.puament_cable);
            break;
        case "TELECOM":
            imageView.setImageResource(R.drawable.icon_payment_phone);
            title.setText(R.string.payment_telecom);
            break;
        // Unknown types leave both views untouched, so a recycled row keeps whatever icon and
        // title it showed before.
        default:
            break;
        }
    }
}
