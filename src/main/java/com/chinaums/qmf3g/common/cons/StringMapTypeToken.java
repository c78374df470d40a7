/*
 * Gson type token for parsing JSON into a Map<String, String>.
 */
package com.chinaums.qmf3g.common.cons;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class StringMapTypeToken extends TypeToken<Map<String, String>> {
}
