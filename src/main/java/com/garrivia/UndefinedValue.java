/*
 * Expression for an undefined result. add, multiply, divide, substitute, derivative and
 * simplifyValue each return a new instance over the symbol "NaN". doubleValue is 0 and
 * acceptVisitor returns null.
 */
package com.garrivia;

public final class UndefinedValue extends Expression
{
	public Expression[] values = null;
	public Variable term = null;

	public UndefinedValue(Variable term)
	{
		this.values = new NumericValue[] {NumericValue.ZERO, NumericValue.ONE};
		this.term = term;
	}

	public UndefinedValue()
	{
	}

	public final Expression simplifyValue()
	{
		return(new UndefinedValue(new NamedSymbol("NaN")));
	}

	public final Expression add(Expression e)
	{
		return(new UndefinedValue(new NamedSymbol("NaN")));
	}

	public final Expression acceptVisitor(FunctionCommand visitor)
	{
		return(null);
	}

	public final Expression substitute(Variable term)
	{
		return(new UndefinedValue(new NamedSymbol("NaN")));
	}

	public final Expression derivative(Variable term)
	{
		return(new UndefinedValue(new NamedSymbol("NaN")));
	}

	public final Expression multiply(Expression e)
	{
		return(new UndefinedValue(new NamedSymbol("NaN")));
	}

	public final double doubleValue()
	{
		return(0d);
	}

	public final Expression divide(Expression e)
	{
		return(new UndefinedValue(new NamedSymbol("NaN")));
	}

	public final boolean equals(Object e)
	{
		// Equal only to another UndefinedValue with an equal term and the same values in the same
		// order.
		if ((! (e instanceof UndefinedValue)) || (! term.equals(((UndefinedValue)e).term)) || values.length != ((UndefinedValue)e).values.length)
			return(false);
		for (int i = 0; i < values.length; i++)
		{
			if (! values[i].equals(((UndefinedValue)e).values[i]))
				return(false);
		}
		return(true);
	}

	public final String toString()
	{
		// Prints as its term, so the results above print as "NaN".
		return(this.term.toString());
	}
}
