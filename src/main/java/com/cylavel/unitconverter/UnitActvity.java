package com.cylavel.unitconverter;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.agimind.widget.SlideHolder;
import com.garrivia.R;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Converts a typed value between two units of the category picked in the slide-out list. The
 * category and both spinner positions are kept in the SETTINGS preferences, so the last conversion
 * comes back on the next start.
 */
public class UnitActvity extends Activity{ 
	private Spinner fromSpinner;
	private Spinner toSpinner;
	private EditText valueInput;
	private ArrayAdapter categoryAdapter;
	private SharedPreferences prefs;
	ArrayList categories;
	
	private TextView resultText;
	private ListView categoryList;	
	SharedPreferences.Editor prefsEditor;
	SlideHolder slideHolder;
	
	//Current selection and input
	private String fromUnit;
	private String toUnit;
	private String inputValue;
	ActionBar actionBar;
	private Context context=this;
	/**
	 * Maps each unit name to a "factor,bias" string for the current category, with a third "1/x"
	 * entry for a unit that goes inversely to the base unit. As a TreeMap it
	 * returns keys sorted by name, so spinner positions and the stored LAST_USED_FROM and
	 * LAST_USED_TO indices refer to that sorted order, not the order of the put calls.
	 */
	private TreeMap unitFactors=new TreeMap();
	
	/**
	 * Fills categories in the order of category_array, the same array behind categoryAdapter, so
	 * list position i maps to categories.get(i). It expects categories to be an empty list
	 * already.
	 */
	private void loadCategories()
	{
		String[] categoryArray=getResources().getStringArray(R.array.category_array);
			
		for(int i=0;i<categoryArray.length;i++)
		{
			categories.add(i, categoryArray[i]);
		}
	}
	
    /*Setup both Spinners*/    
    public final void setupSpinners() 
    {
		fromSpinner=(Spinner) findViewById(R.id.from_spinner);
		toSpinner=(Spinner) findViewById(R.id.to_spinner);
    	
		//Load the unit names for the spinners
		ArrayList spinnerArray=new ArrayList();
		spinnerArray.addAll(unitFactors.keySet());
		
		//Array Adapter holding the unit names
		ArrayAdapter vBioAdapter=new ArrayAdapter(context, R.layout.spinner_layoutconverter,spinnerArray);
		//Drop-down layout for the unit spinners
		vBioAdapter.setDropDownViewResource(R.layout.spinner_layoutconverter);	
		
		//Set both units adapter
		fromSpinner.setAdapter(vBioAdapter);
		// One adapter serves both spinners, so both always list the same units. The positions
		// restored next are indices into this sorted list. CategoryClickListener resets them to 0
		// on every category change, so they stay in range.
		toSpinner.setAdapter(vBioAdapter);
			
		//Set the position to the one in preferences
		fromSpinner.setSelection(prefs.getInt("LAST_USED_FROM", 0));
		toSpinner.setSelection(prefs.getInt("LAST_USED_TO", 0));
		
		//Item Click listeners
		fromSpinner.setOnItemSelectedListener(new FromSpinnerListener(UnitActvity.this));
		// Each selection stores its position and reruns convert().
		toSpinner.setOnItemSelectedListener( new ToSpinnerListener(UnitActvity.this));
    }
    
