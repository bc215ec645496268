/*
 * Form activity for an acid–base titration. The constructor sets text metrics, screen edges and
 * default inputs, and fills 1-based tables of acid and base names with their dissociation
 * constants. Calculate passes the seven numeric fields to validateInputs, which range-checks them
 * into static fields and then turns the pKa and pKb text into constants with parseConstants. If
 * all of that passes, a dialog offering the full version is shown. Errors are reported by starting
 * ScrollTextView with a message. The options menu offers help, an indicator picker, example values
 * and a Results screen.
 */
package com.garrivia;

import app.calc.CalculatorKeypad;
import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import app.theme.HtmlUtils;
import engine.ErrorReporter;
import app.calc.MathFunctions;
import app.table.TitrationConstants;
import display.Screen;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Titration.Results;


public class TitrActivity extends Activity implements View.OnClickListener {

	/**
	 * Shared error flag. parseConstants sets it, and validateInputs reads it back afterwards to
	 * decide whether it succeeded.
	 */
	public static boolean hasError;
	public static boolean readyFlag;
	public static boolean busyFlag;
	public static double storedValue;
	public static double heldValue;
	public static double savedValue;
	public static double keptValue;
	public static double spareValue;
	public static double auxValue;
	public static double extraValue;
	public static double cachedValue;
	public static int unusedCount;
	/**
	 * After validateInputs fails, phMin through msol hold -1; they keep the entered values only
	 * when every check passes.
	 */
	public static double phMin;
	public static double phMax;
	public static double vmax;
	public static double vtit;
	public static double vsol;
	public static double mtit;
	public static double msol;
	/**
	 * Number of constants last parsed from the pKa field, from 1 up to 3.
	 */
	public int acidCount;
	public int baseCount;
	public int acidRow;
	public int baseRow;
	/**
	 * Used from index 1: slots 1..3 hold Ka or Kb values and slot 0 is never written.
	 */
	public static double[] acidConstants;
	public static double[] baseConstants;
	/**
	 * Rows 1..26 are acids and columns 1..3 their successive constants. The entries are constants
	 * such as 1.8E-5, not their negative logarithms, and unused columns stay 0.
	 */
	public static double[][] pkaTable;
	public static double[][] pkbTable;
	public String[] acidNames;
	public String[] baseNames;
	public static String unusedLabel;
	public double workValue;

	// Lower pH bound of each indicator's colour change range
	double[] indicatorStartPh = { 0.0, 3.1, 3.0, 3.8, 4.4, 6.0, 6.8, 8.0, 8.3 };
	/**
	 * Matches curvePoints, whose length is 201, that is stepCount + 1.
	 */
	final int stepCount = 200;
	final double upperLimit = 1E14;

	public Paint scaled;
	public Paint.FontMetrics fontMetrics;
	Float lineHeight;
	public int ascent;
	private EditText phMinEdit;
	private EditText phMaxEdit;
	private EditText vMaxEdit;
	private EditText vTitEdit;
	private EditText mTitEdit;
	private EditText vSoluEdit;
	private EditText mSoluEdit;
	private EditText pkaEdit;
	private EditText pkbEdit;

	private ActionBar actionBar;

	static TitrActivity instance;

