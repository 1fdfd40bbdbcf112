/*
 * Lists the favourite jokes using the ListView that ListActivity provides, which is why no layout
 * is set. Each onResume re-reads the colour and font preferences, repaints the window and title,
 * and restarts loader 0 through FavoritesCursorLoader. onLoadFinished shows a hint toast when the
 * cursor is empty, copies each row into arrayList and sets a new ContentAdapter. The menu leads to
 * settings.
 */
package ru.cyvotix.bookofjokes.activity;

import android.app.ListActivity;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.util.ArrayList;

import ru.cyvotix.bookofjokes.R;
import ru.cyvotix.bookofjokes.data.ContentAdapter;
import ru.cyvotix.bookofjokes.data.ContentData;
import ru.cyvotix.bookofjokes.data.DataHelper;
import ru.cyvotix.bookofjokes.loader.FavoritesCursorLoader;

public class FavoritesActivity extends ListActivity implements LoaderManager.LoaderCallbacks<Cursor> {

  private SharedPreferences sp;

  private DataHelper db;

  private int textColor;

  private int backgroundColor;

  private Float fontSize;

  /**
   * Rebuilt from the cursor on every load, in cursor order.
   */
  private ArrayList<ContentData> arrayList = new ArrayList<ContentData>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    sp = PreferenceManager.getDefaultSharedPreferences(this);
    db = new DataHelper(this, "db-new.sqlite");
    initList();
  }

  @Override
  protected void onResume() {
    getPreferences();
    initColor();
    invalidateOptionsMenu();
    // initLoader reuses the existing loader 0 here, and the restartLoader call after it is what
    // runs the query again.
    initList();
    getLoaderManager().restartLoader(0, null, this);
    // Restarting on each resume lets the list reflect changes made while this screen was hidden.
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    db.close();
    super.onDestroy();
  }

  private void getPreferences() {
    textColor = sp.getInt("textColor", Color.WHITE);
    backgroundColor = sp.getInt("backgroundColor", 0xffffa925);
    fontSize = Float.valueOf(sp.getString("fontSize", "14"));
  }

  private void initColor() {
    GradientDrawable myGrad = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {backgroundColor, backgroundColor});
    getWindow().setBackgroundDrawable(myGrad);
    Spannable spans = new SpannableString(getActionBar().getTitle());
    spans.setSpan(new ForegroundColorSpan(textColor), 0, spans.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    getActionBar().setTitle(spans);
  }

  private void initList() {
    getLoaderManager().initLoader(0, null, this);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Uses the favorites menu, whose only handled item is settings.
    getMenuInflater().inflate(R.menu.favorites, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
    case R.id.favoritesMenuSettings:
      startActivity(new Intent(this, SettingsActivity.class));
      break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    return new FavoritesCursorLoader(this, db);
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
    // An empty cursor shows the hint toast; it appears again on every load that finds nothing,
    // including each resume.
    if (cursor.getCount() < 1)
      Toast
          .makeText(
              this,
              "You haven't added anything to your favorites."
                  + "To do this, click on the star next to the entry you like and you will never lose it.",
              Toast.LENGTH_LONG).show();
    arrayList.clear();
    while (cursor.moveToNext()) {
      boolean favorite = cursor.getString(cursor.getColumnIndexOrThrow("favorite")).equals("1");
      ContentData data = new ContentData(cursor.getString(cursor.getColumnIndexOrThrow("_id")), favorite, cursor.getString(cursor.getColumnIndexOrThrow("content")));
      arrayList.add(data);
    }
    // getListView returns ListActivity's built-in list, which receives a new adapter with the
    // current font size and colour.
    getListView().setAdapter(new ContentAdapter(this, R.layout.lcontent, arrayList, db, fontSize, textColor));
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {}
}
