package com.prisario.music.view;

/**
 * Told when a tab of a TabSwitcher is selected; touch is true when the user tapped it.
 */
public interface TabSelectListener
{
	void onTabSelected(int index, boolean touch);
}
