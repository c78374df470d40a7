package com.fenbetor.ylzpay.core;

public class ApiUrls {

    // 收银台服务地址，由宿主按配置设置
    public static String baseUrl = "";

    public static final String cashierInfoUrl = baseUrl + "/cashier/info";

    public static final String cashierQueryUrl = baseUrl + "/cashier/query";
}
