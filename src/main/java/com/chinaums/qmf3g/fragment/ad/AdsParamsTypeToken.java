/*
 * Gson type token that lets RaffleFragment parse an ad pack's params JSON as a map of string keys
 * to string values.
 */
package com.chinaums.qmf3g.fragment.ad;

import java.util.Map;

/**
 * 解析AdsPack中params所用token.
 */
class AdsParamsTypeToken extends com.google.gson.reflect.TypeToken<Map<String, String>> {
    final RaffleFragment raffleFragment;

    AdsParamsTypeToken(RaffleFragment raffleFragment) {
        this.raffleFragment = raffleFragment;
    }
}
