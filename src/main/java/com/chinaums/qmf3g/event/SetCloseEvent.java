/*
 * Event with two public fields: a string id and an isClose flag.
 */
package com.chinaums.qmf3g.event;

public class SetCloseEvent {
	public String id;
	public boolean isClose;
}
