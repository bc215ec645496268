/*
 * Renders a double in the constructor's radix, rounded to a fixed count of significant digits. The
 * constructor computes powerOfBase as radix to the power digits. format scales the value until it
 * lies just below powerOfBase, counting an exponent as it goes, and rounds it to an integer. It
 * turns that integer into digit characters without trailing zeros, then writes E notation, a
 * leading "0." or a plain number with the point placed by the exponent.
 */
package com.garrivia;

import app.calc.MathFunctions;

public final class FloatFormatter implements NumberFormatter {
    @Override
    public final String format(double value) {
        String result;
        if (value < 0) {
            // A negative value is formatted as its magnitude with a minus in front; -Infinity
            // gives "-Inf" because the recursive call reaches the NaN/Infinity branch.
            result = "-" + format(-(value));
        } else if (value == 0) {
            result = "0";
        } else if (Double.isNaN(value) || Double.isInfinite(value)) {
            // no power of the base normalizes these (the loop below would never end)
            result = Double.isNaN(value) ? "NaN" : "Inf";
        } else {
            // Normalize value to just below powerOfBase, tracking the exponent
            int exponent = digits - 1;
            while (value < powerOfBase) {
                exponent--;
                value *= base;
            }
            // With radix 10 and 5 digits, 123.456 is multiplied up to 123456 (exponent 1), then
            // divided back to 12345.6 (exponent 2), which rounds to 12346 and prints as "123.46".
            while (value >= powerOfBase) {
                exponent++;
                value /= base;
            }

            // Rounded to the last kept digit; 9.99996 with 5 digits carries over to 10.
            long n = Math.round(value);
            if (n >= powerOfBase) {
                n /= base;
                exponent++;
            }
            int length = digits;
            String digitText = "";
            while (n != 0) {
                length--;
                int c = (int) (n % radix);
                c = c < 10 ? (c + '0') : (c - 10 + 'A');
                n /= radix;
                // Digits come out least significant first, so a zero met while digitText is still
                // empty is trailing and is dropped, though length was still decremented for it.
                if (digitText.equals("") && c == '0') {
                    continue;
                }
                digitText = ((char) c) + digitText;
            }
            // E notation is used when exponent - length is above digits - 1 or below -1; 0.05 with
            // 5 digits reaches exponent -2 and prints "5.0E-2".
            if (exponent - length > digits - 1 || exponent - length < -1) {
                // Keep at least one digit after the decimal point
                if (digitText.length() == 1) {
                    digitText = digitText + "0";
                }
                result = substringPadded(digitText, 0, 1) + "." + substringPadded(digitText, 1, digitText.length()) + "E" + (exponent - length);

            } else if ((exponent - length) == -1) {
                return "0." + digitText;
            } else {
                // Missing integer digits are padded with zeros: "12" with exponent 3 and 5 digits
                // gives "1200".
                result = substringPadded(digitText, 0, exponent - length + 1) + (digitText.length() > exponent - length + 1 ? ("." + substringPadded(digitText, exponent - length + 1, digitText.length())) : "");
            }
        }
        return result;
    }

    public FloatFormatter(int radix, int digits) {
        this.base = radix;
        this.radix = radix;
        this.digits = digits;
        powerOfBase = 1;
        // The loop counts down the parameter, so the digits field keeps its value; radix 10 with 5
        // digits gives 100000.
        while (digits-- > 0) {
            powerOfBase *= base;
        }
        nextPower = powerOfBase * base;
    }

    int radix,digits;
    double nextPower,powerOfBase,base;

    private static String substringPadded(String str, int start, int end) {
        String substring;
        if (str.length() >= end) {
            substring = str.substring(start, end);
        } else {
            substring = "";
            for (int i = start; i < end; i++) {
                if (i < str.length()) {
                    substring += str.charAt(i);
                } else {
                    substring += "0";
                }
            }
        }
        return substring;

    }


}