    /*Function to map conversion values*/
    public final void loadUnits(String currentCategory)
    {

    	
    	//TEMPERATURE CATEGORY INITIALIZATION
 		if(currentCategory.equals("Temperature"))
 		{ 
 			// Every branch clears the map first so units of the previous category don't linger. A
 			// name that matches no branch leaves the map as it was. Entries are "factor,bias":
 			// value times factor plus bias gives the base unit, here Kelvin at "1,0". For example,
 			// 20 Celsius becomes 20 × 1 + 273.15 = 293.15 Kelvin.
 			unitFactors.clear();
 			unitFactors.put("Celsius", "1,273.15");
 			unitFactors.put("Fahrenheit", "0.5555555555555556,255.37222222222223");
 			unitFactors.put("Kelvin", "1,0");
 			unitFactors.put("Rankine", "0.5555555555555556,0");
 		}
 		
 		//LENGTH CATEGORY INITIALIZATION
 		else if(currentCategory.equals("Length"))
 		{
 			unitFactors.clear();
 			// Meter is the base unit. Foot to Inch: 1 × 0.3048 = 0.3048 m, then 0.3048 / 0.0254 =
 			// 12.
 			unitFactors.put("Astronomical unit", "149598550000,0");
 			unitFactors.put("Angstrom", "1e-10,0");
 			unitFactors.put("Centimeter", "0.01,0");
 			unitFactors.put("Decimeter", "0.1,0");
 			unitFactors.put("Decameter", "10,0");
 			unitFactors.put("Foot", "0.3048,0");
 			unitFactors.put("Inch", "0.0254,0");
 			unitFactors.put("Hectometer","100,0");
 			unitFactors.put("Kilometer","1000,0");
 			unitFactors.put("Light-year","9460528405000000,0");
 			unitFactors.put("Meter","1,0");
 			unitFactors.put("Mile","1609.344,0");
 			unitFactors.put("Mil thou","0.0000254,0");
 			unitFactors.put("Millimeter","0.001,0");
 			unitFactors.put("Nauticle Mile","1852,0");
 			unitFactors.put("Yard","0.9144,0");
 		
 		}
 		
 		//MASS CATEGORY INITIALIZATION
 	  	else if(currentCategory.equals("Mass"))
 	  	{
 	  		// Kilogram is the base unit. For example, 2 Pound becomes 2 × 0.45359237 = 0.90718474
 	  		// Kilogram.
 	  		unitFactors.clear();
 	  		unitFactors.put("Carat","0.0002,0");
 	  		unitFactors.put("Gram","0.001,0");
 	  		unitFactors.put("Centigram","0.00001,0");
 	  		unitFactors.put("Decigram","0.0001,0");
 	  		unitFactors.put("Dekagram","0.01,0");
 	  		unitFactors.put("Grain","0.000065,0");
 	  		unitFactors.put("Hectogram","0.1,0");
 	  		unitFactors.put("Kilogram","1,0"); 
 	  		unitFactors.put("Microgram","1e-09,0");
 	  		unitFactors.put("Milligram","1e-06,0");
 	  		unitFactors.put("Pound","0.45359237,0");
 	  		unitFactors.put("Ounce","0.02835,0");
 	  		unitFactors.put("Quater(UK)","12.70058,0");
 	  		unitFactors.put("Quater(US)","11.3398,0");
 	  		unitFactors.put("Slug","14.5939029,0");
 	  		unitFactors.put("Stone(UK)","6.350293,0");
 	  		unitFactors.put("Stone(US)","11.3398,0");
 	  		unitFactors.put("Ton(LONG)","1016.046909,0");
 	  		unitFactors.put("Ton(SHORT)","907.18474,0");
 	  		
 	  	}
    	
 	  	//SPEED/VELOCITY CATEGORY INITIALIZATION
 	  	else if(currentCategory.equals("Speed"))
 	  	{
 	  		// Meter/Second is the base unit, with factor 1.
 	  		unitFactors.clear();
 	  		unitFactors.put("Foot/Second","0.3048,0");
 	  		unitFactors.put("Foot/Hour","8.4666e-5,0");
 	  		unitFactors.put("Foot/Minute","0.00508,0");
 	  		unitFactors.put("Inch/Second","0.0254,0");
 	  		unitFactors.put("Light Speed(Vacuum)","2.99792458e+8,0");
 	  		unitFactors.put("Kilometer/Hour","0.277778,0");
 	  		unitFactors.put("Kilometer/Minute","16.66667,0");
 	  		unitFactors.put("Kilometer/Second","1000,0");
 	  		unitFactors.put("Knot","0.514444,0");
 	  		unitFactors.put("Knot(admiralty)","0.514773,0");
 	  		unitFactors.put("Meter/Second","1,0");
 	  		unitFactors.put("Mile/Hour","0.44704,0");
 	  		unitFactors.put("Mile/Minute","26.8224,0");
 	  		unitFactors.put("Mile/Second","1609.344,0");
 	  		unitFactors.put("Yard/Hour","0.000254,0");
 	  		unitFactors.put("Yard/Minute","0.01524,0");
 	  		unitFactors.put("Yard/Second","0.9144,0");
 	  		
 	  	}
    	
 	  	//VOLUME CATEGORY INITIALIZATION
    	else if(currentCategory.equals("Volume"))
    	{
    		unitFactors.clear();
    		unitFactors.put("Gallon(US)","3.785411784,0");
    	    unitFactors.put("Gallon(UK)","4.54609,0");    	    
    	    unitFactors.put("Liter","1,0");
    	    unitFactors.put("Deciliter","0.1,0");
    	    unitFactors.put("Centiliter","0.01,0");
    	    unitFactors.put("Milliliter","0.001,0");
    	    unitFactors.put("Fluid Ounce(UK)","0.028413,0");
    	    unitFactors.put("Fluid Ounce(US)","0.029574,0");
    	    unitFactors.put("Cubic Centimeter","0.001,0");
    	    unitFactors.put("Cubic Decimeter","1,0");
    	    unitFactors.put("Cubic Foot","28.316846592,0");
    	    unitFactors.put("Cubic Inch","0.016387064,0");
    	    unitFactors.put("Cubic Meter","1000,0");
    	    unitFactors.put("Cubic Millimeter","0.000001,0");
    	    unitFactors.put("Cubic Yard","764.554857984,0");
    	    unitFactors.put("Pint(UK)","0.568261,0");
    	    unitFactors.put("Pint(US)","0.473176475,0");
    	    unitFactors.put("Quart(UK)","1.136523,0");
    	    unitFactors.put("Quart(US)","0.946352946,0");
    	    unitFactors.put("Tablespoon(US)","0.014787,0");
    	    unitFactors.put("Teaspoon","0.004929,0"); 	   
    	    unitFactors.put("Barrel(Beer)","117.3478,0"); 
    	    unitFactors.put("Barrel(Oil)","158.987295,0"); 
    	    // A repeated key replaces the earlier entry in the TreeMap, so Cubic Meter still shows
    	    // only once in the spinners.
    	    unitFactors.put("Cubic Meter","1000,0");
    	    
    	    unitFactors.put("Peck","8.809768,0");
    	    
    	}
    	
    	  // AREA CATEGORY INITIALIZATION
    	else if(currentCategory.equals("Area"))
    	{
    		unitFactors.clear();
    		unitFactors.put("Square Meter", "1,0");
    		unitFactors.put("Square Kilometer","1000000,0");   
    		unitFactors.put("Acre", "4046.8564224,0");
    		unitFactors.put("Acre(US)","4046.87261,0");
    		unitFactors.put("Are", "100,0");
    		unitFactors.put("Hectare", "10000,0");
    		unitFactors.put("Square Decimeter", "0.01,0");
    		unitFactors.put("Square Dekameter", "100,0");
    		unitFactors.put("Square Yard", "0.83612736,0");
    		unitFactors.put("Square Foot", "0.09290304,0");
    		unitFactors.put("Square Inch", "0.00064516,0");
    		unitFactors.put("Square Mile", "2589988.110336,0");
    	}
    	
    	// TIME CATEGORY INITIALIZATION
    	else if(currentCategory.equals("Time"))
    	{
    		unitFactors.clear();
    		unitFactors.put("Millisecond", "0.001,0");
    		unitFactors.put("Microsecond", "0.000001,0");
    		unitFactors.put("Nanosecond","0.000000001,0");
    		unitFactors.put("Picosecond", "0.000000000001,0");
    		unitFactors.put("Svedberg", "0.0000000000001,0");
    		unitFactors.put("Second", "1,0");
    		unitFactors.put("Minute", "60,0");
    		unitFactors.put("Hour", "3600,0");
    		unitFactors.put("Day", "86400,0");
    		unitFactors.put("Week", "604800,0");
    		unitFactors.put("Month", "2629743.8328,0"); // 30.44 days
    		unitFactors.put("Year", "3.15569259936e7,0"); //365.25 days
    		unitFactors.put("Decade", "3.15569259936e8,0"); //10 Year
    		unitFactors.put("Century","3.15569259936e9,0"); //100 year
    		unitFactors.put("Millennium","3.15569259936e10,0"); //1000 year
    	}
    	
    	//Energy category Initialization
    	else if (currentCategory.equals("Energy"))
    	{
    		unitFactors.clear();
    		unitFactors.put("Calorie(Food)", "4186,0");
    		unitFactors.put("Calorie(IT)", "4.1868,0");
    		unitFactors.put("Calorie(Mean)", "4.19002,0");
    		unitFactors.put("Calorie(TH)", "4.184,0");
    		unitFactors.put("Kilocalorie", "4184.0,0");
    		unitFactors.put("Joule", "1,0");
    		unitFactors.put("Kilojoule", "1000,0");
    		unitFactors.put("Megajoule", "1e+6,0");
    		unitFactors.put("Gigajoule", "1e+9,0");
    		unitFactors.put("Kilowatt-Hour", "3600000,0");
    		unitFactors.put("Watt-Hour", "3600,0");
    		
    		unitFactors.put("Inch Pound-Force", "0.112985,0");
    		unitFactors.put("Horsepower-Hours", "2684520,0");
    		unitFactors.put("Electronvolt", "1.60217733e-19,0");
    		// Joule is put a second time with the same value, and the map keeps a single entry.
    		unitFactors.put("Joule", "1,0");
    		unitFactors.put("Therms", "105505585.257348,0");
    		unitFactors.put("Litre-Atmospher", "101.3253354,0"); 
    	}
    	
    	//Force category initialization
    	else if (currentCategory.equals("Force"))
    	{
    		unitFactors.clear();
    		unitFactors.put("Dyne", "0.00001,0");
    		unitFactors.put("Gram-Force", "0.00980665,0");
    		unitFactors.put("Newton", "1,0");
    		unitFactors.put("Kilogram-Force", "9.80665,0");
    		unitFactors.put("Kilonewton", "1000,0");
    		unitFactors.put("Kilopond", "9.80665,0"); //1 kilopond (kp) = 1 kgf
    		unitFactors.put("Kilopound-Force", "4448.2216152548,0");
    		unitFactors.put("Ounce-Force", "0.27801385095342,0");
    		unitFactors.put("Pond", "0.00980665,0"); //1 ponds = 0.00980665 N
    		unitFactors.put("Pound-Force", "4.448222,0"); 
    		unitFactors.put("Poundal", "0.138254954376,0");
    		unitFactors.put("Tonne-Force(Metric)", "9806.65,0"); //1 Tonne-Force (tf) = 9.80665 kN
    		unitFactors.put("Ton-Force(UK)", "9964.0164181707,0");
    		unitFactors.put("Ton-Force(US)", "8896.443230521,0");
    	}
    	
    	//Power category initialization
    	else if (currentCategory.equals("Power"))
    	{
    		unitFactors.clear();
    		unitFactors.put("Watt", "1,0");
    		unitFactors.put("Kilowatt", "1000,0");
    		unitFactors.put("Megawatt", "1e+06,0");
    		unitFactors.put("Gigawatt", "1e+09,0");
    		unitFactors.put("Horsepower", "745.69987158227022,0"); //Mechanical
    		unitFactors.put("Volt-Ampere", "1,0");
    		unitFactors.put("BTU/Hour", "0.29301067,0");
    		unitFactors.put("BTU/Minutes", "17.56863,0");
    		unitFactors.put("BTU/Seconds", "1055.056,0");
    		unitFactors.put("Calorie/Seconds", "4.183076,0");
    	}
    	
    	//Angle category initialization
    	else if (currentCategory.equals("Angle"))
    	{
    		unitFactors.clear();
    		unitFactors.put("Circle", "360,0");
    		unitFactors.put("Degree", "1,0");
    		unitFactors.put("Quadrant", "90,0");
    		unitFactors.put("Radian", "57.29577951308232,0");
    		unitFactors.put("Minutes", "0.016666666666666666,0");
    		unitFactors.put("Seconds", "2.7777777778e-4,0");
    		unitFactors.put("Revolution", "360,0");
    		unitFactors.put("Right Angle", "90,0");
    		unitFactors.put("Mil", "0.05625,0");
    		unitFactors.put("Sextant", "60,0");
    		unitFactors.put("Sign", "30,0");
    		unitFactors.put("Turn", "360,0");
    	}
    	
    	// Digital Storage category initialization
    	else if (currentCategory.equals("Digital Storage"))
    	{
    		unitFactors.clear();
    		// Factors are in Megabytes, the unit with factor 1.
    		unitFactors.put("Bit", "1.1921e-7,0");
    		unitFactors.put("Byte", "9.5367e-7,0");
    		unitFactors.put("Kilobit", "0.00012207,0");
    		unitFactors.put("KiloByte", "0.000976563,0");
    		unitFactors.put("Megabit", "0.125,0");
    		unitFactors.put("Megabyte", "1,0");
    		unitFactors.put("Gigabit", "128,0");
    		unitFactors.put("Gigabyte", "1024,0");
    		unitFactors.put("Terabit", "131072,0");
    		unitFactors.put("Terabyte", "1048576,0");
    		unitFactors.put("Petabit", "134217728,0");
    		unitFactors.put("Petabyte", "1073741824,0");
    	}	
    	
    	//Fuel Consumption category initialization
    	else if (currentCategory.equals("Fuel Consumption"))
    	{
    		unitFactors.clear();
    		// Mile/gallon(US) is the base unit. A third "1/x" entry marks a volume-per-distance unit,
    		// whose value in the base unit is factor / value: 10 Liter/100km is 235.215 / 10 Mile/gallon(US).
    		unitFactors.put("Gallon(UK)/100mile", "83.2674,0,1/x");
    		unitFactors.put("Gallon(UK)/mile", "0.8326,0,1/x");
    		unitFactors.put("Gallon(US)/100mile", "100,0,1/x");
    		unitFactors.put("Gallon(US)/mile", "1,0,1/x");
    		unitFactors.put("Km/liter", "2.35215,0");
    		unitFactors.put("Km/gallon(US)", "0.6213,0");
    		unitFactors.put("Liter/100km", "235.215,0,1/x");
    		unitFactors.put("Liter/meter", "0.00235,0,1/x");
    		unitFactors.put("Mile/gallon(US)", "1,0");
    		unitFactors.put("Mile/gallon(UK)", "0.8326,0");
    		unitFactors.put("Meter/liter", "0.00235,0");
    		unitFactors.put("Mile/liter", "3.7854,0");
    		unitFactors.put("Nautical mile/liter", "4.3591,0");
    	}	
    	
    	//Pressure category initialization
    	else if (currentCategory.equals("Pressure"))
    	{
    		unitFactors.clear();
    		unitFactors.put("Atmosphere", "101325,0"); // Standard atmosphere pressure in pascals
    		unitFactors.put("Bar", "100000,0");
    		unitFactors.put("Dyne/square cm", "0.1,0");
    		unitFactors.put("Hectopascal", "100,0");
    		unitFactors.put("Kilopascal", "1000,0");
    		unitFactors.put("Kgf/square m", "9.80665,0");
    		unitFactors.put("Kgf/square cm", "98066.5,0");
    		unitFactors.put("lbf/square feet", "47.8802,0");
    		unitFactors.put("lbf/square inch", "6894.757,0");
    		unitFactors.put("Newton/square cm", "10000,0");
    		unitFactors.put("Newton/square mm", "1000000,0");
    		unitFactors.put("Pascal", "1,0");
    		unitFactors.put("psi", "6894.757,0");
    		unitFactors.put("Torr", "133.322,0");
    	}		
    	
    	//Enthalpy category initialization
    	else if(currentCategory.equals("Enthalpy"))
    	 {
    		 unitFactors.clear();
    		 unitFactors.put("Cal/kg", "4.1868,0");
    		 unitFactors.put("Joule/kg", "1,0");
    		 unitFactors.put("Kilocal/kg", "4186.8,0");
    		 unitFactors.put("Kilojoule/kg", "1000,0");
    		 unitFactors.put("Kilowatt-hour/kg", "3600000.0619,0");
    		 unitFactors.put("Kilowatt-hour/lb", "7936640.6308,0");
    	 }
    	
    	//Electric Current Initialization
    	else if(currentCategory.equals("Electric Current"))
    	 {
    		 unitFactors.clear();
    		 unitFactors.put("Ampere", "1,0");
    		 unitFactors.put("biot", "10,0");
    		 unitFactors.put("EMU of current", "10,0");
    		 unitFactors.put("Kiloampere", "1000,0");
    		 unitFactors.put("Miliampere", "0.001,0");
    		 unitFactors.put("Microampere", "0.000001,0");   		 
    	 }
    	
    	//Flow Rate Initialization
    	else if(currentCategory.equals("Flow Rate"))
   	 	{
    		unitFactors.clear();
    		unitFactors.put("Kg/hour", "1,0");
    		unitFactors.put("Kg/min", "60,0");
    		unitFactors.put("Kg/sec", "3600,0");
    		unitFactors.put("pound/hour", "0.4535,0");
    		unitFactors.put("pound/min", "27.2155,0");
    		unitFactors.put("pound/sec", "1632.932,0");
    		unitFactors.put("ton/hour(UK)", "1016.046,0");
    		unitFactors.put("ton/hour(US)", "907.184,0");
   	 	}
    	
    }
    
