/*
 * Finds all roots of a polynomial whose coefficients are given in ascending powers. findRoots
 * takes complex coefficients and strips zero coefficients at the low end as roots at 0. It picks
 * starting points from an upper convex hull of the coefficient magnitudes and refines them by
 * Aberth steps, with Horner evaluation and a rounding-error bound deciding when each root is
 * accepted. solveRealPolynomial reads only real coefficients, splits off quadratic factors by
 * Bairstow iteration and solves each quadratic. Both overwrite the coefficient arrays with roots
 * and fill a per-root flag array; all Complex work values share the INSTANCE owner.
 */
package com.garrivia;

import app.calc.MathFunctions;

public final class PolynomialRoots {
    /**
     * Shared owner given to every Complex the static routines create; its unitValue supplies the
     * numerator for reciprocals.
     */
    static PolynomialRoots INSTANCE = new PolynomialRoots();
    static int NINE = 9;
    static int ONE = 1;
    static int THREE = 3;
    /**
     * Base of the integer power computed in findRoots, which sets how many hull-merging passes
     * run.
     */
    static int TWO = 2;
    /**
     * The constant 1 + 0i, passed only as the dividend to divide, which never writes its left
     * argument.
     */
    Complex unitValue = new Complex(this, 1.0d, 0.0d);

    /**
     * Computes |val| without squaring the larger part: with the larger absolute part as re and the
     * smaller as im it returns re*sqrt(1 + (im/re)^2). For 3 + 4i the parts swap to re = 4, im =
     * 3, ratio 0.75, and 4*sqrt(1.5625) = 5.
     */
    private static double magnitude(Complex val) {
        double re = val.real < 0.0d ? -val.real : val.real;
        double im = val.imaginary < 0.0d ? -val.imaginary : val.imaginary;
        if (im > re) {
            double d = re;
            re = im;
            im = d;
        }
        // Skips the square root when im is too small to change re; this also covers im = 0, so 0 +
        // 0i returns 0 without dividing by zero.
        if (re + im != re) {
            double ratio = im / re;
            re *= Math.sqrt((ratio * ratio) + 1.0d);
        }
        return re;
    }

    /**
     * Finds, in 1-based positions, the first position after start whose flag is set, reading
     * accept[k-1] for position k; if none up to n is set, result[0] ends as n + 1. The answer is
     * left in result[0] and the return value is always 0.
     */
    private static int scanForward(int n, boolean[] accept, int start, int[] result) {
        result[0] = start + 1;
        while (result[0] <= n && !accept[result[0] - 1]) {
            result[0] = result[0] + 1;
        }
        return 0;
    }

    /**
     * Mirror of scanForward: steps down from start - 1 toward the nearest 1-based position whose
     * flag is set, leaving it in result[0]; the return value is always 0.
     */
    private static int scanBackward(boolean[] accept, int start, int[] result) {
        result[0] = start - 1;
        while (result[0] >= 0 && !accept[result[0] - 1]) {
            result[0] = result[0] - 1;
        }
        return 0;
    }

    /**
     * Each call gives a separate 0 + 0i object, so scratch values made this way never share state.
     */
    private Complex newZero() {
        return new Complex(this, 0.0d, 0.0d);
    }

    /**
     * Stores left/right into target by dividing through by the larger of |Re right| and |Im
     * right|, so no product of two large parts is formed. All reads finish before target is
     * written, so target may be the same object as left or right. Example: 1 / (2i) takes the
     * first branch with divisor 0 and b = 2, giving 0 - 0.5i.
     */
    private static void divide(Complex target, Complex left, Complex right) {
        double a = right.real < 0.0d ? -right.real : right.real;
        double b = right.imaginary < 0.0d ? -right.imaginary : right.imaginary;
        double divisor;
        double value;
        double value2;
        if (a <= b) {
            // A zero divisor raises no error: the quotient is set to 1 + 1i and left is ignored.
            if (b == 0.0d) {
                target.real = 1.0d;
                target.imaginary = 1.0d;
                return;
            }
            divisor = right.real / right.imaginary;
            double sq = 1.0d + (divisor * divisor);
            b = right.imaginary * sq;
            value = (((left.real * divisor) + left.imaginary) / b);
            value2 = (((left.imaginary * divisor) - left.real) / b);
        } else {
            divisor = right.imaginary / right.real;
            double sq = 1.0d + (divisor * divisor);
            b = right.real * sq;
            value = (left.real + (left.imaginary * divisor)) / b;
            value2 = (left.imaginary - (left.real * divisor)) / b;
        }
        target.real = value;
        target.imaginary = value2;
    }

