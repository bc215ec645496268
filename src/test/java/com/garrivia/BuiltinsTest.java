package com.garrivia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.calc.Interpreter2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The script language's builtins and the script files in /m, through scripts parsed by
 * DefaultMathEngine and run by Interpreter2 as the tools run them.
 */
@RunWith(RobolectricTestRunner.class)
public class BuiltinsTest {

    private SymbolTable symbols;
    private Interpreter2 interpreter;

    @Before
    public void setUp() {
        symbols = new SymbolTable();
        interpreter = new Interpreter2(symbols, null);
        ZenvaVia.symbols = symbols;
        Interpreter2.clearStopped();
        AppState2.lastOutput = "";
    }

    private void run(String script) throws Exception {
        interpreter.runBlock(new DefaultMathEngine().parseString(script));
    }

    private RealNumber value(String name) throws Exception {
        return Operation.toConstant(symbols.get(name)).asReal();
    }

    private double num(String name) throws Exception {
        return value(name).real;
    }

    private double[][] grid(String name) throws Exception {
        return new Matrix((Expression) symbols.get(name)).values();
    }

    /** The symbolic result held in name, evaluated at x = v. */
    private double at(String name, double v) throws Exception {
        Expression e = ((Expression) symbols.get(name)).substitute(new NamedSymbol("x"), new RealNumber(v));
        return Operation.toNumber(new Evaluator().evaluate(e));
    }

    @Test
    public void elementaryFunctions() throws Exception {
        run("a=sin(0.5);b=tan(0.5);c=exp(1.5);d=log(3);s=sqrt(2);f=abs(-3);g=acos(0.5);h=sign(-2);k=sin(0);");
        assertEquals(Math.sin(0.5), num("a"), 1e-12);
        assertEquals(Math.tan(0.5), num("b"), 1e-12);
        assertEquals(Math.exp(1.5), num("c"), 1e-12);
        assertEquals(Math.log(3), num("d"), 1e-12);
        assertEquals(Math.sqrt(2), num("s"), 1e-12);
        assertEquals(3, num("f"), 0);
        assertEquals(Math.acos(0.5), num("g"), 1e-12);
        assertEquals(-1, num("h"), 0);
        assertEquals(0, num("k"), 0);
        // outside the real domain the results are complex
        run("r=sqrt(-4);l=log(-1);m=abs(sqrt(-9)+4);");
        assertEquals(2, value("r").imag, 1e-12);
        assertEquals(0, value("r").real, 1e-12);
        assertEquals(Math.PI, value("l").imag, 1e-12);
        assertEquals(5, num("m"), 1e-12);
        // element by element on a vector
        run("v=exp([0 1 2]);");
        assertArrayEquals(new double[]{1, Math.E, Math.exp(2)}, grid("v")[0], 1e-12);
    }

    @Test
    public void symbolicIntegralsTaylorAndSolve() throws Exception {
        run("syms x;p=int(x^2,x);d=int(x^2,x,0,3);s=int(cos(2*x+1),x);q=int(x*sin(x),x);");
        assertEquals(8.0 / 3, at("p", 2), 1e-12);
        assertEquals(9, num("d"), 1e-12);
        assertEquals(Math.sin(5) / 2, at("s", 2), 1e-12);
        assertEquals(Math.sin(2) - 2 * Math.cos(2), at("q", 2), 1e-12);
        // powers through their linear forms; derivatives from the builtins' formulas
        run("syms x;w=int(sin(x)^2,x);t=diff(tan(x),x);l=diff(log(x)*sqrt(x),x);");
        assertEquals(0.5 - Math.sin(2) / 4, at("w", 1), 1e-12);
        assertEquals(1 / Math.pow(Math.cos(0.5), 2), at("t", 0.5), 1e-12);
        assertEquals(1 / Math.sqrt(2) + Math.log(2) / (2 * Math.sqrt(2)), at("l", 2), 1e-12);
        // the taylor tool's call: taylor(f,x,x0,n)
        run("syms x;t=taylor(sin(x),x,0,5);u=taylor(x^3,x,1,2);");
        assertEquals(0.3 - Math.pow(0.3, 3) / 6 + Math.pow(0.3, 5) / 120, at("t", 0.3), 1e-12);
        assertEquals(1 + 3 * 1 + 3 * 1, at("u", 2), 1e-12);
        // the function tool's call: solve(f,x)
        run("syms x;r=solve(x^2-5*x+6,x);l=solve(2*x-3,x);");
        assertArrayEquals(new double[]{3, 2}, grid("r")[0], 1e-9);
        assertEquals(1.5, num("l"), 0);
    }

