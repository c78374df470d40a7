/*
 * Gson type token capturing Map<String, String>, so a JSON object parses into a string map.
 */
package com.fenbetor.ylzpayment.sdk.ui;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 支付参数 JSON 的类型：Map&lt;String, String&gt;。
 */
class BankTypeToken extends TypeToken<Map<String, String>> {
    final PayActivity activity;

    BankTypeToken(PayActivity activity) {
        this.activity = activity;
    }
}
