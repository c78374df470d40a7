/*
 * Gson type token used by openAdsPack to parse an ad pack's params into a string map holding
 * openType and openUrl.
 */
package com.chinaums.qmf3g.fragment.ad;

import java.util.Map;

/**
 * 打开类型转换所用token.
 */
class OpenParamsTypeToken extends com.google.gson.reflect.TypeToken<Map<String, String>> {
    final RaffleFragment raffleFragment;

    OpenParamsTypeToken(RaffleFragment raffleFragment) {
        this.raffleFragment = raffleFragment;
    }
}
