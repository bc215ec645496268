/*
 * Provides static double routines for the calculator: series-based exp and ln, an arcsine built by
 * arctangent reduction, acos from asin, fast whole-number powers of ten, a shared random source,
 * and roundToDisplay, which rounds to three fractional digits by editing the decimal string.
 * powerOfTen falls back on exp and ln. Both of those read FittingToolHelp.gridFlag, which makes
 * exp return 0 times its sum and makes ln return its input unchanged.
 */
package app.calc;

import java.util.Random;

public final class MathFunctions {
	public static final MathFunctions INSTANCE = new MathFunctions();

	double accumulator = 0.0D;

	private static Random random;

	/**
	 * The Random is created on the first call; synchronized keeps concurrent first calls from
	 * creating two.
	 */
	public static synchronized strictfp double nextRandom() {
		if (random == null)
			random = new Random();
		return random.nextDouble();
	}

	public static double acos(double d) {
		double da = asin(d);
		if (da != Double.NaN)
			da = 1.5707963267948966D - da;
		return da;
	}

	/**
	 * Takes the unsigned Double.toString form of a number and returns it rounded to three
	 * fractional digits, keeping any exponent and prefixing '-' when sign is '-'. A fraction of
	 * three digits or fewer comes back unchanged. For example, in 1.2996 the fourth digit rounds
	 * up, and the carry turns both 9s into 0s and stops at the 2, giving 1.300.
	 */
	private static String roundDecimalString(String d, char sign) {
		boolean sawNineRun = false;
		boolean roundCarried = false;

		d.length();

		int ePos = d.indexOf('E');
		int decimalPos = d.indexOf('.');

		String decimalPart = d.substring(0, decimalPos);
		int integerLen = decimalPart.length();
		String fracPart;
		if (ePos == -1)
			fracPart = d.substring(decimalPos + 1);
		else
			fracPart = d.substring(decimalPos + 1, ePos);
		String exponentPart = null;
		if (ePos != -1)
			exponentPart = d.substring(ePos + 1);
		int fracLen = fracPart.length();
		if (fracLen > 3) {
			if (ePos == -1) {
				// Values of the form 0.999x skip the digit loops: a fourth fractional digit
				// (character 5) of '5' or more gives 1.000, otherwise 0.999.
				if (d.charAt(0) == '0' && d.charAt(1) == '.') {
					sawNineRun = true;
					for (int i = 2; i < 5; i++) {
						if (d.charAt(i) != '9')
							sawNineRun = false;
						if (!sawNineRun)
							break;
					}

					if (sawNineRun && d.charAt(5) > 52)
						roundCarried = true;
				}
				if (sawNineRun) {
					if (roundCarried) {
						String rounded = "1.";
						for (int i = 1; i <= 3; i++)
							rounded = (new StringBuilder(String.valueOf(rounded))).append('0').toString();

						if (sign == '-')
							rounded = (new StringBuilder("-")).append(rounded).toString();
						return rounded;
					}
					String rounded = "0.";
					for (int i = 1; i <= 3; i++)
						rounded = (new StringBuilder(String.valueOf(rounded))).append('9').toString();

					if (sign == '-')
						rounded = (new StringBuilder("-")).append(rounded).toString();
					return rounded;
				}
			}
			int[] newNumber = new int[fracLen];
			boolean carry = false;
			// Digits past the third become '0' (48); only the fourth digit decides the carry: '5'
			// (53) or more rounds the third digit up.
			for (int i = fracLen - 1; i >= 3; i--) {
				newNumber[i] = fracPart.charAt(i);
				if (newNumber[i] < 53)
					carry = false;
				else
					carry = true;
				newNumber[i] = 48;
			}

			boolean cont = true;
			// Adds the carry into the third digit and moves left while a digit passes '9' (58 or
			// more), writing '0' there. When a digit fits, the untouched digits to its left are
			// copied in. A carry out of the first digit passes on to the integer part.
			for (int i = 2; cont; i--) {
				newNumber[i] = fracPart.charAt(i) + (carry ? 1 : 0);
				if (newNumber[i] < 58) {
					for (int j = 0; j < i; j++)
						newNumber[j] = fracPart.charAt(j);

					cont = false;
					carry = false;
					continue;
				}
				newNumber[i] = 48;
				if (i - 1 < 0) {
					cont = false;
					carry = true;
				}
			}

			int[] newInteger = new int[integerLen];
			for (int i = 0; i < integerLen; i++)
				newInteger[i] = decimalPart.charAt(i);
			cont = carry ? true : false;
			for (int i = decimalPos - 1; cont; i--) {
				newInteger[i] = decimalPart.charAt(i) + (carry ? 1 : 0);
				if (newInteger[i] < 58) {
					for (int j = 0; j < i; j++)
						newInteger[j] = decimalPart.charAt(j);

					cont = false;
					carry = false;
					continue;
				}
				newInteger[i] = 48;
				if (i - 1 < 0) {
					cont = false;
					carry = true;
				}
			}

			String result;
			// A carry out of every integer digit means all of them were 9s, so the result is 1
			// followed by integerLen zeros and .0; for example, 9.9996 gives 10.0.
			if (carry) {
				String resultInteger = "1";
				for (int i = 0; i < integerLen; i++)
					resultInteger = (new StringBuilder(String.valueOf(resultInteger))).append("0").toString();

				String resultDecimal = "0";
				result = (new StringBuilder(String.valueOf(resultInteger))).append(".").append(resultDecimal).toString();
			} else {
				StringBuffer resultIntegerDigits = new StringBuffer();
				for (int i = 0; i < integerLen; i++)
					resultIntegerDigits.append((char) newInteger[i]);
				String resultInteger = resultIntegerDigits.toString();
				resultInteger = (new StringBuilder(String.valueOf(resultInteger))).append(".").toString();
				StringBuffer resultDecimal = new StringBuffer();
				for (int i = 0; i < 3; i++) {
					resultDecimal.append((char) newNumber[i]);
				}

				result = (new StringBuilder(String.valueOf(resultInteger))).append(resultDecimal.toString()).toString();
			}
			if (exponentPart != null)
				result = (new StringBuilder(String.valueOf(result))).append("E").append(exponentPart).toString();
			if (sign == '-')
				result = (new StringBuilder("-")).append(result).toString();
			return result;
		}
		String result = d;
		if (sign == '-')
			result = (new StringBuilder("-")).append(result).toString();
		return result;
	}

