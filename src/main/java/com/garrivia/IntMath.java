/*
 * Helpers for multi-word arithmetic on int arrays holding magnitudes least significant word first,
 * each word read as unsigned. multiplyByWord and divideLong do single-word steps in longs, and
 * multiplyMagnitude and divideByWord loop over them word by word. The shift helpers move bits
 * across neighbouring words and return the bits pushed out. Callers supply destination arrays of
 * sufficient size.
 */
package com.garrivia;

public final class IntMath {

/* Returns the number of leading zero bits of i (32 when i is zero).
 */
  public static int leadingZeros (int i) {
      // Halving search; e.g. i = 1 skips every step and ends with n = 32, x = 1, returning 31.
      int n = 32, y, x = i;
      y = x >>16; if (y != 0) {n = n -16; x = y;}
      y = x >> 8; if (y != 0) {n = n - 8; x = y;}
      y = x >> 4; if (y != 0) {n = n - 4; x = y;}
      y = x >> 2; if (y != 0) {n = n - 2; x = y;}
      y = x >> 1; if (y != 0) return n - 2;
      return (n - x);
  }
  /**
   * Shifts num[0..n-1] left by shift bits into res[offset..offset+n-1] and returns the bits pushed
   * out of the top word; n must be at least 1 and shift 1 to 31, since a shift of 0 makes
   * rightshift 32, which Java treats as 0.
   */
  public static int shiftLeftInto(int[] res, int offset,
			    int[] num, int n,
			    int shift) {
    // Inside the loop i is already decremented, so writing at offset + 1 + i puts result word i +
    // 1 at res[offset + i + 1].
    int indexshift = offset + 1;
    int rightshift = 32 - shift;
    int i = n - 1;
    int x = num[i];
    int carry = x >>> rightshift;
    while (--i >= 0) {
		int y = x;
		x = num[i];
		res[indexshift + i] = (y << shift) | (x >>> rightshift);
    }
    // After the loop i is -1, so the lowest word lands at res[offset].
    res[indexshift + i] = x << shift;
    return carry;
}


  public static int compareMagnitude (int[] x, int[] y, int ylen) {
      for (int i = ylen;  --i >= 0; ) {
		  int x_word = x[i];
		  int y_word = y[i];
		  if (x_word != y_word)
		    {
		      // The words are compared as unsigned values.
		      return ((x_word ^ 0x80000000) > (y_word ^ 0x80000000)) ? 1 : -1;
		    }
      }
      return 0;
  }



  public static int multiplyByWord (int[] dest, int[] xvec, int xlen, int y) {
      // Multiply x[0:xlen-1] by y, write the low words to dest[0:xlen-1]
      // and return the high word of the product.
      long yword = (long) y & 0xffffffffL;  // Conversion without sign-extension.
      long carry = 0;
	for (int i = 0; i < xlen; i++)
	  {
	    // The unsigned product plus a carry below 2^32 stays under 2^64, and >>> keeps the shift
	    // unsigned even when the long looks negative.
	    carry += ((long) xvec[i] & 0xffffffffL) * yword;
	    dest[i] = (int) carry;
	    carry >>>= 32;
	  }
      return (int) carry;
  }

  /**
   * Shifts src[start_src..start_src+len-1] right by shift bits (1 to 31) into res[0..len-1];
   * returns the bits dropped from the lowest word, left-aligned in the int.
   */
  public static int shiftRightInto(int[] res, int[] src, int start_src,
  			     int len, int shift) {
    int indexshift = start_src;
    int rightshift = 32 - shift;

    int x = src[indexshift];
    int retval = x << rightshift;

    int i = 1;
    while (i < len) {
		int y = x;
		x = src[indexshift + i];
		res[i - 1] = (y >>> shift) | (x << rightshift);
		i++;
	}

    res[i - 1] = x >>> shift;
    return retval;
}

  /**
   * Computes res = x - y over len words and returns the final borrow, 1 when y is larger than x.
   */
  public static int subtractWithBorrow (int[] res, int[] x, int[] y, int len) {
      int xi, yi, cy = 0;
      for (int i = 0; i < len; i++) {
	      yi = y[i];  xi = x[i];
	      yi += cy;  // cy == 0 or 1
	      // Adding the borrow wraps yi to 0 only when yi was 0xFFFFFFFF; that case carries the
	      // borrow on.
	      cy = (yi^0x80000000) < (cy^0x80000000) ? 1 : 0;
	      yi = xi - yi;
	      // A second borrow arises when the difference exceeds xi unsigned; after a wrap yi is 0,
	      // so at most one of the two checks fires and cy stays 0 or 1.
	      cy += (yi^0x80000000) > (xi^0x80000000) ? 1 : 0;
	      res[i] = yi;
      }
      return cy;
  }

