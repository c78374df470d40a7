/*
 * Names the layout resources of the SDK screens and dialogs, each constant equal to the R.layout
 * field it copies. Callers pass these to setContentView or a LayoutInflater, so a layout can be
 * renamed in R in one place; the activity* entries are full screens and the rest are dialogs.
 */
package com.dorsaza.openaccount;

import com.xm.xmsmk.R;

/**
 * Layouts of the SDK screens and dialogs.
 */
public final class LayoutIds {
    public static final int activityOcr = R.layout.osign_activity_ocr;
    public static final int activityPdfViewer = R.layout.osign_activity_pdf_viewer;
    public static final int activityPicturePreview = R.layout.osign_activity_picture_preview;
    public static final int activityRegister = R.layout.osign_activity_register;
    public static final int activityResult = R.layout.osign_activity_result;
    public static final int activitySignName = R.layout.osign_activity_sign_name;
    public static final int dialogTip = R.layout.osign_dialog_tip;
    public static final int progressDialog = R.layout.osign_dialog_progress;
    public static final int resultDialog = R.layout.osign_dialog_result;
}
