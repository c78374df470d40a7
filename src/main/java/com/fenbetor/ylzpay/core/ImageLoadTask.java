/*
 * Loads one URL's bitmap on a worker thread, trying the memory cache, then the disk, then the
 * network, and fills the faster caches on each hit. The bitmap, or a placeholder, is posted to the
 * view only if the view's tag still equals this URL.
 */
package com.fenbetor.ylzpay.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

class ImageLoadTask implements Runnable{
	
	final String url;
	final ImageView view;
	final ImageLoader loader;
	
	ImageLoadTask(ImageLoader loader, String url, ImageView view){
		this.loader = loader;
		this.url = url;
		this.view = view;
	}
	
	public void run(){
		Bitmap bitmap = loader.getMemoryBitmap(url);
		if(bitmap == null){
			
			// A disk hit is copied into memory so the next lookup skips decoding the file.
			bitmap = loader.loadDiskBitmap(url);
			if(bitmap != null){
				loader.putMemoryBitmap(url, bitmap);
			}
		}
		if(bitmap == null){
			byte[] bys = HttpUtil.getBytes(url);
			if(bys != null && bys.length > 0){	
				BitmapFactory.Options opt = new BitmapFactory.Options();
				bitmap = BitmapFactory.decodeByteArray(bys, 0, bys.length, new BitmapFactory.Options());
			}
			if(bitmap != null){
				loader.putMemoryBitmap(url, bitmap);
				loader.saveDiskBitmap(url, bitmap);
			}
		}
		if(bitmap != null){
			// The view may have been rebound to another URL in the meantime, and this check keeps
			// a stale image off it. The tag must be a String, which display sets.
			if(((String)view.getTag()).equals(url)){
				view.post(new ShowBitmapTask(this, bitmap));
			}
		}else{
			if(((String)view.getTag()).equals(url)){
				view.post(new ShowPlaceholderTask(this));
			}
		}
		
	}
}
