package com.valtevan;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.garrivia.R;

import java.util.regex.Pattern;

/**
 * Search and replace over the active editor (Ctrl+F), ported from the calculator editor's dialog:
 * search, replace, replace all, with case, regular-expression and wrap-around options.
 */
public final class SearchDialog extends AlertDialog implements TextWatcher, CompoundButton.OnCheckedChangeListener {
    EditText searchField;
    EditText replaceField;
    CheckBox sensitiveBox;
    CheckBox regexBox;
    CheckBox wrapBox;
    final txte host;

    public SearchDialog(final txte host) {
        super(host);
        this.host = host;
        // The negative slot holds "replace" and the neutral slot "replace all".
        setButton(BUTTON_POSITIVE, host.getText(R.string.search), (d, w) -> run(false, false));
        setButton(BUTTON_NEUTRAL, host.getText(R.string.replace_all), (d, w) -> run(true, true));
        setButton(BUTTON_NEGATIVE, host.getText(R.string.replace), (d, w) -> run(true, false));
    }

    /** Only the two characters backslash and n become a line break. */
    static String unescape(String source) {
        return source.replace("\\n", "\n");
    }

    private void run(boolean replace, boolean all) {
        EditorView view = host.editorView.getActiveEditor();
        if (view == null)
            return;
        String searchText = unescape(searchField.getText().toString());
        String replaceText = replace ? unescape(replaceField.getText().toString()) : null;
        if (all)
            AppUtils.executeTask(new FindReplaceTask(view, view.getContext(), searchText, replaceText,
                    sensitiveBox.isChecked(), regexBox.isChecked()));
        else
            view.findText(searchText, replaceText, sensitiveBox.isChecked(), regexBox.isChecked(), wrapBox.isChecked());
    }

    /** Search needs a valid pattern; replacing also needs another text and an editable editor. */
    private void refreshButtons() {
        String searchText = searchField.getText().toString();
        boolean searchEnabled = searchText.length() > 0;
        if (searchEnabled) {
            try {
                Pattern.compile(searchText, (sensitiveBox.isChecked() ? 0 : Pattern.CASE_INSENSITIVE)
                        | (regexBox.isChecked() ? 0 : Pattern.LITERAL));
            } catch (Exception e) {
                searchEnabled = false;
            }
        }
        EditorView view = host.editorView.getActiveEditor();
        boolean replaceEnabled = searchEnabled && !searchText.equals(replaceField.getText().toString())
                && view != null && view.textView.editable;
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
        searchField = (EditText) searchView.findViewById(R.id.search);
        replaceField = (EditText) searchView.findViewById(R.id.replace);
        sensitiveBox = (CheckBox) searchView.findViewById(R.id.sensitive);
        wrapBox = (CheckBox) searchView.findViewById(R.id.wrap);
        regexBox = (CheckBox) searchView.findViewById(R.id.regex);
        wrapBox.setChecked(true);
        sensitiveBox.setOnCheckedChangeListener(this);
        regexBox.setOnCheckedChangeListener(this);
        searchField.addTextChangedListener(this);
        replaceField.addTextChangedListener(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        refreshButtons();
    }
}
