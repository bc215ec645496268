package com.garrivia;

import java.io.Serializable;

class LessThanOperator extends FunctionCommand implements Serializable
{
    @Override
    final Expression evaluateBinary(Expression left, Expression right) throws DebugException
    {
        // Both operands are reduced to constants, left first; conversion may throw
        // DebugException. left < right is right > left (equalsValue is "greater than").
        Constant leftValue = toConstant((Object) left);
        return (toConstant((Object) right).equalsValue(leftValue))?Constant.ONE:Constant.ZERO;
    }
}
