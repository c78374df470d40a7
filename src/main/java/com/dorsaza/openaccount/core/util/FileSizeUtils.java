/*
 * Measures a file, or a directory tree summed recursively, in bytes and converts the total to B,
 * KB, MB or GB rounded to two decimals. getFileSize chooses the directory or single-file path, and
 * formatSize does the unit conversion.
 */
package com.dorsaza.openaccount.core.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 文件当前大小获取工具类
 */
public class FileSizeUtils {

    /**
     * 格式化单位
     *
     * @param size 原始文件大小
     * @param type 1：B  2:KB   3:MB    4:GB
     */
    private static double formatSize(long size, int type) {
        // US symbols keep the decimal point a dot, so Double.valueOf can parse the formatted text
        // in any device locale. For example, 1536 bytes with type 2 gives "1.50", which parses to
        // 1.5.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        double formatSize = 0;
        // A type outside 1 to 4 returns 0.
        switch (type) {
            case 1:
                formatSize = Double.valueOf(df.format((double) size));
                break;
            case 2:
                formatSize = Double.valueOf(df.format((double) size / 1024));
                break;
            case 3:
                formatSize = Double.valueOf(df.format((double) size / 1048576));
                break;
            case 4:
                formatSize = Double.valueOf(df.format((double) size / 1073741824));
                break;
        }
        return formatSize;

    }

    /**
     * 调用此方法自动计算指定文件或指定文件夹的大小
     *
     * @param filePath 文件路径
     * @param type     转换为的单位， 1：B  2:KB   3:MB    4:GB
     * @return 换算为指定单位后的大小
     */
    public static double getFileSize(String filePath, int type) {


        long size = 0;
        File file = new File(filePath);
        try {
            if (file.isDirectory()) {
                size = getDirectorySize(file);
            } else {
                size = getSingleFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return formatSize(size, type);
    }

    /**
     * 获得单个文件的大小
     */
    private static long getSingleFileSize(File file) throws IOException {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            try {
                // The byte count comes from available() on a freshly opened stream.
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            // A missing path is created as an empty file as a side effect and counts as 0 bytes.
            file.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * 获得指定文件夹的大小
     */
    private static long getDirectorySize(File file) throws IOException {
        long size = 0;
        File flist[] = file.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size += getDirectorySize(flist[i]);
            } else {
                size += getSingleFileSize(flist[i]);
            }
        }
        return size;
    }

}
