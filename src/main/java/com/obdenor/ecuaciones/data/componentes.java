/*
 * Activity where up to six substances and their fractions are picked, with one spinner and one
 * text field per slot. onCreate builds the widgets through initViews. It then restores the slot
 * count "j", the fractions "fr" and the names "comp" from the launching intent's extras, and
 * attaches this package's listener classes, which write straight into its package-private fields.
 * Both exits put the same three keys into that same extras bundle: returnResult finishes back to
 * the caller, and openResults starts the results screen on top. currentSpinner and currentEditText
 * are shared cursors that each slot loop reassigns.
 */
package com.obdenor.ecuaciones.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.garrivia.R;
import com.obdenor.ecuaciones.results.resultados;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Component selection screen.
 * Allows the user to configure 1 to 6 components with their fractions.
 */
public class componentes extends Activity implements TextWatcher {

	// --- UI widgets ---
	Spinner componentSpinner1;
	Spinner componentSpinner2;
	Spinner componentSpinner3;
	Spinner componentSpinner4;
	Spinner componentSpinner5;
	Spinner componentSpinner6;
	private EditText focusField;
	private ImageView questionImage;
	private Button calculateButton;
	private Button countButton;
	/**
	 * Read by ComponentCountClickListener when its button is clicked; initViews sets it to "1" and
	 * onCreate writes the restored count into it.
	 */
	EditText countField;
	EditText fractionField1;
	EditText fractionField2;
	EditText fractionField3;
	EditText fractionField4;
	EditText fractionField5;
	EditText fractionField6;
	private SubstanceDatabase componentNameHolder;
	private String[] componentNameList;

	// --- State ---
	String componentName1;
	String componentName2;
	String componentName3;
	String componentName4;
	String componentName5;
	String componentName6;
	/**
	 * Snapshots filled only by readFractions; typing into a fraction field does not update them.
	 */
	private double fraction1;
	private double fraction2;
	private double fraction3;
	private double fraction4;
	private double fraction5;
	private double fraction6;
	/**
	 * initViews resets this to 0, and onCreate then takes it from extras "j";
	 * ComponentCountClickListener sets it from the count field.
	 */
	int componentCount = 1;

	// --- Temp widget pointers used by loops ---
	Spinner currentSpinner;
	/**
	 * With currentSpinner, a cursor pointing at the slot being handled; EnterKeyListener also
	 * takes its window token from currentSpinner, which initViews has set by the time keys can
	 * arrive.
	 */
	EditText currentEditText;

	/**
	 * Press position in pixels, written and read by ComponentsSwipeListener.
	 */
	float touchStartX, touchStartY;
	/**
	 * Bundle from the launching intent; both exits add to it, so keys the previous screen put in
	 * travel on as well.
	 */
	private Bundle extras;
	/**
	 * One adapter serves all six spinners, so a position found by getPosition is valid for any of
	 * them.
	 */
	private ArrayAdapter adapter;
	private Button firstButton; // unused
	private Button secondButton; // unused
	ScrollView scrollView;

	@Override
	public void afterTextChanged(Editable s) {
		// no-op
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// no-op
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// no-op
	}

	/**
	 * Parse fraction fields, falling back to 0.0 on invalid values.
	 */
	private double[] readFractions() {
		// Each field is parsed on its own, so "0.25" and "abc" in the first two fields give 0.25
		// and 0.0 without affecting the rest.
		try {
			fraction1 = Double.parseDouble(fractionField1.getText().toString());
		} catch (NumberFormatException nFE) {
			fraction1 = 0.0;
		}
		try {
			fraction2 = Double.parseDouble(fractionField2.getText().toString());
		} catch (NumberFormatException nFE) {
			fraction2 = 0.0;
		}
		try {
			fraction3 = Double.parseDouble(fractionField3.getText().toString());
		} catch (NumberFormatException nFE) {
			fraction3 = 0.0;
		}
		try {
			fraction4 = Double.parseDouble(fractionField4.getText().toString());
		} catch (NumberFormatException nFE) {
			fraction4 = 0.0;
		}
		try {
			fraction5 = Double.parseDouble(fractionField5.getText().toString());
		} catch (NumberFormatException nFE) {
			fraction5 = 0.0;
		}
		try {
			fraction6 = Double.parseDouble(fractionField6.getText().toString());
		} catch (NumberFormatException nFE) {
			fraction6 = 0.0;
		}
		// Always six entries in slot order, the layout onCreate expects when it restores "fr" by
		// index.
		return new double[] { fraction1, fraction2, fraction3, fraction4,
				fraction5, fraction6 };
	}

	private String[] readComponentNames() {
		// Names in slot order; slots hidden by the count button hold "PLEASE SELECT...", as reset
		// there.
		return new String[] { componentName1, componentName2, componentName3,
				componentName4, componentName5, componentName6 };
	}