  // Divides n by the unsigned word d; the remainder is returned in the
  // high 32 bits and the quotient in the low 32 bits.
  public static long divideLong (long n, int d) {
      long hibits = n >>> 32;
      long lobits = n & 0xffffffffL;
      long result;
      long rem_tmp;
      if (d >= 0) {
	      if (hibits < ((d - hibits - (lobits >>> 31)) & 0xffffffffL)) {
		  // The quotient fits in 32 bits, so a plain division works.
		  result = n / d;
		  rem_tmp = n % d;
	      } else {
		  // Divide in two steps to avoid overflow.
		  long reduced = n - ((long) d << 31);
		  result = reduced / d + -2147483648L;
		  rem_tmp = reduced % d;
	      }
      } else {
	  // d has its top bit set, so n is halved and divided by d_high = d >>> 1, then corrected for
	  // the dropped bits.
	  long d_high = d >>> 1;
	  long halfN = n >>> 1;
	  // With the high word below d, as divideByWord ensures, this holds only for odd d and a high
	  // word of d - 1; the quotient is then 2^32 - 1 or 2^32 - 2, depending on whether the low
	  // word reaches 2^32 - d.
	  if (hibits >= d_high && hibits >> 1 >= d_high) {
	      if (lobits >= (-d & 0xffffffffL)) {
		  result = -1L;
		  rem_tmp = d + lobits;
	      } else {
		  result = -2L;
		  rem_tmp = d + lobits + d;
	      }
	  } else {
	      long rhat;
	      if (hibits < d_high) {
		  result = halfN / d_high;
		  rhat = halfN % d_high;
	      } else {
		  long x = ~(halfN - (d_high << 32));
		  long qhat = x / d_high;
		  long r = x % d_high;
		  result = ~qhat & 0xffffffffL;
		  rhat = d_high - 1L - r;
	      }
	      // Rebuilds the remainder modulo 2 * d_high from the halved remainder and n's low bit;
	      // for odd d, d = 2 * d_high + 1 costs result extra, so the quotient drops by 1 or 2
	      // until the remainder is non-negative.
	      rem_tmp = rhat * 2L + (lobits & 1L);
	      if ((d & 1) != 0) {
		  if (rem_tmp >= result)
		      rem_tmp -= result;
		  else if (result - rem_tmp <= (d & 0xffffffffL)) {
		      rem_tmp = rem_tmp - result + d;
		      result -= 1L;
		  }
		  else {
		      rem_tmp = rem_tmp - result + d + d;
		      result -= 2L;
		  }
	      }
	  }
      }
      return rem_tmp << 32 | result & 0xffffffffL;

  }

  /**
   * Schoolbook multiplication: res is written from index 0 while x and y are still read, so it
   * must be a separate array of at least xlen + ylen words, and ylen must be at least 1.
   */
  public static void multiplyMagnitude (int[] res, int[] x, int xlen,
			                int[] y, int ylen) {
    res[xlen] = multiplyByWord(res, x, xlen, y[0]);
    for (int i = 1; i < ylen; i++) {
	long carry = 0;
	long y_i = y[i] & 0xffffffffL;
	for (int j = 0;  j < xlen; j++) {
	    // The maximum, (2^32-1)^2 + 2(2^32-1), equals 2^64 - 1, so no bits are lost.
	    carry += ((long)x[j] & 0xffffffffL) * y_i
		  + ((long)res[j + i] & 0xffffffffL);
	    res[j + i] = (int)carry;
	    carry >>>= 32;
	}
	res[i + xlen] = (int)carry;
    }

  }

  /**
   * Counts zero bits by nibbles, then pairs, then one bit; i must be non-zero or the nibble loop
   * never ends. Example: 40 (101000) skips the loop, adds 2 leaving 1010, then 1, giving 3.
   */
  public static int trailingZeros(int i) {
      int count = 0;
      while ((i & 0xf) == 0)
	{ count += 4;  i >>= 4; }
      if ((i & 3) == 0)
	{ count += 2;  i >>= 2; }
      return ((i & 1) == 0) ? count + 1 : count;
  }

  public static int divideByWord (int[] quotient, int[] x, int xlen, int y) {
      // Divides the magnitude x[0:xlen-1] by the unsigned word y,
      // stores the quotient and returns the remainder.
      long rem;
      int i = xlen - 1;
      long x_long = x[i];
      // A top word at least y starts dividing there with remainder 0; otherwise that quotient word
      // is 0 and the top word becomes the remainder in the high half.
      if ((x_long & 0xffffffffL) >= ((long) y & 0xffffffffL)) {
	  rem = 0;
      } else {
	  quotient[i] = 0;
	  rem = x_long << 32;
	  i--;
      }

      for (; i >= 0; i--)
	{
	  // Joins the previous remainder, kept in rem's high half, with the next word; since that
	  // remainder is below y, divideLong's quotient fits in 32 bits.
	  x_long = ( x[i] & 0xffffffffL ) | (rem & ~0xffffffffL );
	  rem = divideLong(x_long, y);
	  quotient[i] = (int) rem;
	}
      // With xlen 1 and the word below y, the loop is skipped and that word is the remainder.
      int remainder= (int)(rem>>32);
      return remainder;
  }

  /**
   * A zero shiftCount takes the plain copy, since shiftRightInto needs a shift of 1 to 31.
   */
  public static void shiftRightOrCopy (int[] dest, int[] src, int start,
			             int len, int shiftCount) {
      if (shiftCount > 0) shiftRightInto(dest, src, start, len, shiftCount);
      else /* Just copy the magnitude. */
	for (int i = 0; i < len; i++) {
			dest[i] = src[i + start];
		}
  }

/**
 * Negative values are complemented first, e.g. -8 becomes 7, giving 3; 0 and -1 both give 0.
 */
public static int bitLength( int i ) {
  return 32 - leadingZeros( i < 0 ? ~i : i );
}
  }
