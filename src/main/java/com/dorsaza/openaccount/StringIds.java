/*
 * Maps the SDK's texts to int constants equal to the matching R.string ids, for use with
 * getString, setText or a toast. Most are display texts. finishBroadcastAction and timeoutAction,
 * though, name a string whose text serves as a broadcast action. The risk_ entries form one group
 * that keeps each resource's name after the osign_ prefix.
 */
package com.dorsaza.openaccount;

import com.xm.xmsmk.R;

/**
 * String resource ids of the SDK screens (values/misc.xml).
 */
public final class StringIds {
    public static final int agreementTitle = R.string.osign_agreement_title;
    public static final int app_connect_serevice_failure = R.string.osign_app_connect_serevice_failure;
    /**
     * The app_msg fields are sorted as text, so app_msg9 comes after app_msg16; numbers 13 and 14
     * have no constant here.
     */
    public static final int app_msg10 = R.string.osign_app_msg10;
    public static final int app_msg11 = R.string.osign_app_msg11;
    public static final int app_msg12 = R.string.osign_app_msg12;
    public static final int app_msg15 = R.string.osign_app_msg15;
    public static final int app_msg16 = R.string.osign_app_msg16;
    public static final int app_msg9 = R.string.osign_app_msg9;
    public static final int backImageMissing = R.string.osign_back_image_missing;
    public static final int cardCheckFailedTip = R.string.osign_card_check_failed_tip;
    public static final int downloadFailedTip = R.string.osign_download_failed_tip;
    /**
     * This is a resource id, not the action text: resolve it with getString before passing it to
     * an Intent or IntentFilter, which take a String action. Sender and receiver must resolve the
     * same id for the broadcast to match.
     */
    public static final int finishBroadcastAction = R.string.osign_finish_broadcast_action;
    /**
     * finishBroadcastTip is a separate resource from the action above, so changing the shown tip
     * leaves the action that receivers listen for unchanged.
     */
    public static final int finishBroadcastTip = R.string.osign_finish_broadcast_tip;
    public static final int frontImageMissing = R.string.osign_front_image_missing;
    public static final int goSignText = R.string.osign_go_sign_text;
    public static final int idCardExpired = R.string.osign_id_card_expired;
    public static final int idCardInfoInvalid = R.string.osign_id_card_info_invalid;
    public static final int incompleteIdInfo = R.string.osign_incomplete_id_info;
    public static final int livenessFailure = R.string.osign_liveness_failure;
    public static final int livenessInitFailed = R.string.osign_liveness_init_failed;
    public static final int livenessSuccess = R.string.osign_liveness_success;
    public static final int livenessTitle = R.string.osign_liveness_title;
    public static final int loadingText = R.string.osign_loading_text;
    public static final int longTermValidity = R.string.osign_long_term_validity;
    public static final int networkErrorTip = R.string.osign_network_error_tip;
    public static final int ocrTitle = R.string.osign_ocr_title;
    public static final int pdfLoadFailed = R.string.osign_pdf_load_failed;
    public static final int phoneCheckFailedTip = R.string.osign_phone_check_failed_tip;
    public static final int precheckFailedTip = R.string.osign_precheck_failed_tip;
    public static final int recognizing = R.string.osign_recognizing;
    public static final int registerTitle = R.string.osign_register_title;
    public static final int reloadText = R.string.osign_reload_text;
    public static final int requestFailed = R.string.osign_request_failed;
    /**
     * risk_bad_card_holder and risk_bad_card_holder_msg are two separate resources. Changing one
     * does not change the other.
     */
    public static final int risk_bad_card_holder = R.string.osign_risk_bad_card_holder;
    public static final int risk_bad_card_holder_msg = R.string.osign_risk_bad_card_holder_msg;
    public static final int risk_case_related = R.string.osign_risk_case_related;
    public static final int risk_economic_crime_msg = R.string.osign_risk_economic_crime_msg;
    public static final int risk_fraud_trans = R.string.osign_risk_fraud_trans;
    public static final int risk_involv_terrorism_msg = R.string.osign_risk_involv_terrorism_msg;
    public static final int risk_lose_trust_msg = R.string.osign_risk_lose_trust_msg;
    public static final int risk_offline_black = R.string.osign_risk_offline_black;
    public static final int risk_online_black = R.string.osign_risk_online_black;
    public static final int risk_other_black = R.string.osign_risk_other_black;
    /**
     * risk_phone_msg_1 to risk_phone_msg_3 are three separate texts under one stem, each with its
     * own id.
     */
    public static final int risk_phone_msg_1 = R.string.osign_risk_phone_msg_1;
    public static final int risk_phone_msg_2 = R.string.osign_risk_phone_msg_2;
    public static final int risk_phone_msg_3 = R.string.osign_risk_phone_msg_3;
    public static final int risk_trigger_risk_rule_msg = R.string.osign_risk_trigger_risk_rule_msg;
    public static final int signNameTitle = R.string.osign_sign_name_title;
    public static final int signedAgreementTitle = R.string.osign_signed_agreement_title;
    public static final int signedDoneText = R.string.osign_signed_done_text;
    /**
     * submitting and submittingTip are different resources, so a progress label and its tip can be
     * edited independently.
     */
    public static final int submitting = R.string.osign_submitting;
    public static final int submittingTip = R.string.osign_submitting_tip;
    public static final int timeoutTip = R.string.osign_timeout_tip;
    public static final int validityUnreadable = R.string.osign_validity_unreadable;
    /** The idle timeout is sent as the finish broadcast, so both name one action. */
    public static final int timeoutAction = R.string.osign_finish_broadcast_action;
}
