/*
 * Builds a text ColorStateList where the first matching state row wins, so disabled outranks
 * pressed and focused, and the empty last row gives every other state the normal colour.
 */
package com.chinaums.qmf3g.util;

import android.content.res.ColorStateList;

/**
 * Text colour lists for pressed, normal and disabled states.
 */
public class ColorStateUtils {

    public static ColorStateList createColorStateList(int normal, int pressed, int disabled) {
        int[][] states = new int[][]{
                {-android.R.attr.state_enabled},
                {android.R.attr.state_pressed},
                {android.R.attr.state_focused},
                {}
        };
        int[] colors = new int[]{disabled, pressed, pressed, normal};
        return new ColorStateList(states, colors);
    }
}
