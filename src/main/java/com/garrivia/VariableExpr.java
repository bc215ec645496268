/*
 * Represents a quotient of an expression over a FunctionApplication and implements the Expression
 * algebra on it. Sums, products and quotients cross-multiply and then normalize, which cancels a
 * common factor found through Arithmetic. Derivatives use the quotient rule. integrate chooses
 * among a constant-denominator rule, a logarithm rule, a split of the sorted pair, and a
 * coefficient-matching solve whose logarithmic part integrateTerm builds.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.lang.reflect.Array;

public final class VariableExpr extends Expression {
    Expression numerator;
    /**
     * args[0] is read as the constant term and args[length - 1] as the leading coefficient;
     * args.length - 1 serves as the degree.
     */
    FunctionApplication denominator;

    public VariableExpr(Expression numerator, FunctionApplication denominator) throws DebugException {
        // When the leading coefficient is numeric, both parts are divided by it, so x/(4x + 2) is
        // stored as (x/4)/(x + 0.5).
        Expression lastArg = denominator.args[denominator.args.length - 1];
        if (lastArg instanceof NumericValue) {
            this.numerator = numerator.divide(lastArg);
            this.denominator = (FunctionApplication) denominator.divide(lastArg);
            return;
        }
        this.numerator = numerator;
        this.denominator = denominator;
    }

    private static Expression logTerm(Expression expr, Variable variable, Expression arg) throws DebugException {
        // Builds expr · log(x − arg), with x being the given variable.
        Expression logExpr = ExpressionFactory.make("log", new FunctionApplication(variable).subtract(arg));
        return logExpr.multiply(expr);
    }

    private Expression integrateTerm(Variable variable) throws DebugException {
        Expression result;
        Expression derivative = denominator.derivative(variable);
        // A numeric derivative means a linear denominator a0 + a1·x, whose root is −a0/a1. For
        // example, 1.5/(x + 2) gives 1.5·log(x − (−2)).
        if (derivative instanceof NumericValue) {
            result = logTerm(numerator.divide(derivative), variable, denominator.args[0].multiply(NumericValue.MINUS_ONE).divide(derivative));
        } else {
            Expression terms = numerator.divide(derivative);
            // Otherwise each element r of the reversed vector contributes
            // (numerator/denominator')(r)·log(x − r) to the sum.
            Vector2 roots = denominator.toVector().reverse();
            result = NumericValue.ZERO;
            for (int i = 0; i < roots.size(); i++) {
                result = result.add(logTerm(terms.substituteWith(variable, roots.getElement(i)), variable, roots.getElement(i)));
            }
        }
        return result;
    }

    @Override
    public final Expression simplify() throws DebugException {
        return numerator.simplify().divide(denominator.simplify());
    }

    @Override
    public final Expression add(Expression expr) throws DebugException {
        // Computes a/b + c/d as (a·d + c·b)/(b·d), and a/b + e as (a + e·b)/b; both results are
        // normalized.
        return expr instanceof VariableExpr ? numerator.multiply(((VariableExpr) expr).denominator).add(((VariableExpr) expr).numerator.multiply(denominator)).divide(denominator.multiply(((VariableExpr) expr).denominator)).normalize() : numerator.add(expr.multiply(denominator)).divide(denominator).normalize();
    }

    @Override
    public final Expression acceptVisitor(FunctionCommand functionCommand) throws DebugException {
        return functionCommand.evaluateUnary(numerator).divide(functionCommand.evaluateUnary(denominator));
    }

    @Override
    public final Expression derivative(Variable var) throws DebugException {
        return numerator.derivative(var).multiply(denominator).subtract(denominator.derivative(var).multiply(numerator)).divide(denominator.multiply(denominator)).normalize();
    }

    @Override
    public final Expression substituteWith(Variable var, Expression value) throws DebugException {
        return numerator.substituteWith(var, value).divide(denominator.substituteWith(var, value));
    }

    @Override
    public final Expression integrate(Variable var) throws DebugException {
        Expression result;
        // A denominator free of var is a constant factor, so only the numerator is integrated.
        if (!denominator.containsVariable(var)) {
            result = numerator.integrate(var).divide(denominator);
        } else {
            // If denominator'/numerator is a constant k, the integrand is q'/(k·q) and integrates
            // to log(q)/k. For x/(x² + 1), k = 2 gives log(x² + 1)/2.
            Expression derivative = denominator.derivative(var).divide(numerator);
            if (derivative.derivative(var).equals(NumericValue.ZERO)) {
                result = ExpressionFactory.make("log", denominator).divide(derivative);
            } else {
                Expression[] expressions = {numerator, denominator};
                Arithmetic.sortByDegree(expressions, var);
                if (expressions[0].equals(NumericValue.ZERO) || !numerator.isLinearIn(var) || !denominator.isLinearIn(var)) {
                    // Entering this branch through a part that fails isLinearIn always throws
                    // here, because isLinearIn on this object requires both parts. Only a zero
                    // first sorted entry, with both parts passing, leads on to the solve.
                    if (!isLinearIn(var)) {
                        throw new DebugException(String.valueOf(FittingToolHelp.prefixes[LayoutHelper.languageIndex]) + ": " + Integer.toString(BuiltinFunction.currentLine()) + " ->  Could not integrate Function " + toString());
                    }
                    result = NumericValue.ZERO;
                    Expression num = numerator;
                    FunctionApplication den = denominator;
                    // Only proper fractions are handled, so x²/(x + 1) is rejected here.
                    if (Arithmetic.degree(num, var) >= Arithmetic.degree(den, var)) {
                        throw new DebugException(String.valueOf(FittingToolHelp.prefixes[LayoutHelper.languageIndex]) + ": " + Integer.toString(BuiltinFunction.currentLine()) + " ->  Degree of p must be smaller than degree of q");
                    }
                    num = num.toComplex();
                    den = (FunctionApplication) den.toComplex();
                    // Split into a rational part sumC/qq and a part sumA/P that integrates to logarithms
                    Expression qq = Arithmetic.polyDivide(den, den.derivative(var));
                    Expression P = Arithmetic.polyRemainder(den, qq);
                    // The degree is args.length − 1 for a FunctionApplication and 0 otherwise, so
                    // a constant P or qq adds no unknowns.
                    int PDeg = P instanceof FunctionApplication ? ((FunctionApplication) P).args.length - 1 : 0;
                    int QDeg = qq instanceof FunctionApplication ? ((FunctionApplication) qq).args.length - 1 : 0;
                    NamedSymbol[] as = new NamedSymbol[PDeg];
                    FunctionApplication var2 = new FunctionApplication(var);
                    Expression add = NumericValue.ZERO;
                    // Builds A by Horner's scheme from fresh symbols. For PDeg 3 the steps give
                    // a2, a2·x, a2·x + a1, a2·x² + a1·x, then + a0. The loop below builds C the
                    // same way from c symbols.
                    for (int i = as.length - 1; i >= 0; i--) {
                        as[i] = new NamedSymbol("a" + i);
                        add = add.add(new FunctionApplication(as[i]));
                        if (i > 0) {
                            add = add.multiply(var2);
                        }
                    }
                    NamedSymbol[] cs = new NamedSymbol[QDeg];
                    Expression expression = NumericValue.ZERO;
                    for (int i = cs.length - 1; i >= 0; i--) {
                        cs[i] = new NamedSymbol("c" + i);
                        expression = expression.add(new FunctionApplication(cs[i]));
                        if (i > 0) {
                            expression = expression.multiply(var2);
                        }
                    }
                    Expression PP = Arithmetic.polyRemainder(expression.multiply(P).multiply(qq.derivative(var)), qq);
                    // targetA is P·C' − PP + qq·A, which is linear in every a and c symbol. The
                    // solve sets its coefficients equal to those of the numerator.
                    Expression targetA = P.multiply(expression.derivative(var)).subtract(PP).add(qq.multiply(add));
                    Expression[][] m = (Expression[][]) Array.newInstance(Expression.class, new int[]{PDeg + QDeg, PDeg + QDeg});
                    Expression[] answer = new Expression[(PDeg + QDeg)];
                    // There is one equation per power from 0 to PDeg + QDeg − 1, and its right
                    // side is the numerator's coefficient. Each coefficient of targetA is linear
                    // in the unknowns, so its derivative with respect to a symbol is exactly that
                    // symbol's matrix entry.
                    for (int deg = 0; deg < PDeg + QDeg; deg++) {
                        answer[deg] = Arithmetic.coefficient(num, var, deg);
                        Expression coefficient = Arithmetic.coefficient(targetA, var, deg);
                        for (int idx = 0; idx < PDeg; idx++) {
                            // Columns 0 to PDeg − 1 belong to the a symbols and columns from PDeg
                            // on to the c symbols; the solution vector s uses the same order.
                            m[deg][idx] = coefficient.derivative(as[idx]);
                        }
                        for (int idx = 0; idx < QDeg; idx++) {
                            m[deg][idx + PDeg] = coefficient.derivative(cs[idx]);
                        }
                    }
                    Matrix matrix = new Matrix(m);
                    Vector2 s = LinearAlgebra.solve(matrix, new Vector2(answer));
                    Expression sumA = NumericValue.ZERO;
                    // Rebuilds A from s[0 … PDeg−1] and C from s[PDeg …] with the same Horner
                    // pattern used for the symbols.
                    for (int i2 = PDeg - 1; i2 >= 0; i2--) {
                        sumA = sumA.add(s.getElement(i2));
                        if (i2 > 0) {
                            sumA = sumA.multiply(var2);
                        }
                    }
                    Expression sumC = NumericValue.ZERO;
                    for (int i = QDeg - 1; i >= 0; i--) {
                        sumC = sumC.add(s.getElement(i + PDeg));
                        if (i > 0) {
                            sumC = sumC.multiply(var2);
                        }
                    }
                    Vector2 parts = new Vector2(new Expression[]{sumC.divide(qq), sumA.divide(P)});
                    // Each part is added only if its division still yields a VariableExpr; any
                    // other result is left out.
                    if (parts.getElement(0) instanceof VariableExpr) {
                        result = result.add(parts.getElement(0));
                    }
                    if (parts.getElement(1) instanceof VariableExpr) {
                        VariableExpr part = (VariableExpr) parts.getElement(1);
                        // Only sumA/P is integrated, through integrateTerm's logarithm sum, and
                        // the result passes through Combiner().wrap. sumC/qq is added unchanged.
                        result = result.add(new Combiner().wrap(part.integrateTerm(var)));
                    }
                    return result;
                }
                result = expressions[0].integrate(var).add(expressions[1].divide(denominator).integrate(var));
            }
        }
        return result;
    }

    @Override
    public final Expression multiply(Expression expr) throws DebugException {
        return expr instanceof VariableExpr ? numerator.multiply(((VariableExpr) expr).numerator).divide(denominator.multiply(((VariableExpr) expr).denominator)).normalize() : numerator.multiply(expr).divide(denominator).normalize();
    }

    @Override
    public final boolean containsVariable(Variable variable) {
        return numerator.containsVariable(variable) || denominator.containsVariable(variable);
    }

    @Override
    public final double magnitude() {
        // Uses |a/b| = |a|/|b|, which also holds for complex values. A zero denominator magnitude
        // follows double division and gives infinity or NaN.
        return numerator.magnitude() / denominator.magnitude();
    }

    @Override
    public final Expression divide(Expression expr) throws DebugException {
        return expr instanceof VariableExpr ? numerator.multiply(((VariableExpr) expr).denominator).divide(denominator.multiply(((VariableExpr) expr).numerator)).normalize() : numerator.divide(denominator.multiply(expr)).normalize();
    }

    @Override
    public final boolean isLinearIn(Variable variable) {
        return numerator.isLinearIn(variable) && denominator.isLinearIn(variable);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality is part by part, so equivalent fractions such as (x + 1)/(x² + x) and 1/x
        // compare unequal.
        return obj instanceof VariableExpr && ((VariableExpr) obj).numerator.equals(numerator) && ((VariableExpr) obj).denominator.equals(denominator);
    }

    @Override
    public final Expression normalize() throws DebugException {
        Expression result = this;
        // A numeric numerator is kept as is, except zero, which collapses the whole fraction to
        // ZERO.
        if (numerator instanceof NumericValue) {
            if (numerator.equals(NumericValue.ZERO)) {
                result = NumericValue.ZERO;
            }
        } else {
            Expression[] args = VapCompressibilityClickListener.sortOperands(new Expression[]{numerator, denominator});
            if (numerator.equals(args[0]) && denominator.equals(args[1])) {
                // Cancellation is tried only when isAllTrue holds for both parts. polyDivide's
                // result is treated as the common factor, and ONE means there is nothing to
                // cancel.
                if (isAllTrue()) {
                    Expression quotient = Arithmetic.polyDivide(denominator, numerator);
                    if (!quotient.equals(NumericValue.ONE)) {
                        Expression num = Arithmetic.polyRemainder(numerator, quotient);
                        Expression den = Arithmetic.polyRemainder(denominator, quotient);
                        // A reduced denominator of ONE yields the bare reduced numerator, and a
                        // numeric one yields a plain division. Anything else becomes a new
                        // VariableExpr, whose constructor again scales by the leading coefficient.
                        result = den.equals(NumericValue.ONE) ? num : den instanceof NumericValue ? num.divide(den) : new VariableExpr(num, (FunctionApplication) den);
                    }
                }
            } else {
                result = args[0].divide(args[1]).normalize();
            }
        }
        return result;
    }

    @Override
    public final boolean isAllTrue() {
        return numerator.isAllTrue() && denominator.isAllTrue();
    }

    @Override
    public final String toString() {
        return "(" + numerator + "/" + denominator + ")";
    }
}
