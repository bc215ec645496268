package com.garrivia;

/**
 * Last step of an integration: brings the sum of terms into simplified form.
 */
final class Combiner {

	Expression wrap(Expression e) throws DebugException {
		return e.simplify();
	}
}
