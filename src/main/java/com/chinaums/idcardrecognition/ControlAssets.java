/*
 * Static helpers copy a bundled asset into a directory on disk, check whether an asset exists, and
 * create a directory; an instance method writes a string to app-private storage.
 */
package com.chinaums.idcardrecognition;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ControlAssets {

    /**
     * The asset named str is copied to str2/str, so str2 is a directory and str may not contain
     * missing subfolders.
     */
    public static void copyFile(Context context, String str, String str2, boolean z) throws IOException {
        File file = new File(str2);
        if (!file.exists()) {
            file.mkdirs();
        }
        AssetManager am = context.getAssets();
        // Opened before the try, so a missing asset throws IOException here with nothing yet to
        // close.
        InputStream inputStream = am.open(str);
        try {
            // An existing target file is replaced
            File file2 = new File(str2 + File.separator + str);
            if (file2.exists()) {
                file2.delete();
            }
            FileOutputStream out = new FileOutputStream(file2);
            try {
                byte[] bytes = new byte[1024];
                // Copies in 1024-byte chunks until read returns -1 at end of stream; a 2500-byte
                // asset is written as 1024, 1024 and 452 bytes.
                for (int read = inputStream.read(bytes); read > 0; read = inputStream.read(bytes)) {
                    out.write(bytes, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            inputStream.close();
        }
    }

    /**
     * A missing asset makes open throw, which is printed and not rethrown, so the result is false;
     * only close can raise IOException.
     */
    public static boolean fileIsExistInAsset(Context context, String filename) throws IOException {
        InputStream in = null;
        AssetManager am = context.getAssets();
        try {
            in = am.open(filename);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (in == null) return false;
        in.close();
        return true;
    }

    public static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                // Unlike copyFile, mkdir creates only the last path element, and a failed creation
                // goes unreported.
                file.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void writeFileData(Context context, String filenameTmp, String message) {
        try {
            // MODE_PRIVATE without append replaces any earlier contents of the file.
            FileOutputStream fout = context.openFileOutput(filenameTmp, Context.MODE_PRIVATE);
            // Encoded with the platform default charset.
            byte[] bytes = message.getBytes();
            fout.write(bytes);
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
