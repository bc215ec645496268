/*
 * Converts the popped expression: a real number is pushed in its simplified form, an ExactNumber
 * is pushed unchanged, and anything else becomes a new "rat" expression from ExpressionFactory.
 * evaluateUnary simplifies numeric values and sends other expressions through acceptVisitor with
 * this object. cast and convert simply delegate to it.
 */
package com.garrivia;

import java.util.Stack;

class TypeCastFunction extends FunctionCommand {
    @Override
    public final int execute(Stack stack) throws DebugException {
        argCount(stack);
        Expression e = popExpression(stack).unwrap();
        if (e instanceof RealNumber) {
            stack.push((NumericValue) ((NumericValue) e).simplify());
        } else if (e instanceof ExactNumber) {
            stack.push(e);
        } else {
            stack.push(ExpressionFactory.create("rat", e));
        }
        return 0;
    }

    @Override
    final Expression evaluateUnary(Expression a) throws DebugException {
        return a instanceof NumericValue ? (NumericValue) a.simplify() : a.acceptVisitor(this);
    }

    Expression cast(Expression e) throws DebugException {
        return evaluateUnary(e);
    }

    Expression convert(Expression e) throws DebugException {
        return evaluateUnary(e);
    }

    @Override
    final NumericValue evaluate(NumericValue a) throws DebugException {
        return (NumericValue) a.simplify();
    }
}
