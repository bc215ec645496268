/*
 * Arctangent in degrees. Zero maps to zero, and real input is Math.atan scaled by 180/pi. Complex
 * input uses ArcTan's logarithm form times 180/pi, and the derivative and integral strings carry
 * the same factor.
 */
package com.garrivia;

class ArcTanDegrees extends FunctionCommand
{

	public ArcTanDegrees()
	{
		derivative = "180/pi/(1+x^2)";
		integral = "x*atand(x)-90/pi*log(1+x^2)";
		complexForm = "-i/2*log((1+i*x)/(1-i*x))";
	}


	@Override
	final Expression evaluateUnary( Expression value )
	{
		if (value.equals(NumericValue.ZERO)) return NumericValue.ZERO;
		return null;
	}
	
	@Override
	final NumericValue evaluate( NumericValue value ) throws DebugException
	{
		value = value.asReal();
		
		if (((RealNumber) value).imag == 0.0d) 
		{
			
			// Radians times 180/pi; for example, atan(1) = 0.7854 rad gives 45.
			double y = Math.atan( ((RealNumber) value).real )*180d/Math.PI;
			// tiny values and NaN are reported as zero
			if (!(y >= 1E-15 || y <= -1E-15)) y=0.0;
			return new RealNumber( y );
		}
		// argument is complex
		return (NumericValue)parseAndApply( complexForm, value ).multiply( new RealNumber( 180d/Math.PI ) ); 
	}

}
