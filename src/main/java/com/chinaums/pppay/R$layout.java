/*
 * Holds the integer IDs of the layout resources, one public static final int per layout name.
 * Android calls such as setContentView and LayoutInflater.inflate take these IDs. Each field is a
 * compile-time constant, so javac copies the number into every class that reads it. Changing a
 * value here therefore reaches only classes compiled again.
 */
package com.chinaums.pppay;

/**
 * The values rise strictly in declaration order, which follows the names alphabetically, and no
 * two are equal.
 */
public final class R$layout {
    /**
     * Full-screen page layouts, named activity_ plus the page.
     */
    public static final int activity_activity_select_install = 2130968605;
    public static final int activity_addcard = 2130968608;
    public static final int activity_cardlist_support = 2130968620;
    public static final int activity_help_protocal = 2130968649;
    public static final int activity_home = 2130968653;
    public static final int activity_identity_verify = 2130968656;
    public static final int activity_input_cardinfo = 2130968659;
    public static final int activity_input_pay_password = 2130968660;
    public static final int activity_micro_free_pwd = 2130968672;
    public static final int activity_modify_paypwd = 2130968676;
    public static final int activity_pay_help = 2130968688;
    public static final int activity_pay_result = 2130968690;
    public static final int activity_pay_setting = 2130968691;
    public static final int activity_scancode_pay_webview = 2130968706;
    public static final int activity_select_bankcard = 2130968707;
    public static final int activity_select_coupon = 2130968708;
    public static final int activity_select_coupon_layout = 2130968709;
    public static final int activity_select_micro_free_amount = 2130968710;
    public static final int activity_set_password = 2130968712;
    public static final int activity_verify_smscode = 2130968725;
    public static final int activity_webview = 2130968727;
    public static final int activity_welcome = 2130968728;
    /**
     * Row layouts for lists of bound cards, coupons and supported cards.
     */
    public static final int adapter_bindcard_item = 2130968730;
    public static final int adapter_coupon_item = 2130968731;
    public static final int adapter_supportcard_item = 2130968732;
    /**
     * Dialog and theme layouts carrying the chinaums_ prefix, including a fullscreen and a
     * pay-finish dialog variant.
     */
    public static final int chinaums_pospassport_blue_theme = 2130968740;
    public static final int chinaums_pospassport_blue_theme_1 = 2130968741;
    public static final int chinaums_pospassport_dialog = 2130968742;
    public static final int chinaums_pospassport_dialog_fullscreen = 2130968743;
    public static final int chinaums_pospassport_dialog_pay_finish = 2130968744;
    public static final int chinaums_pospassport_dialog_remind = 2130968745;
    public static final int chinaums_quickpay_dialog = 2130968746;
    public static final int chinaums_quickpay_dialog_new = 2130968747;
    /**
     * Generic dialog shells: one- and two-button forms, password entry and prompt dialogs.
     */
    public static final int common_dialog = 2130968748;
    public static final int common_dialog_single_button = 2130968752;
    public static final int custom_number_picker = 2130968756;
    public static final int date_picker = 2130968758;
    public static final int date_picker_for_idcard_recognition = 2130968760;
    public static final int dialog_confirm_no_title = 2130968777;
    public static final int dialog_contains_one_button = 2130968778;
    public static final int dialog_contains_one_button_with_title = 2130968779;
    public static final int dialog_contains_paypwd = 2130968780;
    public static final int dialog_contains_two_buttons = 2130968781;
    public static final int dialog_input_paypwd = 2130968783;
    public static final int dialog_online_pay_success_control = 2130968785;
    /**
     * Progress dialogs come in plain, blue, rotation and cancelable variants. The suffix names the
     * variant.
     */
    public static final int dialog_progressbar = 2130968788;
    public static final int dialog_progressbar_blue = 2130968789;
    public static final int dialog_progressbar_can_cancel = 2130968790;
    public static final int dialog_progressbar_rotation_style = 2130968792;
    public static final int dialog_progressbar_rotation_style_blue = 2130968793;
    public static final int dialog_progressbar_rotation_style_blue_special = 2130968795;
    public static final int dialog_progressbar_rotation_style_can_cancel = 2130968796;
    public static final int dialog_prompt_one = 2130968799;
    public static final int dialog_seem_toast = 2130968800;
    /**
     * Item layouts for the remaining lists and form rows.
     */
    public static final int item_lv_select_micro_free_amount = 2130968853;
    public static final int layout_dialog_micro_free_input_pay_password = 2130968867;
    public static final int layout_item_coupon_list = 2130968875;
    public static final int layout_item_coupon_list_disable_diver = 2130968876;
    public static final int layout_item_icon_normal_text = 2130968877;
    public static final int layout_item_install_list = 2130968878;
    public static final int layout_item_normal_text = 2130968879;
    public static final int layout_item_right_edit = 2130968880;
    public static final int layout_pay_header = 2130968884;
    public static final int page_pay = 2130968927;
    public static final int pay_type_list_item = 2130968928;
    public static final int select_coupon_page = 2130968941;
    public static final int select_enable_coupon_page = 2130968945;
    public static final int temp_trusty_devices = 2130968951;
    public static final int temp_trusty_devices_item = 2130968952;
    public static final int unionpay_plug_title_layout = 2130968955;

    /**
     * Every member is static, so an instance carries no state.
     */
    public R$layout() {
    }
}