    @Test
    public void systemAsTheSystemToolSolvesIt() throws Exception {
        run("syms x,y;ans=algsys([x*y-2,x+y-3],[x,y]);leng = length(ans);for i=1:leng if (~(i==leng)) writeln('\r');end; z=ans(i);for j=1:length(z)zz=algsyssol(float(z(j)));writeln(zz);end;end\n");
        String out = AppState2.lastOutput.replace("&nbsp;", "").replace(" ", "");
        assertTrue(out, out.contains("x=+2</b>") && out.contains("y=+1</b>") && out.contains("x=+1</b>") && out.contains("y=+2</b>"));
        // no unknown held linearly: eliminated through the resultant, each of the four points once
        run("syms x y;s=algsys([x^2+y^2-5,x^2-y^2-3],[x,y]);");
        Vector2 s = (Vector2) symbols.get("s");
        assertEquals(4, s.size());
        for (int i = 0; i < 4; i++) {
            Vector2 p = (Vector2) s.getElement(i);
            double x = -Operation.toNumber(p.getElement(0).substitute(new NamedSymbol("x"), NumericValue.ZERO));
            double y = -Operation.toNumber(p.getElement(1).substitute(new NamedSymbol("y"), NumericValue.ZERO));
            assertEquals(4, x * x, 1e-9);
            assertEquals(1, y * y, 1e-9);
        }
    }

    @Test
    public void matrixBuiltins() throws Exception {
        // the matrix tool's script and the help text's example
        run("a=[1 2 0.5; 1 0.5 4; 3 11 7];b=[1;3;3];z=linsolve(a,b);c=a*z;");
        double[][] c = grid("c");
        assertArrayEquals(new double[]{1, 3, 3}, new double[]{c[0][0], c[1][0], c[2][0]}, 1e-12);
        // more equations than unknowns: least squares (line through three points)
        run("w=linsolve([1 1;1 2;1 3],[1 2 2]);");
        double[][] w = grid("w");
        assertEquals(2.0 / 3, w[0][0], 1e-12);
        assertEquals(0.5, w[1][0], 1e-12);
        run("n=length([4 5 6 7]);m=length([1 2;3 4;5 6]);s=size([1 2;3 4;5 6]);r=size([1 2 3],2);o=ones(2,3);l=linspace(0,1,5);");
        assertEquals(4, num("n"), 0);
        assertEquals(3, num("m"), 0);
        assertArrayEquals(new double[]{3, 2}, grid("s")[0], 0);
        assertEquals(3, num("r"), 0);
        assertArrayEquals(new double[]{1, 1, 1}, grid("o")[1], 0);
        assertArrayEquals(new double[]{0, 0.25, 0.5, 0.75, 1}, grid("l")[0], 1e-15);
    }

    @Test
    public void numericSolvers() throws Exception {
        // no polynomial: sign changes refined by bisection (the function tool's example)
        run("syms x;r=solve(sqrt(x)-x+2,x);c=solve(cos(x)-x,x);");
        assertEquals(4, num("r"), 1e-9);
        assertEquals(0.7390851332151607, num("c"), 1e-9);
        run("f=@(x) x^2-2;n=fzero(f,1);b=fzero(f,[0 2]);");
        assertEquals(Math.sqrt(2), num("n"), 1e-10);
        assertEquals(Math.sqrt(2), num("b"), 1e-10);
    }

    @Test
    public void logScalePlotsSetTheScaleMode() throws Exception {
        run("loglog([1 10 100],[2 20 200])");
        assertEquals(3, GraphPlotter.scaleMode);
        run("semilogx([1 10],[3 4])");
        assertEquals(1, GraphPlotter.scaleMode);
        run("semilogy([1 2],[3 4])");
        assertEquals(2, GraphPlotter.scaleMode);
    }

