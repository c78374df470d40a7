/*
 * Moves the city list to the first row under the letter touched on the side bar, once the adapter
 * exists.
 */
package com.chinaums.qmf3g.activity;

import com.chinaums.qmf3g.view.SideBar;

// scrolls the city list to the touched letter
class LetterScrollListener implements SideBar.OnTouchingLetterChangedListener {

    final ActivityCityChooser chooser;

    LetterScrollListener(ActivityCityChooser activityCityChooser) {
        chooser = activityCityChooser;
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        if (chooser.cityAdapter != null) {
            // 该字母首次出现的位置
            int position = chooser.cityAdapter.getPositionForSection(letter.charAt(0));
            // A result of -1 means no city falls under that letter, so the list is left where it
            // is.
            if (position != -1) {
                chooser.cityList.setSelection(position);
            }

        }
    }
}
