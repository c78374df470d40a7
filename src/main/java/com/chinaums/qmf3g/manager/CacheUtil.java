/*
 * Measures and clears the app's cache. getTotalCacheSize adds the recursive size of the internal
 * cache directory, plus the external one when external storage is mounted. It then formats the
 * byte count in steps of 1024. clearCache deletes both directories recursively and ignores whether
 * deletion succeeded.
 */
package com.chinaums.qmf3g.manager;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 程序缓存功能工具类
 *
 */
public class CacheUtil {

	/**
	 * 获取缓存目录的大小
	 *
	 * @param dir
	 *            目录
	 * @return 目录大小
	 */
	public static long getDirSize(File dir) {
		long size = 0L;
		try {
			File[] files = dir.listFiles();
			// A null or unreadable directory makes this loop throw; the exception is caught and
			// the size counted so far is returned, which is 0 for a null dir.
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					size += getDirSize(files[i]);
				} else {
					size += files[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * 以合适的单位格式化大小
	 *
	 * @param size
	 *            字节数
	 * @return 格式化后的文字
	 */
	public static String formatSize(double size) {
		// Example: 1536 gives 1.5 KB and returns "1.50K". 500 stays under one KB and returns
		// "500.0B", because the double is concatenated directly.
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return size + "B";
		}

		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			// Going through Double.toString makes HALF_UP round the printed decimal value rather
			// than the binary expansion.
			BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
			return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
		}

		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
			return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
		}

		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
			return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
		}
		// Here the double is passed straight to BigDecimal, so rounding works on its exact binary
		// value.
		BigDecimal result4 = new BigDecimal(teraBytes);
		return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
	}

	/**
	 * 获取当前应用所用缓存的大小（等同于清除之前要多少空间）
	 *
	 * @param context
	 *            上下文环境
	 * @return 需要占用的控制，格式化后的带格式字符串
	 */
	public static String getTotalCacheSize(Context context) {
		long cacheSize = 0L;
		try {
			cacheSize = getDirSize(context.getCacheDir());
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				cacheSize += getDirSize(context.getExternalCacheDir());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formatSize(cacheSize);
	}

	/**
	 * 清除Cache目录
	 *
	 * @param context
	 *            上下文环境
	 */
	public static void clearCache(Context context) {
		deleteDir(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			deleteDir(context.getExternalCacheDir());
		}

	}

	/**
	 * 清除缓存目录
	 *
	 * @param dir
	 *            缓存目录
	 * @return 目录是否删除
	 */
	private static boolean deleteDir(File dir) {
		// Works depth first: children are deleted before their parent, and the first child that
		// cannot be deleted stops the walk with false.
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		// Deletes dir itself as well, so clearCache removes the cache directories, not just their
		// contents.
		return dir != null && dir.delete();
	}
}
