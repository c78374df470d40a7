/*
 * Maps a product's supported channel codes to the channel code for a bound card. normalizeCodes
 * translates an older code list into the codes that resolveCardCode and the hasCode checks test
 * for; each check is a plain membership test on the list it is given.
 */
package com.chinaums.qmf3g.manager;

import android.text.TextUtils;

import com.chinaums.qmf3g.model.bank.WrapperBindBankCard;

import java.util.ArrayList;
import java.util.List;

public class CardTypeUtil {
	
	/**
	 * 根据卡片类型和产品返回的渠道列表，获取对应的渠道编号
	 * @param card
	 * @param allCardTypeList
	 * @return 没有匹配的渠道时返回null，其它情况返回""
	 */
	public static String resolveCardCode(WrapperBindBankCard card, List<String> allCardTypeList) {
		// card and, when a branch is reached, allCardTypeList must be non-null, since both are
		// dereferenced without checks.
		if (card.itemType == 0) {
			if (card.cardInfo != null && !TextUtils.isEmpty(card.cardInfo.debitCreditFlag)) {
				// Flag "0" maps to the -2 codes and "1" to the -1 codes; the 36 code wins over 4,
				// and a 32 code also yields the 4 code, so [32-1, 36-2] with flag "1" returns
				// "4-1".
				if (card.cardInfo.debitCreditFlag.equals("0")) {
					if(allCardTypeList.contains("36-2")){
						return "36-2";
					}
					if(allCardTypeList.contains("4-2") || allCardTypeList.contains("32-2")){
						return "4-2";
					}
					return null;
				}
				if (card.cardInfo.debitCreditFlag.equals("1")) {
					if(allCardTypeList.contains("36-1")){
						return "36-1";
					}
					if(allCardTypeList.contains("4-1") || allCardTypeList.contains("32-1")){
						return "4-1";
					}
					return null;
				}
				
			}
		} else if (card.itemType == 1) {
			if (allCardTypeList.contains("37")) {
				return "37";
			}
			if (allCardTypeList.contains("3")) {
				return "3";
			}
			return null;
		}
		// "" covers card kinds this method does not map: itemType other than 0 or 1, a missing
		// card info or flag, or a flag other than "0" or "1"; null means the kind was mapped but
		// no channel matched.
		return "";
	}
	
	/**
	 * 判断是否支持渠道类型
	 */

	public static boolean hasCode36(List<String> list) {
		return list.contains("36-1") 
				|| list.contains("36-2");
	}
	
	public static boolean hasCode37(List<String> list) {
		return list.contains("37");
	}

	public static boolean hasCode3(List<String> list) {
		return list.contains("3");
	}
	
	public static boolean hasCode0(List<String> list) {
		return list.contains("0");
	}
	
	public static boolean hasCode4or32(List<String> list) {
		return list.contains("4-1") 
				|| list.contains("4-2")
				|| list.contains("32-1") 
				|| list.contains("32-2");
	}
	
	public static boolean hasCode1or2or26or27(List<String> list) {
		return list.contains("1") 
				|| list.contains("2")
				|| list.contains("27")
				|| list.contains("26");
	}
	
	public static boolean hasCode35(List<String> list) {
		return list.contains("35-1")
				|| list.contains("35-2");
	}
	
	public static boolean hasCode36or37(List<String> list) {
		return list.contains("37")
				|| list.contains("36-2")
				|| list.contains("36-1");
	}

	/**
	 * 把渠道类型统一转化
	 * @param oldCardTypeList
	 * @return
	 */
	public static List<String> normalizeCodes(List<String> oldCardTypeList) {
		List<String> cardCodes = new ArrayList<String>();
		// Whole codes add both halves, half codes add one half unless already present, unknown
		// codes are dropped, and output follows input order; ["2-1", "25"] gives ["4-1", "36-1",
		// "36-2"]. A whole code can still add a half already present.
		for (String str : oldCardTypeList) {
			if (str.equals("3")) {
				cardCodes.add("3");
			} else if (str.equals("23")) {
				cardCodes.add("37");
			} else if (str.equals("2")
					|| str.equals("6")) {
				cardCodes.add("4-1");
				cardCodes.add("4-2");
			} else if (str.equals("2-1")
					|| str.equals("6-1")) {
				if(!cardCodes.contains("4-1")){
					cardCodes.add("4-1");
				}
			} else if (str.equals("2-2")
					|| str.equals("6-2")) {
				if(!cardCodes.contains("4-2")){
					cardCodes.add("4-2");
				}
			} else if (str.equals("25")) {
				cardCodes.add("36-1");
				cardCodes.add("36-2");
			} else if(str.equals("25-1")) {
				if(!cardCodes.contains("36-1")){
					cardCodes.add("36-1");
				}
			} else if(str.equals("25-2")) {
				if(!cardCodes.contains("36-2")){
					cardCodes.add("36-2");
				}
			}else if (str.equals("4") 
					|| str.equals("1")) {
				cardCodes.add("1");
				cardCodes.add("2");
			} else if (str.equals("4-1")
					||  str.equals("1-1")) {
				// Old "4-1" and "1-1" become new "2", while old "4-2" and "1-2" become new "1".
				if(!cardCodes.contains("2")){
					cardCodes.add("2");
				}
			}else if (str.equals("4-2")
					||  str.equals("1-2")) {
				if(!cardCodes.contains("1")){
					cardCodes.add("1");
				}
			} else if (str.equals("24")) {
				cardCodes.add("35-2");
				cardCodes.add("35-1");
			}  else if (str.equals("24-1")) {
				if(!cardCodes.contains("35-1")){
					cardCodes.add("35-1");
				}
			}  else if (str.equals("24-2")) {
				if(!cardCodes.contains("35-2")){
					cardCodes.add("35-2");
				}
			}
		}
		return cardCodes;
	}
	
}
