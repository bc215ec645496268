/*
 * Converts a full set of imperial psychrometric values already in the screen's fields into metric,
 * in place, once the layout is inflated. onCreate finds every input and result view and attaches
 * the clear and calculate listeners, both given this activity. It then sets metric unit labels.
 * Only when all twelve value fields hold text does it parse each one, convert it with a fixed
 * factor or the Fahrenheit-to-Celsius formula, round it and write it back. The values then match
 * the labels.
 */
package com.Renrilin.Lite;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garrivia.R;

// Main moist-air calculator activity.
public class airLite extends Activity {
	
	// Activity instance used by button handlers.
	airLite mainActivity;
	
	// Input field references.
	EditText altitudeInput, dryBulbInput, wetBulbInput, humidityInput;
	
	// Output label references.
	TextView barometricPressureView, atmosphericPressureView, humidityRatioView, dewPointView;
	TextView densityView, vaporPressureView, enthalpyView, specificVolumeView;
	
	// Unit label references.
	private TextView altitudeUnitView, barometricPressureUnitView, atmosphericPressureUnitView;
	private TextView dryBulbUnitView, wetBulbUnitView, humidityRatioUnitView, dewPointUnitView;
	private TextView densityUnitView, vaporPressureUnitView, enthalpyUnitView, specificVolumeUnitView;
	
	// Global rounding multiplier for final UI output values.
	int roundingFactor=1000000;
	
	// Wires the layout, loads the metric unit labels and converts any imperial values already present to metric.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivity = this;
        // requestWindowFeature must run before setContentView, or Android throws once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.mainaircalc);

    	// Lookup all controls
    	Button calcButton = (Button) findViewById(R.id.calcButton);	
    	Button clearButton = (Button) findViewById(R.id.clearButton);
    	// findViewById returns null when the id is absent from this layout, and the first use of
    	// that field then throws NullPointerException.
    	altitudeInput = (EditText) findViewById(R.id.altitude);
    	dryBulbInput = (EditText) findViewById(R.id.dryBulbTemp);
    	wetBulbInput = (EditText) findViewById(R.id.wetBulbTemp);
    	humidityInput = (EditText) findViewById(R.id.relativeHumidity);
    	barometricPressureView = (TextView) findViewById(R.id.barometricPressure);
    	atmosphericPressureView = (TextView) findViewById(R.id.atmosphericPressure);    	
    	humidityRatioView = (TextView) findViewById(R.id.humidityRatio);    	
    	dewPointView = (TextView) findViewById(R.id.dewPointTemp);  
    	densityView = (TextView) findViewById(R.id.density);  
    	vaporPressureView = (TextView) findViewById(R.id.vaporPressure);
    	enthalpyView = (TextView) findViewById(R.id.enthalpy);
    	specificVolumeView = (TextView) findViewById(R.id.specificVolume);
    	
    	altitudeUnitView = (TextView) findViewById(R.id.altitudeUnit);
    	barometricPressureUnitView = (TextView) findViewById(R.id.barometricPressureUnit);
    	atmosphericPressureUnitView = (TextView) findViewById(R.id.atmoshericPressureUnit);
    	dryBulbUnitView = (TextView) findViewById(R.id.dryBulbTempUnit);
    	wetBulbUnitView = (TextView) findViewById(R.id.wetBulbTempUnit);
    	humidityRatioUnitView = (TextView) findViewById(R.id.humidityRatioUnit);
    	dewPointUnitView = (TextView) findViewById(R.id.dewPointTempUnit);
    	densityUnitView = (TextView) findViewById(R.id.densityUnit);
    	vaporPressureUnitView = (TextView) findViewById(R.id.vaporPressureUnit);
    	enthalpyUnitView = (TextView) findViewById(R.id.enthalpyUnit);
    	specificVolumeUnitView = (TextView) findViewById(R.id.specificVolumeUnit);

    	// Register Handlers
    	clearButton.setOnClickListener(new ClearFieldsListener(this));
    	// Each listener gets this activity so it can reach the field references filled in above.
    	calcButton.setOnClickListener(new PsychrometricClickListener(this));
    	
    	// Labels are set to metric unconditionally, so the conversion block below is what keeps
    	// shown values consistent with these units.
    	altitudeUnitView.setText("m");
    	barometricPressureUnitView.setText("kPa");
    	atmosphericPressureUnitView.setText("Pa");
    	dryBulbUnitView.setText("\u00B0C");
    	wetBulbUnitView.setText("\u00B0C");
    	// Html.fromHtml turns the sub and sup tags into styled spans instead of showing them as
    	// literal text.
    	humidityRatioUnitView.setText(Html.fromHtml("kg<sub>w</sub>/kg<sub>da</sub>"));
    	dewPointUnitView.setText("\u00B0C");
    	densityUnitView.setText(Html.fromHtml("kg/m<sup>3</sup>"));
    	vaporPressureUnitView.setText("cbar");    	    	
    	enthalpyUnitView.setText("kJ/kg");    	    	
    	specificVolumeUnitView.setText(Html.fromHtml("m<sup>3</sup>/kg"));    	    	    	
    	
