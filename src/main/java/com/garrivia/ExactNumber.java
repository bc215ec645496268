package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Exact complex rational number: (rn/rd) + (in/id)·i on java.math.BigInteger, denominators
 * positive and every fraction in lowest terms.
 */
public final class ExactNumber extends NumericValue {

	final BigInteger rn, rd, in, id;

	ExactNumber(BigInteger rn, BigInteger rd, BigInteger in, BigInteger id) {
		BigInteger[] r = reduce(rn, rd), i = reduce(in, id);
		this.rn = r[0]; this.rd = r[1]; this.in = i[0]; this.id = i[1];
	}

	public ExactNumber(long num, long den) {
		this(BigInteger.valueOf(num), BigInteger.valueOf(den), BigInteger.ZERO, BigInteger.ONE);
	}

	public ExactNumber(BigInteger n) {
		this(n, BigInteger.ONE, BigInteger.ZERO, BigInteger.ONE);
	}

	public ExactNumber(BigDecimal d) {
		this(fraction(d)[0], fraction(d)[1], BigInteger.ZERO, BigInteger.ONE);
	}

	/** Doubles are read through their shortest decimal text, so 0.1 becomes 1/10. */
	public ExactNumber(double re, double im) {
		this(fraction(new BigDecimal(Double.toString(re)))[0], fraction(new BigDecimal(Double.toString(re)))[1],
				fraction(new BigDecimal(Double.toString(im)))[0], fraction(new BigDecimal(Double.toString(im)))[1]);
	}

	private static BigInteger[] fraction(BigDecimal d) {
		return d.scale() > 0 ? new BigInteger[]{d.unscaledValue(), BigInteger.TEN.pow(d.scale())}
				: new BigInteger[]{d.toBigIntegerExact(), BigInteger.ONE};
	}

	private static BigInteger[] reduce(BigInteger n, BigInteger d) {
		if (d.signum() == 0) throw new ArithmeticException("Division by zero");
		if (d.signum() < 0) { n = n.negate(); d = d.negate(); }
		BigInteger g = n.gcd(d);
		if (g.signum() != 0 && !g.equals(BigInteger.ONE)) { n = n.divide(g); d = d.divide(g); }
		return new BigInteger[]{n, n.signum() == 0 ? BigInteger.ONE : d};
	}

	private static ExactNumber of(Expression e) {
		return e instanceof ExactNumber ? (ExactNumber) e : (ExactNumber) ((ComplexNumber) e).toComplex();
	}

	@Override
	public Expression add(Expression e) throws DebugException {
		if (!(e instanceof NumericValue)) return e.add(this);
		ExactNumber x = of(e);
		return new ExactNumber(rn.multiply(x.rd).add(x.rn.multiply(rd)), rd.multiply(x.rd),
				in.multiply(x.id).add(x.in.multiply(id)), id.multiply(x.id));
	}

	@Override
	public Expression multiply(Expression e) throws DebugException {
		if (!(e instanceof NumericValue)) return e.multiply(this);
		ExactNumber x = of(e);
		// (a + bi)(c + di) = (ac − bd) + (ad + bc)i, each part a fraction
		BigInteger ac = rn.multiply(x.rn), acd = rd.multiply(x.rd), bd = in.multiply(x.in), bdd = id.multiply(x.id);
		BigInteger ad = rn.multiply(x.in), add = rd.multiply(x.id), bc = in.multiply(x.rn), bcd = id.multiply(x.rd);
		return new ExactNumber(ac.multiply(bdd).subtract(bd.multiply(acd)), acd.multiply(bdd),
				ad.multiply(bcd).add(bc.multiply(add)), add.multiply(bcd));
	}

	@Override
	public Expression divide(Expression e) throws DebugException {
		if (!(e instanceof NumericValue)) return ComplexNumber.divideBy(this, e);
		return multiply(of(e).reciprocal());
	}

	public ExactNumber divideExact(ExactNumber x) throws DebugException {
		return (ExactNumber) divide(x);
	}

