package ru.cyvotix.bookofjokes.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a database that ships in assets and is copied into the app's databases folder on first
 * use; the schema is never created or upgraded here.
 */
public class DataHelper extends SQLiteOpenHelper{
	private SQLiteDatabase database;
	/*Path to folder with database*/
	private final String DB_PATH;
	
	/*Database name*/
	private final String DB_NAME;
	
	private final Context context;
	
	public SQLiteDatabase getDb() {
		return database;
	}
	
	public DataHelper (Context context, String databaseName) {
		super(context, databaseName, null, 1);
		this.context = context;
		DB_PATH = context.getDatabasePath(databaseName).getParent() + "/";
		DB_NAME = databaseName;
		// Called from the constructor, so the copy and open happen as soon as a DataHelper is
		// created, on the calling thread.
		openDataBase();
	}
	
	//Copying database in internal storage.
	public void createDataBase() {
		if (!checkDataBase()) {
			// getReadableDatabase makes the databases folder and an empty file first, so the
			// FileOutputStream in copyDataBase has a directory to write into.
			this.getReadableDatabase();
			try {
				copyDataBase();
			} catch (IOException e) {
				Log.e(this.getClass().toString(), "Copying error");
				// A failed copy ends the app with an Error rather than letting it go on with no
				// data.
				throw new Error("Error copying database!");
			}
		} else {
			Log.i(this.getClass().toString(), "Database already exists");
		}
	}

	//Disable write-ahead logging on open
	@Override
    public void onOpen(SQLiteDatabase db) {
		db.disableWriteAheadLogging();
        super.onOpen(db);
    }
	
	/*Check if the database exists and if it is necessary to copy it*/
	private boolean checkDataBase(){
		SQLiteDatabase checkDB = null;
		try {
			String path = DB_PATH + DB_NAME;
			// A database that opens read-only counts as present; any SQLException counts as
			// missing and sets off the copy.
			checkDB = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
		} catch (SQLException e) {
			Log.e(this.getClass().toString(), "Error while checking db");
		}
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null ? true : false;
	}
	
	/*Helper method to copy the database from local assets-folder to internal memory*/
	private void copyDataBase() throws IOException {
		InputStream input = context.getAssets().open(DB_NAME);
		String path = DB_PATH + DB_NAME;
		OutputStream output = new FileOutputStream(path);
		byte[] buffer = new byte[1024];
		int length;
		// The loop stops once read returns -1 at the end of the asset; each pass writes only the
		// bytes actually read.
		while ((length = input.read(buffer)) > 0) {
			output.write(buffer, 0, length);
		}
		output.close();
		input.close();
	}
	
	/*Open database*/
	public SQLiteDatabase openDataBase() throws SQLException {
		String path = DB_PATH + DB_NAME;
		// Lazy open: the copy check and the open run only the first time, and later calls get the
		// cached handle back.
		if(database == null) {
			createDataBase();
			database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
		}
		return database;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
    /**
     * Get all categories
     */
    public Cursor getAllCategory() {
        return database.query("category", null, null, null, null, null, "_id");
    }
    
    /**
     * Get jokes by category
     * @param id category
     * @return Cursor
     */
    public Cursor getContent(String id) {

        // The id is joined straight into the WHERE clause, so callers must pass a numeric category
        // id.
        return database.query("content", null, "category = " + id, null, null, null, "_id", null);
    }
    
    /**
     * Get all favorite
     * @return Cursor
     */
    public Cursor getFavorite() {

        return database.query("content", null, "favorite = 1", null, null, null, "_id", null);
    }
    
    /**
     * Mark joke as favorite
     * @param id joke
     */
    public void inFavorite (String id) {
    	ContentValues values = new ContentValues();
    		values.put("favorite", 1);
    	database.update("content", values, "_id = " + id, null);
    }
    
    /**
     * Remove favorite mark from joke
     * @param id joke
     */
    public void outFavorite (String id) {
    	ContentValues values = new ContentValues();
    		values.put("favorite", 0);
    	database.update("content", values, "_id = " + id, null);
    }
    
    /**
     * Get last number jokes in category
     * @param id category
     * @return int number
     */
    public int getLast(String id) {
    	Cursor cursor = null;
    	try {
    		cursor = database.rawQuery("SELECT last FROM category WHERE _id  = " + id, null);
    		// The category row must exist; if it does not, getInt fails on the empty cursor, and
    		// finally still closes it.
    		cursor.moveToFirst();
    		return cursor.getInt(cursor.getColumnIndex("last"));
    	} finally {
    		cursor.close();
    	}
    }
    
    /**
     * Set last number jokes in category
     * @param id category
     * @param qty number
     */
    public void setLast(String id, String qty) {
    	ContentValues values = new ContentValues();
    	// Integer.valueOf throws NumberFormatException if qty is not a decimal integer.
    	values.put("last", Integer.valueOf(qty));
    	database.update("category", values, "_id = " + id, null);
    }

	@Override
	public synchronized void close() {
		// Closes the handle opened by openDataBase, then lets the base class close its own.
		if (database != null) {
			database.close();
		}
		super.close();
	}
}