	/**
	 * Shows the given name in the spinner when the adapter holds it.
	 */
	private void selectComponentName(Spinner spinner, String name) {
		// ArrayAdapter.getPosition gives -1 for a name not in the list, and the spinner then keeps
		// its current selection.
		int position = adapter.getPosition(name);
		if (position >= 0) {
			spinner.setSelection(position);
		}
	}

	/**
	 * Builds the shared adapter, looks up every widget and resets the names, the count and the
	 * fraction text, leaving only slot 1 visible; onCreate may run it more than once, and each run
	 * repeats all of this.
	 */
	private void initViews() {
		// Keep keyboard hidden on activity start
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Feed the component spinners with the full substance list
		ArrayList<String> components = new ArrayList<String>();
		componentNameHolder = new SubstanceDatabase();
		componentNameList = componentNameHolder.names;
		components.addAll(Arrays.asList(componentNameList));
		adapter = new ArrayAdapter<String>(this,
				R.layout.list, components);

		componentSpinner1 = (Spinner) findViewById(R.id.edit);
		componentSpinner2 = (Spinner) findViewById(R.id.edit2);
		componentSpinner3 = (Spinner) findViewById(R.id.edit3);
		componentSpinner4 = (Spinner) findViewById(R.id.edit4);
		componentSpinner5 = (Spinner) findViewById(R.id.edit5);
		componentSpinner6 = (Spinner) findViewById(R.id.edit6);
		focusField = (EditText) findViewById(R.id.editText2);
		countField = (EditText) findViewById(R.id.texx);
		questionImage = (ImageView) findViewById(R.id.question);

		fractionField1 = (EditText) findViewById(R.id.text2);
		fractionField2 = (EditText) findViewById(R.id.text3);
		fractionField3 = (EditText) findViewById(R.id.text4);
		fractionField4 = (EditText) findViewById(R.id.text5);
		fractionField5 = (EditText) findViewById(R.id.text6);
		fractionField6 = (EditText) findViewById(R.id.text7);

		calculateButton = (Button) findViewById(R.id.button03);
		secondButton = (Button) findViewById(R.id.button02);
		firstButton = (Button) findViewById(R.id.button01);
		countButton = (Button) findViewById(R.id.button1);

		// Default component selections
		componentName1 = "PLEASE SELECT...";
		componentName2 = "PLEASE SELECT...";
		componentName3 = "PLEASE SELECT...";
		componentName4 = "PLEASE SELECT...";
		componentName5 = "PLEASE SELECT...";
		componentName6 = "PLEASE SELECT...";
		// The first call's 0 is replaced from extras in onCreate; a later call leaves it at 0.
		componentCount = 0;

		// Default component count to 1
		countField.setText("1");
		countField.setSingleLine(true);
		countField.setOnKeyListener(new EnterKeyListener(this));

		// Wire adapters and listeners for all 6 slots; every slot starts hidden.
		for (int j = 0; j < 6; j++) {

			// Map index to (spinner, fraction field) pair
			if (j == 0) {
				currentSpinner = componentSpinner1;
				currentEditText = fractionField1;
			} else if (j == 1) {
				currentSpinner = componentSpinner2;
				currentEditText = fractionField2;
			} else if (j == 2) {
				currentSpinner = componentSpinner3;
				currentEditText = fractionField3;
			} else if (j == 3) {
				currentSpinner = componentSpinner4;
				currentEditText = fractionField4;
			} else if (j == 4) {
				currentSpinner = componentSpinner5;
				currentEditText = fractionField5;
			} else if (j == 5) {
				currentSpinner = componentSpinner6;
				currentEditText = fractionField6;
			}

			currentSpinner.setAdapter(adapter);
			currentSpinner.setOnKeyListener(new KeyboardDismissOnActionDownListener(
					this));
			currentEditText.setOnKeyListener(new KeyboardDismissOnRepeatListener(
					this));

			// Every fraction starts as "0.0"; onCreate overwrites these only when extras hold
			// "fr".
			currentEditText.setText("0.0");

			// Start hidden; only the first slot is shown below.
			currentSpinner
					.setVisibility(Spinner.INVISIBLE);
			currentEditText.setSingleLine(true);
			currentEditText.setVisibility(EditText.INVISIBLE);
		}

		// Show the first component row by default
		componentSpinner1
				.setVisibility(Spinner.VISIBLE);
		fractionField1.setVisibility(EditText.VISIBLE);
	}

