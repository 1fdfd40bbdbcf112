/*
 * Links the two screens through the database. A joke is starred on ContentActivity,
 * FavoritesActivity must then list only that joke, and after it is unstarred there and the screen
 * resumes, the list must be empty and the empty-favorites toast shown.
 */
package ru.cyvotix.bookofjokes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import ru.cyvotix.bookofjokes.R;

@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

  @Before
  public void runLoadersInline() {
    // Cursor loaders run on the calling thread, so each main-looper idle delivers their results.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
  }

  @Test
  public void starredJokeIsListedUntilUnstarredThenTheHintShows() {
    ListView jokes = ContentActivityTest.open("2", "Animals").get().findViewById(R.id.contentListView);
    // Child 2 is the third row, which requires all rows of category 2 to be visible on the default
    // screen.
    String joke = ((TextView) jokes.getChildAt(2).findViewById(R.id.contentText)).getText().toString();
    jokes.getChildAt(2).findViewById(R.id.contentButtonFavorite).performClick();

    ActivityController<FavoritesActivity> controller = Robolectric.buildActivity(FavoritesActivity.class).setup();
    shadowOf(Looper.getMainLooper()).idle();
    ListView favorites = controller.get().getListView();
    // Exactly one row requires that no other joke is starred in this test's database.
    assertEquals(1, favorites.getChildCount());
    assertEquals(joke, ((TextView) favorites.getChildAt(0).findViewById(R.id.contentText)).getText().toString());

    favorites.getChildAt(0).findViewById(R.id.contentButtonFavorite).performClick();
    // The unstar alone is not asserted on; the list is checked only after pause and resume let the
    // screen reload.
    controller.pause().resume();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, favorites.getChildCount());
    // Only the start of the toast text is compared.
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You haven't added anything to your favorites."));
  }
}
