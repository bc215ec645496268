/*
 * Collects titration settings from nine text fields and opens titrp once they pass checks. The
 * constructor derives drawing metrics from Screen and a Paint, resets the static defaults and
 * fills the name and constant tables through initData. The calculate button sends seven fields to
 * validateAndStore, which checks ranges, copies accepted values into static fields and turns the
 * pKa and pKb text into constants through parseConstants. titrp starts only when all of this
 * succeeds. Error and help texts are shown by putting them in ScrollTextView's static fields
 * before starting that activity.
 */
package com.garrivia;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.Titration.Results;

import app.calc.CalculatorKeypad;
import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import app.calc.MathFunctions;
import display.Screen;
import app.table.TitrationConstants;
import app.theme.HtmlUtils;

public class titr extends Activity implements View.OnClickListener{
	/**
	 * Screen.width and Screen.height are read here, before onCreate, so they must already hold the
	 * screen size. Each new instance resets the static inputs and reallocates the static tables.
	 */
	public titr() {
		
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The anti-alias flag passed to the constructor is cleared at once, so text and lines draw
		// without anti-aliasing.
		paint.setAntiAlias(false);
		paint.setTextSize(CalculatorKeypad.scaleToScreen(12));
		float strokeWidth = LayoutHelper.dpToPx(1);
		// dpToPx(1) can come out below one pixel on low-density screens; the stroke is never
		// thinner than 1.
		if(strokeWidth < 1)strokeWidth = 1;
		paint.setStrokeWidth(strokeWidth);
		fontMetrics = paint.getFontMetrics();
		// Ascent is negative, so for example ascent -11 and descent 3 give a line height of 14.
		lineHeight = fontMetrics.descent - fontMetrics.ascent;
		ascentPx = (int)-fontMetrics.ascent;
		twoDigitWidth = paint.measureText("00");
		// The full screen width minus the width of "00" in this paint.
		columnWidth = Screen.width - twoDigitWidth;
		rowHeight = lineHeight;
		// Leaves two text lines plus FittingToolHelp.barHeight above the bottom edge, counted
		// from the last pixel row (height - 1).
		yBaseline = Screen.height - 1 - 2*lineHeight - FittingToolHelp.barHeight;
		// Places the axis one text line plus the bar height above the bottom edge, one line below
		// yBaseline plus one pixel.
		axisY = Screen.height - lineHeight - FittingToolHelp.barHeight;
		// Each has 27 rows so that indices 1 to 26 can be used, with row 0 unused. Columns 1 to 3
		// hold up to three constants per substance.
		acidKas = new double[27][4];
		baseKbs = new double[27][4];
		// Indexed 1 to 3 by parseConstants; slot 0 is unused.
		acidKs = new double[4];
		baseKs = new double[4];
		extraKs = new double[4];
		
		minPh = 1;
		maxPh = 13;
		maxVolume = 20;
		titrantVolume = 20;
		solutionVolume = 50;
		titrantMolarity = 0.1;
		solutionMolarity = 0.01;
		inputError = false;
		isCalculated = false;
		isRunning = false;
		
		initData();
	}
	public static double maxVolume,titrantVolume,solutionVolume,titrantMolarity,solutionMolarity,initialPh,finalPh,gridMaxVolume;
	public double phStep;
	public static boolean inputError, isCalculated, isRunning;
	private ActionBar actionBar;
	public static double tempValue;
	public static int selectedIndex;
	public static String lastMessage;
	public static titr instance;
	/**
	 * Entries 1 to 8 equal the lower ends of the eight indicator ranges offered in the
	 * ph_indicator menu, in the same order.
	 */
	double[] tksh={0,3.10,3.00,3.80,4.40,6.00,6.80,8.00,8.30};
	final int maxPoints=200;
	/**
	 * 1e14.
	 */
	final double largeValue=100000000000000.;
	public static double[][] acidKas;
	public static double[][] baseKbs;
	public int acidCount, baseCount;
	public static double[] acidKs;
	public static double[] baseKs;
	public static double[] extraKs;
	public Paint paint;
	public Paint.FontMetrics fontMetrics;
	Float lineHeight;
	public int ascentPx;
	public Float twoDigitWidth;
	public Float columnWidth;
	public Float rowHeight;
	public Float yBaseline;
	Float axisY;
	/**
	 * 201 entries, indices 0 to maxPoints.
	 */
	public double[] phValues = new double[maxPoints+1];
	/**
	 * Filled from index 1: acids 1 to 26 and bases 1 to 22, leaving slot 0 null.
	 */
	public String[] acidNames = new String[27];
	public String[] baseNames = new String[23];
	/**
	 * Both start at 19, which is "Phosphoric acid" in acidNames and "STRONG BASE" in baseNames.
	 */
	public int acidIndex = 19;
	public int baseIndex = 19;
	public static double unusedU,mixedAcidConcentration,mixedBaseConcentration,totalVolume,minPh,maxPh;
	public static double addedVolume;
	private EditText phMinEdit,phMaxEdit,vMaxEdit,vTitEdit,mTitEdit,vSolEdit,mSolEdit,pkaEdit,pkbEdit;
	
