/*
 * Holds a table of named int keys for the com.chinaums.pppay package, one public static final
 * constant per name, with no methods and no state beyond these values. Other code picks an entry
 * by naming a field here. Because each field is a compile-time constant, the compiler copies its
 * number into every class that uses it instead of reading it at run time. The values rise strictly
 * from the first field to the last, so no two names share a number, though the gaps between
 * neighbours vary.
 */
package com.chinaums.pppay;

/**
 * The class is final and declares no constructor, so the implicit public constructor exists, but
 * an instance would carry nothing; every use goes through the static fields.
 */
public final class R$string {

	/**
	 * Editing any value here without recompiling every class that refers to it leaves those
	 * classes holding the old number, since constant fields are inlined. The same property lets
	 * these fields serve as case labels in a switch, where the strictly rising values keep labels
	 * from colliding.
	 */
	public static final int Set_free_password_threshold_success = 2131230741;
	public static final int action_settings = 2131230755;
	public static final int app_name = 2131230781;
	public static final int bank_of_card = 2131230794;
	public static final int brokerage = 2131230806;
	public static final int call_ums_support = 2131230810;
	/**
	 * cancel (2131230811), cancel_coupon (2131230812), giveup (2131230968) and param_cancel
	 * (2131231271) are separate constants with separate values, so choosing a neighbour by a
	 * similar name selects a different entry.
	 */
	public static final int cancel = 2131230811;
	public static final int cancel_coupon = 2131230812;
	public static final int card_title = 2131230823;
	public static final int check_response_error = 2131230861;
	public static final int code_count_down_remind_end = 2131230876;
	public static final int code_count_down_remind_start = 2131230877;
	public static final int code_count_down_update_toast_more = 2131230878;
	public static final int comunication_error = 2131230886;
	/**
	 * confirm, confirm_pay and confirm_to_pay hold 2131230887, 2131230888 and 2131230890. They are
	 * distinct keys even though the names overlap.
	 */
	public static final int confirm = 2131230887;
	public static final int confirm_pay = 2131230888;
	public static final int confirm_to_pay = 2131230890;
	public static final int connect_error = 2131230891;
	public static final int connect_internet = 2131230892;
	public static final int connect_internet_special = 2131230895;
	public static final int connect_timeout = 2131230897;
	public static final int coupon_amount_txt = 2131230902;
	public static final int coupon_tab_title_enable = 2131230904;
	public static final int coupon_tab_title_expired = 2131230905;
	public static final int coupon_tab_title_used = 2131230906;
	public static final int default_pay_type = 2131230918;
	public static final int device_default_name = 2131230921;
	public static final int device_item_default_time = 2131230922;
	public static final int device_other = 2131230923;
	public static final int device_running = 2131230924;
	public static final int empty_response = 2131230932;
	public static final int enter_scancode_web_page_title = 2131230933;
	/**
	 * err_auth_dented through err_user_cancel form one unbroken run of thirteen values, 2131230935
	 * to 2131230947, in the same order as they are listed. Any value outside that range is not one
	 * of these thirteen.
	 */
	public static final int err_auth_dented = 2131230935;
	public static final int err_ban = 2131230936;
	public static final int err_client_uninstall = 2131230937;
	public static final int err_comm = 2131230938;
	public static final int err_ok = 2131230939;
	public static final int err_order_duplicate = 2131230940;
	public static final int err_order_process = 2131230941;
	public static final int err_param = 2131230942;
	public static final int err_pay_fail = 2131230943;
	public static final int err_sent_fail = 2131230944;
	public static final int err_unknow = 2131230945;
	public static final int err_unsupport = 2131230946;
	public static final int err_user_cancel = 2131230947;
	public static final int exit = 2131230953;
	/**
	 * findNewVersion and findNewVersion_must differ only by the suffix and hold adjacent values,
	 * 2131230957 and 2131230958.
	 */
	public static final int findNewVersion = 2131230957;
	public static final int findNewVersion_must = 2131230958;
	public static final int forget_pwd = 2131230960;
	public static final int give_up_pay = 2131230966;
	public static final int give_up_pay_title = 2131230967;
	public static final int giveup = 2131230968;
	public static final int hello_world = 2131230977;
	public static final int home_page_bind_card = 2131230998;
	public static final int home_page_detail = 2131230999;
	public static final int home_page_devices = 2131231000;
	public static final int innerconfig_error = 2131231010;
	public static final int input_password = 2131231017;
	public static final int input_username = 2131231021;
	public static final int install_tile = 2131231023;
	public static final int label_version = 2131231028;
	/**
	 * Field names are case-sensitive identifiers. loadingError, location_GPS_disable_prompt and
	 * similar names mix capitals with underscores and must be written exactly as declared.
	 */
	public static final int loading = 2131231035;
	public static final int loadingError = 2131231036;
	public static final int location_GPS_disable_confirmBt = 2131231042;
	public static final int location_GPS_disable_prompt = 2131231043;
	public static final int location_GPS_disable_title = 2131231044;
	public static final int location_get_fail_prompt = 2131231045;
	public static final int location_get_fail_prompt_select = 2131231046;
	public static final int location_get_fail_title = 2131231047;
	public static final int login_btn = 2131231050;
	public static final int login_forget_password = 2131231054;
	public static final int login_password_hint = 2131231059;
	public static final int login_register = 2131231060;
	public static final int login_username_hint = 2131231066;
	public static final int merchantId_empty_prompt = 2131231080;
	public static final int merchantUserId_empty_prompt = 2131231081;
	public static final int mobile_empty_prompt = 2131231085;
	public static final int mobile_error_prompt = 2131231086;
	public static final int net_request_error = 2131231123;
	public static final int no_period = 2131231139;
	public static final int offline_nfc_prompt = 2131231157;
	public static final int offline_pay_prompt = 2131231158;
	public static final int open_nfc_prompt = 2131231259;
	public static final int order_amount = 2131231261;
	public static final int order_amount_install = 2131231262;
	public static final int order_number = 2131231263;
	public static final int organization_confirm = 2131231264;
	public static final int page_pay_read_default_num = 2131231268;
	public static final int page_pay_text_title = 2131231269;
	public static final int page_pay_title = 2131231270;
	public static final int param_cancel = 2131231271;
	public static final int param_fault = 2131231272;
	public static final int param_success = 2131231273;
	public static final int params_empty_prompt = 2131231274;
	public static final int password_input = 2131231279;
	public static final int pay_again = 2131231281;
	public static final int pay_amount = 2131231282;
	public static final int pay_code = 2131231286;
	public static final int pay_code_order_state_paying_loading_title = 2131231287;
	public static final int pay_code_update_err_default_title = 2131231288;
	public static final int pay_code_used_dialog_dialog_return = 2131231289;
	public static final int pay_code_used_dialog_pay_again = 2131231290;
	public static final int pay_code_used_dialog_title = 2131231291;
	public static final int pay_query = 2131231294;
	public static final int pay_remind = 2131231295;
	public static final int pay_success_dialog_finish = 2131231297;
	public static final int pay_success_dialog_no_receipt = 2131231298;
	public static final int pay_success_dialog_pay_again = 2131231299;
	public static final int pay_success_dialog_title = 2131231300;
	public static final int pay_success_online_dialog_return = 2131231301;
	public static final int pay_success_online_dialog_title = 2131231302;
	public static final int pay_way = 2131231304;
	/**
	 * The digits ending pos_pay_status_0000 through pos_pay_status_1019 belong only to the
	 * identifiers. The four values are 2131231366 to 2131231369, so matching a status code against
	 * these fields needs its own code-to-field mapping rather than arithmetic on the digits.
	 */
	public static final int pos_pay_status_0000 = 2131231366;
	public static final int pos_pay_status_1000 = 2131231367;
	public static final int pos_pay_status_1011 = 2131231368;
	public static final int pos_pay_status_1019 = 2131231369;
	public static final int pos_pwd_display_yiqianbao = 2131231370;
	/**
	 * From here to ppplugin_yes_prompt the ppplugin_ names run from 2131231371 to 2131231584. The
	 * only value skipped is 2131231381, which falls between ppplugin_add_card_username_hint and
	 * ppplugin_add_cardnum_title.
	 */
	public static final int ppplugin_accountpay_prompt = 2131231371;
	public static final int ppplugin_accountpay_prompt_unable = 2131231372;
	public static final int ppplugin_add_card_input_prompt = 2131231373;
	public static final int ppplugin_add_card_input_wrong_prompt = 2131231374;
	public static final int ppplugin_add_card_num_prompt = 2131231375;
	public static final int ppplugin_add_card_supportcard_credit = 2131231376;
	public static final int ppplugin_add_card_supportcard_debit = 2131231377;
	public static final int ppplugin_add_card_supportcard_prepaid = 2131231378;
	public static final int ppplugin_add_card_supportcard_prompt = 2131231379;
	public static final int ppplugin_add_card_username_hint = 2131231380;
	public static final int ppplugin_add_cardnum_title = 2131231382;
	public static final int ppplugin_addcard_cardnum_hint = 2131231383;
	public static final int ppplugin_addcard_keepcard_prompt = 2131231384;
	public static final int ppplugin_addcard_notice_prompt = 2131231385;
	public static final int ppplugin_bindcard_add_prompt = 2131231386;
	public static final int ppplugin_bindcard_empty_prompt = 2131231387;
	public static final int ppplugin_bindcard_success_prompt = 2131231388;
	public static final int ppplugin_bindphone_prompt = 2131231389;
	public static final int ppplugin_brackets_prompt_left = 2131231390;
	public static final int ppplugin_brackets_prompt_right = 2131231391;
	public static final int ppplugin_card_notfit_name_prompt = 2131231392;
	public static final int ppplugin_card_notfit_name_prompt_beijing_bank = 2131231393;
	public static final int ppplugin_cardinfo_card_prompt_after = 2131231394;
	public static final int ppplugin_cardinfo_card_prompt_front = 2131231395;
	public static final int ppplugin_cardname_empty_prompt = 2131231396;
	public static final int ppplugin_cardphonenum_empty_prompt = 2131231397;
	public static final int ppplugin_cardphonenum_error_prompt = 2131231398;
	public static final int ppplugin_cardtail_prompt = 2131231399;
	public static final int ppplugin_certno_empty_prompt = 2131231400;
	public static final int ppplugin_certno_error_prompt = 2131231401;
	public static final int ppplugin_checkcard_fail_prompt = 2131231402;
	public static final int ppplugin_codepage_title = 2131231403;
	public static final int ppplugin_confirm_pwd_empty_prompt = 2131231404;
	public static final int ppplugin_confirm_pwd_hint = 2131231405;
	public static final int ppplugin_confirm_pwd_length_prompt = 2131231406;
	public static final int ppplugin_confirm_pwd_prompt = 2131231407;
	public static final int ppplugin_cvn2_empty_prompt = 2131231408;
	public static final int ppplugin_cvn2_length_error_prompt = 2131231409;
	public static final int ppplugin_device_delete_prompt = 2131231410;
	public static final int ppplugin_dialog_amount = 2131231411;
	public static final int ppplugin_dialog_amount_description = 2131231412;
	public static final int ppplugin_dialog_animation_click_title = 2131231413;
	public static final int ppplugin_dialog_animation_click_title_desc = 2131231414;
	public static final int ppplugin_dialog_animation_click_title_end = 2131231415;
	public static final int ppplugin_dialog_animation_click_title_start = 2131231416;
	public static final int ppplugin_dialog_animation_title = 2131231417;
	public static final int ppplugin_dialog_card = 2131231418;
	public static final int ppplugin_dialog_count_down = 2131231419;
	public static final int ppplugin_dialog_count_down_display = 2131231420;
	public static final int ppplugin_dialog_not_parkcard_hint = 2131231421;
	public static final int ppplugin_dialog_pay = 2131231422;
	public static final int ppplugin_dialog_purse_app_not_installed_yiqianbao = 2131231423;
	public static final int ppplugin_dialog_purse_bankcode_error = 2131231424;
	public static final int ppplugin_dialog_purse_not_get_pwdinfo_yiqianbao = 2131231425;
	public static final int ppplugin_dialog_purse_not_right_yiqianbao = 2131231426;
	public static final int ppplugin_dialog_title = 2131231427;
	public static final int ppplugin_disable_coupon_prompt = 2131231428;
	public static final int ppplugin_firstvisit_no_network_prompt = 2131231429;
	public static final int ppplugin_fittable_bankcardlist_title = 2131231430;
	public static final int ppplugin_flag_dollar = 2131231431;
	public static final int ppplugin_flag_rmb = 2131231432;
	public static final int ppplugin_forget_password_prompt = 2131231433;
	public static final int ppplugin_forget_pos_password_prompt = 2131231434;
	public static final int ppplugin_forgetpwd_prompt = 2131231435;
	public static final int ppplugin_get_prompt = 2131231436;
	public static final int ppplugin_get_smsverify_fail = 2131231437;
	public static final int ppplugin_get_smsverify_ok = 2131231438;
	public static final int ppplugin_getsmscode_ok_prompt = 2131231439;
	public static final int ppplugin_getstringcode_error_prompt = 2131231440;
	public static final int ppplugin_giveup_pay_prompt = 2131231441;
	public static final int ppplugin_gotoset_network_prompt = 2131231442;
	public static final int ppplugin_idverify_new_register = 2131231443;
	public static final int ppplugin_idverify_title = 2131231444;
	public static final int ppplugin_if_giveup_app_or_bindcard_prompt = 2131231445;
	public static final int ppplugin_if_giveup_app_prompt = 2131231446;
	public static final int ppplugin_if_giveup_bindcard = 2131231447;
	public static final int ppplugin_if_giveup_pay = 2131231448;
	public static final int ppplugin_if_giveup_pay_prompt = 2131231449;
	public static final int ppplugin_input_agreement_and_read_check_prompt = 2131231450;
	public static final int ppplugin_input_agreement_check_prompt = 2131231451;
	public static final int ppplugin_input_agreement_link_prompt = 2131231452;
	public static final int ppplugin_input_bankcard_mobile_hint = 2131231453;
	public static final int ppplugin_input_cardinfo_cardcvn2_input_prompt = 2131231454;
	public static final int ppplugin_input_cardinfo_cardcvn2_prompt = 2131231455;
	public static final int ppplugin_input_cardinfo_cardpwd_hint = 2131231456;
	public static final int ppplugin_input_cardinfo_cardpwd_prompt = 2131231457;
	public static final int ppplugin_input_cardinfo_cardtype_prompt = 2131231458;
	public static final int ppplugin_input_cardinfo_certid_hint = 2131231459;
	public static final int ppplugin_input_cardinfo_certid_prompt = 2131231460;
	public static final int ppplugin_input_cardinfo_phonenum_hint = 2131231461;
	public static final int ppplugin_input_cardinfo_phonenum_prompt = 2131231462;
	public static final int ppplugin_input_cardinfo_title = 2131231463;
	public static final int ppplugin_input_cardinfo_username_hint = 2131231464;
	public static final int ppplugin_input_cardinfo_username_prompt = 2131231465;
	public static final int ppplugin_input_cardinfo_validatetime_hint = 2131231466;
	public static final int ppplugin_input_cardinfo_validatetime_month_prompt = 2131231467;
	public static final int ppplugin_input_cardinfo_validatetime_prompt = 2131231468;
	public static final int ppplugin_input_cardinfo_validatetime_year_prompt = 2131231469;
	public static final int ppplugin_input_quickpayagreement_link_prompt = 2131231470;
	public static final int ppplugin_input_smscode_title = 2131231471;
	public static final int ppplugin_inputcard_service_activation_hint = 2131231472;
	public static final int ppplugin_inputcard_service_activation_huaxia_hint = 2131231473;
	/**
	 * Despite the suffix, this field holds an int key like its neighbours and carries no link text
	 * of its own.
	 */
	public static final int ppplugin_inputcard_service_activation_url = 2131231474;
	public static final int ppplugin_inputcardinfo_error_prompt = 2131231475;
	public static final int ppplugin_inputpaypwd_pos_prompt = 2131231476;
	public static final int ppplugin_inputpaypwd_prompt = 2131231477;
	public static final int ppplugin_inputpwddialog_accbalance_prompt = 2131231478;
	public static final int ppplugin_inputpwddialog_coupon_prompt = 2131231479;
	public static final int ppplugin_inputpwddialog_title_prompt = 2131231480;
	public static final int ppplugin_inputpwddialog_title_pwd = 2131231481;
	public static final int ppplugin_inputpwddialog_title_pwd_yiqianbao = 2131231482;
	public static final int ppplugin_inputpwddialog_title_verify = 2131231483;
	public static final int ppplugin_inputpwddialog_update_seed_prompt = 2131231484;
	public static final int ppplugin_microfreepwd_amount_prompt = 2131231485;
	public static final int ppplugin_microfreepwd_prompt = 2131231486;
	public static final int ppplugin_microfreepwd_switchoff = 2131231487;
	public static final int ppplugin_microfreepwd_switchon = 2131231488;
	public static final int ppplugin_microfreepwd_use_prompt = 2131231489;
	public static final int ppplugin_microfreepwd_use_prompt_left = 2131231490;
	public static final int ppplugin_microfreepwd_use_prompt_right = 2131231491;
	public static final int ppplugin_modifypaypwd_ok = 2131231492;
	public static final int ppplugin_modifypwd_confirm_empty = 2131231493;
	public static final int ppplugin_modifypwd_confirm_inputwrong = 2131231494;
	public static final int ppplugin_modifypwd_new_empty = 2131231495;
	public static final int ppplugin_modifypwd_new_hint = 2131231496;
	public static final int ppplugin_modifypwd_new_inputwrong = 2131231497;
	public static final int ppplugin_modifypwd_old_empty = 2131231498;
	public static final int ppplugin_modifypwd_old_hint = 2131231499;
	public static final int ppplugin_modifypwd_old_inputwrong = 2131231500;
	public static final int ppplugin_modifypwd_prompt = 2131231501;
	public static final int ppplugin_network_exception_prompt = 2131231502;
	public static final int ppplugin_new_pwd_prompt = 2131231503;
	public static final int ppplugin_next_prompt = 2131231504;
	public static final int ppplugin_no_network_prompt = 2131231505;
	public static final int ppplugin_no_prompt = 2131231506;
	public static final int ppplugin_no_supportcard_list = 2131231507;
	public static final int ppplugin_not_open_function_prompt = 2131231508;
	public static final int ppplugin_not_support_the_card = 2131231509;
	public static final int ppplugin_not_supportcard_prompt = 2131231510;
	public static final int ppplugin_notcheck_protocal_prompt = 2131231511;
	public static final int ppplugin_notdeal_network_prompt = 2131231512;
	public static final int ppplugin_old_pwd_prompt = 2131231513;
	public static final int ppplugin_onlinepay_timeout_prompt = 2131231514;
	public static final int ppplugin_password_empty_prompt = 2131231515;
	public static final int ppplugin_password_fail_prompt = 2131231516;
	public static final int ppplugin_password_input_hint = 2131231517;
	public static final int ppplugin_password_input_hint_yiqianbao = 2131231518;
	public static final int ppplugin_password_prompt = 2131231519;
	public static final int ppplugin_pay_page_title = 2131231520;
	public static final int ppplugin_pay_rightnow_prompt = 2131231521;
	public static final int ppplugin_payhelp_end_title = 2131231522;
	/**
	 * The seven passage constants (2131231523 to 2131231529) and the seven passage_title constants
	 * (2131231530 to 2131231536) form two consecutive runs in the same order. For N from 1 to 7,
	 * ppplugin_payhelp_passage_titleN is therefore exactly 7 greater than
	 * ppplugin_payhelp_passageN.
	 */
	public static final int ppplugin_payhelp_passage1 = 2131231523;
	public static final int ppplugin_payhelp_passage2 = 2131231524;
	public static final int ppplugin_payhelp_passage3 = 2131231525;
	public static final int ppplugin_payhelp_passage4 = 2131231526;
	public static final int ppplugin_payhelp_passage5 = 2131231527;
	public static final int ppplugin_payhelp_passage6 = 2131231528;
	public static final int ppplugin_payhelp_passage7 = 2131231529;
	public static final int ppplugin_payhelp_passage_title1 = 2131231530;
	public static final int ppplugin_payhelp_passage_title2 = 2131231531;
	public static final int ppplugin_payhelp_passage_title3 = 2131231532;
	public static final int ppplugin_payhelp_passage_title4 = 2131231533;
	public static final int ppplugin_payhelp_passage_title5 = 2131231534;
	public static final int ppplugin_payhelp_passage_title6 = 2131231535;
	public static final int ppplugin_payhelp_passage_title7 = 2131231536;
	public static final int ppplugin_payhelp_title = 2131231537;
	public static final int ppplugin_paypwd_empty_prompt = 2131231538;
	public static final int ppplugin_paypwd_format_error_prompt = 2131231539;
	public static final int ppplugin_paysetting_title = 2131231540;
	public static final int ppplugin_pw_text_newdevice_prompt = 2131231541;
	public static final int ppplugin_pw_text_prompt = 2131231542;
	public static final int ppplugin_pw_text_prompt_yiqianbao = 2131231543;
	public static final int ppplugin_pwd_empty_prompt = 2131231544;
	public static final int ppplugin_pwd_length_error_prompt = 2131231545;
	public static final int ppplugin_qmf_idcard_realname_title = 2131231546;
	public static final int ppplugin_query_supportcard_prompt = 2131231547;
	public static final int ppplugin_quick_pay_dialog_title = 2131231548;
	public static final int ppplugin_quickpay_agreement_prompt = 2131231549;
	public static final int ppplugin_re_get_prompt = 2131231550;
	public static final int ppplugin_real_name_prompt = 2131231551;
	public static final int ppplugin_realname_empty_prompt = 2131231552;
	public static final int ppplugin_register_or_real_success_prompt = 2131231553;
	public static final int ppplugin_remove_bindcard_ok = 2131231554;
	public static final int ppplugin_remove_bindcard_prompt = 2131231555;
	public static final int ppplugin_remove_bindcard_prompt_title = 2131231556;
	public static final int ppplugin_request_cardname_empty_hint = 2131231557;
	public static final int ppplugin_resetpaypwd_ok = 2131231558;
	public static final int ppplugin_save_userinfo_prompt = 2131231559;
	public static final int ppplugin_select_bankcard_title = 2131231560;
	public static final int ppplugin_select_coupon_expired_prompt = 2131231561;
	public static final int ppplugin_select_coupon_title = 2131231562;
	public static final int ppplugin_select_coupon_unused_prompt = 2131231563;
	public static final int ppplugin_select_coupon_used_prompt = 2131231564;
	public static final int ppplugin_session_timeout_prompt = 2131231565;
	public static final int ppplugin_set_password_title = 2131231566;
	public static final int ppplugin_set_pwd_hint = 2131231567;
	public static final int ppplugin_set_pwd_prompt = 2131231568;
	public static final int ppplugin_setting_prompt = 2131231569;
	public static final int ppplugin_sms_vertify_code_toast = 2131231570;
	public static final int ppplugin_smsphone_prompt_left = 2131231571;
	public static final int ppplugin_smsphone_prompt_right = 2131231572;
	public static final int ppplugin_smsverify_length_error = 2131231573;
	public static final int ppplugin_smsverify_prompt = 2131231574;
	public static final int ppplugin_supportbank_name_prompt = 2131231575;
	public static final int ppplugin_toast_dialog_pay_content = 2131231576;
	public static final int ppplugin_toast_dialog_send_content = 2131231577;
	public static final int ppplugin_update_card_list = 2131231578;
	public static final int ppplugin_user_agreement_prompt = 2131231579;
	public static final int ppplugin_validtime_empty_prompt = 2131231580;
	public static final int ppplugin_verify_prompt = 2131231581;
	public static final int ppplugin_verifycode_empty_prompt = 2131231582;
	public static final int ppplugin_webview_title_coupon = 2131231583;
	public static final int ppplugin_yes_prompt = 2131231584;
	public static final int preferential = 2131231585;
	public static final int quick_pay_merchant_order_id_used_title = 2131231595;
	public static final int quick_pay_merchant_order_info = 2131231596;
	public static final int quick_pay_orderid_null = 2131231597;
	public static final int quick_pay_password_input_hint = 2131231598;
	public static final int quick_pay_success = 2131231599;
	public static final int re_input = 2131231601;
	public static final int result_page_title = 2131231649;
	public static final int return_qmf = 2131231650;
	public static final int scancode_update_title = 2131231658;
	public static final int scancode_web_page_title_result = 2131231659;
	public static final int scancode_web_page_title_startpay = 2131231660;
	/**
	 * seed_due_error_info and seed_due_pos_error_info are adjacent values, 2131231674 and
	 * 2131231675. Swapping one for the other compiles without complaint but selects the other
	 * entry.
	 */
	public static final int seed_due_error_info = 2131231674;
	public static final int seed_due_pos_error_info = 2131231675;
	public static final int select_pay_amount_above = 2131231677;
	public static final int select_pay_type = 2131231678;
	public static final int select_pay_type_dialog_confirm = 2131231679;
	public static final int select_pay_type_dialog_text = 2131231680;
	public static final int server_exception = 2131231682;
	public static final int service_name = 2131231683;
	public static final int session_timeout = 2131231686;
	public static final int sign_empty_prompt = 2131231701;
	public static final int statuecode_empty_prompt = 2131231711;
	public static final int statuecode_error_prompt = 2131231712;
	/**
	 * stopUpGrade (2131231714) and upGrade (2131231790) are unrelated by value even though one
	 * name contains the other.
	 */
	public static final int stopUpGrade = 2131231714;
	public static final int switch_nfc_pay = 2131231718;
	public static final int switch_scancode_pay = 2131231719;
	/**
	 * Like every field here, tel_number_ums holds an int key and contains no digits of a phone
	 * number itself.
	 */
	public static final int tel_number_ums = 2131231720;
	public static final int timer_count_down_str_tail = 2131231745;
	public static final int tips_install_alipay = 2131231747;
	public static final int title_activity_activity_pay_result = 2131231748;
	public static final int title_activity_activity_select_install = 2131231749;
	public static final int toast_dialog_no_bindcard = 2131231760;
	public static final int toast_dialog_no_bindcard_poshint = 2131231761;
	public static final int toast_dialog_view_pay_content = 2131231762;
	public static final int token_empty_prompt = 2131231763;
	public static final int trade_password_error = 2131231765;
	public static final int upGrade = 2131231790;
	/**
	 * updateContent holds the largest value, 2131231791. A constant added after it keeps the
	 * strictly rising order only if its value is larger still.
	 */
	public static final int updateContent = 2131231791;
}
