/*
 * Posted 50 ms after the sixth digit is typed. It sends the adapter's handler a message with what
 * 0, carrying the password dialog to dismiss.
 */
package com.chinaums.qmf3g.activity.functions.secondpay;

import android.os.Message;

/**
 * 延迟50ms消失对话框的任务
 *
 */
class DismissDialogTask implements Runnable{
	final PinTextWatcher watcher;

	DismissDialogTask(PinTextWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.obj = watcher.pwDialog;
		message.what = 0;
		watcher.owner.owner.refreshHandler.sendMessage(message);
	}

}
