/*
 * Builds the settings screen in code and keeps summaries in step with the stored values. onCreate
 * fills parallel label and value arrays for fonts, IME behaviour and auto-save intervals, then
 * builds the screen. The general category holds encoding, line break, indentation, word wrap and
 * resume session, followed by an untitled divider and a view category with font type and size.
 * Before Lollipop, items and categories get custom layouts and toggles are check boxes with a
 * switch widget. From Lollipop on, toggles are SwitchPreferences. The change listener is
 * registered in onResume and removed in onPause, so summaries update only while the fragment is
 * resumed.
 */
package com.garletro;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrivia.R;
import com.quanero.ChoicePreference;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.List;

/**
 * Fragment for the application-wide preferences
 */
public final class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
	private String[] fontNames;
	private String[] fontKeys;
	private Preference fontTypePref;
	private String[] imeBehaviorLabels;
	private String[] imeBehaviorValues;
	private String[] autoSaveIntervalLabels;
	private String[] autoSaveIntervalValues;
	private Preference suggestionsPref;
	private Preference autoSavePref;

	/**
	 * Every toggle gets the given key, title and summary with a default of false; only the widget
	 * class and layouts differ by API level.
	 */
	private Preference createTogglePreference(String key, int titleId, int summaryId) {
		Preference pref;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			CheckBoxPreference checkbox = new CheckBoxPreference(getActivity());
			try {
				// Writes the private layout field through reflection; any failure falls back to
				// the public setter with the same resource.
				final Field m = Preference.class.getDeclaredField("mLayoutResId");
				m.setAccessible(true);
				m.setInt(checkbox, R.layout.pref_item);
			}
			catch (final Exception ignored) {
				checkbox.setLayoutResource(R.layout.pref_item);
			}
			try {
				// Same pattern for the widget layout, which puts the switch drawable into the
				// check box row.
				final Field m = Preference.class.getDeclaredField("mWidgetLayoutResId");
				m.setAccessible(true);
				m.setInt(checkbox, R.layout.pref_switch);
			}
			catch (final Exception ignored) {
				checkbox.setWidgetLayoutResource(R.layout.pref_switch);
			}
			pref = checkbox;
			pref.setKey(key);
			pref.setTitle(titleId);
			pref.setSummary(summaryId);
			pref.setDefaultValue(false);
		}
		else {
			pref = new SwitchPreference(getActivity());
			pref.setKey(key);
			pref.setTitle(titleId);
			pref.setSummary(summaryId);
			pref.setDefaultValue(false);
		}
		return pref;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Init data required for filling the list
		fontNames = new String[] {
			getString(R.string.normal) + " (" + getString(R.string.default_value) + ")",
			"Sans Serif",
			"Serif",
			"Monospace",
			"Roboto Regular",
			"Roboto Medium",
			"Roboto Light",
			"Xerox Sans Serif Narrow Bold",
			"Xerox Sans Serif Narrow Oblique",
			"Xerox Sans Serif Wide",
			"Xerox Serif Narrow Italic",
			"Xerox Serif Wide",
			"Xerox Serif Wide Bold",
			"Xerox Serif Wide Italic"
		};
		// Must stay parallel to fontNames, with the same length and order. ChoicePreference
		// pairs the labels and keys by index.
		fontKeys = new String[] {
			"FONT_NORMAL",
			"FONT_SANS_SERIF",
			"FONT_SERIF",
			"FONT_MONOSPACE",
			"ROBOTO_REGULAR",
			"ROBOTO_MEDIUM",
			"ROBOTO_LIGHT",
			"Xerox_Sans_Serif_Narrow_Bold",
			"Xerox_Sans_Serif_Narrow_Oblique",
			"Xerox_Sans_Serif_Wide",
			"Xerox_Serif_Narrow_Italic",
			"Xerox_Serif_Wide",
			"Xerox_Serif_Wide_Bold",
			"Xerox_Serif_Wide_Italic"
		};
		// Parallel to imeBehaviorValues: ON, OFF (default), and OFF (aggressive) for AGGRESSIVE.
		imeBehaviorLabels = new String[] { getString(R.string.on),
			getString(R.string.off) + " (" + getString(R.string.default_value) + ")",
			getString(R.string.off) + " (" + getString(R.string.aggressive) + ")" };
		imeBehaviorValues = new String[] { "ON", "OFF", "AGGRESSIVE" };
		String min = getString(R.string.minute);
		String mins = getString(R.string.minutes);
		// Parallel to autoSaveIntervalValues, which are in seconds: "60" pairs with "1 minute
		// (default)".
		autoSaveIntervalLabels = new String[] {
			"30 " + getString(R.string.seconds),
			"1 " + min + " (" + getString(R.string.default_value) + ")",
			"3 " + mins,
			"5 " + mins,
			"10 " + mins };
		autoSaveIntervalValues = new String[] { "30", "60", "180", "300", "600" };
		// The arrays must be filled first, because building the screen calls updateFontSummary,
		// which reads fontKeys and fontNames.
		setPreferenceScreen(buildPreferenceScreen());
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		if (v != null) {
			// The background comes from the theme's topShadow attribute, so it follows the current
			// theme.
			final int resId = ThemeUtils.getThemeResourceId(v.getContext(), R.attr.topShadow);
			v.setBackgroundResource(resId);
		}
		return v;
	}

	@Override
	public final void onPause() {
		super.onPause();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		prefs.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public final void onResume() {
		super.onResume();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		prefs.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// The font summary depends on two keys, because an external font is named by its path.
		if ("fontType2".equals(key) || "fontPath".equals(key)) {
			updateFontSummary(prefs);
		}
		else if ("autoSave".equals(key)) {
			boolean autoSave = prefs.getBoolean("autoSave", false);
			autoSavePref.setEnabled(autoSave);
		}
		else if ("autoSaveInterval".equals(key)) {
			// Finds the stored value's index in autoSaveIntervalValues and shows the label at that
			// index, e.g. "180" is index 2, giving "3 minutes". An unmatched value leaves
			// toDisplay null, which MessageFormat prints as "null".
			String inter = prefs.getString("autoSaveInterval", "60");
			String toDisplay = null;
			int i = 0;
			for (String s : autoSaveIntervalValues) {
				if (s.equals(inter)) {
					toDisplay = autoSaveIntervalLabels[i];
					break;
				}
				i++;
			}
			autoSavePref.setSummary(MessageFormat.format(getString(R.string.auto_save_interval_desc),
				toDisplay));
		}
		else if ("imeBehavior2".equals(key)) {
			// If the key is unset, the default comes from PreferenceHelper. Any value other than
			// ON or AGGRESSIVE shows as off (default).
			String pref = prefs.getString("imeBehavior2", PreferenceHelper.getSuggestionState(prefs));
			String displayStr = getString(R.string.off) + " (" + getString(R.string.default_value) + ")";
			if ("ON".equals(pref)) {
				displayStr = getString(R.string.on);
			}
			else if ("AGGRESSIVE".equals(pref)) {
				displayStr = getString(R.string.off) + " (" + getString(R.string.aggressive) + ")";
			}
			suggestionsPref.setSummary(MessageFormat.format(getString(R.string.show_suggestions_desc),
				displayStr));
		}
	}

	/**
	 * Builds the preference screen.
	 */
	private PreferenceScreen buildPreferenceScreen() {
		// Root node
		PreferenceManager manager = getPreferenceManager();
		// The screen is created through this fragment's PreferenceManager and filled category by
		// category.
		PreferenceScreen prefScreen = manager.createPreferenceScreen(getActivity());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		/* General options - Category */
		PreferenceCategory generalCat = new PreferenceCategory(getActivity());
		// Categories get the custom layout only before Lollipop, the same rule as for items.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			generalCat.setLayoutResource(R.layout.pref_category);
		}
		generalCat.setTitle(R.string.general_settings);
		prefScreen.addPreference(generalCat);
		// 1. Default encoding
		final List<CharsetEntry> charsets = CharsetList.getCharsets();
		int charsetCount = charsets.size();
		// One extra slot: index 0 is "autoDetect", and charset k of the list goes to slot k+1.
		// With 3 charsets the arrays hold 4 entries. A labelResId of -1 shows the bare name;
		// otherwise it shows "Label (name)".
		String[] encodings = new String[charsetCount + 1];
		String[] entries = new String[charsetCount + 1];
		encodings[0] = getString(R.string.auto_detect) + " ("
			+ getString(R.string.default_value) + ")";
		entries[0] = "autoDetect";
		for (int i = 1; i <= charsetCount; i++) {
			CharsetEntry e = charsets.get(i - 1);
			encodings[i] = e.labelResId == -1 ? e.name : getString(e.labelResId) + " (" + e.name + ")";
			entries[i] = e.name;
		}
		Preference pref = new ChoicePreference(getActivity(),
			encodings, entries, true);
		pref.setKey("defaultEncoding");
		pref.setTitle(R.string.default_encoding);
		pref.setSummary(R.string.default_encoding_desc);
		pref.setDefaultValue("autoDetect");
		generalCat.addPreference(pref);
		// 2. Line break
		pref = new ChoicePreference(getActivity(),
			getResources().getStringArray(R.array.line_breaks), new String[] { "LF", "CRLF", "CR" },
			false);
		pref.setKey("lineBreak");
		pref.setTitle(R.string.line_break);
		pref.setSummary(R.string.line_break_desc);
		pref.setDefaultValue("LF");
		generalCat.addPreference(pref);
		// 3. Indentation
		pref = createPreference();
		pref.setKey("indentation");
		pref.setTitle(R.string.indentation);
		pref.setSummary(R.string.indentation_desc);
		// Indentation has no stored choice here; clicking hands off to IndentationClickListener
		// with this fragment.
		pref.setOnPreferenceClickListener(new IndentationClickListener(this));
		generalCat.addPreference(pref);
		// 4. Word wrap
		pref = createTogglePreference("lineWrap", R.string.word_wrap, R.string.word_wrap_desc);
		generalCat.addPreference(pref);
		// 5. Resume session
		pref = createTogglePreference("resumeSessionsyseq", R.string.resume_session,
			R.string.resume_session_desc);
		pref.setOnPreferenceChangeListener(new ResumeSessionChangeListener(this));
		generalCat.addPreference(pref);
		// Untitled divider category
		PreferenceCategory div0 = new PreferenceCategory(getActivity());
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			div0.setLayoutResource(R.layout.pref_category);
		}
		prefScreen.addPreference(div0);
		/* View options */
		PreferenceCategory viewCat = new PreferenceCategory(getActivity());
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			viewCat.setLayoutResource(R.layout.pref_category);
		}
		viewCat.setTitle(R.string.view_settings);
		prefScreen.addPreference(viewCat);
		// Font type
		fontTypePref = new ChoicePreference(getActivity(),
			fontNames, fontKeys, false);
		fontTypePref.setKey("fontType2");
		fontTypePref.setDefaultValue("FONT_NORMAL");
		fontTypePref.setTitle(R.string.font_type);
		// fontTypePref must be assigned before this call, because updateFontSummary writes its
		// summary.
		updateFontSummary(prefs);
		fontTypePref.setOnPreferenceChangeListener(new FontTypeChangeListener(this));
		viewCat.addPreference(fontTypePref);
		// Font size
		final Preference fontSize = createPreference();
		fontSize.setKey("fontSize");
		fontSize.setTitle(R.string.font_size);
		// Uses 30 as the default when nothing is stored, shown as "30sp"; the click listener gets
		// the preference so it can change its summary.
		int size = prefs.getInt("fontSize", 30);
		fontSize.setSummary(MessageFormat.format(getString(R.string.font_size_desc), size + "sp"));
		fontSize.setOnPreferenceClickListener(new FontSizeClickListener(this, fontSize));
		viewCat.addPreference(fontSize);
		/* Other */
		final PreferenceCategory otherCat = new PreferenceCategory(getActivity());
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			otherCat.setLayoutResource(R.layout.pref_category);
		}
		return prefScreen;
	}

	/**
	 * Updates the summary of the font type preference.
	 */
	private void updateFontSummary(SharedPreferences prefs) {
		// For FONT_EXTERNAL the summary is the file name after the last '/' of fontPath, e.g.
		// "/sdcard/fonts/My.ttf" gives "My.ttf". A path without '/' is shown whole.
		final String pref = prefs.getString("fontType2", "FONT_NORMAL");
		String font = null;
		if ("FONT_EXTERNAL".equals(pref)) {
			SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(getActivity());
			String path = prefs2.getString("fontPath", null);
			if (path != null) {
				int index = path.lastIndexOf('/');
				font = path;
				if (index != -1) {
					font = path.substring(index + 1);
				}
			}
		}
		else {
			int i = 0;
			// The empty loop stops at the first matching key, or at the array length when none
			// matches.
			for (; i < fontKeys.length && !fontKeys[i].equals(pref); i++) {
			}
			if (i < fontKeys.length) {
				font = fontNames[i];
			}
		}
		// An unknown key, or an external font with no stored path, falls back to the plain
		// "normal" label.
		if (font == null) {
			font = getString(R.string.normal);
		}
		fontTypePref.setSummary(MessageFormat.format(getString(R.string.font_type_desc), font));
	}

	/**
	 * Creates a new preference, setting the right layout
	 */
	private Preference createPreference() {
		// Plain clickable preference; the custom item layout is applied only before Lollipop.
		Preference pref = new Preference(getActivity());
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			pref.setLayoutResource(R.layout.pref_item);
		}
		return pref;
	}

}
