/*
 * Solves and displays one triangle screen, keeping the triangle as fields: angles in degrees,
 * sides, a second set of angles and sides, and mode flags. onStart reads these fields from the
 * activity's private preferences, and onStop writes them back. Display methods turn the stored
 * degrees into the chosen unit (degree, radian, grad or degrees/minutes/seconds), format numbers
 * to the chosen decimal places and write them into the EditText fields. The menu dialogs change
 * the unit or the decimal places, and then redraw through solveSecondTriangle or
 * solveAnglesAndArea, depending on secondTriangleMode. onCreate attaches a watcher to each input
 * field and click listeners to the Calculate and Clear buttons.
 */
package com.weldazo.trig_calc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrivia.R;

import java.text.DecimalFormat;

public class Trig_CalcActivity extends Activity {

	/**
	 * The secondAngle and secondSide values are what solveSecondTriangle shows and uses for area
	 * when secondTriangleMode is set.
	 */
	double angleA, angleB, angleC, secondAngleA, secondAngleB, secondAngleC;	// Angle in degrees
	double workingAngleA, workingAngleB, workingAngleC;		// Angle in degrees, radian, grad, or degree minutes and seconds
	/**
	 * The savedSide copies are taken from sideA..sideC in onStart. solveSecondTriangle falls back
	 * to them for any second side that is zero.
	 */
	double sideA,sideB,sideC, secondSideA, secondSideB, secondSideC, height, area, heightSecond, areaSecond, savedSideA, savedSideB, savedSideC;	// Sides of triangle
	/**
	 * Degree, minute and second parts are filled by updateAngleFields; the C parts are also set by
	 * updateRightAngleC and onStart in right-angle mode.
	 */
	int angleADegrees, angleAMinutes, angleASeconds, angleBDegrees, angleBMinutes, angleBSeconds, angleCDegrees, angleCMinutes, angleCSeconds;
	/**
	 * When inputMode is 2, updateAngleFields takes C from workingAngleC, and solveAnglesAndArea
	 * shows angles but returns before it writes sides, area or height.
	 */
	int digits = 2, angleUnits, inputMode;			// digits: decimal places option, angleUnits: 0 degree, 1 radian, 2 grad, 3 degrees / minutes / seconds
	/**
	 * rightAngle, solved, complete, twoTriangles, secondTriangleMode and grey90Enabled are saved
	 * and restored through preferences; hapticEnabled is read from system settings in onStart.
	 */
	boolean hapticEnabled, rightAngle, solved, complete, twoTriangles, secondTriangleMode, unusedFlag, grey90Enabled;	
	/**
	 * Holds the last string from formatValue. If digits is outside 0..10, formatValue returns this
	 * previous string unchanged, or null before any successful format.
	 */
	String lastFormatted;
	final double halfPi = 1.570796326794897;
	final double gradRightAngle = 100;
	/**
	 * piOverTwoLabel is passed through Html.fromHtml, so it is drawn as markup in the angle C
	 * field in radian mode.
	 */
	final String piOverTwoLabel = "&#960;/<small>2</small>", delta1Label = "&#160;&#916; &#185;", delta2Label = "&#160;&#916; &#178;";
	final int noValue = -1, colorBlack = Color.BLACK, colorGreen = Color.GREEN, colorGrey = -6184543, colorAccent = -8335232;
	/**
	 * Vibrator patterns in milliseconds: the first entry is the delay before vibrating and the
	 * second is how long it vibrates.
	 */
	long[] shortBuzzPattern = { 0, 25 }, longBuzzPattern = { 0, 440 };	// Vibration time


	//************** Round double to 10 decimal places *********************
	static double roundTenDecimals ( double d ) {
		// Example: 1.23456789012345 times 1e10 is 12345678901.2345, which rounds to 12345678901,
		// giving 1.2345678901. When |d| is above about 9.2e8, the product passes the long range
		// and Math.round clamps it.
		return Math.round (d * 10000000000.0 ) / 10000000000.0; 
	}


	//******** Arcsin in degrees with rounding ****************************************
	static double asinDegrees (double d) {
		// An input within 1e-9 of 1 is snapped to exactly 1, so asin returns exactly a quarter
		// turn. Without this, a value just above 1 from floating error would give NaN. Inputs near
		// -1 are not snapped.
		double value = Math.asin( (Math.abs(1 -d) < 1e-9) ? 1 : d );
		value = Math.toDegrees (value);
		// When the fractional part is within 9e-9 of the next integer, the value is rounded up,
		// for example 29.999999999 becomes 30. Negative results have a negative fraction after the
		// long cast, so they are never rounded here.
		if ((1 - (value - (long) value)) < 9e-9)
			value = Math.round(value);
		return value;
	}


