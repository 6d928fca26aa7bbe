package com.prisario.music.model.player;

/**
 * The player's state shared by the app: the play queue.
 */
public class AppConfig {
	private final PlayQueue queue = new PlayQueue();

	public PlayQueue getQueue() {
		return queue;
	}

	/** Whether the queue holds no songs. */
	public boolean isEmptyMode() {
		return queue.getMusicList().isEmpty();
	}
}
