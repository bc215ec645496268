/*
 * Builds the settings screen in code, not from XML. onCreate fills the label and value arrays,
 * then buildScreen creates general, input and view categories. Their items are stored in the
 * default SharedPreferences under their keys. Switches come from createPreference:
 * SwitchPreference on Lollipop and later, a CheckBoxPreference with custom layouts below that.
 * Between onResume and onPause the fragment listens for preference changes and refreshes the font,
 * input-method and auto-save summaries. The indentation, font and spacing listeners receive this
 * fragment.
 */
package com.valtevan;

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
 * 设置界面 Fragment
 */
public final class SettingsFragment extends PreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    
    /**
     * Parallel to fontKeys: fontNames[i] is the label for fontKeys[i], and updateFontSummary
     * relies on this matching order.
     */
    private String[] fontNames;          // 字体名称列表
    private String[] fontKeys;           // 字体键列表
    /**
     * Assigned in buildScreen; updateFontSummary writes to it, so it must only run after that
     * assignment.
     */
    private Preference fontPref;         // 字体类型首选项
    private Preference autoSaveIntervalPref;  // 自动保存间隔首选项
    /**
     * Assigned in buildScreen just before updateImeSummary first uses it.
     */
    private Preference imePref;          // 输入法首选项
    /**
     * Parallel to imeLabels: "ON", "OFF" and "AGGRESSIVE" pair with the on, default-off and
     * aggressive-off labels.
     */
    private String[] imeValues;          // 输入法值列表
    private String[] imeLabels;          // 输入法标签列表
    /**
     * Values are seconds as strings, matched index by index with intervalLabels; "60" pairs with
     * the "1 minute (default)" label.
     */
    private String[] intervalValues;     // 间隔值列表
    private String[] intervalLabels;     // 间隔标签列表

    /**创建首选项（兼容不同 Android 版本）
     * @param key 首选项键
     * @param titleRes 标题资源 ID
     * @param summaryRes 摘要资源 ID
     * @param defaultValue 默认值
     */
    private Preference createPreference(String key, int titleRes, int summaryRes, boolean defaultValue) {
        Preference preference;
        
        // On Lollipop and later a SwitchPreference is used; older versions get a
        // CheckBoxPreference dressed with pref_item and pref_switch layouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Android 5.0+ 使用 SwitchPreference
            preference = new SwitchPreference(getActivity());
            preference.setKey(key);
            preference.setTitle(titleRes);
            preference.setSummary(summaryRes);
            preference.setDefaultValue(defaultValue);
        } else {
            // 旧版本使用 CheckBoxPreference
            preference = new CheckBoxPreference(getActivity());
            
            // 尝试设置自定义布局
            try {
                // Writes the private layout field directly through reflection. If the field is
                // missing or inaccessible, the public setter in the catch sets the same layout.
                Field field = Preference.class.getDeclaredField("mLayoutResId");
                field.setAccessible(true);
                field.setInt(preference, R.layout.pref_item);
            } catch (Exception e) {
                preference.setLayoutResource(R.layout.pref_item);
            }
            
            try {
                // Same pattern for the widget layout. Either way, key, title, summary and default
                // value are then set exactly as in the Lollipop branch.
                Field field = Preference.class.getDeclaredField("mWidgetLayoutResId");
                field.setAccessible(true);
                field.setInt(preference, R.layout.pref_switch);
            } catch (Exception e) {
                preference.setWidgetLayoutResource(R.layout.pref_switch);
            }
            
            preference.setKey(key);
            preference.setTitle(titleRes);
            preference.setSummary(summaryRes);
            preference.setDefaultValue(defaultValue);
        }
        
        return preference;
    }

    private PreferenceScreen buildScreen() {
        final PreferenceScreen root = getPreferenceManager().createPreferenceScreen(getActivity());
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        
        // ==================== 编辑器设置 ====================
        
        // 编辑器分类标题
        final Preference editorCategory = new PreferenceCategory(getActivity());
        // Custom category layout only below Lollipop; newer versions keep the platform style. The
        // same check appears for each category and plain item.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            editorCategory.setLayoutResource(R.layout.pref_category);
        }
        editorCategory.setTitle(R.string.general_settings);
        root.addPreference(editorCategory);
        
        // 默认编码
        final List<CharsetEntry> charsets = CharsetList.getCharsets();
        // One extra slot is reserved for auto-detect at index 0, so 3 charsets give 4 entries with
        // charsets.get(0) at index 1.
        String[] labels = new String[charsets.size() + 1];
        String[] values = new String[charsets.size() + 1];
        labels[0] = getString(R.string.auto_detect) + " (" + getString(R.string.default_value) + ")";
        values[0] = "autoDetect";
        
        for (int i = 1; i <= charsets.size(); i++) {
            CharsetEntry entry = charsets.get(i - 1);
            // labelRes -1 means no localized label, so only the charset name is shown; otherwise
            // the label reads "label (name)".
            labels[i] = (entry.labelRes == -1)
                    ? entry.name
                    : getString(entry.labelRes) + " (" + entry.name + ")";
            values[i] = entry.name;
        }
        
        final Preference defaultEncoding = new ChoicePreference(getActivity(), labels, values, true);
        defaultEncoding.setKey("defaultEncoding");
        defaultEncoding.setTitle(R.string.default_encoding);
        defaultEncoding.setSummary(R.string.default_encoding_desc);
        defaultEncoding.setDefaultValue("autoDetect");
        
        // 换行符
        final Preference lineBreak = new ChoicePreference(getActivity(),
                getResources().getStringArray(R.array.line_breaks),
                new String[]{"LF", "CRLF", "CR"}, false);
        lineBreak.setKey("lineBreak");
        lineBreak.setTitle(R.string.line_break);
        lineBreak.setSummary(R.string.line_break_desc);
        lineBreak.setDefaultValue("LF");
        
        // 缩进设置
        final Preference indentation = createItem();
        indentation.setKey("indentation");
        indentation.setTitle(R.string.indentation);
        indentation.setSummary(R.string.indentation_desc);
        // The click listener receives the fragment itself so it can act on the screen.
        indentation.setOnPreferenceClickListener(new IndentationClickListener(this));
        
        // 添加编辑器设置项
        ((PreferenceGroup) editorCategory).addPreference(defaultEncoding);
        ((PreferenceGroup) editorCategory).addPreference(lineBreak);
        ((PreferenceGroup) editorCategory).addPreference(indentation);
        ((PreferenceGroup) editorCategory).addPreference(
                createPreference("lineWrap", R.string.word_wrap, R.string.word_wrap_desc, false));
        ((PreferenceGroup) editorCategory).addPreference(
                createPreference("fileFilter", R.string.file_filter, R.string.file_filter_desc, true));
        
        final Preference resumeSession = createPreference("resumeSession", R.string.resume_session, R.string.resume_session_desc, false);
        resumeSession.setOnPreferenceChangeListener(new ResumeChangeListener(this));
        ((PreferenceGroup) editorCategory).addPreference(resumeSession);

        // ==================== 输入设置 ====================
        
        // 输入分类标题
        final Preference inputCategory = new PreferenceCategory(getActivity());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            inputCategory.setLayoutResource(R.layout.pref_category);
        }
        inputCategory.setTitle(R.string.input_method);
        root.addPreference(inputCategory);
        
        // 输入法行为
        imePref = new ChoicePreference(getActivity(), imeLabels, imeValues, false);
        imePref.setKey("imeBehavior");
        // Uses the same fallback as updateImeSummary, so the default shown matches the default
        // saved.
        imePref.setDefaultValue(SuggestionSettings.getSuggestionState(prefs));
        imePref.setTitle(R.string.show_suggestions);
        updateImeSummary(prefs);
        
        // 添加输入设置项
        ((PreferenceGroup) inputCategory).addPreference(imePref);
        ((PreferenceGroup) inputCategory).addPreference(
                createPreference("accessoryView", R.string.accessory_view, R.string.accessory_view_desc, false));

        // ==================== 显示设置 ====================
        
        // 显示分类标题
        final Preference viewCategory = new PreferenceCategory(getActivity());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            viewCategory.setLayoutResource(R.layout.pref_category);
        }
        viewCategory.setTitle(R.string.view_settings);
        root.addPreference(viewCategory);
        
        // 显示设置项
        ((PreferenceGroup) viewCategory).addPreference(
                createPreference("lineNumbers", R.string.line_number, R.string.line_number_desc, true));

        // 字体类型
        fontPref = new ChoicePreference(getActivity(), fontNames, fontKeys, false);
        fontPref.setKey("fontType");
        fontPref.setDefaultValue("FONT_NORMAL");
        fontPref.setTitle(R.string.font_type);
        updateFontSummary(prefs);
        fontPref.setOnPreferenceChangeListener(new FontChangeListener(this));
        ((PreferenceGroup) viewCategory).addPreference(fontPref);
        
        // 字体大小
        final Preference fontSize = createItem();
        fontSize.setKey("fontSizeLang");
        fontSize.setTitle(R.string.font_size);
        // When unset, 16 is used and "16sp" is substituted into font_size_desc by MessageFormat.
        final int currentFontSize = prefs.getInt("fontSizeLang", 16);
        fontSize.setSummary(MessageFormat.format(getString(R.string.font_size_desc), currentFontSize + "sp"));
        fontSize.setOnPreferenceClickListener(new FontSizeClickListener(this, fontSize));
        ((PreferenceGroup) viewCategory).addPreference(fontSize);
        
        // 行距
        final Preference lineSpacing = createItem();
        lineSpacing.setKey("lineSpacing");
        lineSpacing.setTitle(R.string.line_spacing);
        // Spacing defaults to 2 and appears as "2sp" in the summary.
        final int currentSpacing = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("lineSpacing", 2);
        lineSpacing.setSummary(MessageFormat.format(getString(R.string.line_spacing_desc), currentSpacing + "sp"));
        lineSpacing.setOnPreferenceClickListener(new LineSpacingClickListener(this, lineSpacing));
        ((PreferenceGroup) viewCategory).addPreference(lineSpacing);


        final Preference lastCategory = new PreferenceCategory(getActivity());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            lastCategory.setLayoutResource(R.layout.pref_category);
        }

        return root;
    }

    /**
     * 更新字体摘要
     */
    private void updateFontSummary(SharedPreferences prefs) {
        String fontPath = null;
        String fontName = null;
        // With no stored font type, FONT_NORMAL is used, which is found in fontKeys.
        String fontType = prefs.getString("fontType", "FONT_NORMAL");

        // For an external font, the displayed name is the text after the last '/', so
        // "/sdcard/fonts/a.ttf" shows "a.ttf". A missing path or one without '/' leaves fontName
        // null.
        if ("FONT_EXTERNAL".equals(fontType)) {
            // 外部字体
            fontPath = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("fontPath", null);
            if (fontPath != null) {
                final int lastSlash = fontPath.lastIndexOf('/');
                if (lastSlash != -1) {
                    fontName = fontPath.substring(lastSlash + 1);
                }
            }
        } else {
            // 内置字体
            for (int i = 0; i < fontKeys.length; i++) {
                if (fontKeys[i].equals(fontType)) {
                    fontName = fontNames[i];
                    break;
                }
            }
        }

        // Any null name falls back to the localized "normal" label.
        String displayName = fontName != null ? fontName : getString(R.string.normal);
        
        fontPref.setSummary(MessageFormat.format(getString(R.string.font_type_desc), displayName));
    }

    /**
     * 创建普通首选项项
     */
    private Preference createItem() {
        Preference item = new Preference(getActivity());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            item.setLayoutResource(R.layout.pref_item);
        }
        return item;
    }

    /**
     * 更新输入法摘要
     */
    private void updateImeSummary(SharedPreferences prefs) {
        // Falls back to SuggestionSettings when "imeBehavior" was never stored.
        String imeMode = prefs.getString("imeBehavior", SuggestionSettings.getSuggestionState(prefs));
        String modeText;
        
        // "ON" and "AGGRESSIVE" get their own text; "OFF" and any other value read as off
        // (default), matching the imeLabels wording.
        if ("ON".equals(imeMode)) {
            modeText = getString(R.string.on);
        } else if ("AGGRESSIVE".equals(imeMode)) {
            modeText = getString(R.string.off) + " (" + getString(R.string.aggressive) + ")";
        } else {
            modeText = getString(R.string.off) + " (" + getString(R.string.default_value) + ")";
        }
        
        imePref.setSummary(MessageFormat.format(getString(R.string.show_suggestions_desc), modeText));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        
        // 准备字体列表
        fontNames = new String[]{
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
        // Must stay index-aligned with fontNames above.
        fontKeys = new String[]{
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
        
        // 准备输入法列表
        imeLabels = new String[]{
                getString(R.string.on),
                getString(R.string.off) + " (" + getString(R.string.default_value) + ")",
                getString(R.string.off) + " (" + getString(R.string.aggressive) + ")"
        };
        imeValues = new String[]{"ON", "OFF", "AGGRESSIVE"};
        
        // 准备间隔列表
        final String minute = getString(R.string.minute);
        final String minutes = getString(R.string.minutes);
        intervalLabels = new String[]{
                "30 " + getString(R.string.seconds),
                "1 " + minute + " (" + getString(R.string.default_value) + ")",
                "3 " + minutes,
                "5 " + minutes,
                "10 " + minutes
        };
        // Seconds for each label above: 30 s, 1, 3, 5 and 10 minutes.
        intervalValues = new String[]{"30", "60", "180", "300", "600"};
        
        // Runs last, because buildScreen reads the arrays filled above.
        setPreferenceScreen(buildScreen());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        if (root != null) {
            // The background is the theme's topShadow resource, resolved against the view's own
            // context.
            root.setBackgroundResource(ThemeUtils.getThemeResourceId(root.getContext(), R.attr.topShadow));
        }
        return root;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paired with registration in onResume, so summaries refresh only while the screen is
        // visible and the listener is never registered twice.
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // A fontPath change also refreshes the summary, because the external font name is derived
        // from it.
        if ("fontType".equals(key) || "fontPath".equals(key)) {
            updateFontSummary(prefs);
        } else if ("autoSave".equals(key)) {
            // The interval item is enabled only while auto-save is on; the default is off.
            autoSaveIntervalPref.setEnabled(prefs.getBoolean("autoSave", false));
        } else if ("autoSaveInterval".equals(key)) {
            // Default "60" matches the one-minute entry; the chosen value is looked up in
            // intervalValues to find its label.
            String interval = prefs.getString("autoSaveInterval", "60");
            String intervalText = null;
            
            for (int i = 0; i < intervalValues.length; i++) {
                if (intervalValues[i].equals(interval)) {
                    intervalText = intervalLabels[i];
                    break;
                }
            }
            
            autoSaveIntervalPref.setSummary(
                    MessageFormat.format(getString(R.string.auto_save_interval_desc), intervalText));
        } else if ("imeBehavior".equals(key)) {
            updateImeSummary(prefs);
        }
    }
}
