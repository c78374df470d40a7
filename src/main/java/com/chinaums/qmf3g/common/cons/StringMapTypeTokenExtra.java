/*
 * Another Gson TypeToken that fixes the parsed type as Map<String, String>.
 */
package com.chinaums.qmf3g.common.cons;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class StringMapTypeTokenExtra extends TypeToken<Map<String, String>> {
}
