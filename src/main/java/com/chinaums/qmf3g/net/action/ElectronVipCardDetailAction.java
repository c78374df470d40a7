/*
 * Groups three request and response pairs. Two are bound-card list queries, to the info and va
 * endpoints; they share one message type but differ in business type, user code and response
 * shape. The third is a member-card detail request, sent as an alliance request with its own
 * transaction code. The card detail response derives a display discount from its private
 * discount_info string through getDiscount.
 */
package com.chinaums.qmf3g.net.action;

import android.text.TextUtils;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.VipCode;
import com.chinaums.qmf3g.model.bank.BindAllCard;
import com.chinaums.qmf3g.model.bank.BindBankCard;
import com.chinaums.qmf3g.net.NormalAllianceRequest;
import com.chinaums.qmf3g.net.NormalAllianceResponse;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;
import com.chinaums.qmf3g.util.FormatValidator;
import java.util.ArrayList;
import java.util.List;

public class ElectronVipCardDetailAction {
    public static class BankCardRelatedRequest extends NormalRequest {
        public String businessType = "A1";
        public String cardType = "2";

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

        @Override
        public String getMsgType() {
            return "71000353";
        }
    }

    public static class BankCardRelatedResponse extends NormalBaseResponse {
        public String memo;
        /**
         * Bound cards come back split into two lists here, while CardRelatedResponse returns a
         * single bindCardDetail list with a separate itemCount string.
         */
        public ArrayList<BindBankCard> vaBindCardDetail;
        public ArrayList<BindBankCard> localBindCardDetail;
    }

    public static class CardRelatedRequest extends NormalRequest {
        public String businessType = "99";
        /**
         * Taken from the current UserSession user when the request is built. It is an empty string
         * when no user is signed in, but stays null if the user has no usrsysid.
         */
        public String userCode = UserSession.qmfUser == null ? "" : UserSession.qmfUser.usrsysid;
        public String cardType = "2";

        @Override
        public String getActionUri() {
            return "mobile/generic/va";
        }

        @Override
        public String getMsgType() {
            return "71000353";
        }

    }

    public static class CardRelatedResponse extends NormalBaseResponse {
        public String transDate;
        public String transTime;
        public String transCode;
        public String transReqId;
        public String transSettleDate;
        public String srcReqId;
        public String srcReqTime;
        public String srcReqDate;
        public String srcReqSettleDate;
        public String memo;
        public List<BindAllCard> bindCardDetail;
        public String itemCount;
    }

    public static class VipCardDetailRequest extends NormalAllianceRequest {
        public String member_card_no;
        public String member_card_issue_code;

        @Override
        public String getMsg_Txn_Code() {
            return "M10009";
        }
    }

    public static class VipCardDetailResponse extends NormalAllianceResponse {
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
         * An int, so it stays 0 when the reply leaves it unset.
         */
        public int shop_total_num;

        public String brand_small_logo;
        public String brand_large_logo;
        public String event_no;

        /**
         * Private; it is read only through getDiscount.
         */
        private String discount_info;

        // Discount with one decimal place, "0.0" when none is given
        public String getDiscount() {
            // Any non-empty value is parsed with Float.valueOf, so "8.55" becomes formatFixed(1,
            // 8.55f). A non-numeric string such as "n/a" throws NumberFormatException instead of
            // falling back to "0.0".
            return TextUtils.isEmpty(discount_info) ? "0.0" : FormatValidator.formatFixed(1, Float.valueOf(discount_info));
        }

    }
}
