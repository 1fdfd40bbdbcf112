/*
 * Starts CategoryActivity in Robolectric with loader work run inline, then checks the categories
 * listed from the shipped database. It also checks the intents that a list tap and the options
 * menu start.
 */
package ru.cyvotix.bookofjokes.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import ru.cyvotix.bookofjokes.R;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

  private CategoryActivity activity;

  @Before
  public void startLauncher() {
    // AsyncTask work, which the cursor loaders run on, now executes on the calling thread. Idling
    // the main looper then delivers the cursor before a test reads the list.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void showsShippedCategoriesAndOpensTheTappedOne() {
    ListView list = activity.findViewById(R.id.categoryListView);
    // Expected rows in display order; the count check also rules out any extra rows.
    String[] names = {"Programmers", "Animals", "School"};
    assertEquals(names.length, list.getChildCount());
    for (int i = 0; i < names.length; i++)
      assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.categoryText)).getText().toString());

    // Position 1 is the second row, so the extras must carry that category's database id "2" as a
    // string and its name.
    shadowOf(list).performItemClick(1);
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals("2", intent.getStringExtra("id"));
    assertEquals("Animals", intent.getStringExtra("name"));
  }

  @Test
  public void menuOpensFavoritesAndSettings() {
    // RoboMenu stands in for the real menu. Create and prepare are called in the order the
    // framework uses before items can be selected.
    Menu menu = new RoboMenu(activity);
    activity.onCreateOptionsMenu(menu);
    activity.onPrepareOptionsMenu(menu);

    activity.onOptionsItemSelected(menu.findItem(R.id.mainMenuFavorites));
    // getNextStartedActivity removes the intent it returns, so the next call sees the settings
    // intent rather than this one again.
    assertEquals(FavoritesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    activity.onOptionsItemSelected(menu.findItem(R.id.mainMenuSettings));
    assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }
}
