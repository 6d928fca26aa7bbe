/*
 * FragmentPagerAdapter asks getItem only when a page is first built. The two lists are held as
 * given, not copied, so callers must keep them the same length and order.
 */
package com.prisario.music.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the main pager; titles[i] is the title of fragments[i].
 */
public class MainPagerAdapter extends FragmentPagerAdapter
{
	private List fragments;
	private List titles;

	public MainPagerAdapter(FragmentManager fragmentManager, List fragments, List titles)
	{
		super(fragmentManager);
		this.fragments = fragments;
		this.titles = titles;
	}

	public Fragment getItem(int i)
	{
		return (Fragment)fragments.get(i);
	}

	public int getCount()
	{
		return fragments.size();
	}

	public CharSequence getPageTitle(int i)
	{
		return (CharSequence)titles.get(i);
	}
}
