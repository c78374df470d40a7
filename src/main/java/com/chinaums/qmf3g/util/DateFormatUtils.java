/*
 * Reformats compact date and time strings by fixed character positions, returning an empty string
 * when the input is null or too short.
 */
package com.chinaums.qmf3g.util;

public class DateFormatUtils {

    public static String formatDashDate(String date) {
        if (date != null && date.length() >= 8) {
            // Only the first eight characters are used, so "12345678xx" becomes "1234-56-78".
            return date.substring(0, 4)
                    + "-" + date.substring(4, 6)
                    + "-" + date.substring(6, 8);
        } else {
            return "";
        }
    }

    public static String formatChineseDate(String date) {
        if (date != null && date.length() >= 8) {
            // The same split as formatDashDate, but with the year, month and day characters as
            // separators.
            return date.substring(0, 4)
                    + "年" + date.substring(4, 6)
                    + "月" + date.substring(6, 8)
                    + "日";
        } else {
            return "";
        }
    }

    public static String formatTime(String time) {
        if (time != null && time.length() >= 4) {
            // Only the first four characters count, so "093015" becomes "09:30".
            return time.substring(0, 2)
                    + ":" + time.substring(2, 4);
        } else {
            return "";
        }
    }

}
