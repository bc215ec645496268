/*
 * An Android screen that turns a typed chemical formula into a molar mass and per element mass
 * percentages. A click first runs num(), which builds label and mass pairs from a raw resource and
 * asks FormulaParser2 to accept the input. Only then does Calc tokenize the formula, replacing
 * each parenthesized group by its already multiplied mass and summing element masses from a
 * PeriodicTable. percentages divides each element's share, from FormulaParser.parseFormula counts,
 * by that total, and both results are rounded half up to two decimals.
 */
package com.ElbeLia.MolarMassCalculator;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.garrivia.R;

import java.util.ArrayList;
import java.util.Scanner;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

public class Main extends Activity {

	private EditText inputField, outputField;
	  
	private static double Calc(String input) {
		
		 ElementAmount[] elements = new ElementAmount[input.length()];
		 PeriodicTable table = new PeriodicTable();
		 int i, j;
		 FormulaToken co;
		
		// One slot per input character is enough because each loop pass fills at most one slot;
		// slots start as table.elements[1] with amount 0 so unused ones add no mass.
		for (i = 0; i < elements.length; i++) {
		    elements[i] = new ElementAmount();
		    elements[i].e = table.elements[1];
		}
		
		// Tokenizes as FormulaParser.parseFormula does, but a '(' group comes back as a "(Par)"
		// token whose symbol text holds the group's total mass instead of a count.
		for (i = 0, j = 0; i < input.length() && j < input.length(); i++) {
		    if (UpperCaseChecker.isUpperCase(input.charAt(j))) {
		        String ele = "";
		        ele = ele + input.charAt(j);
		        j++;
		        while (j < input.length()) {
		            if (LowerCaseChecker.isLowerCase((input.charAt(j))))
		                ele = ele + input.charAt(j++);
		            else break;
		        }
		        String num = "";
		        while (j < input.length()) {
		            if (DigitChecker.isDigit((input.charAt(j))))
		                num = num + input.charAt(j++);
		            else break;
		        }
		        if (num.equals("")) num = "1";
		        co = new FormulaToken(ele, num, j);
		    } else if (input.charAt(j) == '(') {
		        co = ParseParentheses(input, j);
		    } else {
		        co = new FormulaToken("", "", j);
		    }
		    j = co.count;
		
		    // Group slots keep their mass in amt under the "(Par)" symbol; sumMasses skips them
		    // and the loop below adds them separately.
		    if (co.name.equals("(Par)")) {
		        elements[i] = new ElementAmount();
		        elements[i].e.symbol = "(Par)";
		        elements[i].amt = Double.parseDouble(co.symbol);
		    } else {
		        elements[i] = GetElementAmount(co);
		    }
		}
		
		double parMass = 0;
		
		for (i = 0; i < elements.length; i++) {
		    if (elements[i].e.symbol.equals("(Par)"))
		        parMass = parMass + elements[i].amt;
		}
		
		double mass = (sumMasses(elements) + parMass);
		// Round to two decimal places.
		int masspercent = (int) (mass * 100);
		// Rounds half up: a mass of 18.0153 gives 1801.53, truncated to 1801, and the 0.53
		// remainder lifts it to 1802, so 18.02 is returned.
		masspercent = (100 * mass - masspercent >= 0.5) ? ++masspercent : masspercent;
		return (double) masspercent / 100;
	}

	private static double sumMasses(ElementAmount[] vec) {
		//calculates mass from guts of elements
		double totalMass = 0;
		int i, j;
		
		PeriodicTable table = new PeriodicTable();
		
		for (i = 0; i < vec.length; i++) {
			
		    if (vec[i].e.symbol.equals("(Par)"))
		        continue;
		
		    // Adds mass times amount for each table element from index 1 whose symbol equals the
		    // slot's symbol.
		    for (j = 1; j < table.elements.length; j++) {
		        if (vec[i].e.symbol.equals(table.elements[j].symbol)) {
		            totalMass = totalMass + (table.elements[j].mass * vec[i].amt);
		        }
		    }
		}
		return totalMass;
	}

	private static ElementAmount GetElementAmount(FormulaToken input) {
		
		int i;
		ElementAmount element = new ElementAmount();
		PeriodicTable table = new PeriodicTable();
		
		for (i = 1; i < table.elements.length; i++) {
			
		    if (input.name.equals(table.elements[i].name)) {
		        element.e = table.elements[i];
		
		        element.amt = Double.parseDouble(input.symbol);
		    }
		}
		return element;
	}

