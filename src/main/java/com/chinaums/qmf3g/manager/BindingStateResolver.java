/*
 * Turns a category code and the list of held category entries into a binding state. The result is
 * "2" when both entries of that category's pair are present, "1" when only the first is, and "0"
 * otherwise. An empty or unrecognized category code gives "".
 */
package com.chinaums.qmf3g.manager;

import android.text.TextUtils;

import java.util.List;

public class BindingStateResolver {

	/**
	 * smkCategory must be non-null whenever categoryCode is "08", "02", "09" or "05". Example:
	 * "08" with ["36-2"] gives "0", because the second entry alone does not count.
	 */
	public static String getBindingState(String categoryCode, List<String> smkCategory) {
		if (TextUtils.isEmpty(categoryCode)) {
			return "";
		} else if (categoryCode.equals("08")) {
			if (smkCategory.contains("36-1") && smkCategory.contains("36-2")) {
				return "2";
			} else if (smkCategory.contains("36-1")) {
				return "1";
			} else {
				return "0";
			}
		} else if (categoryCode.equals("02")) {
			if (smkCategory.contains("4-1") && smkCategory.contains("4-2")) {
				return "2";
			} else if (smkCategory.contains("4-1")) {
				return "1";
			} else {
				return "0";
			}
		} else if (categoryCode.equals("09")) {
			if (smkCategory.contains("35-1") && smkCategory.contains("35-2")) {
				return "2";
			} else if (smkCategory.contains("35-1")) {
				return "1";
			} else {
				return "0";
			}
		} else if (categoryCode.equals("05")) {
			// For "05" the first entry is "2" and the second is "1", so ["1"] alone gives "0" and
			// ["2"] gives "1".
			if (smkCategory.contains("2") && smkCategory.contains("1")) {
				return "2";
			} else if (smkCategory.contains("2")) {
				return "1";
			} else {
				return "0";
			}
		} else {
			return "";
		}
	}

}