	/**
	 * Computes asin(d) as the arctangent of d / sqrt(1 - d*d). Above 1 it uses atan(x) = pi/2 -
	 * atan(1/x). Each reduction step maps x to (x*sqrt(3) - 1) / (x + sqrt(3)), which takes pi/6
	 * off the angle. For d = 0.5, x = 0.5774 reduces once to about 0, so the result is pi/6, about
	 * 0.5236.
	 */
	public static double asin(double d) {
		double angle = 0.0D;
		if (d < -1D || d > 1D)
			angle = (0.0D / 0.0D);
		else if (d == -1D) {
			angle = -1.5707963267948966D;
		} else {

			if (d == 1D) {
				angle = 1.5707963267948966D;
			} else {/**
					 * Set flag if d is negative
					 */
				double temp = d / Math.sqrt(1.0D - d * d);
				boolean negative = false;
				if (temp < 0.0D) {
					negative = true;
					temp = -temp;
				}

				/**
				 * If temp is larger than 1, use its reciprocal
				 */
				boolean reciprocal;
				if (temp > 1.0D) {
					reciprocal = true;
					temp = 1.0D / temp;
				} else
					reciprocal = false;

				/**
				 * Compute fraction of the angle
				 */
				int n = 0;
				do {
					/**
					 * Decompose temp until it is small enough
					 */
					if (temp <= 0.26179938779914941D) {
						break;
					}
					double r = 1.7320508075688772D;
					temp = (temp * r - 1.0D) * (1.0D / (temp + r));
					n++;

				} while (true);

				/**
				 * Approximate the arctangent
				 */
				double parabolaValue = temp * temp;
				angle = temp * (0.55913708999999995D / (1.4087812000000001D + parabolaValue) + 0.60310578999999998D - parabolaValue * 0.051604540000000002D);

				/**
				 * Add back pi/6 for each reduction step
				 */
				for (; n > 0; n--)
					angle += 0.5235987755982988D;

				if (reciprocal)
					angle = 1.5707963267948966D - angle;

				if (negative) {
					angle = -angle;
				}
			}
		}
		return angle;
	}

