/*
 * Records one row's checkbox change into the fragment's checkedStates at the captured position,
 * then has the fragment refresh its selection state.
 */
package com.prisario.music.activity.library;

import android.widget.CompoundButton;

final class AddToPlaylistCheckListener
	implements android.widget.CompoundButton.OnCheckedChangeListener
{
	final AddToPlaylistAdapter adapter;
	private final int position;

	AddToPlaylistCheckListener(AddToPlaylistAdapter addtoplaylistadapter, int i)
	{
		super();
		adapter = addtoplaylistadapter;
		position = i;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// The position is fixed when the adapter binds the row, and every rebind creates a new
		// listener.
		adapter.fragment.checkedStates[position] = isChecked;
		adapter.fragment.updateSelectState();
	}
}
