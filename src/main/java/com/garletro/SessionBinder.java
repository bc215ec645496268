/*
 * ViewStateCallback that only holds its CalculatorFragment; it declares no methods.
 */
package com.garletro;

final class SessionBinder implements ViewStateCallback {
	final CalculatorFragment owner;

	SessionBinder(CalculatorFragment owner) {
		this.owner=owner;
	}
}
