package com.chinaums.qmf3g.net.action;

import android.text.TextUtils;

import com.chinaums.qmf3g.model.VipCode;
import com.chinaums.qmf3g.net.NormalAllianceResponse;
import com.chinaums.qmf3g.util.FormatValidator;

public class ElectronVipCardDetailAction$VipCardDetailResponse extends NormalAllianceResponse {
    public String member_card_issue_code;
    public String member_card_issue_name;
    public String member_card_begin_date;
    public String member_card_end_date;
    public String member_card_orignal_color;
    public String member_card_secondary_light;
    public String member_card_issue_status;
    public VipCode member_level;
    public String member_level_name;
    /**
     * Reads 0 when the reply omits it.
     */
    public int shop_total_num;

    public String brand_small_logo;
    public String brand_large_logo;
    public String event_no;

    /**
     * Private so that readers go through getDiscount, which applies the fallback and the rounding.
     */
    private String discount_info;

    // Discount with one decimal place, "0.0" when none is given
    public String getDiscount() {
        // Only null or empty text gets the fallback; any other non-numeric text makes
        // Float.valueOf throw NumberFormatException.
        return TextUtils.isEmpty(discount_info) ? "0.0" : FormatValidator.formatFixed(1, Float.valueOf(discount_info));
    }

}
