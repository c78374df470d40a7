package com.fenbetor.ylzpay.core;

public class ApiUrls {

    public static String baseUrl = "http://203.0.113.10:1301/onepay-web";

    public static final String cashierInfoUrl = baseUrl + "/cashier/info";

    public static final String cashierQueryUrl = baseUrl + "/cashier/query";
}
