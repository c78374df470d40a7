/*
 * Gson TypeToken that keeps the Map<String, String> type for parsing pack params in prepareParams.
 */
package com.chinaums.qmf3g.manager;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class RequestMapType extends TypeToken<Map<String, String>> {

}
