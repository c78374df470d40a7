/*
 * Rx action for text changes of the add-card screen's second input. Each change stores the trimmed
 * text in the activity's psw field and then refreshes the next button, like the first-field
 * watcher.
 */
package com.chinaums.qmf3g.activity.functions;

import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;

import rx.functions.Action1;

class AddCardSecondFieldWatcher implements Action1<TextViewTextChangeEvent> {

    final ActivityAddCard activity;

    AddCardSecondFieldWatcher(ActivityAddCard paramActivityAddCard) {
        this.activity = paramActivityAddCard;
    }

    public void onTextEvent(TextViewTextChangeEvent textViewTextChangeEvent) {
        // Trimming means leading and trailing spaces never reach psw.
        this.activity.psw = textViewTextChangeEvent.text().toString().trim();
        this.activity.updateNextButton();
    }

    @Override
    public void call(TextViewTextChangeEvent textViewTextChangeEvent) {
        onTextEvent(textViewTextChangeEvent);
    }
}
