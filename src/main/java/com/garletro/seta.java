/*
 * Settings screen that snapshots the editor preferences in onCreate and, on finish, rereads them
 * and reports which groups changed. Each difference sets a boolean extra on the result intent. If
 * any extra is set the result is RESULT_OK with that intent; otherwise it is RESULT_CANCELED with
 * no data. The key and default pairs in onCreate and finish must match, or an untouched setting
 * would be reported as changed. The preference UI itself is a SettingsFragment placed in the
 * settings frame.
 */
package com.garletro;

import android.app.Activity;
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
 * This activity presents the user with the Editor settings preference pane.
 */
public class seta extends BaseActivity {
	
	/**
	 * These fields hold the values as they were when the screen opened; finish compares the
	 * current preferences against them.
	 */
	private int   fontSize;
	private int   lineSpacing;
	private boolean  lineWrap;
	private boolean  autoCap;
	private boolean accessoryView;
	private String   fontType;
	private String   fontPath;
	private String   autoSaveInterval;
	private String   imeBehavior;
	private boolean  autoSaveEnabled;
	private boolean  initialized;
	
	@Override
	public void finish() {	
		// This must be the same default preferences store that onCreate read from, or every
		// comparison would be meaningless.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);				
		Intent intent = new Intent();
		// Check preferences to see if anything has changed - the activity will finish with
		// the data that changed
		{   // Check font size and face
			int newFontSize    = settings.getInt("fontSize", 30);
			int newLineSpacing = settings.getInt("lineSpacing", 2);
			String newFontType = settings.getString("fontType2", "FONT_NORMAL"); 
			String newFontPath = settings.getString("fontPath", null); 
			// Size, spacing, font type and font path share one flag, so a change to any of them
			// reports editorStyleChanged.
			boolean changed = (newFontSize != fontSize || newLineSpacing != lineSpacing ||
							   !AppUtils.isSameString(newFontType, fontType) ||
							   !AppUtils.isSameString(newFontPath, fontPath));
			if (changed) {
				intent.putExtra("editorStyleChanged", true);
			}
		}
		{
			// Check auto-save
			boolean newAutoSaveEnabled = settings.getBoolean("autoSave", false);
			String newInterval = settings.getString("autoSaveInterval", "60");
			// Toggling auto-save or choosing a new interval both report autoSaveChanged.
			boolean changed = newAutoSaveEnabled != autoSaveEnabled 
					|| !AppUtils.isSameString(newInterval, autoSaveInterval);
			if (changed) {
				intent.putExtra("autoSaveChanged", true);
			} 
		}
		{
			// Check line wrapping 
			boolean newLineWrap = settings.getBoolean("lineWrap", false);
			boolean changed = lineWrap != newLineWrap;
			if (changed) {
				intent.putExtra("lineWrapChanged", true);
			}
		}
		{
			// The imeBehavior2 default is derived from other settings, as in onCreate; while the
			// key is unset, a shift in that derived value also counts as a change.
			String sImeBehavior = PreferenceHelper.getSuggestionState(settings);
			boolean newImeSettings = !AppUtils.isSameString(settings.getString("imeBehavior2", sImeBehavior), imeBehavior);
			if (newImeSettings) {
				intent.putExtra("imeBehaviorChanged", true);
			}
		}
		{
			boolean newAutoCap = settings.getBoolean("autoCap2", false); 
			if (autoCap != newAutoCap) {
				intent.putExtra("autoCapChanged", true);
			}
		}
		{
			boolean newAccessoryView = settings.getBoolean("accessoryView2", false); 
			if (accessoryView != newAccessoryView) {
				intent.putExtra("accessoryViewChanged", true);
			}
		}
		// The extras just set are read back as the single test for whether anything changed.
		if (intent.getBooleanExtra("editorStyleChanged", false) ||
				intent.getBooleanExtra("autoSaveChanged", false) ||
				intent.getBooleanExtra("lineWrapChanged", false) || 
				intent.getBooleanExtra("imeBehaviorChanged", false) ||
				intent.getBooleanExtra("autoCapChanged", false) ||
				intent.getBooleanExtra("accessoryViewChanged", false)) {
			// The result is set before super.finish so that the calling activity receives it.
			setResult(Activity.RESULT_OK, intent);
		} else {
			setResult(Activity.RESULT_CANCELED);
		}
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		initialized = false;
		// Cache the current settings and see is anything changed
		fontSize        = settings.getInt("fontSize", 30);
		lineSpacing     = settings.getInt("lineSpacing", 2);
		fontType 		= settings.getString("fontType2", "FONT_NORMAL"); 
		fontPath 		= settings.getString("fontPath", null); 
		autoSaveEnabled = settings.getBoolean("autoSave", false); 
		autoSaveInterval = settings.getString("autoSaveInterval", "60"); 
		lineWrap        = settings.getBoolean("lineWrap", false);
		imeBehavior = settings.getString("imeBehavior2", PreferenceHelper.getSuggestionState(settings));
		autoCap = settings.getBoolean("autoCap2", false);
		accessoryView = settings.getBoolean("accessoryView2", false);

		// The settings layout must provide the toolbar and settings_frame ids used below.
		setContentView(R.layout.settings);
		Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getFragmentManager().beginTransaction().replace(R.id.settings_frame, new SettingsFragment()).commit();

		// Below Lollipop, the back arrow is tinted to suit the theme: the light theme uses the
		// light secondary text colour, and every other theme uses the dark one.
		if (Build.VERSION.SDK_INT  < Build.VERSION_CODES.LOLLIPOP) {
			Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
			int color;
			String themeName = ThemeUtils.getThemeName(this);
			if ("THEME_LIGHT".equals(themeName)) {	
				color = getResources().getColor(R.color.secondaryTextColorLight);	
			} else {
				color = getResources().getColor(R.color.secondaryTextColorDark);	
			}
			upArrow.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
			toolbar.setNavigationIcon(upArrow);				
			
		}
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The up button goes through finish, so it returns the same change report as leaving
            // the screen by finish.
            case android.R.id.home:
            	finish(); 
        }
        return true;
    }	

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}
}
