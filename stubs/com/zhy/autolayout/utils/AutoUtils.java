// Stand-in for com.zhy:autolayout's AutoUtils: views keep the sizes their layouts give, so autoSize changes nothing.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    public static void autoSize(View view) {
    }
}
