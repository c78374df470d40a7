/*
 * Event carrying a CategoryCode given at construction and read back through getmCategory.
 */
package com.chinaums.qmf3g.event;

import com.chinaums.qmf3g.model.CategoryCode;

public class EventFragmentShopCategoryRefresh {
	
	private CategoryCode mCategory;

	public EventFragmentShopCategoryRefresh(CategoryCode category) {
		mCategory = category;
	}

	public CategoryCode getmCategory() {
		return mCategory;
	}
	
	
}
