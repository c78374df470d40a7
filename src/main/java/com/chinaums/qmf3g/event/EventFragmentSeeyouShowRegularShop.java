/*
 * Event carrying one public flag, firstTime, set at construction.
 */
package com.chinaums.qmf3g.event;

public class EventFragmentSeeyouShowRegularShop {
	public boolean firstTime;

	public EventFragmentSeeyouShowRegularShop(boolean firstTime) {
		this.firstTime = firstTime;
	}
}
