package com.ElbeLia.MolarMassCalculator;

// Simple algorithm verifies chars for string are upper case.
public final class UpperCaseChecker {
	// Upper case letters A to Z.
	char[] letters = new char[26];

	/**
	 * Fills the table with the 26 ASCII capitals A to Z in order.
	 */
	public UpperCaseChecker() {
		this.letters[0] = 'A';
		this.letters[1] = 'B';
		this.letters[2] = 'C';
		this.letters[3] = 'D';
		this.letters[4] = 'E';
		this.letters[5] = 'F';
		this.letters[6] = 'G';
		this.letters[7] = 'H';
		this.letters[8] = 'I';
		this.letters[9] = 'J';
		this.letters[10] = 'K';
		this.letters[11] = 'L';
		this.letters[12] = 'M';
		this.letters[13] = 'N';
		this.letters[14] = 'O';
		this.letters[15] = 'P';
		this.letters[16] = 'Q';
		this.letters[17] = 'R';
		this.letters[18] = 'S';
		this.letters[19] = 'T';
		this.letters[20] = 'U';
		this.letters[21] = 'V';
		this.letters[22] = 'W';
		this.letters[23] = 'X';
		this.letters[24] = 'Y';
		this.letters[25] = 'Z';
	}


	// Tests whether a single char is an upper case letter.
	public static boolean isUpperCase(char letter) {

		boolean upper = false;

		// A fresh table is built on every call. Only ASCII A to Z match, so accented or
		// other-script capitals return false, unlike Character.isUpperCase.
		char[] letters = new UpperCaseChecker().letters;

		// Returns true if the char matches any upper case letter.
		for (char element : letters) {

		if (letter == element) {
			upper = true;
			}
		}

		return upper;
	}
}
