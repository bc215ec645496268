/*
 * Reduces both operands to constants, left first, and returns Constant.ONE when the left one's
 * equalsValue(right) succeeds, otherwise Constant.ZERO.
 */
package com.garrivia;

import java.io.Serializable;

class GreaterThanOperator extends FunctionCommand implements Serializable
{
    @Override
    final Expression evaluateBinary(Expression left, Expression right) throws DebugException
    {
        return (toConstant((Object) left).equalsValue(toConstant((Object) right)))?Constant.ONE:Constant.ZERO;
    }
}
