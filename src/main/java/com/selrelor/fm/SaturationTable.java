package com.selrelor.fm;

/**
 * Saturated steam at a set pressure (bar absolute); values as in UnitConverter.
 */
public class SaturationTable extends UnitConverter {

	double pressure;

	public void setPressure(double p) {
		pressure = p;
	}
}
