/*
 * Business categories, each pairing a query value with a display name; ALL joins the FOOD,
 * SHOPPING and ENTERTAINMENT values with "|".
 */
package com.chinaums.qmf3g.model;

public enum CategoryCode {
	ALL("1|90|24", "全部行业"),
	FOOD("1", "餐饮美食"),
	SHOPPING("90", "购物逛街"),
	ENTERTAINMENT("24", "休闲娱乐"),
	TOILETRY("57", "丽人美护");
	
    CategoryCode(String value,String name){
    	this.value = value;
    	this.categoryName = name;
    }
	String categoryName;
	String value;
	
	public String getCategoryName(){
		return categoryName;
	}
	public String getValue(){
		return value;
	}

}