	//************ Number format according to dialog option *****************
	private String formatValue ( double value ) {
		// Exactly one branch matches for digits 0..10. Each '#' is an optional decimal place, so
		// trailing zeros are dropped: with digits 2, 3.456 gives "3.46" and 5.0 gives "5". The
		// decimal separator follows the default locale.
		if (digits == 0) {
			DecimalFormat form = new DecimalFormat ("#");
			lastFormatted = form.format(value);
		}
		if (digits == 1) {
			DecimalFormat form = new DecimalFormat ("#.#");
			lastFormatted = form.format(value);
		}
		if (digits == 2) {
			DecimalFormat form = new DecimalFormat ("#.##");
			lastFormatted = form.format(value);
		}
		if (digits == 3) {
			DecimalFormat form = new DecimalFormat ("#.###");
			lastFormatted = form.format(value);
		}
		if (digits == 4) {
			DecimalFormat form = new DecimalFormat ("#.####");
			lastFormatted = form.format(value);
		}
		if (digits == 5) {
			DecimalFormat form = new DecimalFormat ("#.#####");
			lastFormatted = form.format(value);
		}
		if (digits == 6) {
			DecimalFormat form = new DecimalFormat ("#.######");
			lastFormatted = form.format(value);
		}
		if (digits == 7) {
			DecimalFormat form = new DecimalFormat ("#.#######");
			lastFormatted = form.format(value);
		}
		if (digits == 8) {
			DecimalFormat form = new DecimalFormat ("#.########");
			lastFormatted = form.format(value);
		}
		if (digits == 9) {
			DecimalFormat form = new DecimalFormat ("#.#########");
			lastFormatted = form.format(value);
		}
		if (digits == 10) {
			DecimalFormat form = new DecimalFormat ("#.##########");
			lastFormatted = form.format(value);
		}
		return lastFormatted;
	}


	//**************** Updates input fields from previous input *******************
	private void updateAngleFields() {
		// Works from the stored degree values and splits each into whole degrees, whole minutes
		// and rounded seconds.
		double valueA = angleA, valueB = angleB, valueC = angleC;

		if (inputMode == 2)
			valueC = workingAngleC;

		// Example: 30.5125 gives 30 degrees. The fraction 0.5125 times 60 is 30.75, so minutes are
		// 30, and the seconds are round(0.75 * 60) = 45.
		angleADegrees = (int)valueA;
		angleAMinutes = (int)(60*(valueA-angleADegrees));
		angleASeconds = (int)Math.round(60*(60*(valueA-angleADegrees)-angleAMinutes));

		angleBDegrees = (int)valueB;
		angleBMinutes = (int)(60*(valueB-angleBDegrees));
		angleBSeconds = (int)Math.round(60*(60*(valueB-angleBDegrees)-angleBMinutes));

		angleCDegrees = (int)valueC;
		angleCMinutes = (int)(60*(valueC-angleCDegrees));
		angleCSeconds = (int)Math.round(60*(60*(valueC-angleCDegrees)-angleCMinutes));


		//************ Check for seconds of 60 **************************************
		if (angleASeconds == 60) {
			angleAMinutes += 1;
			angleASeconds = 0;
		}
		if (angleBSeconds == 60) {
			angleBMinutes += 1;
			angleBSeconds = 0;
		}
		if (angleCSeconds == 60) {
			angleCMinutes += 1;
			angleCSeconds = 0;
		}

		final EditText editAngleAdegree = (EditText)findViewById(R.id.editAngleAdegree), editAngleAmin = (EditText)findViewById(R.id.editAngleAmin), editAngleAsec = (EditText)findViewById(R.id.editAngleAsec), editAngleBdegree = (EditText)findViewById(R.id.editAngleBdegree), editAngleBmin= (EditText)findViewById(R.id.editAngleBmin), editAngleBsec= (EditText)findViewById(R.id.editAngleBsec), editAngleCdegree = (EditText)findViewById(R.id.editAngleCdegree), editAngleCmin = (EditText)findViewById(R.id.editAngleCmin), editAngleCsec = (EditText)findViewById(R.id.editAngleCsec);


		// This branch is taken only when inputMode is 2; it writes all nine DMS fields but no
		// sides.
		if ((inputMode == 2 || inputMode == 0) && inputMode == 2) {		// Convert angles to DMS
			editAngleAdegree.setText (Integer.toString(angleADegrees));
			editAngleAmin.setText (Integer.toString(angleAMinutes));
			editAngleAsec.setText (Integer.toString(angleASeconds));
			editAngleBdegree.setText (Integer.toString(angleBDegrees));
			editAngleBmin.setText (Integer.toString(angleBMinutes));
			editAngleBsec.setText (Integer.toString(angleBSeconds));
			editAngleCdegree.setText (Integer.toString(angleCDegrees));
			editAngleCmin.setText (Integer.toString(angleCMinutes));	
			editAngleCsec.setText (Integer.toString(angleCSeconds));	

		}

		else if (complete) {
			// A completed triangle gets all DMS fields plus the three side fields.
			editAngleAdegree.setText (Integer.toString(angleADegrees));
			editAngleAmin.setText (Integer.toString(angleAMinutes));
			editAngleAsec.setText (Integer.toString(angleASeconds));
			editAngleBdegree.setText (Integer.toString(angleBDegrees));
			editAngleBmin.setText (Integer.toString(angleBMinutes));
			editAngleBsec.setText (Integer.toString(angleBSeconds));
			editAngleCdegree.setText (Integer.toString(angleCDegrees));
			editAngleCmin.setText (Integer.toString(angleCMinutes));	
			editAngleCsec.setText (Integer.toString(angleCSeconds));	

			// The variable names do not follow field order: se3 is side A, se1 is side B and se2
			// is side C.
			final EditText se1 = (EditText)findViewById(R.id.editSideB), se2 = (EditText)findViewById(R.id.editSideC), se3 = (EditText)findViewById(R.id.editSideA);
			se3.setText (formatValue(sideA));
			se1.setText (formatValue(sideB));
			se2.setText (formatValue(sideC));
		}

		else {
			// For unsolved input, only B and C parts that are zero are blanked, so empty inputs
			// are not filled with 0. The A fields are not touched here.
			if (angleBDegrees == 0) 
				editAngleBdegree.setText ("");
			if (angleBMinutes == 0) 
				editAngleBmin.setText ("");
			if (angleBSeconds == 0) 
				editAngleBsec.setText ("");

			// In right-angle mode the C fields keep the fixed right angle, so they are not
			// blanked.
			if (!rightAngle) {
				if (angleCDegrees == 0) 
					editAngleCdegree.setText ("");
				if (angleCMinutes == 0) 
					editAngleCmin.setText ("");
				if (angleCSeconds == 0) 
					editAngleCsec.setText ("");
			}
		}		
	}



