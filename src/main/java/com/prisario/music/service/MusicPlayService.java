package com.prisario.music.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.activity.base.PlaylistChangeListener;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.equalizer.EqualizerManager;
import com.prisario.music.model.image.AlbumData;
import com.prisario.music.model.player.PlayQueue;
import com.prisario.music.model.scan.MediaScanner;
import com.prisario.music.model.scan.MusicLibrary;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Plays the queue's songs by the intent's action. The static helpers change the queue at once and
 * tell the listeners on the main thread.
 */
public class MusicPlayService extends Service implements MediaPlayer.OnCompletionListener {
	private static final int MUSIC_LIST = 0, PLAYLIST = 1, QUEUE = 2, MUSIC = 3, ARTWORK = 4, PLAY_STATE = 5, LIBRARY = 6;

	private MediaPlayer player;

	/** Queues set's songs in the shown order and plays music (the first song when absent). */
	public static void play(Context context, MusicSet set, Music music) {
		PlayQueue queue = getQueue(context);
		ArrayList list = MusicLibrary.getInstance().getMusicList(set);
		queue.setMusicSet(set);
		queue.setMusicList(list);
		queue.setCurrentIndex(Math.max(0, list.indexOf(music)));
		dispatch(context, QUEUE, null);
		sendAction(context, "music_action_play");
	}

	public static void sendAction(Context context, String action) {
		context.startService(new Intent(context, MusicPlayService.class).setAction(action));
	}

	public static void sendAction(Context context, String action, String extra) {
		context.startService(new Intent(context, MusicPlayService.class).setAction(action).putExtra("extra", extra));
	}

	public static void enqueue(Context context, Music music) {
		getQueue(context).getMusicList().add(music);
		dispatch(context, QUEUE, null);
	}

	/** When music was the current song the next one plays, or playing stops on an empty queue. */
	public static void removeFromQueue(Context context, Music music) {
		PlayQueue queue = getQueue(context);
		ArrayList list = queue.getMusicList();
		int index = list.indexOf(music);
		int current = queue.getCurrentIndex();
		if (index >= 0) {
			list.remove(index);
			if (index == current) {
				if (list.isEmpty()) {
					sendAction(context, "music_action_stop");
				} else {
					queue.setCurrentIndex(index % list.size());
					sendAction(context, "music_action_play");
				}
			} else if (index < current) {
				queue.setCurrentIndex(current - 1);
			}
		}
		dispatch(context, QUEUE, null);
	}

	/**
	 * Keeps in the queue only songs of musics (after a scan), on the main thread. When the current
	 * song is gone the new current one plays, or playing stops on an empty queue.
	 */
	public static void refreshMusicList(final Context context, final List musics) {
		runOnMainThread(new Runnable() {
			public void run() {
				PlayQueue queue = getQueue(context);
				Music current = queue.getCurrentMusic();
				ArrayList list = new ArrayList(queue.getMusicList());
				list.retainAll(musics);
				setList(queue, list);
				if (current != null && !list.contains(current)) {
					sendAction(context, list.isEmpty() ? "music_action_stop" : "music_action_play");
				}
				dispatch(context, QUEUE, null);
			}
		});
	}

	/** Re-reads the queue's set from the library, e.g. in a new sort order; pages mark the current song's new row. */
	public static void notifyListChanged(Context context) {
		PlayQueue queue = getQueue(context);
		if (queue.getMusicSet() != null) {
			setList(queue, MusicLibrary.getInstance().getMusicList(queue.getMusicSet()));
		}
		dispatch(context, QUEUE, null);
		dispatch(context, MUSIC, queue.getCurrentMusic());
	}

	public static void notifyDataChanged(Context context) {
		dispatch(context, MUSIC_LIST, null);
		dispatch(context, PLAYLIST, null);
	}

	/** A scan changed the library. */
	public static void notifyLibraryChanged(Context context) {
		dispatch(context, LIBRARY, null);
	}

