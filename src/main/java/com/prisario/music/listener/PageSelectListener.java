package com.prisario.music.listener;

import android.support.v4.view.ViewPager;

/**
 * Page change listener that leaves only onPageSelected to subclasses.
 */
public abstract class PageSelectListener
	implements ViewPager.OnPageChangeListener
{
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	public void onPageScrollStateChanged(int state)
	{
	}
}
