/*
 * Listens for keyboard broadcasts through MyReceiver. A kbdchanged message reports the native
 * plaintext length to the listener together with kbdName and editTextName. A CloseInfo message
 * unregisters the receiver.
 */
package com.melvitix.powerenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PEKeyBoard {
	private Context context;//上下文
	private MyReceiver receiver;//接收器对象
	String kbdName;
	String editTextName;//对应的Edittext的名字
	
	KbdMessageListener listener;
	
	PEJNILib jnilib;
	
	public static class MyReceiver extends BroadcastReceiver{
		PEKeyBoard keyBoard;
		
		@Override
		public void onReceive(Context context, Intent intent) {
			
			Bundle bundle = intent.getExtras();
			// Every broadcast must carry PEKbdInfo, because the tag is compared without a null
			// check; the two tests run independently.
			String tag = bundle.getString("PEKbdInfo");
				
			if(tag.equals("kbdchanged")){
				keyBoard.listener.onMessage(keyBoard.kbdName,keyBoard.editTextName,keyBoard.jnilib.getPlaintextLength());
			}

			if(tag.equals("CloseInfo")){
				keyBoard.release();
			}
		}
	}
	
	public void release() {
		// Nulling receiver makes a second release a no-op.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

}
