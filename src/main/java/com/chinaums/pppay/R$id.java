/*
 * Maps each name to a fixed int value in one public final class made only of public static final
 * int fields, with no methods, no instance state and no code that runs. Callers read a value as
 * R$id.name. Each field is a constant variable set from an int literal, so the compiler copies the
 * value into every class that names it. A changed value therefore reaches a caller only after that
 * caller is recompiled. Fields are listed sorted by name in character-code order, while their
 * values are not sorted.
 */
package com.chinaums.pppay;

/**
 * The '$' is a legal identifier character, and javac uses the same Outer$Inner form as the binary
 * name of a nested class. So this top-level class would clash with a nested class id declared
 * inside a class R of this package. No constructor is declared, so Java supplies a public
 * no-argument one. An instance holds nothing useful, since every member is static and read through
 * the class name.
 */
public final class R$id {

		/**
		 * Every value fits in an int. The largest listed, 2131690872 for uptl_addcard, is below
		 * Integer.MAX_VALUE of 2147483647, and the smallest, 2131689612 for title, is 1260 lower.
		 * Because each field is final and initialized from a literal, any of them can serve as a
		 * case label in a switch. The compiler rejects a switch whose labels name two fields
		 * holding the same value.
		 */
		public final static int all_page = 2131689959;
		public final static int amount = 2131690315;
		public final static int animation_container = 2131690308;
		public final static int animation_pos_bg = 2131690309;
		public final static int animation_user_bg = 2131690310;
		public final static int back = 2131690418;
		public final static int bank_name_layout = 2131690117;
		public final static int bindCard_balance_able = 2131690245;
		public final static int bindCard_balance_able_lay = 2131690244;
		public final static int bindCard_banklogo = 2131690238;
		public final static int bindCard_coupon_tv = 2131690242;
		public final static int bindCard_item_arrow_img = 2131690246;
		public final static int bindCard_item_layout = 2131690239;
		public final static int bindCard_item_layout_root = 2131690237;
		public final static int bindCard_name_and_cardtype = 2131690240;
		public final static int bindCard_name_and_cardtype_tv = 2131690241;
		public final static int bindCard_tail_text = 2131690243;
		/**
		 * bn_dialog_prompt_ob sorts before bnt_dialog_next because, after the shared "bn", '_'
		 * (95) comes before 't' (116). A new name keeps the listing sorted only if it is placed by
		 * these character codes, not by word meaning.
		 */
		public final static int bn_dialog_prompt_ob = 2131690420;
		public final static int bnt_dialog_next = 2131690398;
		public final static int bt_confirm = 2131689675;
		public final static int bt_confirm_to_pay = 2131690354;
		/**
		 * btnDialogCancel and btnDialogOK come before btn_cancel because uppercase 'D' (68) is
		 * lower than '_' (95). Mixed-case names therefore do not group with their lowercase,
		 * underscore-separated neighbours in this listing.
		 */
		public final static int btnDialogCancel = 2131690385;
		public final static int btnDialogOK = 2131690380;
		public final static int btnPosDialogCancel = 2131690323;
		public final static int btnPosDialogOK = 2131690324;
		public final static int btn_cancel = 2131690355;
		public final static int btn_cancel_layout = 2131690839;
		public final static int btn_control_layout = 2131690401;
		public final static int btn_finish_layout = 2131690402;
		public final static int btn_ok = 2131690357;
		public final static int card_and_nfc_Container = 2131690297;
		public final static int card_info = 2131690320;
		public final static int card_info_container = 2131690318;
		public final static int card_info_icon = 2131690319;
		public final static int cb_choiced = 2131690595;
		public final static int cb_install_select = 2131690602;
		public final static int cb_select = 2131690556;
		public final static int change_bt_img = 2131690303;
		public final static int check_box = 2131690792;
		/**
		 * codeTitle sorts ahead of code_content because 'T' (84) precedes '_' (95). The other
		 * code_ names follow, even though codeTitle's value 2131690291 lies between theirs.
		 */
		public final static int codeTitle = 2131690291;
		public final static int code_content = 2131690292;
		public final static int code_fullscreen_image = 2131690286;
		public final static int code_fullscreen_layout = 2131690285;
		public final static int code_fullscreen_text = 2131690287;
		public final static int codecontainer_layout = 2131690290;
		public final static int confirm_pay = 2131690789;
		public final static int content = 2131690131;
		public final static int count_down = 2131690317;
		public final static int count_down_container = 2131690294;
		public final static int count_down_img = 2131690316;
		public final static int countdownTime = 2131690293;
		public final static int coupon_btn_cancel = 2131690840;
		public final static int coupon_exp_date = 2131690251;
		public final static int coupon_layout = 2131690193;
		public final static int coupon_list_layout = 2131690837;
		public final static int coupon_listview = 2131690838;
		public final static int coupon_merchant = 2131690249;
		public final static int coupon_right_arrow_layout = 2131690248;
		public final static int coupon_use_rule = 2131690250;
		public final static int coupon_value = 2131690247;
		public final static int credit_card_layout = 2131690182;
		public final static int credit_card_listview = 2131690183;
		public final static int day = 2131690364;
		public final static int debit_card_layout = 2131690184;
		public final static int debit_card_listview = 2131690185;
		public final static int decrement = 2131690361;
		public final static int device_model = 2131690856;
		public final static int dialog_amount_layout = 2131690331;
		public final static int dialog_btn_cancel = 2131690397;
		public final static int dialog_btn_confirm = 2131690337;
		public final static int dialog_btn_count_down = 2131690336;
		public final static int dialog_btn_finish = 2131690403;
		public final static int dialog_close_img = 2131690391;
		public final static int dialog_content_textview = 2131690379;
		public final static int dialog_content_title = 2131690381;
		public final static int dialog_coupondesc_layout = 2131690328;
		public final static int dialog_header_layout = 2131690387;
		/**
		 * This value, 2131689962, sits inside an unbroken run from 2131689914, for
		 * ppplugin_input_cardinfo_cardtype_layout, up to 2131689970, for tv_paswd_forget. Every
		 * integer in that range is used by exactly one name listed here. The run takes in names
		 * scattered across the whole alphabetical listing, such as helpImg 2131689944, tvTipsTitle
		 * 2131689946 and all_page 2131689959.
		 */
		public final static int dialog_input_password = 2131689962;
		public final static int dialog_inputpwd_carddesc_downline = 2131690396;
		public final static int dialog_inputpwd_carddesc_layout = 2131690395;
		public final static int dialog_inputpwd_coupondesc_layout = 2131690322;
		public final static int dialog_inputpwd_coupondesc_topline = 2131690321;
		public final static int dialog_inputpwd_desc_layout = 2131690393;
		public final static int dialog_inputpwd_layout = 2131689961;
		public final static int dialog_inputpwd_promptdesc_tv = 2131690394;
		public final static int dialog_inputpwd_title_downline = 2131690392;
		public final static int dialog_mobile_tv = 2131690390;
		public final static int dialog_pwd_cancel = 2131690383;
		public final static int dialog_pwd_confirm = 2131690384;
		public final static int dialog_title_layout = 2131690388;
		public final static int dialog_title_tv = 2131690347;
		public final static int dialog_title_tv_layout = 2131690346;
		public final static int expired_coupon_btn = 2131690188;
		public final static int expired_coupon_btn_line = 2131690191;
		public final static int first_layout = 2131689891;
		public final static int first_split_line = 2131690790;
		public final static int first_time = 2131690859;
		public final static int hce_finish_img = 2131690338;
		public final static int helpImg = 2131689944;
		public final static int help_webview = 2131689879;
		public final static int home_otherbusiness_item_btn = 2131690858;
		public final static int home_otherbusiness_item_btn_layout = 2131690857;
		public final static int imageView1 = 2131690536;
		/**
		 * increment 2131690359, numpicker_input 2131690360, decrement 2131690361, month
		 * 2131690362, year 2131690363 and day 2131690364 form a consecutive run. By value their
		 * order is increment, numpicker_input, decrement, month, year, day, which differs from
		 * where each sits alphabetically here.
		 */
		public final static int increment = 2131690359;
		public final static int input_bankcard_basicinfo_layout = 2131689931;
		public final static int input_bankcard_empty_layout = 2131689930;
		public final static int input_bankcard_line_below_cardpwd = 2131689939;
		public final static int input_bankcardinfo_all_layout = 2131689919;
		/**
		 * input_pwd1 through input_pwd6 hold the consecutive values 2131689964 to 2131689969.
		 * Arithmetic across them, for example input_pwd1 + 2 giving 2131689966, which equals
		 * input_pwd3, holds only while the six literals stay consecutive. Nothing in this class
		 * ties them together, so editing one literal breaks such a relation without any compile
		 * error.
		 */
		public final static int input_pwd1 = 2131689964;
		public final static int input_pwd2 = 2131689965;
		public final static int input_pwd3 = 2131689966;
		public final static int input_pwd4 = 2131689967;
		public final static int input_pwd5 = 2131689968;
		public final static int input_pwd6 = 2131689969;
		public final static int iv_back = 2131689960;
		public final static int iv_bind_card = 2131689893;
		public final static int iv_coupon_right_arrow = 2131690329;
		public final static int iv_home_page_detail = 2131689895;
		public final static int iv_home_page_devices = 2131689898;
		public final static int iv_pay_cancel = 2131690325;
		public final static int iv_pay_result_icon = 2131690110;
		public final static int iv_pay_way_right_arrow = 2131690327;
		public final static int iv_pos_cancel = 2131690389;
		public final static int iv_pos_pos_tong_logo = 2131690326;
		public final static int last_split_line = 2131690794;
		public final static int layout_amount = 2131690350;
		public final static int layout_choiced = 2131690594;
		public final static int layout_coupon_value = 2131690590;
		public final static int layout_forget_passord_hit = 2131689695;
		public final static int layout_free_amount = 2131690034;
		public final static int layout_input_paypwd = 2131689963;
		public final static int layout_item_forgetpwd_layout = 2131690128;
		public final static int layout_item_mobile_layout = 2131690122;
		public final static int layout_item_modifypwd_layout = 2131690130;
		public final static int layout_item_normal_icon = 2131690596;
		public final static int layout_item_normal_rightarrow = 2131690599;
		public final static int layout_item_normaltext_left = 2131690597;
		public final static int layout_item_normaltext_middle = 2131690598;
		public final static int layout_item_pwd_change_line = 2131690129;
		public final static int layout_item_rightedit_clear = 2131690606;
		public final static int layout_item_rightedit_left = 2131690603;
		public final static int layout_item_rightedit_middle = 2131690604;
		public final static int layout_item_rightedit_right_arrow = 2131690605;
		public final static int layout_item_username_layout = 2131690121;
		public final static int layout_micro_freepwd_rightarrow = 2131690125;
		public final static int layout_micro_freepwd_set = 2131690123;
		public final static int layout_micro_freepwd_switch = 2131690126;
		public final static int layout_micro_freepwd_text = 2131690124;
		public final static int layout_order_from = 2131690348;
		public final static int layout_pay_header = 2131690614;
		public final static int layout_pwd_settings_layout = 2131690127;
		public final static int layout_root = 2131689890;
		public final static int layout_sum = 2131690334;
		public final static int left_button = 2131690377;
		public final static int line_vertical = 2131690356;
		public final static int linearLayout1 = 2131690786;
		public final static int liner_bind_card = 2131689892;
		public final static int liner_detail = 2131689894;
		public final static int liner_devices = 2131689897;
		public final static int listview = 2131690788;
		public final static int loadRootView = 2131690415;
		public final static int lv = 2131689674;
		/**
		 * Thirteen names hold the consecutive values 2131690782 to 2131690794. In value order they
		 * are read_num, pos_info_layout, merchant_id, pos_id, linearLayout1, text_title, listview,
		 * confirm_pay, first_split_line, type_name, check_box, split_line and last_split_line.
		 * Alphabetically they are spread from check_box near the top to type_name near the end.
		 */
		public final static int merchant_id = 2131690784;
		/**
		 * micro_freepwd_checkbox_img 2131690032 belongs to a short run with
		 * ppplugin_microfreepwd_use_prompt 2131690031, micro_freepwd_prompt_text 2131690033,
		 * layout_free_amount 2131690034 and tv_free_amount 2131690035. Its name shares no prefix
		 * with some of those members, so its neighbours by value are found only by comparing
		 * literals.
		 */
		public final static int micro_freepwd_checkbox_img = 2131690032;
		public final static int micro_freepwd_prompt_text = 2131690033;
		public final static int month = 2131690362;
		public final static int msg = 2131690417;
		public final static int msg_dilaog_peompt_ob = 2131690419;
		public final static int nfcBt = 2131690300;
		public final static int nfcBtTitle = 2131690299;
		public final static int nfcLayout = 2131690298;
		public final static int nfc_switch_checkbox_img = 2131690301;
		public final static int numpicker_input = 2131690360;
		public final static int offline_pay_prompt = 2131690296;
		public final static int origAmt = 2131690116;
		public final static int origAmtDesc = 2131690351;
		public final static int other_device_list = 2131690855;
		public final static int pay_amount = 2131690133;
		public final static int pay_help_icon = 2131690313;
		public final static int pay_send_content = 2131690339;
		public final static int pay_title = 2131690312;
		public final static int pos_icon = 2131690295;
		public final static int pos_id = 2131690785;
		public final static int pos_info_layout = 2131690783;
		public final static int pos_tong_logo = 2131690236;
		public final static int posplugin_forget_pwd_prompt = 2131689911;
		public final static int posplugin_get_verifycode_btn = 2131689907;
		public final static int posplugin_id_verify_btn_next = 2131689912;
		public final static int posplugin_input_smsphone_prompt = 2131689904;
		public final static int posplugin_password_input = 2131689910;
		public final static int posplugin_password_prompt = 2131689909;
		public final static int posplugin_smsverify_input = 2131689908;
		public final static int posplugin_smsverify_layout = 2131689905;
		public final static int posplugin_smsverify_prompt = 2131689906;
		public final static int ppplugin_add_card_supportcard_credit_tv = 2131689761;
		public final static int ppplugin_add_card_supportcard_debit_tv = 2131689762;
		public final static int ppplugin_add_card_supportcard_tv = 2131689697;
		public final static int ppplugin_add_cardnum_btn_next = 2131689698;
		public final static int ppplugin_add_cardnum_input = 2131689693;
		public final static int ppplugin_add_cardnum_prompt = 2131689692;
		public final static int ppplugin_addcard_savedname_edit = 2131689691;
		public final static int ppplugin_addcard_savedname_layout = 2131689689;
		public final static int ppplugin_addcard_savedname_prompt = 2131689690;
		public final static int ppplugin_confirmpwd_edit = 2131690198;
		public final static int ppplugin_dialog_input_password = 2131690382;
		public final static int ppplugin_get_verifycode_again_btn = 2131690227;
		public final static int ppplugin_input_bankcard_activation_hint = 2131689945;
		public final static int ppplugin_input_bankcard_service_activation_hint = 2131689943;
		public final static int ppplugin_input_card_clear_img = 2131689694;
		public final static int ppplugin_input_cardinfo_agree_contract_layout = 2131689954;
		public final static int ppplugin_input_cardinfo_agreement_btn = 2131689956;
		public final static int ppplugin_input_cardinfo_agreement_checkbox = 2131689955;
		public final static int ppplugin_input_cardinfo_banklogo = 2131689916;
		public final static int ppplugin_input_cardinfo_cardcvn2_edit = 2131689928;
		public final static int ppplugin_input_cardinfo_cardcvn2_layout = 2131689926;
		public final static int ppplugin_input_cardinfo_cardcvn2_text = 2131689927;
		public final static int ppplugin_input_cardinfo_cardname = 2131689917;
		public final static int ppplugin_input_cardinfo_cardpwd = 2131689938;
		/**
		 * ppplugin_input_cardinfo_cardpwd_layout 2131689936, ppplugin_input_cardinfo_cardpwd_text
		 * 2131689937 and ppplugin_input_cardinfo_cardpwd 2131689938 are consecutive. So are
		 * input_bankcard_line_below_cardpwd at 2131689939 and
		 * ppplugin_input_cardinfo_phonenum_layout at 2131689940, even though those two names sort
		 * far apart. Shared name prefixes here do not guarantee adjacent values, and the reverse
		 * also holds.
		 */
		public final static int ppplugin_input_cardinfo_cardpwd_layout = 2131689936;
		public final static int ppplugin_input_cardinfo_cardpwd_text = 2131689937;
		public final static int ppplugin_input_cardinfo_cardtype = 2131689918;
		public final static int ppplugin_input_cardinfo_cardtype_layout = 2131689914;
		public final static int ppplugin_input_cardinfo_cardtype_prompt = 2131689915;
		public final static int ppplugin_input_cardinfo_certid = 2131689935;
		public final static int ppplugin_input_cardinfo_certid_layout = 2131689932;
		public final static int ppplugin_input_cardinfo_certid_prompt = 2131689934;
		public final static int ppplugin_input_cardinfo_certid_upline = 2131689933;
		/**
		 * ppplugin_input_cardinfo_phonenum_edit 2131689942 follows
		 * ppplugin_input_cardinfo_phonenum_prompt 2131689941 by value, although "edit" sorts
		 * before "prompt" here. ppplugin_input_phone_clear_img, at 2131689953, is eleven higher
		 * and sorts well below both.
		 */
		public final static int ppplugin_input_cardinfo_phonenum_edit = 2131689942;
		public final static int ppplugin_input_cardinfo_phonenum_layout = 2131689940;
		public final static int ppplugin_input_cardinfo_phonenum_prompt = 2131689941;
		public final static int ppplugin_input_cardinfo_quickpayagreement_btn = 2131689957;
		public final static int ppplugin_input_cardinfo_secret_layout = 2131689920;
		public final static int ppplugin_input_cardinfo_secret_layout_bottomline = 2131689929;
		public final static int ppplugin_input_cardinfo_secret_layout_topline = 2131689921;
		public final static int ppplugin_input_cardinfo_validatetime_img = 2131689925;
		public final static int ppplugin_input_cardinfo_validatetime_layout = 2131689922;
		public final static int ppplugin_input_cardinfo_validatetime_relative = 2131689923;
		public final static int ppplugin_input_cardinfo_validatetime_text = 2131689924;
		public final static int ppplugin_input_phone_clear_img = 2131689953;
		public final static int ppplugin_input_verifycode = 2131690230;
		public final static int ppplugin_input_verifycode_btn_next = 2131690231;
		public final static int ppplugin_input_verifycode_clear_img = 2131690232;
		public final static int ppplugin_input_verifycode_layout = 2131690228;
		public final static int ppplugin_input_verifycode_prompt = 2131690226;
		public final static int ppplugin_input_verifycode_text = 2131690229;
		public final static int ppplugin_microfreepwd_use_prompt = 2131690031;
		public final static int ppplugin_modifypwd_btn_confirm = 2131690045;
		public final static int ppplugin_modifypwd_confirm_edit = 2131690044;
		public final static int ppplugin_modifypwd_new_edit = 2131690043;
		public final static int ppplugin_modifypwd_old_edit = 2131690042;
		public final static int ppplugin_setpwd_btn_next = 2131690199;
		public final static int ppplugin_setpwd_edit = 2131690197;
		public final static int ppplugin_support_card_list = 2131689763;
		public final static int ppplugin_supportcard_banklogo = 2131690252;
		public final static int ppplugin_supportcard_credit_img = 2131690254;
		public final static int ppplugin_supportcard_debit_img = 2131690255;
		public final static int ppplugin_supportcard_name = 2131690253;
		public final static int ppplugin_update_cardlist = 2131690186;
		public final static int ppplugin_verify_input_info_btn_next = 2131689958;
		public final static int privilegeAmount = 2131690333;
		public final static int progress_bar = 2131690416;
		public final static int query_bankcard_notsupport_prompt = 2131689950;
		public final static int query_bankcardlist_imageview = 2131689951;
		public final static int query_bankcardlist_prompt_layout = 2131689948;
		public final static int query_bankcardlist_query_prompt = 2131689952;
		public final static int query_bankcardlist_warn_imageview = 2131689949;
		public final static int quickpay_get_verifycode_btn = 2131690342;
		public final static int quickpay_input_verifycode = 2131690343;
		public final static int quickpay_input_verifycode_clear_img = 2131690344;
		public final static int quickpay_password_input = 2131690345;
		public final static int quickpay_verifycode_layout = 2131690341;
		public final static int read_num = 2131690782;
		public final static int resp_info_layout = 2131690112;
		public final static int resp_info_tv = 2131690113;
		public final static int right_arrow = 2131690340;
		public final static int right_button = 2131690378;
		public final static int scancode_barcode_img = 2131690306;
		public final static int scancode_barcode_text = 2131690305;
		public final static int scancode_fullscreen_layout = 2131690288;
		public final static int scancode_fullscreen_view = 2131690289;
		public final static int scancode_layout = 2131690304;
		public final static int scancode_qrcode_img = 2131690307;
		public final static int scancode_update_title = 2131690302;
		public final static int secend_layout = 2131689896;
		public final static int should_pay_amount = 2131690335;
		public final static int split_line = 2131690793;
		public final static int tab_pager = 2131690194;
		public final static int text_title = 2131690787;
		public final static int title = 2131689612;
		public final static int toast_dialog_content_textview = 2131690421;
		public final static int top_amount_layout = 2131690114;
		public final static int top_bar_layout = 2131690284;
		public final static int tvTipsContent = 2131689947;
		public final static int tvTipsTitle = 2131689946;
		/**
		 * The double underscore makes this name sort before tv_acount_preferential, since '_' (95)
		 * precedes 'a' (97). It also makes it a different field from tv_order_amount_desc. The two
		 * names differ by one character but hold 2131690332 and 2131689670, so typing the wrong
		 * one still compiles and silently yields the other value.
		 */
		public final static int tv__order_amount_desc = 2131690332;
		public final static int tv_acount_preferential = 2131690115;
		public final static int tv_amount = 2131690438;
		public final static int tv_bank_of_card = 2131690118;
		public final static int tv_coupon = 2131690330;
		public final static int tv_coupon_duration = 2131690593;
		public final static int tv_coupon_title = 2131690592;
		public final static int tv_coupon_value = 2131690591;
		public final static int tv_device_model = 2131690854;
		public final static int tv_forget_passord_hit = 2131689696;
		public final static int tv_free_amount = 2131690035;
		public final static int tv_install_fee = 2131690601;
		public final static int tv_install_period = 2131690600;
		public final static int tv_msg = 2131690376;
		public final static int tv_order_amount_desc = 2131689670;
		public final static int tv_order_amount_value = 2131689671;
		public final static int tv_order_brokerage_desc = 2131689672;
		public final static int tv_order_brokerage_value = 2131689673;
		public final static int tv_order_from = 2131690349;
		public final static int tv_order_number = 2131690119;
		public final static int tv_paswd_forget = 2131689970;
		public final static int tv_pay_result_amount = 2131690353;
		public final static int tv_pay_result_amount_dsc = 2131690352;
		public final static int tv_pay_result_txt = 2131690111;
		public final static int tv_segmentation = 2131690868;
		public final static int tv_support_tel_number = 2131690120;
		public final static int tv_switch_nfc_pay = 2131690311;
		public final static int tv_title = 2131690214;
		public final static int tv_user_name = 2131690615;
		public final static int tv_user_tel = 2131690616;
		public final static int type_name = 2131690791;
		/**
		 * unused_coupon_btn 2131690187, expired_coupon_btn 2131690188 and used_coupon_btn
		 * 2131690189 are consecutive. They are followed by their _line counterparts at 2131690190,
		 * 2131690191 and 2131690192, then coupon_layout 2131690193 and tab_pager 2131690194. Each
		 * _btn value is therefore exactly three below its own _line value, for example 2131690187
		 * + 3 = 2131690190.
		 */
		public final static int unused_coupon_btn = 2131690187;
		public final static int unused_coupon_btn_line = 2131690190;
		public final static int uptl_addcard = 2131690872;
		public final static int uptl_btn_barcode = 2131690867;
		public final static int uptl_exit = 2131690870;
		public final static int uptl_home = 2131690866;
		public final static int uptl_icon = 2131690865;
		/**
		 * uptl_return 2131689667, uptl_title 2131689668 and uptl_text_btn 2131689669 start a run
		 * that continues through tv_order_amount_desc 2131689670 to bt_confirm 2131689675. The
		 * other uptl_ names take 2131690865 to 2131690872, over a thousand higher. So a shared
		 * prefix says nothing about how close two values are.
		 */
		public final static int uptl_return = 2131689667;
		public final static int uptl_setting = 2131690871;
		public final static int uptl_share = 2131690869;
		public final static int uptl_text_btn = 2131689669;
		public final static int uptl_title = 2131689668;
		public final static int used_coupon_btn = 2131690189;
		public final static int used_coupon_btn_line = 2131690192;
		public final static int user_phone_num = 2131690314;
		public final static int v_divider_line = 2131690557;
		/**
		 * web_view 2131690181 precedes credit_card_layout 2131690182, credit_card_listview
		 * 2131690183, debit_card_layout 2131690184, debit_card_listview 2131690185 and
		 * ppplugin_update_cardlist 2131690186. That run continues into the coupon button values
		 * that start at 2131690187.
		 */
		public final static int web_view = 2131690181;
		public final static int year = 2131690363;

}