    @Test
    public void degreeTrigonometry() throws Exception {
        // the forms the DEG mode rewrites sin, cos, tan, asin, acos, atan into
        run("a=sind(30);b=cosd(60);c=tand(45);d=asind(0.5);f=acosd(0.5);g=atand(1);v=sind([0 90 180 270]);");
        assertEquals(0.5, num("a"), 1e-15);
        assertEquals(0.5, num("b"), 1e-15);
        assertEquals(1, num("c"), 1e-15);
        assertEquals(30, num("d"), 1e-12);
        assertEquals(60, num("f"), 1e-12);
        assertEquals(45, num("g"), 1e-12);
        assertArrayEquals(new double[]{0, 1, 0, -1}, grid("v")[0], 0);
        // outside [-1, 1] acosd is imaginary: acos(2) = i*log(2+sqrt(3)), in degrees
        run("z=acosd(2);");
        assertEquals(0, value("z").real, 1e-12);
        assertEquals(Math.toDegrees(Math.log(2 + Math.sqrt(3))), Math.abs(value("z").imag), 1e-9);
        // derivative and integral carry the degree factor
        run("syms x;s=diff(sind(x),x);t=diff(tand(x),x);w=int(sind(x),x);");
        assertEquals(Math.PI / 180 * Math.cos(Math.PI / 3), at("s", 60), 1e-12);
        assertEquals(Math.PI / 180 * 2, at("t", 45), 1e-12);
        assertEquals(-180 / Math.PI * Math.cos(Math.PI / 3), at("w", 60), 1e-12);
        run("syms x;c=diff(cosd(x),x);a=diff(asind(x),x);n=diff(atand(x),x);");
        assertEquals(-Math.PI / 180 * Math.sin(Math.PI / 3), at("c", 60), 1e-12);
        assertEquals(180 / Math.PI / Math.sqrt(0.75), at("a", 0.5), 1e-9);
        assertEquals(180 / Math.PI / 2, at("n", 1), 1e-9);
    }

    @Test
    public void elementwiseNumericBuiltins() throws Exception {
        run("a=min([4 2 8]);b=max([1 5;7 2]);[m,k]=max([3 9 4]);c=min([1 5 3],2);i=minindex([5 1 7]);");
        assertEquals(2, num("a"), 0);
        assertArrayEquals(new double[]{7, 5}, grid("b")[0], 0);
        assertEquals(9, num("m"), 0);
        assertEquals(2, num("k"), 0);
        assertArrayEquals(new double[]{1, 2, 2}, grid("c")[0], 0);
        assertEquals(2, num("i"), 0);
        run("r=round([2.5 -2.5 1.4]);f=fix([-2.7 2.7]);m=mod([7 -7],3);n=mod(5,-3);g=factorial([0 5]);l=logical([0 3]);");
        assertArrayEquals(new double[]{3, -3, 1}, grid("r")[0], 0);
        assertArrayEquals(new double[]{-2, 2}, grid("f")[0], 0);
        assertArrayEquals(new double[]{1, 2}, grid("m")[0], 0);
        assertEquals(-1, num("n"), 0);
        assertArrayEquals(new double[]{1, 120}, grid("g")[0], 0);
        assertArrayEquals(new double[]{0, 1}, grid("l")[0], 0);
        run("b=bitor(12,10);a=bitand(12,10);x=bitxor(12,10);l=bitshift(1,3);r=bitshift(16,-2);");
        assertArrayEquals(new double[]{14, 8, 6, 8, 4}, new double[]{num("b"), num("a"), num("x"), num("l"), num("r")}, 0);
        try {
            run("q=factorial(-1);");
            fail();
        } catch (DebugException e) {
            assertTrue(AppState2.lastOutput, AppState2.lastOutput.contains("factorial: argument must be an integer"));
        }
    }

