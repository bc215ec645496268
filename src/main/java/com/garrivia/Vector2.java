package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Vector;

/**
 a vector is an ordered sequence of expressions.
 */

public final class Vector2 extends Expression
{
		// ordered elements
		Expression[] elements;

		public static int callCount = 0;

		/**
		 * Leaves elements null. size() then reports 0, so set elements before calling any other
		 * method.
		 */
		public Vector2()
		{
		}

		/**
		 * if expression is a vector, clone contents otherwise wrap element
		 */

		public Vector2(final Expression expression)
		{
				// A vector argument contributes its elements through Arithmetic.copy rather than
				// being nested. Any other expression becomes a one-element vector.
				if (expression instanceof Vector2)
						this.elements = Arithmetic.copy(((Vector2) expression).elements);
				else
						this.elements = new Expression[]{expression};
		}

		/**
		 * create new vector containing given number of repetitions of expression
		 */

		public Vector2(final Expression expression, final int size)
		{
				// The backing array is Expression[], so any expression may be stored. Every slot
				// holds the same instance.
				this.elements = new Expression[size];

				for (int i = 0; i < size; i++)
						this.elements[i] = expression;
		}

		/**
		 * create vector given double[]
		 */

		public Vector2(final double[] expression)
		{
				// Each double is wrapped in its own ComplexNumber. An empty array gives an empty
				// vector.
				this.elements = new Expression[expression.length];

				for (int i = 0; i < expression.length; i++)
						this.elements[i] = new ComplexNumber(expression[i]);
		}

		/**
		 * create vector given expression[]
		 */

		public Vector2(final Expression[] expression)
		{
				// The array is kept as given, not copied, so setElement writes through to the
				// caller's array.
				this.elements = expression;
		}

		/**
		 * Every element of v must be an Expression. The first one that is not aborts with
		 * DebugException, and an empty Vector gives an empty vector.
		 */
		public static Vector2 fromVector(Vector v) throws DebugException
		{
				Expression[] expression = new Expression[v.size()];

				for (int i = 0; i < expression.length; i++)
				{
						Object element = v.elementAt(i);

						if (element instanceof Expression)
								expression[i] = (Expression) element;
						else
								throw new DebugException(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex] + ": "
																				+ Integer.toString(BuiltinFunction.nextId()) + " ->  Error creating Vektor.");
				}

