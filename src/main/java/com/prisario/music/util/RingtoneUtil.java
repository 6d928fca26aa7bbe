package com.prisario.music.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Makes a song the phone's ringtone.
 */
public final class RingtoneUtil {
	/**
	 * Flags the song as a ringtone in MediaStore and sets it as the default ringtone. False when
	 * the song has no MediaStore row or anything fails.
	 */
	public static boolean setRingtone(Context context, int musicId) {
		try {
			Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, musicId);
			ContentValues values = new ContentValues();
			values.put("is_ringtone", 1);
			if (context.getContentResolver().update(uri, values, null, null) == 0) {
				return false;
			}
			RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
