/*
 * Pops dim and pushes a dim x dim matrix of exact fractions whose entry at row i, column j is
 * 1/(i+j+1); for dim 2 that is [1, 1/2; 1/2, 1/3].
 */
package com.garrivia;

import java.lang.reflect.Array;
import java.util.Stack;

class IdentityMatrixFunction extends Operation {

	@Override
	public final int execute(Stack workspace) throws ReportedException {
		countArgs(workspace);
		int dim = popInt(workspace);
		Expression[][] a2D = (Expression[][]) Array.newInstance(Expression.class, new int[] { dim, dim });

		// every entry is 1/(i+j+1)
		for (int i = 0; i < dim; i++) {
			for (int j = 0; j < dim; j++) {
				a2D[i][j] = new ExactNumber(1L, i + j + 1);
			}
		}

		workspace.push(new Matrix(a2D));

		return 0;
	}
}
