/*
 * Settings screen that snapshots the editor preferences when it is created and, on finish,
 * compares them with the values now stored to tell the caller what changed. The preference UI is a
 * SettingsFragment placed in settings_frame. Each changed group adds a boolean extra such as
 * editorStyleChanged or lineWrapChanged to the result intent, which is returned with RESULT_OK; if
 * no group changed, the result is RESULT_CANCELED. The toolbar home button also leaves through
 * finish, so it reports in the same way.
 */
package com.garnetix;

import com.quanero.ThemedActivity;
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

@SuppressWarnings("ConstantConditions")
public class seta extends ThemedActivity {
    /**
     * Snapshot taken in onCreate; finish reads each preference again with the same key and
     * default, so a key that was never set counts as unchanged.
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

    private boolean dirty;

    ///////////////////////////////////////////////////////////////////////////
    // Activity events
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void finish() {
        final SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final Intent intent = new Intent();

        boolean fontPrefsChanged = false;
        boolean fontChanged = false;
        boolean autoSaveChanged = false;
        boolean lineWrapChanged = false;
        boolean imeChanged = false;
        boolean autoCapChanged = false;
        boolean accessoryChanged = false;

        // Font preferences
        int value = defaultPreferences.getInt("fontSize", 30);
        // A difference in any of fontSize, lineSpacing, fontType2 or fontPath counts as one style
        // change; for example, moving the font size from the default 30 to 34 sets
        // editorStyleChanged even though the other three still match.
        if (value != this.fontSize) {
            fontPrefsChanged = true;
        }

        value = defaultPreferences.getInt("lineSpacing", 2);
        if (value != this.lineSpacing) {
            fontPrefsChanged = true;
        }

        String value2 = defaultPreferences.getString("fontType2", "FONT_NORMAL");
        if (!FileUtils.equalsNullSafe(value2, this.fontType)) {
            fontPrefsChanged = true;
        }

        value2 = defaultPreferences.getString("fontPath", null);
        if (!FileUtils.equalsNullSafe(value2, this.fontPath)) {
            fontPrefsChanged = true;
        }

        // fontChanged mirrors fontPrefsChanged and feeds the final test for whether anything
        // changed.
        if (fontPrefsChanged) {
            fontChanged = true;
            intent.putExtra("editorStyleChanged", true);
        }

        // Auto-save preferences
        boolean autoSave = defaultPreferences.getBoolean("autoSave", false);
        String autoSavePeriod = defaultPreferences.getString("autoSaveInterval", "60");

        // Toggling auto-save and changing its period each set the same autoSaveChanged extra; the
        // period is stored as a string and compared as text, not as a number.
        if (autoSave != this.autoSave || !FileUtils.equalsNullSafe(autoSavePeriod, this.autoSaveInterval)) {
            autoSaveChanged = true;
            intent.putExtra("autoSaveChanged", true);
        }

        // Line wrap
        if (this.lineWrap != defaultPreferences.getBoolean("lineWrap", false)) {
            lineWrapChanged = true;
            intent.putExtra("lineWrapChanged", true);
        }

        // IME behavior
        String suggestionState = SuggestionPrefs.getSuggestionState(defaultPreferences);
        // The default for imeBehavior2 comes from SuggestionPrefs, computed the same way as in
        // onCreate, so an unset key compares equal to the snapshot.
        String newIMEBehavior = defaultPreferences.getString("imeBehavior2", suggestionState);
        if (!FileUtils.equalsNullSafe(newIMEBehavior, this.imeBehavior)) {
            imeChanged = true;
            intent.putExtra("imeBehaviorChanged", true);
        }

        // Auto-cap
        if (this.autoCap != defaultPreferences.getBoolean("autoCap2", false)) {
            autoCapChanged = true;
            intent.putExtra("autoCapChanged", true);
        }

        // Editor accessory view
        if (this.accessoryView != defaultPreferences.getBoolean("accessoryView2", false)) {
            accessoryChanged = true;
            intent.putExtra("accessoryViewChanged", true);
        }

        // The caller gets RESULT_CANCELED with no intent only when all six groups match; if any
        // group changed, it gets RESULT_OK with the extras for just the groups that changed.
        if (!fontChanged && !autoSaveChanged && !lineWrapChanged && !imeChanged && !autoCapChanged && !accessoryChanged) {
            this.setResult(RESULT_CANCELED);
        } else {
            this.setResult(RESULT_OK, intent);
        }

        // The result is set before super.finish, which delivers it to the activity that started
        // this screen for a result, such as the one started with request code 2.
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        dirty = false;


        // Font prefs
        fontSize = defaultPreferences.getInt("fontSize", 30);
        // These defaults must stay identical to the ones used in finish; a mismatch would report
        // an unset, untouched preference as changed.
        lineSpacing = defaultPreferences.getInt("lineSpacing", 2);
        fontType = defaultPreferences.getString("fontType2", "FONT_NORMAL");
        fontPath = defaultPreferences.getString("fontPath", null);

        // Auto-save preferences
        autoSave = defaultPreferences.getBoolean("autoSave", false);
        autoSaveInterval = defaultPreferences.getString("autoSaveInterval", "60");

        // Line wrap
        lineWrap = defaultPreferences.getBoolean("lineWrap", false);

        // IME behavior
        String suggestionState = SuggestionPrefs.getSuggestionState(defaultPreferences);
        imeBehavior = defaultPreferences.getString("imeBehavior2", suggestionState);

        // Auto-cap
        autoCap = defaultPreferences.getBoolean("autoCap2", false);

        // Editor accessory view
        accessoryView = defaultPreferences.getBoolean("accessoryView2", false);

        this.setContentView(R.layout.settings);

        final Toolbar myToolbar = (Toolbar) this.findViewById(R.id.toolbar);

        this.setSupportActionBar(myToolbar);

        this.getFragmentManager()
                .beginTransaction()
                .replace(R.id.settings_frame, new SettingsFragment())
                .commit();

        // Before Lollipop the back arrow is tinted by hand: secondaryTextColorLight for the theme
        // named THEME_LIGHT and secondaryTextColorDark for any other theme, using SRC_ATOP so only
        // its opaque pixels change color.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable back = this.getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);

            String themeName = ThemeUtils2.getThemeName(this);

            back.setColorFilter(this.getResources().getColor(
                    "THEME_LIGHT".equals(themeName) ?
                            R.color.secondaryTextColorLight :
                            R.color.secondaryTextColorDark), PorterDuff.Mode.SRC_ATOP);

            myToolbar.setNavigationIcon(back);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // app icon in action bar clicked; close the settings.
                this.finish();

                return true;
        }

        // Every other item is also reported as handled.
        return true;
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }
}
