/*
 * Keeps three display settings in the default shared preferences and mirrors them in three
 * spinners. onCreate reads the stored values, or their defaults, and selects the matching spinner
 * positions. onItemSelected writes each later pick back at once. A spinner position is used
 * directly as an index into fontSizes or colors, so each spinner's items must be in the same order
 * as those arrays.
 */
package ru.cyvotix.bookofjokes.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import java.util.Arrays;

import ru.cyvotix.bookofjokes.R;

/**
 * Lets the font size and the text and background colors be picked from the lists in arrays.xml.
 * Each pick is stored at once under the key and type the other screens read on resume.
 */
public class SettingsActivity extends Activity implements AdapterView.OnItemSelectedListener {

  private SharedPreferences sp;

  private String[] fontSizes;

  private int[] colors;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.settings);
    sp = PreferenceManager.getDefaultSharedPreferences(this);
    fontSizes = getResources().getStringArray(R.array.font_sizes);
    colors = getResources().getIntArray(R.array.color_values);
    // indexOf gives -1 when the stored size, or the default "14", is not in font_sizes, and that
    // -1 is passed on as the position.
    initSpinner(R.id.settingsFontSize, Arrays.asList(fontSizes).indexOf(sp.getString("fontSize", "14")));
    initSpinner(R.id.settingsTextColor, indexOfColor(sp.getInt("textColor", Color.WHITE)));
    initSpinner(R.id.settingsBackgroundColor, indexOfColor(sp.getInt("backgroundColor", 0xffffa925)));
  }

  /**
   * Linear search that returns the first matching index, so a duplicated color maps to its
   * earliest entry; -1 when the stored color is not in color_values.
   */
  private int indexOfColor(int color) {
    for (int i = 0; i < colors.length; i++) {
      if (colors[i] == color)
        return i;
    }
    return -1;
  }

  /**
   * The selection is set before the listener is attached.
   */
  private void initSpinner(int viewId, int position) {
    Spinner spinner = findViewById(viewId);
    spinner.setSelection(position);
    spinner.setOnItemSelectedListener(this);
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    SharedPreferences.Editor editor = sp.edit();
    // The spinner's view id picks the key; an id not listed here puts nothing, and apply then
    // writes an empty edit.
    switch (parent.getId()) {
    case R.id.settingsFontSize:
      editor.putString("fontSize", fontSizes[position]);
      break;
    case R.id.settingsTextColor:
      editor.putInt("textColor", colors[position]);
      break;
    case R.id.settingsBackgroundColor:
      editor.putInt("backgroundColor", colors[position]);
      break;
    }
    // apply updates the in-memory preferences at once and writes to disk in the background, so a
    // screen that reads them on resume already sees the new value.
    editor.apply();
  }

  /**
   * Nothing is stored, so the previous value stays in effect.
   */
  @Override
  public void onNothingSelected(AdapterView<?> parent) {}
}
