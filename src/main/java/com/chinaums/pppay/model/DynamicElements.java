package com.chinaums.pppay.model;

import java.io.Serializable;

/** Which card factors binding needs; each flag is "1" when that factor is required. */
public class DynamicElements implements Serializable {

    public String bankCode;

    public String certNo;

    public String bankCardPin;

    public String cvn2;

    public String cardExpire;

    public String cardPhone;
}
