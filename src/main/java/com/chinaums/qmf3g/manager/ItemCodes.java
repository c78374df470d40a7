/*
 * Holds list item codes as numeric strings, roughly grouped by tens; the numbers follow no
 * continuous sequence.
 */
package com.chinaums.qmf3g.manager;

/**
 * 列表编号常量
 */

public class ItemCodes {
	/**
	 * These fields are static but not final, so any code can reassign one and every later reader
	 * sees the new value.
	 */
	public static String codeZero 	  = "0";
	public static String codeOne 	  = "1";
	public static String codeTwo	  = "2";
	public static String codeThree = "3";
	public static String codeFour  = "4";
	public static String codeFive  = "5";
	public static String codeSix   = "6";
	public static String codeSeven   = "7";
	public static String codeTen   = "10";
	public static String codeEleven   = "11";
	public static String codeTwelve   = "12";
	
	public static String codeTwenty   = "20";
	public static String codeTwentyOne   = "21";
	public static String codeTwentySix   = "26";
	public static String codeTwentySeven   = "27";
	public static String codeTwentyEight   = "28";
	public static String codeTwentyNine   = "29";
	public static String codeTwentyFive   = "25";
	
	public static String codeThirty   = "30";
	public static String codeThirtyThree   = "33";
	public static String codeThirtyOne   = "31";
	public static String codeThirtyTwo   = "32";
}
