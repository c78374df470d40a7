/*
 * Rounds a double to at most the given number of fraction digits by formatting it as text and
 * parsing it back.
 */
package com.chinaums.opensdk.util;

import java.text.NumberFormat;
import java.util.Locale;

public final class NumberUtil {
    /**
     * 保留小数
     *
     * @param value       double值
     * @param significant 保留的位数
     */
    public static double roundDouble(double value, int significant) {

        // Locale.US keeps '.' as the decimal separator, and turning grouping off avoids commas, so
        // the formatted text always parses back with parseDouble.
        final NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
        numberFormat.setGroupingUsed(false);
        numberFormat.setMaximumFractionDigits(significant);

        return Double.parseDouble(numberFormat.format(value));
    }
}
