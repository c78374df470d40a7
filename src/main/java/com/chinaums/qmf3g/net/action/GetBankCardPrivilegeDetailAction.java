/*
 * Asks the alliance service, with transaction code M10007, for a bank card offer selected by event
 * number and shop number. The response gives the event title, dates, logos, partner, bank, shop
 * and participant counts and a card background colour.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.model.CardBackgroundColor;
import com.chinaums.qmf3g.net.NormalAllianceRequest;
import com.chinaums.qmf3g.net.NormalAllianceResponse;

/**
 * Only groups its request and response classes.
 */
public class GetBankCardPrivilegeDetailAction {
    public static class GetBankCardPrivilegeDetailRequest extends NormalAllianceRequest {
        public String event_no;
        public String shop_no;

        @Override
        public String getMsg_Txn_Code() {
            return "M10007";
        }

    }

    public static class GetBankCardPrivilegeDetailResponse extends NormalAllianceResponse {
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
         * shop_total_num and participants_number are ints, so each stays 0 rather than null when
         * the reply leaves it unset.
         */
        public int shop_total_num;
        public CardBackgroundColor card_bground_color;
        public int participants_number;
    }
}
