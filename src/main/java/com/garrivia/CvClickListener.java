package com.garrivia;

/**
 * A named constant such as pi: symbolic in expressions, its value when evaluated numerically.
 */
public class CvClickListener extends Variable {

	final String name;
	final double value;

	public CvClickListener(String name, double value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public boolean isCompatibleWith(Variable other) {
		// constants come before the named symbols, in name order among themselves
		return other instanceof CvClickListener ? !other.equals(this) && !(other instanceof PolyRoot) && name.compareTo(((CvClickListener) other).name) < 0 : true;
	}

	@Override
	Expression computeValue() throws DebugException {
		return new RealNumber(value);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CvClickListener && !(o instanceof PolyRoot) && !(this instanceof PolyRoot) && ((CvClickListener) o).name.equals(name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
