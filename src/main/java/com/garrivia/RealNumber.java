/*
 * A double-based number with an optional imaginary part. Arithmetic between two purely real values
 * stays in doubles; other combinations go to the superclass or to the other operand.
 */
package com.garrivia;

import app.calc.MathFunctions;

public final class RealNumber extends DoubleNumber {
    /** Run options the tools set before a run; divByZero makes x/0 an error (divbyzero on). */
    public static boolean exactMode, flag, active, pending, debugFlag, complexEnabled, overflow, errorFlag, cancelled, divByZero;

    public RealNumber(double real) {
        this.real = real;
    }

    public RealNumber(double real, double imag) {
        this.real = real;
        this.imag = imag;
    }

    @Override
    public final Expression add(Expression expr) throws DebugException {
        // Two zero-imaginary RealNumbers add directly, so 2 + 3.5 gives RealNumber(5.5). Other
        // cases go to expr.add(this), which relies on commutativity, unless this is complex and
        // expr is a ComplexNumber.
        return expr instanceof RealNumber && imag == 0.0 && ((RealNumber) expr).imag == 0.0 ? new RealNumber(((RealNumber) expr).real + real) : imag != 0.0 && expr instanceof ComplexNumber ? super.add(expr) : expr.add(this);
    }

    @Override
    public final Expression multiply(Expression expr) throws DebugException {
        return expr instanceof RealNumber && imag == 0.0 && ((RealNumber) expr).imag == 0.0 ? new RealNumber(((RealNumber) expr).real * real) : imag != 0.0 && expr instanceof ComplexNumber ? super.multiply(expr) : expr.multiply(this);
    }

    @Override
    public final double magnitude() {
        return Math.hypot(real, imag);
    }

    @Override
    public final Expression toComplex() {
        return new ExactNumber(real, imag);
    }

    @Override
    public final boolean isComplex() {
        return imag != 0.0;
    }

    @Override
    public final boolean isReal() {
        // Requires imag to be zero and real to equal MathFunctions.toInt(real).
        return MathFunctions.toInt(real) == real && imag == 0.0;
    }

    @Override
    public final int toInt() {
        // Java narrowing truncates toward zero, so -2.7 becomes -2 and NaN becomes 0.
        return (int) real;
    }

    @Override
    public final String toString() {
        return imag != 0.0 ? super.toString() : AppState2.numberFormat.format(real);
    }
}
