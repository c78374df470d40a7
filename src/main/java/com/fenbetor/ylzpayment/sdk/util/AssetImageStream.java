/*
 * Loads images packed on the classpath. open returns the raw stream, and decode turns it into a
 * Bitmap and closes the stream afterwards.
 */
package com.fenbetor.ylzpayment.sdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * 读取随 SDK 打包在类路径中的图片；找不到时返回 null。
 */
public class AssetImageStream {

	public InputStream open(String path) {
		// Class.getResourceAsStream treats a leading slash as the classpath root and returns null
		// when nothing is found.
		return AssetImageStream.class.getResourceAsStream(path);
	}

	/** 解码该图片并关闭其流；找不到时返回 null。 */
	public Bitmap decode(String path) {
		InputStream in = open(path);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			// The stream may be null when the resource is missing. A failure to close is printed
			// and does not replace the decoded result.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
