package com.chinaums.opensdk.load.view;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * A handler that holds back messages while paused: on pause, messages that storeMessage accepts
 * are kept and delivered to processMessage on resume; others are dropped. Posted runnables run
 * as usual.
 */
public abstract class PauseHandler extends Handler {

    private final List<Message> buffer = new ArrayList<Message>();
    private boolean paused;

    public final synchronized void resume() {
        paused = false;
        while (!buffer.isEmpty()) {
            Message msg = buffer.remove(0);
            sendMessage(msg);
        }
    }

    public final synchronized void pause() {
        paused = true;
    }

    protected abstract boolean storeMessage(Message message);

    protected abstract void processMessage(Message message);

    @Override
    public final void handleMessage(Message msg) {
        synchronized (this) {
            if (paused) {
                if (storeMessage(msg)) {
                    Message copy = new Message();
                    copy.copyFrom(msg);
                    buffer.add(copy);
                }
                return;
            }
        }
        processMessage(msg);
    }
}
