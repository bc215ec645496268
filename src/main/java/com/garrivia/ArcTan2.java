/*
 * Two-argument arctangent ATAN2(y,x), where evaluateBinary is the only working form and the one-
 * and many-argument forms throw a usage error. A pair of plain reals goes through Math.atan2.
 * Other arguments get a symbolic result built from atan and sign, and two matrices are handled
 * cell by cell into a new matrix.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.lang.reflect.Array;

class ArcTan2 extends FunctionCommand
{

	
	
	@Override
	final Expression evaluateUnary( Expression Real ) throws DebugException
	{
		throw new  DebugException( FittingToolHelp.messages[ LayoutHelper.languageIndex ] + ": " + Operation.currentPosition() + " ->  Usage: ATAN2(y,x).");
	}
	
	@Override
	final Expression evaluateBinary( Expression x, Expression y ) throws DebugException
	{
		// The loop takes its bounds from x's rows and columns and reads y at the same positions,
		// so y needs at least x's shape.
		if (x instanceof Matrix && y instanceof Matrix)
		{
			// Result cells are laid out in x's shape, rows by columns.
			Expression[][] data = (Expression[][]) Array.newInstance( Expression.class, new int[]{ ((Matrix)x).rows(), ((Matrix)x).columns() } );
			
			for (int k=0; k < ((Matrix)x).columns(); k++)
			{
			for (int i=0; i < ((Matrix) x ).rows(); i++)
			{
				
				Expression Real = ((Matrix)x).getCell(i,k);
				Expression Imag = ((Matrix)y).getCell(i,k);

				// Real, non-complex cells use Math.atan2 with the y cell first; for example, y=1,
				// x=-1 gives about 2.356.
				if (Imag instanceof RealNumber && ! Imag.isComplex() && Real instanceof RealNumber && ! Real.isComplex()) { data[i][k] = new RealNumber( java.lang.Math.atan2( ((RealNumber) Imag).real, ((RealNumber) Real).real) ); continue; }
				
				// For x = 0 the result is sign(y)*pi/2. Otherwise it is atan(y/x) +
				// sign(y)*(1-sign(x))*pi/2, which adds nothing for positive x and sign(y)*pi for
				// negative x, since 1-(-1)=2.
				Expression ans =NumericValue.ZERO.equals(Real) ? 
						( ExpressionFactory.make("sign", Imag).multiply( NumericValue.PI ) ).divide( NumericValue.TWO ) :
						( ExpressionFactory.make("atan", Imag.divide( Real ) ).add( ( ExpressionFactory.make("sign", Imag ).multiply( NumericValue.ONE.subtract( ExpressionFactory.make( "sign", Real ) ) ).multiply( NumericValue.PI ) ).divide( NumericValue.TWO ) )  ) ;

				
				data[i][k]=ans;
			}
			}
			
			return new Matrix( data ).reduce();	
		}
		
		
		// The same real shortcut and symbolic formula as the matrix loop, applied to a single
		// pair.
		if (y instanceof RealNumber && ! y.isComplex() && x instanceof RealNumber && ! x.isComplex()) return new RealNumber( java.lang.Math.atan2( ((RealNumber) y).real, ((RealNumber) x).real) );

		return NumericValue.ZERO.equals(x) ? ( ExpressionFactory.make("sign", y).multiply( NumericValue.PI ) ).divide( NumericValue.TWO ) :
			( ExpressionFactory.make("atan", y.divide( x) ).add( ( ExpressionFactory.make("sign", y ).multiply( NumericValue.ONE.subtract( ExpressionFactory.make( "sign", x ) ) ).multiply( NumericValue.PI ) ).divide( NumericValue.TWO ) )  ) ;
	}
	
	@Override
	final Expression evaluateNary( Expression[] list ) throws DebugException
	{
		throw new  DebugException( FittingToolHelp.messages[ LayoutHelper.languageIndex ] + ": " + Operation.currentPosition() + " ->  Usage: ATAN2(y,x).");
	}

	@Override
	final NumericValue evaluate( NumericValue value )
	{
		// There is no single-value numeric form, so this returns null.
		return null;

	}
}
