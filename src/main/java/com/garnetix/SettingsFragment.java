/*
 * Builds the settings screen in code and keeps some preference summaries current as values change.
 * onCreate fills the parallel label and value arrays first, because createScreen and
 * updateFontSummary read fontNames and fontValues. Below Lollipop, categories and plain items get
 * custom layouts, and switches become checkbox preferences with a replaced widget layout. From
 * Lollipop on, the platform layouts and SwitchPreference are used. The change listener is
 * registered only between onResume and onPause, so summary updates run only while the fragment is
 * resumed.
 */
package com.garnetix;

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
import com.quanero.ChoicePreference;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.List;

public final class SettingsFragment extends PreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    private Preference suggestionsPref;
    /**
     * The font, IME and interval arrays come in pairs: the label at index i describes the value at
     * index i.
     */
    private String[] fontNames;
    private String[] fontValues;
    private String[] imeLabels;
    private String[] imeValues;
    private String[] intervalLabels;
    private String[] intervalValues;
    private Preference fontTypePref;
    private Preference autoSavePref;

    /**
     * Every preference made here gets the given key, title and summary and defaults to false; only
     * its class and layouts depend on the API level.
     */
    private Preference createSwitchPreference(String key, int titleRes, int summaryRes) {
        Preference preference;
        boolean useSwitchPreference = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

        if (!useSwitchPreference) {
            preference = new CheckBoxPreference(getActivity());

            // Setup Preference
            try {
                // The private layout field is written through reflection, bypassing the setter;
                // the public setter is used only if the field cannot be found or written.
                Field layoutResId = Preference.class.getDeclaredField("mLayoutResId");
                layoutResId.setAccessible(true);
                layoutResId.setInt(preference, R.layout.pref_item);
            } catch (Exception ex) {
                preference.setLayoutResource(R.layout.pref_item);
            }

            // Setup CheckBoxPreference
            try {
                // The widget layout is replaced with pref_switch the same way, with the public
                // setter as fallback.
                Field widgetLayoutId = Preference.class.getDeclaredField("mWidgetLayoutResId");
                widgetLayoutId.setAccessible(true);
                widgetLayoutId.setInt(preference, R.layout.pref_switch);
            } catch (Exception ex) {
                preference.setWidgetLayoutResource(R.layout.pref_switch);
            }
            preference.setKey(key);
            preference.setTitle(titleRes);
            preference.setSummary(summaryRes);
            preference.setDefaultValue(false);
        } else {
            preference = new SwitchPreference(getActivity());
            preference.setKey(key);
            preference.setTitle(titleRes);
            preference.setSummary(summaryRes);
            preference.setDefaultValue(false);
        }
        return preference;
    }

    private PreferenceScreen createScreen() {
        PreferenceScreen root = getPreferenceManager().createPreferenceScreen(getActivity());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Preference prefCategory = new PreferenceCategory(getActivity());

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            prefCategory.setLayoutResource(R.layout.pref_category);
        }
        prefCategory.setTitle(R.string.general_settings);
        root.addPreference(prefCategory);
        // Labels and values are one longer than the charset list because index 0 holds the
        // auto-detect entry; with 3 charsets the arrays have 4 slots, and charset k sits at slot k
        // + 1.
        List<CharsetEntry> charsets = CharsetList.getCharsets();
        int defaultEntries = charsets.size();
        String[] labels = new String[defaultEntries + 1];
        String[] values = new String[defaultEntries + 1];
        String autoDetectLabel = getString(R.string.auto_detect) + " (";

        autoDetectLabel += getString(R.string.default_value) + ")";
        labels[0] = autoDetectLabel;
        values[0] = "autoDetect";

        for (int i = 1; i <= defaultEntries; ++i) {
            CharsetEntry info = charsets.get(i - 1);
            String label;

            // A nameResId of -1 means there is no localized name, so the bare charset name is the
            // label; otherwise the label reads "Name (charset)".
            if (info.nameResId == -1) {
                label = info.charsetName;
            } else {
                label = getString(info.nameResId) + " (" + info.charsetName + ")";
            }
            labels[i] = label;
            values[i] = info.charsetName;
        }
        // The stored default autoDetect selects the extra first entry.
        Preference encodingPref = new ChoicePreference(getActivity(), labels, values, true);
        encodingPref.setKey("defaultEncoding");
        encodingPref.setTitle(R.string.default_encoding);
        encodingPref.setSummary(R.string.default_encoding_desc);
        encodingPref.setDefaultValue("autoDetect");
        // The three labels from R.array.line_breaks must be in the order LF, CRLF, CR to match the
        // stored values.
        Preference lineBreakPref = new ChoicePreference(getActivity(), getResources()
                .getStringArray(R.array.line_breaks), new String[]
                { "LF", "CRLF", "CR" }, false);
        lineBreakPref.setKey("lineBreak");
        lineBreakPref.setTitle(R.string.line_break);
        lineBreakPref.setSummary(R.string.line_break_desc);
        lineBreakPref.setDefaultValue("LF");
        Preference indentationPref = createDefaultPreference();
        indentationPref.setKey("indentation");
        indentationPref.setTitle(R.string.indentation);
        indentationPref.setSummary(R.string.indentation_desc);
        // Indentation is a plain clickable item; IndentationClickListener, given this fragment,
        // handles the click.
        indentationPref.setOnPreferenceClickListener(new IndentationClickListener(this));
        ((PreferenceGroup) prefCategory).addPreference(encodingPref);
        ((PreferenceGroup) prefCategory).addPreference(lineBreakPref);
        ((PreferenceGroup) prefCategory).addPreference(indentationPref);
        ((PreferenceGroup) prefCategory).addPreference(createSwitchPreference("lineWrap",
                R.string.word_wrap, R.string.word_wrap_desc));
        // Stored under the key resumeSessionnoli; ResumeSessionChangeListener sees each change
        // before the new value is saved.
        Preference resumeSessionPref = createSwitchPreference("resumeSessionnoli",
                R.string.resume_session, R.string.resume_session_desc);
        resumeSessionPref.setOnPreferenceChangeListener(new ResumeSessionChangeListener(this));
        ((PreferenceGroup) prefCategory).addPreference(resumeSessionPref);
        // An untitled, empty category separates the general group from the view group.
        Preference spacerCategory = new PreferenceCategory(getActivity());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            spacerCategory.setLayoutResource(R.layout.pref_category);
        }
        root.addPreference(spacerCategory);
        Preference viewCategory = new PreferenceCategory(getActivity());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            viewCategory.setLayoutResource(R.layout.pref_category);
        }
        viewCategory.setTitle(R.string.view_settings);
        root.addPreference(viewCategory);
        // Built from the arrays filled in onCreate, so createScreen must run after them. Its
        // summary is set from the stored prefs right away rather than on the first change.
        fontTypePref = new ChoicePreference(getActivity(), fontNames, fontValues, false);
        fontTypePref.setKey("fontType2");
        fontTypePref.setDefaultValue("FONT_NORMAL");
        fontTypePref.setTitle(R.string.font_type);
        updateFontSummary(prefs);
        fontTypePref.setOnPreferenceChangeListener(new FontTypeChangeListener(this));
        ((PreferenceGroup) viewCategory).addPreference(fontTypePref);
        Preference fontSizePref = createDefaultPreference();
        fontSizePref.setKey("fontSize");
        fontSizePref.setTitle(R.string.font_size);
        // Without a stored value the size shows as 30sp; the number plus "sp" is substituted into
        // font_size_desc by MessageFormat.
        int fontSize = prefs.getInt("fontSize", 30);
        fontSizePref.setSummary(MessageFormat
                .format(getString(R.string.font_size_desc),
                        String.valueOf(fontSize) + "sp"));
        fontSizePref.setOnPreferenceClickListener(new FontSizeClickListener(this, fontSizePref));
        ((PreferenceGroup) viewCategory).addPreference(fontSizePref);
        Preference footerCategory = new PreferenceCategory(getActivity());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            footerCategory.setLayoutResource(R.layout.pref_category);
        }
        return root;
    }

    /**
     * Shows the chosen font in the summary: an external font by its file name, a built-in font by
     * its label, and the normal label otherwise.
     */
    private void updateFontSummary(SharedPreferences prefs) {
        String fontType = prefs.getString("fontType2", "FONT_NORMAL");
        String fontLabel = null;

        if ("FONT_EXTERNAL".equals(fontType)) {
            String path = PreferenceManager.getDefaultSharedPreferences(
                    getActivity()).getString("fontPath", null);
            if (path != null) {
                // Only the part after the last slash is shown, so /sdcard/fonts/Custom.ttf gives
                // Custom.ttf; a missing path, or one without a slash, leaves the label null.
                int slash = path.lastIndexOf('/');
                if (slash != -1) {
                    fontLabel = path.substring(slash + 1);
                }
            }
        } else {
            int i = 0;

            // Linear search; the label comes from fontNames at the same index as the matching
            // value.
            for (; i < fontValues.length; ++i) {
                if (fontValues[i].equals(fontType)) {
                    fontLabel = fontNames[i];
                    break;
                }
            }
        }
        // Any unmatched value, including a missing external path, falls back to the normal font
        // label.
        if (fontLabel == null) {
            fontLabel = getString(R.string.normal);
        }
        fontTypePref.setSummary(MessageFormat.format(
                getString(R.string.font_type_desc), fontLabel));
    }

    /**
     * Below Lollipop the custom item layout is applied; later versions keep the platform default.
     */
    private Preference createDefaultPreference() {
        Preference pref = new Preference(getActivity());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            pref.setLayoutResource(R.layout.pref_item);
        }
        return pref;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order must match fontValues entry for entry; the first entry is the default,
        // FONT_NORMAL.
        fontNames = new String[] {
                getString(R.string.normal) + " (" + getString(R.string.default_value) + ")",
                "Sans Serif", "Serif", "Monospace",
                "Roboto Regular", "Roboto Medium", "Roboto Light","Xerox Sans Serif Narrow Bold", "Xerox Sans Serif Narrow Oblique", "Xerox Sans Serif Wide", "Xerox Serif Narrow Italic", "Xerox Serif Wide", "Xerox Serif Wide Bold", "Xerox Serif Wide Italic"
        };
        fontValues = new String[] {
                "FONT_NORMAL", "FONT_SANS_SERIF", "FONT_SERIF", "FONT_MONOSPACE",
                "ROBOTO_REGULAR", "ROBOTO_MEDIUM", "ROBOTO_LIGHT","Xerox_Sans_Serif_Narrow_Bold","Xerox_Sans_Serif_Narrow_Oblique","Xerox_Sans_Serif_Wide","Xerox_Serif_Narrow_Italic","Xerox_Serif_Wide","Xerox_Serif_Wide_Bold","Xerox_Serif_Wide_Italic"
        };
        // The IME entries are ON, OFF labelled as the default, and AGGRESSIVE shown as a variant
        // of off.
        imeLabels = new String[] {
                getString(R.string.on),
                getString(R.string.off) + " ("
                        + getString(R.string.default_value) + ")",
                getString(R.string.off) + " (" + getString(R.string.aggressive) + ")"
        };
        imeValues = new String[] {
                "ON", "OFF", "AGGRESSIVE"
        };
        String minute = getString(R.string.minute);
        String minutes = getString(R.string.minutes);

        intervalLabels = new String[] {
                "30 " + getString(R.string.seconds),
                "1 " + minute + " (" + getString(R.string.default_value) + ")",
                "3 " + minutes, "5 " + minutes, "10 " + minutes
        };
        // Interval values are seconds stored as strings, matching the labels: 60 is 1 minute and
        // 600 is 10 minutes.
        intervalValues = new String[] {
                "30", "60", "180", "300", "600"
        };
        // Runs last, after every array that createScreen reads has been filled.
        setPreferenceScreen(createScreen());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        if (view != null) {
            // The background comes from the theme's topShadow attribute, resolved to a resource
            // id.
            view.setBackgroundResource(ThemeUtils2.getThemeAttrResourceId(
                    view.getContext(), R.attr.topShadow));
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume, so no changes are received
        // while the fragment is paused.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(getActivity()).
                registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Both the font type and the external path affect the summary, so either key refreshes it.
        if ("fontType2".equals(key) || "fontPath".equals(key)) {
            updateFontSummary(sharedPreferences);
            return;
        }

        if ("autoSave".equals(key)) {
            autoSavePref.setEnabled(sharedPreferences.getBoolean("autoSave", false));
            return;
        }

        if ("autoSaveInterval".equals(key)) {
            // The stored value is looked up in intervalValues, and the label at the same index
            // goes into the summary; 180 gives the label for 3 minutes.
            String intervalValue = sharedPreferences.getString("autoSaveInterval", "60");
            String autoSaveStatus = null;

            for (int i = 0; i < intervalValues.length; ++i) {
                if (intervalValues[i].equals(intervalValue)) {
                    autoSaveStatus = intervalLabels[i];
                    break;
                }
            }
            autoSavePref.setSummary(
                    MessageFormat.format(getString(R.string.auto_save_interval_desc),
                            autoSaveStatus));
            return;
        }

        if ("imeBehavior2".equals(key)) {
            // Without a stored imeBehavior2, the default comes from
            // SuggestionPrefs.getSuggestionState. The label starts as off (default) and changes
            // only for ON or AGGRESSIVE, matching imeLabels.
            String imeBehavior = sharedPreferences.getString("imeBehavior2",
                    SuggestionPrefs.getSuggestionState(sharedPreferences));
            String imeLabel = getString(R.string.off) + " ("
                    + getString(R.string.default_value) + ")";
            if ("ON".equals(imeBehavior)) {
                imeLabel = getString(R.string.on);
            } else if ("AGGRESSIVE".equals(imeBehavior)) {
                imeLabel = getString(R.string.off) + " ("
                        + getString(R.string.aggressive) + ")";
            }
            suggestionsPref.setSummary(MessageFormat.format(getString(R.string.show_suggestions_desc), imeLabel));
        }
    }
}
