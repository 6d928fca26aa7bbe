package com.prisario.music.activity.base;

import android.support.v4.app.FragmentActivity;

import com.prisario.music.model.player.PlayQueue;

/**
 * Activity base giving access to the play queue.
 */
public class BaseActivity extends FragmentActivity {
	public PlayQueue getPlayState() {
		return ((MyApplication) getApplication()).playController.getQueue();
	}
}
