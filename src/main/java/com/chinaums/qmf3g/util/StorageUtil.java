package com.chinaums.qmf3g.util;

import android.content.Context;
import android.os.Environment;

import com.chinaums.qmf3g.app.MyApplication;

import java.io.File;

/**
 * The app's working folders, each returned with a trailing "/". External storage when mounted,
 * else the internal files folder.
 */
public class StorageUtil {

    public static String getRootPath() {
        Context context = MyApplication.getAppContext();
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + "/";
    }

    public static String getDownloadDir() {
        return getRootPath() + "download/";
    }
}
