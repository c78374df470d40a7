package com.chinaums.qmf3g.model.credit;

import com.chinaums.qmf3g.model.MyBankCardItemBean;

/**
 * One bound credit card in the credit-card list: a card-bag card with its repayment due date.
 */
public class MyCreditCardItemBean extends MyBankCardItemBean {

    private static final long serialVersionUID = 1L;

    public String dueDate;
    public String isDueDateNotice;
    public String bankCode;
    public com.chinaums.qmf3g.model.bank.BindBankCard bankCard;
}
