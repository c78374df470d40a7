/*
 * Captures Map<String, String> as a Gson type despite erasure.
 */
package com.chinaums.qmf3g.common.cons;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class StringMapTypeTokenAlt extends TypeToken<Map<String, String>> {
}
