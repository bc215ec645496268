package com.quanero;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garrivia.R;

import java.util.regex.Pattern;

/**
 * Search and replace over the active editor (Ctrl+F): search, replace, replace all, with case,
 * regular-expression and wrap-around options and the recent searches as suggestions.
 */
public final class SearchDialog extends AlertDialog implements TextWatcher, CompoundButton.OnCheckedChangeListener {
    AutoCompleteTextView searchField;
    AutoCompleteTextView replaceField;
    CheckBox sensitiveBox;
    CheckBox regexBox;
    CheckBox wrapBox;
    ArrayAdapter<String> searchAdapter;
    ArrayAdapter<String> replaceAdapter;
    final hassbac editor;

    public SearchDialog(final hassbac context) {
        super(context);
        this.editor = context;
        // The negative slot holds "replace" and the neutral slot "replace all".
        setButton(BUTTON_POSITIVE, context.getText(R.string.search), (d, w) -> run(false, false));
        setButton(BUTTON_NEUTRAL, context.getText(R.string.replace_all), (d, w) -> run(true, true));
        setButton(BUTTON_NEGATIVE, context.getText(R.string.replace), (d, w) -> run(true, false));
        setOnKeyListener((d, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_ESCAPE)
                return false;
            dismiss();
            return true;
        });
    }

    /** Only the two characters backslash and n become a line break. */
    static String unescape(String source) {
        return source.replace("\\n", "\n");
    }

    private void run(boolean replace, boolean all) {
        EditorView view = hassbac.getEditorTabs().getActiveEditor();
        if (view == null)
            return;
        String searchText = unescape(searchField.getText().toString());
        String replaceText = replace ? unescape(replaceField.getText().toString()) : null;
        if (all) {
            if (view.document != null)
                new ReplaceAllTask(view, view.getContext(), searchText, replaceText, sensitiveBox.isChecked(), regexBox.isChecked())
                        .executeOnExecutor(TaskExecutors.instance);
        } else {
            view.findText(searchText, replaceText, sensitiveBox.isChecked(), regexBox.isChecked(), wrapBox.isChecked());
        }
        ContextHelper.ensureApplication(editor);
        if (searchText.trim().length() >= 2 || (replaceText != null && replaceText.trim().length() >= 2))
            new SuggestionTask(searchText, replaceText).execute();
    }

    /** Search needs a valid pattern; replacing also needs another text and an editable editor. */
    private void refreshButtons() {
        String searchText = searchField.getText().toString();
        String replaceText = replaceField.getText().toString();
        boolean searchEnabled = searchText.length() > 0;
        if (searchEnabled) {
            try {
                Pattern.compile(searchText, (sensitiveBox.isChecked() ? 0 : Pattern.CASE_INSENSITIVE)
                        | (regexBox.isChecked() ? 0 : Pattern.LITERAL));
            } catch (Exception e) {
                searchEnabled = false;
            }
        }
        EditorView view = hassbac.getEditorTabs().getActiveEditor();
        boolean replaceEnabled = searchEnabled && !searchText.equals(replaceText) && view != null && view.textView.editable;
        AppUtils.setButtonEnabled(getButton(BUTTON_POSITIVE), searchEnabled);
        AppUtils.setButtonEnabled(getButton(BUTTON_NEGATIVE), replaceEnabled);
        AppUtils.setButtonEnabled(getButton(BUTTON_NEUTRAL), replaceEnabled);
    }

    @Override
    public void afterTextChanged(Editable s) {
        refreshButtons();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        refreshButtons();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View searchView = inflater.inflate(R.layout.search, null, false);
        setView(searchView);
        View title = inflater.inflate(R.layout.dialog_title, null);
        ((TextView) title.findViewById(R.id.name)).setText(R.string.search);
        setCustomTitle(title);
        searchField = (AutoCompleteTextView) searchView.findViewById(R.id.search);
        replaceField = (AutoCompleteTextView) searchView.findViewById(R.id.replace);
        searchAdapter = new ArrayAdapter<String>(getContext(), R.layout.context_item);
        replaceAdapter = new ArrayAdapter<String>(getContext(), R.layout.context_item);
        searchField.setAdapter(searchAdapter);
        replaceField.setAdapter(replaceAdapter);
        searchField.setThreshold(2);
        replaceField.setThreshold(2);
        // Keyboard suggestions stay on only when "imeBehavior2" is "ON".
        if (!"ON".equals(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("imeBehavior2",
                SuggestionPref.getSuggestionState(PreferenceManager.getDefaultSharedPreferences(getContext()))))) {
            searchField.setInputType(searchField.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            replaceField.setInputType(replaceField.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }
        View.OnKeyListener enter = (v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_ENTER || !getButton(BUTTON_POSITIVE).isEnabled())
                return false;
            if (event.getAction() == KeyEvent.ACTION_UP)
                getButton(BUTTON_POSITIVE).performClick();
            return true;
        };
        searchField.setOnKeyListener(enter);
        replaceField.setOnKeyListener(enter);
        sensitiveBox = (CheckBox) searchView.findViewById(R.id.sensitive);
        wrapBox = (CheckBox) searchView.findViewById(R.id.wrap);
        regexBox = (CheckBox) searchView.findViewById(R.id.regex);
        wrapBox.setChecked(true);
        sensitiveBox.setOnCheckedChangeListener(this);
        regexBox.setOnCheckedChangeListener(this);
        searchField.addTextChangedListener(this);
        replaceField.addTextChangedListener(this);
        super.onCreate(savedInstanceState);
        new SuggestionTask(null, null).executeOnExecutor(TaskExecutors.instance);
    }

    @Override
    protected void onStart() {
        super.onStart();
        refreshButtons();
    }

    /** Saves the given texts in the search history, then fills both suggestion lists from it. */
    private final class SuggestionTask extends AsyncTask<Void, Void, Pair> {
        private final String searchText;
        private final String replaceText;

        SuggestionTask(String searchText, String replaceText) {
            this.searchText = searchText;
            this.replaceText = replaceText;
        }

        @Override
        protected Pair doInBackground(Void... params) {
            if (searchText != null)
                SearchHistory.saveSearch(editor.sessionDb, searchText, true);
            if (replaceText != null)
                SearchHistory.saveSearch(editor.sessionDb, replaceText, false);
            return SearchHistory.getRecentSearches(editor.sessionDb);
        }

        @Override
        protected void onPostExecute(Pair result) {
            String[] searchItems = result != null && result.first != null ? (String[]) result.first : new String[0];
            String[] replaceItems = result != null && result.second != null ? (String[]) result.second : new String[0];
            if (searchAdapter != null) {
                searchAdapter.clear();
                searchAdapter.addAll(searchItems);
            }
            if (replaceAdapter != null) {
                replaceAdapter.clear();
                replaceAdapter.addAll(replaceItems);
            }
        }
    }
}
