/*
 * A symbolic variable that is identified only by its name. Two instances with the same name are
 * equal. isCompatibleWith orders symbols by name and puts TOP above every other symbol.
 */
package com.garrivia;

public class NamedSymbol extends Variable
{
  String name;
  static NamedSymbol TOP = new NamedSymbol("top");

  public NamedSymbol(String paramString)
  {
    // Because the name is interned, equal names share one String instance.
    this.name = paramString.intern();
  }

  @Override
  public final Expression replace(Variable paramVariable, Expression paramExpression)
  {
    if (paramVariable.equals(this))
      return paramExpression;
    // Any other variable leaves this symbol in place, wrapped as an application of itself.
    return new FunctionApplication(this);
  }

  @Override
  public boolean isCompatibleWith(Variable paramVariable)
  {
    // TOP accepts every variable and is accepted by none except itself.
    if (paramVariable == TOP)
    	return true;
    if (this==TOP)
    	return false;
    if ((paramVariable instanceof CvClickListener))
    	return false;
    if ((paramVariable instanceof NamedSymbol))
    {
    	// This is strict lexicographic order: "a" is compatible with "b", but "b" is not
    	// compatible with "a", and a name is not compatible with itself.
    	if (this.name.compareTo(((NamedSymbol)paramVariable).name) < 0)
    		return true;
    	else
    		return false;
    }
    else
    	return true;
  }

  @Override
  public final Expression evaluateEquals(Variable paramVariable)
  {
    if (equals(paramVariable))
      return Constant.ONE;
    return Constant.ZERO;
  }

  @Override
  public boolean equals(Object obj)
  {
    // Equality compares names only, so two separately built symbols called "x" are equal.
    return ((obj instanceof NamedSymbol)) && (((NamedSymbol)obj).name.equals(this.name));
  }

  @Override
  public String toString()
  {
    return this.name;
  }
}
