/*
 * Asks, for an order amount and card details, what each card's discount and payable amount would
 * be; results come back as one entry per card.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;
import com.chinaums.qmf3g.net.action.model.ActionCode;

import java.util.List;

/** 营销优惠查询：按订单金额给出各卡的优惠金额与实付金额 */
public class MarketDiscountAction {

    public static class MarketDiscountRequest extends NormalRequest {

        public String agentMID;
        public String businessType;
        public String cardType;
        public String merchantId;
        public String accountNo;
        /**
         * Text, not a number, and sent as given; the per-card amounts in the response are in
         * cents.
         */
        public String amount;

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

        @Override
        public String getMsgType() {
            return ActionCode.MsgType.MARKET_DISCOUNT;
        }
    }

    public static class MarketDiscountResponse extends NormalBaseResponse {

        /**
         * Has no initializer, so it stays null unless the response fills it; check it before
         * looping.
         */
        public List<MarketDiscountCardBean> rstList;
    }

    /**
     * One result per card, matched to the card by cardNo.
     */
    public static class MarketDiscountCardBean {

        public String cardNo;
        // 优惠金额，分
        public String discountAmt;
        // 实付金额，分
        public String payAmt;
    }
}
