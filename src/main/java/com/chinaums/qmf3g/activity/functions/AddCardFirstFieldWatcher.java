/*
 * Rx action subscribed to text-change events of the add-card screen's first input. Each event
 * stores the trimmed text as the activity's cardNumber and then re-evaluates the next button.
 */
package com.chinaums.qmf3g.activity.functions;

import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;

import rx.functions.Action1;

class AddCardFirstFieldWatcher implements Action1<TextViewTextChangeEvent> {
    final ActivityAddCard activity;

    AddCardFirstFieldWatcher(ActivityAddCard paramActivityAddCard) {
        this.activity = paramActivityAddCard;
    }

    public void onTextEvent(TextViewTextChangeEvent textViewTextChangeEvent) {

        this.activity.cardNumber = textViewTextChangeEvent.text().toString().trim();
        activity.updateNextButton();
    }

    @Override
    public void call(TextViewTextChangeEvent event) {
        // Rx delivers each event through call, which just forwards it to onTextEvent.
        onTextEvent(event);
    }
}
