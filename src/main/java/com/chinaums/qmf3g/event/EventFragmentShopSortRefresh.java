/*
 * Event carrying a ShopSortType given at construction and read back through getSortType.
 */
package com.chinaums.qmf3g.event;

import com.chinaums.qmf3g.model.ShopSortType;

public class EventFragmentShopSortRefresh {
	
	private ShopSortType mSortType;

	public EventFragmentShopSortRefresh(ShopSortType sortType) {
		mSortType = sortType;
	}

	public ShopSortType getSortType() {
		return mSortType;
	}
	
	
}