    @Test
    public void matrixFactorizationsAndTransforms() throws Exception {
        run("a=[1 2 3;4 5 6;7 8 10];[l,u,p]=lu(a);d=p*a-l*u;[l2,u2]=lu(a);d2=l2*u2-a;");
        double[][] u = grid("u");
        assertEquals(7, u[0][0], 1e-12);
        assertEquals(0, u[2][0], 0);
        assertEquals(0, u[2][1], 0);
        assertEquals(1, grid("l")[1][1], 0);
        for (double[] row : grid("d")) assertArrayEquals(new double[3], row, 1e-12);
        for (double[] row : grid("d2")) assertArrayEquals(new double[3], row, 1e-12);
        run("r=chol([4 2;2 3]);s=svd([3 0;0 4]);b=[1 2;3 4;5 6];[u,w,v]=svd(b);c=u*w*v'-b;e=eye(2,3);");
        assertArrayEquals(new double[]{2, 1}, grid("r")[0], 1e-15);
        assertArrayEquals(new double[]{0, Math.sqrt(2)}, grid("r")[1], 1e-15);
        assertArrayEquals(new double[]{4, 3}, new double[]{grid("s")[0][0], grid("s")[1][0]}, 1e-12);
        for (double[] row : grid("c")) assertArrayEquals(new double[2], row, 1e-12);
        assertArrayEquals(new double[]{0, 1, 0}, grid("e")[1], 0);
        run("q=sparse([1 0;0 2]);f=full(q);t=fft([1 2 3 4]);");
        assertTrue(symbols.get("q") instanceof Matrix3);
        assertArrayEquals(new double[]{0, 2}, grid("f")[1], 0);
        Vector2 t = (Vector2) symbols.get("t");
        assertEquals(10, Operation.toConstant(t.getElement(0)).asReal().real, 1e-12);
        assertEquals(2, Operation.toConstant(t.getElement(1)).asReal().imag, 1e-12);
        assertEquals(-2, Operation.toConstant(t.getElement(3)).asReal().real, 1e-12);
        try {
            run("r=chol([1 2;2 1]);");
            fail();
        } catch (DebugException e) {
            assertTrue(AppState2.lastOutput, AppState2.lastOutput.contains("chol: matrix must be symmetric positive definite"));
        }
    }

    @Test
    public void stringBuiltins() throws Exception {
        run("a=strcmp('ab','ab');b=strcmp('ab','ac');c=strcat('ab ','cd');d=num2str(pi);m=num2str([1 2.5]);f=findstr('abcabc','bc');"
                + "g=lower('AbC');h=str2double('2.5e3');n=isnan(str2double('x'));k=sprintf('%d-%5.2f',3,2.5);t=toascii('AB');");
        assertEquals(1, num("a"), 0);
        assertEquals(0, num("b"), 0);
        assertEquals(" abcd", symbols.get("c"));
        assertEquals(" 3.1416", symbols.get("d"));
        assertEquals(" 1  2.5", symbols.get("m"));
        assertArrayEquals(new double[]{2, 5}, grid("f")[0], 0);
        assertEquals(" abc", symbols.get("g"));
        assertEquals(2500, num("h"), 0);
        assertEquals(1, num("n"), 0);
        assertEquals(" 3- 2.50", symbols.get("k"));
        assertArrayEquals(new double[]{65, 66}, grid("t")[0], 0);
        run("a=isstring('x');b=isstring(1);v=isvector([1 2 3]);w=isvector([1 2;3 4]);s=isscalar([1 2]);q=isnumeric([1 2 3]);c=class('x');d=class(5);syms x;y=class(x^2);");
        assertArrayEquals(new double[]{1, 0, 1, 0, 0, 1}, new double[]{num("a"), num("b"), num("v"), num("w"), num("s"), num("q")}, 0);
        assertEquals(" char", symbols.get("c"));
        assertEquals(" double", symbols.get("d"));
        assertEquals(" sym", symbols.get("y"));
    }

