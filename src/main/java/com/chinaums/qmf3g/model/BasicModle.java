/*
 * Serializable base model giving its subclasses a numeric _id.
 */
package com.chinaums.qmf3g.model;

import java.io.Serializable;

public class BasicModle implements Serializable{
	private static final long serialVersionUID = 7960733570080159939L;

	public long _id;
	
}
