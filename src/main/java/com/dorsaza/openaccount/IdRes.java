/*
 * Collects the view ids of the SDK screens and dialogs, plus the Handler message and request
 * codes, as int constants equal to the generated R.id values. Several names share one id. Aliases
 * of a view all reach the same widget, and message codes that share an id cannot be told apart by
 * value. A received code equal to one name of a group therefore also equals every other name in
 * that group.
 */
package com.dorsaza.openaccount;

import com.xm.xmsmk.R;

/**
 * View ids of the SDK layouts, and the request / message codes the screens and handlers share.
 */
public final class IdRes {
    /**
     * titleBackLayout and titleBackButton both hold osign_title_back, so finding the view through
     * either name returns the same widget.
     */
    public static final int titleBackLayout = R.id.osign_title_back;
    public static final int titleBackButton = R.id.osign_title_back;
    public static final int titleBackIcon = R.id.osign_title_back_icon;
    public static final int titleText = R.id.osign_title_text;
    public static final int titleRightLayout = R.id.osign_title_right;
    public static final int titleRightIcon = R.id.osign_title_right_icon;
    public static final int frontImage = R.id.osign_front_image;
    public static final int backImage = R.id.osign_back_image;
    public static final int captureFrontButton = R.id.osign_capture_front;
    public static final int captureBackButton = R.id.osign_capture_back;
    public static final int ocrNextButton = R.id.osign_ocr_next;
    public static final int realNameInput = R.id.osign_real_name_input;
    public static final int genderInput = R.id.osign_gender_input;
    public static final int certIdInput = R.id.osign_cert_id_input;
    public static final int addressInput = R.id.osign_address_input;
    public static final int phoneInput = R.id.osign_phone_input;
    public static final int phoneIcon = R.id.osign_phone_icon;
    public static final int phoneClear = R.id.osign_phone_clear;
    public static final int cardNoInput = R.id.osign_card_no_input;
    public static final int cardIcon = R.id.osign_card_icon;
    public static final int cardClear = R.id.osign_card_clear;
    public static final int registerSubmitButton = R.id.osign_register_submit;
    public static final int pageIndicatorText = R.id.osign_page_indicator;
    public static final int pdfContainer = R.id.osign_pdf_container;
    /**
     * pdfLoadingView and progressLayout are the same id, osign_pdf_loading, so showing or hiding
     * the view through one name changes it for the other as well.
     */
    public static final int pdfLoadingView = R.id.osign_pdf_loading;
    public static final int progressLayout = R.id.osign_pdf_loading;
    public static final int progressBar = R.id.osign_progress_bar;
    public static final int progressText = R.id.osign_progress_text;
    /**
     * pdfActionButton and reloadButton are one id too, so a click listener set through one name
     * replaces a listener set through the other.
     */
    public static final int pdfActionButton = R.id.osign_pdf_action;
    public static final int reloadButton = R.id.osign_pdf_action;
    public static final int paintView = R.id.osign_paint_view;
    public static final int undoButton = R.id.osign_undo_button;
    public static final int clearButton = R.id.osign_clear_button;
    public static final int previewImage = R.id.osign_preview_image;
    public static final int previewCloseButton = R.id.osign_preview_close;
    public static final int dialogTitle = R.id.osign_dialog_title;
    public static final int dialogMessageText = R.id.osign_dialog_message;
    public static final int dialogConfirmButton = R.id.osign_dialog_confirm;
    public static final int dialogCancelButton = R.id.osign_dialog_cancel;
    // Request and message codes (handler what values); the chained risk checks reuse one code per step.
    public static final int blackListRequest = R.id.osign_msg_precheck;
    public static final int msgPrecheckResult = R.id.osign_msg_precheck;
    public static final int risk_cert_id_check = R.id.osign_msg_precheck;
    /**
     * msgCardCheckResult and risk_real_name_query are the same value.
     */
    public static final int msgCardCheckResult = R.id.osign_msg_card_check;
    public static final int risk_real_name_query = R.id.osign_msg_card_check;
    /**
     * msgPhoneCheckResult and risk_phone_query are the same value.
     */
    public static final int msgPhoneCheckResult = R.id.osign_msg_phone_check;
    public static final int risk_phone_query = R.id.osign_msg_phone_check;
    /**
     * risk_query_failed and msgQueryError both hold osign_msg_query_error.
     */
    public static final int risk_query_failed = R.id.osign_msg_query_error;
    public static final int msgQueryError = R.id.osign_msg_query_error;
    /**
     * risk_cert_id_query has an id of its own, distinct from risk_cert_id_check, so a comparison
     * with one never matches the other.
     */
    public static final int risk_cert_id_query = R.id.osign_risk_cert_id_query;
    /**
     * Ids.cardApplySuccess and Ids.cardApplyFailure are defined as these two values, so a card
     * application result arrives under the register message codes.
     */
    public static final int msgRegisterSuccess = R.id.osign_msg_register_success;
    public static final int msgRegisterFailure = R.id.osign_msg_register_failure;
    public static final int msgNoAction = R.id.osign_msg_no_action;
    public static final int msgPdfReady = R.id.osign_msg_pdf_ready;
    public static final int msgQueryImage = R.id.osign_msg_query_image;
    public static final int msgRequestFailed = R.id.osign_msg_request_failed;
    /**
     * ocrRequest and signRequest each have their own id, apart from every message code above.
     */
    public static final int ocrRequest = R.id.osign_ocr_request;
    public static final int signRequest = R.id.osign_sign_request;
}