    /**
     * Coefficient k is p_real[k] + i*p_imaginary[k] for z^k, as the Horner loops show. A
     * polynomial of length L has L - 1 roots, written over positions 0..L-2; position L-1 keeps
     * its coefficient and its flag stays true. conv[k] ends false for a root treated as finished
     * and true otherwise.
     */
    public static void findRoots(double[] p_real, double[] p_imaginary, boolean[] conv) {
        // Every flag starts true, so on mismatched lengths or an all-zero polynomial the method
        // returns with all flags true and the coefficient arrays untouched.
        for (int j = 0; j < conv.length; j++) {
            conv[j] = true;
        }
        if (p_real.length == p_imaginary.length && p_real.length == conv.length) {
            int i;
            // Counts the zero coefficients at the low end; each one is a factor z and so a root at
            // 0. For 0, 0, 3, 1 (3z^2 + z^3) i becomes 2 and the remaining polynomial is 3 + z.
            for (i = 0; i < p_real.length && p_real[i] == 0.0d && p_imaginary[i] == 0.0d; i++) {
            }
            if (i != p_real.length) {
                // The trimmed copy always has a nonzero constant term, and degree counts only the
                // roots still to be found.
                Complex[] root_polynomial = new Complex[p_real.length - i];
                for (int j = 0; j < root_polynomial.length; j++) {
                    root_polynomial[j] = new Complex(INSTANCE, p_real[j + i], p_imaginary[j + i]);
                }
                int degree = root_polynomial.length - 1;
                Complex[] roots = new Complex[degree];
                double[] rad = new double[degree];
                // One slot longer than the root count because it first flags hull membership for
                // all degree + 1 coefficient positions; afterwards slots 0..degree-1 mark roots
                // still being iterated.
                boolean[] root_conv_status = new boolean[degree + 1];
                for (int j = 0; j < degree; j++) {
                    roots[j] = INSTANCE.newZero();
                    rad[j] = 1.0d;
                    root_conv_status[j] = true;
                }
                int[] iteration = {0};
                // Reused work arrays: first coefficient magnitudes and their MathFunctions.ln
                // values for the hull, later the per-coefficient rounding-error weights.
                double[] q_sqrt = new double[degree + 1];
                double[] root_ln = new double[degree + 1];
                for (int j = 0; j < degree + 1; j++) {
                    q_sqrt[j] = 1.0d;
                    root_ln[j] = 1.0d;
                }
                // Scratch values reused for the whole run; results are copied into them field by
                // field rather than allocated.
                Complex updatedRoot = INSTANCE.newZero();
                Complex correction = INSTANCE.newZero();
                Complex denominator = INSTANCE.newZero();
                Complex product = INSTANCE.newZero();
                Complex newtonRatio = INSTANCE.newZero();
                Complex aberthSum = INSTANCE.newZero();
                int[] convergedCount = new int[1];
                // The search runs only for degree at least 1 with a nonzero leading coefficient;
                // otherwise the roots stay at 0 + 0i and keep true flags into the output.
                if (degree > 0 && magnitude(root_polynomial[degree]) != 0.0d && magnitude(root_polynomial[0]) != 0.0d) {
                    double maxMagnitude = 0.0d;
                    for (int j = 1; j <= degree + 1; j++) {
                        // q_sqrt[k] gets |a_k| for k = 0..degree, and root_ln starts as a copy of
                        // it.
                        q_sqrt[j - 1] = magnitude(root_polynomial[j - 1]);
                        maxMagnitude = Math.max(maxMagnitude, q_sqrt[j - 1]);
                        root_ln[j - 1] = q_sqrt[j - 1];
                    }
                    for (int j = 1; j <= degree; j++) {
                        rad[j - 1] = 0.0d;
                        root_conv_status[j - 1] = true;
                    }
                    Complex scaledPoint = INSTANCE.newZero();
                    Complex unitPoint = INSTANCE.newZero();
                    Complex imagPart = INSTANCE.newZero();
                    // rns and rnl are the MathFunctions.ln values of the smallest and largest
                    // positive double; the slope tests below compare against them.
                    double rns = MathFunctions.ln(Double.MIN_VALUE);
                    double rnl = MathFunctions.ln(Double.MAX_VALUE);
                    convergedCount[0] = 0;
                    for (int j = 1; j <= degree + 1; j++) {
                        // A zero coefficient gets the fixed value -1.0E30 instead of a
                        // MathFunctions.ln call on zero.
                        if (root_ln[j - 1] != 0.0d) {
                            root_ln[j - 1] = MathFunctions.ln(root_ln[j - 1]);
                        } else {
                            root_ln[j - 1] = -1.0E30d;
                        }
                    }
                    int n = degree + 1;
                    // All n = degree + 1 positions start as hull candidates; the merge below
                    // clears the ones that fall inside.
                    for (int j = 1; j <= n; j++) {
                        root_conv_status[j - 1] = true;
                    }
                    // upper convex hull of the points (k, ln|a_k|), merged in blocks of doubling size
                    int log2 = (int) (MathFunctions.ln(n - 2.0d) / MathFunctions.ln(2.0d));
                    // With base TWO the block below gives power = 2^(log2 + 1), which decides the
                    // number of passes.
                    int exponent = log2 + 1;
                    int base = TWO;
                    int power;
                    // integer power base^exponent
                    computePower: {
                        // Exponent 0 or base 1 gives 1; for a negative exponent, bases other than
                        // 1, -1 and 0 give 0, and base -1 has its exponent negated for the loop.
                        if (exponent <= 0) {
                            if (exponent == 0 || base == 1) {
                                power = 1;
                                break computePower;
                            }
                            if (base != -1) {
                                if (base == 0) {
                                    power = 1 / base;
                                    break computePower;
                                }
                                power = 0;
                                break computePower;
                            }
                            exponent = -exponent;
                        }
                        long remaining = exponent;
                        power = 1;
                        // Square-and-multiply: each set low bit of remaining multiplies power by
                        // the current base, then base is squared. For base 2, exponent 3: bit set
                        // gives power 2, remaining 1, base 4; bit set gives power 8, remaining 0,
                        // stop.
                        while (true) {
                            if ((1L & remaining) != 0L) {
                                power *= base;
                            }
                            remaining >>= 1;
                            if (remaining == 0L) {
                                break;
                            }
                            base *= base;
                        }
                    }
                    // One extra pass is added when 2^(log2 + 1) still fits in n - 2. Example: log2
                    // = 2 gives power 8; with n = 7, 8 > 5, so passes = 2 and the loop runs with
                    // step 1, 2 and 4.
                    int passes = power <= n - 2 ? log2 + 1 : log2;
                    int step = 1;
                    for (int pass = 0; pass <= passes; pass++) {
                        // Each pass joins neighbouring hulls of step positions at mid = (2*block +
                        // 1)*step + 1; maxBlock limits the blocks to those that fit the n
                        // positions, and block 0 is always tried.
                        int maxBlock = Math.max(0, (n - 2 - step) / (step + step));
                        for (int block = 0; block <= maxBlock; block++) {
                            int mid = (block + block + 1) * step + 1;
                            int[] leftPrev = new int[1];
                            int[] rightNext = new int[1];
                            int[] left = new int[1];
                            int[] right = new int[1];
                            // left and right become the nearest surviving positions on each side
                            // of mid.
                            scanBackward(root_conv_status, mid, left);
                            scanForward(n, root_conv_status, mid, right);
                            // mid is kept only if it lies above the chord from left to right;
                            // otherwise it is dropped and the loop walks the bridge outward until
                            // both ends pass the test.
                            if (!isBelowChord(root_ln, left[0], mid, right[0])) {
                                root_conv_status[mid - 1] = false;
                                while (true) {
                                    boolean leftOk;
                                    // Once left has reached mid - step, the first position of the
                                    // left block, it cannot move further and counts as valid;
                                    // otherwise it is checked against its own surviving left
                                    // neighbour leftPrev.
                                    if (left[0] == mid - step) {
                                        leftOk = true;
                                    } else {
                                        scanBackward(root_conv_status, left[0], leftPrev);
                                        leftOk = isBelowChord(root_ln, leftPrev[0], left[0], right[0]);
                                    }
                                    int blockEnd = mid + step;
                                    boolean rightOk;
                                    // The same stop applies on the right at the block end mid +
                                    // step, capped at n.
                                    if (right[0] == Math.min(n, blockEnd)) {
                                        rightOk = true;
                                    } else {
                                        scanForward(n, root_conv_status, right[0], rightNext);
                                        rightOk = isBelowChord(root_ln, left[0], right[0], rightNext[0]);
                                    }
                                    // Writing the results back removes a failing endpoint before
                                    // the walk moves past it; a failed left is replaced by
                                    // leftPrev and a failed right by rightNext, and the loop
                                    // repeats until both hold.
                                    root_conv_status[left[0] - 1] = leftOk;
                                    root_conv_status[right[0] - 1] = rightOk;
                                    if (leftOk && rightOk) {
                                        break;
                                    }
                                    if (!leftOk) {
                                        left[0] = leftPrev[0];
                                    }
                                    if (!rightOk) {
                                        right[0] = rightNext[0];
                                    }
                                }
                            }
                        }
                        // Doubles the block size, so each pass merges hulls twice as wide.
                        step += step;
                    }
                    // starting points on circles whose radii come from the hull slopes
                    int previous = 1;
                    // mul is 2π/degree, used to rotate each edge's circle of starting points by
                    // vertex * mul.
                    double mul = 6.2831853071796d / degree;
                    double radius = 0.0d;
                    for (int vertex = 2; vertex <= degree + 1; vertex++) {
                        if (root_conv_status[vertex - 1]) {
                            // Each hull edge from previous to vertex spans count positions and
                            // yields count starting points. slope is the drop in root_ln per
                            // position along the edge, and MathFunctions.exp(slope) becomes their
                            // common radius when slope is in range.
                            int count = vertex - previous;
                            double slope = (root_ln[previous - 1] - root_ln[vertex - 1]) / count;
                            // A slope in [rns, -rnl) sets the fixed tiny radius and counts the
                            // edge's roots in convergedCount at once.
                            if (slope < -rnl && slope >= rns) {
                                convergedCount[0] += count;
                                radius = 5.562684646268003E-309d;
                            }
                            // Below rns the roots are counted, but radius is not changed here.
                            if (slope < rns) {
                                convergedCount[0] += count;
                            }
                            // Above rnl the radius is clamped to Double.MAX_VALUE and the roots
                            // are counted.
                            if (slope > rnl) {
                                radius = Double.MAX_VALUE;
                                convergedCount[0] += count;
                            }
                            // Only for a slope in (max(-rnl, rns), rnl] is the radius computed
                            // from the slope itself.
                            if (slope <= rnl && slope > Math.max(-rnl, rns)) {
                                radius = MathFunctions.exp(slope);
                            }
                            // Points on one edge are spaced 2π/count apart, at angle
                            // offset*2π/count + vertex*mul + 0.7.
                            double z_polar_im = 6.2831853071796d / count;
                            for (int j = previous; j <= vertex - 1; j++) {
                                int offset = j - previous + 1;
                                // rad = -1 marks a root whose radius hit either clamp; such roots
                                // are switched off before iteration starts.
                                if (radius <= 5.562684646268003E-309d || radius == Double.MAX_VALUE) {
                                    rad[j - 1] = -1.0d;
                                }
                                double cos = Math.cos(offset * z_polar_im + vertex * mul + 0.7d);
                                double sin = Math.sin(offset * z_polar_im + vertex * mul + 0.7d);
                                // The point radius*(cos + i*sin) is built through the scratch
                                // values and copied into roots[j-1].
                                imagPart.real = 0.0d * sin;
                                imagPart.imaginary = sin * 1.0d;
                                unitPoint.real = cos + imagPart.real;
                                unitPoint.imaginary = imagPart.imaginary;
                                scaledPoint.real = unitPoint.real * radius;
                                scaledPoint.imaginary = unitPoint.imaginary * radius;
                                roots[j - 1].real = scaledPoint.real;
                                roots[j - 1].imaginary = scaledPoint.imaginary;
                            }
                            // The next edge starts at this vertex.
                            previous = vertex;
                        }
                    }
                    // error bounds for the Horner evaluation, forward and reversed
                    for (int j = 1; j <= degree + 1; j++) {
                        // root_ln is rewritten only now, after the starting points no longer need
                        // its hull values. With eps the double machine epsilon, q_sqrt[k] becomes
                        // eps*|a_k|*(3.8k + 1) for evaluation at |z| <= 1, and root_ln[k] becomes
                        // eps*|a_(degree-k)|*(3.8k + 1), the same weights reversed for |z| > 1.
                        // This line must read q_sqrt[j-1] before the next one overwrites it.
                        root_ln[degree - j + 2 - 1] = 2.22044604925031E-16d * q_sqrt[j - 1] * ((degree - j + 1) * 3.8f + 1.0f);
                        q_sqrt[j - 1] = 2.22044604925031E-16d * q_sqrt[j - 1] * ((j - 1) * 3.8f + 1.0f);
                    }
                    // Each root starts active except those marked rad = -1; slot degree keeps its
                    // hull flag but is not read again.
                    for (int j = 1; j <= degree; j++) {
                        root_conv_status[j - 1] = true;
                        if (rad[j - 1] == -1.0d) {
                            root_conv_status[j - 1] = false;
                        }
                    }
                    // Aberth iterations
                    iteration[0] = 1;
                    iterate:
                    while (iteration[0] <= 100) {
                        for (int j = 1; j <= degree; j++) {
                            if (root_conv_status[j - 1]) {
                                Complex z = roots[j - 1];
                                int index = j - 1;
                                Complex sum = INSTANCE.newZero();
                                Complex term = INSTANCE.newZero();
                                Complex ratio = INSTANCE.newZero();
                                Complex value = INSTANCE.newZero();
                                Complex derivative = INSTANCE.newZero();
                                Complex inverse = INSTANCE.newZero();
                                Complex scaledRatio = INSTANCE.newZero();
                                double p = magnitude(z);
                                // For |z| <= 1 the polynomial is evaluated directly by Horner's
                                // rule from a_degree down to a_0; for larger |z| the reversed
                                // polynomial is evaluated at 1/z, so powers of z above 1 in size
                                // are not formed.
                                if (p <= 1.0d) {
                                    int top = degree + 1;
                                    value.real = root_polynomial[top - 1].real;
                                    value.imaginary = root_polynomial[top - 1].imaginary;
                                    double bound = q_sqrt[degree + 1 - 1];
                                    derivative.real = value.real;
                                    derivative.imaginary = value.imaginary;
                                    // Each step sets value = value*z + a_(m-1) and derivative =
                                    // derivative*z + value; the last step adds a_0 to value only,
                                    // so derivative ends as p'(z) and value as p(z). bound
                                    // accumulates the error weights in powers of |z|.
                                    for (int m = degree; m >= 2; m--) {
                                        term.real = value.real * z.real - value.imaginary * z.imaginary;
                                        term.imaginary = value.real * z.imaginary + value.imaginary * z.real;
                                        sum.real = term.real + root_polynomial[m - 1].real;
                                        sum.imaginary = term.imaginary + root_polynomial[m - 1].imaginary;
                                        value.real = sum.real;
                                        value.imaginary = sum.imaginary;
                                        term.real = derivative.real * z.real - derivative.imaginary * z.imaginary;
                                        term.imaginary = derivative.real * z.imaginary + derivative.imaginary * z.real;
                                        sum.real = term.real + value.real;
                                        sum.imaginary = term.imaginary + value.imaginary;
                                        derivative.real = sum.real;
                                        derivative.imaginary = sum.imaginary;
                                        bound = bound * p + q_sqrt[m - 1];
                                    }
                                    term.real = value.real * z.real - value.imaginary * z.imaginary;
                                    term.imaginary = value.real * z.imaginary + value.imaginary * z.real;
                                    sum.real = term.real + root_polynomial[0].real;
                                    sum.imaginary = term.imaginary + root_polynomial[0].imaginary;
                                    value.real = sum.real;
                                    value.imaginary = sum.imaginary;
                                    double errorBound = q_sqrt[0] + bound * p;
                                    // newtonRatio = p(z)/p'(z), the Newton step used by the update
                                    // below.
                                    divide(sum, value, derivative);
                                    newtonRatio.real = sum.real;
                                    newtonRatio.imaginary = sum.imaginary;
                                    double area = magnitude(value);
                                    // The root stays active only while |p(z)| exceeds the
                                    // rounding-error bound plus Double.MIN_VALUE; once inside it,
                                    // the root is accepted and frozen.
                                    root_conv_status[index] = area > Double.MIN_VALUE + errorBound;
                                    if (!root_conv_status[index]) {
                                        // An accepted root gets the error radius degree*(|p| +
                                        // bound)/|p'| in rad, which is not copied to the output.
                                        rad[index] = degree * (area + errorBound) / magnitude(derivative);
                                    }
                                } else {
                                    // evaluate the reversed polynomial at 1/z
                                    divide(sum, INSTANCE.unitValue, z);
                                    // inverse = 1/z. With w = 1/z, the loop below computes r(w) =
                                    // a_0 w^degree + ... + a_degree, which equals
                                    // z^(-degree)*p(z), and its derivative r'(w).
                                    inverse.real = sum.real;
                                    inverse.imaginary = sum.imaginary;
                                    double invAbs = 1.0d / p;
                                    value.real = root_polynomial[0].real;
                                    value.imaginary = root_polynomial[0].imaginary;
                                    derivative.real = value.real;
                                    derivative.imaginary = value.imaginary;
                                    double bound = root_ln[degree + 1 - 1];
                                    for (int m = degree; m >= 2; m--) {
                                        term.real = value.real * inverse.real - value.imaginary * inverse.imaginary;
                                        term.imaginary = value.real * inverse.imaginary + value.imaginary * inverse.real;
                                        // coefficient - 1 runs from 1 up to degree - 1 as m falls,
                                        // feeding a_1 .. a_(degree-1) after a_0; a_degree is added
                                        // after the loop.
                                        int coefficient = degree - m + 2;
                                        sum.real = term.real + root_polynomial[coefficient - 1].real;
                                        double termImaginary = term.imaginary;
                                        sum.imaginary = root_polynomial[coefficient - 1].imaginary + termImaginary;
                                        value.real = sum.real;
                                        value.imaginary = sum.imaginary;
                                        term.real = derivative.real * inverse.real - derivative.imaginary * inverse.imaginary;
                                        term.imaginary = derivative.real * inverse.imaginary + derivative.imaginary * inverse.real;
                                        sum.real = term.real + value.real;
                                        sum.imaginary = term.imaginary + value.imaginary;
                                        derivative.real = sum.real;
                                        derivative.imaginary = sum.imaginary;
                                        // bound uses the reversed weights in root_ln with powers
                                        // of 1/|z|.
                                        bound = bound * invAbs + root_ln[m - 1];
                                    }
                                    term.real = value.real * inverse.real - value.imaginary * inverse.imaginary;
                                    term.imaginary = value.real * inverse.imaginary + value.imaginary * inverse.real;
                                    int top = degree + 1;
                                    sum.real = term.real + root_polynomial[top - 1].real;
                                    sum.imaginary = term.imaginary + root_polynomial[top - 1].imaginary;
                                    value.real = sum.real;
                                    value.imaginary = sum.imaginary;
                                    double errorBound = root_ln[0] + bound * invAbs;
                                    root_conv_status[index] = magnitude(value) > Double.MIN_VALUE + errorBound;
                                    // The Newton step is recovered from r: ratio = z*r(w)/r'(w),
                                    // scaledRatio = degree*ratio - 1, and newtonRatio =
                                    // z*ratio/scaledRatio, which equals p(z)/p'(z) because p(z) =
                                    // z^degree * r(1/z).
                                    term.real = value.real * z.real - value.imaginary * z.imaginary;
                                    term.imaginary = value.real * z.imaginary + value.imaginary * z.real;
                                    divide(sum, term, derivative);
                                    ratio.real = sum.real;
                                    ratio.imaginary = sum.imaginary;
                                    double degreeValue = degree;
                                    term.real = ratio.real * degreeValue;
                                    term.imaginary = degreeValue * ratio.imaginary;
                                    sum.real = term.real - 1.0d;
                                    sum.imaginary = term.imaginary;
                                    scaledRatio.real = sum.real;
                                    scaledRatio.imaginary = sum.imaginary;
                                    divide(term, ratio, scaledRatio);
                                    sum.real = z.real * term.real - z.imaginary * term.imaginary;
                                    sum.imaginary = z.real * term.imaginary + z.imaginary * term.real;
                                    newtonRatio.real = sum.real;
                                    newtonRatio.imaginary = sum.imaginary;
                                    // An accepted root again gets an error radius, built from
                                    // ratio, the bound and |z|.
                                    if (!root_conv_status[index]) {
                                        rad[index] = magnitude(ratio) + errorBound * p / magnitude(derivative);
                                        rad[index] = degree * rad[index] / magnitude(scaledRatio);
                                        rad[index] *= p;
                                    }
                                }
                                // Aberth update: aberthSum is the sum of 1/(z_j - z_m) over every
                                // other root m, and z_j moves by N/(1 - N*aberthSum), with N the
                                // Newton ratio. Two roots at the same point give a zero
                                // difference, for which divide returns 1 + 1i instead of failing.
                                if (root_conv_status[j - 1]) {
                                    Complex difference = INSTANCE.newZero();
                                    Complex reciprocal = INSTANCE.newZero();
                                    Complex distance = INSTANCE.newZero();
                                    Complex current = INSTANCE.newZero();
                                    aberthSum.real = 0.0d;
                                    aberthSum.imaginary = 0.0d;
                                    current.real = roots[j - 1].real;
                                    current.imaginary = roots[j - 1].imaginary;
                                    // The two loops skip m = j; roots before j already hold this
                                    // sweep's new values.
                                    for (int m = 1; m <= j - 1; m++) {
                                        difference.real = current.real - roots[m - 1].real;
                                        difference.imaginary = current.imaginary - roots[m - 1].imaginary;
                                        distance.real = difference.real;
                                        distance.imaginary = difference.imaginary;
                                        divide(reciprocal, INSTANCE.unitValue, distance);
                                        difference.real = aberthSum.real + reciprocal.real;
                                        difference.imaginary = aberthSum.imaginary + reciprocal.imaginary;
                                        aberthSum.real = difference.real;
                                        aberthSum.imaginary = difference.imaginary;
                                    }
                                    for (int m = j + 1; m <= degree; m++) {
                                        difference.real = current.real - roots[m - 1].real;
                                        difference.imaginary = current.imaginary - roots[m - 1].imaginary;
                                        distance.real = difference.real;
                                        distance.imaginary = difference.imaginary;
                                        divide(reciprocal, INSTANCE.unitValue, distance);
                                        difference.real = aberthSum.real + reciprocal.real;
                                        difference.imaginary = aberthSum.imaginary + reciprocal.imaginary;
                                        aberthSum.real = difference.real;
                                        aberthSum.imaginary = difference.imaginary;
                                    }
                                    product.real = newtonRatio.real * aberthSum.real - newtonRatio.imaginary * aberthSum.imaginary;
                                    product.imaginary = newtonRatio.real * aberthSum.imaginary + newtonRatio.imaginary * aberthSum.real;
                                    denominator.real = 1.0d - product.real;
                                    denominator.imaginary = -product.imaginary;
                                    divide(correction, newtonRatio, denominator);
                                    updatedRoot.real = roots[j - 1].real - correction.real;
                                    updatedRoot.imaginary = roots[j - 1].imaginary - correction.imaginary;
                                    roots[j - 1].real = updatedRoot.real;
                                    roots[j - 1].imaginary = updatedRoot.imaginary;
                                } else {
                                    convergedCount[0]++;
                                    if (convergedCount[0] == degree) {
                                        break iterate;
                                    }
                                }
                            }
                        }
                        iteration[0]++;
                    }
                }
                // The i stripped zero coefficients give i roots at exactly 0, written first and
                // flagged false.
                for (int j = 0; j < i; j++) {
                    p_real[j] = 0.0d;
                    p_imaginary[j] = 0.0d;
                    conv[j] = false;
                }
                // The degree computed roots follow at positions i..L-2 with their final status;
                // position L-1 is never written.
                for (int j = i; j < p_real.length - 1; j++) {
                    p_real[j] = roots[j - i].real;
                    p_imaginary[j] = roots[j - i].imaginary;
                    conv[j] = root_conv_status[j - i];
                }
            }
        }
    }

