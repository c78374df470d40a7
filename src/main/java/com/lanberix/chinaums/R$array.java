/*
 * Lists the IDs the Android resource tooling assigns to the app's array resources, which code
 * hands to the Resources API to read a whole array at once. Every ID shares package byte 0x7f and
 * type byte 0x0d. The low 16 bits number the entries from 0x0000 to 0x001e, 31 in all, in
 * alphabetical name order.
 */
package com.lanberix.chinaums;

public final class R$array {
/**
 * These static final constants are inlined at compile time, so a regenerated table with shifted
 * indexes only takes effect in code compiled against it.
 */
public static final int banknames=0x7f0d0000;
public static final int card_bank_blue=0x7f0d0001;
public static final int card_bank_green=0x7f0d0002;
public static final int card_bank_purple=0x7f0d0003;
public static final int card_bank_red=0x7f0d0004;
public static final int chinaums_verify_weighting_factors=0x7f0d0005;
public static final int oliveapp_camera_camera_flashmode_icons=0x7f0d0006;
public static final int oliveapp_camera_camera_flashmode_largeicons=0x7f0d0007;
public static final int oliveapp_camera_camera_id_entries=0x7f0d0008;
public static final int oliveapp_camera_camera_id_icons=0x7f0d0009;
public static final int oliveapp_camera_camera_id_labels=0x7f0d000a;
public static final int oliveapp_camera_camera_id_largeicons=0x7f0d000b;
public static final int oliveapp_camera_pref_camera_exposure_icons=0x7f0d000c;
/**
 * Worked example: 0x7f0d000d decodes as package 0x7f, type 0x0d and entry 0x000d, which is 13, the
 * fourteenth array.
 */
public static final int oliveapp_camera_pref_camera_flashmode_entries=0x7f0d000d;
public static final int oliveapp_camera_pref_camera_flashmode_entryvalues=0x7f0d000e;
public static final int oliveapp_camera_pref_camera_flashmode_labels=0x7f0d000f;
public static final int oliveapp_camera_pref_camera_focusmode_default_array=0x7f0d0010;
public static final int oliveapp_camera_pref_camera_focusmode_entries=0x7f0d0011;
public static final int oliveapp_camera_pref_camera_focusmode_entryvalues=0x7f0d0012;
public static final int oliveapp_camera_pref_camera_focusmode_labels=0x7f0d0013;
public static final int oliveapp_camera_pref_camera_hdr_entries=0x7f0d0014;
public static final int oliveapp_camera_pref_camera_hdr_entryvalues=0x7f0d0015;
public static final int oliveapp_camera_pref_camera_hdr_plus_entries=0x7f0d0016;
public static final int oliveapp_camera_pref_camera_hdr_plus_entryvalues=0x7f0d0017;
public static final int oliveapp_camera_pref_camera_picturesize_entries=0x7f0d0018;
public static final int oliveapp_camera_pref_camera_picturesize_entryvalues=0x7f0d0019;
public static final int oliveapp_camera_pref_camera_recordlocation_entries=0x7f0d001a;
public static final int oliveapp_camera_pref_camera_recordlocation_entryvalues=0x7f0d001b;
public static final int oliveapp_camera_pref_camera_timer_sound_entries=0x7f0d001c;
public static final int oliveapp_camera_pref_camera_timer_sound_entryvalues=0x7f0d001d;
/**
 * This name sorts after every name starting with oliveapp_, so it takes the last index, 0x001e.
 */
public static final int pref_camera_countdown_labels=0x7f0d001e;
}
