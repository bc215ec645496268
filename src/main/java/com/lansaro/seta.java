/*
 * Settings activity that snapshots the editor preferences when created, shows SettingsFragment
 * under a toolbar, and on finish compares the stored values with that snapshot. Each changed group
 * adds a true boolean extra to the result intent, and the activity returns RESULT_OK with that
 * intent if any group changed, otherwise RESULT_CANCELED. The keys and defaults read in onCreate
 * and finish have to match pairwise for the comparison to mean anything. The toolbar home button
 * leads into finish, so leaving that way runs the same comparison.
 */
package com.lansaro;

import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.garrivia.R;
import com.quanero.BaseActivity;

/**
 * Settings screen. When it finishes, it reports through the result intent
 * which of the editor preferences were changed.
 */
public class seta extends BaseActivity {

  private boolean initialized;
  /**
   * Baseline values: each holds the preference as read in onCreate, and finish compares the
   * current stored value against it.
   */
  private int fontSize;
  private int lineSpacing;
  private String fontType;
  private String fontPath;
  private boolean autoSave;
  private String autoSaveInterval;
  private boolean lineWrap;
  private String imeBehavior;
  private boolean autoCap;
  private boolean accessoryView;

  @Override
  public void finish() {
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    final Intent data = new Intent();

    // Each key and default must match its read in onCreate, e.g. fontSize defaults to 30 in both;
    // otherwise an unset key would look changed.
    final int updatedFontSize = prefs.getInt("fontSize", 30);
    final int updatedLineSpacing = prefs.getInt("lineSpacing", 2);
    final String updatedFontType = prefs.getString("fontType2", "FONT_NORMAL");
    final String updatedFontPath = prefs.getString("fontPath", null);
    // Font size, line spacing, font type and font path form one group: a difference in any of the
    // four sets the single editorStyleChanged extra.
    final boolean fontStyleChanged = !(updatedFontSize == fontSize
            && updatedLineSpacing == lineSpacing
            && FileUtils.areEqual(updatedFontType, fontType)
            && FileUtils.areEqual(updatedFontPath, fontPath));
    if (fontStyleChanged) {
      data.putExtra("editorStyleChanged", true);
    }

    final boolean updatedAutoSave = prefs.getBoolean("autoSave", false);
    final String updatedAutoSaveInterval = prefs.getString("autoSaveInterval", "60");
    // Toggling auto-save and changing its interval string both report as autoSaveChanged.
    final boolean autoSaveChanged = !(updatedAutoSave == autoSave
            && FileUtils.areEqual(updatedAutoSaveInterval, autoSaveInterval));
    if (autoSaveChanged) {
      data.putExtra("autoSaveChanged", true);
    }

    final boolean updatedLineWrap = prefs.getBoolean("lineWrap", false);
    final boolean lineWrapChanged = updatedLineWrap != lineWrap;
    if (lineWrapChanged) {
      data.putExtra("lineWrapChanged", true);
    }

    // When imeBehavior2 is unset, the fallback is recomputed from SuggestionPreferences exactly as
    // in onCreate, so both sides use the same default.
    final String updatedIMEBehavior = prefs.getString("imeBehavior2",
      SuggestionPreferences.getSuggestionState(prefs));
    final boolean imeBehaviorChanged = !FileUtils.areEqual(updatedIMEBehavior, imeBehavior);
    if (imeBehaviorChanged) {
      data.putExtra("imeBehaviorChanged", true);
    }

    final boolean updatedAutoCap = prefs.getBoolean("autoCap2", false);
    final boolean autoCapChanged = updatedAutoCap != autoCap;
    if (autoCapChanged) {
      data.putExtra("autoCapChanged", true);
    }

    final boolean updatedAccessoryView = prefs.getBoolean("accessoryView2", false);
    final boolean accessoryViewChanged = updatedAccessoryView != accessoryView;
    if (accessoryViewChanged) {
      data.putExtra("accessoryViewChanged", true);
    }

    // Callers only see extras for groups that changed; a missing extra means unchanged, and
    // RESULT_CANCELED carries no intent at all.
    if (fontStyleChanged || autoSaveChanged || lineWrapChanged || imeBehaviorChanged
            || autoCapChanged || accessoryViewChanged) {
      setResult(RESULT_OK, data);
    } else {
      setResult(RESULT_CANCELED);
    }
    // The result is set before super.finish(), because the result must already be in place when
    // the activity finishes.
    super.finish();
  }

  @Override
  public void onCreate(Bundle savedState) {
    super.onCreate(savedState);

    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

    // Remember the current values so finish() can tell what changed.
    initialized = false;
    fontSize = prefs.getInt("fontSize", 30);
    lineSpacing = prefs.getInt("lineSpacing", 2);
    fontType = prefs.getString("fontType2", "FONT_NORMAL");
    fontPath = prefs.getString("fontPath", null);
    autoSave = prefs.getBoolean("autoSave", false);
    autoSaveInterval = prefs.getString("autoSaveInterval", "60");
    lineWrap = prefs.getBoolean("lineWrap", false);
    imeBehavior = prefs.getString("imeBehavior2", SuggestionPreferences.getSuggestionState(prefs));
    autoCap = prefs.getBoolean("autoCap2", false);
    accessoryView = prefs.getBoolean("accessoryView2", false);

    setContentView(R.layout.settings);

    final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    // Sets the Toolbar to act as the ActionBar for this Activity
    setSupportActionBar(toolbar);

    final Fragment settings = new SettingsFragment();
    getFragmentManager().beginTransaction()
            .replace(R.id.settings_frame, settings)
            .commit();

    // Before Lollipop the back arrow is tinted by hand: the light secondary text color for
    // THEME_LIGHT, the dark one for any other theme name.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      final Drawable homeDrawable = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
      final String themeName = ThemeUtils.getThemeName(this);
      if ("THEME_LIGHT".equals(themeName)) {
        homeDrawable.setColorFilter(getResources().getColor(R.color.secondaryTextColorLight), PorterDuff.Mode.SRC_ATOP);
      } else {
        homeDrawable.setColorFilter(getResources().getColor(R.color.secondaryTextColorDark), PorterDuff.Mode.SRC_ATOP);
      }
      toolbar.setNavigationIcon(homeDrawable);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the home button is acted on, routing through finish and its change report; true is
    // returned for every item, marking each as handled.
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
    }
    return true;
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
    super.startActivityForResult(intent, requestCode);
  }

}
