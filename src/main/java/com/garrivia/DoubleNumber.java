package com.garrivia;

/**
 * The double complex number under the name RealNumber extends (same class as ComplexNumber).
 */
public abstract class DoubleNumber extends ComplexNumber {

	DoubleNumber() {
		super(0.0, 0.0);
	}
}
