/*
 * Handles the credit report response for ActivityCreditReport and writes straight into its
 * package-private fields. On success it stores the detail list and shows a toast when that list is
 * empty. For each entry whose attribute_id is GRADE, it compares the entry's content to pick a
 * category row to swap for one that opens ActivityCreditInformation, then refreshes the adapter.
 * Timeouts go to the DefaultRequestDialog handling; the error override does nothing.
 */
package com.chinaums.qmf3g.activity.creditreport;

import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.model.MoreTextFunction;
import com.chinaums.qmf3g.model.PeopleCredit;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.CreditReportAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.xm.xmsmk.R;

class CreditReportCallback extends DefaultRequestDialog {
    final ActivityCreditReport report;

    CreditReportCallback(ActivityCreditReport report, ContextThemeWrapper context, RequestTag requestTag, boolean visibility) {
        super(context, requestTag, visibility);
        this.report = report;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The raw response is parsed into the report type, and only a response without an error is
        // used.
        final CreditReportAction.CreditReportResponse creditReportResponse = response.fromJsonString(CreditReportAction.CreditReportResponse.class);
        if (!creditReportResponse.hasError()) {
            // The list is stored before the empty check, so later taps pass this list even when it
            // is empty.
            report.credits = creditReportResponse.detail;
            // With null or no entries the user gets a toast and every category row keeps its null
            // activity, so none of them opens anything.
            if (report.credits == null || report.credits.size() == 0) {
                report.showToast(R.string.empty_credit_info);
                return;
            } else {
                for (int i = 0; i < report.credits.size(); i++) {
                    if (TextUtils.equals(report.credits.get(i).attribute_id, "GRADE")) {
                        //基本信息
                        if (TextUtils.equals(((PeopleCredit) report.credits.get(i)).content, "")) {
                            // Removing a row and then inserting at the same index keeps the four
                            // rows in the order initAdapters set. Index 0 is the foundation row,
                            // and its replacement carries ActivityCreditInformation as its target.
                            report.infoItems.remove(0);
                            report.infoItems.add(0, new MoreTextFunction(R.string.foundation_info, "", R.drawable.dot_blue, ActivityCreditInformation.class, false, true));
                        } else if (TextUtils.equals(((PeopleCredit) report.credits.get(i)).content, "")) {
                            //良好信息
                            report.infoItems.remove(1);
                            report.infoItems.add(1, new MoreTextFunction(R.string.good_info, "", R.drawable.dot_orange, ActivityCreditInformation.class, false, true));
                        } else if (TextUtils.equals(((PeopleCredit) report.credits.get(i)).content, "")) {
                            report.infoItems.remove(2);
                            report.infoItems.add(2, new MoreTextFunction(R.string.caution_info, "", R.drawable.dot_purple, ActivityCreditInformation.class, false, true));
                        } else if (TextUtils.equals(((PeopleCredit) report.credits.get(i)).content, "")) {
                            report.infoItems.remove(3);
                            report.infoItems.add(3, new MoreTextFunction(R.string.prompt_info, "", R.drawable.dot_green, ActivityCreditInformation.class, false, true));
                        }
                        // The list is refreshed once for each GRADE entry, whether or not a row
                        // was replaced.
                        report.infoAdapter.notifyDataSetChanged();
                    }
                }

            }

        }
    }

    @Override
    public void onTimeOut(BaseResponse baseResponse, String errorCode, String errorMessage) {
        // This only delegates, so timeouts get the base class handling.
        super.onTimeOut(baseResponse, errorCode, errorMessage);
    }

    @Override
    public void onError(BaseResponse baseResponse, String errorCode, String errorMessage) {
    }
}
