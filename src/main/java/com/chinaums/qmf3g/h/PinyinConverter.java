package com.chinaums.qmf3g.h;

import android.icu.text.Transliterator;

/**
 * Spells Chinese text in plain-letter pinyin without tones or spaces ("厦门" gives "xiamen");
 * other characters pass through unchanged.
 */
public class PinyinConverter {

    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        return transliterator.transliterate(text).replace(" ", "").toLowerCase();
    }
}
