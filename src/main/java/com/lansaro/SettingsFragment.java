/*
 * Builds the settings screen in code. onCreate fills the label and stored-value arrays, then
 * buildPreferenceScreen lays out a general category (encoding, line break, indentation, word wrap,
 * session resume) and a view category (font type and size). Before Android 5 categories and items
 * use custom layouts and toggles are CheckBoxPreferences fitted with switch layouts; from 5 on
 * toggles are SwitchPreferences. Between onResume and onPause the fragment listens to the default
 * shared preferences and rewrites summaries when the font, auto-save or suggestion keys change.
 * Clicks and changes on indentation, session resume, font type and font size go to separate
 * listener classes that hold this fragment.
 */
package com.lansaro;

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

/**
 * Allows the user to change application settings
 */
public final class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Display names; the same index in fontKeys holds the stored value, so both arrays must keep
     * the same order and length.
     */
    private String[] fontNames;
    private String[] fontKeys;
    private String[] imeLabels;
    private String[] imeValues;
    /**
     * Labels for auto-save intervals, matched by index with intervalValues, which are counts of
     * seconds.
     */
    private String[] intervalLabels;
    private String[] intervalValues;
    /**
     * Kept as a field so updateFontSummary can rewrite its summary whenever the font keys change.
     */
    private Preference fontTypePref;
    private Preference suggestionsPref;
    private Preference autoSavePref;

    /**
     * Reflection hack to implement CheckBoxPreference on all platforms
     *
     * @param key The preference key
     * @param title The setting title
     * @param summary The setting subtitle
     * @return Newly created preference object
     */
    private Preference createTogglePreference(String key, int title, int summary) {
        Preference preference;
        // Below API 21 a CheckBoxPreference is given the custom item and switch layouts; on either
        // path the value is a boolean stored under the given key, false by default.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Android 4.x: emulate CheckboxPreference
            preference = new CheckBoxPreference(getActivity());
            try {
                // The private layout field is written by reflection; if the field is absent or the
                // write fails, the public setter sets the same layout instead.
                Field layoutResId = Preference.class.getDeclaredField("mLayoutResId");
                layoutResId.setAccessible(true);
                layoutResId.setInt(preference, R.layout.pref_item);
            } catch (Exception e) {
                preference.setLayoutResource(R.layout.pref_item);
            }
            try {
                // Same approach for the widget layout, which supplies the switch look on older
                // platforms.
                Field layoutResId = Preference.class.getDeclaredField("mWidgetLayoutResId");
                layoutResId.setAccessible(true);
                layoutResId.setInt(preference, R.layout.pref_switch);
            } catch (Exception e) {
                preference.setWidgetLayoutResource(R.layout.pref_switch);
            }

            preference.setKey(key);
            preference.setTitle(title);
            preference.setSummary(summary);
            preference.setDefaultValue(false);
        } else {
            // Android 5+: use SwitchPreference natively
            preference = new SwitchPreference(getActivity());
            preference.setKey(key);
            preference.setTitle(title);
            preference.setSummary(summary);
            preference.setDefaultValue(false);
        }
        return preference;
    }

    /**
     * Generate the preference framework structures for our settings screen
     *
     * @return PreferenceScreen file corresponding to our settings structures
     */
    private PreferenceScreen buildPreferenceScreen() {
        // Root element containing all preferences
        PreferenceScreen root = getPreferenceManager().createPreferenceScreen(getActivity());

        // Retrieve our user-defined settings
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // General settings
        Preference category = new PreferenceCategory(getActivity());
        // The custom category layout is used only before Android 5; later versions keep the
        // platform style.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            category.setLayoutResource(R.layout.pref_category);
        }
        category.setTitle(R.string.general_settings);
        root.addPreference(category);

        // Entry 0 is always automatic detection, so charsets shift up by one: with three charsets
        // both arrays get four slots and charset i - 1 lands at index i.
        List<CharsetEntry> charsets = CharsetRegistry.getCharsets();
        String[] encodingLabels = new String[charsets.size() + 1];
        String[] encodingValues = new String[charsets.size() + 1];
        encodingLabels[0] = getString(R.string.auto_detect) + " (" + getString(R.string.default_value) + ")";
        encodingValues[0] = "autoDetect";
        for (int i = 1; i <= charsets.size(); i++) {
            CharsetEntry e = charsets.get(i - 1);
            // A labelResId of -1 shows the charset name alone; otherwise the localized label is
            // followed by the name in parentheses.
            encodingLabels[i] = (e.labelResId == -1) ? e.name : (getString(e.labelResId) + " (" + e.name + ")");
            encodingValues[i] = e.name;
        }

        Preference encodingPref = new ChoicePreference(getActivity(), encodingLabels, encodingValues, true);
        encodingPref.setKey("defaultEncoding");
        encodingPref.setTitle(R.string.default_encoding);
        encodingPref.setSummary(R.string.default_encoding_desc);
        // autoDetect equals encodingValues[0], so an unset preference selects the first entry.
        encodingPref.setDefaultValue("autoDetect");


        // The resource array must list its labels in the same order as the values LF, CRLF and CR.
        Preference lineBreakPref = new ChoicePreference(getActivity(),
                getResources().getStringArray(R.array.line_breaks),
                new String[] {"LF", "CRLF", "CR"},
                false);
        lineBreakPref.setKey("lineBreak");
        lineBreakPref.setTitle(R.string.line_break);
        lineBreakPref.setSummary(R.string.line_break_desc);
        lineBreakPref.setDefaultValue("LF");

        // Indentation stores nothing through this entry; taps are handled by
        // IndentationClickListener.
        Preference indentationPref = createPlainPreference();
        indentationPref.setKey("indentation");
        indentationPref.setTitle(R.string.indentation);
        indentationPref.setSummary(R.string.indentation_desc);
        indentationPref.setOnPreferenceClickListener(new IndentationClickListener(this));

        ((PreferenceGroup) category).addPreference(encodingPref);
        ((PreferenceGroup) category).addPreference(lineBreakPref);
        ((PreferenceGroup) category).addPreference(indentationPref);

        // Word wrapping
        Preference wordWrap = createTogglePreference("lineWrap", R.string.word_wrap, R.string.word_wrap_desc);
        ((PreferenceGroup) category).addPreference(wordWrap);

        // Auto-restore last opened file setting
        Preference sessionResumption = createTogglePreference("resumeSessionsimpl",
                R.string.resume_session, R.string.resume_session_desc);
        // Changes to the resume toggle pass through ResumeChangeListener before they are stored.
        sessionResumption.setOnPreferenceChangeListener(new ResumeChangeListener(this));
        ((PreferenceGroup) category).addPreference(sessionResumption);

        // An untitled category that only separates the general group from the view group.
        Preference separator = new PreferenceCategory(getActivity());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            separator.setLayoutResource(R.layout.pref_category);
        }
        root.addPreference(separator);

        // View settings
        category = new PreferenceCategory(getActivity());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            category.setLayoutResource(R.layout.pref_category);
        }
        category.setTitle(R.string.view_settings);
        root.addPreference(category);

        // Font style
        fontTypePref = new ChoicePreference(getActivity(), fontNames, fontKeys, false);
        // fontNames and fontKeys must already be filled, which onCreate does before calling
        // buildPreferenceScreen.
        fontTypePref.setKey("fontType2");
        fontTypePref.setDefaultValue("FONT_NORMAL");
        fontTypePref.setTitle(R.string.font_type);
        // Must run after fontTypePref is assigned, since it writes that preference's summary.
        updateFontSummary(preferences);
        fontTypePref.setOnPreferenceChangeListener(new FontChangeListener(this));

        ((PreferenceGroup) category).addPreference(fontTypePref);

        // Font size
        Preference fontSizePref = createPlainPreference();
        fontSizePref.setKey("fontSize");
        fontSizePref.setTitle(R.string.font_size);
        // Font size is an int under fontSize, 30 when unset, shown in the summary as for example
        // 30sp.
        int fontSize = preferences.getInt("fontSize", 30);
        fontSizePref.setSummary(MessageFormat.format(getString(R.string.font_size_desc), fontSize + "sp"));
        // The listener receives both this fragment and the size entry.
        fontSizePref.setOnPreferenceClickListener(new FontSizeClickListener(this, fontSizePref));
        ((PreferenceGroup) category).addPreference(fontSizePref);

        separator = new PreferenceCategory(getActivity());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            separator.setLayoutResource(R.layout.pref_category);
        }

        return root;
    }

    /**
     * Update the font preference summary
     *
     * @param preferences The current preference bundle
     */
    private void updateFontSummary(SharedPreferences preferences) {
        // FONT_EXTERNAL shows the file name of the stored fontPath, so /sdcard/fonts/a.ttf gives
        // a.ttf; a path without a slash is shown whole.
        String fontType = preferences.getString("fontType2", "FONT_NORMAL");
        String selectedFontPref = null;
        if ("FONT_EXTERNAL".equals(fontType)) {
            String fontPath = PreferenceManager.
                    getDefaultSharedPreferences(getActivity()).getString("fontPath", null);
            if (fontPath != null) {
                int slash = fontPath.lastIndexOf('/');
                selectedFontPref = fontPath;
                if (slash != -1) {
                    selectedFontPref = fontPath.substring(slash + 1);
                }
            }
        } else {
            // Linear search for the stored key; when none matches, i ends at fontKeys.length and
            // no name is chosen.
            int i = 0;
            for (; i < fontKeys.length && !fontKeys[i].equals(fontType); i++) {
            }
            if (i < fontKeys.length) {
                selectedFontPref = fontNames[i];
            }
        }
        // A missing external path or an unknown key falls back to the normal label.
        if (selectedFontPref == null) {
            selectedFontPref = getString(R.string.normal);
        }
        fontTypePref.setSummary(MessageFormat.format(getString(R.string.font_type_desc), selectedFontPref));
    }

    /**
     * Create a plain preference, using the custom item layout before Android 5
     *
     * @return The newly created Preference
     */
    private Preference createPlainPreference() {
        Preference preference = new Preference(getActivity());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            preference.setLayoutResource(R.layout.pref_item);
        }
        return preference;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Fourteen display names matched by index with the fourteen keys below; the first is the
        // default.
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
        // Labels matched with imeValues ON, OFF and AGGRESSIVE; the plain OFF entry is marked as
        // the default.
        imeLabels = new String[] {
                getString(R.string.on),
                getString(R.string.off) + " (" + getString(R.string.default_value) + ")",
                getString(R.string.off) + " (" + getString(R.string.aggressive) + ")"
        };
        imeValues = new String[] {"ON", "OFF", "AGGRESSIVE"};
        String minute = getString(R.string.minute);
        String minutes = getString(R.string.minutes);
        // Labels matched with intervalValues in seconds; 1 minute matches 60, the marked default.
        intervalLabels = new String[] {
                "30 " + getString(R.string.seconds),
                "1 " + minute + " (" + getString(R.string.default_value) + ")",
                "3 " + minutes,
                "5 " + minutes,
                "10 " + minutes
        };
        intervalValues = new String[] {"30", "60", "180", "300", "600"};

        // Must come last, because building the screen reads fontNames and fontKeys.
        setPreferenceScreen(buildPreferenceScreen());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = super.onCreateView(inflater, container, savedInstanceState);
        // The theme's topShadow drawable becomes the background only when the superclass returned
        // a view.
        if (ret != null) {
            ret.setBackgroundResource(ThemeUtils.getThemeAttrResourceId(ret.getContext(), R.attr.topShadow));
        }
        return ret;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so summaries are updated only between onResume
        // and onPause.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(getActivity()).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Both keys feed the font summary, since an external font is shown by its path.
        if ("fontType2".equals(key) || "fontPath".equals(key)) {
            updateFontSummary(sharedPreferences);
        } else if ("autoSave".equals(key)) {
            autoSavePref.setEnabled(sharedPreferences.getBoolean("autoSave", false));
        } else if ("autoSaveInterval".equals(key)) {
            // The stored seconds are mapped back to their label; a value not in intervalValues
            // leaves the label null.
            String selectedInterval = sharedPreferences.getString("autoSaveInterval", "60");
            String intervalLabel = null;
            for (int i = 0; i < intervalValues.length; i++) {
                if (intervalValues[i].equals(selectedInterval)) {
                    intervalLabel = intervalLabels[i];
                    break;
                }
            }
            autoSavePref.setSummary(MessageFormat.format(getString(R.string.auto_save_interval_desc), intervalLabel));
        } else if ("imeBehavior2".equals(key)) {
            // When imeBehavior2 is unset the value comes from
            // SuggestionPreferences.getSuggestionState; anything other than ON or AGGRESSIVE is
            // shown as off with the default mark.
            String selectedSuggestion = sharedPreferences.getString("imeBehavior2",
                    SuggestionPreferences.getSuggestionState(sharedPreferences));
            String suggestionLabel = getString(R.string.off) + " (" + getString(R.string.default_value) + ")";
            if ("ON".equals(selectedSuggestion)) {
                suggestionLabel = getString(R.string.on);
            } else if ("AGGRESSIVE".equals(selectedSuggestion)) {
                suggestionLabel = getString(R.string.off) + " (" + getString(R.string.aggressive) + ")";
            }
            suggestionsPref.setSummary(MessageFormat.format(getString(R.string.show_suggestions_desc), suggestionLabel));
        }
    }
}
