package com.prisario.music.activity.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.prisario.music.model.player.PlayQueue;
import com.prisario.music.model.scan.MediaScanner;
import com.prisario.music.model.scan.MusicLibrary;

/**
 * Activity base giving access to the play queue; an empty library is filled on start.
 */
public class BaseActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		if (MusicLibrary.getInstance().countOf(-1) == 0) {
			MediaScanner.reloadMusic(this);
		}
	}

	public PlayQueue getPlayState() {
		return ((MyApplication) getApplication()).playController.getQueue();
	}

	/** Pops the page on top, or leaves at the first page. */
	public void goBack() {
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getSupportFragmentManager().popBackStack();
		} else {
			finish();
		}
	}
}
