/*
 * Registers an existing audio file in MediaStore as a ringtone and makes the new entry the
 * device's default ringtone, showing a toast for each outcome. A missing file, or an error while
 * checking it, stops before any database change. A refused insert stops before the default
 * ringtone is changed.
 */
package com.common.util;

import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

public class RingtoneSetter {
	public static void setRingtone(Context context, String ringtoneFileName) {
		try {
			File ringtoneFile = new File(ringtoneFileName);
			if (!ringtoneFile.exists()) {
				Toast.makeText(context, "亲：\r\n你选择的歌曲，请先下载然后再进行设置！", Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (Exception e) {
			Toast.makeText(context, "亲：\r\n铃音设置失败!！", Toast.LENGTH_SHORT).show();
			return;
		}

		File ringtoneFile = new File(ringtoneFileName);
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, ringtoneFile.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, ringtoneFile.getName());
		// The MIME type is always audio/mp3, whatever the file's actual format or extension.
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		// The flags mark the entry as a ringtone only, so it is not listed as a notification,
		// alarm or music track.
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.Media.IS_ALARM, false);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);

		// Insert it into the database
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath());
		Uri newUri = context.getContentResolver().insert(uri, values);

		// A refused insert leaves the ringtone as it was.
		if (newUri == null) {
			Toast.makeText(context, "亲：\r\n铃音设置失败!！", Toast.LENGTH_SHORT).show();
			return;
		}
		RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
		Toast.makeText(context, "来电铃声设置成功！", Toast.LENGTH_SHORT).show();
	}
}
