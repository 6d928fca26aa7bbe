/*
 * A plain serializable holder for one track, passed between pages and dialogs in fragment
 * arguments and changed in place through its setters. Because equals and hashCode use only the id,
 * an edited copy still matches the queue's entries in lists and hash sets, whatever its title or
 * path.
 */
package com.prisario.music.entity;

import java.io.Serializable;

/**
 * One song of the library. Two songs are equal when their ids are.
 */
public class Music implements Serializable {
	/**
	 * Also used as the MediaStore _id when a track is deleted.
	 */
	private int id;
	private String title;
	private String path;
	private long size;
	private int duration;
	private String album;
	private int albumId;
	private String artist;
	private int year;
	private boolean ringtone;
	private long lastModified;
	private String genre;
	private String artPath;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getPath() { return path; }
	public void setPath(String path) { this.path = path; }
	public long getSize() { return size; }
	public void setSize(long size) { this.size = size; }
	public int getDuration() { return duration; }
	public void setDuration(int duration) { this.duration = duration; }
	public String getAlbum() { return album; }
	public void setAlbum(String album) { this.album = album; }
	public int getAlbumId() { return albumId; }
	public void setAlbumId(int albumId) { this.albumId = albumId; }
	public String getArtist() { return artist; }
	public void setArtist(String artist) { this.artist = artist; }
	public int getYear() { return year; }
	public void setYear(int year) { this.year = year; }
	public boolean isRingtone() { return ringtone; }
	public void setRingtone(boolean ringtone) { this.ringtone = ringtone; }
	public long getLastModified() { return lastModified; }
	public void setLastModified(long lastModified) { this.lastModified = lastModified; }
	public String getGenre() { return genre; }
	public void setGenre(String genre) { this.genre = genre; }
	/** The chosen artwork's path, or null for the album's own art. */
	public String getArtPath() { return artPath; }
	public void setArtPath(String artPath) { this.artPath = artPath; }

	/** Artist and album on one line, e.g. "Queen - Jazz". */
	public String getDescription() {
		// A null artist or album prints as "null", e.g. "null - Jazz".
		return artist + " - " + album;
	}

	@Override
	public boolean equals(Object o) {
		// Null fails the instanceof check, so equals(null) is false; title, path and every other
		// field are ignored.
		return o instanceof Music && ((Music) o).id == id;
	}

	@Override
	public int hashCode() {
		// The id itself is the hash, e.g. 7 for id 7, which keeps it consistent with equals.
		return id;
	}
}