	/** divide(a, b) of numbers: whole numbers give quotient and remainder (7, 2 give 3, 1), others the quotient and 0. */
	@Override
	public Expression[] applyWithArgs(Expression b, Expression[] args) throws DebugException {
		ExactNumber d = ((Constant) b).asPolynomial(), q = divideExact(d);
		if (rd.equals(BigInteger.ONE) && d.rd.equals(BigInteger.ONE) && q.in.signum() == 0) q = new ExactNumber(q.rn.divide(q.rd));
		return new Expression[]{q, subtract(q.multiply(d))};
	}

	ExactNumber reciprocal() throws DebugException {
		// 1/(a+bi) = (a − bi)/(a² + b²)
		BigInteger n2 = rn.multiply(rn).multiply(id).multiply(id).add(in.multiply(in).multiply(rd).multiply(rd));
		BigInteger d2 = rd.multiply(rd).multiply(id).multiply(id);
		if (n2.signum() == 0)
			throw new DebugException(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex] + ": " + Operation.lineNumber + " ->  Division by zero.");
		// a/(a²+b²) = (rn/rd)·d2/n2
		return new ExactNumber(rn.multiply(d2), rd.multiply(n2), in.negate().multiply(d2), id.multiply(n2));
	}

	@Override
	public Expression numerator() {
		return new ExactNumber(rn, rd, BigInteger.ZERO, BigInteger.ONE);
	}

	@Override
	public Expression conjugate() {
		return new ExactNumber(in.negate(), id, BigInteger.ZERO, BigInteger.ONE);
	}

	@Override
	public Expression negate() {
		return new ExactNumber(rn.negate(), rd, in.negate(), id);
	}

	public RealNumber toComplex() {
		return ComplexNumber.make(new BigDecimal(rn).divide(new BigDecimal(rd), java.math.MathContext.DECIMAL64).doubleValue(),
				new BigDecimal(in).divide(new BigDecimal(id), java.math.MathContext.DECIMAL64).doubleValue());
	}

	@Override
	public double magnitude() {
		return toComplex().magnitude();
	}

	@Override
	public boolean isComplex() {
		return in.signum() != 0;
	}

	@Override
	public boolean isReal() {
		return in.signum() == 0;
	}

	@Override
	public int getRank() {
		return toInt();
	}

	/** The simplest fraction within precision of the real part (continued fraction). */
	public ExactNumber approximate(double precision) {
		double x = toComplex().real, r = x;
		BigInteger p0 = BigInteger.ONE, q0 = BigInteger.ZERO, p1 = BigInteger.valueOf((long) Math.floor(r)), q1 = BigInteger.ONE;
		for (int k = 0; k < 40 && Math.abs(p1.doubleValue() / q1.doubleValue() - x) > precision; k++) {
			r = 1.0 / (r - Math.floor(r));
			if (Double.isInfinite(r)) break;
			BigInteger a = BigInteger.valueOf((long) Math.floor(r));
			BigInteger p2 = a.multiply(p1).add(p0), q2 = a.multiply(q1).add(q0);
			p0 = p1; q0 = q1; p1 = p2; q1 = q2;
		}
		return new ExactNumber(p1, q1, BigInteger.ZERO, BigInteger.ONE);
	}

	@Override
	public int toInt() {
		return rn.divide(rd).intValue();
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof ComplexNumber) o = ((ComplexNumber) o).toComplex();
		return o instanceof ExactNumber && ((ExactNumber) o).rn.equals(rn) && ((ExactNumber) o).rd.equals(rd)
				&& ((ExactNumber) o).in.equals(in) && ((ExactNumber) o).id.equals(id);
	}

	@Override
	public int hashCode() {
		return rn.hashCode() ^ in.hashCode();
	}

	private static String frac(BigInteger n, BigInteger d) {
		return d.equals(BigInteger.ONE) ? n.toString() : n + "/" + d;
	}

	@Override
	public String toString() {
		if (in.signum() == 0) return frac(rn, rd);
		String im = frac(in.abs(), id) + "*i";
		if (rn.signum() == 0) return (in.signum() < 0 ? "-" : "") + im;
		return "(" + frac(rn, rd) + (in.signum() < 0 ? "-" : "+") + im + ")";
	}
}
