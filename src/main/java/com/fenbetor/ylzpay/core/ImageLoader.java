/*
 * Shows remote images in ImageViews with a two-level cache: soft references in memory, and PNG
 * files under ylzpayImg on external storage, each named by Md5Util.md5 of its URL. For a non-empty
 * URL, display tags the view with that URL and starts a new thread running ImageLoadTask, which
 * calls back into the cache methods here. An empty URL shows the bundled placeholder right away.
 */
package com.fenbetor.ylzpay.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageLoader{
	
	/**
	 * Resolved once, when the class loads, from the root of external storage.
	 */
	private static final String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ylzpayImg";
	
	Context context;
	
	public ImageLoader(Context context){
		this.context = context;
	}
	
	/**
	 * Synchronized because several loader threads read and write it at the same time.
	 */
	Map<String, SoftReference<Bitmap>> memoryCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	
	public Bitmap getMemoryBitmap(String tag){
		SoftReference<Bitmap> bitSrc = memoryCache.get(tag);
		if(bitSrc == null){
			return null;
		}
		// The referent may have been collected under memory pressure, so this can return null even
		// for a tag that was cached.
		return bitSrc.get();
	}
	
	public void display(ImageView imgView, String url){
		if(TextUtils.isEmpty(url)){
			// An empty tag makes any task still running for an earlier URL fail its tag check, so
			// the placeholder stays in place.
			imgView.setTag("");
			imgView.setImageBitmap(new ResourceLoader().loadBitmap(context, "onepay_sdk_ylz.png"));
		}else{
			imgView.setTag(url);
			new Thread(new ImageLoadTask(this, url, imgView)).start();
		}
	}
	
	public void putMemoryBitmap(String tag, Bitmap bitmap){
		SoftReference<Bitmap> bitSrc = new SoftReference<Bitmap>(bitmap);
		memoryCache.put(tag, bitSrc);
	}
	
	public Bitmap loadDiskBitmap(String url){
		Bitmap bitmap = null;
		try{
			// A missing file or a hashing error is printed and gives null, and a file that cannot
			// be decoded also gives null.
			File file = new File(cacheDir, Md5Util.md5(url));
			FileInputStream fis = new FileInputStream(file);
			try{
				bitmap = BitmapFactory.decodeStream(fis);
			}finally{
				fis.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return bitmap;
	}
	
	public void saveDiskBitmap(String url, Bitmap bitmap){
		try{
			File file = new File(cacheDir, Md5Util.md5(url));
			File parent = file.getParentFile();
			// Creates the ylzpayImg directory on the first save.
			if(!parent.exists()){
				parent.mkdirs();
			}
			FileOutputStream fos = new FileOutputStream(file);
			try{
				// PNG is lossless, so the quality value 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100,  fos);
			}finally{
				fos.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
