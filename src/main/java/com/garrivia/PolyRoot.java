/*
 * A named root of the polynomial in x built from vector, selected by index and computed on demand.
 */
package com.garrivia;

final class PolyRoot extends CvClickListener {
    Vector2 vector;
    int index;

    public PolyRoot(Vector2 v) {
        super("Root", 0.0d);
        vector = v;
        index = 0;
    }

    @Override
    public final boolean precedes(Variable other) {
        // PolyRoots on different vectors order by sumValues, so sums 3 and 5 put the first ahead.
        // On equal vectors the lower index comes first.
        return !(other instanceof PolyRoot) ? super.precedes(other) : !vector.equals(((PolyRoot) other).vector) ? vector.sumValues() < ((PolyRoot) other).vector.sumValues() : index < ((PolyRoot) other).index;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof PolyRoot && ((PolyRoot) obj).vector.equals(vector) && ((PolyRoot) obj).index == index;
    }

    @Override
    final Expression computeValue() throws DebugException {
        return new FunctionApplication(new NamedSymbol("x"), vector).toPolynomial().nthRoot(index);
    }

    @Override
    public final String toString() {
        return "Root(" + new Vector2(vector) + ", " + index + ")";
    }
}
