/*
 * Groups one credit card repayment: the card entity, its bank code and number, the receive
 * account's code and number, amount and order id.
 */
package com.chinaums.qmf3g.model.credit;

import com.chinaums.qmf3g.model.bank.BindBankCard;

/**
 * 信用卡还款的信息
 */

public class CreditCardRepaymentsInfo
{
    /**
     * Nothing here keeps payAccBankCode and payAccBankCardNo in step with this card.
     */
    public BindBankCard payAccBankCar;//信用卡银行卡实体

    public String payAccBankCode;//信用卡银行卡银行编码
    public String payAccBankCardNo;//信用卡银行卡卡号

    public String receiveAccBankCode;//出账银行卡银行编码
    public String receiveAccBankCardNo;//出账银行卡卡号

    public String moneyStr;//账单金额

    public String orderId;//还款订单号
}
