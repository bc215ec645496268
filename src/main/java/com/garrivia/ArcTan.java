/*
 * Arctangent command. Zero maps symbolically to zero, and a real argument goes through Math.atan.
 * A complex argument is evaluated from the logarithm form in complexForm, while the derivative and
 * integral strings give its calculus rules.
 */
package com.garrivia;

class ArcTan extends FunctionCommand
{

	public ArcTan()
	{
		derivative = "1/(1+x^2)";
		integral = "x*atan(x)-1/2*log(1+x^2)";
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
		
		// A zero imaginary part takes the double path; for example, atan(1) yields about 0.7854.
		if (((RealNumber) value).imag == 0.0d) 
		{
			double y = Math.atan( ((RealNumber) value).real );
			// tiny values and NaN are reported as zero
			if (!(y >= 1E-15 || y <= -1E-15)) y=0.0;
			return new RealNumber( y );
		}
		// argument is complex
		
		return (NumericValue)parseAndApply( complexForm, value ); 
		
	}
}
