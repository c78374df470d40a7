/*
 * Notification record: alert text, business params, type, read flag and time.
 */
package com.chinaums.qmf3g.model;

public class JPushNotificationBean {
	
	//消息内容
	public String alert;
	
	/**业务参数**/
	public String params;
	public String type;
	public int isRead;
	
	public String time;
	
}