    @Test
    public void symbolicRewritesAndFactors() throws Exception {
        // the keypad's subs: with new values, and with the workspace's values
        run("syms x;y=sqrt(x)+x+4;a=subs(y,x,9);syms z;w=subs(y,x,z+2);x=9;b=subs(y);");
        assertEquals(16, num("a"), 1e-12);
        assertEquals(16, num("b"), 1e-12);
        assertEquals(Math.sqrt(5) + 9, Operation.toNumber(new Evaluator().evaluate(
                ((Expression) symbols.get("w")).substitute(new NamedSymbol("z"), new RealNumber(3)))), 1e-12);
        run("syms x;c=coeffs(x^2+2*x+3,x);f=factor(60);g=factor(2*x^2-2);h=sqfr((x-1)^2*(x+2));k=expand((x+1)^2);l=lsum(x^2,x,[1 2 3]);");
        assertArrayEquals(new double[]{3, 2, 1}, grid("c")[0], 0);
        assertArrayEquals(new double[]{2, 2, 3, 5}, grid("f")[0], 0);
        Vector2 g = (Vector2) symbols.get("g");
        assertEquals(3, g.size());
        assertEquals(2, Operation.toNumber(g.getElement(0)), 0);
        assertEquals(0, at(g.getElement(1), 1) * at(g.getElement(2), -1), 1e-12);
        assertEquals(3, at(g.getElement(1), 2) * at(g.getElement(2), 2), 1e-12);
        // square-free: x+2 once, x-1 twice
        Vector2 h = (Vector2) symbols.get("h");
        assertEquals(0, at(h.getElement(0), -2), 1e-12);
        assertEquals(0, at(h.getElement(1), 1), 1e-12);
        assertEquals(9, at("k", 2), 1e-12);
        assertEquals(14, num("l"), 0);
        // sin through complex exponentials gives the same values
        run("syms x;t=trigexp(sin(x)+cos(2*x));");
        assertEquals(Math.sin(0.5) + Math.cos(1), at("t", 0.5), 1e-12);
    }

    private double at(Expression e, double v) throws Exception {
        return Operation.toNumber(new Evaluator().evaluate(e.substitute(new NamedSymbol("x"), new RealNumber(v))));
    }

    @Test
    public void odeAndGrids() throws Exception {
        run("f=@(t,y) -y;[t,y]=ode(f,[0 1],1);n=length(t);a=y(101);"
                + "[s,u]=ode('[y(2);-y(1)]',[0 pi/2],[0 1]);b=u(101,1);c=u(101,2);");
        assertEquals(101, num("n"), 0);
        assertEquals(Math.exp(-1), num("a"), 1e-9);
        assertEquals(1, num("b"), 1e-9);
        assertEquals(0, num("c"), 1e-9);
        run("[X,Y]=meshgrid([1 2 3],[4 5]);l=logspace(0,2,3);w=table([1 2],[3 4]);q=istable(w);");
        assertArrayEquals(new double[]{1, 2, 3}, grid("X")[1], 0);
        assertArrayEquals(new double[]{5, 5, 5}, grid("Y")[1], 0);
        assertArrayEquals(new double[]{1, 10, 100}, grid("l")[0], 1e-12);
        assertEquals(1, num("q"), 0);
        assertEquals(3.0, Operation.toNumber(((Matrix2) symbols.get("w")).data[0][1]), 0);
    }

    @Test
    public void workspaceFilesAndClock() throws Exception {
        // save writes the variables to the app's files folder, load gives them back after clear
        run("a=[1.5 2;3 4]/3;s='hi';save vf a s;clear all;");
        assertTrue(!symbols.containsKey("a") && symbols.containsKey("pi"));
        run("load vf;");
        assertArrayEquals(new double[]{0.5, 2.0 / 3}, grid("a")[0], 0);
        assertEquals(" hi", symbols.get("s"));
        run("b=1;c=2;clear b;");
        assertTrue(!symbols.containsKey("b") && symbols.containsKey("c"));
        // addpath runs the folder's scripts, so their functions can be called
        java.io.File dir = new java.io.File(MySuperApp.instance.getFilesDir(), "lib");
        dir.mkdirs();
        org.apache.commons.io.FileUtils.writeStringToFile(new java.io.File(dir, "sq.m"), "function y=sq(x)\n  y=x^2+1;\nend\n", "UTF-8");
        run("addpath lib;v=sq(3);p=path();");
        assertEquals(10, num("v"), 0);
        assertEquals(" /m:lib", symbols.get("p"));
        run("tic;t=toc;f=fclose(7);");
        assertTrue(num("t") >= 0 && num("t") < 10);
        assertEquals(-1, num("f"), 0);
    }

    @Test
    public void wrongArgumentCountGivesUsage() throws Exception {
        try {
            run("a=[1 2;3 4];z=linsolve(a);");
            fail();
        } catch (DebugException e) {
            // the message goes to the run's output text
            assertTrue(AppState2.lastOutput, AppState2.lastOutput.contains("Usage: linsolve(A,b)"));
        }
    }

