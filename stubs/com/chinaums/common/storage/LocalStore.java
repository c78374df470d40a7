// Stand-in for the vendor helper jar's com.chinaums.common.storage.LocalStore: the named data file bundled in assets.
package com.chinaums.common.storage;

import android.content.Context;

import com.chinaums.common.io.DataReader;

public class LocalStore {

    public static String getString(Context context, String name) {
        return DataReader.readString(context, name);
    }
}
