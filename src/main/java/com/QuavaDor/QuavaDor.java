/*
 * Activity with a mass field, Clear and Calculate buttons and a WebView for results. Calculate
 * parses the typed mass, enumerates every count combination of the allowed elements of an
 * ElementSet, keeps the maxRows formulas with the smallest absolute mass error and loads them as
 * an HTML table; an entry that cannot be parsed shows a localized error instead. The search runs
 * inside the click handler, and its state lives in fields.
 */
package com.QuavaDor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garrivia.R;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import app.calc.MathFunctions;

public class QuavaDor extends Activity implements OnClickListener {
	
	private EditText massInput;
	private WebView resultView;
	private TextView historyView;
	private String resultHtml = "";
	private String historyHtml = "";

	double targetMass;
	String errorMessage, statusMessage;
	/**
	 * Stays true until a calculation succeeds, and decides whether errorMessage or resultHtml is
	 * shown.
	 */
	private boolean resultPending = true;
	
	boolean searching=false,pendingClear=false,stopped;
	int startIndex = 1;
	int maxRows = 6;
	boolean limitReached = false;
	boolean hasCarbon = false;
	boolean hasNitrogen = false;
	/**
	 * Field initializers run in source order, so elements must stay above elementCount and the
	 * arrays sized from it.
	 */
	ElementSet elements = new ElementSet();
	private int elementCount = elements.count;
	/**
	 * Best matches as counts[element][row], with row 0 the closest; bestErrors holds each row's
	 * absolute error.
	 */
	long[][] counts = new long[elementCount][maxRows];
	long[]  bestCounts = new long[maxRows];
	long[]  currentCounts    = new long[elementCount];
	double[]  bestErrors    = new double[maxRows];
	