	/** Gives the queue's songs of data.id the artwork path (null resets). */
	public static void updateArtwork(Context context, AlbumData data, String path) {
		for (Object item : getQueue(context).getMusicList()) {
			if (((Music) item).getId() == data.id) {
				((Music) item).setArtPath(path);
			}
		}
		dispatch(context, ARTWORK, null);
		dispatch(context, MUSIC_LIST, null);
	}

	/** The index follows the current song into list (0 when it is gone). */
	private static void setList(PlayQueue queue, ArrayList list) {
		Music current = queue.getCurrentMusic();
		queue.setMusicList(list);
		queue.setCurrentIndex(Math.max(0, list.indexOf(current)));
	}

	private static PlayQueue getQueue(Context context) {
		return ((MyApplication) context.getApplicationContext()).playController.getQueue();
	}

	/** Runs the event on a copy of the listeners, on the main thread (now when already on it). */
	private static void dispatch(Context context, final int event, final Object arg) {
		final MyApplication app = (MyApplication) context.getApplicationContext();
		Runnable task = new Runnable() {
			public void run() {
				for (PlaylistChangeListener listener : new ArrayList<PlaylistChangeListener>(app.listeners)) {
					switch (event) {
						case MUSIC_LIST: listener.onMusicListChanged(); break;
						case PLAYLIST: listener.onPlaylistChanged(); break;
						case QUEUE: listener.onQueueChanged(); break;
						case MUSIC: listener.onMusicChanged((Music) arg); break;
						case ARTWORK: listener.onArtworkChanged(); break;
						case PLAY_STATE: listener.onPlayStateChanged((Boolean) arg); break;
						case LIBRARY: listener.onLibraryChanged(); break;
					}
				}
			}
		};
		runOnMainThread(task);
	}

	/** Runs the task now when on the main thread, else posts it there. */
	private static void runOnMainThread(Runnable task) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.run();
		} else {
			new Handler(Looper.getMainLooper()).post(task);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		player = new MediaPlayer();
		player.setOnCompletionListener(this);
		EqualizerManager.getInstance().setAudioSessionId(player.getAudioSessionId());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent.getAction();
		PlayQueue queue = getQueue(this);
		if ("music_action_play".equals(action)) {
			playCurrent();
		} else if ("music_action_next_with_random".equals(action) && !queue.getMusicList().isEmpty()) {
			queue.setCurrentIndex(new Random().nextInt(queue.getMusicList().size()));
			playCurrent();
		} else if ("music_action_stop".equals(action)) {
			player.reset();
			dispatch(this, PLAY_STATE, false);
		} else if ("opraton_action_update_music".equals(action)) {
			dispatch(this, PLAYLIST, null);
		}
		return START_NOT_STICKY;
	}

	/** Plays and records the current song; a missing duration is taken from the player. */
	private void playCurrent() {
		Music music = getQueue(this).getCurrentMusic();
		if (music == null) {
			return;
		}
		player.reset();
		try {
			player.setDataSource(music.getPath());
			player.prepare();
		} catch (IOException e) {
			return;
		}
		player.start();
		if (music.getDuration() == 0) {
			music.setDuration(player.getDuration());
			MediaScanner.updateDuration(this, music);
			ArrayList list = new ArrayList();
			list.add(music);
			MusicLibrary.getInstance().updateMusic(list);
		}
		MusicLibrary.getInstance().addRecord(music.getId());
		dispatch(this, MUSIC_LIST, null);
		dispatch(this, MUSIC, music);
		dispatch(this, PLAY_STATE, true);
	}

	/** The next song plays, the first after the last. */
	public void onCompletion(MediaPlayer mediaPlayer) {
		PlayQueue queue = getQueue(this);
		if (!queue.getMusicList().isEmpty()) {
			queue.setCurrentIndex((queue.getCurrentIndex() + 1) % queue.getMusicList().size());
			playCurrent();
		}
	}

	@Override
	public void onDestroy() {
		player.release();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
