/*
 * Runs once per process before any activity: it sets up the settings, the library and the image
 * loader, then creates the controller whose queue BaseActivity.getPlayState returns.
 */
package com.prisario.music.activity.base;

import android.app.Application;

import com.lb.library.image.ImageLoader;
import com.prisario.music.model.player.AppConfig;
import com.prisario.music.model.scan.MusicLibrary;
import com.prisario.music.preference.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up the singletons and holds the play state and the registered listeners.
 */
public class MyApplication extends Application {
	public AppConfig playController;
	/**
	 * Filled and emptied by BaseFragment on attach and detach.
	 */
	public List<PlaylistChangeListener> listeners = new ArrayList<PlaylistChangeListener>();

	@Override
	public void onCreate() {
		super.onCreate();
		AppSettings.init(this);
		MusicLibrary.init(this);
		ImageLoader.init(this);
		playController = new AppConfig();
	}
}