	/**
	 * This runs before onCreate, so the text metrics come from a bare Paint. The layout edges use
	 * whatever Screen and FittingToolHelp.barHeight hold at construction time. The static arrays and
	 * limits are replaced for every new instance.
	 */
	public TitrActivity() {

		scaled = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The ANTI_ALIAS_FLAG given above is switched straight off, so text is drawn without
		// antialiasing.
		scaled.setAntiAlias(false);
		scaled.setTextSize(CalculatorKeypad.scaleToScreen(12));
		final float strokeWidth = LayoutHelper.dpToPx(1f);
		// The stroke is at least one pixel: if dpToPx(1) gives 0.75 on a low-density screen, 1 is
		// used instead.
		scaled.setStrokeWidth((strokeWidth < 1f) ? 1f : strokeWidth);
		fontMetrics = scaled.getFontMetrics();
		// ascent is negative in FontMetrics, so this adds both extents; the ascent field below
		// stores it as a positive pixel count.
		lineHeight = (fontMetrics.descent - fontMetrics.ascent);
		ascent = (int) -fontMetrics.ascent;

		digitWidth = scaled.measureText("00");

		// Leaves a margin of two digit widths at the right of the screen.
		rightEdge = Screen.width - digitWidth;
		textHeight = lineHeight;
		// Example: with Screen.height 800, lineHeight 16 and barHeight 48, bottomEdge is 800 - 1 -
		// 32 - 48 = 719 and topEdge below is 800 - 16 - 48 = 736.
		bottomEdge = Screen.height - 1.0F - 2.0F * lineHeight - FittingToolHelp.barHeight;
		hasError = false;
		readyFlag = false;
		busyFlag = false;
		topEdge = Screen.height - lineHeight - FittingToolHelp.barHeight;

		// 27 rows so that indices 1..26 can be used directly; row 0 is unused. baseNames has only
		// 23 slots, which covers bases 1..22.
		pkaTable = new double[27][4];
		pkbTable = new double[27][4];
		acidConstants = new double[4];
		baseConstants = new double[4];
		scratchArray = new double[4];
		curvePoints = new double[201];
		acidNames = new String[27];
		baseNames = new String[23];
		// Row 19 is Phosphoric acid in the acid table and STRONG BASE in the base table.
		acidRow = 19;
		baseRow = 19;
		// These defaults are the same numbers the Examples menu item writes into the fields.
		phMin = 1.0;
		phMax = 13.0;
		vmax = 20.0;
		vtit = 20.0;
		vsol = 50.0;
		mtit = 0.1;
		msol = 0.01;
		hasError = false;
		readyFlag = false;
		busyFlag = false;

		// Has to run after the arrays above are allocated, since it writes into them.
		initConstants();
	}

	// Builds a view intent for the full version's store page
	static Intent createStoreIntent(String storeUrl) {
		// Appends "?id=" and a fixed package id to the given store URL.
		return new Intent("android.intent.action.VIEW", Uri.parse(String.format("%s?id=%s", storeUrl, "com.mobilemaths")));
	}

