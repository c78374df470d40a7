package com.chinaums.pppay.event;

/** Told of an event of the payment component (an EventData). */
public interface EventListener {

    void onEvent(Object event);
}
