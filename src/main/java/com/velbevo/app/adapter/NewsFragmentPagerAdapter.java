package com.velbevo.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The pages of the brand circle screen, one fragment per category. A page's id belongs to its
 * fragment, not to its position, so after setFragments puts the same fragments in a new order
 * each one is found again and shown at its new place.
 */
public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments;
	private Map<Fragment, Long> ids = new HashMap<Fragment, Long>();
	/** Shared by all instances, so a new adapter never meets the tags of an earlier one's pages. */
	private static long nextId;

	public NewsFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	public void setFragments(ArrayList<Fragment> fragments) {
		this.fragments = fragments;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public long getItemId(int position) {
		Fragment fragment = fragments.get(position);
		Long id = ids.get(fragment);
		if (id == null) {
			id = Long.valueOf(nextId++);
			ids.put(fragment, id);
		}
		return id;
	}

	/** Every page is placed again after notifyDataSetChanged, so a new order shows. */
	@Override
	public int getItemPosition(Object object) {
		return PagerAdapter.POSITION_NONE;
	}
}
