/*
 * Posted when no bitmap could be loaded; on the UI thread it loads the bundled onepay_sdk_ylz.png,
 * the same image display uses for an empty URL, and shows it.
 */
package com.fenbetor.ylzpay.core;

import android.graphics.Bitmap;

class ShowPlaceholderTask implements Runnable{
	
	final ImageLoadTask task;
	
	ShowPlaceholderTask(ImageLoadTask task){
		this.task = task;
	}
	
	@Override
		public void run() {
			Bitmap bitmap = new ResourceLoader().loadBitmap(task.loader.context, "onepay_sdk_ylz.png");
			task.view.setImageBitmap(bitmap);
		}

}
