/*
 * Picks category codes from a list of entries. The primary code is "08" for a 36 entry, else "02"
 * for a 4 or 32 entry. The secondary code is "09" for a 35 entry, else "05" for "1", "2", "26" or
 * "27". A null, empty or unmatched list gives "". These are the codes BindingStateResolver
 * accepts; for example, ["32-1"] gives "02", which it maps to "0".
 */
package com.chinaums.qmf3g.manager;

import java.util.List;

public class CategoryCodes {

	public static String getPrimaryCategoryCode(List<String> smkCategory) {
		String code = "";
		if (smkCategory != null && smkCategory.size() > 0) {
			if (smkCategory.contains("36-1") || smkCategory.contains("36-2")) {
				code = "08";
			} else if (smkCategory.contains("4-1") || smkCategory.contains("4-2") || smkCategory.contains("32-1") || smkCategory.contains("32-2")) {
				code = "02";
			}
		}
		return code;
	}

	public static String getSecondaryCategoryCode(List<String> smkCategory) {
		String code = "";
		if (smkCategory != null && smkCategory.size() > 0) {
			if (smkCategory.contains("35-1") || smkCategory.contains("35-2")) {
				code = "09";
			} else if (smkCategory.contains("1") || smkCategory.contains("2") || smkCategory.contains("27") || smkCategory.contains("26")) {
				code = "05";
			}
		}
		return code;
	}
}