	//******************* Updates right angle to new unit or typed value ***************************
	final void updateRightAngleC() {
		// This runs only in right-angle mode before the triangle is solved. It sets workingAngleC
		// to a right angle in the current unit: 90 degrees, halfPi radians, 100 grad, or 90°0'0"
		// in DMS mode.
		if (rightAngle && !solved) {	
			final TextView ec = (TextView)findViewById(R.id.editAngleC), ec1 = (TextView)findViewById(R.id.editAngleCdegree);

			if (angleUnits == 0) workingAngleC = 90;
			if (angleUnits == 1) workingAngleC = halfPi;
			if (angleUnits == 2) workingAngleC = gradRightAngle;
			
			if (angleUnits == 3) {
				angleCDegrees = 90;
				angleCMinutes = angleCSeconds = 0;
				workingAngleC = 90;
			}

			// In radian mode the field shows the pi/2 label instead of 1.57. Other units show the
			// value cast to int, so 90 or 100.
			if (angleUnits ==1) ec.setText(Html.fromHtml(piOverTwoLabel));
			else ec.setText(""+(int)workingAngleC);
			ec1.setText(""+angleCDegrees);
		}
	}



	//*************************** Converts angles from degrees to other units ************************
	final void convertAngles () {
		// The working angles are converted in place and must hold degrees on entry; a second call
		// would convert them again. Example: in grad mode, 90 * 200 / 180 gives 100.
		if (angleUnits == 1) {
			workingAngleA = Math.toRadians(workingAngleA);
			workingAngleB = Math.toRadians(workingAngleB);
			workingAngleC = Math.toRadians(workingAngleC);
		}
		if (angleUnits == 2) {
			workingAngleA = workingAngleA*200/180;
			workingAngleB = workingAngleB*200/180;
			workingAngleC = workingAngleC*200/180;
		}
		// In DMS mode the working angles stay in degrees, and updateAngleFields writes the DMS
		// fields from angleA..angleC.
		if (angleUnits == 3)				// In DMS mode enter into DMS inputs				
			updateAngleFields();			
	}



	//*********************** Solves angles and area and updates output fields ***************************
	final void solveAnglesAndArea () {

		final EditText sd1 = (EditText)findViewById(R.id.editSideA), sd2 = (EditText)findViewById(R.id.editSideB), sd3 = (EditText)findViewById(R.id.editSideC), va1 = (EditText)findViewById(R.id.editAngleA), va2 = (EditText)findViewById(R.id.editAngleB), va3 = (EditText)findViewById(R.id.editAngleC);

		// Results are shown when the triangle is complete or when inputMode is 2. The stored
		// degree angles are converted into local copies, so the fields themselves keep degrees.
		if (complete || inputMode == 2) {
			double valueA = angleA, valueB = angleB, valueC = angleC;

			if (angleUnits == 1) {								// Convert to radians
				valueA = Math.toRadians(angleA);
				valueB = Math.toRadians(angleB);
				valueC = Math.toRadians(angleC);
			}
			if (angleUnits == 2) {								// Convert to grad
				// The product is rounded before dividing by 180 to drop tiny binary error.
				// Example: 45 degrees gives 9000 / 180 = 50 grad.
				valueA = roundTenDecimals(angleA*200)/180;
				valueB = roundTenDecimals(angleB*200)/180;
				valueC = roundTenDecimals(angleC*200)/180;
			}
			
			if (angleUnits == 3) {
				// updateAngleFields writes the DMS fields, and also the sides when complete and
				// inputMode is not 2. This path does not return early, so area and height are
				// still computed below.
				updateAngleFields();
			}

			else {		// Display all angles in the chosen unit
				va1.setText (formatValue (valueA));
				va2.setText (formatValue (valueB));

				if (rightAngle && angleUnits == 1) va3.setText (Html.fromHtml("&#960;/<small>2</small>")); 
				else va3.setText (formatValue (valueC));
				
				// With inputMode 2, only the angles are refreshed, and the side, area and height
				// fields keep their current text.
				if (inputMode == 2) return;			
				
				sd1.setText (formatValue (sideA));
				sd2.setText (formatValue (sideB));
				sd3.setText (formatValue (sideC));
			}



			final TextView ar = (TextView)findViewById(R.id.textArea), hi = (TextView)findViewById(R.id.textHeight);

			// While sideA is zero, area and height are neither computed nor shown.
			if (sideA != 0) {
				// Heron's formula uses s as the half-perimeter. For sides 3, 4 and 5, s is 6 and
				// the area is sqrt(6*3*2*1) = 6.
				area = 0.5*(sideA+sideB+sideC);											// Area using Heron's formula
				area = Math.sqrt(area*(area-sideA)*(area-sideB)*(area-sideC));

				// The height is sideA in right-angle mode; otherwise it is 2 * area / sideC. With
				// sides 3-4-5 and c = 5, that gives 2 * 6 / 5 = 2.4.
				if (rightAngle)
					height = sideA;
				else 
					height = 2*(area/sideC);
				ar.setText (formatValue (area));
				hi.setText (formatValue (height));
			}
		}


		else {
			// For an unsolved triangle, any angle field whose working value is zero is blanked.
			// Angle C is kept in right-angle mode, and DMS mode then blanks the zero parts through
			// updateAngleFields.
			if (workingAngleA == 0) 
				va1.setText ("");
			if (workingAngleB == 0) 
				va2.setText ("");
			if (!rightAngle) {
				if (workingAngleC == 0) 
					va3.setText ("");
			}
			if (angleUnits == 3) 
				updateAngleFields();
		}
	}



