/*
 * Holds one gender row's display label together with the activity that owns the list.
 */
package com.chinaums.qmf3g.activity.my;

class GenderOption {

    String label;
    final ActivityModifyGender modifyGender;

    public GenderOption (final ActivityModifyGender genderParam, final String labelString) {
        modifyGender = genderParam;
        label = labelString;
    }
}
