package ru.cyvotix.bookofjokes.loader;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;

import ru.cyvotix.bookofjokes.data.DataHelper;

/**
 * Loads the cursor of DataHelper.getContent(categoryId), the jokes of one category, off the main
 * thread.
 */
public class ContentCursorLoader extends CursorLoader {
	private String categoryId;
	private DataHelper db;

	public ContentCursorLoader(Context context, String categoryId, DataHelper db) {
		super(context);
		this.categoryId = categoryId;
		this.db = db;
	}

	@Override
	public Cursor loadInBackground() {
		return db.getContent(categoryId);
	}
}
