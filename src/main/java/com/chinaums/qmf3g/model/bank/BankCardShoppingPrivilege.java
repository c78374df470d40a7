/*
 * Plain serializable holder of one bank card's promotion data: event title and number, bank name,
 * code and logos, card color and coupon method.
 */
package com.chinaums.qmf3g.model.bank;

import com.chinaums.qmf3g.model.CardBackgroundColor;

import java.io.Serializable;

/**
 * 某张银行卡的优惠活动相关信息
 */
public class BankCardShoppingPrivilege implements Serializable {
    private static final long serialVersionUID = -1819362155212220200L;

    public String bank_event_title;
    public String bank_name;
    public String large_bank_logo;
    public String small_bank_logo;
    public CardBackgroundColor card_bground_color;
    public String bank_event_no;
    public String coupon_obtain_method;
    public String bank_code;
}
