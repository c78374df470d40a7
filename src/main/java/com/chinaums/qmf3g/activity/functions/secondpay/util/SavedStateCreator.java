/*
 * Parcelable creator for CustomDatePicker.SavedState. It rebuilds a state through the Parcel
 * constructor and allocates typed arrays of the requested size.
 */
package com.chinaums.qmf3g.activity.functions.secondpay.util;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator
        implements Parcelable.Creator<CustomDatePicker.SavedState> {

    @Override
    public CustomDatePicker.SavedState createFromParcel(Parcel in) {
        return new CustomDatePicker.SavedState(in);
    }

    @Override
    public CustomDatePicker.SavedState[] newArray(int size) {
        return new CustomDatePicker.SavedState[size];
    }

}
