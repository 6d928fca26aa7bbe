package com.prisario.music.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.library.WidgetMainFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.service.MusicPlayService;
import com.zatik.musicplayer.R;

/**
 * Lets the user pick a song or a set to play, starting on WidgetMainFragment; it closes once
 * playing starts.
 */
public class WidgetSelectActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_widget_select);
		if (bundle == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.widget_container, new WidgetMainFragment()).commit();
		}
	}

	public void showFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.widget_container, fragment).addToBackStack(null).commit();
	}

	/** Plays music among all songs. */
	public void onMusicSelected(Music music) {
		MusicPlayService.play(this, new MusicSet(-1, getString(R.string.all_music), 0), music);
		finish();
	}

	/** Plays set from its first song. */
	public void onSetSelected(MusicSet set) {
		MusicPlayService.play(this, set, null);
		finish();
	}
}