    	// Every one of the twelve fields must be non-empty; if even one is empty, nothing is
    	// converted and the fields keep their text.
    	if (altitudeInput.getText().length() != 0 &&
    		barometricPressureView.getText().length() != 0 &&
    		atmosphericPressureView.getText().length() != 0 &&
    		dryBulbInput.getText().length() !=0 &&
    		wetBulbInput.getText().length() != 0 &&
    		humidityInput.getText().length() != 0 &&
    		humidityRatioView.getText().length() != 0 &&
    		specificVolumeView.getText().length() != 0 &&
    		enthalpyView.getText().length() != 0 &&
    		dewPointView.getText().length() != 0 &&
    		densityView.getText().length() != 0 &&  
    		vaporPressureView.getText().length() != 0){
    		
    		// Grab Entries 
    		double imperialAltitude = new Double(altitudeInput.getText().toString());
    		// new Double parses the text and throws NumberFormatException for text such as "-" or
    		// "." that is not a number, which would abort onCreate.
    		double imperialBarometricPressure = new Double(barometricPressureView.getText().toString());
    		double imperialAtmosphericPressure = new Double(atmosphericPressureView.getText().toString());
    		double imperialDryBulbTemp = new Double(dryBulbInput.getText().toString());
    		double imperialWetBulbTemp = new Double(wetBulbInput.getText().toString());
    		double imperialRelHumidity = new Double(humidityInput.getText().toString());
    		double imperialHumidityRatio = new Double(humidityRatioView.getText().toString());
    		double imperialSpecificVolume = new Double(specificVolumeView.getText().toString());
    		double imperialEnthalpy = new Double(enthalpyView.getText().toString());    		
    		double imperialDewPoint = new Double(dewPointView.getText().toString());
    		double imperialDensity = new Double(densityView.getText().toString());
    		// The subtraction is a double, so the multiplication by 5 and division by 9 stay in
    		// floating point rather than integer division; 50 becomes 10.
    		double metricDewPoint = (imperialDewPoint - 32) * 5/9;
    		double imperialVaporPressure = new Double(vaporPressureView.getText().toString());
    		// This factor is the same one applied to barometric pressure; the product is rounded
    		// separately further down.
    		double metricVaporPressure = imperialVaporPressure * 3.3863886667;
    		
    		// Apply Result Rounding
			double metricAltitude = (Math.floor(0.3048 * imperialAltitude * roundingFactor + 0.5)) / roundingFactor;
			double metricBarometricPressure = (Math.floor(3.3863886667 * imperialBarometricPressure * roundingFactor + 0.5)) / roundingFactor;
			// Uses the psi-to-pascal factor and rounds to three decimals instead of six, matching
			// the constructor's scale of 1000.
			double metricAtmosphericPressure = (Math.floor(6894.75728 * imperialAtmosphericPressure * 1000 + 0.5)) / 1000;			
			double metricDryBulbTemp = (Math.floor((imperialDryBulbTemp - 32) * 5/9 * roundingFactor + 0.5)) / roundingFactor;
			double metricWetBulbTemp = (Math.floor((imperialWetBulbTemp - 32) * 5/9 * roundingFactor + 0.5)) / roundingFactor;
			// Relative humidity and humidity ratio carry no unit change; they are only rounded to
			// six decimals.
			double metricRelHumidity = (Math.floor(imperialRelHumidity * roundingFactor + 0.5)) / roundingFactor;
			double metricHumidityRatio = (Math.floor(imperialHumidityRatio * roundingFactor + 0.5)) / roundingFactor;
			// Converts volume per pound to volume per kilogram by multiplying cubic feet to cubic
			// metres, then by pounds per kilogram; 13.5 gives about 0.842777.
			double metricSpecificVolume = (Math.floor(imperialSpecificVolume * 0.028316846592 * 2.2046226218487757 * roundingFactor + 0.5)) / roundingFactor;
			double metricEnthalpy = (Math.floor(2.3244 * imperialEnthalpy * roundingFactor + 0.5)) / roundingFactor;
			double metricDensity = (Math.floor(16.018463306 * imperialDensity * roundingFactor + 0.5)) / roundingFactor;
			double metricVaporPressureRounded = (Math.floor(metricVaporPressure * roundingFactor + 0.5)) / roundingFactor;
			double metricDewPointRounded = (Math.floor(metricDewPoint * roundingFactor + 0.5)) / roundingFactor;			

    		// Display Results
    		altitudeInput.setText(Double.toString(metricAltitude));
    		barometricPressureView.setText(Double.toString(metricBarometricPressure));
    		atmosphericPressureView.setText(Double.toString(metricAtmosphericPressure));
    		dryBulbInput.setText(Double.toString(metricDryBulbTemp));
    		wetBulbInput.setText(Double.toString(metricWetBulbTemp));
    		humidityInput.setText(Double.toString(metricRelHumidity));
    		humidityRatioView.setText(Double.toString(metricHumidityRatio));
    		specificVolumeView.setText(Double.toString(metricSpecificVolume));
    		enthalpyView.setText(Double.toString(metricEnthalpy));
    		densityView.setText(Double.toString(metricDensity));
    		vaporPressureView.setText(Double.toString(metricVaporPressureRounded));
    		dewPointView.setText(Double.toString(metricDewPointRounded));
    		  		    		    		
    	}
    	
	}
}
