package com.prisario.music.view;

/**
 * Told after the user picked a sort order in SortMenu.
 */
public interface SortListener
{
	void onSortChanged();
}
