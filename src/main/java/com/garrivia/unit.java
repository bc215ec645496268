/*
 * Unit conversion screen: a category spinner picks one of thirteen UnitConverter implementations
 * and refills a unit list shared by the from and to spinners. The Convert button parses the typed
 * value and shows converter.convert(fromUnit, toUnit, value) as HTML in a WebView. onItemSelected
 * keeps converter, fromUnit and toUnit in step with the spinners, while onClick only reads them.
 * onCreate also shows a toast for each name=value pair in the query of a launching URI, and it
 * publishes the instance through a static field that onDestroy clears.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;
import app.conversion.AreaUnitConverter;
import app.conversion.ConcentrationConverter;
import app.conversion.DataSizeConverter;
import app.conversion.DensityConverter;
import app.conversion.EnergyConverter;
import app.conversion.FlowConverter;
import app.conversion.LengthConverter;
import app.conversion.PowerConverter;
import app.conversion.PressureConverter;
import app.conversion.TemperatureConverter;
import app.conversion.UnitConverter;
import app.conversion.VelocityConverter;
import app.conversion.VolumeConverter;
import app.conversion.WeightUnitConverter;

/**
 * Registers itself as the listener for the button and all three spinners, so onClick and
 * onItemSelected tell the sources apart by comparing views.
 */