    @Test
    public void cholRefusesAMatrixAsymmetricOffItsFirstRow() throws Exception {
        try {
            run("r=chol([4 2 0;2 3 1;0 5 9]);");
            fail();
        } catch (DebugException e) {
            assertTrue(AppState2.lastOutput, AppState2.lastOutput.contains("chol: matrix must be symmetric positive definite"));
        }
    }

    @Test
    public void interpolationToolScript() throws Exception {
        run("z=zeros(2);  x1=[ 1.0 2.0 3.0];y1=[ 4.0 5.0 7.0];z(1)=interp1(x1,y1,2.5);  x2=[ 3.0 2.0 1.0];y2=[ 7.0 5.0 4.0];z(2)=interp1(x2,y2,0.5);for i=1:length(z) writeln('y',i,' = ',z(i));end");
        String out = AppState2.lastOutput.replace("&nbsp;", "").replace(" ", "");
        assertTrue(out, out.contains("y1=6") && out.contains("y2=3.5"));
    }

    @Test
    public void keypadScriptFiles() throws Exception {
        // the keypad's names that are script files in /m, element by element where the name is
        run("c=cosh([0 1;2 3]);s=sinh([0 1]);t=tanh([0.5 1000 -1000]);l=log10([1000 0.01 5]);syms x;d=diff(tanh(x),x);");
        assertArrayEquals(new double[]{Math.cosh(2), Math.cosh(3)}, grid("c")[1], 1e-12);
        assertArrayEquals(new double[]{0, Math.sinh(1)}, grid("s")[0], 1e-12);
        assertArrayEquals(new double[]{Math.tanh(0.5), 1, -1}, grid("t")[0], 1e-12);
        double[] l = grid("l")[0];
        assertArrayEquals(new double[]{3, -2}, new double[]{l[0], l[1]}, 0);
        assertEquals(Math.log10(5), l[2], 1e-15);
        assertEquals(1 / Math.pow(Math.cosh(0.5), 2), at("d", 0.5), 1e-12);
        run("m=mean([1 2 6]);n=mean([1 2;3 4]);p=polyfit([0 1 2 3],[1 3 2 5],1);q=polyfit([1 2 3],[1 4 9],2);v=polyval(q,[2 3]);");
        assertEquals(3, num("m"), 0);
        assertArrayEquals(new double[]{2, 3}, grid("n")[0], 0);
        assertArrayEquals(new double[]{1.1, 1.1}, grid("p")[0], 1e-12);
        assertArrayEquals(new double[]{1, 0, 0}, grid("q")[0], 1e-12);
        assertArrayEquals(new double[]{4, 9}, grid("v")[0], 1e-12);
        // quad of an expression in x, of its text and of a handle; the triangular parts
        run("syms x;a=quad(x^2,0,3);b=quad('sin(x)',0,pi);f=@(t) t^3;c=quad(f,0,2);u=triu([1 2 3;4 5 6;7 8 9]);w=tril([1 2 3;4 5 6]);");
        assertEquals(9, num("a"), 1e-12);
        assertEquals(2, num("b"), 1e-7);
        assertEquals(4, num("c"), 1e-12);
        assertArrayEquals(new double[]{0, 0, 9}, grid("u")[2], 0);
        assertArrayEquals(new double[]{1, 2, 3}, grid("u")[0], 0);
        assertArrayEquals(new double[]{4, 5, 0}, grid("w")[1], 0);
        // fit hands the model on to fitm, which prints the parameters
        run("syms x a c;fit([0 1 2 3],[1 3 5 7],a*x+c);");
        String out = AppState2.lastOutput.replace("&nbsp;", "").replace(" ", "");
        assertTrue(out, out.contains("a=2") && out.contains("c=1"));
    }

    @Test
    public void nonLinearFitScript() throws Exception {
        run("x=[ 1.0 2.0 3.0 4.0];y=[ 2.0 5.656854 10.392305 16.0];z='a*x^b';fitm(x,y,z)\n");
        String out = AppState2.lastOutput.replace("&nbsp;", "").replace(" ", "");
        assertTrue(out, out.contains("a=2") && out.contains("b=1.5"));
    }
}
