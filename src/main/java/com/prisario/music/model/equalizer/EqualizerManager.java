package com.prisario.music.model.equalizer;

import android.app.Activity;
import android.content.Intent;
import android.media.audiofx.AudioEffect;

/**
 * Opens the system's audio effect panel for the player's audio session.
 */
public final class EqualizerManager {
	private static final EqualizerManager instance = new EqualizerManager();
	private int audioSessionId;

	public static EqualizerManager getInstance() {
		return instance;
	}

	/** Set by the service with its MediaPlayer's session. */
	public void setAudioSessionId(int audioSessionId) {
		this.audioSessionId = audioSessionId;
	}

	public void openEqualizer(Activity activity) {
		Intent intent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
		intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, audioSessionId);
		intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, activity.getPackageName());
		activity.startActivityForResult(intent, 0);
	}
}