	private void initConstants() {

		// Clears columns 1..3 of every table row, so an acid with one constant keeps zeros in its
		// unused columns.
		for (int rowIdx = 1; rowIdx <= 26; rowIdx++) {
			for (int colIdx = 1; colIdx <= 3; colIdx++) {
				pkaTable[rowIdx][colIdx] = 0;
				pkbTable[rowIdx][colIdx] = 0;
			}
		}

		acidNames[1] = "Acetic acid";
		pkaTable[1][1] = 1.8E-5;
		acidNames[2] = "Adipic acid";
		pkaTable[2][1] = 3.7E-5;
		pkaTable[2][2] = 5.2E-6;
		acidNames[3] = "Ammonium chloride";
		pkaTable[3][1] = 5.6E-10;
		acidNames[4] = "Bromacetic acid";
		pkaTable[4][1] = 1.5E-3;
		acidNames[5] = "Boric acid";
		pkaTable[5][1] = 6.0E-10;
		acidNames[6] = "Carbonic acid";
		pkaTable[6][1] = 4.2E-7;
		pkaTable[6][2] = 4.8E-11;
		acidNames[7] = "Chloracetic acid";
		pkaTable[7][1] = 1.5E-3;
		acidNames[8] = "Citric acid";
		pkaTable[8][1] = 8.7E-4;
		pkaTable[8][2] = 1.8E-5;
		pkaTable[8][3] = 4.0E-6;
		acidNames[9] = "Dichloracetic acid";
		pkaTable[9][1] = 5.0E-2;
		acidNames[10] = "Fluoracetic acid";
		pkaTable[10][1] = 2.6E-3;
		acidNames[11] = "Formic acid";
		pkaTable[11][1] = 2.1E-4;
		acidNames[12] = "Glutaric acid";
		pkaTable[12][1] = 4.9E-5;
		pkaTable[12][2] = 3.9E-6;
		acidNames[13] = "Hydrocyanic acid";
		pkaTable[13][1] = 4.0E-10;
		acidNames[14] = "Hydrogen sulfide";
		pkaTable[14][1] = 1.0E-7;
		pkaTable[14][2] = 1.0E-14;
		acidNames[15] = "Iodoacetic acid";
		pkaTable[15][1] = 6.8E-4;
		acidNames[16] = "Malonic acid";
		pkaTable[16][1] = 1.5E-3;
		pkaTable[16][2] = 2.0E-6;
		acidNames[17] = "Oxalic acid";
		pkaTable[17][1] = 5.4E-2;
		pkaTable[17][2] = 5.2E-5;
		acidNames[18] = "Phenol";
		pkaTable[18][1] = 1.0E-10;
		acidNames[19] = "Phosphoric acid";
		pkaTable[19][1] = 7.5E-3;
		pkaTable[19][2] = 6.2E-8;
		pkaTable[19][3] = 1.0E-12;
		acidNames[20] = "Phosphorous acid";
		pkaTable[20][1] = 1.6E-2;
		pkaTable[20][2] = 7.0E-7;
		acidNames[21] = "Propionic acid";
		pkaTable[21][1] = 1.3E-5;
		acidNames[22] = "STRONG ACID";
		// 100.0 marks a fully dissociating species; parseConstants uses the same value when a pKa
		// of 0 is entered.
		pkaTable[22][1] = 100.0;
		acidNames[23] = "Succinic acid";
		pkaTable[23][1] = 6.9E-5;
		pkaTable[23][2] = 2.5E-6;
		acidNames[24] = "Sulfurous acid";
		pkaTable[24][1] = 1.3E-2;
		pkaTable[24][2] = 5.6E-8;
		acidNames[25] = "Tartaric acid";
		pkaTable[25][1] = 1.1E-3;
		pkaTable[25][2] = 6.9E-5;
		acidNames[26] = "Trichloracetic acid";
		pkaTable[26][1] = 0.2;

		baseNames[1] = "2-Aminopyridine";
		pkbTable[1][1] = 5.0E-8;
		baseNames[2] = "Ammonia";
		pkbTable[2][1] = 1.8E-5;
		baseNames[3] = "Aniline";
		pkbTable[3][1] = 4.2E-10;
		baseNames[4] = "1,4-Butylenediamine";
		pkbTable[4][1] = 6.3E-4;
		pkbTable[4][2] = 2.2E-5;
		baseNames[5] = "Cyclohexylamine";
		pkbTable[5][1] = 4.4E-4;
		baseNames[6] = "Diethylamine";
		pkbTable[6][1] = 8.5E-4;
		baseNames[7] = "Ethylamine";
		pkbTable[7][1] = 4.3E-4;
		baseNames[8] = "Ethylenediamine";
		pkbTable[8][1] = 1.2E-4;
		pkbTable[8][2] = 1.0E-7;
		baseNames[9] = "Hydrazine";
		pkbTable[9][1] = 3.0E-6;
		baseNames[10] = "Hydroxylamine";
		pkbTable[10][1] = 1.0E-8;
		baseNames[11] = "Monoethanolamine";
		pkbTable[11][1] = 3.2E-5;
		baseNames[12] = "Methylamine";
		pkbTable[12][1] = 4.0E-4;
		baseNames[13] = "Piperidine";
		pkbTable[13][1] = 1.3E-3;
		baseNames[14] = "1,3-Propylenediamine";
		pkbTable[14][1] = 4.2E-4;
		pkbTable[14][2] = 4.4E-6;
		baseNames[15] = "Pyridine";
		pkbTable[15][1] = 1.0E-9;
		baseNames[16] = "Sodium acetate";
		pkbTable[16][1] = 5.6E-10;
		baseNames[17] = "Sodium carbonate";
		pkbTable[17][1] = 2.1E-4;
		pkbTable[17][2] = 2.3E-8;
		baseNames[18] = "Sodium cyanide";
		pkbTable[18][1] = 1.4E-5;
		baseNames[19] = "STRONG BASE";
		// Same strong-species marker as row 22 of the acid table.
		pkbTable[19][1] = 100.0;
		baseNames[20] = "Triethanolamine";
		pkbTable[20][1] = 5.9E-7;
		baseNames[21] = "Triethylamine";
		pkbTable[21][1] = 5.2E-4;
		baseNames[22] = "Trimethylamine";
		pkbTable[22][1] = 6.3E-5;
	}

