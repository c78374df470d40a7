/*
 * Serializable model with an inherited _id and three color strings.
 */
package com.chinaums.qmf3g.model;

public class CardBackgroundColor extends BasicModle {

	private static final long serialVersionUID = 1L;
	
	public String orignal;
	public String secondary_light;
	public String secondary_deep;

}
