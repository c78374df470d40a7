/*
 * Image helpers: decodeSampledBitmap reads only the image bounds first, passes them to
 * calculateInSampleSize to choose a downscale factor, then decodes the pixels at that factor.
 * encodeFileToBase64 turns a whole file into one Base64 string.
 */
package com.dorsaza.openaccount.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.FileInputStream;
import java.io.InputStream;

public class BitmapUtils2 {
    /**
     * 图片大小比例计算
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 需要解码的图片的宽和高，即真实的宽和高
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // The factor stays 1 unless a side exceeds its target. Example: 4000 high by 3000 wide
        // with a 1000 by 1000 target gives ratios 4 and 3, and the smaller, 3, is kept.
        if (height > reqHeight || width > reqWidth) {

            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 通过压缩,获得合适大小的图片，避免OOM
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWeight, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating pixels, and
        // calculateInSampleSize needs those before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWeight, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 获取图片的Base64编码字符串，读取失败时返回空字符串
     */
    public static String encodeFileToBase64(String imgPath) {
        String result = "";

        try (InputStream inputStream = new FileInputStream(imgPath)) {
            int lenght = inputStream.available();

            byte[] buffer = new byte[lenght];
            inputStream.read(buffer);
            inputStream.close();
            // NO_WRAP keeps the result on one line. Any exception, such as a missing file, leaves
            // the empty string as the result.
            result = Base64.encodeToString(buffer, Base64.NO_WRAP);

        } catch (Exception e) {
        }

        return result;
    }
}
