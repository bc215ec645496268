package com.ElbeLia.MolarMassCalculator;

// Verifies that a char is a lower case letter, beside UpperCaseChecker.
public final class LowerCaseChecker {

	// Tests whether a single char is an ASCII lower case letter, a to z.
	public static boolean isLowerCase(char letter) {
		return letter >= 'a' && letter <= 'z';
	}
}
