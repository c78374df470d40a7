/*
 * Serializable holder for a user's icon and name, set directly.
 */
package com.chinaums.qmf3g.model;

import java.io.Serializable;

public class AppUser implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public String userIcon;
	public String userName;
	
}
