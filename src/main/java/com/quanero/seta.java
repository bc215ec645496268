/*
 * Settings screen that hosts a SettingsFragment and reports back which editor preferences changed.
 * onCreate takes a snapshot of the relevant preferences before the fragment is attached. finish
 * reads each one again with the same key and default, and adds a boolean extra for each group that
 * differs. The caller gets RESULT_OK with those extras when any group changed, and RESULT_CANCELED
 * otherwise. Every exit that calls finish goes through this check, the home button among them.
 */
package com.quanero;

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

public class seta extends ThemedActivity {
    /**
     * Snapshot fields set in onCreate and compared in finish. Each must use the same key and
     * default as its read in finish, or an untouched preference will count as changed.
     */
    private boolean autoSaveEnabled;
    private String originalAutoSaveInterval;
    private boolean initialized;
    private boolean autoCap;
    private String originalImeBehavior;
    private boolean lineWrap;
    private boolean accessoryView;
    private String originalFontType;
    private int originalFontSize;
    private int originalLineSpacing;
    private String originalFontPath;

    @Override
    public void finish() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Intent result = new Intent();
        boolean editorStyleChanged = false;
        // These reads use the same defaults as onCreate, so an unset preference compares equal.
        // For example, with no fontSize stored, both sides read 30.
        int fontSize = prefs.getInt("fontSize", 30);
        int lineSpacing = prefs.getInt("lineSpacing", 2);
        String fontType = prefs.getString("fontType2", "FONT_NORMAL");
        String fontPath = prefs.getString("fontPath", null);
        // Font size, line spacing, font type and font path form one group. A change in any of them
        // sets only the single editorStyleChanged extra.
        if (fontSize != this.originalFontSize || lineSpacing != this.originalLineSpacing || !AppUtils.areEqual(fontType, this.originalFontType) || !AppUtils.areEqual(fontPath, this.originalFontPath)) {
            editorStyleChanged = true;
        }
        if (editorStyleChanged) {
            result.putExtra("editorStyleChanged", true);
        }
        boolean autoSaveEnabled = prefs.getBoolean("autoSave", false);
        String autoSaveInterval = prefs.getString("autoSaveInterval", "60");
        // Turning auto-save on or off, or changing the interval string, both count. For example,
        // an interval going from 60 to 120 reports a change even while auto-save stays off.
        boolean autoSaveChanged = (autoSaveEnabled == this.autoSaveEnabled && AppUtils.areEqual(autoSaveInterval, this.originalAutoSaveInterval)) ? false : true;
        if (autoSaveChanged) {
            result.putExtra("autoSaveChanged", true);
        }
        boolean lineWrapChanged = this.lineWrap != prefs.getBoolean("lineWrap", false);
        if (lineWrapChanged) {
            result.putExtra("lineWrapChanged", true);
        }
        // The default is computed from the current preferences on every read. With no imeBehavior2
        // stored, a different suggestion state than at onCreate counts as a change.
        String imeBehavior = prefs.getString("imeBehavior2", SuggestionPref.getSuggestionState(prefs));
        boolean imeBehaviorChanged = !AppUtils.areEqual(imeBehavior, this.originalImeBehavior);
        if (imeBehaviorChanged) {
            result.putExtra("imeBehaviorChanged", true);
        }
        boolean autoCapChanged = false;
        if (this.autoCap != prefs.getBoolean("autoCap2", false)) {
            autoCapChanged = true;
        }
        if (autoCapChanged) {
            result.putExtra("autoCapChanged", true);
        }
        boolean accChanged = false;
        if (this.accessoryView != prefs.getBoolean("accessoryView2", false)) {
            accChanged = true;
        }
        if (accChanged) {
            result.putExtra("accessoryViewChanged", true);
        }
        // RESULT_OK is used only when at least one extra was added. Otherwise the caller gets no
        // data.
        if (editorStyleChanged || autoSaveChanged || lineWrapChanged || imeBehaviorChanged || autoCapChanged || accChanged) {
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        // setResult is called before super.finish, because a result set after finishing would not
        // reach the caller.
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int color;
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.initialized = false;
        // Taken before setContentView and the fragment transaction, so these are the values from
        // before any edit.
        this.originalFontSize = prefs.getInt("fontSize", 30);
        this.originalLineSpacing = prefs.getInt("lineSpacing", 2);
        this.originalFontType = prefs.getString("fontType2", "FONT_NORMAL");
        this.originalFontPath = prefs.getString("fontPath", null);
        this.autoSaveEnabled = prefs.getBoolean("autoSave", false);
        this.originalAutoSaveInterval = prefs.getString("autoSaveInterval", "60");
        this.lineWrap = prefs.getBoolean("lineWrap", false);
        this.originalImeBehavior = prefs.getString("imeBehavior2", SuggestionPref.getSuggestionState(prefs));
        this.autoCap = prefs.getBoolean("autoCap2", false);
        this.accessoryView = prefs.getBoolean("accessoryView2", false);
        setContentView(R.layout.settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The fragment goes into the settings_frame view of the layout set just above.
        getFragmentManager().beginTransaction().replace(R.id.settings_frame, new SettingsFragment()).commit();
        // Below Lollipop, the back arrow is tinted by hand with the secondary text color, the
        // light one for THEME_LIGHT and the dark one otherwise. From Lollipop on, the toolbar's
        // own icon is left alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable indicator = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
            String currentTheme = ThemeUtils.getThemeName(this);
            if ("THEME_LIGHT".equals(currentTheme)) {
                color = R.color.secondaryTextColorLight;
            } else {
                color = R.color.secondaryTextColorDark;
            }
            indicator.setColorFilter(getResources().getColor(color), PorterDuff.Mode.SRC_ATOP);
            toolbar.setNavigationIcon(indicator);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home goes through finish, so the change check runs here too.
                finish();
                break;
        }
        // Returns true for every item, handled or not.
        return true;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }
}