	/**
	 * The clearing loop covers rows 1 to 26 and columns 1 to 3, and every substance fills its
	 * constants from column 1, so unused columns stay 0.0. Strong acid and strong base are both
	 * given 100 instead of a real constant, the same value parseConstants uses.
	 */
	private void initData()
	{
		int i, j;
		// clear the constant tables
		for (i = 1; i <= 26; i++) {
			for (j = 1; j <= 3; j++) {
				acidKas[i][j] = 0.0;
				baseKbs[i][j] = 0.0;
			}
		}
		// Acid constants
		acidNames[1] = "Acetic acid";
		acidKas[1][1] = 0.000018;
		
		acidNames[2] = "Adipic acid";
		acidKas[2][1] = 0.000037;
		acidKas[2][2] = 0.0000052;
		
		acidNames[3] = "Ammonium chloride";
		acidKas[3][1] = 0.00000000056;
		
		acidNames[4] = "Bromacetic acid";
		acidKas[4][1] = 0.0015;
		
		acidNames[5] = "Boric acid";
		acidKas[5][1] = 0.00000000060;
		
		acidNames[6] = "Carbonic acid";
		acidKas[6][1] = 0.00000042;
		acidKas[6][2] = 0.000000000048;
		
		acidNames[7] = "Chloracetic acid";
		acidKas[7][1] = 0.0015;
		
		acidNames[8] = "Citric acid";
		acidKas[8][1] = 0.00087;
		acidKas[8][2] = 0.000018;
		acidKas[8][3] = 0.0000040;
		
		acidNames[9] = "Dichloracetic acid";
		acidKas[9][1] = 0.050;
		
		acidNames[10] = "Fluoracetic acid";
		acidKas[10][1] = 0.0026;
		
		acidNames[11] = "Formic acid";
		acidKas[11][1] = 0.00021;
		
		acidNames[12] = "Glutaric acid";
		acidKas[12][1] = 0.000049;
		acidKas[12][2] = 0.0000039;
		
		acidNames[13] = "Hydrocyanic acid";
		acidKas[13][1] = 0.00000000040;
		
		acidNames[14] = "Hydrogen sulfide";
		acidKas[14][1] = 0.00000010;
		acidKas[14][2] = 0.000000000000010;
		
		acidNames[15] = "Iodoacetic acid";
		acidKas[15][1] = 0.00068;
		
		acidNames[16] = "Malonic acid";
		acidKas[16][1] = 0.0015;
		acidKas[16][2] = 0.0000020;
		
		acidNames[17] = "Oxalic acid";
		acidKas[17][1] = 0.054;
		acidKas[17][2] = 0.000052;
		
		acidNames[18] = "Phenol";
		acidKas[18][1] = 0.00000000010;
		
		acidNames[19] = "Phosphoric acid";
		acidKas[19][1] = 0.0075;
		acidKas[19][2] = 0.000000062;
		acidKas[19][3] = 0.000000000001;
		
		acidNames[20] = "Phosphorous acid";
		acidKas[20][1] = 0.016;
		acidKas[20][2] = 0.0000007;
		
		acidNames[21] = "Propionic acid";
		acidKas[21][1] = 0.000013;
		
		acidNames[22] = "STRONG ACID";
		acidKas[22][1] = 100;
		
		acidNames[23] = "Succinic acid";
		acidKas[23][1] = 0.000069;
		acidKas[23][2] = 0.0000025;
		
		acidNames[24] = "Sulfurous acid";
		acidKas[24][1] = 0.013;
		acidKas[24][2] = 0.000000056;
		
		acidNames[25] = "Tartaric acid";
		acidKas[25][1] = 0.0011;
		acidKas[25][2] = 0.000069;
		
		acidNames[26] = "Trichloracetic acid";
		acidKas[26][1] = 0.20;
		
		// Base constants
		baseNames[1] = "2-Aminopyridine";
		baseKbs[1][1] = 0.000000050;
		baseNames[2] = "Ammonia";
		baseKbs[2][1] = 0.000018;
		baseNames[3] = "Aniline";
		baseKbs[3][1] = 0.00000000042;
		baseNames[4] = "1,4-Butylenediamine";
		baseKbs[4][1] = 0.00063;
		baseKbs[4][2] = 0.000022;
		baseNames[5] = "Cyclohexylamine";
		baseKbs[5][1] = 0.00044;
		baseNames[6] = "Diethylamine";
		baseKbs[6][1] = 0.00085;
		baseNames[7] = "Ethylamine";
		baseKbs[7][1] = 0.00043;
		baseNames[8] = "Ethylenediamine";
		baseKbs[8][1] = 0.00012;
		baseKbs[8][2] = 0.00000010;
		baseNames[9] = "Hydrazine";
		baseKbs[9][1] = 0.0000030;
		baseNames[10] = "Hydroxylamine";
		baseKbs[10][1] = 0.000000010;
		baseNames[11] = "Monoethanolamine";
		baseKbs[11][1] = 0.000032;
		baseNames[12] = "Methylamine";
		baseKbs[12][1] = 0.00040;
		baseNames[13] = "Piperidine";
		baseKbs[13][1] = 0.0013;
		baseNames[14] = "1,3-Propylenediamine";
		baseKbs[14][1] = 0.00042;
		baseKbs[14][2] = 0.0000044;
		baseNames[15] = "Pyridine";
		baseKbs[15][1] = 0.0000000010;
		baseNames[16] = "Sodium acetate";
		baseKbs[16][1] = 0.00000000056;
		baseNames[17] = "Sodium carbonate";
		baseKbs[17][1] = 0.00021;
		baseKbs[17][2] = 0.000000023;
		baseNames[18] = "Sodium cyanide";
		baseKbs[18][1] = 0.000014;
		baseNames[19] = "STRONG BASE";
		baseKbs[19][1] = 100;
		baseNames[20] = "Triethanolamine";
		baseKbs[20][1] = 0.00000059;
		baseNames[21] = "Triethylamine";
		baseKbs[21][1] = 0.00052;
		baseNames[22] = "Trimethylamine";
		baseKbs[22][1] = 0.000063;
	}
	
