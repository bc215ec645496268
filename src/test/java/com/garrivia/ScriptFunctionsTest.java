package com.garrivia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.calc.Interpreter2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The manual's functions that run as script files in /m, or as the builtins isreal and
 * issparse, called as the calculator runs a script: each row's script leaves its result in r,
 * compared with a value worked out apart (a matrix row by row).
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptFunctionsTest {

    private static final double S2 = Math.sqrt(2);

    private static final Object[][] CASES = {
            // numbers and integers
            {"r=[cbrt(-8) nthroot(-27,3) nthroot(16,4) nthroot(64,3) nthroot(8,-3)];", new double[]{-2, -3, 2, 4, 0.5}},
            {"r=[pow2(3) pow2(3,2) log2(1024) log2(0.5) lcm(4,6) lcm(0,5)];", new double[]{8, 12, 10, -1, 12, 0}},
            {"r=[log2(10) log2(0) lcm([4 3],6)];", new double[]{Math.log(10) / Math.log(2), Double.NEGATIVE_INFINITY, 12, 6}},
            {"r=[bitset(10,1) bitset(10,2,0) idivide(-7,2) idivide(-7,2,'floor') idivide(7,2,'round')];", new double[]{11, 8, -3, -4, 4}},
            {"r=[bincoeff(5,2) bincoeff(-1,3) bincoeff(4.5,2) bincoeff(5,-1)];", new double[]{10, -1, 7.875, 0}},
            {"r=[hex2dec('FF') hex2dec('1a') bin2dec('1 0 1') base2dec('212',3) base2dec('ba','ab')];", new double[]{255, 26, 5, 23, 2}},
            {"r=hex2dec('G');", new double[]{Double.NaN}},
            {"r=[dec2hex(255) '/' dec2hex(255,4) '/' dec2bin(5) '/' dec2bin(5,6) '/' dec2base(23,3) '/' dec2base(5,'ab')];", " FF/00FF/101/000101/212/bab"},
            // trigonometry and special functions
            {"r=[cot(pi/3) cotd(90) coth(1) acsc(2) acscd(2) atan2d(-1,-1) atan2d(1,0)];",
                    new double[]{1 / Math.tan(Math.PI / 3), 0, 1 / Math.tanh(1), Math.PI / 6, 30, -135, 90}},
            {"r=[cot(0) coth(0)];", new double[]{Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY}},
            {"syms x;r=subs(diff(cot(x),x),x,0.5);", new double[]{-1 / Math.pow(Math.sin(0.5), 2)}},
            // erfinv: values whose erf is 0.5, -0.9, 1-1e-6 (checked apart with an erf)
            {"r=erfinv([0.5 -0.9 0.999999 0 1 2]);", new double[]{0.4769362762044699, -1.1630871536766743, 3.458910737275499, 0, Double.POSITIVE_INFINITY, Double.NaN}},
            {"[t,q]=cart2pol(1,1);[a,e,s]=cart2sph(1,1,1);[u,v]=pol2cart(pi/2,2);[x,y,z]=sph2cart(pi/4,0,2);r=[t q a e s u v x y z];",
                    new double[]{Math.PI / 4, S2, Math.PI / 4, Math.atan(1 / S2), Math.sqrt(3), 0, 2, S2, S2, 0}},
            // statistics
            {"r=[std([2 4 4 4 5 5 7 9]) var([1 2 3 4]) var([1 2 3 4],1) medium([3 1 2]) medium([4 1 3 2])];", new double[]{Math.sqrt(32.0 / 7), 5.0 / 3, 1.25, 2, 2.5}},
            {"r=[std([1 2;3 5]) medium([1 2;3 4;5 0]) range([1 5;7 2])];", new double[]{S2, Math.sqrt(4.5), 3, 2, 6, 3}},
            {"r=[moment([1 2 3 7],3) moment([1 2 3 4],2) sumsqr([1 2;3 4]) meansqr([1 2 3]) range([3 9 4])];", new double[]{9.84375, 1.25, 30, 14.0 / 3, 6}},
            {"c=corrcoef([1 2 3],[2 4 7]);r=[corr([1 2 3],[2 4 7]) c(1,:) c(2,:)];", new double[]{5 / Math.sqrt(2 * 38.0 / 3), 1, 5 / Math.sqrt(2 * 38.0 / 3), 5 / Math.sqrt(2 * 38.0 / 3), 1}},
            {"r=center([1 2;3 6]);", new double[]{-1, -2, 1, 2}},
            {"[a,b]=bounds([3 1 2]);r=[a b nnz([1 0 2;0 0 3]) issorted([1 2 2 3]) issorted([3 1])];", new double[]{1, 3, 3, 1, 0}},
            {"r=[cumprod([1 2 3 4]) trapz([1 2 3]) trapz([0 1 2],[0 1 4]) trapz(0.5,[0 1 4]) cumtrapz([0 1 2],[0 1 4])];", new double[]{1, 2, 6, 24, 4, 3, 1.5, 0, 0.5, 3}},
            {"r=cumprod([1 2;3 4]);", new double[]{1, 2, 3, 8}},
            // integration and minimum, f as a handle, a name, a text in x or an expression
            {"syms x;r=[simpson(@(t) t^3,0,2,4) simpson('x^4',0,1,2) simpson(exp(x),0,1,2) feval('sin',0) feval(@(a,b) a-b,5,3) feval('x^2',3) feval(x^2+1,2)];",
                    new double[]{4, 5.0 / 24, (1 + 4 * Math.exp(0.5) + Math.E) / 6, 0, 2, 9, 5}},
            {"[m,f]=fminbnd(@(x) (x-1)^2+3,0,3);r=[m f fminbnd(@cos,3,4) fminbnd('x^3-2*x',0,2)];", new double[]{1, 3, Math.PI, Math.sqrt(2.0 / 3)}},
            {"[m,f]=fminsearch(@(x) (x(1)-1)^2+(x(2)-2)^2,[0 0]);r=[m f fminsearch(@(x) (x-2)^2,0)];", new double[]{1, 2, 0, 2}},
            // ezfit prints the fitted parameter
            {"ezfit([1 2 3],[2 4 6],'a*x');", "a=2"},
            // polynomials and signals
            {"[q,s]=deconv([1 2 3 4],[1 1]);r=[conv([1 2 3],[4 5]) q s];", new double[]{4, 13, 22, 15, 1, 1, 2, 0, 0, 0, 2}},
            {"r=[polyint([3 2 1]) polyint([3 2 1],5) polyder([1 2 3]) polyder([1 1],[1 -1])];", new double[]{1, 1, 1, 0, 1, 1, 1, 5, 2, 2, 2, 0}},
            {"r=poly([1 2]);", new double[]{1, -3, 2}},
            {"r=[filter(1,[1 -0.5],[1 1 1]) filter([1 1],1,[1 2 3])];", new double[]{1, 1.5, 1.75, 1, 3, 5}},
            {"r=conv2([1 2;3 4],[1 1;1 1]);", new double[]{1, 3, 2, 4, 10, 6, 3, 7, 4}},
            {"A=[1 2 3;4 5 6;7 8 9];r=[conv2(A,[1 0;0 -1],'same') [conv2(A,ones(2),'valid');0 0]];", new double[]{4, 4, -3, 12, 16, 4, 4, -6, 24, 28, -7, -8, -9, 0, 0}},
            // the not-a-knot spline of a cubic is the cubic; 3 points give the parabola; end slopes
            {"r=[spline([0 1 2 3 4],[0 1 8 27 64],[0.5 3.5]) spline([0 1 2],[0 1 4],1.5) spline([0 1],[1 3],0.25) spline([0 1 2],[0 0 1 4 4],1.5)];",
                    new double[]{0.125, 42.875, 2.25, 1.5, 2.25}},
            {"r=spline([0 1 2 3 4],[1 2 0 2 1],2.5);", new double[]{0.71875}},
            // spline(x,y) is the piecewise polynomial that ppval takes; the first and last pieces go on outside
            {"r=[ppval(spline([0 1 2],[0 1 8]),1.5) ppval(spline([0 1 2 3 4],[0 1 8 27 64]),[-1 3.5 5])];", new double[]{3.75, -1, 42.875, 125}},
            {"[p,k]=findpeaks([1 3 2 5 4 4 1]);[a,b,c,d]=extrema([1 3 2 5 4]);r=[p k a b c d];", new double[]{3, 5, 2, 4, 5, 3, 4, 2, 1, 2, 4, 1, 3, 5}},
            // vectors, sets and rearrangements
            {"[s,i]=sort([3 1 2 1]);r=[s i sort([3 1 2],'descend')];", new double[]{1, 1, 2, 3, 2, 4, 3, 1, 3, 2, 1}},
            {"r=sort([3 1;2 5;1 0]);", new double[]{1, 0, 2, 1, 3, 5}},
            {"r=[union([3 1 2],[2 5 1]) intersect([1 2 3 4 4],[3 4 5]) find([0 3 0 5]) find([1 1 1],2)];", new double[]{1, 2, 3, 5, 3, 4, 2, 4, 1, 2}},
            {"r=[find([1 0;0 1]) flipud([1;2]) union([3;1],[1;3])];", new double[]{1, 2, 1, 4, 1, 3}},
            {"r=[circshift([1 2 3 4],1) circshift([1 2 3 4],-1) flip([1 2 3]) dot([1 2 3],[4 5 6])];", new double[]{4, 1, 2, 3, 2, 3, 4, 1, 3, 2, 1, 32}},
            {"r=circshift([1 2;3 4;5 6],1);", new double[]{5, 6, 1, 2, 3, 4}},
            {"r=[rot90([1 2;3 4]) rot90([1 2;3 4],-1) flip([1 2;3 4]) transpose([1 2;3 4])];", new double[]{2, 4, 3, 1, 3, 4, 1, 3, 1, 3, 4, 2, 1, 2, 2, 4}},
            {"r=[vec2mat([1 2 3 4 5],2) pdist2([0 0;1 1;2 2],[3 4])];", new double[]{1, 2, 5, 3, 4, Math.sqrt(13), 5, 0, Math.sqrt(5)}},
            {"[b,a]=swap(1,2);r=perms([b a 3]);", new double[]{3, 1, 2, 3, 2, 1, 1, 3, 2, 1, 2, 3, 2, 3, 1, 2, 1, 3}},
            {"[i,j]=ind2sub([3 4],8);r=[i j sub2ind([3 4],2,3) rows([1 2;3 4;5 6]) cols([1 2;3 4;5 6]) ndims([1 2]) ndims(zeros(2,2,2))];", new double[]{2, 3, 8, 3, 2, 2, 3}},
            // matrices
            // the norm of a vector, of a complex one, and of a matrix (its largest singular value)
            {"r=[norm([3 4]) norm([3+4i;12]) norm([1 2;3 4])];", new double[]{5, 13, Math.sqrt((30 + Math.sqrt(884)) / 2)}},
            {"r=[magic(4) [trace(magic(3));cond([1 0;0 2]);cond([1 2;3 4]);0]];",
                    new double[]{16, 2, 3, 13, 15, 5, 11, 10, 8, 2, 9, 7, 6, 12, 14.933034373659265, 4, 14, 15, 1, 0}},
            {"r=magic(6);", new double[]{35, 1, 6, 26, 19, 24, 3, 32, 7, 21, 23, 25, 31, 9, 2, 22, 27, 20, 8, 28, 33, 17, 10, 15, 30, 5, 34, 12, 14, 16, 4, 36, 29, 13, 18, 11}},
            {"r=[rref([1 2 3;2 4 6;1 1 1]) rref([1 2 3;4 5 6;7 8 10])];", new double[]{1, 0, -1, 1, 0, 0, 0, 1, 2, 0, 1, 0, 0, 0, 0, 0, 0, 1}},
            {"[l,u]=bandwidth([1 0 0;3 4 5;7 0 1]);r=[l u bandwidth([1 2 3;0 4 0;0 0 0],'upper')];", new double[]{2, 1, 2}},
            {"r=[isrow([1 2]) isrow([1;2]) iscolumn([1;2]) issquare(magic(3)) issquare([1 2]) isdiag([1 0;0 2]) isdiag([1 2;0 2])];", new double[]{1, 0, 1, 1, 0, 1, 0}},
            {"r=[istril([1 0;2 3]) istril([1 2;0 3]) istriu([1 2;0 3]) istriu([1 0;2 3]) issymmetric([1 2;2 1]) issymmetric([1 2;3 1])];", new double[]{1, 0, 1, 0, 1, 0}},
            {"r=[isreal([1 2]) isreal(1+2i) isreal('a') issparse(sparse([1 0;0 2])) issparse([1 0;0 2]) nnz(sparse([1 0;0 2]))];", new double[]{1, 0, 1, 1, 0, 2}},
            {"r=peaks(3);", peaks3()},
            // random draws: their kind, range and spread
            {"p=randperm(6);v=randi([5 7],1,50);r=[sort(p) size(randi(6,2,3)) min(v) max(v)<=7 isequal(v,fix(v))];", new double[]{1, 2, 3, 4, 5, 6, 2, 3, 5, 1, 1}},
            {"v=randn(1,3000);r=[size(randn(2,3)) abs(mean(v))<0.15 abs(var(v)-1)<0.2];", new double[]{2, 3, 1, 1}},
    };

    private static double[] peaks3() {
        double[] z = new double[9];
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++) {
                double x = -3 + 3 * j, y = -3 + 3 * i;
                z[3 * i + j] = 3 * (1 - x) * (1 - x) * Math.exp(-x * x - (y + 1) * (y + 1))
                        - 10 * (x / 5 - x * x * x - Math.pow(y, 5)) * Math.exp(-x * x - y * y) - Math.exp(-(x + 1) * (x + 1) - y * y) / 3;
            }
        return z;
    }

    private SymbolTable symbols;

    private void run(String script) throws Exception {
        symbols = new SymbolTable();
        Interpreter2 interpreter = new Interpreter2(symbols, null);
        ZenvaVia.symbols = symbols;
        Interpreter2.clearStopped();
        AppState2.lastOutput = "";
        // the calculator's Run puts divbyzero off first: 1/0 is Inf
        interpreter.runBlock(new DefaultMathEngine().parseString("divbyzero off;" + script));
    }

    /** Builtins that gave wrong results (a wrong class in the table, swapped indices, a wrong constant). */
    private static final Object[][] MENDED = {
            {"r=[sum([1 2;3 4]) sum([1;2;3]) sum([1 2;3 4],2)' sum([1 2;3 4],1)];", new double[]{4, 6, 6, 3, 7, 4, 6}},
            {"r=[real(3+4i) imag(3+4i) real([1+2i 5]) imag([1+2i 5]) conj(3+4i)*(3+4i)];", new double[]{3, 4, 1, 5, 2, 0, 25}},
            {"r=[angle(3+4i) angle([1i -1])];", new double[]{Math.atan2(4, 3), Math.PI / 2, Math.PI}},
            {"r=[gcd(12,18) gcd(7,5) gcd([12 18],8)];", new double[]{6, 1, 4, 2}},
            {"r=[rad2deg(pi) deg2rad(rad2deg(1))];", new double[]{180, 1}},
            {"r=[isnan(0/0) isnan(1) isnan([1;0/0])' isempty('') isempty('a')];", new double[]{1, 0, 0, 1, 1, 0}},
            {"r=[isfinite([1;2])' size(isfinite([1 2 3;4 5 6]))];", new double[]{1, 1, 2, 3}},
            {"r=upper('ab');", " AB"},
            {"r=num2str([1/0 -1/0]);", " Inf  -Inf"},
            {"[q,s]=divide(7,2);syms x;[u,v]=divide(x^2+1,x-1);r=[q s subs(u,x,2) v];", new double[]{3, 1, 3, 2}},
            {"r=[strfind('abcabc','bc') isempty(strfind('bc','abcabc'))];", new double[]{2, 5, 1}},
            {"r=funcfind('xabc','ab');", " abc"},
            // substr counts from 1 past a string's leading space, its third argument is a count
            {"r=[substr('hello',2) substr('hello',2,3)];", " elloell"},
            // rat of an expression rationalizes its numbers
            {"syms x;r=subs(rat(x/2+0.5),x,3);", new double[]{2}},
            // diagonals of a wide and of a tall matrix
            {"r=[diag([1 2 3 4 5;6 7 8 9 10]) diag([1 2;3 4;5 6;7 8;9 10],-1)];", new double[]{1, 7, 3, 6}},
            // all of a matrix is one flag over every entry
            {"r=[all([1 2;3 4]) all([1 0;1 1])];", new double[]{1, 0}},
            // a vector gcd of three arguments leaves nothing behind for the 7
            {"r=[gcd([4 4],[6 9],[12 18]) 7];", new double[]{2, 1, 7}},
            // the anonymous function keeps the value a had when it was defined
            {"a=0;f=@(x) x|a;a=1;r=f(0);", new double[]{0}},
            // a number in exponent notation is no parameter
            {"f=inline('2e3*x+1.5e-2*y');r=f(1,2);", new double[]{2000.03}},
            // any of a matrix is one flag per column
            {"r=any([0 1;0 0]);", new double[]{0, 1}},
            // a pure power of x has only roots at zero
            {"r=roots([1 0 0]);", new double[]{0, 0}},
            // a 2x2 matrix fills a 1x4 index in column order
            {"a=zeros(2,4);a(1,1:4)=[1 2;3 4];r=a(1,:);", new double[]{1, 3, 2, 4}},
            // a transposed sparse row is a column
            {"r=[size(sparse([1 2 3])') full(sparse([1 2 3])')'];", new double[]{3, 1, 1, 2, 3}},
    };

    @Test
    public void manualFunctionsGiveTheirValues() throws Exception {
        check(CASES);
    }

    @Test
    public void mendedBuiltinsGiveTheirValues() throws Exception {
        check(MENDED);
    }

    private void check(Object[][] cases) throws Exception {
        for (Object[] c : cases) {
            String script = (String) c[0];
            try {
                run(script);
            } catch (Exception e) {
                throw new AssertionError(script + " -> " + AppState2.lastOutput, e);
            }
            if (c[1] instanceof String) {
                // a script that sets no r is checked by what it prints, spaces left out
                Object r = symbols.get("r");
                assertEquals(script, c[1], r != null ? r : AppState2.lastOutput.replace("&nbsp;", "").replace(" ", "").trim());
                continue;
            }
            double[] want = (double[]) c[1];
            double[][] g = new Matrix((Expression) symbols.get("r")).values();
            double[] got = new double[g.length * g[0].length];
            for (int i = 0; i < g.length; i++) System.arraycopy(g[i], 0, got, i * g[i].length, g[i].length);
            assertEquals(script, want.length, got.length);
            for (int i = 0; i < want.length; i++)
                assertEquals(script + " [" + i + "]", want[i], got[i], 1e-12 * Math.max(1, Math.abs(want[i])) + (script.contains("fmin") ? 1e-8 : 0));
        }
    }

    @Test
    public void complexValuesInfinityAndErrors() throws Exception {
        // outside [-1, 1] the inverse sine is complex: acsc(0.5) = asin(2) = pi/2 - i*log(2+sqrt(3))
        run("r=acsc(0.5);");
        RealNumber z = ((NumericValue) symbols.get("r")).asReal();
        assertArrayEquals(new double[]{Math.PI / 2, -Math.log(2 + Math.sqrt(3))}, new double[]{z.real, z.imag}, 1e-12);
        // dot conjugates its first argument
        run("r=dot([1+2i 3],[1 1]);");
        z = ((NumericValue) symbols.get("r")).asReal();
        assertArrayEquals(new double[]{4, -2}, new double[]{z.real, z.imag}, 1e-12);
        // an infinite result prints
        run("r=cot(0);s=log2(0);");
        assertEquals("Inf", symbols.get("r").toString());
        assertEquals("-Inf", symbols.get("s").toString());
        // error() prints its message and stops the script
        for (String[] c : new String[][]{{"r=nthroot(-4,2);", "nthroot:&nbsp;N&nbsp;must&nbsp;be&nbsp;an&nbsp;odd&nbsp;integer"},
                {"r=trace([1 2 3]);", "trace:&nbsp;only&nbsp;valid&nbsp;on&nbsp;square&nbsp;matrix"}}) {
            run(c[0]);
            assertTrue(AppState2.lastOutput, AppState2.lastOutput.contains(c[1]) && symbols.get("r") == null);
        }
    }
}
