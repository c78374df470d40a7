/*
 * ImageLoadTask posts this through view.post, so it sets the loaded bitmap on the task's view on
 * the UI thread.
 */
package com.fenbetor.ylzpay.core;

import android.graphics.Bitmap;

class ShowBitmapTask implements Runnable{
	
	final ImageLoadTask task;
	final Bitmap bitmap;
	
	ShowBitmapTask(ImageLoadTask task, Bitmap bitmap){
		this.task = task;
		this.bitmap = bitmap;
	}
	
	@Override
		public void run() {
			task.view.setImageBitmap(bitmap);
		}

}
