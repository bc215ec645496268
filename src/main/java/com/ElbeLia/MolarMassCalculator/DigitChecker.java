package com.ElbeLia.MolarMassCalculator;

// Verifies that a char is a digit, beside UpperCaseChecker.
public final class DigitChecker {

	// Tests whether a single char is an ASCII digit, 0 to 9.
	public static boolean isDigit(char digit) {
		return digit >= '0' && digit <= '9';
	}
}
