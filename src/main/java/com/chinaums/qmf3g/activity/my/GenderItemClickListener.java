/*
 * Reacts to a tap on a gender row. It records the tapped position in the activity and refreshes
 * the list so the check mark moves. It then maps the position to a gender code and submits it at
 * once.
 */
package com.chinaums.qmf3g.activity.my;

import android.view.View;
import android.widget.AdapterView;

class GenderItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityModifyGender modifyGender;

    GenderItemClickListener (final ActivityModifyGender modifyGender) {
        this.modifyGender = modifyGender;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        modifyGender.selectedGenderIndex = position;
        // This redraws the rows, and the adapter's getView compares each position with
        // selectedGenderIndex.
        modifyGender.genderAdapter.notifyDataSetChanged();


        // Position 0 gives "1", position 1 gives "0" and -1 clears the code; any other position
        // leaves the previous code in place before submitting.
        switch (modifyGender.selectedGenderIndex) {
            case -1:
                modifyGender.selectedGender = "";
                break;
            case 0:
                modifyGender.selectedGender = "1";
                break;
            case 1:
                modifyGender.selectedGender = "0";
                break;
            default:
                break;

        }
        modifyGender.submitGender();
    }
}
