/*
 * Deletes a path only when it is an existing regular file; directories and missing paths are
 * ignored, and so is the delete result.
 */
package com.dorsaza.openaccount.core.util;

import java.io.File;

public class FileRemover {
    /**
     * 删除指定文件
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return;
        }
        file.delete();
    }
}
