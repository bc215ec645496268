package com.garrivia;

import java.util.Stack;

/** a:b and a:s:b, the row vector a, a+s, ... up to b (empty when the range runs the other way). */
class RangeOperator extends Operation {

    @Override
    public final int execute(Stack stack) throws DebugException, ReportedException {
        int n = argCount(stack);
        if (n != 2 && n != 3) {
            throw new DebugException(where() + "Wrong number of arguments for \":\".");
        }
        double last = toNumber(popExpression(stack));
        double step = n == 3 ? toNumber(popExpression(stack)) : 1.0;
        double first = toNumber(popExpression(stack));
        // a small tolerance keeps 0:0.1:1 at eleven elements
        int count = step == 0 ? 0 : (int) Math.floor((last - first) / step + 1e-10) + 1;
        Expression[][] row = new Expression[1][Math.max(count, 0)];
        for (int i = 0; i < count; i++) {
            row[0][i] = new RealNumber(first + i * step);
        }
        stack.push(count > 0 ? new Matrix(row).toExpression() : new Matrix(0, 0));
        return 0;
    }
}
