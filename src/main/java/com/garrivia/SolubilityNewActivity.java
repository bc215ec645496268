/*
 * Lets the user pick a cation and an anion from two spinners, then shows a small HTML table for
 * that pair: its name, solubility, Ksp and a built formula. The data lives in parallel arrays
 * indexed by spinner position (18 cations, 11 anions) and in two tables indexed [anion][cation].
 * onCreate first turns any query values from a launching URI into toasts, then fills the spinners.
 * onItemSelected rebuilds the whole table on every selection.
 */
package com.garrivia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import app.conversion.TemperatureConverter;
import app.conversion.UnitConverter;

/**
 * The activity class for the new solubility screen
 */
public class SolubilityNewActivity extends Activity implements View.OnClickListener, android.widget.AdapterView.OnItemSelectedListener
{
    /**
     * Position i in this spinner is the column index into both tables and the index into every
     * cation array.
     */
    private Spinner cationSpinner;
    private Spinner anionSpinner;
    ArrayAdapter cationAdapter;
    ArrayAdapter anionAdapter;
    
    /**
     * onCreate sets this to a new TemperatureConverter, and currentConverter starts as the same
     * object.
     */
    private UnitConverter converter;
    private UnitConverter currentConverter;
    
    /**
     * Static reference to the most recent instance, assigned as the last step of onCreate.
     */
    private static SolubilityNewActivity instance;
    
    private WebView solubilityView;
    
    /**
     * Holds 18 entries in the same order as the cation spinner items added in onCreate; the
     * formula built in onItemSelected reads cationSymbols instead of this array.
     */
    String[] cationFormulas = {"NH4", "Li", "Na", "K", "Cs", "Rb", "Mg", "Ca", "Sr", "Ba", "Al", "Ag", "Zn", "Pb(II)", "Hg(I)", "Hg(II)", "Cu(I)", "Cu(II)"};   
    /**
     * Holds 11 entries in spinner order; these strings are the anion part of the displayed
     * formula.
     */
    String[] anionFormulas = {"NO3", "Cl", "Br", "I", "OH", "O", "S", "SO4", "CO3", "CrO4", "PO4"};
    
    /**
     * Both indices start at 0, the spinners' default positions, and change only in onItemSelected.
     */
    int selectedCation = 0;
    int selectedAnion = 0;
    
    
    /**
     * Holds the plain symbols used in the formula. Hg and Cu each appear twice, so the two forms
     * of each differ only through cationCharges and the tables.
     */
    String[] cationSymbols = {"NH4", "Li", "Na", "K", "Cs", "Rb", "Mg", "Ca", "Sr", "Ba", "Al", "Ag", "Zn", "Pb", "Hg", "Hg", "Cu", "Cu"};
    String[] cationNames = {"Ammonium", "Lithium", "Sodium", "Potassium", "Cesium", "Rubidium", "Magnesium", "Calcium", "Strontium", "Barium", "Aluminum", "Silver", "Zinc", "Lead(II)", "Mercury(I)", "Mercury(II)", "Copper(I)", "Copper(II)"};
    String[] anionNames = {"Nitrate", "Chloride", "Bromide", "Iodide", "Hydroxide", "Oxide", "Sulfide", "Sulfate", "Carbonate", "Chromate", "Phosphate"};
    
    
    /**
     * Holds only charges 1, 2 or 3. Together with anionCharges, it selects the subscript branch in
     * onItemSelected; for example, index 10 (Al) has charge 3.
     */
    int[] cationCharges = {1,1,1,1,1,1,2,2,2,2,3,1,2,2,1,2,1,2};
    int[] anionCharges = {1,1,1,1,1,2,2,2,2,2,3};
    
    // Rows are anions, columns are cations; -1 means decomposes, -3 means soluble with no value
    double[][] solubilityTable = {
    			     {1180,898,921,1330,91.6,443,1250,1210,709,87,637,1220,3270,376,-1,-3,-3,2440},
    			     {297,637,357,347,1620,770,542,745,538,375,699,0.0018,4320,9.9,0.002,6.9,0.062,706},
			     {970,1450,1160,535,1240,980,1020,1420,1000,1040,-3,0.000084,44.7,4.55,0.00004,
			      6.1,0.0293,-3},
			     {1540,1650,1840,1280,440,1520,1480,2090,1650,1700,-3,0.0000028,4.432,0.44,0,0.1,0.08,0},
			     {-3,128,420,1070,3960,-3,0.009,1.85,4.1,56,0,0,0,0.155,0,0,0,0},
			     {0,66.7,-1,-3,-3,-1,0.0062,1.31,6.9,34.8,0,0.012,0.016,0.023,0,0.053,0,0},
			     {-3,-3,154,-3,-3,-3,-1,0.21,0,-1,-1,8.5e-15,1.5e-09,2e-12,0,3.02e-25,0,8.8e-21},
			     {706,261,195,120,1670,424,260,3,0.113,0.0022,313,5.7,965,0.0425,0.6,-1,-1,143},
			     {1000,15.4,71,1120,2600,4500,0.106,0.014,0.01,0.02,0,0.032,0.01,0.0011,0.000045,0,0,0},
			     {405,-3,873,629,714,630,-3,163,1.2,0.0034,0,0.014,0,0.000058,0,-3,-3,0},
			     {261,0.39,88,900,-3,-3,0, 0.02,0,0,0,0.065,0,0.00014,0,0,0,0}
    };