    /**
     * Compares slopes by cross-multiplying: true when the slope from first to middle exceeds the
     * slope from middle to last, so middle lies above the chord from first to last; positions are
     * 1-based and 0.4 is added to the right side as a margin. With values 0, 2, 0 at positions 1,
     * 2, 3: 1*2 = 2 > (-2)*1 + 0.4 = -1.6, so middle is kept.
     */
    private static boolean isBelowChord(double[] function, int first, int middle, int last) {
        return ((double) (last - middle)) * (function[middle - 1] - function[first - 1])
                > (function[last - 1] - function[middle - 1]) * ((double) (middle - first)) + 0.4d;
    }

    /**
     * Reads only pRe, in ascending powers with the leading coefficient last, and writes the L - 1
     * roots into pRe and pIm at positions 0..L-2; pIm's input is ignored and pRe[L-1] is left as
     * is. conv is true for the roots of a factor found only after the tolerance was relaxed and
     * false for the other roots; conv[L-1] stays true.
     */
    public static void solveRealPolynomial(double[] pRe, double[] pIm, boolean[] conv) {
        for (int j = 0; j < conv.length; j++) {
            conv[j] = true;
        }
        if (pRe.length == pIm.length && pRe.length == conv.length) {
            double[] polyRe = new double[pRe.length];
            for (int j = 0; j < pRe.length; j++) {
                // polyRe is the monic coefficient list in descending powers: pRe reversed and
                // divided by the leading coefficient, so polyRe[0] = 1. For 2 - 3x + x^2 (pRe = 2,
                // -3, 1) it is 1, -3, 2.
                polyRe[j] = pRe[(pRe.length - j) - 1] / pRe[pRe.length - 1];
            }
            int deg = pRe.length - 1;
            double[] quotient = new double[deg + 1];
            double[] secondQuotient = new double[deg + 1];
            // Both quotient lists start with 1 because polyRe[0] stays 1; quotient is copied back
            // as the deflated polynomial and keeps that leading 1.
            secondQuotient[0] = 1.0d;
            quotient[0] = 1.0d;
            // split off quadratic factors x^2 + p*x + q (Bairstow)
            while (deg > 2) {
                // Each factor search starts from x^2 + 0x + 0, and deltaP = 1 forces at least one
                // iteration.
                double q = 0.0d;
                double deltaP = 1.0d;
                double deltaQ = 0.0d;
                double tolerance = 1.0E-14d;
                int step = 1;
                boolean relaxed = false;
                double p = 0.0d;
                while (true) {
                    double absDeltaP = Math.abs(deltaP);
                    // Converged when |deltaP| + |deltaQ| is within tolerance. The quotient becomes
                    // the new polynomial of degree deg - 2 in polyRe[0..deg-2], and the factor's p
                    // and q are stored at polyRe[deg-1] and polyRe[deg], where the pair loop below
                    // reads them.
                    if (!(Math.abs(deltaQ) + absDeltaP > tolerance)) {
                        for (int j = 0; j < deg - 1; j++) {
                            polyRe[j] = quotient[j];
                        }
                        polyRe[deg] = q;
                        polyRe[deg - 1] = p;
                        // The factor's two flags record whether it needed a relaxed tolerance.
                        conv[deg - 1] = relaxed;
                        conv[deg - 2] = relaxed;
                        deg -= 2;
                        break;
                    }
                    // Every 200th step p is re-seeded while q keeps its current value.
                    if (step % 200 == 0) {
                        // restart from a random starting value
                        p = MathFunctions.nextRandom() * 1000.0d;
                    }
                    // Every 500 steps the tolerance grows tenfold and the factor is marked
                    // relaxed, so the stopping test loosens over time.
                    if (step % 500 == 0) {
                        tolerance *= 10.0d;
                        relaxed = true;
                    }
                    // Synthetic division by x^2 + p*x + q: quotient[t] = polyRe[t] -
                    // p*quotient[t-1] - q*quotient[t-2], with the term before quotient[0] taken as
                    // 0. secondQuotient repeats the division on quotient to supply the partial
                    // derivatives.
                    quotient[1] = polyRe[1] - p;
                    secondQuotient[1] = quotient[1] - p;
                    for (int t = 2; t <= deg; t++) {
                        quotient[t] = (polyRe[t] - (quotient[t - 1] * p)) - (quotient[t - 2] * q);
                        secondQuotient[t] = (quotient[t] - (secondQuotient[t - 1] * p)) - (secondQuotient[t - 2] * q);
                    }
                    // Newton step for (p, q) by Cramer's rule on the 2x2 system of secondQuotient
                    // values; quotient[deg-1] and quotient[deg] are the remainder terms being
                    // driven to zero.
                    double determinant = secondQuotient[deg - 1] * secondQuotient[deg - 3] - secondQuotient[deg - 2] * secondQuotient[deg - 2];
                    double numeratorP = quotient[deg] * secondQuotient[deg - 3] - quotient[deg - 1] * secondQuotient[deg - 2];
                    double numeratorQ = quotient[deg - 1] * secondQuotient[deg - 1] - quotient[deg] * secondQuotient[deg - 2];
                    // A near-singular system, with |determinant| below 1e-16, is replaced by steps
                    // of 1 in both p and q, which moves the pair off that point.
                    if (Math.abs(determinant) < 1.0E-16d) {
                        determinant = 1.0d;
                        numeratorP = 1.0d;
                        numeratorQ = 1.0d;
                    }
                    deltaP = numeratorP / determinant;
                    deltaQ = numeratorQ / determinant;
                    p += deltaP;
                    q += deltaQ;
                    step++;
                }
            }
            double[] rootsRe = new double[2];
            double[] rootsIm = new double[2];
            // Solves each stored quadratic x^2 + linear*x + constant from the tail of polyRe, two
            // slots at a time, writing its roots into pRe and pIm at index - 1 and index - 2. For
            // length 5 the pairs are (polyRe[3], polyRe[4]) and (polyRe[1], polyRe[2]); the last
            // is the remaining quadratic, with polyRe[0] = 1.
            for (int index = polyRe.length - 1; index >= 2; index -= 2) {
                double linear = polyRe[index - 1];
                double constant = polyRe[index];
                double half = -linear / 2.0d;
                // half = -linear/2 and discriminant = half^2 - constant give the roots half ±
                // sqrt(discriminant). For x^2 - 3x + 2: half = 1.5, discriminant = 0.25, roots 2
                // and 1.
                double discriminant = (half * half) - constant;
                if (discriminant >= 0.0d) {
                    double sqrt = Math.sqrt(discriminant);
                    rootsRe[0] = half + sqrt;
                    rootsIm[0] = 0.0d;
                    rootsRe[1] = half - sqrt;
                    rootsIm[1] = 0.0d;
                } else {
                    // A negative discriminant gives the conjugate pair half ±
                    // i*sqrt(-discriminant).
                    double sqrt = Math.sqrt(-discriminant);
                    rootsRe[0] = half;
                    rootsIm[0] = sqrt;
                    rootsRe[1] = half;
                    rootsIm[1] = -sqrt;
                }
                pRe[index - 1] = rootsRe[0];
                pIm[index - 1] = rootsIm[0];
                pRe[index - 2] = rootsRe[1];
                pIm[index - 2] = rootsIm[1];
            }
            // An odd deg ends at 1 and leaves the monic linear x + polyRe[1], whose root
            // -polyRe[1] goes to position 0 with a false flag.
            if (deg % 2 == 1) {
                pRe[0] = -polyRe[1];
                pIm[0] = 0.0d;
                conv[0] = false;
                return;
            }
            // Otherwise the last quadratic's two roots, at positions 0 and 1, are flagged false.
            conv[1] = false;
            conv[0] = false;
        }
    }
}
