/*
 * Search-and-replace dialog for the active editor, with Search, Replace and Replace All buttons
 * whose listeners read this dialog's public fields. onCreate inflates the layout and wires the
 * fields, the option boxes and the suggestion adapters. From then on, each text edit or case/regex
 * toggle re-runs updateButtons, which enables the buttons from the current input. A
 * SuggestionsTask started at the end of onCreate fills both autocomplete lists from the session's
 * search history.
 */
package com.lansaro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garrivia.R;

import java.util.regex.Pattern;

public final class SearchReplaceDialog extends AlertDialog implements TextWatcher, CompoundButton.OnCheckedChangeListener {
    
    public AutoCompleteTextView searchField;
    public AutoCompleteTextView replaceField;
    
    public CheckBox sensitiveBox;
    public CheckBox regexBox;
    public CheckBox wrapBox;
    
    /**
     * Both adapters are filled and refreshed by SuggestionsTask. They stay null until onCreate
     * runs, and that task checks for this.
     */
    public ArrayAdapter searchAdapter;
    public ArrayAdapter replaceAdapter;
    
    /**
     * Its sessionDb holds the search history used by SuggestionsTask.
     */
    public hassbac host;
    
    public SearchReplaceDialog(hassbac activity) {
        super(activity);
        this.host = activity;
        setButton(DialogInterface.BUTTON_POSITIVE, activity.getText(R.string.search), new FindClickListener(this));
        setButton(DialogInterface.BUTTON_NEUTRAL, activity.getText(R.string.replace_all), new ReplaceAllClickListener(this));
        // The negative slot carries Replace, so the dialog has no Cancel button. Escape and Back
        // close it.
        setButton(DialogInterface.BUTTON_NEGATIVE, activity.getText(R.string.replace), new ReplaceClickListener(this));
        
        setOnKeyListener(new DismissKeyListener(this));
    }
    
    /**
     * Only the two-character sequence backslash-n becomes a newline. Typing a\nb gives a, a line
     * break, then b. Other escapes stay as typed.
     */
    public static String unescape(String text) {
        return text.replace("\\n", "\n");
    }
    
    private void updateButtons() {
        
        String search = searchField.getText().toString();
        String replace = replaceField.getText().toString();
        
        // Search needs text that is not empty and that compiles with the current flags.
        boolean enableNext = search.length() > 0;
        
        if (enableNext) {
            Pattern pattern = null;
            try {
                int flags = 0;
                // With regex off, LITERAL lets any text compile, so only regex mode can disable
                // Search. For example, "(" with regex checked fails to compile and disables it.
                flags |= sensitiveBox.isChecked() ? 0 : Pattern.CASE_INSENSITIVE;
                flags |= regexBox.isChecked() ? 0 : Pattern.LITERAL;
                pattern = Pattern.compile(search, flags);
            } catch (Exception ignore) {
            }
            enableNext = pattern != null;
        }
        
        CodeEditorView view = hassbac.getEditorTabs().getActiveEditor();
        // Replace and Replace All also need replace text that differs from the search text, an
        // active editor and an editable input view.
        boolean enableReplace = enableNext && !search.equals(replace) && view != null && view.inputView.editable;
        
        FileUtils.setButtonEnabled(getButton(DialogInterface.BUTTON_POSITIVE), enableNext);
        FileUtils.setButtonEnabled(getButton(DialogInterface.BUTTON_NEGATIVE), enableReplace);
        FileUtils.setButtonEnabled(getButton(DialogInterface.BUTTON_NEUTRAL), enableReplace);
    }
    
    @Override
    public final void afterTextChanged(Editable s) {
        updateButtons();
    }
    
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateButtons();
    }
    
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        
        Context context = getContext();
        
        LayoutInflater li = LayoutInflater.from(context);
        
        View view = li.inflate(R.layout.search, null, false);
        setView(view);
        
        View titleView = li.inflate(R.layout.dialog_title, null);
        TextView titleText = (TextView) titleView.findViewById(R.id.name);
        titleText.setText(R.string.search);
        setCustomTitle(titleView);
        
        searchField = (AutoCompleteTextView) view.findViewById(R.id.search);
        searchAdapter = new ArrayAdapter(context, R.layout.suggest_item);
        searchField.setAdapter(searchAdapter);
        // Suggestions appear after two typed characters, the same length that the click listeners
        // require before saving history.
        searchField.setThreshold(2);
        
        replaceField = (AutoCompleteTextView) view.findViewById(R.id.replace);
        replaceAdapter = new ArrayAdapter(context, R.layout.suggest_item);
        replaceField.setAdapter(replaceAdapter);
        replaceField.setThreshold(2);
        
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Keyboard suggestions are turned off unless the imeBehavior2 preference equals "ON". When
        // that preference is unset, the value from SuggestionPreferences.getSuggestionState is
        // used instead.
        if (!"ON".equals(preferences.getString("imeBehavior2", SuggestionPreferences.getSuggestionState(preferences)))) {
            searchField.setInputType(searchField.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            replaceField.setInputType(replaceField.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }
        
        // One listener instance serves both fields, so Enter in either one clicks Search.
        EnterKeyListener enterListener = new EnterKeyListener(this);
        searchField.setOnKeyListener(enterListener);
        replaceField.setOnKeyListener(enterListener);
        
        sensitiveBox = (CheckBox) view.findViewById(R.id.sensitive);
        wrapBox = (CheckBox) view.findViewById(R.id.wrap);
        regexBox = (CheckBox) view.findViewById(R.id.regex);
        // Wrap starts checked each time the dialog is created. The choice is not saved.
        wrapBox.setChecked(true);
        // wrapBox gets no listener because updateButtons does not read it.
        sensitiveBox.setOnCheckedChangeListener(this);
        regexBox.setOnCheckedChangeListener(this);
        searchField.addTextChangedListener(this);
        replaceField.addTextChangedListener(this);
        // Called after setView and setCustomTitle so that the dialog installs them.
        super.onCreate(savedInstanceState);
        // With no texts given, the task only loads history into the adapters.
        new SuggestionsTask(this).executeOnExecutor(Executors.instance, new Void[0]);
        
    }
    
    @Override
    protected final void onStart() {
        super.onStart();
        // The buttons exist by now, so the first update gives the initial state for the empty
        // fields.
        updateButtons();
    }
    
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
