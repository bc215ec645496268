/*
 * Computes moist-air density, saturation vapour pressure, compressibility, viscosity and speed of
 * sound from temperature, relative humidity and pressure typed into three fields, using the CIPM
 * air-density equations. runcalc first parses all three inputs and, if any parse fails, opens the
 * Results activity with an error message instead of calculating. Otherwise it re-reads the fields,
 * computes the values and writes them into five text views.
 */
package eu.valdario.jlj.cipm91airdensity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.garrivia.R;
import com.galmenix.Results;

public class prin extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_air);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	public void runcalc(View view){
		
		double Temp, Ps,h,P,xw,Psv,Z,R,Ma,Viscosity,Dair,Vsound;
		
		boolean ok=true;
		
		EditText etTemp = null,etHum=null,etPress=null;
		
		try{
			
			etTemp = (EditText) findViewById(com.garrivia.R.id.editText);
			etHum = (EditText) findViewById(com.garrivia.R.id.editText2);
			etPress = (EditText) findViewById(com.garrivia.R.id.editText1);
			
			Temp=Double.parseDouble(etTemp.getText().toString());
			P=Double.parseDouble(etPress.getText().toString());
			h=Double.parseDouble(etHum.getText().toString());
			
		}catch (Exception e) { 
			ok=false;
		}
		
		// Results receives an empty value and the error text in the unit slot.
		if (!ok){
			
			Bundle b = new Bundle();
			b.putString("value","");
			b.putString("unit", "Error: Check your input");
			Intent outparam=new Intent(prin.this,Results.class);
				
			outparam.putExtras(b);
			startActivity(outparam);
			
		}else{
		
		try{
		
		EditText etHumidity = (EditText) findViewById(com.garrivia.R.id.editText2);
		EditText etPressure = (EditText) findViewById(com.garrivia.R.id.editText1);
		
		TextView tvDensity = (TextView) findViewById(com.garrivia.R.id.textView5);
		TextView tvVapour = (TextView) findViewById(com.garrivia.R.id.textView7);
		TextView tvCompress = (TextView) findViewById(com.garrivia.R.id.textView9);
		TextView tvViscosity = (TextView) findViewById(com.garrivia.R.id.textView11);
		TextView tvSound = (TextView) findViewById(com.garrivia.R.id.textView13);
		
		EditText etTemperature = (EditText) findViewById(com.garrivia.R.id.editText);
		Temp = Double.parseDouble(etTemperature.getText().toString());
		P = Double.parseDouble(etPressure.getText().toString());
		
		// Temp is in kelvin, since Temp-273.15 below is used as Celsius, and Ps comes out in
		// pascals, the same unit as P.
		Ps=(Math.exp((0+1*1.2378847E-5*Math.pow(Temp, 2)+1*-0.019121316*Temp+1*33.93711047+1*(-6343.1645/(Temp)))));
		h = Double.parseDouble(etHumidity.getText().toString());
		
		// Mole fraction of water vapour; h multiplies Ps directly, so it is relative humidity as a
		// fraction from 0 to 1.
		xw=h*(1.00062+3.14E-8*P+5.6E-7*Math.pow(Temp-273.15, 2))*Ps/P;
		
		Psv=1.58123E-6+Math.pow(Temp-273.15,1)*-2.9331E-8+Math.pow(Temp-273.15,2)*1.1043E-10+(5.707E-6+Math.pow(Temp-273.15,1)*-2.051E-8)*(xw);
		Z=1-(Psv+(0.00019898+Math.pow(Temp-273.15,1)*-2.376E-6)*Math.pow(xw,2))*(P/Temp)+Math.pow(P, 2)/Math.pow(Temp, 2)*(1.83E-11+Math.pow(xw,2)*-7.65E-9);
		
		R=8.314510;
		Ma=28.9635;
		
		Viscosity=7511.710499999999/(120+Temp)*Math.pow(Temp/291.15, 1.5);
		// With Ma in g/mol and R in J/(mol K), this gives g/m³, which the display multiplies by
		// 1E-3 to show kg/m³.
		Dair=(1-0.37800058694563843*xw)*(P*Ma/(R*Z*Temp));
		// speed of sound in dry air: sqrt(1.4*R/M*T)
		Vsound=(StrictMath.sqrt(Temp*401.8959725171336));
		tvDensity.setText(String.format("%.4f",Dair*1E-3));
		tvVapour.setText(String.format("%.1f",Ps));
		tvCompress.setText(String.format("%.6f", Z));
		tvViscosity.setText(String.format("%.4f",Viscosity/1000.0));
		tvSound.setText(String.format("%.1f",Vsound));
		
		
		}catch ( Exception e){
			AlertDialog.Builder ad = new AlertDialog.Builder(this);
			
			ad.setTitle("Error");
			ad.setMessage(e.getMessage());
			ad.setNeutralButton("OK", null);
			ad.show();
		}
		
		}
	}
	
}
