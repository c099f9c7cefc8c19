/*
 * Backs the media authority in tests with one in-memory SQLite table, audio, which keeps the
 * legacy _data column. query, insert, update and delete all ignore the uri and act on that one
 * table. call mimics the media scanner's scan of one file: it replaces any row for that path and
 * returns the new row's uri under EXTRA_STREAM.
 */
package com.zentatro.music;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

/**
 * The host's part in the tests: Robolectric's own media provider refuses the legacy _data column
 * that this app (target 17) writes and reads, so this stands in for the authority "media": one
 * audio table, and the media scanner's scan_file call.
 */
public class LegacyMediaProvider extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		// create(null) opens a database held only in memory, so each provider instance starts with
		// an empty table.
		db = SQLiteDatabase.create(null);
		db.execSQL("create table audio (_id integer primary key autoincrement, _display_name text,"
				+ " title text, duration integer, artist text, year text, mime_type text, _size integer,"
				+ " _data text, album_id integer, is_ringtone integer, is_notification integer,"
				+ " is_alarm integer, is_music integer)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		return db.query("audio", projection, selection, args, null, null, order);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
	}

	@Override
	public Bundle call(String method, String path, Bundle extras) {
		File file = new File(path);
		// Deleting by path first keeps one row per file, so scanning the same file twice does not
		// add a second row; the method argument is never checked.
		db.delete("audio", "_data=?", new String[] { path });
		ContentValues values = new ContentValues();
		values.put("_data", path);
		values.put("_display_name", file.getName());
		values.put("mime_type", "audio/mpeg");
		// The size is read from the file as it is on disk, so a file that does not exist is stored
		// with size 0.
		values.put("_size", file.length());
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values));
		return out;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete("audio", selection, args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update("audio", values, selection, args);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