	/**
	 * Splits the text into at most three pK values in slots 1 to 3, then converts each to K =
	 * e^(-pK·ln10). acidOrBase 1 writes acidKs and acidCount, 2 writes baseKs and baseCount, and
	 * any other value parses the text but stores nothing. Errors set inputError and open
	 * ScrollTextView but do not throw.
	 */
	private void parseConstants(String pkaList, int acidOrBase) {
	
	    int index;
	    String[] pKaString = {"", "", "", ""};
	    int valueCount = 1;
	    index = 1;
	    // values are separated by ',', ';' or ' '
	    for (int i = 0; i < pkaList.length(); i++)	
		{
		    if (pkaList.charAt(i) != ',' &&
		    	pkaList.charAt(i) != ';' &&
		    	pkaList.charAt(i) != ' ') {
		    	pKaString[index] += pkaList.charAt(i);
		    }
		    else if (index < 3)
		    {
		    	valueCount++;
		    	index++;
		    }
		    else
		    {
		    	// A fourth value, or a separator while already on slot 3, stops parsing before any
		    	// constant is stored.
		    	inputError = true;
		    	showScrollText(FittingToolHelp.errorInInput[LayoutHelper.languageIndex], FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
		    	return;
		    }
		}
	    
	    if(acidOrBase == 1){
	    	acidCount = valueCount;
	    	for(int i = 1; i<= acidCount; i++){
    		try {
    				// ln10 ≈ 2.302585, so a pK of 4.744 gives about 1.80e-5.
    				acidKs[i] = MathFunctions.exp(-Double.parseDouble(pKaString[i]) * 2.302585092994);
    		}catch (NumberFormatException e) {
    			inputError = true;
    			showScrollText(FittingToolHelp.errorInInput[LayoutHelper.languageIndex], FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
			}
    		}
	    	// A pK of 0 gives K of 1.0; exactly 1.0 is mapped to 100, the strong-acid value used
	    	// in acidKas.
	    	if (acidKs[1] == 1.0) acidKs[1] = 100.0; // Strong acid
	    }
	    else if(acidOrBase == 2){
	    	baseCount = valueCount;
	    	for(int i = 1; i<= baseCount; i++){
	    		try {
        			baseKs[i] = MathFunctions.exp(-Double.parseDouble(pKaString[i]) * 2.302585092994);
        		}catch (NumberFormatException e) {
        			inputError = true;
        			showScrollText(FittingToolHelp.errorInInput[LayoutHelper.languageIndex], FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
				}
	    	}
	    	if (baseKs[1] == 1.0) baseKs[1] = 100.0; // Strong base
	    }
	}
	/**
	 * The static fields must be set before startActivity, because the intent carries no extras.
	 */
	private void showScrollText(String text,String toolbarText)
	{
		ScrollTextView.title = toolbarText;
		ScrollTextView.helpContent = HtmlUtils.convertNewlinesToBr(text);
		Intent intent = new Intent(this, ScrollTextView.class);
		startActivity(intent);
	}
	/**
	 * Returns true only when fields 1 to 7 parse and are non-negative, every range check passes,
	 * and both pK fields parse. Only then are the static inputs overwritten with the new values.
	 */
	private boolean validateAndStore(String[] values)
	{
		  boolean valid = false;
		  // If validation fails, these stay at -1.
		  minPh = -1;maxPh=-1;maxVolume=-1;titrantVolume=-1;titrantMolarity=-1;solutionVolume=-1;solutionMolarity=-1;
		  double[] doubleValues = new double[10];
		  for (int i = 1; i <= 9; i++)
		    {
		        doubleValues[i] = -1;
		    }
		  inputError = false;
		  int i=1;
		  try {
			  while (i <= 7){
				  // An unparsable string, including an empty field, throws here and ends the loop.
				  // The slots after it stay -1, and the next loop flags them as well.
				  doubleValues[i] = new Double(values[i]);	  
				  i++;
			  }
		  }
		  catch (NumberFormatException e){
			  inputError = true;
		  }
		  for (i = 1; i <= 7; i++){
			  if (doubleValues[i] < 0) inputError = true;
		  }
		  if (inputError) {
			  showScrollText(FittingToolHelp.errorInInput[LayoutHelper.languageIndex], FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
		  }
		  else
		  {
			  // Set first so that any failing check below leaves it true; only the final branch
			  // clears it.
			  inputError = true;
			  if (doubleValues[1] > 14 || doubleValues[2] > 14) {
				  showScrollText("Acceptable valpH values must be within the 0-14 range", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
			  }
			  else if (doubleValues[2] - doubleValues[1] < 5) {
				  showScrollText("pHmax must be at least 5 valpH units higher than pHmin", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
			  }
			  else if (doubleValues[3] > 100 || doubleValues[3] < 1) {
				  showScrollText("Vmax must be within the 1-100 (mL) range", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
			  }
			  else if (doubleValues[4] > 100 || doubleValues[4] < 1) {
				  showScrollText("Volumes must be within the 1-100 (mL) range", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
			  }
			  else if (doubleValues[5] > 5 || doubleValues[7] > 5) {
				  showScrollText("Molarities cannot exceed 5 (M)", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
			  }
			  else if (doubleValues[6] > 100 || doubleValues[6] < 1) {
				  showScrollText("Volumes must be within the 1-100 (mL) range", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
			  }
			  else
			    {
			        inputError = false;
			        minPh = doubleValues[1];
			        maxPh = doubleValues[2];
			    	maxVolume        = doubleValues[3];
			    	titrantVolume    = doubleValues[4];
			    	titrantMolarity  = doubleValues[5];
			    	solutionVolume   = doubleValues[6];
			    	solutionMolarity = doubleValues[7];
			    	parseConstants(pkaEdit.getText().toString(),1);
			    	parseConstants(pkbEdit.getText().toString(),2);
			    	// parseConstants can set inputError again, so the result also reflects bad pKa
			    	// or pKb text.
			    	valid = !inputError;
			    }
		  }
		  return valid;
	}
	@Override
	public void onClick(View view)
	{
		switch (view.getId()){
		case R.id.clear:
			phMinEdit.setText("");
			phMaxEdit.setText("");
			vMaxEdit.setText("");
			vTitEdit.setText("");
			mTitEdit.setText("");
			vSolEdit.setText("");
			mSolEdit.setText("");
			pkaEdit.setText("");
			pkbEdit.setText("");
			break;
		case R.id.calculate:
			// Slots 1 to 7 line up with validateAndStore's indices; slots 0 and 8 stay null and
			// are never read.
			String[] values = new String[9];
			values[1] = phMinEdit.getText().toString();
			values[2] = phMaxEdit.getText().toString();
			values[3] = vMaxEdit.getText().toString();
			values[4] = vTitEdit.getText().toString();
			values[5] = mTitEdit.getText().toString();
			values[6] = vSolEdit.getText().toString();
			values[7] = mSolEdit.getText().toString();
			boolean valid = validateAndStore(values);
			if (valid){
					// The accepted values are already in the static fields at this point, before
					// titrp is started.
					Intent intent = new Intent(this, titrp.class);
					startActivity(intent);
			}
			break;
		default:
			   break;
			}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.titration);
		actionBar = getActionBar();
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.test));
        actionBar.setTitle("Titration");
		// The static instance points at the latest created activity.
		instance = this;
		Button btnReset = (Button) findViewById(R.id.clear);
	    btnReset.setOnClickListener(this);
	    Button btnCalculate = (Button) findViewById(R.id.calculate);
	    btnCalculate.setOnClickListener(this);
	    this.phMinEdit = (EditText) findViewById(R.id.phminedit);
	    this.phMaxEdit = (EditText) findViewById(R.id.phmaxedit);
	    this.vMaxEdit = (EditText) findViewById(R.id.vmaxedit);
	    this.vTitEdit = (EditText) findViewById(R.id.vtitedit);
	    this.mTitEdit = (EditText) findViewById(R.id.mtitedit);
	    this.vSolEdit = (EditText) findViewById(R.id.vsoledit);
	    this.mSolEdit = (EditText) findViewById(R.id.msoledit);
	    this.pkaEdit = (EditText) findViewById(R.id.pkaedit);
	    this.pkbEdit = (EditText) findViewById(R.id.pkbedit);
		
	}
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tritration_menu, menu);
        return true;
    }
	@Override
    public boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        // Each item goes to one branch; the method then always returns the result of
        // super.onOptionsItemSelected.
        if (item.getItemId() == R.id.titration_help)
        {
        	showScrollText(TitrationConstants.titrationHelpHtml,FittingToolHelp.helpButtonTexts[LayoutHelper.languageIndex]);
        }
        else if(item.getItemId() == R.id.ph_indicator)
        {
        	// Each name is followed by its pH transition range. Every name array is indexed by
        	// LayoutHelper.languageIndex, like the error and title texts.
        	String[] choices = new String[] {
        			TitrationConstants.methylOrangeNames[LayoutHelper.languageIndex]+", 3.1-4.4",
        			TitrationConstants.bromophenolBlueNames[LayoutHelper.languageIndex]+", 3.0-4.6",
        			TitrationConstants.bromocresolGreenNames[LayoutHelper.languageIndex]+", 3.8-5.4",
        			TitrationConstants.methylRedNames[LayoutHelper.languageIndex]+",  4.4-6.2",
        			TitrationConstants.bromothymolBlueNames[LayoutHelper.languageIndex]+", 6.0-7.6",
        			TitrationConstants.phenolRedNames[LayoutHelper.languageIndex]+", 6.8-8.4",
        			TitrationConstants.thymolBlueNames[LayoutHelper.languageIndex]+", 8.0-9.6",
        			TitrationConstants.phenolphthaleinNames[LayoutHelper.languageIndex]+", 8.3-10.0"};
        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(TitrationConstants.pHIndicatorTitle[LayoutHelper.languageIndex]);
            // The listener receives this activity; the dialog item list has the same order as tksh
            // entries 1 to 8.
            builder.setItems(choices, new ChoiceClickListener(this));
            builder.show();
        }
        else if(item.getItemId() == R.id.titration_examples)
        {
        	// Fills in the constructor's defaults. pKa and pKb of 4.744 give K ≈ 1.80e-5, matching
        	// acetic acid's Ka and ammonia's Kb in the tables.
        	phMinEdit.setText("1.0");
        	phMaxEdit.setText("13");
        	vMaxEdit.setText("20");
        	vTitEdit.setText("20");
        	mTitEdit.setText("0.1");
        	vSolEdit.setText("50");
        	mSolEdit.setText("0.01");
        	pkaEdit.setText("4.744");
        	pkbEdit.setText("4.744");
        }
        else if(item.getItemId() == R.id.pkvalues)
        {
        	Intent intent = new Intent(this, Results.class);
			startActivity(intent);
        }
        
        return super.onOptionsItemSelected(item);
    }   
}
