/*
 * Supplies one RecommendShopFragment per shop in the owner's list, and each fragment gets its shop
 * as a serialized argument.
 */
package com.chinaums.qmf3g.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import java.io.Serializable;

class RecommendPagerAdapter extends FragmentPagerAdapter
{
	final RecommendPagerFragment owner;
	/**
	 * Keyed by page position; a position built once returns the same fragment on later getItem
	 * calls.
	 */
	SparseArray<Fragment> fragmentCache = new SparseArray<Fragment>();

	public RecommendPagerAdapter(RecommendPagerFragment owner, FragmentManager fm)
	{
		super(fm);
		this.owner = owner;
	}

	@Override
	public int getCount()
	{
		// A null list gives zero pages.
		return owner.shops == null ? 0 : owner.shops.size();
	}

	@Override
	public Fragment getItem(int position)
	{
		Fragment fragment = fragmentCache.get(position);
		if (fragment == null)
		{
			fragment = new RecommendShopFragment();
			Bundle bundle = new Bundle();
			// The cast fails at run time unless RecommendShop implements Serializable.
			bundle.putSerializable("recommend_shop", (Serializable) owner.shops.get(position));
			fragment.setArguments(bundle);
			fragmentCache.put(position, fragment);
		}
		return fragment;
	}
}