				return new Vector2(expression);
		}

		/**
		 * create complex vector given double[] arrays of real and imaginary parts
		 */

		public static Vector2 fromRealAndImag(double[] real, double[] imag)
		{
				// Length comes from real alone. imag must be at least as long or indexing fails,
				// and any extra imag entries are ignored.
				Expression[] expression = new Expression[real.length];

				for (int i = 0; i < real.length; i++)
						expression[i] = new ComplexNumber(real[i], imag[i]);

				return new Vector2(expression);
		}

		/**
		 * simplify all vector elements and return result as Vector
		 */

		/** A row vector transposed is a column. */
		@Override
		public final Expression transpose() throws DebugException
		{
				return Matrix.fromVector(this);
		}

		@Override
		public final Expression simplify() throws DebugException
		{
				// Builds a new vector and leaves this one unchanged.
				Expression[] simplified = new Expression[this.elements.length];

				for (int i = 0; i < this.elements.length; i++)
						simplified[i] = this.elements[i].simplify();

				return new Vector2(simplified);
		}

		/**
		 *
		 * for uniformity of treatment allow adding of constant
		 */

		@Override
		public final Expression add(Expression x) throws DebugException
		{
				// A scalar is broadcast against this vector first, and the result must still pass
				// the vector and size check below.
				if (x.isScalar())
						x = x.broadcastTo(this);

				// otherwise it must be vector same size as this
				if (!(x instanceof Vector2) || ((Vector2) x).size() != this.elements.length)
						throw new DebugException(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex] + ": "
																		+ Integer.toString(BuiltinFunction.nextId()) + " ->  Wrong Vektor dimension.");

				// ok, add
				Expression[] e = new Expression[this.elements.length];

				for (int i = 0; i < this.elements.length; i++)
						e[i] = this.elements[i].add(((Vector2) x).elements[i]);

				return new Vector2(e);
		}

		/**
		 * apply specified function to all elements and return result as new vector
		 */

		@Override
		public final Expression mapFunction(final FunctionCommand mapper) throws DebugException
		{
				Expression[] e = new Expression[this.elements.length];

				for (int i = 0; i < this.elements.length; i++)
						e[i] = mapper.evaluate(this.elements[i]);

				return new Vector2(e);
		}

		/**
		 * evaluate each element with argument, unless argument is a vector of compatible size,
		 * in which case apply corresponding elements
		 */

		@Override
		public final Expression evaluateWith(final FunctionCommand function, final Expression value) throws DebugException
		{
				Expression[] e = new Expression[this.elements.length];

				// Pairs elements only when value is a vector of exactly this length. A vector of
				// another length is passed whole to every element, e.g. a 3-vector with a 2-vector
				// argument gives each element the whole 2-vector.
				if (value instanceof Vector2 && ((Vector2) value).size() == this.elements.length)
				{
						for (int i = 0; i < e.length; i++)
						{
								Expression argValue = ((Vector2) value).getElement(i);
								Object buff = this.elements[i].evaluateWith(function, argValue);

								// An element result that is not an Expression aborts the whole
								// evaluation with DebugException.
								if (buff instanceof Expression)
										e[i] = (Expression) buff;
								else
										throw new DebugException(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex] + ": "
																						+ Integer.toString(BuiltinFunction.nextId())
																						+ " ->  Cannot evaluate function to algebraic.");
						}
				}

				else
				{
						for (int i = 0; i < e.length; i++)
						{
								Object buff = this.elements[i].evaluateWith(function, value);

								if (buff instanceof Expression)
										e[i] = (Expression) buff;
								else
										throw new DebugException(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex] + ": "
																						+ Integer.toString(BuiltinFunction.nextId())
																						+ " ->  Cannot evaluate function to algebraic.");
						}
				}

				return new Vector2(e);
		}

		/**
		 * derivative of each element with respect to specified variable
		 */

		@Override
		public final Expression derive(final Variable variable) throws DebugException
		{
				Expression[] e = new Expression[this.elements.length];

				for (int i = 0; i < this.elements.length; i++)
						e[i] = this.elements[i].derive(variable);

				return new Vector2(e);
		}

		/**
		 * bind variable in each element to value
		 */

		@Override
		public final Expression substitute(final Variable variable, final Expression value) throws DebugException
		{
				Expression[] e = new Expression[this.elements.length];

				for (int i = 0; i < e.length; i++)
						e[i] = this.elements[i].substitute(variable, value);

				return new Vector2(e);
		}


		/**
		 * Mutates in place. Valid indices run from 0 to size()-1, and anything else raises
		 * DebugException instead of an array exception.
		 */
		public final void setElement(final int i, final Expression e) throws DebugException
		{
				if (i >= 0 && i < this.elements.length)
						this.elements[i] = e;
				else
						throw new DebugException(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex] + ": "
																		+ Integer.toString(BuiltinFunction.nextId())
																		+ " ->  Index out of bounds.");
		}

		/**
		 * Same bounds rule as setElement. Returns the stored instance itself.
		 */
		public final Expression getElement(final int i) throws DebugException
		{
				if (i >= 0 && i < this.elements.length)
						return this.elements[i];
				else
						throw new DebugException(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex] + ": "
																		+ Integer.toString(BuiltinFunction.nextId())
																		+ " ->  Index out of bounds.");
		}

		/**
		 * integral of each element with respect to specified variable
		 */

		@Override
		public final Expression integrate(final Variable variable) throws DebugException
		{
				Expression[] e = new Expression[this.elements.length];

				for (int i = 0; i < this.elements.length; i++)
						e[i] = this.elements[i].integrate(variable);

				return new Vector2(e);
		}

		/**
		 * multiply each element by x or if x is a vector, vector product
		 */

		@Override
		public final Expression dotProduct(final Expression x) throws DebugException
		{
				// if x is a constant, apply to each element
				if (x.isScalar())
				{
						// Scalar case gives a vector of the same length, not a sum. The scalar is
						// the receiver of each dotProduct.
						Expression[] e = new Expression[this.elements.length];

						for (int i = 0; i < this.elements.length; i++)
								e[i] = x.dotProduct(this.elements[i]);

						return new Vector2(e);
				}

				// otherwise it must be a vector same length as this
				if (!(x instanceof Vector2) || ((Vector2) x).size() != this.elements.length)
						throw new DebugException(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex] + ": "
																		+ Integer.toString(BuiltinFunction.nextId()) + " ->  Wrong Vektor dimension.");

				// dot product of two vectors - sum products of elements
				Expression result = Constant.ZERO;

				// Sum starts at ZERO, so two empty vectors give ZERO. Example: [1 2]·[3 4] = 0 + 3
				// + 8 = 11.
				for (int i = 0; i < this.elements.length; ++i)
				{
						// If either factor is an UndefinedValue, an UndefinedValue named NaN is
						// added in place of their product.
						boolean undefinedFactors =
										this.elements[i] instanceof UndefinedValue || ((Vector2) x).elements[i] instanceof UndefinedValue;

						// propagate special values
						if (undefinedFactors)
								result = result.add(new UndefinedValue(new NamedSymbol("NaN")));

						else
								result = result.add(this.elements[i].dotProduct(((Vector2) x).elements[i]));
				}

				return result;
		}

		/**
		 * check dependence
		 */

		@Override
		public final boolean containsVariable(final Variable variable)
		{
				// Stops at the first element that contains the variable. An empty vector gives
				// false.
				boolean foundMatch = false;

				for (int i = 0; i < this.elements.length; i++)
						if (this.elements[i].containsVariable(variable))
						{
								foundMatch = true;
								break;
						}

				return foundMatch;
		}

		/**
		 * sum the values of the elements
		 */

		@Override
		public final double sumValues()
		{
				// Adds each element's own sumValues. An empty vector gives 0.
				double s = 0;

				for (int i = 0; i < this.elements.length; i++)
						s += this.elements[i].sumValues();

				return s;
		}

		/**
		 * apply scalar divisor elementwise - otherwise undefined
		 */

		@Override
		public final Expression divide(final Expression x) throws DebugException
		{
				// allow only division by scalar
				if (!x.isScalar())
						throw new DebugException(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex] + ": "
																		+ Integer.toString(BuiltinFunction.nextId()) + " ->  Divide not implemented for vektors");

				// Every element is divided by the same scalar x.
				Expression[] e = new Expression[this.elements.length];

				for (int i = 0; i < this.elements.length; i++)
						e[i] = this.elements[i].divide(x);

				return new Vector2(e);
		}

		/**
		 * two vectors are equal if all elements are equal
		 */

		@Override
		public final boolean equals(final Object x)
		{
				// Equal only to another Vector2 of the same length whose elements are pairwise
				// equal. Two empty vectors are equal.
				boolean matched = false;

				if (x instanceof Vector2)
				{
						Vector2 xVector = (Vector2) x;

						if (xVector.elements.length == this.elements.length)
						{
								matched = true;

								for (int i = 0; i < this.elements.length; i++)
										if (!this.elements[i].equals(xVector.elements[i]))
										{
												matched = false;
												break;
										}
						}
				}

				return matched;
		}

		/**
		 * unwrap vector to expression if single element
		 */

		@Override
		public final Expression unwrapSingle()
		{
				// Only a length-1 vector unwraps. Empty and longer vectors return this.
				Expression result = this;

				if (this.elements.length == 1)
						result = this.elements[0];

				return result;
		}

		/**
		 * true if all elements are constant
		 */

		@Override
		public final boolean isConstant()
		{
				// An empty vector counts as constant.
				boolean result = true;

				for (int i = 0; i < this.elements.length; i++)
						if (!this.elements[i].isConstant())
						{
								result = false;
								break;
						}

				return result;
		}

		@Override
		public final boolean isScalar()
		{
				// Always false, even for one element. This is what sends a vector argument down
				// the vector paths of add, dotProduct and divide.
				return false;
		}

		/**
		 * true only if every element is all true
		 */

		@Override
		public final boolean isAllTrue()
		{
				// Requires at least one element, because elements[0] is read unconditionally. Once
				// false, later elements are not asked.
				boolean allTrue = this.elements[0].isAllTrue();

				for (int i = 1; i < this.elements.length; i++)
				{
						if (allTrue && this.elements[i].isAllTrue())
								allTrue = true;
						else
								allTrue = false;
				}

				return allTrue;
		}

		public final Vector toVector()
		{
				// Holds the same element instances, presized to the element count.
				Vector buff = new Vector(this.elements.length);

				for (int i = 0; i < this.elements.length; i++)
						buff.addElement(this.elements[i]);

				return buff;
		}

		/**
		 * convert to a double array just the real parts of the complex elements
		 */

		public final double[] toDoubleArray() throws DebugException
		{
				// A Constant contributes only its real part, e.g. 3+4i gives 3.0. An element
				// printing as "NaN" gives Double.NaN, and anything else raises DebugException.
				double[] values = new double[this.elements.length];

				++callCount;

				for (int i = 0; i < this.elements.length; i++)
				{
						Expression element = this.elements[i];

						if (element instanceof Constant)
								values[i] = ((Constant) element).asReal().real;

						else if ("NaN".equals(element.toString()))
								values[i] = Double.NaN;

						else
								throw new DebugException(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex] + ": "
																				+ Integer.toString(BuiltinFunction.nextId()) + " ->  Vector element not constant:"
																				+ element);
				}

				return values;
		}

		/**
		 * return vector with elements in reverse order
		 */

		/** Smallest / largest element by real part. */
		public final Expression lowerBound() throws DebugException
		{
				Expression b = this.elements[0];
				for (int i = 1; i < this.elements.length; i++)
						if (Operation.toNumber(this.elements[i]) < Operation.toNumber(b)) b = this.elements[i];
				return b;
		}

		public final Expression upperBound() throws DebugException
		{
				Expression b = this.elements[0];
				for (int i = 1; i < this.elements.length; i++)
						if (Operation.toNumber(this.elements[i]) > Operation.toNumber(b)) b = this.elements[i];
				return b;
		}

		public final Vector2 reverse()
		{
				// New array holding the same element instances, e.g. [a b c] gives [c b a].
				Expression[] reversed = new Expression[this.elements.length];

				for (int i = 0; i < this.elements.length; i++)
						reversed[i] = this.elements[this.elements.length - i - 1];

				return new Vector2(reversed);
		}

		/**
		 * return the length of the vector
		 */

		public final int size()
		{
				// Returns 0 when elements is null, because the exception is swallowed.
				int s = 0;

				try
				{
						s = this.elements.length;
				}

				catch (Exception e)
				{
				}

				return s;
		}

		@Override
		public final String toString()
		{
				// Format is "[ a  b ]", with two spaces between elements and outer parentheses
				// stripped from each. An empty vector prints "[  ]".
				String buff = "[ ";

				for (int i = 0; i < this.elements.length; i++)
				{
						buff += ExprUtils.stripOuterParentheses(this.elements[i].toString());

						if (i < this.elements.length - 1)
								buff += "  ";
				}

				return (buff + " ]");
		}

}
