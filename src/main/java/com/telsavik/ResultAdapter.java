/*
 * Feeds a list of Measurement rows into a ListView, filling each list_layout row with a property
 * name, a value converted from its stored unit, and a unit label. The row's type picks a property
 * group, and its unit index picks both the conversion and the label from prin's arrays. The list
 * passed in is kept, so the owner edits it and calls notifyDataSetChanged.
 */
package com.telsavik;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrivia.R;

import java.util.ArrayList;

final class ResultAdapter extends BaseAdapter {

	/**
	 * The caller's list; getCount and getView read it on every call, so its size sets the row
	 * count.
	 */
	private ArrayList rows;
	private LayoutInflater inflater;
	private Context context;
	
	public ResultAdapter(Context aContext, ArrayList aList) {
		this.rows=aList;		
		context = aContext;
		inflater = (LayoutInflater)aContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public final int getCount() {
		return rows.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is refilled in place; only a missing one is inflated.
		if(convertView ==null)
		{
			convertView = inflater.inflate(R.layout.list_layout,parent,false);
		}
		TextView tv1 = (TextView)convertView.findViewById(R.id.type);
		tv1.setText(prin.propertyNames[((Measurement)rows.get(position)).type]);

		TextView value = (TextView)convertView.findViewById(R.id.value);
		TextView unit = (TextView)convertView.findViewById(R.id.unit);
		// u picks the conversion below and the unit label.
		int u = ((Measurement)rows.get(position)).unit;
		// Groups: 0 pressure, 1 temperature, 2 quality, 3/6/7 enthalpy, 4/8/9 entropy, 5/10/11
		// volume; any other type only sets the label to NONE.
		switch(((Measurement)rows.get(position)).type)
		{
		case 0:
			switch(u)
			{
			case 0:
				// Pressure is stored in MPa, as the unchanged third case shows; 1 MPa reads 10.197
				// kgf/cm², 10.000 bar or 145.038 Psi.
				value.setText(String.format("%.3f", (((Measurement)rows.get(position)).value / 0.098067)));
				break;
			case 1:
				value.setText(String.format("%.3f", (((Measurement)rows.get(position)).value * 10)));
				break;
			case 2:
				value.setText(String.format("%.3f", (((Measurement)rows.get(position)).value)));
				break;
			case 3:
				value.setText(String.format("%.3f", (((Measurement)rows.get(position)).value * 145.038243)));
				break;	
			}
			unit.setText(prin.pressureUnits[u]);
			break;
		case 1:
			switch(u)
			{
			case 0:
				// Temperature is stored in kelvin; 373.15 reads 100.000 in Celsius and 100 × 1.8 +
				// 32 = 212.000 in Fahrenheit.
				value.setText(String.format("%.3f", (((Measurement)rows.get(position)).value - 273.15)));
				break;
			case 1:
				value.setText(String.format("%.3f", (((Measurement)rows.get(position)).value)));
				break;
			case 2:
				value.setText(String.format("%.3f", ((((Measurement)rows.get(position)).value - 273.15) * 1.8 + 32.0)));
				break;
			}
			unit.setText(prin.temperatureUnits[u]);
			break;
		case 2:
			switch(u)
			{
			case 0:
				// Quality is stored as a fraction; 0.5 reads 0.500 here, or 50.000 % in the next
				// case.
				value.setText(String.format("%.3f", (((Measurement)rows.get(position)).value)));
				break;
			case 1:
				value.setText(String.format("%.3f", (((Measurement)rows.get(position)).value * 100)));
				break;
			}
			unit.setText(prin.qualityUnits[u]);
			break;
		case 3:
		case 6:
		case 7:
			switch(u)
			{
			case 0:
				// Enthalpy is stored in kJ/kg. For example, 1000 kJ/kg shows as 238.84590 kcal/kg,
				// and the third case shows 429.92261 Btu/lb.
				value.setText(String.format("%.5f", (((Measurement)rows.get(position)).value * 0.23884589662749592)));
				break;
			case 1:
				value.setText(String.format("%.5f", (((Measurement)rows.get(position)).value)));
				break;
			case 2:
				value.setText(String.format("%.5f", (((Measurement)rows.get(position)).value / 2.326)));
				break;
			}
			unit.setText(prin.enthalpyUnits[u]);
			break;
		case 4:
		case 8:
		case 9:
			switch(u)
			{
			case 0:
				// Entropy is stored in kJ/kg per degree; one factor serves both the kcal and Btu
				// labels, so 1.0 reads 0.23885 in either and 1.00000 in kJ.
				value.setText(String.format("%.5f", (((Measurement)rows.get(position)).value * 0.23884589662749592)));
				break;
			case 1:
				value.setText(String.format("%.5f", (((Measurement)rows.get(position)).value )));
				break;
			case 2:
				value.setText(String.format("%.5f", (((Measurement)rows.get(position)).value * 0.23884589662749592)));
				break;
			}
			unit.setText(prin.entropyUnits[u]);
			break;
		case 5:			
		case 10:
		case 11:			
			switch(u)
			{
			case 0:
				// Volume is stored in m³/kg; 0.001 reads 0.001 here, and 0.016018 ft³/lb with six
				// decimals in the next case.
				value.setText(String.format("%.3f", (((Measurement)rows.get(position)).value )));
				break;
			case 1:
				value.setText(String.format("%.6f", (((Measurement)rows.get(position)).value * 16.01846353462332)));
				break;			
			}
			unit.setText(prin.volumeUnits[u]);
			break;
		default:
			// The value text is not set here, so a recycled row keeps the number it already
			// showed.
			unit.setText("NONE");
			break;
		}
		
		
		
		return convertView;
	}
}
