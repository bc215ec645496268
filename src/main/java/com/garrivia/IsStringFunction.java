package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * The type tests isstring (builtin ISSTRING), isvector (ISVECTOR: 1 by n or n by 1), isscalar
 * (ISSCALAR: 1 by 1, a one-character string too), istable (ISTABLE: a cell array, as table
 * builds), isreal (ISREAL: text, or numbers none of which has an imaginary part) and issparse
 * (ISSPARSE: a sparse matrix, as sparse builds): 1 or 0.
 */
class IsStringFunction extends Operation
{
    /** 0 isstring, 1 isvector, 2 isscalar, 3 istable, 4 isreal, 5 issparse. */
    int test;

    @Override
    public final int execute(Stack stack) throws DebugException
    {
        if (argCount(stack) != 1)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: " + new String[]{"isstring", "isvector", "isscalar", "istable", "isreal", "issparse"}[test] + "(x)");
        Object a = stack.pop();
        int rows = 0, cols = 0;
        if (a instanceof String)
        {
            rows = 1;
            cols = ((String) a).length() - 1;
        } else if (a instanceof Matrix2 && ((Matrix2) a).data.length > 0)
        {
            rows = ((Matrix2) a).data.length;
            cols = ((Matrix2) a).data[0].length;
        } else if (a instanceof Expression && !(a instanceof Tensor3))
        {
            rows = new Matrix((Expression) a).rows();
            cols = new Matrix((Expression) a).cols();
        }
        boolean r = test == 0 ? a instanceof String
                : test == 1 ? (rows == 1 || cols == 1) && rows * cols >= 1
                : test == 2 ? rows == 1 && cols == 1
                : test == 4 ? a instanceof String || isReal(a)
                : test == 5 ? a instanceof Matrix3
                : a instanceof Matrix2;
        stack.push(new RealNumber(r ? 1 : 0));
        return 0;
    }

    /** Every entry of a number, vector or matrix is a number without imaginary part. */
    private static boolean isReal(Object a) throws DebugException
    {
        if (!(a instanceof Expression) || a instanceof Tensor3) return false;
        Matrix m = new Matrix((Expression) a);
        for (int i = 0; i < m.rows(); i++)
            for (int j = 0; j < m.cols(); j++)
                if (!(m.get(i, j) instanceof NumericValue) || m.get(i, j).isComplex()) return false;
        return true;
    }
}
