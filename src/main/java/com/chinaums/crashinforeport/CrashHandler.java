/*
 * Turns an uncaught exception into a saved crash report and a prompt to send it. uncaughtException
 * builds the text with buildReport, has saveReport overwrite the single report file under the
 * app's files dir, then starts SendBugReportUiActivity and kills the process. readReport and
 * deleteReport let that activity read the report and drop it afterwards. If saving or starting the
 * activity throws, the crash goes instead to the handler that was the default when this one was
 * constructed, if there was one. Constructing a CrashHandler does not register it as the default
 * handler.
 */
package com.chinaums.crashinforeport;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Catches an uncaught exception: writes a report (time, app, device and stack trace) to
 * files/crash/report.txt, opens SendBugReportUiActivity so the user may send it (to reportTo, when
 * given), and ends the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    static final String REPORT_DIR = "crash";
    static final String REPORT_FILE = "report.txt";
    static final String EXTRA_REPORT_TO = "reportTo";

    private final Context context;
    private final String reportTo;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context, String reportTo) {
        this.context = context.getApplicationContext();
        this.reportTo = reportTo;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // When the current default is already a CrashHandler, its own predecessor is taken
        // instead, so the fallback skips the earlier CrashHandler rather than chaining back into
        // this code.
        this.previous = current instanceof CrashHandler ? ((CrashHandler) current).previous : current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            saveReport(buildReport(thread, ex));
            Intent intent = new Intent(context, SendBugReportUiActivity.class);
            // NEW_TASK is needed to start an activity from an application context; CLEAR_TASK
            // removes the activities of the crashed task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(EXTRA_REPORT_TO, reportTo);
            context.startActivity(intent);
        } catch (Throwable t) {
            // the report could not be kept or shown: leave it to the previous handler
            if (previous != null) {
                // Returning here skips killProcess and leaves ending the process to the previous
                // handler.
                previous.uncaughtException(thread, ex);
                return;
            }
        }
        // Reached after the activity was started, or after a failure when there is no previous
        // handler to defer to.
        Process.killProcess(Process.myPid());
    }

    private String buildReport(Thread thread, Throwable ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // Locale.US keeps the timestamp digits ASCII whatever the device locale is.
        pw.println("time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        try {
            pw.println("app: " + context.getPackageName() + " "
                    + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            // When the package info lookup throws, the app line is written without a version name.
            pw.println("app: " + context.getPackageName());
        }
        pw.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (SDK " + SdkVersion.getSdkInt() + ")");
        pw.println("thread: " + thread.getName());
        pw.println();
        // The stack trace, causes included, follows one blank line after the header lines.
        ex.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    private void saveReport(String report) throws Exception {
        File dir = new File(context.getFilesDir(), REPORT_DIR);
        dir.mkdirs();
        // FileOutputStream truncates the file, so only the newest crash report is kept.
        FileOutputStream out = new FileOutputStream(new File(dir, REPORT_FILE));
        try {
            out.write(report.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    /**
     * The last saved report, or null when there is none.
     */
    static String readReport(Context context) {
        File file = new File(new File(context.getFilesDir(), REPORT_DIR), REPORT_FILE);
        if (!file.isFile()) {
            return null;
        }
        try {
            java.io.FileInputStream in = new java.io.FileInputStream(file);
            try {
                // The buffer is sized from the file length. The loop stops at end of stream or
                // when the buffer is full, and only the off bytes actually read become the string.
                byte[] data = new byte[(int) file.length()];
                int off = 0;
                int n;
                while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                    off += n;
                }
                return new String(data, 0, off, "UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any read or decode error is reported as no report, the same as a missing file.
            return null;
        }
    }

    static void deleteReport(Context context) {
        new File(new File(context.getFilesDir(), REPORT_DIR), REPORT_FILE).delete();
    }
}
