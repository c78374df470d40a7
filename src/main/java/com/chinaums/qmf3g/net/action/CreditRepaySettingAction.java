/*
 * Saves credit card repayment reminder settings under message type 79901310 on
 * mobile/generic/info: card and bank, due and settlement dates, reminder day, invoice amount,
 * phone number and two notice flags. Every field is a String with no default, so any unset value
 * stays null, and the response adds no fields.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

public class CreditRepaySettingAction {

    public static class CreditRepaySettingRequest extends NormalRequest {

        public String cardNo;

        public String bankName;

        public String dueDate;

        public String settleDate;

        public String remindDay;

        public String invoiceAmount;

        public String phoneNumber;

        public String isDueDateNotice;

        public String isSettleDateNotice;

        @Override
        public String getMsgType() {

            return "79901310";
        }

        @Override
        public String getActionUri() {

            return "mobile/generic/info";
        }
    }

    public static class CreditRepaySettingResponse extends NormalBaseResponse {

        public CreditRepaySettingResponse() {
            super();
        }

    }
}
