/*
 * Matrix whose cells are ComplexNumber values built by pairing a real array with an imaginary
 * array.
 */
package com.garrivia;

import java.lang.reflect.Array;

public final class CellMatrix extends Matrix {

  private Expression[][] cells;

  public CellMatrix(double[][] xReal, double[][] xImag, int rows, int cols) {
    int[] dim = new int[] { rows, cols };
    cells = (Expression[][]) Array.newInstance(Expression.class, dim);
    int ni = Math.min(rows, xReal.length);
    // Columns are capped by the width of xImag's first row; cells past ni or nj stay null.
    int nj = Math.min(cols, xImag[0].length);
    for (int i = 0; i < ni; i++)
      for (int j = 0; j < nj; j++)
        cells[i][j] = new ComplexNumber(xReal[i][j], xImag[i][j]);
  }
}
