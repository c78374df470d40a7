package com.chinaums.pppay;

import com.chinaums.pppay.event.EventData;
import com.chinaums.pppay.event.EventListener;

final class ResultEventListener implements EventListener {
    final DisplayViewPayActivity activity;

    ResultEventListener(DisplayViewPayActivity displayViewPayActivity) {
        this.activity = displayViewPayActivity;
    }

    @Override
    public final void onEvent(Object obj) {
        // obj must be an EventData; anything else throws ClassCastException. Its key and value go
        // to onCardEvent.
        EventData eventData = (EventData) obj;
        DisplayViewPayActivity.onCardEvent(this.activity, eventData.key, eventData.value);
    }
}
