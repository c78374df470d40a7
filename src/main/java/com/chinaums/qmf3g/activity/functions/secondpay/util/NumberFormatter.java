/*
 * Turns a picker value into the text CustomNumberPicker shows.
 */
package com.chinaums.qmf3g.activity.functions.secondpay.util;

/**
 * 数值显示的格式化器
 * 
 */
public interface NumberFormatter {
	
	public String format(int value);
}
