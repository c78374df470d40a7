package com.chinaums.pppay.model;

import java.io.Serializable;

/** The discount a card gets on the current quick-pay order (amount in fen). */
public class SalesInfoForQuickPayItem implements Serializable {

    public String cardNo;

    public String discountAmt;
}
