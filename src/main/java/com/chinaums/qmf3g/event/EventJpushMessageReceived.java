/*
 * Marker event with no fields; its type alone is the signal.
 */
package com.chinaums.qmf3g.event;

public class EventJpushMessageReceived {
}
