/*
 * Searches and replaces in the active editor. The constructor wires the three buttons to
 * SearchClickListener, ReplaceAllListener and ReplaceListener. onCreate builds the fields and
 * check boxes, attaches the autocomplete adapters, and starts a SuggestionLoadTask to fill them
 * from search history. The dialog listens to its own two fields and to the sensitivity and regex
 * boxes; on any change, refreshButtons enables Search only for a pattern that compiles, and
 * enables both replace buttons only when the replacement also differs and the active editor is
 * editable. The listener classes read the public fields directly, so those fields stay null until
 * onCreate runs.
 */
package com.garnetix;

import android.app.AlertDialog;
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

public final class SearchReplaceDialog extends AlertDialog implements TextWatcher,
	CompoundButton.OnCheckedChangeListener
{
	/**
	 * Typed text in these fields may contain a literal \n, which the button listeners turn into
	 * newlines with unescape.
	 */
	public AutoCompleteTextView searchField;
	public AutoCompleteTextView replaceField;
	/**
	 * The check box for the sensitivity.
	 */
	public CheckBox sensitiveBox;
	/**
	 * The check box for the regular expression.
	 */
	public CheckBox regexBox;
	/**
	 * The check box for the wrap around.
	 */
	public CheckBox wrapBox;

	/**
	 * SuggestionLoadTask replaces the contents of these adapters with the recent search and
	 * replace history.
	 */
	public ArrayAdapter<String> searchAdapter;
	public ArrayAdapter<String> replaceAdapter;

	/**
	 * The button listeners pass this to ActivityHelper.loadApplication.
	 */
	public hassbac editor;

	/**
	 * Constructor.
	 * @param context The activity the dialog belongs to.
	 */
	public SearchReplaceDialog(final hassbac context)
	{
		super(context);

		// Kept so the history tasks can reach editor.sessionDb.
		this.editor = context;

		// The buttons are mapped as positive = search, neutral = replace all, negative = replace,
		// so this dialog has no Cancel button.
		this.setButton(
			DialogInterface.BUTTON_POSITIVE, context.getText(R.string.search),
			new SearchClickListener(this));
		this.setButton(
			DialogInterface.BUTTON_NEUTRAL, context.getText(R.string.replace_all),
			new ReplaceAllListener(this));
		this.setButton(
			DialogInterface.BUTTON_NEGATIVE, context.getText(R.string.replace),
			new ReplaceListener(this));
		// Escape closes the dialog through SearchKeyListener, since there is no Cancel button.
		this.setOnKeyListener(new SearchKeyListener(this));
	}

	/**
	 * Unescapes the given text string.
	 * @param source
	 *            The text string to unescape.
	 * @return The unescaped text string.
	 */
	public static String unescape(final String source)
	{
		// Only the two-character sequence backslash followed by n is converted; for example,
		// typing a, \, n, b gives "a", a newline, "b", and any other backslash stays as typed.
		return source.replace("\\n", "\n");
	}

	/**
	 * Refreshes the enabled status of the buttons.
	 */
	private void refreshButtons()
	{
		final String searchText = this.searchField.getText().toString();
		final String replaceText = this.replaceField.getText().toString();

		// An empty search text disables all three buttons, because both replace buttons also
		// require searchEnabled.
		boolean searchEnabled = searchText.length() > 0;

		//A regular expression may be invalid...
		if(searchEnabled)
		{
			Pattern pattern = null;
			try
			{
				// The search is case-insensitive unless the sensitivity box is checked, and
				// literal unless the regex box is checked; so "(" enables Search in plain mode but
				// disables it in regex mode, where it fails to compile.
				pattern = Pattern.compile(
					searchText, (this.sensitiveBox.isChecked() ? 0 : Pattern.CASE_INSENSITIVE) |
						(this.regexBox.isChecked() ? 0 : Pattern.LITERAL));
			}
			catch(final Exception exc)
			{
			}

			// Compiling serves only to validate the pattern; the compiled Pattern itself is thrown
			// away.
			searchEnabled = pattern != null;
		}

		final EditorView view = hassbac.getEditorManager().getActiveEditor();
		// Replacing is disabled when both texts are equal (for example "a" to "a"), when there is
		// no active editor, or when that editor's editorView is not editable.
		final boolean replaceEnabled =
			searchEnabled && !searchText.equals(replaceText) &&
				(view != null) && view.editorView.editable;

		FileUtils.setButtonEnabled(this.getButton(DialogInterface.BUTTON_POSITIVE), searchEnabled);
		FileUtils.setButtonEnabled(this.getButton(DialogInterface.BUTTON_NEGATIVE), replaceEnabled);
		// Replace and Replace all always share the same enabled state.
		FileUtils.setButtonEnabled(this.getButton(DialogInterface.BUTTON_NEUTRAL), replaceEnabled);
	}

	@Override
	public final void afterTextChanged(final Editable s)
	{
		this.refreshButtons();
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count,
		final int after)
	{
	}

	/**
	 * Only the sensitivity and regex boxes are wired to this callback, because wrap does not
	 * affect whether the pattern is valid.
	 */
	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
	{
		this.refreshButtons();
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState)
	{
		//Construct the controls
		final LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
		final View searchView = layoutInflater.inflate(R.layout.search, null, false);
		this.setView(searchView);

		final View titlebarLayout = layoutInflater.inflate(R.layout.dialog_title, null);
		((TextView) titlebarLayout.findViewById(R.id.name)).setText(R.string.search);
		this.setCustomTitle(titlebarLayout);

		this.searchField = (AutoCompleteTextView) searchView.findViewById(R.id.search);
		this.searchAdapter = new ArrayAdapter<String>(this.getContext(), R.layout.suggest_item);
		this.searchField.setAdapter(this.searchAdapter);
		// Suggestions appear only after 2 characters are typed, which matches the minimum length
		// at which the listeners save history.
		this.searchField.setThreshold(2);
		this.replaceField = (AutoCompleteTextView) searchView.findViewById(R.id.replace);
		this.replaceAdapter = new ArrayAdapter<String>(this.getContext(), R.layout.suggest_item);
		this.replaceField.setAdapter(this.replaceAdapter);
		this.replaceField.setThreshold(2);

		final SharedPreferences prefs =
			PreferenceManager.getDefaultSharedPreferences(this.getContext());
		// Unless the "imeBehavior2" preference (whose default comes from
		// SuggestionPrefs.getSuggestionState) equals "ON", keyboard suggestions are turned off in
		// both fields.
		if(!"ON".equals(prefs.getString("imeBehavior2", SuggestionPrefs.getSuggestionState(prefs))))
		{
			//Suppress suggestions for each EditText
			this.searchField.setInputType(this.searchField.getInputType() |
				InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			// The flag is ORed in so that the input type set by the layout is kept.
			this.replaceField.setInputType(this.replaceField.getInputType() |
				InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		}

		// A single EnterKeyListener serves both fields, so Enter in either field triggers Search.
		final EnterKeyListener enterListener = new EnterKeyListener(this);
		this.searchField.setOnKeyListener(enterListener);
		this.replaceField.setOnKeyListener(enterListener);
		this.sensitiveBox = (CheckBox) searchView.findViewById(R.id.sensitive);
		this.wrapBox = (CheckBox) searchView.findViewById(R.id.wrap);
		this.regexBox = (CheckBox) searchView.findViewById(R.id.regex);
		// Wrap is checked each time the dialog's views are built.
		this.wrapBox.setChecked(true);

		this.sensitiveBox.setOnCheckedChangeListener(this);
		this.regexBox.setOnCheckedChangeListener(this);

		// Both fields use this dialog's afterTextChanged, so editing either one re-evaluates all
		// three buttons.
		this.searchField.addTextChangedListener(this);
		this.replaceField.addTextChangedListener(this);

		super.onCreate(savedInstanceState);
		// The constructor without texts saves nothing and only loads the history lists into the
		// adapters.
		new SuggestionLoadTask(this).executeOnExecutor(ThreadPerTaskExecutor.instance);
	}

	@Override
	protected final void onStart()
	{
		super.onStart();
		// The buttons exist only after super.onStart, so their initial states are set here rather
		// than in onCreate.
		this.refreshButtons();
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before,
		final int count)
	{
	}
}
