package com.prisario.music.activity.library;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.view.CustomEditText;

/**
 * Back key in the search box: hides the keyboard and leaves the search page.
 */
final class SearchEditListener
	implements CustomEditText.EditListener
{
	final SearchFragment fragment;

	SearchEditListener(SearchFragment searchfragment)
	{
		super();
		fragment = searchfragment;
	}

	public void onBackKey()
	{
		fragment.inputMethodManager.hideSoftInputFromWindow(fragment.getView().getWindowToken(), 0);
		((MainActivity)fragment.activity).goBack();
	}
}