	/**
	 * Restore state on start. If the extras hold no previous fractions and
	 * names, the screen is initialized with empty defaults.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.componentes);

		super.onCreate(savedInstanceState);

		scrollView = (ScrollView) findViewById(R.id.componentes);

		initViews();

		extras = getIntent().getExtras();
		// Bundle.getInt returns 0 for a missing key, so without "j" the loop below shows nothing
		// beyond slot 1, which initViews already made visible.
		componentCount = extras.getInt("j");

		// Shows the first componentCount slots; with "j" = 3, slots 1 to 3 become visible and the
		// count field reads "3".
		for (int j = 0; j < componentCount; j++) {

			if (j == 0) {
				currentSpinner = componentSpinner1;
				currentEditText = fractionField1;
			} else if (j == 1) {
				currentSpinner = componentSpinner2;
				currentEditText = fractionField2;
			} else if (j == 2) {
				currentSpinner = componentSpinner3;
				currentEditText = fractionField3;
			} else if (j == 3) {
				currentSpinner = componentSpinner4;
				currentEditText = fractionField4;
			} else if (j == 4) {
				currentSpinner = componentSpinner5;
				currentEditText = fractionField5;
			} else if (j == 5) {
				currentSpinner = componentSpinner6;
				currentEditText = fractionField6;
			}

			countField.setText(String.valueOf(componentCount));
			currentSpinner.setVisibility(Spinner.VISIBLE);
			currentEditText.setVisibility(EditText.VISIBLE);
		}

		double[] readFractions = extras.getDoubleArray("fr");
		String[] readComponents = extras.getStringArray("comp");

		// With neither array present, initViews runs again: every slot but the first is hidden and
		// componentCount is back at 0, whatever "j" held. Otherwise both arrays must be present,
		// each with six entries in slot order, as returnResult and openResults store them.
		if (readFractions == null && readComponents == null) {
			initViews();
		} else {
			// Restore the previous selection/state
			fractionField1.setText(String.valueOf(readFractions[0]));
			fractionField2.setText(String.valueOf(readFractions[1]));
			fractionField3.setText(String.valueOf(readFractions[2]));
			fractionField4.setText(String.valueOf(readFractions[3]));
			fractionField5.setText(String.valueOf(readFractions[4]));
			fractionField6.setText(String.valueOf(readFractions[5]));

			// Names restored here are put into the spinners by selectComponentName below.
			componentName1 = readComponents[0];
			componentName2 = readComponents[1];
			componentName3 = readComponents[2];
			componentName4 = readComponents[3];
			componentName5 = readComponents[4];
			componentName6 = readComponents[5];
		}

		focusField.requestFocus();

		// componentName1 is null here only if a restored "comp" array had a null first entry;
		// initViews then resets every slot to its defaults.
		if (componentName1 == null) {
			initViews();
		}

		// Shows each stored name in its spinner before the selection listeners are attached below.
		selectComponentName(componentSpinner1, componentName1);
		selectComponentName(componentSpinner2, componentName2);
		selectComponentName(componentSpinner3, componentName3);
		selectComponentName(componentSpinner4, componentName4);
		selectComponentName(componentSpinner5, componentName5);
		selectComponentName(componentSpinner6, componentName6);

		componentSpinner1.setOnItemSelectedListener(new ComponentSpinner1Listener(this));
		componentSpinner2.setOnItemSelectedListener(new ComponentSpinner2Listener(this));
		componentSpinner3.setOnItemSelectedListener(new ComponentSpinner3Listener(this));
		componentSpinner4.setOnItemSelectedListener(new ComponentSpinner4Listener(this));
		componentSpinner5.setOnItemSelectedListener(new ComponentSpinner5Listener(this));
		componentSpinner6.setOnItemSelectedListener(new ComponentSpinner6Listener(this));

		countButton.setOnClickListener(new ComponentCountClickListener(this));
		calculateButton.setOnClickListener(new OpenResultsClickListener(this));
		// Swipes on the scroll view call openResults when leftward and returnResult when
		// rightward.
		scrollView.setOnTouchListener(new ComponentsSwipeListener(this));
	}

	/**
	 * Send the user back to the datos screen, persisting current selections
	 * (count, names and fractions) in the shared extras bundle.
	 */
	public final void returnResult() {

		Intent returnIntent = new Intent();

		// Fractions and names are read fresh from the fields, while the count is whatever was last
		// applied.
		extras.putDoubleArray("fr", readFractions());
		extras.putStringArray("comp", readComponentNames());
		extras.putInt("j", componentCount);

		returnIntent.putExtras(extras);
		// RESULT_CANCELED is sent, but datos.onActivityResult checks only the request code, so it
		// still takes this bundle.
		setResult(RESULT_CANCELED, returnIntent);
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * Forward to the results screen with the current configuration in extras.
	 */
	public final void openResults() {
		// This activity is not finished here, so it stays beneath the results screen.
		Intent intent = new Intent(this, resultados.class);
		extras.putStringArray("comp", readComponentNames());
		extras.putDoubleArray("fr", readFractions());
		// When this screen was launched from datos, the bundle also carries that screen's keys,
		// such as "estado", "presion", "temperatura", "a" and "EOFS".
		extras.putInt("j", componentCount);
		intent.putExtras(extras);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * Back on the components screen: hand off to returnResult().
	 */
	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		// Back is consumed by returning true; other keys get the default handling. Back acts only
		// on its first event, so holding it does not call returnResult again.
		switch (keycode) {
		case KeyEvent.KEYCODE_BACK:
			if (e.getRepeatCount() == 0) {
				returnResult();
			}
			return true;
		}
		return super.onKeyDown(keycode, e);
	}

}
