/*
 * One result row: a property code, a value in its stored unit, and a display unit index.
 */
package com.telsavik;

public final class Measurement {

	int type;
	double value;
	int unit;

	public Measurement(int type, double value,int unit) {
		this.type = type;
		this.value = value;
		this.unit = unit;
	}
}
