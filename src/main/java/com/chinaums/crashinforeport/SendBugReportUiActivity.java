package com.chinaums.crashinforeport;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Shown after a crash: asks whether to send the saved report. Sending hands the report to a mail
 * or share app of the user's choice; either way the report is then dropped.
 */
public class SendBugReportUiActivity extends Activity {

    private String reportTo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reportTo = getIntent().getStringExtra(CrashHandler.EXTRA_REPORT_TO);
        if (CrashHandler.readReport(this) == null) {
            finish();
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("程序出错")
                .setMessage("很抱歉，程序出现异常即将退出。是否发送错误报告帮助我们改进？")
                .setPositiveButton("发送", new SendReportClickListener(this))
                .setNegativeButton("取消", new FinishClickListener(this))
                .setCancelable(false)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!isFinishing()) {
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * Opens the share chooser with the report as text.
     */
    void sendBugReport() {
        String report = CrashHandler.readReport(this);
        if (report == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (!TextUtils.isEmpty(reportTo)) {
            send.putExtra(Intent.EXTRA_EMAIL, new String[]{reportTo});
        }
        send.putExtra(Intent.EXTRA_SUBJECT, "错误报告 " + getPackageName());
        send.putExtra(Intent.EXTRA_TEXT, report);
        Intent chooser = Intent.createChooser(send, "发送错误报告");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(chooser);
        } catch (Exception e) {
            // no app can send it; the report is dropped below
        }
    }

    @Override
    public void finish() {
        CrashHandler.deleteReport(this);
        super.finish();
    }
}
