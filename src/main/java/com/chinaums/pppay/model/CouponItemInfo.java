package com.chinaums.pppay.model;

import java.io.Serializable;

/** One coupon of the user: face value, title and validity (yyyyMMdd...). */
public class CouponItemInfo implements Serializable {

    public String couponNo;

    public String couponValue;

    public String subtitle;

    public String beginTime;

    public String endTime;
}
