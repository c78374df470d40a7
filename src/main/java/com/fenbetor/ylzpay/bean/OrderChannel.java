/*
 * Describes one selectable payment channel from the order response. All fields except check are
 * read-only, and check is a selection flag that UI code can toggle through setCheck.
 */
package com.fenbetor.ylzpay.bean;

import java.io.Serializable;

/**
 * 收银台可选的支付渠道。
 */
public class OrderChannel implements Serializable {

	private String channelId;
	private String channelName;
	private String channelNote;
	private String channelImg;
	/**
	 * Defaults to false, so a channel starts unselected unless the response sets it.
	 */
	private boolean check;

	public String getChannelId() {
		return channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public String getChannelNote() {
		return channelNote;
	}

	public String getChannelImg() {
		return channelImg;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
