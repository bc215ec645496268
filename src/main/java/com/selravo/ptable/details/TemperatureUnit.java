/*
 * Lists three temperature units as plain constants with no behaviour.
 */
package com.selravo.ptable.details;

enum TemperatureUnit {
	KELVIN,
	CELCIUS,
	FARENHEIT; 
}
