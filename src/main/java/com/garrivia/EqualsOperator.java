/*
 * Stack command that compares values, pushing ZERO when they match and ONE when they differ. With
 * two operands it compares undefined values by name and strings without their first character.
 * Otherwise it converts both operands to expressions and applies itself. Three or more operands go
 * to evaluateNary.
 */
package com.garrivia;


import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;
import java.io.Serializable;
import java.util.Stack;

class EqualsOperator extends FunctionCommand implements Serializable
{
	public final int execute(Stack stack) throws DebugException, ReportedException
	{
		int n = countArgs(stack);
		switch (n)
		{
		case 0:
			throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + Integer.toString(this.getArity()) + " ->  function expect argument.");

		case 1:
		{
			Expression f = popExpression(stack);
			f = f.applyTo(this, (Expression)null);
			stack.push(f);
		}
		break;
		case 2:
		{
			// Strings:
			Object o1 = stack.pop();
			// o1 is the top of the stack, the operand pushed last.
			if (o1 instanceof UndefinedValue)
			{
				Object o2 = stack.pop();
				if (o2 instanceof UndefinedValue)
				{
					String name1 = ((NamedSymbol)((UndefinedValue)o1).term).toString();
					String name2 = ((NamedSymbol)((UndefinedValue)o2).term).toString();
					if (name1.equals(name2))
						stack.push(NumericValue.ZERO);
					else
						stack.push(NumericValue.ONE);
				}
				else
					stack.push(NumericValue.ONE);
			}
			else if (o1 instanceof String)
			{
				Object o2 = stack.pop();
				if (o2 instanceof String)
				{
					// The first character is skipped on both sides, so "xab" and "yab" compare
					// equal.
					if (((String)o1).substring(1).equals(((String)o2).substring(1)))
						stack.push(NumericValue.ZERO);
					else
						stack.push(NumericValue.ONE);
				}
				else
					stack.push(NumericValue.ONE);
			}
			else
			{
				// Algebraic expressions:
				Expression f1;
				if (o1 instanceof Expression)
					f1 = (Expression)o1;
				else
				{
					// A top item that is not an expression is run through the interpreter, whose
					// result is expected back on the stack; if the interpreter halted, f1 stays
					// null.
					Operation.interpreter.execute(o1);
					if (Interpreter2.halted)
						f1 = null;
					else
					{
						Object f = stack.pop();
						if (! (f instanceof Expression))
							throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + Integer.toString(this.getArity()) + " ->  Expected algebraic, got: " + f);
						f1 = (Expression)f;
					}
				}

				Object o2 = stack.pop();
				if (o2 instanceof String || o2 instanceof Matrix2 || o2 instanceof UndefinedValue)
					stack.push(NumericValue.ONE);
				else
				{
					// The second operand is pushed back so popExpression can take it off with its
					// own conversion.
					stack.push(o2);
					Expression factor1 = popExpression(stack);
					stack.push(factor1.withOperand(f1).applyTo(this, f1));
				}
			}
		}
		break;
		default:
		{
			Expression[] argv = new Expression[n];
			// Filling from the end keeps operand order: argv[0] is the deepest of the n items.
			for (int i = n - 1; i >= 0; i--)
				argv[i] = popExpression(stack);
			stack.push(evaluateNary(argv));
		}
		break;
		}
		return(0);
	}

	final Expression evaluateBinary(Expression a, Expression b) throws DebugException
	{
		NumericValue x = toNumericValue(a);
		NumericValue y = toNumericValue(b);
		// Both are converted to numeric values; 2 and 2 yield ZERO, 2 and 3 yield ONE.
		return(y.equals(x) ? NumericValue.ZERO : NumericValue.ONE);
	}
}
