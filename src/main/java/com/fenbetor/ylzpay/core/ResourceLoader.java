/*
 * Reads files packaged on the classpath under the SDK's resource folder and decodes them into
 * bitmaps, returning null instead of throwing when a file is missing.
 */
package com.fenbetor.ylzpay.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ResourceLoader{

    public InputStream openResourceStream(Context context, String resourcePath){
        InputStream copyright = null;
        try {
            // A leading slash makes the path absolute from the classpath root. An unknown path
            // gives a null URL, and the NullPointerException from openStream is caught, so the
            // method returns null.
            URL url = ResourceLoader.class.getResource(resourcePath );
            copyright = url.openStream();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return copyright;
    }

    public Bitmap loadBitmap(Context context, String path){
        InputStream stream = openResourceStream(context, "/com/fenbetor/ylzpay/sdk/res/" + path);
        if(stream == null){
            return null;
        }
        try {
            return BitmapFactory.decodeStream(stream);
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
