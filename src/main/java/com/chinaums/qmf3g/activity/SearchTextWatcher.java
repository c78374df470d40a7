/*
 * Runs the city chooser's search after every edit of the search box, passing the text with
 * surrounding whitespace trimmed; edits made while the chooser has no cityAdapter are ignored.
 */
package com.chinaums.qmf3g.activity;

import android.text.Editable;
import android.text.TextWatcher;

// filters the city list as the search text changes
class SearchTextWatcher implements TextWatcher {

    final ActivityCityChooser chooser;

    SearchTextWatcher(ActivityCityChooser activityCityChooser) {
        chooser = activityCityChooser;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (chooser.cityAdapter != null) {
            // Because of the trim, a query of only spaces searches with the empty string.
            chooser.searchCity(s.toString().trim());
        }
    }
}
