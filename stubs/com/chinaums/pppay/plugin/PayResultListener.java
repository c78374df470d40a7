// Stand-in for the maker's unified pay plugin SDK (com.chinaums.pppay.plugin): the result listener.
package com.chinaums.pppay.plugin;

/**
 * Hears how a pay request ended: resultCode 1000 when a result was reached, with errCode ("0000"
 * paid, "1000" cancelled, others failed) and errInfo.
 */
public interface PayResultListener {

    void onPayResult(int resultCode, String errCode, String errInfo);
}
