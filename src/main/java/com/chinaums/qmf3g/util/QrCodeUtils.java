/*
 * Encodes a string as a square QR code bitmap of the requested pixel size, using UTF-8 as the
 * character set, and returns null if encoding fails.
 */
package com.chinaums.qmf3g.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class QrCodeUtils {

	public static Bitmap createQrBitmap(String str, int px) {
		//  MultiFormatWriter提供工厂方法生成影像矩阵（BitMatrix）
		// 设置二维码的字符集
		Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

		Bitmap bitmap;
		try {
			MultiFormatWriter writer = new MultiFormatWriter();
			BitMatrix matrix = writer.encode(str, BarcodeFormat.QR_CODE, px, px, hints);
			
			int width = matrix.getWidth();
			int height = matrix.getHeight();

			//两个for循环是图片横向遍历的结果
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Only set modules are written as opaque black; the rest stay 0, which is
					// fully transparent in ARGB_8888, not white.
					if (matrix.get(x, y))
						pixels[y * width + x] = 0xff000000;
				}
			}
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			}
		catch (WriterException e)
		{
		// A WriterException, such as content too long for a QR code, yields null, so callers must
		// check the result.
		bitmap = null;
		}
		
		return bitmap;
	}
    
}