	//********************  Solve second triangle and update output fields *********************
	final void solveSecondTriangle () {

		// Shows the second triangle's values in the same fields the first triangle uses, replacing
		// whatever they held.
		final EditText sd1 = (EditText)findViewById(R.id.editSideA), sd2 = (EditText)findViewById(R.id.editSideB), sd3 = (EditText)findViewById(R.id.editSideC), va1 = (EditText)findViewById(R.id.editAngleA), va2 = (EditText)findViewById(R.id.editAngleB), va3 = (EditText)findViewById(R.id.editAngleC);
		final TextView ar = (TextView)findViewById(R.id.textArea), hi = (TextView)findViewById(R.id.textHeight);

		if (angleUnits == 3) {
			// Same DMS split as updateAngleFields, applied to the second triangle's angles, with
			// 60 seconds carried into the minutes.
			int angleADegrees2, angleAMinutes2, 
			angleASeconds2, angleBDegrees2, angleBMinutes2, angleBSeconds2, angleCDegrees2, angleCMinutes2, angleCSeconds2;
			double valueA = secondAngleA, valueB = secondAngleB, valueC = secondAngleC;

			angleADegrees2 = (int)valueA;
			angleAMinutes2 = (int)(60*(valueA-angleADegrees2));
			angleASeconds2 = (int)Math.round(60*(60*(valueA-angleADegrees2)-angleAMinutes2));

			angleBDegrees2 = (int)valueB;
			angleBMinutes2 = (int)(60*(valueB-angleBDegrees2));
			angleBSeconds2 = (int)Math.round(60*(60*(valueB-angleBDegrees2)-angleBMinutes2));

			angleCDegrees2 = (int)valueC;
			angleCMinutes2 = (int)(60*(valueC-angleCDegrees2));
			angleCSeconds2 = (int)Math.round(60*(60*(valueC-angleCDegrees2)-angleCMinutes2));

			if (angleASeconds2 == 60) {
				angleAMinutes2 += 1;
				angleASeconds2 = 0;
			}
			if (angleBSeconds2 == 60) {
				angleBMinutes2 += 1;
				angleBSeconds2 = 0;
			}
			if (angleCSeconds2 == 60) {
				angleCMinutes2 += 1;
				angleCSeconds2 = 0;
			}

			final EditText x1 = (EditText)findViewById(R.id.editAngleAdegree), x2 = (EditText)findViewById(R.id.editAngleAmin), x3 = (EditText)findViewById(R.id.editAngleAsec), x4 = (EditText)findViewById(R.id.editAngleBdegree), x5 = (EditText)findViewById(R.id.editAngleBmin), x6 = (EditText)findViewById(R.id.editAngleBsec), x7 = (EditText)findViewById(R.id.editAngleCdegree), x8 = (EditText)findViewById(R.id.editAngleCmin), x9 = (EditText)findViewById(R.id.editAngleCsec);

			x1.setText (Integer.toString(angleADegrees2));
			x2.setText (Integer.toString(angleAMinutes2));
			x3.setText (Integer.toString(angleASeconds2));
			x4.setText (Integer.toString(angleBDegrees2));
			x5.setText (Integer.toString(angleBMinutes2));
			x6.setText (Integer.toString(angleBSeconds2));
			x7.setText (Integer.toString(angleCDegrees2));
			x8.setText (Integer.toString(angleCMinutes2));	
			x9.setText (Integer.toString(angleCSeconds2));	


			// In DMS mode the side fields are written here too, because only the angles differ
			// between the two branches.
			final EditText se1 = (EditText)findViewById(R.id.editSideB), se2 = (EditText)findViewById(R.id.editSideC), se3 = (EditText)findViewById(R.id.editSideA);
			se3.setText (formatValue(secondSideA));
			se1.setText (formatValue(secondSideB));
			se2.setText (formatValue(secondSideC));
		}


		else {
			// The grad conversion here is a plain multiplication, without the roundTenDecimals
			// step used in solveAnglesAndArea.
			double valueA = secondAngleA, valueB = secondAngleB, valueC = secondAngleC;

			if (angleUnits == 1) {
				valueA = Math.toRadians(secondAngleA);
				valueB = Math.toRadians(secondAngleB);
				valueC = Math.toRadians(secondAngleC);
			}

			if (angleUnits == 2) {
				valueA = secondAngleA*200/180;
				valueB = secondAngleB*200/180;
				valueC = secondAngleC*200/180;
			}

			sd1.setText (formatValue (secondSideA));
			sd2.setText (formatValue (secondSideB));
			sd3.setText (formatValue (secondSideC));

			va1.setText (formatValue (valueA));
			va2.setText (formatValue (valueB));
			// In right-angle mode the C field keeps its fixed right-angle text.
			if (!rightAngle) { 
				va3.setText (formatValue (valueC));
			}
		}


		// The area is always recomputed here with Heron's formula, unlike solveAnglesAndArea,
		// which skips it when sideA is zero.
		double sda, sdb, sdc, s;							// Semiperimeter second triangle 

		sda = savedSideA; sdb = savedSideB; 
		sdc = savedSideC;

		// Each zero second side falls back on its own; for example, if secondSideB is 0,
		// savedSideB is used.
		if (secondSideA != 0) sda = secondSideA;
		if (secondSideB != 0) sdb = secondSideB;
		if (secondSideC != 0) sdc = secondSideC;

		s = sda+sdb+sdc;
		s *= 0.5;
		areaSecond = Math.sqrt(s*(s-sda)*(s-sdb)*(s-sdc));

		// Uses the same height rule as the first triangle: sda in right-angle mode, otherwise 2 *
		// area / sdc.
		if (rightAngle)
			heightSecond = sda;
		else
			heightSecond = 2*(areaSecond/sdc);

		ar.setText (formatValue (areaSecond));
		hi.setText (formatValue (heightSecond));
	}