    /*Function to perform Unit conversion*/
    public final void convert()
    {
    	//Input amount
    	Double inputAmount=0.0;
    	
    	//Get and parse the values from both spinners to the attributes
		fromUnit=fromSpinner.getSelectedItem().toString();
		// Both spinners must already have adapters from setupSpinners. Their selected names must
		// be keys of unitFactors, because the lookups below expect a "factor,bias" value for each.
		toUnit=toSpinner.getSelectedItem().toString();
		inputValue=valueInput.getText().toString();
		
		// An empty field or a lone dot is not a number yet, so the result is cleared instead of
		// parsed.
		if(inputValue.equals("") || (inputValue.equals(".")))
		{
			resultText.setText("");
		}
		else
		{
		//FROM unit
		String fromUnitDig[]=((String) unitFactors.get(fromUnit)).split(",");
		
		//TO unit
		String toUnitDig[]=((String) unitFactors.get(toUnit)).split(",");
		
		//Input unit
		boolean isnegativeInput=false; Double inputType=0.0;
		// Text that starts with a digit and has no trailing minus is parsed as it is. Otherwise, a leading or trailing minus
		// marks a negative value: every "-" is removed, the rest is parsed, and the result is
		// negated. A lone "-" becomes "0.0" and gives 0, while ".5" has no minus and parses to
		// 0.5.
		if(Character.isDigit(inputValue.charAt(0)) && !inputValue.endsWith("-"))
		{
			inputType=Double.valueOf(inputValue);
		}
		else
		{
			if(inputValue.startsWith("-") || inputValue.endsWith("-"))
			{
				isnegativeInput=true;
				inputValue=inputValue.replace("-", "");
			}
			
			if(inputValue.equals("") || inputValue.equals(".")) inputValue="0.0";
			inputType=Double.valueOf(inputValue);
			
			if(isnegativeInput) inputType=inputType*-1;
		}
		
		
		inputAmount=Double.valueOf(inputType);
		
		
		// A "1/x" unit has no value for 0, so the result is cleared as for an unfinished number.
		if(inputAmount==0 && (fromUnitDig.length>2 || toUnitDig.length>2))
		{
			resultText.setText("");
			return;
		}
		
		//Calculation for FROM UNIT
		BigDecimal val1 = BigDecimal .valueOf(inputAmount);
		//From base factor
		BigDecimal val2 = BigDecimal.valueOf(Double.parseDouble(fromUnitDig[0]));
		// Into the base unit: value × factor, or factor / value for a "1/x" unit, then plus bias.
		// BigDecimal.valueOf takes the double's decimal string, so a factor such as 1e-10 carries
		// no binary noise.
		val1 = fromUnitDig.length>2 ? val2.divide( val1, MathContext.DECIMAL64 ) : val1.multiply( val2 );
		//From bias
		BigDecimal val3 = BigDecimal.valueOf(Double.parseDouble(fromUnitDig[1]));;
		val1 = val1.add( val3 );

		//Calculation for TO UNIT
		BigDecimal val4 = val1;
		
		//To bias
		val3 = BigDecimal.valueOf(Double.parseDouble(toUnitDig[1]));;
		// Out of the base unit in reverse order: subtract the target bias first, then divide by
		// the target factor, or divide the factor by it for a "1/x" unit. For example, 293.15 Kelvin
		// to Celsius gives (293.15 − 273.15) / 1 = 20. The division keeps 8 decimal places with
		// HALF_UP, so a result below 0.000000005 shows as 0.
		val4 = val4.subtract( val3 );

		//To unit factor
		val4 = toUnitDig.length>2 ? BigDecimal.valueOf(Double.parseDouble(toUnitDig[0])).divide( val4, 8, RoundingMode.HALF_UP )
				: val4.divide( BigDecimal.valueOf(Double.parseDouble(toUnitDig[0])), 8, RoundingMode.HALF_UP );
		
		//Round off to five significant digits
		MathContext mcTwo =new MathContext(5,RoundingMode.DOWN);
		// RoundingMode.DOWN truncates instead of rounding, so 12.345678 shows as 12.345.
		// toPlainString keeps very large or very small results out of exponent notation.
		resultText.setText(val4.stripTrailingZeros().round(mcTwo).toPlainString()); 
		
		}
    }
    