	/**
	 * Limit plus one for element i: H, C and O use their own maxima and the rest share maxOther,
	 * so a count equal to the result means carry.
	 */
	private int maxCountFor(int i) {
		// cheap way to get max number allowed for each element
		String symbol = elements.symbols[i];
		if (symbol.compareTo("H") == 0) {
			return elements.maxHydrogen+1;
		} else {
			if (symbol.compareTo("C") == 0) {
				return elements.maxCarbon+1;
			} else {
				if (symbol.compareTo("O") == 0) {
					return elements.maxOxygen+1;
				} else {
					return elements.maxOther+1;
				}
			}
		}
	}
	
	
	public void onClick(View v) {
		switch (v.getId()) {
		// Clear only empties the input; the WebView keeps its last content.
		case R.id.clear:
			massInput.setText("");
			break;
		case R.id.calculate:
			searching = false;
			resultHtml = "";

			// A parse failure breaks out of this block past the search and the table. The history
			// update below still runs and shows errorMessage, because resultPending is true.
			search: {
			int i;
			try {
				// Any parse failure, empty input included, sets a localized error and skips to the
				// history update.
				targetMass = Double.parseDouble(massInput.getText().toString());
				} catch (Exception e) {
					errorMessage = FittingToolHelp.errorInInput[LayoutHelper.languageIndex];
					resultPending = true;
					statusMessage = FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex];
					break search;
					}
		
		for (i=0; i < elementCount; i++) {
		  if (elements.allowed[i]) {
			  maxCountFor(i);
		  }
		}
		
		for (int k=0; k<elementCount; k++) for (int j = 0;j<maxRows;j++) counts[k][j]=0;
		for (int p=0; p<elementCount; p++) currentCounts[p] = 0;
		// 1000.0 marks an empty slot, so the first formulas within 1000 of the target fill the
		// rows until better ones push them out.
		for (int i1 = 0; i1 < maxRows; i1++) bestErrors[i1] = 1000.0;
		
	    // skip to the first allowed element
	    int x=0;
	    while (x < elementCount && elements.allowed[x] == false) {
	    		x++;
	    	}

		// Odometer loop that runs until the carry passes the last allowed element or stopped is
		// set.
		while ((x < elementCount) && ( stopped == false)) {
			// Calculate total:
			 double total=0.0;
			for (int y=0; y < elementCount; y++) {
				total += elements.masses[y]*(double)currentCounts[y];
			}

			double diff = Math.abs(total - targetMass);
			int j = 0;
			boolean isBest = false;

			// Sorted insertion: the first row this diff strictly beats takes it, lower rows shift
			// down and the last falls off. For example, errors 0.2, 5, 1000 with diff 3 become
			// 0.2, 3, 5.
			while (j < maxRows && isBest == false) {
				if (diff < bestErrors[j]) {
					isBest = true;
					if (j < maxRows-1) {
						for (int y=maxRows-2;y>=j;y--) {
							bestErrors[y+1] = bestErrors[y];
							for (int z=0;z<elementCount;z++) {
								counts[z][y+1] = counts[z][y];
							}
						}
					}
					bestErrors[j] = diff;
					for (int z=0;z<elementCount;z++) {
						counts[z][j] = currentCounts[z];
					}
				}
				j++;
			}

			boolean focused = FittingToolHelp.focusedFlag;
			x = 0;
			
			// Element 0 advances; if it is disallowed it jumps to its limit, so the carry resets
			// it at once.
			if ( elements.allowed[0]) {
				currentCounts[0] += 1;
		    } else {
		    	currentCounts[0] = maxCountFor(0);
		    }
			
			// check for overflow:
			while (x < elementCount && currentCounts[x] == maxCountFor(x)) {
				// Carry: the full digit resets and the next allowed one goes up by one; passing
				// the last element ends the search.
				currentCounts[x] = 0;
				
				do {
					++x;
				} while (x < elementCount && (elements.allowed[x] == false));
				
				if (x < elementCount) {
					currentCounts[x] += 1;
				}
			}
		}
		
		// Display:
	    String s = "";
		s += "<table width='400' border='0'>";
		
		for (int j=0; j < maxRows ; j++) {
			double total = 0.0;
			s += "<tr><td width='120' bgcolor='#66CCFF'>";
			
			for (i=0; i < elementCount; i++) {
				if (counts[i][j] != 0) {
					s += elements.symbols[i];
					if (counts[i][j] != 1) s += counts[i][j];
					total += elements.masses[i]*counts[i][j];
				}
			}

			s += "</td><td width='120' bgcolor='#D3D3D3'>";
			if (total-targetMass > 0) s += "+";
			String computedInErrorStr = String.valueOf(total-targetMass);
			// Strings over 10 characters are cut to 9, so 0.123456789012 shows as 0.1234567;
			// exponent forms are rebuilt from a shortened mantissa and MathFunctions.powerOfTen.
			if (computedInErrorStr.length() > 10) {
				if (computedInErrorStr.indexOf('E') != -1) computedInErrorStr = computedInErrorStr.substring(0,computedInErrorStr.indexOf('E') - 1) + "e" + computedInErrorStr.substring(computedInErrorStr.indexOf('E') + 1);
				if (computedInErrorStr.indexOf('e') == -1) computedInErrorStr = computedInErrorStr.substring(0,9);
				else {
					double power = MathFunctions.powerOfTen(Double.valueOf(computedInErrorStr.substring(computedInErrorStr.indexOf('e') + 1)));
					double base = Double.valueOf(computedInErrorStr.substring(0,Math.min(9, computedInErrorStr.indexOf('e') -1))).doubleValue()*power;
					computedInErrorStr = String.valueOf(base);
				}
			}
			s += computedInErrorStr;
			if (j != maxRows-1) s += "</td></tr>";
		}
		s += "</table>";
		resultHtml = s;
		// Only a completed search clears resultPending.
		resultPending = false;
		statusMessage = FittingToolHelp.resultTexts[LayoutHelper.languageIndex];
			}
		// historyHtml is emptied again below, so each click replaces the WebView content with only
		// this result or error.
		String newHistory = resultPending ? errorMessage : resultHtml;
		historyHtml = (historyHtml + "  <small> " + newHistory + "</small>");
		resultView.loadDataWithBaseURL("", historyHtml, "text/html", "UTF-8", "");
		historyHtml = resultHtml = "";
			break;
		}
	}
	
	/**
	 * Connects both buttons to onClick and looks up the views onClick uses; mw and result must
	 * exist in the quavador layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quavador);

		Button clearButton = (Button) findViewById(R.id.clear);
		clearButton.setOnClickListener(this);

		Button calculateButton = (Button) findViewById(R.id.calculate);
		calculateButton.setOnClickListener(this);

		massInput = (EditText) findViewById(R.id.mw);

		resultView = (WebView) findViewById(R.id.result);
		resultView.setClickable(false);
		historyView = (TextView) findViewById(R.id.history);
	}
}