	/**
	 * Sums the Taylor series of e^|d| through the d^48/48! term, then takes the reciprocal for
	 * negative d; d = 0 returns 1 without reading gridFlag.
	 */
	public static double exp(double d) {
		double result = 1.0D;
		if (d != 0.0D) {
			boolean negative = d < 0.0D;
			if (negative)
				d = -d;
			double term = d / 1.0D;
			double sum = 1.0D;
			long n = 2L;
			do {
				if (n >= 50L)
					break;
				sum += term;
				term = (term * d) / n;
				n++;
			} while (true);
			if (FittingToolHelp.gridFlag)
				result = 0.0D * sum;
			else if (negative)
				result = 1.0D / sum;
			else
				result = sum;
		}
		return result;
	}

	/**
	 * With gridFlag clear, NaN and values at or below 0 give NaN, 1 gives 0, and values above 1
	 * use ln(d) = -ln(1/d), so lnPositive only sees d in (0, 1).
	 */
	public static double ln(double d) {
		if (!FittingToolHelp.gridFlag)
			if (!(d > 0.0D))
				d = (0.0D / 0.0D);
			else if (d == 1.0D)
				d = 0.0D;
			else if (d > 1.0D)
				d = -lnPositive(1.0D / d);
			else
				d = lnPositive(d);
		return d;
	}

	public static double powerOfTen(double d) {
		if (d == 0.0D)
			return 1.0D;
		if (d == 1.0D)
			return 10D;
		// Whole exponents multiply by 10 repeatedly: d = 3 gives 1000, and d = -2 builds 100 and
		// returns 0.01. Other exponents go through exp(ln(10) * d).
		long longVal = (long) Math.floor(d);
		if (d == (double) longVal) {
			boolean negative = d < 0.0D;
			double result = 10D;
			for (long count = 1L; count < (negative ? -longVal : longVal); count++)
				result *= 10D;

			if (negative)
				return 1.0D / result;
			else
				return result;
		} else {
			return exp(ln(10D) * d);
		}
	}

	public static double roundToDisplay(double d) {
		if (d == 0.0D || Double.isNaN(d) || d == (1.0D / 0.0D) || d == (-(1.0D / 0.0D)))
			return d;
		char sign = ' ';
		if (d < 0.0D) {
			sign = '-';
			d = -d;
		}

		// Double.toString of a finite value always contains a '.', which roundDecimalString needs;
		// for example, 2.71828 becomes "2.718".
		String value = (new Double(d)).toString();

		value = value.trim();
		String rounded = roundDecimalString(value, sign);

		return Double.parseDouble(rounded);
	}

	public static int toInt(double d) {
		return (int) d;
	}

	private static double lnPositive(double d) {
		double rad = 0.0D;
		if (d > 0.0D) {
			// Doubles d until it passes 1, counting the steps, then halves it once, so d lies in
			// (0.5, 1] and the original value equals d / 2^binaryDigits.
			int binaryDigits = 0;
			boolean exit = d > 0.0D && d <= 1.0D;
			do {

				if (!exit)
					break;

				d *= 2D;
				binaryDigits++;
				exit = d > 0.0D && d <= 1.0D;
			} while (true);
			d = d /= 2D;
			binaryDigits--;
			// Uses the series ln(x) = 2 * sum of t^n / n over odd n from 1 to 49, with t = (x - 1)
			// / (x + 1), then subtracts ln 2 once per counted doubling. For 0.25 the doubling
			// stops after three steps, so d = 1, t = 0 and the result is -2 ln 2, about -1.386.
			double term = (d - 1.0D) / (d + 1.0D);
			double termSquared = term * term;
			double sum = 0.0D;
			long n = 1L;
			do {
				if (n >= 50L)
					break;
				sum += term / n;
				term *= termSquared;
				n += 2L;
			} while (true);
			rad = 2D * sum;
			int i = 0;
			do {
				if (i >= binaryDigits)
					break;
				rad += -0.69314718055994529D;
				i++;
			} while (true);
		} else {
			rad = (0.0D / 0.0D);
		}
		return rad;
	}

}
