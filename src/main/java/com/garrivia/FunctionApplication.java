package com.garrivia;

import app.calc.Interpreter2;

/**
 * Polynomial in one variable: args[k] is the coefficient of variable^k (degree = args.length - 1).
 * Coefficients are numbers or polynomials in variables that precede this one (Variable.precedes),
 * so several variables nest. Results that lose the variable come back as the plain coefficient.
 */
public class FunctionApplication extends Expression {

	public Variable variable;
	public Expression[] args;

	public FunctionApplication(Variable v) {
		this(v, new Expression[]{NumericValue.ZERO, NumericValue.ONE});
	}

	public FunctionApplication(Variable v, Expression[] coefficients) {
		variable = v;
		args = coefficients;
	}

	public FunctionApplication(Variable v, Vector2 coefficients) throws DebugException {
		this(v, coefficients.elements);
	}

	/** x alone: 0 + 1·x. */
	@Override
	public boolean isVariable() {
		return args.length == 2 && args[0].equals(NumericValue.ZERO) && args[1].equals(NumericValue.ONE);
	}

	public int degree() {
		return args.length - 1;
	}

	/** Drops zero top coefficients; a polynomial of degree 0 becomes its coefficient. */
	static Expression build(Variable v, Expression[] c) {
		int n = c.length;
		while (n > 1 && isZero(c[n - 1])) n--;
		if (n == 1) return c[0];
		Expression[] a = new Expression[n];
		System.arraycopy(c, 0, a, 0, n);
		return new FunctionApplication(v, a);
	}

	FunctionApplication rebuild(Variable v, Expression value) throws DebugException {
		return new FunctionApplication(v, args);
	}

	static boolean isZero(Expression e) {
		return e instanceof NumericValue && e.magnitude() == 0.0;
	}

	private static Expression[] zeros(int n) {
		Expression[] r = new Expression[n];
		for (int i = 0; i < n; i++) r[i] = NumericValue.ZERO;
		return r;
	}

	/** True when e is to be treated as a coefficient of this polynomial. */
	private boolean isCoefficient(Expression e) {
		if (e instanceof NumericValue) return true;
		if (e instanceof FunctionApplication) return ((FunctionApplication) e).variable.precedes(variable);
		if (e instanceof VariableExpr) return false;
		return !(e instanceof Matrix || e instanceof Vector2 || e instanceof Tensor3 || e instanceof UndefinedValue);
	}

	private boolean sameVariable(Expression e) {
		return e instanceof FunctionApplication && ((FunctionApplication) e).variable.equals(variable);
	}

	@Override
	public Expression add(Expression e) throws DebugException {
		if (sameVariable(e)) {
			Expression[] b = ((FunctionApplication) e).args;
			Expression[] c = zeros(Math.max(args.length, b.length));
			for (int i = 0; i < c.length; i++)
				c[i] = i >= args.length ? b[i] : i >= b.length ? args[i] : args[i].add(b[i]);
			return build(variable, c);
		}
		if (isCoefficient(e)) {
			Expression[] c = args.clone();
			c[0] = c[0].add(e);
			return build(variable, c);
		}
		return e.add(this);
	}

	@Override
	public Expression multiply(Expression e) throws DebugException {
		if (sameVariable(e)) {
			Expression[] b = ((FunctionApplication) e).args;
			Expression[] c = zeros(args.length + b.length - 1);
			for (int i = 0; i < args.length; i++)
				for (int j = 0; j < b.length; j++)
					c[i + j] = c[i + j].add(args[i].multiply(b[j]));
			return build(variable, c);
		}
		if (isCoefficient(e)) {
			if (isZero(e)) return NumericValue.ZERO;
			Expression[] c = new Expression[args.length];
			for (int i = 0; i < c.length; i++) c[i] = args[i].multiply(e);
			return build(variable, c);
		}
		return e.multiply(this);
	}

