/*
 * Runs DataHelper.getFavorite() in place of CursorLoader's ContentResolver query, so no URI is
 * needed. CursorLoader delivers the result and closes any cursor it replaces.
 */
package ru.cyvotix.bookofjokes.loader;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;

import ru.cyvotix.bookofjokes.data.DataHelper;

/**
 * Loads the cursor of DataHelper.getFavorite() off the main thread.
 */
public class FavoritesCursorLoader extends CursorLoader {
	private DataHelper db;

	public FavoritesCursorLoader(Context context, DataHelper db) {
		super(context);
		this.db = db;
	}

	@Override
	public Cursor loadInBackground() {
		return db.getFavorite();
	}
}
