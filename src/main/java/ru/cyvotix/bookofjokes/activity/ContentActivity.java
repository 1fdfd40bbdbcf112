/*
 * Shows the jokes of one category, given as the "id" and "name" intent extras, and keeps a scroll
 * position for each category plus a banner ad. onCreate reads the extras, opens the DataHelper,
 * starts loader 0 and builds the ad. A scroll listener keeps the first visible row in position.
 * onPause saves it with db.setLast, and each onLoadFinished scrolls back to db.getLast(id).
 * onResume refreshes preferences, colours and the menu, restarts the loader and resumes the ad.
 * The AdView follows the activity through pause, resume and destroy, and it is rebuilt when the
 * configuration changes.
 */
package ru.cyvotix.bookofjokes.activity;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.content.res.Configuration;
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
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;

import ru.cyvotix.bookofjokes.R;
import ru.cyvotix.bookofjokes.data.ContentAdapter;
import ru.cyvotix.bookofjokes.data.ContentData;
import ru.cyvotix.bookofjokes.data.DataHelper;
import ru.cyvotix.bookofjokes.loader.ContentCursorLoader;

public class ContentActivity extends Activity implements LoaderManager.LoaderCallbacks<Cursor> {

  /**
   * Category id from the intent, used as the loader's query key and as the key for saving and
   * restoring the scroll position.
   */
  private String id;

  /**
   * Index of the first visible row, kept current by the scroll listener; stays 0 if the list is
   * never scrolled.
   */
  private int position;

  private ListView list;

  private SharedPreferences sp;

  private DataHelper db;

  private int textColor;

  private int backgroundColor;

  private Float fontSize;

  private AdView adView;

  private LinearLayout adLayout;

  private ArrayList<ContentData> arrayList = new ArrayList<ContentData>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.content);
    Intent intent = getIntent();
    // The plain title set here is recoloured later by initColor in onResume.
    getActionBar().setTitle(intent.getStringExtra("name"));
    id = intent.getStringExtra("id");
    db = new DataHelper(this, "db-new.sqlite");
    sp = PreferenceManager.getDefaultSharedPreferences(this);
    initView();
    initList();
    initAds();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // Destroys the old banner and builds a new one after a configuration change, so the
    // SMART_BANNER is requested again for the new screen width.
    adView.destroy();
    initAds();
    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onResume() {
    getPreferences();
    initColor();
    invalidateOptionsMenu();
    getLoaderManager().restartLoader(0, null, this);
    // Resumes the AdView that onPause paused, matching the activity lifecycle.
    adView.resume();
    super.onResume();
  }

  @Override
  protected void onPause() {
    // The position is stored as text, so row 12 is saved as "12" under this category's id.
    db.setLast(id, String.valueOf(position));
    adView.pause();
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    db.close();
    // Releases the current AdView; it may be a different instance from the one onCreate built if
    // the configuration changed.
    adView.destroy();
    super.onDestroy();
  }

  private void getPreferences() {
    textColor = sp.getInt("textColor", Color.WHITE);
    backgroundColor = sp.getInt("backgroundColor", 0xffffa925);
    fontSize = Float.valueOf(sp.getString("fontSize", "14"));
  }

  private void initView() {
    list = findViewById(R.id.contentListView);
    list.setDivider(null);
  }

  private void initColor() {
    GradientDrawable myGrad = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {backgroundColor, backgroundColor});
    getWindow().setBackgroundDrawable(myGrad);
    Spannable spans = new SpannableString(getActionBar().getTitle());
    spans.setSpan(new ForegroundColorSpan(textColor), 0, spans.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    getActionBar().setTitle(spans);
  }

  private void initAds() {
    // Each call creates a new AdView and overwrites the field, so any previous one has to be
    // destroyed beforehand, as onConfigurationChanged does.
    adView = new AdView(this);
    adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
    adView.setAdSize(AdSize.SMART_BANNER);
    adLayout = findViewById(R.id.contentAdView);
    // Clears any banner left in the container by an earlier call before the new one is loaded.
    adLayout.removeAllViews();
    adView.setAdListener(new AdListener() {
      @Override
      public void onAdFailedToLoad(LoadAdError error) {
        // Taking the view out on failure leaves no empty banner space.
        adLayout.removeView(adView);
        super.onAdFailedToLoad(error);
      }

      @Override
      public void onAdLeftApplication() {
        adLayout.removeView(adView);
        super.onAdLeftApplication();
      }

      @Override
      public void onAdLoaded() {
        // Removing before adding keeps addView from throwing IllegalStateException when a reload
        // arrives while the view is already attached.
        adLayout.removeView(adView);
        adLayout.addView(adView);
        super.onAdLoaded();
      }
    });
    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);
  }

  private void initList() {
    getLoaderManager().initLoader(0, null, this);
    list.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {}

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only the first visible index is tracked, and it is saved when the activity pauses.
        position = firstVisibleItem;
      }
    });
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
    return new ContentCursorLoader(this, this.id, db);
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
    arrayList.clear();
    while (cursor.moveToNext()) {
      // The "favorite" column is read as a string, and only "1" counts as marked.
      boolean favorite = cursor.getString(cursor.getColumnIndexOrThrow("favorite")).equals("1");
      ContentData data = new ContentData(cursor.getString(cursor.getColumnIndexOrThrow("_id")), favorite, cursor.getString(cursor.getColumnIndexOrThrow("content")));
      arrayList.add(data);
    }
    // Unlike the category adapter, this one also gets the DataHelper along with the current font
    // size and colour.
    list.setAdapter(new ContentAdapter(this, R.layout.lcontent, arrayList, db, fontSize, textColor));
    // Runs after the adapter is set, so each load, including the restart in every onResume,
    // scrolls back to the saved row.
    list.setSelection(db.getLast(id));
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {}
}
