/*
 * Implements a sum builtin. It pops its arguments from the interpreter stack, picks a mode by how
 * many there are, and pushes one result. One argument sums a vector or matrix. Two arguments add
 * rows or columns along a chosen dimension. Four arguments add a function's values over an integer
 * range of a variable. Any other count throws, and every path that returns gives 0.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

class SumFunction2 extends BuiltinFunction {

    @Override
    public final int execute( Stack stack ) throws DebugException, ReportedException {
        int argCount = countArgs(stack);


        if (argCount == 0) {
            throw
                new DebugException(FittingToolHelp.errorMessages[ LayoutHelper.languageIndex] + ": "+ Integer.toString(currentLine()) +
                                 " ->  sum function expect arguments");
        }
        if (argCount == 2) {
            Expression m = popExpression(stack);
            // The dimension is popped after the matrix: 1 adds rows and 2 adds columns. A value of
            // 0 or below matches neither branch and falls through to the usage error further down.
            int dimen = popInt(stack);
            Expression result;

            if(dimen>2) throw
                new DebugException(FittingToolHelp.errorMessages[ LayoutHelper.languageIndex] + ": "+ Integer.toString(currentLine()) +
                                 " ->  dimension must not exceed 2");
            // dim 2 adds all columns element-wise into one column.
            if (dimen == 2) {
                Matrix mat = new Matrix(m);
                // For a 2-by-3 matrix, column 1 plus columns 2 and 3 gives a 2-by-1 column of row
                // totals.
                result = mat.getColumn(1);
                for (int i = 2; i <= mat.columnCount(); ++i)
                    result = result.add(mat.getColumn(i));

                stack.push(result);
                return 0;
            }
            if (dimen == 1) {

                Matrix mat = new Matrix(m);
                result = mat.getRow(1);
                for (int i = 2; i <= mat.rowCount(); ++i)
                    result = result.add(mat.getRow(i));

                // Adding the rows gives the column totals, so [1 2; 3 4] yields [4 6].
                stack.push(new Matrix(result).toRowVector()); //Result is 1-by-x Row Vector
                return 0;
            }
        }
        if (argCount == 1) {
            Expression m = popExpression(stack);

            // A symbolic scalar has no known shape to sum over, so it is rejected; a constant
            // vector passes.
            if (m.isScalar() && !m.isConstantVector())
                throw
                    new DebugException(FittingToolHelp.errorMessages[ LayoutHelper.languageIndex] + ": "+ Integer.toString(currentLine()) +
                                 " ->  Unknown variable dimension: " + m
                    );
            Matrix mat;
            Expression result;
            // A single row sums its columns here; other matrices go below, by their rows.
            if (m instanceof Matrix && ((Matrix) m).rowCount() == 1) {
                mat = new Matrix(m);

                // Adding the columns of a single row leaves one entry, so [1 2 3] pushes 6.
                result = mat.getColumn(1);
                for (int i = 2; i <= mat.columnCount(); ++i)
                    result = result.add(mat.getColumn(i));
                stack.push(result);
                return 0;
            }
            else {
                mat = new Matrix(m);
                // More than one row sums down the rows and pushes the column totals; dimen 0 sums
                // across the columns instead.
                int dimen = mat.rowCount() > 1 ? 1 : 0;
                if (argCount > 1 && popInt(stack) == 2)
                    dimen = 0;

                if (dimen != 0) {
                    result = mat.getRow(1);
                    for (int i = 2; i <= mat.rowCount(); ++i)
                        result = result.add(mat.getRow(i));
                    stack.push(result);
                    return 0;
                }
                result = mat.getColumn(1);
                for (int i = 2; i <= mat.columnCount(); ++i)
                    result = result.add(mat.getColumn(i));
                stack.push(result);
                return 0;
            }
        }
        if (argCount != 4) {
            throw new ReportedException(FittingToolHelp.errorMessages[ LayoutHelper.languageIndex] + ": "+ Integer.toString(currentLine()) +
                                 " ->  Usage: sum(vector), sum(matrix), sum(matrix, dim) or sum(function, var, initial, final)"
            );
        }
        Expression func = popExpression(stack);
        FunctionApplication ref = popVariableHolder(stack);
        Variable var = ref.variable;
        int first = popInt(stack);
        int last = popInt(stack);
        // Starting from zero means an empty range, where first exceeds last, pushes 0.
        Expression result = NumericValue.ZERO;
        // Both bounds are inclusive, so sum(k^2, k, 1, 3) evaluates k = 1, 2, 3 and pushes 14.
        for (int i = first; i <= last; ++i) {
            Expression value = new RealNumber(i);
            Expression e = func.evaluateWith(var, value);
            result = result.add(e);
        }
        stack.push(result);
        return 0;
    }
}
