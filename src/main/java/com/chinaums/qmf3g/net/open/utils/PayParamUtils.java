package com.chinaums.qmf3g.net.open.utils;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.process.PagePayProcessor;
import com.chinaums.opensdk.load.process.delegate.OpenPayDelegateParamDefined.OpenTransactionInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Turns the open SDK's pay parameters into what the pay center reads: a sale type entry of an
 * order ({saleType, cardType, payChannel, isPrepaidCard}) becomes the choosePayType codes that
 * CardTypeUtil.normalizeCodes understands, and a pay outcome becomes an OpenTransactionInfo.
 */
public final class PayParamUtils {

    /** Sale type codes the pay center offers itself (see CardTypeUtil.normalizeCodes). */
    private static final List<String> PAY_CENTER_CODES = Arrays.asList("1", "2", "3", "4", "6", "21", "22", "23", "24", "25");
    /** Codes the pay center splits into a credit ("-1") and a debit ("-2") half. */
    private static final List<String> SPLIT_CODES = Arrays.asList("1", "2", "4", "6", "24", "25");
    /** Card type values, as in the cards' debitCreditFlag. */
    private static final String CREDIT = "1";
    private static final String DEBIT = "0";

    private PayParamUtils() {
    }

    /**
     * The result handed back to PagePayProcessor; errInfo is also kept as resultDesc, which the
     * processor prefers when it builds the page's message.
     */
    public static OpenTransactionInfo getOpenTransactionResult(String errCode, String errInfo, String status) {
        OpenTransactionInfo info = new OpenTransactionInfo();
        info.errCode = errCode;
        info.errInfo = errInfo;
        info.resultDesc = errInfo;
        info.callResultStatus = status;
        return info;
    }

    /**
     * The pay center codes for one sale type. A card type narrows a split code to its credit or
     * debit half; without one, a non-credit order gets only the debit half. Card pay and
     * withholding orders have no pay center choice.
     */
    public static List<String> getPayChoices(JSONObject saleType, boolean isCredit, int mode) {
        List<String> choices = new ArrayList<String>();
        if (saleType == null || mode == PagePayProcessor.WITH_HOLDING_TRANSACTION_TYPE || isCardPay(saleType)) {
            return choices;
        }
        String code = saleType.getString("saleType").trim();
        if (!SPLIT_CODES.contains(code)) {
            choices.add(code);
            return choices;
        }
        String cardType = saleType.getString("cardType");
        if (CREDIT.equals(cardType)) {
            choices.add(code + "-1");
        } else if (DEBIT.equals(cardType) || !isCredit) {
            choices.add(code + "-2");
        } else {
            choices.add(code);
        }
        return choices;
    }

    /**
     * True when the sale type is paid with a card itself (a prepaid card, or a code the pay
     * center does not offer), so the pay center has nothing to show for it.
     */
    public static boolean isCardPay(JSONObject saleType) {
        if (saleType == null) {
            return true;
        }
        String code = saleType.getString("saleType");
        return saleType.getBooleanValue("isPrepaidCard") || code == null || !PAY_CENTER_CODES.contains(code.trim());
    }
}
