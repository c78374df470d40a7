package com.dorsaza.openaccount;

import com.xm.xmsmk.R;

/**
 * Screen transition animations: One/Two when a screen closes, Three/Four when one opens.
 */
public final class IdResourceIds {
    public static final int dialogIdOne = R.anim.osign_activity_finish_enter;
    public static final int dialogIdTwo = R.anim.osign_activity_finish_fadeout;
    public static final int dialogIdThree = R.anim.osign_activity_start_enter;
    public static final int dialogIdFour = R.anim.osign_activity_start_fadeout;
}
