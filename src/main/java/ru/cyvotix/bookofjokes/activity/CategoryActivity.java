/*
 * Shows the joke categories read from the local SQLite file and opens the chosen category's jokes.
 * onCreate opens the DataHelper and starts loader 0. Each onResume re-reads the colour and font
 * preferences, repaints the window, title and menu icons, and restarts the loader. onLoadFinished
 * then copies the cursor rows into arrayList and builds a fresh adapter. onItemClick looks up that
 * same list by position to pass the category's id and name to ContentActivity, and the menu leads
 * to favorites and settings.
 */
package ru.cyvotix.bookofjokes.activity;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import ru.cyvotix.bookofjokes.R;
import ru.cyvotix.bookofjokes.data.CategoryAdapter;
import ru.cyvotix.bookofjokes.data.CategoryData;
import ru.cyvotix.bookofjokes.data.DataHelper;
import ru.cyvotix.bookofjokes.loader.CategoryCursorLoader;

public class CategoryActivity extends Activity implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {

  private ListView listView;

  private SharedPreferences sp;

  private DataHelper db;

  /**
   * ARGB colour from the "textColor" preference, white by default, used for the title, menu icon
   * tint and list text.
   */
  private int textColor;

  private int backgroundColor;

  /**
   * Parsed from a string preference by Float.valueOf, so "14" becomes 14.0f and a non-numeric
   * stored value throws NumberFormatException.
   */
  private Float fontSize;

  /**
   * Holds the rows in cursor order, so a list position from onItemClick indexes straight into it.
   */
  private ArrayList<CategoryData> arrayList = new ArrayList<CategoryData>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.category);
    sp = PreferenceManager.getDefaultSharedPreferences(this);
    db = new DataHelper(this, "db-new.sqlite");
    initView();
    initList();
  }

  @Override
  protected void onResume() {
    getPreferences();
    initColor();
    invalidateOptionsMenu();
    // restartLoader rather than initLoader forces a new query, so the adapter is rebuilt with the
    // preferences read just above.
    getLoaderManager().restartLoader(0, null, this);
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    // Closes the helper opened in onCreate, once per activity instance.
    db.close();
    super.onDestroy();
  }

  private void getPreferences() {
    textColor = sp.getInt("textColor", Color.WHITE);
    backgroundColor = sp.getInt("backgroundColor", 0xffffa925);
    fontSize = Float.valueOf(sp.getString("fontSize", "14"));
  }

  private void initView() {
    listView = findViewById(R.id.categoryListView);
    listView.setOnItemClickListener(this);
    listView.setDivider(null);
  }

  private void initList() {
    getLoaderManager().initLoader(0, null, this);
  }

  private void initColor() {
    // Using the same colour at both ends of the gradient gives a flat background.
    GradientDrawable myGrad = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {backgroundColor, backgroundColor});
    getWindow().setBackgroundDrawable(myGrad);
    Spannable spans = new SpannableString(getActionBar().getTitle());
    // The span covers the whole title, from 0 to its length, so all of it takes the text colour.
    spans.setSpan(new ForegroundColorSpan(textColor), 0, spans.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    getActionBar().setTitle(spans);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    CategoryData data = arrayList.get(position);
    Intent intent = new Intent(this, ContentActivity.class);
    intent.putExtra("id", data.getId());
    intent.putExtra("name", data.getName());
    startActivity(intent);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.main, menu);
    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    MenuItem menuFavorites = menu.findItem(R.id.mainMenuFavorites);
    MenuItem menuSettings = menu.findItem(R.id.mainMenuSettings);
    // MULTIPLY tints the icon with the text colour, and invalidateOptionsMenu in onResume makes
    // this run again after a preference change.
    menuFavorites.getIcon().setColorFilter(textColor, PorterDuff.Mode.MULTIPLY);
    menuSettings.getIcon().setColorFilter(textColor, PorterDuff.Mode.MULTIPLY);
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
    case R.id.mainMenuFavorites:
      startActivity(new Intent(this, FavoritesActivity.class));
      break;
    case R.id.mainMenuSettings:
      startActivity(new Intent(this, SettingsActivity.class));
      break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    return new CategoryCursorLoader(this, db);
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
    // Clearing first keeps rows from doubling up when a restarted loader delivers the same data
    // again.
    arrayList.clear();
    while (cursor.moveToNext()) {
      // getColumnIndexOrThrow throws IllegalArgumentException if the loader's cursor lacks an
      // "_id" or "name" column.
      CategoryData data = new CategoryData(cursor.getString(cursor.getColumnIndexOrThrow("_id")), cursor.getString(cursor.getColumnIndexOrThrow("name")));
      arrayList.add(data);
    }
    // A new adapter on each load carries the current fontSize and textColor into the row views.
    listView.setAdapter(new CategoryAdapter(this, R.layout.lcategory, arrayList, fontSize, textColor));
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {}
}
