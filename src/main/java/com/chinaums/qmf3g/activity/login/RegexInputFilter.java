/*
 * Rejects any inserted chunk of text unless the whole chunk matches the regex given to the
 * constructor. Under Android's InputFilter contract, returning an empty string replaces the
 * insertion with nothing, and returning the source keeps it as typed.
 */
package com.chinaums.qmf3g.activity.login;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexInputFilter implements InputFilter {
    private String regex;
    private Pattern p;
    final ActivityInfoVerifying verifyingActivity;

    public RegexInputFilter(ActivityInfoVerifying activity, String regex) {
        this.verifyingActivity = activity;
        this.regex = regex;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // With a null or empty regex, every insertion is rejected.
        if (TextUtils.isEmpty(regex)) {
            return "";
        }

        p = Pattern.compile(regex);
        Matcher temp = p.matcher(source);

        boolean isMatch = source.toString().matches(regex);
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        // matches() needs the entire inserted chunk to match, not the whole field. For example,
        // "[0-9]+" accepts "12" but rejects "1a".
        if (!temp.matches()) {
            return "";
        }
        return source;

    }

}
