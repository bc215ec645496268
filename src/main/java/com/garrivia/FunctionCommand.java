package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

abstract class FunctionCommand extends Operation
{

	/**
	 * Override!
	 */
	Expression evaluateUnary( Expression value ) throws DebugException
	{
		return null;
	}
	
	/**
	 * Override!
	 */
	Expression evaluateBinary( Expression a, Expression b ) throws DebugException
	{
		return null;
	}


	/**
	 * Override!
	 */
	NumericValue evaluate( NumericValue value ) throws DebugException
	{
		return value;
	}

	/** This function applied to e: a polynomial through the unary form when the function has one for it, else e's own mapping for polynomials, matrices and vectors; else the unary form. */
	public Expression evaluate(Expression e) throws DebugException
	{
		if (e instanceof NumericValue) return evaluate((NumericValue) e);
		Expression r = e instanceof FunctionApplication ? evaluateUnary(e) : null;
		if (r != null) return r;
		if (e instanceof FunctionApplication || e instanceof Matrix || e instanceof Vector2 || e instanceof Tensor3) return e.mapFunction(this);
		return e.apply(this, null);
	}

	/** The builtin name this class stands under (lower case), for symbolic results. */
	String functionName()
	{
		for (int i = 0; i < ScriptParser.builtinClasses.length; i++)
			if (ScriptParser.builtinClasses[i].equals(getClass().getName())) return ScriptParser.builtinNames[i].toLowerCase();
		return getClass().getSimpleName();
	}

	/**
	 * <p>Override! You can do the evaluation of a function for argument list with 3 or more elements here.
	 * </p>
	 * @param a argument list.
	 * @return an expression.
	 */
	Expression evaluateNary( Expression[] a ) throws DebugException
	{
		return null;
	}
	
	
	@Override
	public int execute( Stack stack ) throws DebugException, ReportedException
	{
		Expression arg, arg2, res;

		int ac = argCount( stack );

		switch (ac)
		{
			case 0:
				
				throw new  DebugException( FittingToolHelp.messages[ LayoutHelper.languageIndex ] + ": " + Operation.currentPosition() + " ->  function expect argument.");

			case 1:
				
				arg = popOperand( stack );
				
				// An empty matrix yields an empty 0x0 matrix, and the function itself is never
				// applied.
				if (arg instanceof Matrix && ((Matrix) arg).columns() == 0 ) { stack.push( new Matrix( 0,0 ) ); break; }
				
				stack.push( arg.apply( this, null ) );
				break;
				
			case 2:
				// The top of the stack holds the last argument, so arg is the second argument and
				// arg2 is the first. arg2 is combined with arg, and then the function is applied.
				arg = popOperand( stack );
				arg2 = popOperand( stack );
				
				// If either argument is an empty matrix, the result is empty without evaluating.
				if (arg2 instanceof Matrix && ((Matrix) arg2).columns() == 0 ) { stack.push( new Matrix( 0,0 ) ); break; }
				if (arg instanceof Matrix && ((Matrix) arg).columns() == 0 ) { stack.push( new Matrix( 0,0 ) ); break; }
				
				res = arg2.combine( arg );
				stack.push( res.apply( this, arg ) );
				
				break;

			default:

				Expression args[] = new Expression[ ac ];
				// Filling from the end undoes the stack's reverse order, so args keeps call order.
				for (int i = ac - 1; i >= 0; i--) args[ i ] = popOperand( stack );
				stack.push( evaluateNary( args ) );
		}

		return 0;
	}

	/**
	 * These are formula templates in x that subclasses set. A null integral makes integrate
	 * refuse.
	 */
	String derivative = null;
	String integral = null;
	String complexForm = null;
	
	public Expression integrate( Expression f, Variable x ) throws DebugException
	{
		if (! f.containsVariable( x ) ) throw new  DebugException( FittingToolHelp.messages[ LayoutHelper.languageIndex ] + ": " + Operation.currentPosition() + " ->  Expression in function does not depend on Variable.");
		// args has one slot besides the argument, so a length of 2 means exactly one argument, and
		// that argument must depend on x.
		if ( (! (f instanceof FunctionApplication)) || ( ((FunctionApplication)f).args.length - 1) != 1 || ! ((FunctionApplication)f).dependsOn( x ) || integral == null) throw new  DebugException( FittingToolHelp.messages[ LayoutHelper.languageIndex ] + ": " + Operation.currentPosition() + " ->  Can not integrate function ");
		try
		{
			return parseAndApply( integral, f ).divide( ( ((FunctionApplication)f).args[1] ) );
		}
		catch( Exception e )
		{
			throw new DebugException( FittingToolHelp.messages[ LayoutHelper.languageIndex ] + ": " + Operation.currentPosition() + " ->  Error integrating function");
		}
	}

}