public class unit extends Activity implements View.OnClickListener, 
		AdapterView.OnItemSelectedListener 
{
	/**
	 * Set at the end of onCreate. It stays null until the first instance has been created, each
	 * later creation replaces it, and onDestroy of the current instance sets it back to null.
	 */
	private static unit instance = null;
	/**
	 * Returns the most recently created instance that has not yet been destroyed, or null.
	 */
	public static unit getInstance()
	{
		return instance;
		
	}
	
	private Spinner unitSpinner;
	private Spinner fromSpinner;
	private Spinner toSpinner;
	private EditText valueInput;
	private WebView resultView;
	private Button convertButton;
	/**
	 * Starts as a TemperatureConverter in onCreate and is replaced whenever the category spinner
	 * selects a position from 0 to 12.
	 */
	private UnitConverter converter;
	private UnitConverter previousConverter;
	/**
	 * fromUnit and toUnit hold the unit display texts passed to convert; they stay null until a
	 * spinner callback or the category reset sets them.
	 */
	private String fromUnit;
	private String toUnit;
	
	ArrayAdapter unitAdapter;
	ArrayAdapter subUnitAdapter;
	
	/**
	 * Called only from onItemSelected when the category spinner changes; the new converter is used
	 * by the next Convert press.
	 */
	private void setConverter( UnitConverter newConverter )
	{
    	previousConverter = converter;
    	converter = newConverter;
    	
    	// the previous converter is not kept
    	previousConverter = null;
	}
	
	@Override
	public void onClick( View v )
	{
		// Only the Convert button is handled; any other view routed here is ignored.
		if (v == convertButton)
		{
			// Make sure a valid number can be created,
			// or else give up
			
			String valueStr = valueInput.getText().toString();
			// An empty field clears the result rather than attempting a parse.
			if ( valueStr.equals("") )
			{
				resultView.loadDataWithBaseURL("", "", "text/html", "UTF-8", "");
				return;
			}
			
			try
			{
				// Text such as "1.2.3" or "abc" makes parseDouble throw, which the catch below
				// turns into a cleared result.
				double valueToConvert = Double.parseDouble( 
				valueInput.getText().toString() );
				
				// convert receives the display texts held in fromUnit and toUnit; an exception
				// from it is handled like a parse failure.
				double valueConverted = converter.convert( 
					fromUnit, toUnit, valueToConvert );
				
				// Double.toString formats the number, so a result of 212 is shown as "212.0"
				// inside blue font tags.
				resultView.loadDataWithBaseURL ("", " <font color='blue'>" 
						+ Double.toString(valueConverted) + "</font>", "text/html",
					"UTF-8", "");
			}
			catch (Exception e)
			{
				// Any exception from parsing or converting leaves the result view empty instead of
				// showing an error.
				resultView.loadDataWithBaseURL("", "", "text/html", "UTF-8", "");
			}
			
		}
		
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // Process starting data if passed in for device
    	Intent i = getIntent();
    	if (  i.getScheme() != null ) // meaning starting data present
    	{
    		Uri data = i.getData();

    		// queryStr stays empty when there is no data URI and becomes null when the URI has no
    		// query, which the next check skips.
    		String queryStr = new String();
    		if ( data != null )
    		{
    			queryStr = data.getQuery();
    		}
    		
    		if ( queryStr != null )
    		{
    			// For a query "a=1&b" the pieces are "a=1" and "b"; only the first has two parts,
    			// so one toast shows "1". An empty query yields one empty piece and no toast.
    			String[] queryStrings = queryStr.split("&");
    			
    			for ( String qs : queryStrings )
    			{
    				String[] parms = qs.split("=");
    				// Only the second part is shown; for "a=1=2" split gives three parts and the
    				// toast shows "1".
    				if ( parms.length >= 2 )
    				{
    					// parms[0] is the value name
    					// parms[1] is the value
    					
    					Toast xyzzy = Toast.makeText( this,
    							parms[1], 500 );
    					xyzzy.show();
    				}
    			}
    		}
    	}

    	
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.mainconverter);
        
        unitSpinner = (Spinner) findViewById(R.id.SpinnerUnit);
        unitSpinner.setOnItemSelectedListener(this);
        
        unitAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item);
        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner.setAdapter(unitAdapter);
        
        // The order of these thirteen entries fixes positions 0 to 12, which both switches in
        // onItemSelected map to a converter and a unit list, so adding or reordering entries means
        // changing those switches too.
        unitAdapter.add( getResources().getString(R.string.unit1) );
        unitAdapter.add( getResources().getString(R.string.unit2) );
        unitAdapter.add( getResources().getString(R.string.unit3) );
        unitAdapter.add( getResources().getString(R.string.unit4) );
        unitAdapter.add( getResources().getString(R.string.unit5) );
        unitAdapter.add( getResources().getString(R.string.unit6) );
        unitAdapter.add( getResources().getString(R.string.unit7) );
        unitAdapter.add( getResources().getString(R.string.unit8) );
        unitAdapter.add( getResources().getString(R.string.unit9) );
        unitAdapter.add( getResources().getString(R.string.unit10) );
        unitAdapter.add( getResources().getString(R.string.unit11) );
        unitAdapter.add( getResources().getString(R.string.unit12) );
        unitAdapter.add( getResources().getString(R.string.unit13) );
        
        unitAdapter.setNotifyOnChange( true );
        
        fromSpinner = (Spinner) findViewById(R.id.SpinnerFrom);
        fromSpinner.setOnItemSelectedListener(this);
        
        toSpinner = (Spinner) findViewById(R.id.SpinnerTo);
        toSpinner.setOnItemSelectedListener(this);
        
        subUnitAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item);
        subUnitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fromSpinner.setAdapter(subUnitAdapter);
        // Both spinners share subUnitAdapter, so refilling it in onItemSelected changes the
        // choices of both at once.
        toSpinner.setAdapter(subUnitAdapter);
        
        // Notify-on-change lets the category cases that never call notifyDataSetChanged still
        // refresh both unit spinners after clear and add.
        subUnitAdapter.setNotifyOnChange( true );
        
        resultView = (WebView) findViewById(R.id.TextViewResult);
		resultView.setClickable(false);
       
        convertButton = (Button) findViewById(R.id.Button01);
        convertButton.setOnClickListener(this);
        
        valueInput = (EditText) findViewById(R.id.EditTextValue);
        // TemperatureConverter matches position 0 of the category list, the entry the spinner
        // shows first.
        converter = new TemperatureConverter();
        previousConverter = converter;
        
        // The instance is published last, after all views and the converter exist.
        instance = this;
    }

	@Override
	protected void onDestroy()
	{
		// The check keeps a newer instance, created before this one is destroyed, from being
		// cleared.
		if (instance == this)
		{
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public void onItemSelected
		(
		AdapterView parent, 
		View v, 
		int position,
		long id
		) 
	{
		// The selected item view's parent tells which of the three spinners fired.
		if (v.getParent() == unitSpinner)
		{
			// Positions 0 to 12 each build a new converter; any other position leaves the current
			// one in place.
			switch( position )
			{
			case 0: setConverter ( new TemperatureConverter() ); break;
			case 1: setConverter ( new WeightUnitConverter() ); break;
			case 2: setConverter ( new LengthConverter() ); break;
			case 3: setConverter ( new PowerConverter () ); break;
			case 4: setConverter ( new EnergyConverter() ); break;
			case 5: setConverter ( new VelocityConverter() ); break;
			case 6: setConverter ( new AreaUnitConverter() ); break;
			case 7: setConverter ( new VolumeConverter() ); break;
			case 8: setConverter ( new PressureConverter() ); break;
			case 9: setConverter ( new ConcentrationConverter() ); break;
			case 10: setConverter ( new FlowConverter() ); break;
			case 11: setConverter ( new DataSizeConverter() ); break;
			case 12: setConverter ( new DensityConverter() ); break;
			}
			
			// Refills the shared unit list in the same position order; cases 0 and 1 call
			// notifyDataSetChanged explicitly, and the rest rely on the notify-on-change set in
			// onCreate.
			switch( position )
			{
			case 0:// Temperature
				// clear comes first so the previous category's units never mix with the new ones.
				subUnitAdapter.clear();
				subUnitAdapter.add( getResources().
					getString(R.string.temperatureunitc) );
				subUnitAdapter.add( getResources().
					getString(R.string.temperatureunitf) );
				subUnitAdapter.add( getResources().
					getString(R.string.temperatureunitk) );
				subUnitAdapter.notifyDataSetChanged();
				break;
			case 1://mass
				subUnitAdapter.clear();
				subUnitAdapter.add( getResources().
					getString(R.string.weightunitkg) );
				subUnitAdapter.add( getResources().
					getString(R.string.weightunitgm) );
				subUnitAdapter.add( getResources().
					getString(R.string.weightunitlb) );
				subUnitAdapter.add( getResources().
					getString(R.string.weightunitounce) );
				subUnitAdapter.add( getResources().
					getString(R.string.weightunitmg) );
				
				subUnitAdapter.notifyDataSetChanged();
				break;
			case 2://length units
				subUnitAdapter.clear();
				subUnitAdapter.add( getResources().
					getString(R.string.lengthunitmile) );
				subUnitAdapter.add( getResources().
					getString(R.string.lengthunitkm) );
				subUnitAdapter.add( getResources().
					getString(R.string.lengthunitm) );
				subUnitAdapter.add( getResources().
					getString(R.string.lengthunitcm) );
				subUnitAdapter.add( getResources().
					getString(R.string.lengthunitmm) );
				subUnitAdapter.add( getResources().
					getString(R.string.lengthunitinch) );
				subUnitAdapter.add( getResources().
					getString(R.string.lengthunitfeet) );
				break;
			case 3: //power units
				subUnitAdapter.clear();
				subUnitAdapter.add( getResources().
					getString(R.string.powerunitwatts) );
				subUnitAdapter.add( getResources().
					getString(R.string.powerunithorseposer) );
				subUnitAdapter.add( getResources().
					getString(R.string.powerunitkilowatts) );
				break;
			case 4:// energy unit
				subUnitAdapter.clear();
				subUnitAdapter.add( getResources().
					getString(R.string.energyunitcalories) );
				subUnitAdapter.add( getResources().
					getString(R.string.energyunitjoules) );
				subUnitAdapter.add( getResources().
					getString(R.string.energyunitkilocalories) );
				break;
			case 5: // velocity
				subUnitAdapter.clear();
				subUnitAdapter.add( getResources().
					getString(R.string.velocityunitkmph) );
				subUnitAdapter.add( getResources().
					getString(R.string.velocityunitmilesperh) );
				subUnitAdapter.add( getResources().
					getString(R.string.velocityunitmeterpers) );
				subUnitAdapter.add( getResources().
					getString(R.string.velocityunitfeetpers) );
				break;
			case 6: //area
				subUnitAdapter.clear();
				subUnitAdapter.add( getResources().
					getString(R.string.areaunitsqkm) );
				subUnitAdapter.add( getResources().
					getString(R.string.areaunitsqmiles) );
				subUnitAdapter.add( getResources().
					getString(R.string.areaunitsqm) );
				subUnitAdapter.add( getResources().
					getString(R.string.areaunitsqcm) );
				subUnitAdapter.add( getResources().
					getString(R.string.areaunitsqmm) );
				subUnitAdapter.add( getResources().
					getString(R.string.areaunitsqyard) );
				break;
			case 7: // volume
				subUnitAdapter.clear();
				subUnitAdapter.add( getResources().
					getString(R.string.volumeunitlitres) );
				subUnitAdapter.add( getResources().
					getString(R.string.volumeunitmillilitres) );
				subUnitAdapter.add( getResources().
					getString(R.string.volumeunitcubicm) );
				subUnitAdapter.add( getResources().
					getString(R.string.volumeunitcubiccm) );
				subUnitAdapter.add( getResources().
					getString(R.string.volumeunitcubicmm) );
				subUnitAdapter.add( getResources().
					getString(R.string.volumeunitcubicfeet) );	
				break;
			case 8: // pressure
				subUnitAdapter.clear();
				subUnitAdapter.add( getResources().
					getString(R.string.pressureunitatmosphere) );
				subUnitAdapter.add( getResources().
					getString(R.string.pressureunitbar) );
				subUnitAdapter.add( getResources().
					getString(R.string.pressureunitksi) );
				subUnitAdapter.add( getResources().
					getString(R.string.pressureunitpascal) );
				subUnitAdapter.add( getResources().
					getString(R.string.pressureunitpsi) );
				subUnitAdapter.add( getResources().
					getString(R.string.pressureunittorr) );
				break;
			case 9: // consentration
				subUnitAdapter.clear();
				subUnitAdapter.add( getResources().
					getString(R.string.concentrationkilomolebymetercube) );
				subUnitAdapter.add( getResources().
					getString(R.string.concentrationmolebydecimetercube) );
				subUnitAdapter.add( getResources().
					getString(R.string.concentrationmolebyliter) );
				subUnitAdapter.add( getResources().
					getString(R.string.concentrationmolebymetercube) );
				break;
			case 10: // flow
				subUnitAdapter.clear();
				subUnitAdapter.add( getResources().
					getString(R.string.flowliterbyhour) );
				subUnitAdapter.add( getResources().
					getString(R.string.flowliterbysecond) );
				subUnitAdapter.add( getResources().
					getString(R.string.flowmetercubebyhour) );
				subUnitAdapter.add( getResources().
					getString(R.string.flowmetercubebysecond) );
				subUnitAdapter.add( getResources().
					getString(R.string.flowgallonbyhour) );
				subUnitAdapter.add( getResources().
					getString(R.string.flowgallonbysecond) );
				break;
			case 11: // computer size
				subUnitAdapter.clear();
				subUnitAdapter.add( getResources().
					getString(R.string.computerbit) );
				subUnitAdapter.add( getResources().
					getString(R.string.computerbyte) );
				subUnitAdapter.add( getResources().
					getString(R.string.computergigabyte) );
				subUnitAdapter.add( getResources().
					getString(R.string.computerkilobit) );
				subUnitAdapter.add( getResources().
					getString(R.string.computerkilobyte) );
				subUnitAdapter.add( getResources().
					getString(R.string.computermegabit) );
				subUnitAdapter.add( getResources().
					getString(R.string.computermegabyte) );
				break;
			case 12: // desity
				subUnitAdapter.clear();
				subUnitAdapter.add( getResources().
					getString(R.string.densitygramparcentimetercube) );
				subUnitAdapter.add( getResources().
					getString(R.string.densitygramparmeterrcube) );
				subUnitAdapter.add( getResources().
					getString(R.string.densitykilogramparmetercube) );
				subUnitAdapter.add( getResources().
					getString(R.string.densitymilligramparmetercube) );
				subUnitAdapter.add( getResources().
					getString(R.string.densitypoundparfootcube) );
				subUnitAdapter.add( getResources().
					getString(R.string.densitypoundparinchcube) );				
				break;
			}
			
			// Both spinners return to the first unit of the new list.
			fromSpinner.setSelection( 0 );
			toSpinner.setSelection( 0 );

			// Units are read from item 0 directly, so fromUnit and toUnit match the new list
			// whether or not a selection callback follows setSelection.
			fromUnit = fromSpinner.getItemAtPosition(0).toString();
			toUnit = toSpinner.getItemAtPosition(0).toString();
			
			// The old result belonged to the previous category, so it is cleared.
			resultView.loadDataWithBaseURL("", "", "text/html", "UTF-8", "");

		}
		else if (v.getParent() == fromSpinner)
		{
			// Later picks on either unit spinner update only their own unit; the converter stays
			// as chosen by the category spinner.
			fromUnit = fromSpinner.getSelectedItem().toString();
		}
		else if (v.getParent() == toSpinner)
		{
			toUnit = toSpinner.getSelectedItem().toString();
		}
	}

	@Override
	public void onNothingSelected(AdapterView arg0) 
	{
		// No need to do anything in this overriding method
	}
}