	@Override
	public void onBackPressed() 
	{ 
		//To finish the activity
		finish();
	}
	
	/*Set up the activity*/
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        //For the preferences file
		prefs=getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
		
        // prefs is opened before the views are built so the saved category can title the action
        // bar.
        setContentView(R.layout.unit_activity);
        
        //Setting up the sliding drawer
        slideHolder =(SlideHolder) findViewById(R.id.slideHolder);
        categoryList=(ListView) findViewById(R.id.lvCategory);
        
        // categories has to exist before loadCategories adds to it.
        categories=new ArrayList();
        
        prefsEditor=prefs.edit();
        
        actionBar=getActionBar();
	    actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.test)); //Set the action bar color
	    // LAST_USED_CATEOGARY is the key CategoryClickListener writes. When nothing is stored yet,
	    // Area is used, the same default as loadUnits below.
	    actionBar.setTitle(prefs.getString("LAST_USED_CATEOGARY", "Area")); //Action bar title
        resultText=(TextView) findViewById(R.id.result_txt);//Output text field
        
        valueInput=(EditText) findViewById(R.id.etvalue);//Input text field
        // Every edit of the input reruns convert().
        valueInput.addTextChangedListener(new InputTextWatcher(UnitActvity.this));
        
        //Apply adapter to the list view
        categoryAdapter=new ArrayAdapter(context, R.layout.listview_layout, getResources().getStringArray(R.array.category_array));
        categoryList.setAdapter(categoryAdapter);
        
        //Load categories
        loadCategories();
        
		//Load the array with values
		loadUnits(prefs.getString("LAST_USED_CATEOGARY", "Area"));
		String currentCategory=prefs.getString("LAST_USED_CATEOGARY", "Area");
		// loadUnits has to run before this, because the spinner adapters are built from the keys
		// of unitFactors.
		setupSpinners(); //Setup spinners for the first time

		//item click structure for listview
		categoryList.setOnItemClickListener(new CategoryClickListener(UnitActvity.this));
    }
    
    
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) 
    {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.unit_actvity, menu);
		return true;
	}
    
    @Override
	protected void onDestroy()
	{		
		super.onDestroy();		
	}
    
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) 
    {
    	switch(item.getItemId())
    	{
    		case R.id.drawer_toggle:
    			// Only the drawer_toggle item calls slideHolder.a(). Every item is then passed on
    			// to onOptionsItemSelected.
    			slideHolder.a();
    				break;
    	}
    	return super.onOptionsItemSelected(item);
    }
	
}
