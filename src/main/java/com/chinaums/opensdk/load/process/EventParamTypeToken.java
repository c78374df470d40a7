/*
 * Captures the generic type HashMap<String, String> so fastjson can parse event parameter JSON
 * into a string map, and keeps the request model it was made for.
 */
package com.chinaums.opensdk.load.process;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

class EventParamTypeToken extends TypeReference<HashMap<String, String>> {
    final UmengEventRequestModel requestModel;

    EventParamTypeToken(UmengEventRequestModel umengEventRequestModel) {
        this.requestModel=umengEventRequestModel;
    }
}
