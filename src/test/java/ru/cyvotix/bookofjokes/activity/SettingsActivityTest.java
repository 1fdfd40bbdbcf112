/*
 * Checks that picks made in SettingsActivity appear on CategoryActivity when it returns to the
 * front. The category screen is stopped first and then restarted, as it is when the settings
 * screen covers it and is left.
 */
package ru.cyvotix.bookofjokes.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import ru.cyvotix.bookofjokes.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

  @Before
  public void runLoadersInline() {
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
  }

  @Test
  public void picksShowOnTheCategoryScreenOnResume() {
    ActivityController<CategoryActivity> category = Robolectric.buildActivity(CategoryActivity.class).setup();
    // Stopping the category screen before settings opens makes its later return go through restart
    // and resume.
    category.pause().stop();

    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // Choices in arrays.xml: font size 22, text colour black, background colour blue.
    ((Spinner) settings.findViewById(R.id.settingsFontSize)).setSelection(3);
    ((Spinner) settings.findViewById(R.id.settingsTextColor)).setSelection(1);
    ((Spinner) settings.findViewById(R.id.settingsBackgroundColor)).setSelection(3);
    // The idle lets the spinners report their new selections, so onItemSelected stores all three
    // values before the category screen resumes.
    shadowOf(Looper.getMainLooper()).idle();

    category.restart().start().resume();
    shadowOf(Looper.getMainLooper()).idle();
    // The window background is a gradient whose two stops must both equal the color stored for
    // background position 3.
    GradientDrawable background = (GradientDrawable) category.get().getWindow().getDecorView().getBackground();
    assertArrayEquals(new int[] {0xff1e5aa8, 0xff1e5aa8}, background.getColors());
    TextView row = (TextView) ((ListView) category.get().findViewById(R.id.categoryListView)).getChildAt(0).findViewById(R.id.categoryText);
    // The size is stored as the string "22" and applied in sp, so the expected pixels come from
    // the same sp conversion, within a 0.01 tolerance.
    assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, settings.getResources().getDisplayMetrics()), row.getTextSize(), 0.01f);
    assertEquals(0xff000000, row.getCurrentTextColor());
  }
}
