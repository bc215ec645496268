/*
 * Logical negation on numbers: zero gives ONE, any other value gives ZERO.
 */
package com.garrivia;

import java.io.Serializable;

class NotOperator extends FunctionCommand implements Serializable
{
	final NumericValue evaluate(NumericValue x)
	{
		return(x.equals(NumericValue.ZERO) ? NumericValue.ONE : NumericValue.ZERO);
	}
}
