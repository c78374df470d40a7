/*
 * Holds the integer IDs the Android resource tooling assigns to the app's animation resources, for
 * passing to APIs that load animations or activity transitions. Each ID packs the app package byte
 * 0x7f, the type byte 0x05 shared by every entry here, and a 16-bit entry index.
 */
package com.lanberix.chinaums;

public final class R$anim {
/**
 * Entries run in alphabetical name order from index 0x0000 to 0x0023 with no gaps, 36 in all. Each
 * is a static final constant, so the compiler copies its value into callers, and a renumbered ID
 * only reaches code rebuilt against it.
 */
public static final int abc_fade_in=0x7f050000;
public static final int abc_fade_out=0x7f050001;
public static final int abc_grow_fade_in_from_bottom=0x7f050002;
public static final int abc_popup_enter=0x7f050003;
public static final int abc_popup_exit=0x7f050004;
public static final int abc_shrink_fade_out_from_bottom=0x7f050005;
public static final int abc_slide_in_bottom=0x7f050006;
public static final int abc_slide_in_top=0x7f050007;
public static final int abc_slide_out_bottom=0x7f050008;
public static final int abc_slide_out_top=0x7f050009;
/**
 * Traced example: 0x7f05000a splits into package 0x7f, type 0x05 and entry 0x000a, which is 10,
 * the eleventh entry.
 */
public static final int activity_finish_enter=0x7f05000a;
public static final int activity_finish_fadeout=0x7f05000b;
public static final int activity_start_enter=0x7f05000c;
public static final int activity_start_fadeout=0x7f05000d;
public static final int design_bottom_sheet_slide_in=0x7f05000e;
public static final int design_bottom_sheet_slide_out=0x7f05000f;
public static final int design_fab_in=0x7f050010;
public static final int design_fab_out=0x7f050011;
public static final int design_snackbar_in=0x7f050012;
public static final int design_snackbar_out=0x7f050013;
public static final int down=0x7f050014;
public static final int fade_in_alpha=0x7f050015;
public static final int fade_in_from_top=0x7f050016;
public static final int fade_out_to_top=0x7f050017;
public static final int from_left_to_right=0x7f050018;
public static final int from_out_alpha=0x7f050019;
public static final int oliveapp_camera_count_down_exit=0x7f05001a;
public static final int rotate_anime=0x7f05001b;
public static final int slide_in=0x7f05001c;
public static final int slide_in_bottom=0x7f05001d;
public static final int slide_in_hce=0x7f05001e;
public static final int slide_out=0x7f05001f;
public static final int slide_out_top=0x7f050020;
public static final int toast_start_enter=0x7f050021;
public static final int toast_start_fadeout=0x7f050022;
public static final int up=0x7f050023;
}