	@Override
	public Expression divide(Expression e) throws DebugException {
		if (e instanceof NumericValue || (isCoefficient(e) && !(e instanceof FunctionApplication))) {
			Expression[] c = new Expression[args.length];
			for (int i = 0; i < c.length; i++) c[i] = args[i].divide(e);
			return build(variable, c);
		}
		if (e instanceof FunctionApplication) {
			FunctionApplication d = (FunctionApplication) e;
			if (equals(d)) return NumericValue.ONE;
			if (sameVariable(d)) {
				Expression[] qr = divideWithRemainder(d);
				if (qr != null && isZero(qr[1])) return qr[0];
			}
			return new VariableExpr(this, d).normalize();
		}
		return e.inverse().multiply(this);
	}

	/** Polynomial long division by d in the same variable: {quotient, remainder}, or null. */
	Expression[] divideWithRemainder(FunctionApplication d) throws DebugException {
		Expression[] r = args.clone();
		int n = d.args.length - 1;
		if (r.length - 1 < n) return new Expression[]{NumericValue.ZERO, this};
		Expression lead = d.args[n];
		if (!(lead instanceof NumericValue)) return null;
		Expression[] q = zeros(r.length - n);
		for (int k = r.length - 1; k >= n; k--) {
			Expression t = r[k].divide(lead);
			q[k - n] = t;
			for (int j = 0; j <= n; j++) r[k - n + j] = r[k - n + j].subtract(t.multiply(d.args[j]));
		}
		Expression[] rem = new Expression[Math.max(n, 1)];
		System.arraycopy(r, 0, rem, 0, rem.length);
		return new Expression[]{build(variable, q), build(variable, rem)};
	}

	@Override
	public Expression inverse() throws DebugException {
		return new VariableExpr(NumericValue.ONE, this);
	}

	/** d/dx Σ a_k v^k = Σ (a_k' v^k + k a_k v^(k-1) v'). */
	@Override
	public Expression derivative(Variable x) throws DebugException {
		Expression dv = variable.derivative(x);
		FunctionApplication v = new FunctionApplication(variable);
		Expression r = NumericValue.ZERO, p = NumericValue.ONE;
		for (int k = 0; k < args.length; k++) {
			r = r.add(args[k].derivative(x).multiply(p));
			if (k + 1 < args.length && !isZero(dv))
				r = r.add(args[k + 1].multiply(new RealNumber(k + 1)).multiply(p).multiply(dv));
			p = p.multiply(v);
		}
		return r;
	}

	@Override
	public Expression substitute(Variable x, Expression with) throws DebugException {
		Expression v = variable.replace(x, with);
		Expression r = NumericValue.ZERO;
		for (int k = args.length - 1; k >= 0; k--) r = r.multiply(v).add(args[k].substitute(x, with));
		return r;
	}

	@Override
	public Expression integrate(Variable x) throws DebugException {
		if (!variable.equals(x)) {
			if (!containsVariable(x)) return multiply(new FunctionApplication(x));
			throw new DebugException(err() + "Can not integrate " + this);
		}
		Expression[] c = zeros(args.length + 1);
		for (int k = 0; k < args.length; k++) {
			if (args[k].containsVariable(x)) throw new DebugException(err() + "Can not integrate " + this);
			c[k + 1] = args[k].divide(new RealNumber(k + 1));
		}
		return build(variable, c);
	}

	/** f on the coefficients and on the variable's value (or a function's argument). */
	@Override
	public Expression mapFunction(FunctionCommand f) throws DebugException {
		Expression v;
		if (variable instanceof ExpressionFactory)
			v = ExpressionFactory.create(((ExpressionFactory) variable).name, f.evaluate(((ExpressionFactory) variable).argument));
		else {
			v = variable.computeValue();
			v = v == null ? new FunctionApplication(variable) : f.evaluate(v);
		}
		Expression r = NumericValue.ZERO;
		for (int k = args.length - 1; k >= 0; k--) r = r.multiply(v).add(f.evaluate(args[k]));
		return r;
	}

	@Override
	public Expression simplify() throws DebugException {
		Expression[] c = new Expression[args.length];
		for (int i = 0; i < c.length; i++) c[i] = args[i].simplify();
		Expression v = variable instanceof ExpressionFactory ? ExpressionFactory.create(((ExpressionFactory) variable).name, ((ExpressionFactory) variable).argument.simplify()) : new FunctionApplication(variable);
		Expression r = NumericValue.ZERO;
		for (int k = c.length - 1; k >= 0; k--) r = r.multiply(v).add(c[k]);
		return rewrite(r);
	}

