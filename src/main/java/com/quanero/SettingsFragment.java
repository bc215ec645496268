/*
 * Settings screen built in code. onCreate fills the label and value arrays, then builds a general
 * category (encoding, line break, indentation, word wrap, resume session), an untitled spacer
 * category and a view category (font type and font size). Before Lollipop, categories and items
 * use the app's own layouts, and switches are checkboxes with a switch widget. While resumed, the
 * fragment listens to the default shared preferences and rewrites the summary of the setting that
 * changed.
 */
package com.quanero;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrivia.R;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.List;

public final class SettingsFragment extends PreferenceFragment implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Summary targets that onSharedPreferenceChanged updates.
	 */
	private Preference fontTypePref;
	private Preference imeBehaviorPref;
	private Preference autoSaveIntervalPref;

	/**
	 * Parallel arrays: the label at index i names the stored value at index i, so the lookups rely
	 * on matching length and order.
	 */
	private String[] fontNames;
	private String[] fontValues;
	private String[] imeBehaviorLabels;
	private String[] imeBehaviorValues;
	private String[] autoSaveIntervalLabels;
	private String[] autoSaveIntervalValues;

	/**
	 * Builds an on/off preference with a key, title and description and a default of false: a
	 * SwitchPreference from Lollipop on, and a restyled CheckBoxPreference before that.
	 */
	private Preference createSwitchPreference(String key, int titleId, int descId) {
		Preference preference;

		// Before Lollipop, use a CheckBoxPreference with the app's item and switch layouts.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
			preference = new CheckBoxPreference(getActivity());

			// Each layout id is first written by reflection into Preference's private field; if
			// that throws, the public setter is used instead.
			try {
				Field field = Preference.class.getDeclaredField("mLayoutResId");
				field.setAccessible(true);
				field.setInt(preference, R.layout.pref_item);
			} catch (Exception ex) {
				preference.setLayoutResource(R.layout.pref_item);
			}

			try {
				Field field = Preference.class.getDeclaredField("mWidgetLayoutResId");
				field.setAccessible(true);
				field.setInt(preference, R.layout.pref_switch);
			} catch (Exception ex) {
				preference.setWidgetLayoutResource(R.layout.pref_switch);
			}

			preference.setKey(key);
			preference.setTitle(titleId);
			preference.setSummary(descId);
			preference.setDefaultValue(false);
		} else {
			preference = new SwitchPreference(getActivity());
			preference.setKey(key);
			preference.setTitle(titleId);
			preference.setSummary(descId);
			preference.setDefaultValue(false);
		}

		return preference;
	}

	private PreferenceScreen buildPreferenceScreen() {
		PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

		// GENERAL SETTINGS
		PreferenceCategory fileEndCategory = new PreferenceCategory(getActivity());
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			fileEndCategory.setLayoutResource(R.layout.pref_category);
		}
		fileEndCategory.setTitle(R.string.general_settings);
		screen.addPreference(fileEndCategory);

		// ENCODING SETTINGS
		List<CharsetEntry> charsets = CharsetRegistry.getCharsets();
		int charsetValueCount = charsets.size();
		String[] encodingNames = new String[charsetValueCount + 1];
		String[] encodingValues = new String[charsetValueCount + 1];

		encodingNames[0] = getString(R.string.auto_detect) + " (" + getString(R.string.default_value) + ")";
		encodingValues[0] = "autoDetect";

		for (int i = 1; i <= charsetValueCount; ++i) {
			CharsetEntry charset = charsets.get(i - 1);
			// A label id of -1 shows the bare charset name; otherwise the name follows the label
			// in parentheses.
			encodingNames[i] = charset.labelResId == -1 ? charset.name : getString(charset.labelResId) + " (" + charset.name + ")";
			encodingValues[i] = charset.name;
		}

		ChoicePreference encodingDetectorPref = new ChoicePreference(getActivity(), encodingNames, encodingValues, true);
		encodingDetectorPref.setKey("defaultEncoding");
		encodingDetectorPref.setTitle(R.string.default_encoding);
		encodingDetectorPref.setSummary(R.string.default_encoding_desc);
		encodingDetectorPref.setDefaultValue("autoDetect");
		// SETTINGS FOR LINE BREAKS
		ChoicePreference lineBreakPref = new ChoicePreference(getActivity(), getResources().getStringArray(R.array.line_breaks),
				new String[] {"LF", "CRLF", "CR"}, false);
		lineBreakPref.setKey("lineBreak");
		lineBreakPref.setTitle(R.string.line_break);
		lineBreakPref.setSummary(R.string.line_break_desc);
		lineBreakPref.setDefaultValue("LF");

		// INDENTATION
		Preference indentationPref = createPlainPreference();
		indentationPref.setKey("indentation");
		indentationPref.setTitle(R.string.indentation);
		indentationPref.setSummary(R.string.indentation_desc);
		indentationPref.setOnPreferenceClickListener(new FolderDialogPreferenceListener(this));
		fileEndCategory.addPreference(encodingDetectorPref);
		fileEndCategory.addPreference(lineBreakPref);
		fileEndCategory.addPreference(indentationPref);

		fileEndCategory.addPreference(createSwitchPreference("lineWrap", R.string.word_wrap, R.string.word_wrap_desc));

		Preference resumeSessionPref = createSwitchPreference("resumeSession2", R.string.resume_session, R.string.resume_session_desc);
		resumeSessionPref.setOnPreferenceChangeListener(new LastSessionPreferenceListener(this));
		fileEndCategory.addPreference(resumeSessionPref);

		// A category with no title or items, added only to separate the general and view groups on
		// screen.
		PreferenceCategory splitPreference = new PreferenceCategory(getActivity());
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			splitPreference.setLayoutResource(R.layout.pref_category);
		}
		screen.addPreference(splitPreference);

		// VIEW SETTINGS
		PreferenceCategory viewCategory = new PreferenceCategory(getActivity());
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			viewCategory.setLayoutResource(R.layout.pref_category);
		}
		viewCategory.setTitle(R.string.view_settings);
		screen.addPreference(viewCategory);

		// This reads fontNames and fontValues, so onCreate must fill them before building the
		// screen.
		fontTypePref = new ChoicePreference(getActivity(), fontNames, fontValues, false);
		fontTypePref.setKey("fontType2");
		fontTypePref.setDefaultValue("FONT_NORMAL");
		fontTypePref.setTitle(R.string.font_type);

		// updateFontSummary writes to fontTypePref, so it has to run after the assignment above.
		updateFontSummary(preferences);
		fontTypePref.setOnPreferenceChangeListener(new FontDialogPreferenceListener(this));
		viewCategory.addPreference(fontTypePref);

		Preference fontSizePref = createPlainPreference();
		fontSizePref.setKey("fontSize");
		fontSizePref.setTitle(R.string.font_size);
		// 10 + 20 gives a default of 30 sp when no size is stored.
		int fontSize = preferences.getInt("fontSize", 10 + 20);
		// The size is put into the description with an sp suffix, so 30 becomes "30sp".
		fontSizePref.setSummary(MessageFormat.format(getString(R.string.font_size_desc), fontSize + "sp"));
		fontSizePref.setOnPreferenceClickListener(new FontSizePreferenceClickListener(this, fontSizePref));
		viewCategory.addPreference(fontSizePref);

		Preference dictionaryCategory = new PreferenceCategory(getActivity());
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			dictionaryCategory.setLayoutResource(R.layout.pref_category);
		}

		return screen;
	}

	/**
	 * An external font shows the part of fontPath after the last slash, so "fonts/My.ttf" shows
	 * "My.ttf"; a built-in font is looked up in fontValues.
	 */
	private void updateFontSummary(SharedPreferences preferences) {
		String fontType = preferences.getString("fontType2", "FONT_NORMAL");
		String fontId = fontType;
		String fontName = null;
		if ("FONT_EXTERNAL".equals(fontType)) {
			String fontPath = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("fontPath", null);
			// A missing path, or one with no slash, leaves no name, and the normal font label is
			// shown instead.
			if (fontPath != null) {
				int lastSlash = fontPath.lastIndexOf('/');
				if (lastSlash != -1) {
					fontName = fontPath.substring(lastSlash + 1);
				} else {
					fontName = null;
				}
			} else {
				fontName = null;
			}
		} else {
			for (int i = 0; i < fontValues.length; ++i) {
				if (fontValues[i].equals(fontId)) {
					fontName = fontNames[i];
					break;
				}
			}
		}
		// Without a known font name, the summary shows the normal font name.
		if (fontName == null) {
			fontName = getString(R.string.normal);
		}
		fontTypePref.setSummary(MessageFormat.format(getString(R.string.font_type_desc), fontName));
	}

	/**
	 * Plain clickable preference; it uses the app's item layout before Lollipop.
	 */
	private Preference createPlainPreference() {
		Preference preference = new Preference(getActivity());

		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
			preference.setLayoutResource(R.layout.pref_item);
		}

		return preference;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Font labels and values match by index, and index 0 is the normal font, marked as the
		// default.
		this.fontNames = new String[] {getString(R.string.normal) +" (" + getString(R.string.default_value) + ")", "Sans Serif", "Serif", "Monospace", "Roboto Regular",
				"Roboto Medium", "Roboto Light", "Xerox Sans Serif Narrow Bold", "Xerox Sans Serif Narrow Oblique",
				"Xerox Sans Serif Wide", "Xerox Serif Narrow Italic", "Xerox Serif Wide", "Xerox Serif Wide Bold", "Xerox Serif Wide Italic"};
		this.fontValues = new String[] {"FONT_NORMAL", "FONT_SANS_SERIF", "FONT_SERIF", "FONT_MONOSPACE", "ROBOTO_REGULAR",
				"ROBOTO_MEDIUM", "ROBOTO_LIGHT", "Xerox_Sans_Serif_Narrow_Bold", "Xerox_Sans_Serif_Narrow_Oblique",
				"Xerox_Sans_Serif_Wide", "Xerox_Serif_Narrow_Italic", "Xerox_Serif_Wide", "Xerox_Serif_Wide_Bold",
				"Xerox_Serif_Wide_Italic"};

		// The three suggestion modes are ON, OFF (the default) and AGGRESSIVE, which is labeled as
		// a variant of off.
		this.imeBehaviorLabels = new String[] { getString(R.string.on),
				getString(R.string.off) + " (" + getString(R.string.default_value) + ")",
				getString(R.string.off) + " (" + getString(R.string.aggressive) + ")" };
		this.imeBehaviorValues = new String[] { "ON", "OFF", "AGGRESSIVE" };
		String minute = getString(R.string.minute);
		String minutes = getString(R.string.minutes);
		// Intervals are stored as seconds: 30, 60, 180, 300 and 600, with 60 marked as the
		// default.
		this.autoSaveIntervalLabels = new String[] { "30 " + getString(R.string.seconds), "1 " + minute + " (" + getString(R.string.default_value) + ")",
				"3 " + minutes, "5 " + minutes, "10 " + minutes };
		this.autoSaveIntervalValues = new String[] { "30", "60", "180", "300", "600" };

		// This runs last because buildPreferenceScreen reads the font arrays filled above.
		setPreferenceScreen(buildPreferenceScreen());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		if (view != null) {
			view.setBackgroundResource(ThemeUtils.getThemeAttrResourceId(view.getContext(), R.attr.topShadow));
		}
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Listening stops in onPause and starts again in onResume, so summaries only update while
		// the screen is in front.
		PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		PreferenceManager.getDefaultSharedPreferences(getActivity()).registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		
		// Both a new font choice and a new external font path change the font summary.
		if ("fontType2".equals(key) || "fontPath".equals(key)) {
			updateFontSummary(sharedPreferences);
		} else if ("autoSave".equals(key)) {
			autoSaveIntervalPref.setEnabled(sharedPreferences.getBoolean("autoSave", false));
		} else if ("autoSaveInterval".equals(key)) {
			// The stored seconds value is matched to its label, so "180" shows the 3 minutes
			// label; a value not in the list leaves the label null.
			String autoSaveInterval = sharedPreferences.getString("autoSaveInterval", "60");
			String autoSaveIntervalString = null;
			for (int i = 0; i < autoSaveIntervalValues.length; ++i) {
				if (autoSaveIntervalValues[i].equals(autoSaveInterval)) {
					autoSaveIntervalString = autoSaveIntervalLabels[i];
					break;
				}
			}

			autoSaveIntervalPref.setSummary(MessageFormat.format(getString(R.string.auto_save_interval_desc), autoSaveIntervalString));
		} else if ("imeBehavior2".equals(key)) {
			// The fallback comes from SuggestionPref; any value other than ON or AGGRESSIVE shows
			// the default off label.
			String defaultValue = SuggestionPref.getSuggestionState(sharedPreferences);
			String value = sharedPreferences.getString("imeBehavior2", defaultValue);
			String imeBehaviorString = getString(R.string.off) + " (" + getString(R.string.default_value) + ")";
			if ("ON".equals(value)) {
				imeBehaviorString = getString(R.string.on);
			}
			else if ("AGGRESSIVE".equals(value)) {
				imeBehaviorString = getString(R.string.off) + " (" + getString(R.string.aggressive) + ")";
			}

			imeBehaviorPref.setSummary(MessageFormat.format(getString(R.string.show_suggestions_desc), imeBehaviorString));
		}
	}
}
