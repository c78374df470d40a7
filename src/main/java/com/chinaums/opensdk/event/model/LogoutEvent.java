package com.chinaums.opensdk.event.model;

/**
 * Event-bus message without data.
 */
public class LogoutEvent {
}
