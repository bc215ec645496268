/*
 * Search-and-replace dialog over the active editor. onCreate builds the fields, option boxes and
 * suggestion adapters, then starts a SuggestionLoadTask that fills the adapters from history. The
 * positive, neutral and negative buttons go to SearchClickListener, ReplaceAllClickListener and
 * ReplaceClickListener. The dialog listens to its own two fields and to the case and regex boxes,
 * and every change reruns updateButtons. Wrap has no listener, since updateButtons never reads it.
 */
package com.garletro;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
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

public final class SearchReplaceDialog extends AlertDialog
  implements TextWatcher, CompoundButton.OnCheckedChangeListener
{
  public AutoCompleteTextView searchField;
  public AutoCompleteTextView replaceField;
  public CheckBox sensitiveCheckBox;
  public CheckBox regexCheckBox;
  public CheckBox wrapCheckBox;
  public ArrayAdapter<String> searchAdapter;
  public ArrayAdapter<String> replaceAdapter;
  /**
   * SuggestionLoadTask reads this activity's helper to save and load the search history.
   */
  public hassbac host;
  
  public SearchReplaceDialog(hassbac act)
  {
    super(act);
    host = act;
    setButton(DialogInterface.BUTTON_POSITIVE, act.getText(R.string.search), new SearchClickListener(this));
    setButton(DialogInterface.BUTTON_NEUTRAL, act.getText(R.string.replace_all), new ReplaceAllClickListener(this));
    setButton(DialogInterface.BUTTON_NEGATIVE, act.getText(R.string.replace), new ReplaceClickListener(this));
    setOnKeyListener(new DismissKeyListener(this));
  }
  
  /**
   * Turns each typed backslash-n pair into a real newline, so typing "a\nb" searches across a line
   * break; other escapes such as "\t" stay as typed.
   */
  public static String unescapeNewlines(String text)
  {
    return text.replace("\\n", "\n");
  }
  
  /**
   * Search is enabled when the search text is non-empty and compiles with the current flags. The
   * two replace buttons also need replace text that differs from the search text and an active,
   * editable editor. For example, with regex checked "(" fails to compile and disables all three
   * buttons; unchecked, LITERAL makes "(" valid.
   */
  private void updateButtons()
  {
    String search = searchField.getText().toString();
    String replace = replaceField.getText().toString();
    boolean searchOk = false;
    boolean replaceOk = false;
    if (search.length() > 0)
    {
      searchOk = true;
    }
    if (searchOk)
    {
      Pattern searchPattern = null;
      try
      {
        int flags = 0;
        // case-insensitive unless "sensitive" is checked
        if (!sensitiveCheckBox.isChecked()) {
          flags |= Pattern.CASE_INSENSITIVE;
        }
        // literal match unless "regex" is checked
        if (!regexCheckBox.isChecked()) {
          flags |= Pattern.LITERAL;
        }
        // The compiled pattern serves only as a validity check; a syntax error leaves
        // searchPattern null.
        searchPattern = Pattern.compile(search, flags);
      } catch (Exception localException) {}
      if (searchPattern != null) {
        searchOk = true;
      } else {
        searchOk = false;
      }
    }
    Editor editor = hassbac.getEditor()
    
      .getActiveEditor();
    // Replace text equal to the search text, such as "foo" and "foo", keeps both replace buttons
    // off.
    if ((searchOk) && (!search.equals(replace)) && (editor != null) && 
      (editor.content.editable)) {
      replaceOk = true;
    }
    AppUtils.setButtonEnabled(getButton(DialogInterface.BUTTON_POSITIVE), searchOk);
    AppUtils.setButtonEnabled(getButton(DialogInterface.BUTTON_NEGATIVE), replaceOk);
    AppUtils.setButtonEnabled(getButton(DialogInterface.BUTTON_NEUTRAL), replaceOk);
  }
  
  @Override
  public final void afterTextChanged(Editable s)
  {
    updateButtons();
  }
  
  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  
  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    updateButtons();
  }
  
  @SuppressLint({"InflateParams"})
  @Override
  protected final void onCreate(Bundle savedInstanceState)
  {
    LayoutInflater factory = 
      LayoutInflater.from(
      getContext());
    
    View body = factory.inflate(
      R.layout.search, null, false);
    setView(body);
    
    View title = factory.inflate(
      R.layout.dialog_title, null);
    ((TextView)title
      .findViewById(R.id.name)).setText(R.string.search);
    setCustomTitle(title);
    
    searchField = ((AutoCompleteTextView)body
      .findViewById(R.id.search));
    // The threshold of 2 characters matches the rule in the click listeners that saves only
    // strings whose trimmed length is at least 2.
    searchAdapter = new ArrayAdapter(getContext(), R.layout.suggest_item);
    searchField.setAdapter(searchAdapter);
    searchField.setThreshold(2);
    replaceField = ((AutoCompleteTextView)body
      .findViewById(R.id.replace));
    replaceAdapter = new ArrayAdapter(getContext(), R.layout.suggest_item);
    replaceField.setAdapter(replaceAdapter);
    replaceField.setThreshold(2);
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
    // The "imeBehavior2" preference defaults to PreferenceHelper.getSuggestionState; any value
    // other than "ON" applies the flag below.
    String imeMode = sp.getString("imeBehavior2", PreferenceHelper.getSuggestionState(sp));
    if (!"ON".equals(imeMode))
    {
      // turn off keyboard suggestions
      searchField.setInputType(searchField.getInputType() | 0x80000);
      

      replaceField.setInputType(replaceField.getInputType() | 0x80000);
    }
    View.OnKeyListener k = new EnterKeyListener(this);
    searchField.setOnKeyListener(k);
    replaceField.setOnKeyListener(k);
    sensitiveCheckBox = ((CheckBox)body
      .findViewById(R.id.sensitive));
    wrapCheckBox = ((CheckBox)body
      .findViewById(R.id.wrap));
    regexCheckBox = ((CheckBox)body
      .findViewById(R.id.regex));
    // Wrap starts checked every time the dialog is created and is not restored from preferences.
    wrapCheckBox.setChecked(true);
    sensitiveCheckBox.setOnCheckedChangeListener(this);
    regexCheckBox.setOnCheckedChangeListener(this);
    searchField.addTextChangedListener(this);
    replaceField.addTextChangedListener(this);
    // The view and title set above must be in place before super.onCreate builds the dialog from
    // them.
    super.onCreate(savedInstanceState);
    // Both strings are null here, so nothing is saved; the task only fills the adapters from
    // history.
    new SuggestionLoadTask(this).executeOnExecutor(LowPriorityExecutor.instance, 
      new Void[0]);
  }
  
  @Override
  protected final void onStart()
  {
    super.onStart();
    // The buttons exist only after creation, so the first enabled state is computed here; this
    // also reruns each time the dialog starts again.
    updateButtons();
  }
  
  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
