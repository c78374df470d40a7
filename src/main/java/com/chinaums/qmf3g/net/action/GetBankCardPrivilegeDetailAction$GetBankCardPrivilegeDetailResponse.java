package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.model.CardBackgroundColor;
import com.chinaums.qmf3g.net.NormalAllianceResponse;

public class GetBankCardPrivilegeDetailAction$GetBankCardPrivilegeDetailResponse extends NormalAllianceResponse {
    public String event_title;
    public String begin_date;
    public String end_date;
    public String large_logo;
    public String small_logo;
    public String partner_name;
    public String event_desc;
    public String bank_code;
    public String bank_name;
    /**
     * shop_total_num and participants_number read 0 when the reply omits them.
     */
    public int shop_total_num;
    /**
     * A nested object, not a plain string like the other display fields.
     */
    public CardBackgroundColor card_bground_color;
    public int participants_number;
}
