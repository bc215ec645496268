package com.garrivia;

/**
 * Real value held as a double; operations with any other expression type are handed to that type.
 */
public final class RealNumber extends DoubleNumber {
    public RealNumber(double real) {
        value = real;
    }

    @Override
    public final Expression add(Expression expr) throws DebugException {
        // Only two RealNumbers add here; otherwise expr.add(this) lets the other type pick the
        // result type.
        return expr instanceof RealNumber ? new RealNumber(((RealNumber) expr).value + value) : expr.add(this);
    }

    @Override
    public final Expression multiply(Expression expr) throws DebugException {
        return expr instanceof RealNumber ? new RealNumber(((RealNumber) expr).value * value) : expr.multiply(this);
    }

    @Override
    public final double magnitude() {
        return Math.abs(value);
    }

    @Override
    public final Expression toComplex() {
        // Imaginary part 0.
        return new ExactNumber(value, 0.0d);
    }

    @Override
    public final boolean isComplex() {
        return false;
    }

    @Override
    public final boolean isReal() {
        // True only for whole values: 2.0 gives true, 2.5 gives false.
        return Globals.MathFunctions.toInt(value) == value;
    }

    @Override
    public final int toInt() {
        // Truncates toward zero: 2.9 gives 2, −2.9 gives −2.
        return (int) value;
    }

    @Override
    public final String toString() {
        return AppState2.gridSize.format(value);
    }
}