	//************* Updates interface after angle type change ******************
	final void setAngleFieldsVisible() {

		// DMS mode hides the three single-value angle fields and shows nine DMS inputs with their
		// labels. Every other unit does the reverse. GONE also removes the hidden views from the
		// layout space.
		final EditText ediA = (EditText)findViewById(R.id.editAngleA), ediB = (EditText)findViewById(R.id.editAngleB), ediC = (EditText)findViewById(R.id.editAngleC);
		final EditText aDeg = (EditText)findViewById(R.id.editAngleAdegree), aMin = (EditText)findViewById(R.id.editAngleAmin), aSec = (EditText)findViewById(R.id.editAngleAsec);
		final TextView aDegLabel = (TextView)findViewById(R.id.AngleAdegreeLabel), aMinLabel = (TextView)findViewById(R.id.AngleAminLabel), aSecLabel = (TextView)findViewById(R.id.AngleAsecLabel);
		final EditText bDeg = (EditText)findViewById(R.id.editAngleBdegree), bMin = (EditText)findViewById(R.id.editAngleBmin), bSec = (EditText)findViewById(R.id.editAngleBsec);
		final TextView bDegLabel = (TextView)findViewById(R.id.AngleBdegreeLabel), bMinLabel = (TextView)findViewById(R.id.AngleBminLabel), bSecLabel = (TextView)findViewById(R.id.AngleBsecLabel);
		final EditText cDeg = (EditText)findViewById(R.id.editAngleCdegree), cMin = (EditText)findViewById(R.id.editAngleCmin), cSec = (EditText)findViewById(R.id.editAngleCsec);
		final TextView cDegLabel = (TextView)findViewById(R.id.AngleCdegreeLabel), cMinLabel = (TextView)findViewById(R.id.AngleCminLabel), cSecLabel = (TextView)findViewById(R.id.AngleCsecLabel);

		if (angleUnits == 3) {
			ediA.setVisibility(View.GONE);
			ediB.setVisibility(View.GONE);
			ediC.setVisibility(View.GONE);

			aDeg.setVisibility(View.VISIBLE);
			aMin.setVisibility(View.VISIBLE);
			aSec.setVisibility(View.VISIBLE);
			aDegLabel.setVisibility(View.VISIBLE);
			aMinLabel.setVisibility(View.VISIBLE);
			aSecLabel.setVisibility(View.VISIBLE);

			bDeg.setVisibility(View.VISIBLE);
			bMin.setVisibility(View.VISIBLE);
			bSec.setVisibility(View.VISIBLE);
			bDegLabel.setVisibility(View.VISIBLE);
			bMinLabel.setVisibility(View.VISIBLE);
			bSecLabel.setVisibility(View.VISIBLE);				

			cDeg.setVisibility(View.VISIBLE);
			cMin.setVisibility(View.VISIBLE);
			cSec.setVisibility(View.VISIBLE);
			cDegLabel.setVisibility(View.VISIBLE);
			cMinLabel.setVisibility(View.VISIBLE);
			cSecLabel.setVisibility(View.VISIBLE);
		}
		else {
			ediA.setVisibility(View.VISIBLE);
			ediB.setVisibility(View.VISIBLE);
			ediC.setVisibility(View.VISIBLE);

			aDeg.setVisibility(View.GONE);
			aMin.setVisibility(View.GONE);
			aSec.setVisibility(View.GONE);
			aDegLabel.setVisibility(View.GONE);
			aMinLabel.setVisibility(View.GONE);
			aSecLabel.setVisibility(View.GONE);

			bDeg.setVisibility(View.GONE);
			bMin.setVisibility(View.GONE);
			bSec.setVisibility(View.GONE);
			bDegLabel.setVisibility(View.GONE);
			bMinLabel.setVisibility(View.GONE);
			bSecLabel.setVisibility(View.GONE);

			cDeg.setVisibility(View.GONE);
			cMin.setVisibility(View.GONE);
			cSec.setVisibility(View.GONE);
			cDegLabel.setVisibility(View.GONE);
			cMinLabel.setVisibility(View.GONE);
			cSecLabel.setVisibility(View.GONE);				
		}	
	}


