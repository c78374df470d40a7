package com.chinaums.qmf3g.h;

import android.icu.text.Transliterator;
import android.os.Build;

import java.text.Collator;
import java.util.Locale;

/**
 * Spells Chinese text in plain-letter pinyin without tones or spaces ("厦门" gives "xiamen");
 * other characters pass through unchanged. Before Android 10 the platform has no Han-to-Latin
 * transliterator, so each Chinese character is given only its pinyin initial ("xm").
 */
public class PinyinConverter {

    /** The first character, in pinyin order, of each initial letter a-z (i, u and v have none). */
    private static final String BOUNDARIES = "阿八嚓哒妸发旮哈\u0000讥咔垃痳拏噢妑七呥扨它\u0000\u0000穵夕丫帀";

    private Transliterator transliterator;
    private Collator collator;

    public PinyinConverter() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        } else {
            collator = Collator.getInstance(Locale.CHINA);
        }
    }

    public String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        if (transliterator != null) {
            return transliterator.transliterate(text).replace(" ", "").toLowerCase();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(c >= '\u4e00' && c <= '\u9fa5' ? initialOf(c) : Character.toLowerCase(c));
        }
        return sb.toString();
    }

    private char initialOf(char c) {
        String s = String.valueOf(c);
        char result = c;
        for (int i = 0; i < BOUNDARIES.length(); i++) {
            char bound = BOUNDARIES.charAt(i);
            if (bound == '\u0000') {
                continue;
            }
            if (collator.compare(s, String.valueOf(bound)) >= 0) {
                result = (char) ('a' + i);
            } else {
                break;
            }
        }
        return result;
    }
}
