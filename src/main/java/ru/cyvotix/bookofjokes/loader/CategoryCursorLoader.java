/*
 * Runs DataHelper.getAllCategory() on the loader's worker thread in place of CursorLoader's own
 * ContentResolver query, so no URI is set. CursorLoader still delivers the cursor and closes any
 * cursor it replaces.
 */
package ru.cyvotix.bookofjokes.loader;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;

import ru.cyvotix.bookofjokes.data.DataHelper;

/**
 * Loads the cursor of DataHelper.getAllCategory() off the main thread.
 */
public class CategoryCursorLoader extends CursorLoader {
	private DataHelper db;

	public CategoryCursorLoader(Context context, DataHelper db) {
		super(context);
		this.db = db;
	}

	@Override
	public Cursor loadInBackground() {
		return db.getAllCategory();
	}
}