	/**
	 * The rewrites of the Simplify tool's help: sin, cos and tan through their complex forms
	 * (trigexp), the exponentials of each symbol as powers of one (ExponentialSimplifier, main
	 * symbols first) and back (TrigForm); this part only for sums of such functions of symbols,
	 * and kept only when it comes back whole. Then square roots of squares (SqrtSumSimplifier).
	 */
	static Expression rewrite(Expression r) throws DebugException {
		java.util.Vector terms = new java.util.Vector();
		new TermCollector(terms).collect(r);
		java.util.List<Variable> symbols = new java.util.ArrayList<>();
		boolean trig = false, exp = false, other = false;
		for (Object t : terms) {
			String n = t instanceof ExpressionFactory ? ((ExpressionFactory) t).name : "";
			if (t instanceof NamedSymbol) symbols.add((Variable) t);
			else if (n.equals("sin") || n.equals("cos") || n.equals("tan")) trig = true;
			else if (n.equals("exp")) exp = true;
			else other = true;
		}
		if ((trig || exp) && !other) {
			boolean quiet = Interpreter2.suspended;
			Interpreter2.suspended = true;
			try {
				Expression s = trig ? new UserFunctionSubstitutor().evaluateUnary(r) : r;
				symbols.sort((a, b) -> a.precedes(b) ? 1 : b.precedes(a) ? -1 : 0);
				for (Variable v : symbols) s = new ExponentialSimplifier(v, s).evaluateUnary(s);
				s = TrigForm.back(s);
				if (s != null) r = s;
			} catch (DebugException e) {
				// the algebra could not take the complex form (quotients in several exponentials);
				// tried quietly (suspended: no error text), the expression stays as it was
			} finally {
				Interpreter2.suspended = quiet;
			}
		}
		return new SqrtSumSimplifier().evaluateUnary(r);
	}

	FunctionApplication simplified() throws DebugException {
		Expression s = simplify();
		return s instanceof FunctionApplication ? (FunctionApplication) s : this;
	}

	/** Value when the variable and the coefficients have numeric values, else null. */
	NumericValue getValue() throws DebugException {
		Expression e = new Evaluator().evaluate(this);
		return e instanceof NumericValue ? (NumericValue) e : null;
	}

	@Override
	public double magnitude() {
		try {
			Expression e = new Evaluator().evaluate(this);
			return e instanceof NumericValue ? e.magnitude() : Double.NaN;
		} catch (DebugException e) {
			return Double.NaN;
		}
	}

	@Override
	public boolean containsVariable(Variable x) {
		if (variable.equals(x) || variable.dependsOn(x)) return true;
		for (Expression a : args) if (a.containsVariable(x)) return true;
		return false;
	}

	@Override
	public boolean isLinearIn(Variable x) {
		if (!containsVariable(x)) return true;
		if (!variable.equals(x)) return false;
		for (Expression a : args) if (a.containsVariable(x)) return false;
		return true;
	}

	@Override
	public Expression toComplex() throws DebugException {
		Expression[] c = new Expression[args.length];
		for (int i = 0; i < c.length; i++) c[i] = args[i].toComplex();
		return new FunctionApplication(variable, c);
	}

	FunctionApplication toPolynomial() {
		return this;
	}

	FunctionApplication getPolynomial() {
		return this;
	}

