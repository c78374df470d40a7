package com.fenbetor.ylzpayment.sdk.util;

import java.io.InputStream;

/**
 * 读取随 SDK 打包在类路径中的图片；找不到时返回 null。
 */
public class AssetImageStream {

	public InputStream open(String path) {
		return AssetImageStream.class.getResourceAsStream(path);
	}
}
