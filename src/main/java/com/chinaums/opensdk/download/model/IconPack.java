package com.chinaums.opensdk.download.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.File;

/**
 * A shown business with its icon; the icon file lies in the workspace once downloaded.
 */
public class IconPack extends ShowPack {

    @JSONField(serialize = false, deserialize = false)
    private transient String iconPath;
    @JSONField(serialize = false, deserialize = false)
    private transient Bitmap bitmap;

    @JSONField(serialize = false, deserialize = false)
    public String getIconPath() {
        return iconPath;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
        this.bitmap = null;
    }

    /**
     * The icon decoded from its file, or null while it is not downloaded.
     */
    @JSONField(serialize = false, deserialize = false)
    public Bitmap getBitMap() {
        if (bitmap == null && iconPath != null && new File(iconPath).isFile()) {
            bitmap = BitmapFactory.decodeFile(iconPath);
        }
        return bitmap;
    }
}