    /**
     * Has the same 11 x 18 layout and the same -1 and -3 markers as solubilityTable. Values print
     * through Double.toString, so 0 shows as 0.0 and 0.00000000016 shows as 1.6E-10.
     */
    double[][] kspTable = {
    			     {219,170,117,173,0.221,9.02,2400,1610,150,0.148,2160,51.6,20600,5.88,-1,-3,-3,2440},
    			     {30.9,226,37.3,21.7,92.8,40.5,738,1210,156,23.4,20400,0.00000000016,
			      127000,1.8e-35,
			      3.04e-16,0.0000657,
			      0.000000392,579},
			     {98.2,279,127,20.2,34.1,35.1,670,1430,264,172,-3,
			      2e-13,0.0313,0.00000762,
			      1.45e-21,0.0000194,
			      0.00000004,-3},
			     {113,152,151,59.0,2.87,51.2,603,1440,454,329,-3,
			      1.42e-16,9920,3.48e-09,0,
			     4.26e-11,0.000000176,
			      0},
			     {-3,28.6,110,364,696,-3,1.47e-11,
			      0.0000623,0.000153,0.14,
			      0,0,0,1.06e-09,0,0,0,0},
			     {0,44.5,-1,-3,-3,-1,0.0000000237,0.000546,
			      0.00443,0.0515,0,7.06e-13,
			      3.86e-10,0.00000001060,
			      0,0.0000000599,0,0},
			     {-3,-3,30.7,-3,-3,-3,-1,0.00000847,0,
			      -1, -1, 1.6e-49,
			      2.5e-22,
			       	7e-29,0,
			      1.6e-54,
			      0,8.5e-45},
			     {611,53.5,10.3,1.31,393,16,4.67,0.000486,0.000000378,
			      8.89e-11,69.2,0.0000244,35.7,0.0000000196,
			      0.00000146,-1,-1,0.803},
			     {4520,0.0362,1.2,2130,2040,29600,0.00000158,0.0000000196,
			      4.59e-09,0.0000000103,0,6.25e-12,
			      6.36e-09,
			      1.69e-11,9.52e-15,0,0,0},
			     {75.7,-3,626,136,26.2,40.4,-3,1.09,0.0000374,
			      1.8e-10,0,3e-13,0,
			      3.22e-14,
			      0,-3,-3,0},
			     {254,3.47e-09,2.24,8730,-3,-3,
			      0,1.2e-19,0,
			      0,0,1.57e-14,0,
			      1.65e-32,
			      0,0,0,0},
    };

    // Empty click handler
    public void onClick(View view)
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
	super.onCreate(savedInstanceState);
	
	Intent intent = getIntent();
	// A non-null scheme means the activity was started with a data URI; only then is its query
	// string read.
	if(intent.getScheme() != null)
	{
		Uri data = intent.getData();
		// Starts as an empty string, but getQuery can return null, which is why the null check
		// below is needed.
		String query = new String();
		if (data != null)
		{
			query = data.getQuery();
		}
		if(query != null)
		{
			// For example, "a=1&b=2" toasts "1" and then "2". A part with no '=' is skipped, and
			// "a=1=2" shows only "1".
			String[] vars_set = query.split("&");
			for (String var : vars_set)
			{
				String[] var_pair = var.split("=");
				if (var_pair.length >= 2)
				{
					Toast.makeText(this, var_pair[1], 500).show();
				}
				
			}
		}
	}

    	this.setContentView(R.layout.mainsolubility);
	cationSpinner = (Spinner) findViewById(R.id.SpinnerCation);
	// Both spinners share this listener; onItemSelected works out which spinner fired by comparing
	// the row view's parent.
	cationSpinner.setOnItemSelectedListener(this);
	
	anionSpinner = (Spinner) findViewById(R.id.SpinnerAnion);
	anionSpinner.setOnItemSelectedListener(this);
	
	cationAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item);
	cationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	
	anionAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item);
	anionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	
	cationSpinner.setAdapter(cationAdapter);
	anionSpinner.setAdapter(anionAdapter);
	
	// Item order must match cationNames, cationSymbols, cationCharges and the table columns,
	// because the position reported by the spinner indexes all of them.
	cationAdapter.add("NH4");
	cationAdapter.add("Li");
	cationAdapter.add("Na");
	cationAdapter.add("K");
	cationAdapter.add("Cs");
	cationAdapter.add("Rb");
	cationAdapter.add("Mg");
	cationAdapter.add("Ca");
	cationAdapter.add("Sr");
	cationAdapter.add("Ba");
	cationAdapter.add("Al");
	cationAdapter.add("Ag");
	cationAdapter.add("Zn");
	cationAdapter.add("Pb(II)");
	cationAdapter.add("Hg(I)");
	cationAdapter.add("Hg(II)");
	cationAdapter.add("Cu(I)");
	cationAdapter.add("Cu(II)");
	
	// Item order must match anionNames, anionFormulas, anionCharges and the table rows.
	anionAdapter.add("NO3");
	anionAdapter.add("Cl");
	anionAdapter.add("Br");
	anionAdapter.add("I");
	anionAdapter.add("OH");
	anionAdapter.add("O");
	anionAdapter.add("S");
	anionAdapter.add("SO4");
	anionAdapter.add("CO3");
	anionAdapter.add("CrO4");
	anionAdapter.add("PO4");
	
    cationAdapter.setNotifyOnChange(true);
    anionAdapter.setNotifyOnChange(true);
    
    
	// All results are rendered into this WebView as generated HTML, not as plain text.
	solubilityView = (WebView)findViewById(R.id.TextViewSolubility);
	solubilityView.setClickable(false);

	converter = new TemperatureConverter();
	currentConverter = converter;
	selectedCation = 0;
	selectedAnion = 0;
	
	instance = this;
    }

    /**
     * i is the position of the selected item in whichever spinner fired. Only that spinner's index
     * changes; the other keeps its last value.
     */
    public void onItemSelected(AdapterView adapterView, View view, int i, long l)
    {
    	if(view.getParent() == cationSpinner)
    	{
    		selectedCation = i;
    	}
    	
    	
    	if(view.getParent() == anionSpinner)
    	{
    		selectedAnion = i;
    	}
    	
    	
    	// Builds four rows (compound name, solubility, Ksp, formula) by string concatenation, then
    	// loads them at the end.
    	String html = "<table width='400' border='0'>";
    	html = html + "<tr>";
    	html = html + "<td width='120' bgcolor='#66CCFF'>";
    	// All three label arrays use the LayoutHelper.languageIndex index, so each array needs an entry
    	// at that index.
    	html = html + "" + FittingToolHelp.compoundLabels[LayoutHelper.languageIndex];
    	html = html + "</td>";
    	html = html + "<td width='120' bgcolor='#D3D3D3'>";
    	// For example, cation 2 with anion 1 gives "Sodium  Chloride".
    	html = html + "  " + cationNames[selectedCation] + " ";
    	
    	html = html + " ";
        html = html + "" + anionNames[selectedAnion] + " ";
    	html = html + "</td>";
    	html = html + "</tr>";    	
    	html = html + "<br>";
    	html = html + " ";
    	html = html + "<tr>";
    	html = html + "<td width='120' bgcolor='#66CCFF'>";
    	html = html + "" + FittingToolHelp.solubilityLabels[LayoutHelper.languageIndex] + " ";
    	html = html + "</td>";
    	html = html + "<td width='120' bgcolor='#D3D3D3'>";
    	// -1 and -3 are the table's markers. Any other value is printed with a g/L unit; for
    	// example, Na with Cl reads solubilityTable[1][2] = 357 and shows "357.0(g/L)".
    	if(solubilityTable[selectedAnion][selectedCation] == -1)
    	{
    		html = html + "Decomposes";
    	}
    	else if(solubilityTable[selectedAnion][selectedCation] == -3)
    	{
    		html = html + "Soluble, no value";
    	}
    	else
    	{
    		html = html + Double.toString(solubilityTable[selectedAnion][selectedCation]);
    		html = html + "(g/L)";
    	}
    	html = html + "</td>";
    	html = html + "</tr>";    	
    	html = html + "<br>";
    	
    	html = html + "<tr>";
    	html = html + "<td width='120' bgcolor='#66CCFF'>";
    	// Unlike the other row labels, this one comes from a string resource rather than a
    	// FittingToolHelp array.
    	html = html + "" + getResources().getString(R.string.ksp) + " ";
    	html = html + "</td>";
    	html = html + "<td width='120' bgcolor='#D3D3D3'>";        
    	// Uses the same marker checks as solubility, but no unit is appended. For example, Ag with
    	// Cl reads kspTable[1][11] and shows "1.6E-10".
    	if(kspTable[selectedAnion][selectedCation] == -1)
    	{
    		html = html + "Decomposes";
    	}
    	else if(kspTable[selectedAnion][selectedCation] == -3)
    	{
    		html = html + "Soluble, no value";
    	}
    	else
    	{
    		html = html + Double.toString(kspTable[selectedAnion][selectedCation]);
    	}
    	html = html + "</td>";
    	html = html + "</tr>";    	
    	html = html + "<br>";
    	
    	
    	html = html + " ";
    	html = html + "<tr>";
    	html = html + "<td width='120' bgcolor='#66CCFF'>";
    	html = html + "" + FittingToolHelp.formulaLabels[LayoutHelper.languageIndex] + " ";
    	html = html + "<td width='120' bgcolor='#D3D3D3'>";	
    	// The branch is chosen by the charge pair, and since both charge arrays hold only 1 to 3,
    	// the nine branches cover every combination. Subscripts are written as plain digits after
    	// the symbol or group. For example, Ca (2) with NO3 (1) gives "Ca(NO3)2".
    	if(anionCharges[selectedAnion] == 1 && cationCharges[selectedCation] == 1)
    	{
    		html = html + "" + cationSymbols[selectedCation] + "";
    		html = html + "" + anionFormulas[selectedAnion] + "";
    	}
    	else if(anionCharges[selectedAnion] == 1 && cationCharges[selectedCation] == 2)
    	{
    		html = html + "" + cationSymbols[selectedCation] + "";
    		html = html + "(" + anionFormulas[selectedAnion] + ")"; 
		html = html + "2";
    	}
    	else if(anionCharges[selectedAnion] == 1 && cationCharges[selectedCation] == 3)
    	{
    		html = html + "" + cationSymbols[selectedCation] + "";
    		html = html + "(" + anionFormulas[selectedAnion] + ")"; 
		html = html + "3";
    	}

    	else if(anionCharges[selectedAnion] == 2 && cationCharges[selectedCation] == 1)
    	{
    		// When the anion charge is 2 and the cation charge is 1, the cation is doubled and
    		// always parenthesised, even a single atom; for example, Na with SO4 gives "(Na)2SO4".
    		html = html + "(" + cationSymbols[selectedCation] + ")"; 
		html = html + "2";
    		html = html + "" + anionFormulas[selectedAnion] + "";
    	}
    	else if(anionCharges[selectedAnion] == 2 && cationCharges[selectedCation] == 2)
    	{
    		html = html + "" + cationSymbols[selectedCation] + "";
    		html = html + "" + anionFormulas[selectedAnion] + "";
    	}
    	else if(anionCharges[selectedAnion] == 2 && cationCharges[selectedCation] == 3)
    	{
    		// When the cation charge is 3 and the anion charge is 2, both sides get a subscript;
    		// for example, Al with SO4 gives "(Al)2(SO4)3".
    		html = html + "(" + cationSymbols[selectedCation] + ")";
    		html = html + "2"; 
		html = html + "(" + anionFormulas[selectedAnion] + ")";
		html = html + "3";
    	}
    	
    	
    	
    	else if(anionCharges[selectedAnion] == 3 && cationCharges[selectedCation] == 1)
    	{
    		html = html + "(" + cationSymbols[selectedCation] + ")";
    		html = html + "3"; 
		html = html + "" + anionFormulas[selectedAnion] + "";
    	}
    	else if(anionCharges[selectedAnion] == 3 && cationCharges[selectedCation] == 2)
    	{
    		// When the cation charge is 2 and the anion charge is 3, the charges are swapped as
    		// subscripts; for example, Ca with PO4 gives "(Ca)3(PO4)2".
    		html = html + "(" + cationSymbols[selectedCation] + ")";
    		html = html + "3"; 
		html = html + "(" + anionFormulas[selectedAnion] + ")";
		html = html + "2";
    	}
    	else if(anionCharges[selectedAnion] == 3 && cationCharges[selectedCation] == 3)
    	{
    		// Equal charges cancel, so the symbols are simply joined; for example, Al with PO4
    		// gives "AlPO4".
    		html = html + "" + cationSymbols[selectedCation] + "";
    		html = html + "" + anionFormulas[selectedAnion] + "";
    	}
    	
    	
    	html = html + "</td>";	
    	html = html + "</tr>";    	
    	html = html + "</table>";
    	html = html + "<br>";
    	
    	// Replaces the previous table each time. The base URL is empty, so no stylesheet or asset
    	// is linked.
    	solubilityView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
    	

    }
    
    /**
     * When nothing is selected, both indices and the current table stay as they were.
     */
    public void onNothingSelected(AdapterView adapterview)
    {
    }
}