	//************************** Called when activity is first created **********************
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView; Android rejects window feature
		// requests after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);		// Remove title
		super.onCreate(savedInstanceState);
		setContentView (R.layout.maintriangle);

		final EditText se1 = (EditText)findViewById(R.id.editSideA), se2 = (EditText)findViewById(R.id.editSideB), se3 = (EditText)findViewById(R.id.editSideC), va1 = (EditText)findViewById(R.id.editAngleA), va2 = (EditText)findViewById(R.id.editAngleB), va3 = (EditText)findViewById(R.id.editAngleC);
		final TextView ar = (TextView)findViewById(R.id.textArea),hi = (TextView)findViewById(R.id.textHeight);
		final Button solveButton = (Button)findViewById(R.id.buttonSolve), clearButton = (Button)findViewById(R.id.buttonClear);
		final EditText aDeg = (EditText)findViewById(R.id.editAngleAdegree), aMin = (EditText)findViewById(R.id.editAngleAmin), aSec = (EditText)findViewById(R.id.editAngleAsec), bDeg = (EditText)findViewById(R.id.editAngleBdegree), bMin = (EditText)findViewById(R.id.editAngleBmin), bSec = (EditText)findViewById(R.id.editAngleBsec), cDeg = (EditText)findViewById(R.id.editAngleCdegree), cMin = (EditText)findViewById(R.id.editAngleCmin), cSec = (EditText)findViewById(R.id.editAngleCsec);

		// The one Vibrator instance is shared by both button listeners.
		final Vibrator buzz = (Vibrator) getSystemService(VIBRATOR_SERVICE);	// Haptic system vibrator object


		// The field watchers keep the entered values; the Calculate listener solves the triangle.
		se1.addTextChangedListener(new SideAWatcher(this, se1));
		// Each input field gets its own watcher, built with this activity and that field, so the
		// watchers can read and write the activity's fields.
		se2.addTextChangedListener(new SideBWatcher(this, se2));
		se3.addTextChangedListener(new SideCWatcher(this, se3));
		va1.addTextChangedListener(new AngleAWatcher(this, va1));
		va2.addTextChangedListener(new AngleBWatcher(this, va2));
		va3.addTextChangedListener(new AngleCWatcher(this, va3));
		aDeg.addTextChangedListener(new DegreesWatcher(this, aDeg));
		aMin.addTextChangedListener(new MinutesWatcher(this, aMin));
		aSec.addTextChangedListener(new IntegerFieldWatcher(this, aSec));
		bDeg.addTextChangedListener(new FirstInputWatcher(this, bDeg));
		bMin.addTextChangedListener(new SecondInputWatcher(this, bMin));
		bSec.addTextChangedListener(new ThirdInputWatcher(this, bSec));
		cDeg.addTextChangedListener(new FourthInputWatcher(this, cDeg));
		cMin.addTextChangedListener(new FifthInputWatcher(this, cMin));
		cSec.addTextChangedListener(new SixthInputWatcher(this, cSec));

