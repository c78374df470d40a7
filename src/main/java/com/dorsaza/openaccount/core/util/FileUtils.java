/*
 * Holds toast shortcuts, JPEG writers for bitmaps, and setup of the app's picture storage folders.
 * initStorageDirs fills the shared AppConfig path fields from the app-specific external Pictures
 * directory. When storage is mounted, it also creates the camera, cache, apk and files folders and
 * draws four random file paths under the cache folder. Both save methods write only when external
 * storage is mounted, and they differ only in JPEG quality.
 */
package com.dorsaza.openaccount.core.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.dorsaza.openaccount.UI.XToast;
import com.dorsaza.openaccount.config.AppConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class FileUtils {
    private static final char[] HEX_DIGITS = "0123456789ABCDEF"
            .toCharArray();


    /**
     * 显示提示信息
     *
     * @param msg 提示信息
     */
    public static void showToast(Activity mActivity, String msg) {
        // Empty messages are skipped here, unlike the Context overload, which shows any text it is
        // given.
        if (!msg.equals(""))
            XToast.makeText(mActivity, msg, 1500).show();
    }


    /**
     * 显示提示信息
     *
     * @param msg 提示信息
     */
    public static void showToast(Context ctx, String msg) {
        XToast.makeText(ctx, msg, 1500).show();
    }


    /**
     * Writes the bitmap to fileName as JPEG at quality 30. When external storage is not mounted,
     * nothing is written and no error is raised.
     */
    public static void saveBitmap(Bitmap bitmap, String fileName)
            throws IOException {
        // 判断外部存储空间是否可用
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            FileOutputStream fOut = null;
            File file = new File(fileName);
            if (!file.exists()) {
                // If the file cannot be created, the IOException propagates to the caller, while
                // stream errors below are printed and swallowed.
                file.createNewFile();
            }
            try {
                fOut = new FileOutputStream(file);
                if (null != fOut) {
                    // 压缩到30%质量
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fOut);
                    fOut.flush();
                    fOut.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fOut != null) {
                    try {
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 初始化外部存储目录，返回是否初始化成功（没有存储卡时返回false）
     */
    public static boolean initStorageDirs(Context ctx) {
        boolean isInit = false;
        // The four folder fields are assigned before the mount check, so they are set even when
        // this method returns false.
        AppConfig.cachedTextX = ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/camera/";
        AppConfig.primaryText = ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/files/";
        AppConfig.cachedTextY = ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/cache/";
        AppConfig.cachedTextZ = ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/apk/";

        // Each folder is created with mkdirs, which also builds missing parents; an existing
        // folder is left as it is.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 相机存放路径
            File dir = new File(AppConfig.cachedTextX);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // 缓存路径
            File dir2 = new File(AppConfig.cachedTextY);
            if (!dir2.exists()) {
                dir2.mkdirs();
            }
            // apk存放地址
            File dir5 = new File(AppConfig.cachedTextZ);
            if (!dir5.exists()) {
                dir5.mkdirs();
            }
            // 文件存放地址
            File dir6 = new File(AppConfig.primaryText);
            if (!dir6.exists()) {
                dir6.mkdirs();
            }
            // Four file paths named by fresh random UUIDs under the cache folder. Each call
            // replaces them with new names, and no file is created here.
            AppConfig.secondaryText = AppConfig.cachedTextY + UUID.randomUUID().toString();
            AppConfig.quaternaryText = AppConfig.cachedTextY + UUID.randomUUID().toString();
            AppConfig.tertiaryText = AppConfig.cachedTextY + UUID.randomUUID().toString();
            AppConfig.quinaryText = AppConfig.cachedTextY + UUID.randomUUID().toString();
            // Returns true once storage is mounted and the folders have been attempted; the mkdirs
            // results are not checked.
            isInit = true;
        }


        return isInit;
    }

    /**
     * 保存高清图片，压缩质量100%
     */
    public static void saveBitmapHighQuality(Bitmap bitmap, String fileName) throws IOException {
        // 判断外部存储空间是否可用
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Same flow as saveBitmap but at JPEG quality 100, so the output is larger and has
            // less compression loss.
            FileOutputStream fOut = null;
            File file = new File(fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            try {
                fOut = new FileOutputStream(file);
                if (null != fOut) {
                    // 压缩到100%质量
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fOut != null) {
                    try {
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
