/*
 * Builds Universal Image Loader settings. initImageLoader must run once before ImageLoader is
 * used. It sets up a three-thread pool, an in-memory LRU cache and a disk cache capped in size and
 * file count with MD5-named files. It also turns library logging off and installs
 * buildDefaultOptions as the fallback display options. buildCachedOptions provides options with
 * loading, failure and empty-URI placeholder images.
 */
package com.chinaums.qmf3g.manager;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 图片加载的显示配置
 *
 */
public class ImageLoaderConfig {

	/**
	 * Built by the first buildCachedOptions call and reused by every later call.
	 */
	private static DisplayImageOptions cachedOptions;

	/**
	 * 构造一个缺省的图片显示配置，返回的图片为RGB565
	 *
	 * @return 该显示配置的实例
	 */
	public static DisplayImageOptions buildDefaultOptions() {
		// Caches in memory only, uses RGB_565 (two bytes per pixel instead of four for ARGB_8888),
		// clears the view before loading and fades in over 100 ms.
		return new DisplayImageOptions.Builder().cacheOnDisk(false).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).cacheInMemory(true)
				.resetViewBeforeLoading(true).displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(100)).build();
	}

	/**
	 * 根据给定的三个图片资源构造一个显示配置，只在第一次调用时构造
	 *
	 * @return 图片显示配置
	 */
	public static DisplayImageOptions buildCachedOptions(int loadingRes, int failRes, int emptyRes) {
		// Only the first call's resource ids take effect; later calls with other ids get the first
		// options back.
		if (cachedOptions == null) {
			cachedOptions = new DisplayImageOptions.Builder().showImageOnLoading(loadingRes).showImageOnFail(failRes).showImageForEmptyUri(emptyRes).cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
					.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(400))
					.build();
		}

		return cachedOptions;
	}

	/**
	 * 初始化网络图片的ImageLoader
	 *
	 * @param context
	 *            上下文环境
	 */
	public static void initImageLoader(Context context) {
		// The memory cache is 5 * 1024 * 1024 = 5,242,880 bytes and the disk cache is 100 * 1024 *
		// 1024 = 104,857,600 bytes.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPoolSize(3).threadPriority(3)
				.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(5 * 1024 * 1024)).diskCacheSize(100 * 1024 * 1024)
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()).diskCacheFileCount(100)
				.defaultDisplayImageOptions(buildDefaultOptions()).build();

		com.nostra13.universalimageloader.utils.L.writeLogs(false);
		ImageLoader.getInstance().init(config);

	}

}