	/** Numeric roots (PolynomialRoots), largest real part first. */
	Vector2 coefficients() throws DebugException {
		int n = args.length;
		double[] re = new double[n], im = new double[n];
		for (int k = 0; k < n; k++) {
			Expression c = new Evaluator().evaluate(args[k]);
			if (!(c instanceof NumericValue)) throw new DebugException(err() + "Coefficients must be numbers: " + this);
			re[k] = ((NumericValue) c).asReal().real;
			im[k] = ((NumericValue) c).asReal().imag;
		}
		PolynomialRoots.findRoots(re, im, new boolean[n]);
		Expression[] r = new Expression[n - 1];
		Integer[] order = new Integer[n - 1];
		for (int k = 0; k < n - 1; k++) order[k] = k;
		java.util.Arrays.sort(order, (a, b) -> re[a] != re[b] ? Double.compare(re[b], re[a]) : Double.compare(im[b], im[a]));
		for (int k = 0; k < n - 1; k++)
			r[k] = new RealNumber(re[order[k]], Math.abs(im[order[k]]) < 1e-14 * Math.max(1.0, Math.abs(re[order[k]])) ? 0.0 : im[order[k]]);
		return new Vector2(r);
	}

	Expression nthRoot(int k) throws DebugException {
		return coefficients().getElement(k);
	}

	/**
	 * Square-free decomposition in v (Yun's method through gcds): {c*f1, f2, f3, ...} with
	 * this = c*f1*f2^2*f3^3..., c the leading coefficient and each f monic and free of repeated
	 * factors; {this} when this does not hold v.
	 */
	Expression[] coefficientsIn(Variable v) throws DebugException {
		Expression c = Arithmetic.coefficient(this, v, Arithmetic.degree(this, v));
		if (Arithmetic.degree(this, v) == 0) return new Expression[]{this};
		Expression[] m = new Expression[args.length];
		for (int k = 0; k < m.length; k++) m[k] = args[k].divide(c);
		Expression p = build(v, m), d = p.derivative(v);
		Expression g = Arithmetic.polyDivide(p, d);
		Expression b = Arithmetic.polyRemainder(p, g);
		d = Arithmetic.polyRemainder(d, g).subtract(b.derivative(v));
		java.util.Vector<Expression> r = new java.util.Vector<>();
		while (Arithmetic.degree(b, v) > 0 && r.size() < args.length) {
			Expression f = isZero(d) ? b : Arithmetic.polyDivide(b, d);
			r.add(f);
			b = Arithmetic.polyRemainder(b, f);
			d = Arithmetic.polyRemainder(d, f).subtract(b.derivative(v));
		}
		if (r.isEmpty()) r.add(NumericValue.ONE);
		r.set(0, c.multiply(r.get(0)));
		return r.toArray(new Expression[0]);
	}

	/** Factors by multiplicity: here the polynomial itself, once. */
	Expression[] normalizeArgs(Expression[] a) {
		return new Expression[]{this};
	}

	/** The roots (VariableExpr's partial fractions take one log term per root). */
	Vector2 toVector() throws DebugException {
		return coefficients();
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof FunctionApplication) || !((FunctionApplication) o).variable.equals(variable)) return false;
		Expression[] b = ((FunctionApplication) o).args;
		if (b.length != args.length) return false;
		for (int i = 0; i < b.length; i++) if (!args[i].equals(b[i])) return false;
		return true;
	}

	@Override
	public int hashCode() {
		return variable.hashCode() + args.length;
	}

	private static boolean isNegative(Expression c) {
		return c instanceof NumericValue && ((NumericValue) c).isReal() == ((NumericValue) c).isReal()
				&& !c.isComplex() && ((NumericValue) c).asReal().real < 0;
	}

	/** Highest power first: (3*x^2+2*x-1). */
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		String v = variable.toString();
		int terms = 0;
		for (int k = args.length - 1; k >= 0; k--) {
			Expression c = args[k];
			if (isZero(c)) continue;
			terms++;
			String cs;
			boolean neg = isNegative(c);
			try {
				cs = (neg ? c.negate() : c).toString();
			} catch (DebugException e) {
				cs = c.toString();
			}
			String pw = k == 0 ? "" : k == 1 ? v : v + "^" + k;
			String term = k == 0 ? cs : cs.equals("1") ? pw : cs + "*" + pw;
			if (neg) b.append("-");
			else if (b.length() > 0 && !term.startsWith("-")) b.append("+");
			b.append(term);
		}
		if (b.length() == 0) return "0";
		// a sum is bracketed, so it reads as one factor inside products and quotients
		return terms > 1 ? "(" + b + ")" : b.toString();
	}
}
