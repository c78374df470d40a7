/*
 * Shows the About screen with the app version and a single update row. Tapping the row refreshes
 * the client update list through DynamicResourceManager and compares the installed version with
 * the list's newest entry. If the installed version is older, upgrade() builds a prompt: it is
 * forced (one button) when the installed version is below the minimum, and dismissable otherwise.
 * Confirming the prompt starts DownloadThread, which streams the APK into the download directory,
 * updates a progress dialog and hands the file to the installer. The dialog's stop button and the
 * thread share the volatile stop flag, and dismissals and follow-up dialogs are posted with
 * runOnUiThread.
 */
package com.chinaums.qmf3g.activity.setting;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.opensdk.download.model.ClientUpdateListPack.ClientUpdateRange;
import com.chinaums.opensdk.download.model.Resource;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.download.process.ResourceCallback;
import com.chinaums.opensdk.util.StringUtil;
import com.chinaums.qmf3g.adapter.PlainFunctionAdapter;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.dialog.ConfirmCancelListener;
import com.chinaums.qmf3g.dialog.ConfirmListener;
import com.chinaums.qmf3g.model.MoreTextFunction;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.util.DeviceUtils;
import com.chinaums.qmf3g.util.DialogUtils;
import com.chinaums.qmf3g.util.StorageUtil;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ActivityAbout2 extends BasicActivity implements AdapterView.OnItemClickListener, TitleBarInitializer {

    private PlainFunctionAdapter mAdapter;

    private ListView lvAbout;

    private TextView tvVersion;

    private TextView tvCopyright;

    /**
     * Screen density scale. It is set in initTitleBar and multiplied by itemHeight in initData,
     * and it stays 0f until initTitleBar runs.
     */
    private float density;

    /**
     * Row height before scaling: at density 2.0 the adapter receives 50 × 2.0 = 100.
     */
    private float itemHeight = 50f;// item高度

    /**
     * Installed version, read at the start of each check and compared against the update list both
     * in the callback and in upgrade().
     */
    String versionName;

    /**
     * Filled in onUpdated. upgrade() reads its max and min entries, so this field must be set
     * before upgrade runs.
     */
    ClientUpdateRange clientUpdateConfig;// 客户端更新配置文件

    /**
     * Created in downloadApk before the thread starts, because the thread calls setMax,
     * setProgress and dismiss on it.
     */
    ProgressDialog downloadDialog;

    DownloadThread downloadThread;

    /**
     * Built without a looper argument, so it is bound to the main thread that constructs the
     * activity. This lets the update callback post message 0 and have the R.string.new_version
     * toast shown there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                showToast(R.string.new_version);
            }
        }
    };

    /**
     * Compares dot-separated versions segment by segment, padding the shorter one with "0"
     * segments, and returns the first non-zero difference. When both segments parse as longs they
     * are compared as numbers: "1.2" against "1.10" compares 2 with 10 and gives a negative
     * result, and "1.0" equals "1". If either segment is not numeric, the pair is compared as
     * plain strings, so "1.a" against "1.b" is negative.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i].trim() : "0";
            String sb = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                c = Long.valueOf(sa).compareTo(Long.valueOf(sb));
            } catch (NumberFormatException e) {
                c = sa.compareTo(sb);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Starts an asynchronous refresh of the client update list. Progress and error reports are
     * ignored, so only onUpdated leads to any change on screen. An exception while starting the
     * refresh or inside onUpdated ends the check with no message.
     */
    private void checkVersionUpdate() {

        versionName = DeviceUtils.getAppVersionName(ActivityAbout2.this);

        try {
            DynamicResourceManager.getInstance().updateClientUpdateList(new ResourceCallback() {
                @Override
                public void onProgress(Resource arg0, String arg1, int arg2) {

                }

                @Override
                public void onError(Resource arg0, boolean arg1, String arg2, Exception arg3) {

                }

                @Override
                public void onUpdated(Resource arg0) {

                    try {

                        clientUpdateConfig = DynamicResourceManager.getInstance().getClientUpdateList();
                        // A negative result means the installed version is older than the newest
                        // listed one; an equal or newer version falls through to the toast.
                        if (compareVersion(versionName, clientUpdateConfig.getMax().getClientVersion()) < 0) {
                            // upgrade() builds and shows dialogs, so it is posted to the UI thread
                            // rather than run inside the callback.
                            ActivityAbout2.this.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    upgrade();

                                }
                            });
                        } else {
                            mHandler.sendEmptyMessage(0);
                        }

                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Shows a non-cancellable horizontal progress dialog, then starts a DownloadThread for the
     * given url. The dialog must exist first because the thread writes to it as soon as it runs.
     * The dialog's only button stops the download and exits the whole app through
     * MyApplication.exitApp(0).
     */
    final void downloadApk(String url) {
        downloadDialog = new ProgressDialog(ActivityAbout2.this);
        downloadDialog.setCancelable(false); // 设置进度条是否可以按退回键取消
        // Touches outside the dialog do not close it either, so the negative button is the only
        // way out.
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setMessage(getResources().getString(R.string.loading));
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.stopUpGrade),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Setting stop makes the read loop exit before its next read and skips the
                        // install step.
                        downloadThread.stop = true;
                        dialog.dismiss();

                        MyApplication.exitApp(0);
                    }
                });
        downloadDialog.show();
        downloadThread = new DownloadThread(ActivityAbout2.this, url);
        downloadThread.start();// 下载apk
    }

    /**
     * Downloads one APK URL on a background thread into StorageUtil's download directory. It
     * reports progress to the activity's downloadDialog and installs the file when the stream ends
     * while stop is still false.
     */
    static class DownloadThread extends Thread {

        private String path;

        final ActivityAbout2 activity;

        /**
         * Written by the stop button on the UI thread and read by this thread on each loop pass;
         * volatile so that write is seen without locking.
         */
        public volatile boolean stop = false;

        public DownloadThread(ActivityAbout2 activity, String url) {
            this.activity = activity;
            // Trimmed once, so both the file name and the URL are taken from the same string.
            this.path = url.trim();
        }

        @Override
        public void run() {
            FileOutputStream fos = null;
            HttpURLConnection conn = null;
            InputStream inStream = null;
            try {
                // The file name is the last path segment, so a path ending in /dir/app.apk gives
                // app.apk.
                String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
                String apkPath = StorageUtil.getDownloadDir();
                File dirFile = new File(apkPath);
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                // The name is appended directly to the directory string, so that string needs a
                // trailing separator for the file to land inside the directory.
                File apkFile = new File(apkPath + fileName);
                if (!apkFile.exists()) {
                    apkFile.createNewFile();
                }

                URL url = new URL(path);
                int length = 0;
                // Opening the stream truncates any file left over from an earlier download with
                // the same name.
                fos = new FileOutputStream(apkFile.getAbsolutePath());// 写入本地SDCARD
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(10 * 1000);
                // getContentLength returns -1 when the server sends no length, and the dialog
                // maximum then becomes -1.
                int maxLength = conn.getContentLength(); // 设置最大值
                activity.downloadDialog.setMax(maxLength);
                try {
                    // HttpURLConnection raises FileNotFoundException here for a not-found
                    // response. That case dismisses the dialog, shows the loading-error dialog and
                    // holds the thread for 30 seconds before returning.
                    inStream = conn.getInputStream();
                } catch (FileNotFoundException e2) {
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            activity.downloadDialog.dismiss();
                            QmfCommonUtils.showLoadingErrorDialog(activity);
                        }
                    });
                    Thread.sleep(30 * 1000); // 如果服务器不存在该资源，则暂停一段时间
                    return;
                }

                // Copies in 1 KB chunks and checks stop before each read. Progress is the running
                // byte total, so after three full reads the dialog shows 3072.
                byte[] bs = new byte[1024];
                while (!stop) {
                    int len;
                    // read returns -1 at the end of the stream, which ends the loop.
                    if ((len = inStream.read(bs)) < 0) {
                        break;
                    }
                    fos.write(bs, 0, len);
                    length += len;
                    activity.downloadDialog.setProgress(length);
                }
                fos.flush();

                // Dismissal and install run on the UI thread. A stopped download leaves the
                // partial file in place and does not install it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.downloadDialog.dismiss();
                        if (!stop) {// 如果手动取消则不安装
                            QmfCommonUtils.installApk(apkFile, activity);
                        }
                    }
                });
            } catch (Exception e) {
                // Any other failure, such as a bad URL, a file creation error or an IO error,
                // dismisses the dialog, shows the loading-error dialog and keeps the thread alive
                // 30 seconds longer.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        activity.downloadDialog.dismiss();
                        QmfCommonUtils.showLoadingErrorDialog(activity);
                    }
                });
                try {
                    Thread.sleep(30 * 1000); // 下载出错时暂停一段时间
                } catch (InterruptedException e1) {

                }
            } finally {
                // Runs on every exit path, including the early return after FileNotFoundException.
                // The input stream is closed only when a connection was opened, and the connection
                // is then disconnected.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                if (conn != null) {
                    if (inStream != null) {
                        try {
                            inStream.close();
                        } catch (IOException e1) {

                            e1.printStackTrace();
                        }
                    }
                    conn.disconnect();
                }
            }

        }
    }

    /**
     * Builds the single-row list holding the update entry and registers this activity as its click
     * listener, so a tap on that row starts checkVersionUpdate.
     */
    private void initData() {
        List<MoreTextFunction> systemSetting = new ArrayList<MoreTextFunction>();
        systemSetting.add(new MoreTextFunction(R.string.update_version, "", null, false));
        mAdapter = new PlainFunctionAdapter(this, systemSetting, R.layout.item_mine_info, itemHeight * density);
        lvAbout.setAdapter(mAdapter);
        lvAbout.setOnItemClickListener(this);
    }

    private void initView() {
        lvAbout = (ListView) findViewById(R.id.lv_about);
        tvVersion = (TextView) findViewById(R.id.tv_app_version);
        tvCopyright = (TextView) findViewById(R.id.tv_copyright);
        tvVersion.setText("V " + DeviceUtils.getAppVersionName(this));
        tvCopyright.setText(this.getString(R.string.xm_info_center) + "\n" + this.getString(R.string.copyright));
    }

    /**
     * Builds the update prompt from the newest entry's version and, when it is not blank, its
     * description. Both confirm paths download the newest entry's URL. It reads
     * clientUpdateConfig, which onUpdated sets before posting this call.
     */
    final void upgrade() {
        String str = getResources().getString(R.string.findNewVersion)
                + getResources().getString(R.string.label_version)
                + clientUpdateConfig.getMax().getClientVersion()
                + "\n";
        if (StringUtil.isNotBlank(clientUpdateConfig.getMax().getDescription())) {
            str += getResources().getString(R.string.updateContent);
            str += clientUpdateConfig.getMax().getDescription();
        }

        // With an installed version of 1.2 and a minimum of 1.3, compareVersion is negative, so
        // the one-button dialog is shown with no cancel option. With no min entry, the dialog with
        // a do-nothing cancel is used.
        if (clientUpdateConfig.getMin() != null
                && compareVersion(versionName, clientUpdateConfig.getMin().getClientVersion())
                < 0) {
            DialogUtils.showOneButtonDialog(ActivityAbout2.this, str,
                    getResources().getString(R.string.upGrade),
                    false,
                    new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            downloadApk(clientUpdateConfig.getMax().getDownloadUrl());
                        }
                    }
            );
        } else {
            DialogUtils.showVersionDialog(ActivityAbout2.this, str,
                    getResources().getString(R.string.upGrade),
                    getResources().getString(R.string.cancel), false,
                    new ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            downloadApk(clientUpdateConfig.getMax().getDownloadUrl());
                        }

                        @Override
                        public void onCancle() {
                        }

                    }
            );
        }
    }

    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        // Stored here and used later by initData to scale the row height.
        density = DensityUtil.getDensity(this.getApplicationContext());
        titleBar.getIv_back().setImageResource(R.drawable.icon_back);

        TextView tv_titleText = titleBar.getTv_titleText();
        tv_titleText.setTextColor(Color.BLACK);
        tv_titleText.setText(R.string.about_us);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView looks up views in this layout, so it runs after the layout has been set.
        setContentLayout(R.layout.activity_about2, this);
        initView();
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int index, long rowId) {
        checkVersionUpdate();
    }

}
