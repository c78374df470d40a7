/*
 * Mirrors the PIN typed into a hidden field onto six digit views and reports completion.
 * beforeTextChanged records the old length and onTextChanged records the new one. For each changed
 * position onTextChanged sends the bank card detail handler a message carrying that digit view.
 * afterTextChanged then posts a delayed completion message when the length first reaches six.
 */
package com.chinaums.qmf3g.activity.my;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

class PinInputWatcher implements TextWatcher {
    int currentLength; //标记当前长度
    int previousLength;//标记之前的长度 文本响应函数内 获取

    final ActivityBankCardDetail bankCardDetail;
    /**
     * Raw list whose entries are cast to TextView. Indexes 0 to 5 are read, so it must hold at
     * least six views.
     */
    final ArrayList digitViews;
    final Dialog dialog;

    PinInputWatcher (final ActivityBankCardDetail cardDetail, final ArrayList digitViews, final Dialog dialog) {
        bankCardDetail = cardDetail;
        this.digitViews = digitViews;
        this.dialog = dialog;
        currentLength = 0;
        previousLength = 0;
    }

    public void afterTextChanged (final Editable s) {
        // The length test skips edits that keep six characters. Typing the sixth digit (5 to 6)
        // posts, but replacing one digit at length 6 does not.
        if (currentLength == 6 && currentLength != previousLength) {
            // sendMessage queues the digit messages at the current time, so the 50 ms delay lets
            // the last digit's message be handled before completion message 0.
            bankCardDetail.handler.postDelayed(new PinInputDelayedMessage(this), 50);
        }
    }

    public void beforeTextChanged (final CharSequence s, final int start, final int count, final int after) {
        // Runs before onTextChanged, so previousLength already holds the old length when the loops
        // below compare it.
        previousLength = s.length();
    }

    /**
     * 对文本的操作
     * */
    @SuppressLint("NewApi")
    public void onTextChanged (final CharSequence s, final int start, final int before, final int count) {
        currentLength = s.length();
        if(currentLength == 0){
            // Clearing the field hides all six views directly, bypassing the handler messages.
            for(int i=0; i<6; i++) {
                ((TextView)digitViews.get(i)).setVisibility(View.INVISIBLE);
            }
        }else{//当前长度不为零
            Message msg;
            // Message 1 targets each view of the digits just typed, so length 3 gives index 2.
            // Message 2 targets each view just emptied, so length 2 after a delete gives index 2.
            // Equal lengths send nothing.
            if(previousLength < currentLength){//之前长度 < 当前长度
                // Pasting six digits into an empty field sends six code 1 messages, for indexes 0
                // to 5.
                for(int i = previousLength; i < currentLength; i++){
                    msg = new Message();
                    msg.what = 1;
                    msg.obj = digitViews.get(i);
                    bankCardDetail.handler.sendMessage(msg);
                }
            }else if(previousLength > currentLength){//之前长度 > 当前长度
                for(int i = currentLength; i < previousLength; i++){
                    msg = new Message();
                    msg.what = 2;
                    msg.obj = digitViews.get(i);
                    bankCardDetail.handler.sendMessage(msg);
                }
            }
        }

    }
}
