package ru.cyvotix.bookofjokes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import ru.cyvotix.bookofjokes.activity.CategoryActivity;

/**
 * The start: builds the launcher screen in Robolectric as Android starts it and prints what it
 * shows. Not a test; run it with mvn -q test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

  @Test
  public void start() {
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println(activity.getActionBar().getTitle());
    ListView list = activity.findViewById(R.id.categoryListView);
    for (int i = 0; i < list.getChildCount(); i++)
      System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.categoryText)).getText());
  }
}
