package com.prisario.music.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Tab strip whose children are the tabs. The selected tab is the selected child; tapping a tab
 * selects it and tells the listener.
 */
public class TabSwitcher extends LinearLayout
{
	private TabSelectListener listener;

	public TabSwitcher(Context context)
	{
		super(context);
	}

	public TabSwitcher(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	protected void onFinishInflate()
	{
		super.onFinishInflate();
		setSelectedTab(0);
	}

	/**
	 * Also makes the tabs clickable, so it is called once the tabs are in place.
	 */
	public void setOnTabSelectListener(TabSelectListener tabSelectListener)
	{
		listener = tabSelectListener;
		for (int i = 0; i < getChildCount(); i++)
		{
			final int index = i;
			getChildAt(i).setOnClickListener(new View.OnClickListener() {
				public void onClick(View view)
				{
					setSelectedTab(index);
					listener.onTabSelected(index, true);
				}
			});
		}
	}

	public void setSelectedTab(int index)
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			getChildAt(i).setSelected(i == index);
		}
	}
}
