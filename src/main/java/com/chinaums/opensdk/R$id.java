/*
 * Integer resource IDs used for views, menu items and handler message codes, compared by identity
 * rather than read as numbers.
 */
package com.chinaums.opensdk;

public final class R$id {
    /**
     * Each value must match the compiled resource table, so changing a number here makes lookups
     * by that name resolve to a different resource or none.
     */
    public static final int about_version_code = 0x7f0f0000;
    public static final int auto_focus = 0x7f0f0005;
    /**
     * decode, decode_failed and decode_succeeded are distinct values, so a handler can tell them
     * apart by equality alone.
     */
    public static final int decode = 0x7f0f000b;
    public static final int decode_failed = 0x7f0f000c;
    public static final int decode_succeeded = 0x7f0f000d;
    public static final int encode_failed = 0x7f0f000e;
    public static final int encode_succeeded = 0x7f0f000f;
    public static final int gridview = 0x7f0f0010;
    public static final int launch_product_query = 0x7f0f002a;
    public static final int quit = 0x7f0f002d;
    public static final int restart_preview = 0x7f0f002e;
    public static final int return_scan_result = 0x7f0f002f;
    public static final int search_book_contents_failed = 0x7f0f0030;
    public static final int search_book_contents_succeeded = 0x7f0f0031;
    public static final int split = 0x7f0f0032;
    public static final int webview = 0x7f0f0036;

    public R$id() {
    }
}
