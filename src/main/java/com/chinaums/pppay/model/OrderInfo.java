package com.chinaums.pppay.model;

import java.io.Serializable;

/** An order paid with a pay code; state "1" paid, "2" failed, "3" paying. */
public class OrderInfo implements Serializable {

    public String orderId;

    public String state;

    public String orderAmt;

    public String totalamt;

    public String accBankName;
}