	private static FormulaToken ParseParentheses(String input, int begin) {
		
		String subcompound = "", digit = "";
		FormulaToken compound;
		int count = begin + 1;
		
		for (int parentheses = 0; !(input.charAt(count) == ')' && parentheses == 0); count++) {
		    subcompound = subcompound + input.charAt(count);
		
		    if (input.charAt(count) == '(') parentheses++;
		    if (input.charAt(count) == ')') parentheses--;
		}
		
		count++;
		for (; count < input.length() && DigitChecker.isDigit(input.charAt(count)); count++)
		    digit = digit + input.charAt(count);
		
		if (digit.equals("")) digit = "1";
		
		// The group mass is already rounded by Calc before the repeat count multiplies it, and it
		// returns as text through Double.toString, so "(OH)2" adds twice the rounded OH mass.
		double groupMass = Calc(subcompound);
		compound = new FormulaToken("(Par)", Double.toString(Integer.parseInt(digit) * groupMass),
		        count);
		return compound;
	}

	private boolean num() {

	    boolean valid = false;
	    String input = inputField.getText().toString();
	    
	    ArrayList vec = new ArrayList();
	    ArrayList spinli = new ArrayList();
	    ArrayList valli = new ArrayList();
	    

	    String item = "";
	    int count = 0, i;
	    // The resource is read in blocks of four lines: the third is a label and the fourth is
	    // parsed as a mass, and the pairs are joined by position into ElementEntry objects.
	    Scanner sc = new Scanner(getResources().openRawResource(
	            R.raw.ele));
	    while (sc.hasNextLine()) {
	        count++;
	        item = sc.nextLine();

	        switch (count) {
	            case 3:
	                spinli.add(item);
	                break;
	            case 4:
	                valli.add(Double.parseDouble(item));
	                break;
	            default:
	                break;
	        }
	        if (count == 4)
	            count = 0;
	    }

	    for (i = 0; i < valli.size(); i++)
	        vec.add(new ElementEntry((String) spinli.get(i), (Double) valli
	                .get(i)));

	    FormulaParser2 calc = new FormulaParser2();
	    
	    // This input is accepted without parsing.
	    if (input.equalsIgnoreCase("Nicolas Cage"))
	    {
	        getResources().getIdentifier("nick",
	                "raw",
	                getPackageName());
	        valid = true;
	    }
	    else
	    {
	        // A result of 0 is turned into an exception so it shows the same error toast as a
	        // failed calculation, and num() then returns false.
	        try {
	            if (calc.calculate(vec, input) == 0)
	                throw new Exception();
	            valid = true;
	        } catch (Exception ioe) {
	            Toast.makeText(getApplicationContext(),
	            		FittingToolHelp.errorInInput[LayoutHelper.languageIndex],
	                    Toast.LENGTH_LONG).show();
	        }
	    }
	   
	    return valid;
	}

	private static String percentages(String input) {
		
		double compMass = Calc(input);
		PeriodicTable table = new PeriodicTable();
		PeriodicTable t;
		String percent;
		int x;
		double y;
		
		t = FormulaParser.parseFormula(input);
		
		percent = input + " Mass Percentages:";
		for (int i = 1; i < table.elements.length; i++) {
		    // Only elements present in the counts are listed, and compMass is nonzero because
		    // myClickHandler calls this only after Calc returns nonzero; count 2, mass 1.008 and
		    // total 18.02 give about 1118.76, rounded to 1119, shown as 11.19%.
		    if (t.elements[i].count != 0) {
		        y = ((t.elements[i].count * table.elements[i].mass * 100) / compMass);
		        x = (int) (y * 100);
		        y = (y * 100 - x >= 0.5) ? ++x : x;
		        percent += "\n" + t.elements[i].symbol + " -- " + (y / 100) + "%";
		    }
		}
		return percent;
	}

	public void myClickHandler(View target) {
		String input = inputField.getText().toString().replace(" ", "");

		switch (target.getId()) {
		    case R.id.Button01: {
		    	// num() checks the untrimmed field text and shows its own error toast, so false
		    	// only clears the output; spaces are removed only from the copy given to Calc and
		    	// percentages.
		    	if (num()) {
			            if (inputField.getText().length() == 0) {
			        		Toast.makeText(this, "Please enter a valid molecular formula", Toast.LENGTH_SHORT).show();
			            	
			            }
			            else if (Calc(input) != 0) {
		
		                    outputField.setText(input + ": " + Calc(input) + " g/mol" + "\n\n" + percentages(input));

		                    InputMethodManager keyboard = (InputMethodManager)
		                            getSystemService(Context.INPUT_METHOD_SERVICE);
		                    keyboard.hideSoftInputFromWindow(inputField.getWindowToken(),0);
		
			            } else {
			        		Toast.makeText(this, "Please enter a valid molecular formula", Toast.LENGTH_SHORT).show();
			            }
			        } else {
			            outputField.setText("");
		            }
		    }
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.mainmolecular);
	    // myClickHandler reads both fields, so they must be bound here before any click.
	    inputField = (EditText) findViewById(R.id.autocomplete_element);
	    outputField = (EditText) findViewById(R.id.Output);
	}
}