		// The Clear listener gets the activity, the vibrator and the views it resets. This
		// argument order must match its constructor, and va3 comes after the B DMS fields.
		clearButton.setOnClickListener(new ResetClickListener(this, buzz, se1, se2, se3, va1, va2, ar, hi,
				aDeg, aMin, aSec, bDeg, bMin, bSec, va3, cDeg, cMin, cSec));
		solveButton.setOnClickListener(new CalculateClickListener(this, buzz));
	}									// End of main triangle onCreate



	//*************** One time creation of option menu ************************************
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu comes from R.menu.menutriangle; returning true makes it show.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menutriangle, menu);
		return true;
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
	}




	//*********************   Decimal digits dialog listener **********************************
	class ModeDialogListener implements DialogInterface.OnClickListener {
		/**
		 * which is the index of the tapped item, from 0 to 5 in a six-item list, and it is used
		 * directly as the number of decimal places. The open triangle is then redrawn with the new
		 * format.
		 */
		public void onClick(DialogInterface dialog, int which) {
			digits = which;
			dialog.dismiss();

			if (secondTriangleMode)							// Update calculation
				solveSecondTriangle();
			else solveAnglesAndArea();

		}
	}


	//****************** Cancel specified dialog listener *****************************
	class CancelDialogListener implements DialogInterface.OnClickListener {
		/**
		 * Dismisses without changing digits.
		 */
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	//************* Sets angle measurement units *****************************************
	class ConfigDialogListener implements DialogInterface.OnClickListener {
		/**
		 * which is 0..3 in the list order degree, radian, grad, DMS, matching the angleUnits
		 * codes. Visibility is switched first, then the right-angle C is reset for the new unit,
		 * and then the values are redrawn.
		 */
		public void onClick(DialogInterface dialog, int which) {
			angleUnits = which;
			setAngleFieldsVisible();
			dialog.dismiss();

			updateRightAngleC();		// When in right angle mode

			if (secondTriangleMode) {
				// The DMS fields are refreshed from the first triangle first; in DMS mode,
				// solveSecondTriangle then overwrites them with the second triangle's values.
				updateAngleFields();

				solveSecondTriangle();
			}
			else solveAnglesAndArea();
		}
	}


	//******************* Dismiss dialog listener *****************************
	class DismissDialogListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}


	//**************** User selected from main menu **************************
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Dispatches on the menu item id; unknown ids go to the superclass.
		switch (item.getItemId()) {
		case R.id.precision: 								// Digit options select dialog
			// Six choices, so the dialog can set digits to 0..5 even though formatValue handles up
			// to 10. The current digits value is preselected.
			CharSequence[] item1 = {
					getString(R.string.num0),			
					getString(R.string.num1),			
					getString(R.string.num2),			
					getString(R.string.num3),			
					getString(R.string.num4),			
					getString(R.string.num5)		
			};


			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle (R.string.digitsZero);
			builder.setSingleChoiceItems(item1, digits, new ModeDialogListener());
			builder.setNegativeButton (R.string.cancel, new CancelDialogListener());		
			builder.show();
			return true;

		case R.id.angleUnits: 							// Angle mode dialog
			final String deg = getString(R.string.degree), radian = getString(R.string.radian), grad = getString(R.string.grad), degMin = getString(R.string.degreeM);
			// This item order has to stay in step with the angleUnits codes 0..3 that
			// formatValue's callers and setAngleFieldsVisible test.
			final CharSequence[] items = {
					deg,
					radian,
					grad,
					degMin
			};

			android.app.AlertDialog.Builder builder5 = new AlertDialog.Builder(this);
			builder5.setTitle(R.string.menu_angleUnits);
			// setCancelable(true) lets back or an outside tap close the dialog without changing
			// the unit.
			builder5.setCancelable(true);
			builder5.setSingleChoiceItems(items, angleUnits, new ConfigDialogListener());
			builder5.setNegativeButton(R.string.cancel, new DismissDialogListener());
			AlertDialog dialogF = builder5.create();
			dialogF.show();

			return true;

		case R.id.Help:									// About dialog	
			AlertDialog.Builder builderA = new AlertDialog.Builder(this);
			builderA.setTitle (R.string.app_name);
			builderA.setIcon (R.drawable.icon);
			builderA.setMessage (R.string.help);
			// A null listener is enough, because an AlertDialog button dismisses the dialog by
			// itself.
			builderA.setNeutralButton("OK", null);
			builderA.create().show();

			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}



	// ***************** Android life cycle methods for saving activity state to preferences and restoring state upon resumption ********************************

	@Override
	protected void onPause() {

		// Only delegates; state is written in onStop and read back in onStart.
		super.onPause();
	}


	@Override
	public void onResume() {
		super.onResume();

	}


	@Override
	protected void onStart() {				// Restore this activity from preferences
		super.onStart();

		// Each key read here must match a key written in onStop. Doubles are stored as strings,
		// and Double.toString followed by Double.parseDouble restores the same value.
		SharedPreferences settings = getPreferences(MODE_PRIVATE);		// Restore activity state

		// The defaults give a first start two decimal places, degree units and an empty triangle.
		digits = settings.getInt("digit", 2);			// Decimal digits
		angleUnits = settings.getInt("angleUnits", 0);		// Type of angle unit   0: degree 1: radian 2: grad 3: degrees / minutes / seconds
		angleA = Double.parseDouble(settings.getString("angleA", "0"));
		angleB = Double.parseDouble(settings.getString("angleB", "0"));
		angleC = Double.parseDouble(settings.getString("angleC", "0"));
		sideA = Double.parseDouble(settings.getString("sideA", "0"));
		sideB = Double.parseDouble(settings.getString("sideB", "0"));
		sideC = Double.parseDouble(settings.getString("sideC", "0"));
		complete = settings.getBoolean("done", false);			// Status triangle solver is complete
		rightAngle = settings.getBoolean("right", false);		//     "        right angle check button is checked
		solved = settings.getBoolean("solve", false);		// 	   "		calculate button clicked
		twoTriangles = settings.getBoolean("triTwo", false);		//     "		second triangle mode button is chosen
		secondTriangleMode = settings.getBoolean("triButton", false); //     "		second button is clicked
		grey90Enabled = settings.getBoolean("grey90", false);

		secondAngleA = Double.parseDouble(settings.getString("angleA2", "0"));		// These bring up second triangle
		secondAngleB = Double.parseDouble(settings.getString("angleB2", "0"));
		secondAngleC = Double.parseDouble(settings.getString("angleC2", "0"));
		secondSideA = Double.parseDouble(settings.getString("sideA2", "0"));
		secondSideB = Double.parseDouble(settings.getString("sideB2", "0"));
		secondSideC = Double.parseDouble(settings.getString("sideC2", "0"));


		// The field layout and right-angle C are set before the stored values are drawn.
		setAngleFieldsVisible();
		updateRightAngleC();

		// Right-angle mode shows the right-triangle image, fixes angle C, and disables the C
		// inputs so the right angle cannot be edited.
		if (rightAngle) {					// In right angle mode
			ImageView imgr = (ImageView)findViewById(R.id.image);
			final EditText va3 = (EditText)findViewById(R.id.editAngleC), x7 = (EditText)findViewById(R.id.editAngleCdegree), x8 = (EditText)findViewById(R.id.editAngleCmin), x9 = (EditText)findViewById(R.id.editAngleCsec);

			if (rightAngle) {
				imgr.setBackgroundResource(R.drawable.triangle_right);
				if (angleUnits == 0) workingAngleC = 90;
				if (angleUnits == 1) workingAngleC = halfPi;
				if (angleUnits == 2) workingAngleC = gradRightAngle;

				if (angleUnits == 3) {
					angleCDegrees = 90;
				}

				if (angleUnits ==1) 
					va3.setText(Html.fromHtml(piOverTwoLabel));
				else va3.setText(""+(int)(workingAngleC));
				// The DMS C parts are 90, 0 and 0 in every unit, so the DMS fields are right if
				// the user later switches to DMS.
				angleCMinutes = angleCSeconds = 0;

				x7.setText(""+angleCDegrees);
				x8.setText("0");
				x9.setText("0");

				x7.setEnabled (false);
				x8.setEnabled (false);
				x9.setEnabled (false);
				va3.setEnabled(false);	
			}			
			else {
				imgr.setBackgroundResource(R.drawable.triangle_equal);
				workingAngleC = 0;
				angleCDegrees = 0;
				angleCMinutes = 0;
				angleCSeconds = 0;


				va3.setText("");
				va3.setEnabled (true);

				x7.setText("");
				x8.setText("");
				x9.setText("");
				x7.setEnabled (true);
				x8.setEnabled (true);	
				x9.setEnabled (true);
			}
		}

		// The working angles restart from the stored degree values, replacing the right-angle
		// value set above. The saved sides become the fallback sides for solveSecondTriangle.
		workingAngleA = angleA;
		workingAngleB = angleB;
		workingAngleC = angleC;

		savedSideA = sideA;
		savedSideB = sideB;
		savedSideC = sideC;


		// The screen is redrawn in whichever mode was active at save time.
		if (secondTriangleMode)						// Recreate this view
			solveSecondTriangle();
		else 
			solveAnglesAndArea();

		// The system setting is read with a default of 0, so haptics count as enabled only when it
		// is 1.
		hapticEnabled = Settings.System.getInt(getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 1;	// Has user chosen haptic feedback?
	}



	@Override
	protected void onStop() {

		// Saves every field that onStart restores, under the same keys.
		super.onStop();
		SharedPreferences settings = getPreferences(MODE_PRIVATE);		// Save activity state
		SharedPreferences.Editor editor = settings.edit();

		editor.putInt("digit", digits);
		editor.putInt("angleUnits", angleUnits);
		// SharedPreferences has no double type, so doubles go in as strings and are parsed back in
		// onStart.
		editor.putString("angleA", Double.toString(angleA));
		editor.putString("angleB", Double.toString(angleB));
		editor.putString("angleC", Double.toString(angleC));
		editor.putString("sideA", Double.toString(sideA));
		editor.putString("sideB", Double.toString(sideB));
		editor.putString("sideC", Double.toString(sideC));
		editor.putBoolean("done", complete);
		editor.putBoolean("right", rightAngle);
		editor.putBoolean("solve", solved);
		editor.putBoolean("triTwo", twoTriangles);
		editor.putBoolean("triButton", secondTriangleMode);
		editor.putBoolean("grey90", grey90Enabled);

		editor.putString("angleA2", Double.toString(secondAngleA));
		editor.putString("angleB2", Double.toString(secondAngleB));
		editor.putString("angleC2", Double.toString(secondAngleC));
		editor.putString("sideA2", Double.toString(secondSideA));
		editor.putString("sideB2", Double.toString(secondSideB));
		editor.putString("sideC2", Double.toString(secondSideC));

		// commit writes synchronously before onStop returns; its boolean result is not checked.
		editor.commit();
	}
}
