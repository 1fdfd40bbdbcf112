/*
 * Opens ContentActivity with "id" and "name" extras and checks several behaviours: the star toggle
 * against the database file, the share intent, the scroll place after reopening, two overlapping
 * instances, and the ad banner across rotation. FavoritesActivityTest reuses the open helper.
 */
package ru.cyvotix.bookofjokes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import ru.cyvotix.bookofjokes.R;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {

  @Before
  public void runLoadersInline() {
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
  }

  /**
   * setup drives create, start and resume; the idle that follows lets the inline loader deliver
   * its cursor, so the list has rows on return.
   */
  static ActivityController<ContentActivity> open(String id, String name) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class).putExtra("id", id).putExtra("name", name);
    ActivityController<ContentActivity> controller = Robolectric.buildActivity(ContentActivity.class, intent).setup();
    shadowOf(Looper.getMainLooper()).idle();
    return controller;
  }

  /**
   * ListView children cover only the visible rows, so the adapter position is shifted by the first
   * visible one. For example, position 3 with row 1 at the top is child 2.
   */
  static View row(ListView list, int position) {
    return list.getChildAt(position - list.getFirstVisiblePosition());
  }

  /**
   * Reads the favorite column straight from the database file, separately from the activity's own
   * connection. The column comes back as text, so the tests expect "1" or "0".
   */
  static String favoriteInDatabase(Context context, int jokeId) {
    SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("db-new.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
    try (Cursor cursor = db.rawQuery("SELECT favorite FROM content WHERE _id = ?", new String[] {String.valueOf(jokeId)})) {
      cursor.moveToFirst();
      return cursor.getString(0);
    } finally {
      db.close();
    }
  }

  @Test
  public void starTogglesTheJokeInTheDatabaseAndTheIcon() {
    ContentActivity activity = open("1", "Programmers").get();
    ImageButton star = (ImageButton) row((ListView) activity.findViewById(R.id.contentListView), 0).findViewById(R.id.contentButtonFavorite);

    // Assumes joke 1 starts unstarred. One click must store "1" and show the checked icon, and a
    // second click must restore both.
    star.performClick();
    assertEquals("1", favoriteInDatabase(activity, 1));
    assertEquals(R.drawable.checked, shadowOf(star.getDrawable()).getCreatedFromResId());

    star.performClick();
    assertEquals("0", favoriteInDatabase(activity, 1));
    assertEquals(R.drawable.unchecked, shadowOf(star.getDrawable()).getCreatedFromResId());
  }

  @Test
  public void sendShareTheJokeText() {
    ContentActivity activity = open("2", "Animals").get();
    View row = row((ListView) activity.findViewById(R.id.contentListView), 1);

    // The share intent must be plain-text ACTION_SEND whose EXTRA_TEXT equals the text shown in
    // that same row.
    row.findViewById(R.id.contentButtonSend).performClick();
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, intent.getAction());
    assertEquals("text/plain", intent.getType());
    assertEquals(((TextView) row.findViewById(R.id.contentText)).getText().toString(), intent.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  @Config(qualifiers = "w320dp-h240dp") // a low screen, so that the four jokes do not all fit and the list scrolls
  public void placeLeftComesBackOnReopen() {
    ActivityController<ContentActivity> controller = open("3", "School");
    ListView list = controller.get().findViewById(R.id.contentListView);
    // Scrolls so row 1 is at the top; the idle lets layout run before the position is read.
    list.setSelection(1);
    shadowOf(Looper.getMainLooper()).idle();
    int place = list.getFirstVisiblePosition();
    assertEquals(1, place);
    // The instance is fully destroyed. The reopened one gets no saved-state bundle, so the place
    // must be kept in a store that outlives the activity.
    controller.pause().stop().destroy();

    list = open("3", "School").get().findViewById(R.id.contentListView);
    assertEquals(place, list.getFirstVisiblePosition());
  }

  @Test
  public void screenOpenedBeforeTheOldOneIsDestroyedKeepsItsDatabase() {
    ActivityController<ContentActivity> old = open("1", "Programmers");
    old.pause().stop();
    // A second screen starts while the first is only stopped. Destroying the first must not leave
    // the second unable to reload its four jokes on resume.
    ActivityController<ContentActivity> next = open("2", "Animals");
    old.destroy();
    next.pause().resume();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(4, ((ListView) next.get().findViewById(R.id.contentListView)).getCount());
  }

  @Test
  public void oneBannerBelowTheJokesAlsoAfterRotation() {
    ActivityController<ContentActivity> controller = open("1", "Programmers");
    // The container is fetched before the rotation. The later asserts therefore require the banner
    // to be swapped inside this same container, leaving one child, not a second banner beside the
    // first.
    ViewGroup ads = controller.get().findViewById(R.id.contentAdView);
    assertEquals(1, ads.getChildCount());
    View banner = ads.getChildAt(0);

    Configuration rotated = new Configuration(controller.get().getResources().getConfiguration());
    rotated.orientation = Configuration.ORIENTATION_LANDSCAPE;
    controller.configurationChange(rotated);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, ads.getChildCount());
    assertNotSame(banner, ads.getChildAt(0));
  }
}
