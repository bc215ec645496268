package com.garrivia;

/**
 * a^b for two scalars (numbers, or a polynomial to a whole power).
 */
class ScalarPowerFunction extends FunctionCommand {

	@Override
	Expression evaluateBinary(Expression a, Expression b) throws DebugException {
		return a.pow(b);
	}
}