	/**
	 * Splits the text on commas, semicolons or spaces into slots 1..3 of parts, then turns each
	 * part into a constant for the acid (targetIndex 1) or the base (2). Example: "2.1;7.2;12.3"
	 * fills three slots and sets the count to 3. Input must hold at most three values, since
	 * parts and the constant arrays only have slots 1..3. Adjacent separators, as in ", ", count
	 * as one, and separators before the first value are skipped.
	 */
	private void parseConstants(String inputText, int targetIndex) {

		// Starts at 1 and goes up by one for each separator that ends a non-empty part, so it
		// counts values. "4.7," counts 2 and leaves parts[2] empty, and parsing that empty part
		// raises the input error. An empty field also fails, because parts[1] is "".
		int separatorCount = 1;
		int slotIdx = 1;
		String[] parts = { "", "", "", "" };

		for (int charIdx = 0; charIdx < inputText.length(); charIdx++) {
			char currentChar = inputText.charAt(charIdx);
			if ((currentChar != ',') && (currentChar != ';')
					&& (currentChar != ' ')) {
				parts[slotIdx] += currentChar;
			} else if (parts[slotIdx].length() > 0) {
				separatorCount++;
				slotIdx++;
			}
		}
		if (targetIndex == 1) {
			acidCount = separatorCount;
			for (int k = 1; k <= acidCount; k++) {
				try {
					// exp(-pKa·ln10) equals 10^-pKa. For example, 4.744 gives about 1.80E-5, the
					// Ka in the acetic acid row.
					acidConstants[k] = MathFunctions.exp(-((Double
							.parseDouble(parts[k]) * 2.302585092994)));
				} catch (NumberFormatException nfe) {
					hasError = true;
					showScrollText(FittingToolHelp.errorInInput[LayoutHelper.languageIndex],
							FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
				}
			}
			// A pKa of 0 yields exactly 1.0 and is turned into the strong-acid marker 100.0; only
			// the first constant is checked.
			if (acidConstants[1] == 1.0)
				acidConstants[1] = 100.0;
		} else if (targetIndex == 2) {
			baseCount = separatorCount;
			for (int k = 1; k <= baseCount; k++) {
				try {
					baseConstants[k] = MathFunctions.exp(-((Double
							.parseDouble(parts[k]) * 2.302585092994)));
				} catch (NumberFormatException nfe) {
					hasError = true;
					showScrollText(FittingToolHelp.errorInInput[LayoutHelper.languageIndex],
							FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
				}
			}
			if (baseConstants[1] == 1.0)
				baseConstants[1] = 100.0;
		}
		return;
	}

	private void showScrollText(String msg, String htmlTitle) {

		// The title and text go through ScrollTextView's static fields, so they must be set before
		// startActivity. Newlines in the message become <br> tags.
		ScrollTextView.title = htmlTitle;
		ScrollTextView.helpContent = HtmlUtils.convertNewlinesToBr(msg);
		startActivity(new Intent(this, ScrollTextView.class));
	}

	private boolean validateInputs(String[] inputs) {

		boolean success = false;
		// Reset first, so a failed validation leaves -1 in every stored input.
		phMin = -1;
		phMax = -1;
		vmax = -1;
		vtit = -1;
		mtit = -1;
		vsol = -1;
		msol = -1;
		// Ten slots, of which only 1..7 are used, matching the 1-based inputs array.
		double[] values = new double[10];
		for (int idx = 1; idx <= 9; idx++)
			values[idx] = -1;
		hasError = false;

		// Parsing stops at the first bad field; the fields after it stay -1 and the negative check
		// below catches them as well.
		for (int idx = 1; idx <= 7; idx++) {
			try {
				values[idx] = new Double(Double.parseDouble(inputs[idx]))
						.doubleValue();
			} catch (NumberFormatException nfe) {
				hasError = true;
				break;
			}
		}
		for (int idx = 1; idx <= 7; idx++) {
			if (values[idx] < 0)
				hasError = true;
		}
		if (hasError)
			showScrollText(FittingToolHelp.errorInInput[LayoutHelper.languageIndex],
					FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
		else {
			// Set to true in advance so each range-message branch leaves it on; only the final
			// else clears it.
			hasError = true;
			// Order of values: 1 pHmin, 2 pHmax, 3 Vmax, 4 titrant volume, 5 titrant molarity, 6
			// solution volume, 7 solution molarity. Only the first failing check is reported.
			if ((values[1] > 14) || (values[2] > 14))
				showScrollText(
						"Acceptable valpH values must be within the 0-14 range",
						FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
			else if (values[2] - values[1] < 5)
				showScrollText(
						"pHmax must be at least 5 valpH units higher than pHmin",
						FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
			else if ((values[3] > 100) || (values[3] < 1))
				showScrollText(
						"Vmax must be within the 1-100 (mL) range",
						FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
			else if ((values[4] > 100) || (values[4] < 1))
				showScrollText(
						"Volumes must be within the 1-100 (mL) range",
						FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
			else if (values[5] > 5.0 || values[7] > 5.0)
				showScrollText(
						"Molarities cannot exceed 5 (M)",
						FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
			else if ((values[6] > 100) || (values[6] < 1))
				showScrollText(
						"Volumes must be within the 1-100 (mL) range",
						FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
			else {

				hasError = false;
				phMin = values[1];
				phMax = values[2];
				vmax = values[3];
				vtit = values[4];
				mtit = values[5];
				vsol = values[6];
				msol = values[7];
				// The pKa and pKb text is parsed only after the numeric checks pass; a parse error
				// there makes success false.
				parseConstants(pkaEdit.getText().toString(), 1);
				parseConstants(pkbEdit.getText().toString(), 2);
				success = !hasError;
			}
		}
		return success;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.calculate:
			// Nine slots, with 1..7 filled so the indices line up with validateInputs.
			String[] inputValues = new String[9];
			inputValues[1] = phMinEdit.getText().toString();
			inputValues[2] = phMaxEdit.getText().toString();
			inputValues[3] = vMaxEdit.getText().toString();
			inputValues[4] = vTitEdit.getText().toString();
			inputValues[5] = mTitEdit.getText().toString();
			inputValues[6] = vSoluEdit.getText().toString();
			inputValues[7] = mSoluEdit.getText().toString();

			if (validateInputs(inputValues)) {
				ErrorReporter.message();
				// The message is used as a format string, and the app name is put into it below.
				String promptText = ErrorReporter
						.message();
				String appName = TitrActivity.this
						.getString(R.string.app_name);
				Dialog dialog = new Dialog(TitrActivity.this);

				// Android releases whose version starts with "1.", "2.0" or "2.1" always get an
				// untitled dialog.
				if (Build.VERSION.RELEASE.startsWith("1.")
						|| Build.VERSION.RELEASE.startsWith("2.0")
						|| Build.VERSION.RELEASE.startsWith("2.1"))
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				else {

					// On low and medium density screens the title is
					// dropped in landscape
					DisplayMetrics metrics = TitrActivity.this.getResources()
							.getDisplayMetrics();
					int densityDpi = metrics.densityDpi;
					if (densityDpi == DisplayMetrics.DENSITY_LOW
							|| densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
						Display display = ((WindowManager) TitrActivity.this
								.getSystemService(WINDOW_SERVICE))
								.getDefaultDisplay();
						int rotation = display.getRotation();
						// ROTATION_90 or ROTATION_270 is landscape, where low and medium density
						// screens get no title.
						if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						} else {
							dialog.setTitle(String.format(TitrActivity.this
									.getString(R.string.full_version_mobilemaths),
									appName));
						}
					} else {
						dialog.setTitle(String.format(TitrActivity.this
								.getString(R.string.full_version_mobilemaths),
								appName));
					}
				}

				LayoutInflater inflater = LayoutInflater
						.from(TitrActivity.this);
				LinearLayout linearLayout = (LinearLayout) inflater.inflate(
						R.layout.appirater, null);

				TextView descriptionText = (TextView) linearLayout
						.findViewById(R.id.message);
				descriptionText.setText(String.format(promptText, appName));

				Button confirmButton = (Button) linearLayout
						.findViewById(R.id.rate);
				confirmButton.setText(String.format(
						TitrActivity.this
								.getString(R.string.buy_mobilemathsok),
						appName));
				// The listener is given the dialog and a reference to createStoreIntent for
				// building the store link.
				confirmButton.setOnClickListener(new BuyClickListener(
						TitrActivity.this, dialog, TitrActivity::createStoreIntent));

				Button cancelButton = (Button) linearLayout
						.findViewById(R.id.cancel);
				cancelButton.setText(TitrActivity.this
						.getString(R.string.rate_cancel));
				cancelButton.setOnClickListener(new CancelListener(
						TitrActivity.this, dialog));

				dialog.setContentView(linearLayout);
				dialog.show();
			}
			break;
		case R.id.clear:
			// Only the fields are cleared; the static inputs keep their last validated values.
			phMinEdit.setText("");
			phMaxEdit.setText("");
			vMaxEdit.setText("");
			vTitEdit.setText("");
			mTitEdit.setText("");
			vSoluEdit.setText("");
			mSoluEdit.setText("");
			pkaEdit.setText("");
			pkbEdit.setText("");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.titration);
		actionBar = getActionBar();
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.test));
		actionBar.setTitle("Titration");
		// Static handle to the most recently created instance.
		TitrActivity.instance = this;

		Button clearButton = (Button) findViewById(R.id.clear);
		clearButton.setOnClickListener(this);

		Button calculateButton = (Button) findViewById(R.id.calculate);
		calculateButton.setOnClickListener(this);

		phMinEdit = (EditText) findViewById(R.id.phminedit);
		phMaxEdit = (EditText) findViewById(R.id.phmaxedit);
		vMaxEdit = (EditText) findViewById(R.id.vmaxedit);
		vTitEdit = (EditText) findViewById(R.id.vtitedit);
		mTitEdit = (EditText) findViewById(R.id.mtitedit);
		vSoluEdit = (EditText) findViewById(R.id.vsoledit);
		mSoluEdit = (EditText) findViewById(R.id.msoledit);
		pkaEdit = (EditText) findViewById(R.id.pkaedit);
		pkbEdit = (EditText) findViewById(R.id.pkbedit);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.tritration_menu, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		if (item.getItemId() == R.id.titration_help) {
			showScrollText(TitrationConstants.titrationHelpHtml,
					FittingToolHelp.helpButtonTexts[LayoutHelper.languageIndex]);
		} else if (item.getItemId() == R.id.ph_indicator) {
			// The order here matches indicatorStartPh indices 1..8, and each label's lower bound
			// equals the value stored at that index.
			String[] indicatorEntries = {
					TitrationConstants.methylOrangeNames[LayoutHelper.languageIndex]
							+ ", 3.1-4.4",
					TitrationConstants.bromophenolBlueNames[LayoutHelper.languageIndex]
							+ ", 3.0-4.6",
					TitrationConstants.bromocresolGreenNames[LayoutHelper.languageIndex]
							+ ", 3.8-5.4",
					TitrationConstants.methylRedNames[LayoutHelper.languageIndex]
							+ ",  4.4-6.2",
					TitrationConstants.bromothymolBlueNames[LayoutHelper.languageIndex]
							+ ", 6.0-7.6",
					TitrationConstants.phenolRedNames[LayoutHelper.languageIndex]
							+ ", 6.8-8.4",
					TitrationConstants.thymolBlueNames[LayoutHelper.languageIndex]
							+ ", 8.0-9.6",
					TitrationConstants.phenolphthaleinNames[LayoutHelper.languageIndex]
							+ ", 8.3-10.0" };
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(TitrationConstants.pHIndicatorTitle[LayoutHelper.languageIndex]);
			builder.setItems(indicatorEntries, new IndicatorSelectListener(this));
			builder.show();
		} else if (item.getItemId() == R.id.titration_examples) {
			// The same values as the constructor defaults; a pKa and pKb of 4.744 parse to about
			// 1.8E-5.
			phMinEdit.setText("1.0");
			phMaxEdit.setText("13");
			vMaxEdit.setText("20");
			vTitEdit.setText("20");
			mTitEdit.setText("0.1");
			vSoluEdit.setText("50");
			mSoluEdit.setText("0.01");
			pkaEdit.setText("4.744");
			pkbEdit.setText("4.744");
		} else if (item.getItemId() == R.id.pkvalues) {
			startActivity(new Intent(this, Results.class));
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Assigned in the constructor from the text metrics and the screen size.
	 */
	public Float digitWidth;
	public Float rightEdge;
	public Float textHeight;
	public Float bottomEdge;
	Float topEdge;
	/**
	 * Allocated with 201 entries, that is stepCount + 1.
	 */
	public double[] curvePoints;
	/**
	 * Static, with four slots, and replaced by each new instance.
	 */
	public static double[] scratchArray;
}
