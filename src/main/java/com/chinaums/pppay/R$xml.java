/*
 * Holds the integer ID of one XML resource, aid_list, as a compile-time constant.
 */
package com.chinaums.pppay;

public final class R$xml {
    public static final int aid_list = 2131099648;

    public R$xml() {
    }
}
