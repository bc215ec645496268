package com.garrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.calc.Interpreter2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules of the engine's values (numbers, polynomials, matrices) and of the interpreter's calls,
 * through scripts run as the tools run them. The script kinds themselves: DefaultMathEngineTest.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineCoreTest {

    private SymbolTable symbols;
    private Interpreter2 interpreter;

    @Before
    public void setUp() {
        symbols = new SymbolTable();
        interpreter = new Interpreter2(symbols, null);
        Interpreter2.clearStopped();
        RealNumber.divByZero = false;
        AppState2.lastOutput = "";
    }

    private void run(String script) throws Exception {
        interpreter.runBlock(new DefaultMathEngine().parseString(script));
    }

    private String text(String name) {
        return ExprUtils.stripOuterParentheses(symbols.get(name).toString());
    }

    private void fails(String script, String message) throws Exception {
        AppState2.lastOutput = "";
        try {
            run(script);
            fail(script);
        } catch (DebugException | ReportedException | FlaggedException expected) {
            assertTrue(script + " -> " + AppState2.lastOutput, AppState2.lastOutput.contains(message));
        }
    }

    @Test
    public void exactAndFloatingNumbers() throws Exception {
        // exact rationals keep every digit; doubles are read through their decimal text
        ExactNumber third = new ExactNumber(1, 3);
        assertEquals("1/2", third.add(new ExactNumber(1, 6)).toString());
        assertEquals("1/10", new ExactNumber(0.1, 0.0).toString());
        assertEquals("3", third.multiply(new RealNumber(9)).toString());
        assertEquals(new ExactNumber(1, 2), third.divide(new ExactNumber(2, 3)));
        // (1+2i)(3-i) = 5+5i, exactly and in doubles; i*i = -1
        ExactNumber a = new ExactNumber(1.0, 2.0), b = new ExactNumber(3.0, -1.0);
        assertEquals("(5+5*i)", a.multiply(b).toString());
        assertEquals(new RealNumber(5, 5), new RealNumber(1, 2).multiply(new RealNumber(3, -1)));
        assertEquals(NumericValue.MINUS_ONE, NumericValue.IMAGINARY_UNIT.multiply(NumericValue.IMAGINARY_UNIT));
        assertEquals("(1+2*i)", NumericValue.ONE.add(new RealNumber(0, 2)).toString());
        // the approximation of 0.333... within 1e-5 is 1/3
        assertEquals("1/3", new ExactNumber(0.3333333, 0.0).approximate(1e-5).toString());
        // numbers past 1e15 are read exactly and stay exact with doubles; float gives the double
        run("a=12345678901234567890; b=a+1; c=a*0.5; f=float(a);");
        assertEquals("12345678901234567891", symbols.get("b").toString());
        assertEquals("6172839450617283945", symbols.get("c").toString());
        assertEquals(1.2345678901234567e19, Operation.toNumber(symbols.get("f")), 1e4);
        // a complex argument goes through the builtin's formula in exp and i
        run("r=(1+2i)/(1-1i); p=2^-1; q=(-8)^(1/3); c=cos(1+2*i); s=sin(pi/2);");
        assertEquals(Math.cos(1) * Math.cosh(2), ((NumericValue) symbols.get("c")).asReal().real, 1e-12);
        assertEquals(-Math.sin(1) * Math.sinh(2), ((NumericValue) symbols.get("c")).asReal().imag, 1e-12);
        assertEquals(1, Operation.toNumber(symbols.get("s")), 1e-15);
        assertEquals(new RealNumber(-0.5, 1.5), symbols.get("r"));
        assertEquals(0.5, Operation.toNumber(symbols.get("p")), 0);
        assertEquals(1.0, ((NumericValue) symbols.get("q")).asReal().real, 1e-12);
        assertEquals(Math.sqrt(3), ((NumericValue) symbols.get("q")).asReal().imag, 1e-12);
    }

    @Test
    public void divisionByZero() throws Exception {
        run("a=1/0;");
        assertEquals(Double.POSITIVE_INFINITY, Operation.toNumber(symbols.get("a")), 0);
        RealNumber.divByZero = true;
        fails("b=1/0;", "Division by zero");
        try {
            new ExactNumber(1, 2).divide(new ExactNumber(0, 1));
            fail();
        } catch (DebugException expected) {
        }
    }

    @Test
    public void comparisons() throws Exception {
        run("a=1<2; b=2<1; c=1<1; d=2>1; e=1>1;");
        assertEquals("1 0 0 1 0", text("a") + " " + text("b") + " " + text("c") + " " + text("d") + " " + text("e"));
        // a named result is a copy: the shared 1 keeps no name
        run("x=1>0; x=5; 3>2");
        interpreter.emitResults();
        assertEquals(5, Operation.toNumber(symbols.get("x")), 0);
    }

    @Test
    public void polynomialAlgebra() throws Exception {
        run("syms x y; p=(x+1)^2; q=diff(x^2*y,x); r=(x^2-1)/(x-1); s=(x^2-1)/(x^2+2*x+1); t=diff(sin(x)*x,x);");
        assertEquals("x^2+2*x+1", text("p"));
        assertEquals("2*x*y", text("q"));
        assertEquals("x+1", text("r"));
        assertEquals("(x-1)/(x+1)", text("s"));
        assertEquals("sin(x)+x*cos(x)", text("t"));
        run("f=float(pi*x+sqrt(2)); g=diff(cos(x^2),x);");
        assertEquals("3.1416*x+1.4142", text("f"));
        assertEquals("-2*x*sin(x^2)", text("g"));
        // a quotient integrates to one log term per root of its denominator
        run("h=int(1/(x^2-1),x);");
        assertEquals("1/2*log(x-1)-1/2*log(x+1)", text("h"));
        // a polynomial that loses its variable is the number itself; a number over a quotient
        run("z=(x+2)-x; u=2/(1/x); v=(x+1)^-1;");
        assertEquals("2*x", text("u"));
        assertEquals("1/(x+1)", text("v"));
        assertEquals(2, Operation.toNumber(symbols.get("z")), 0);
        assertEquals("x+3", ExprUtils.stripOuterParentheses(
                ((Expression) symbols.get("p")).substitute(new NamedSymbol("y"), NumericValue.ONE).subtract(new FunctionApplication(new NamedSymbol("x")).pow(NumericValue.TWO)).subtract(new FunctionApplication(new NamedSymbol("x"))).add(NumericValue.TWO).toString()));
    }

    @Test
    public void matrixRules() throws Exception {
        run("a=[0 1;2 3]; d=det(a); b=[1 2;2 4]; e=det(b); r=rank(b); c=[2 0;0 3]; v=eig(c); w=a^2; m=a/a;");
        assertEquals(-2, Operation.toNumber(symbols.get("d")), 1e-12);
        assertEquals(0, Operation.toNumber(symbols.get("e")), 0);
        assertEquals(1, Operation.toNumber(symbols.get("r")), 0);
        double[][] v = new Matrix((Expression) symbols.get("v")).values();
        assertEquals(3, v[0][0], 1e-9);
        assertEquals(2, v[1][0], 1e-9);
        assertEquals("[ 2  3 ; 6  11 ]", symbols.get("w").toString());
        assertEquals("[ 1  0 ; 0  1 ]", symbols.get("m").toString());
        // a two-argument builtin pairs elements; a scalar argument meets each of them
        run("t=atan2(1,[1 -1]); u=atan2([1 0],[0 1]);");
        assertEquals("[ 0.7854  2.3562 ]", symbols.get("t").toString());
        assertEquals("[ 1.5708  0 ]", symbols.get("u").toString());
        fails("z=inv([1 2;2 4]);", "singular");
        fails("z=det([1 2 3;4 5 6]);", "Wrong matrix dimension");
    }

    @Test
    public void callsAndControlCodes() throws Exception {
        // break leaves only the innermost loop; a function's outputs come first-on-top
        run("n=0; for i=1:3 for j=1:3 if j>1 break; end; n=n+1; end; end;");
        assertEquals(3, Operation.toNumber(symbols.get("n")), 0);
        run("function [s,p]=sp(a,b) s=a-b; p=a/b; end; [u,v]=sp(10,5); w=sp(3,1);");
        assertEquals(5, Operation.toNumber(symbols.get("u")), 0);
        assertEquals(2, Operation.toNumber(symbols.get("v")), 0);
        assertEquals(2, Operation.toNumber(symbols.get("w")), 0);
        fails("function y=f(x) y=x; end; z=f(1,2);", "Too many arguments");
        fails("z=nosuchname+1;", "Unknown symbol: nosuchname");
        AppState2.lastOutput = "";
        run("function show(v) write(v*2); end; show(21);");
        assertEquals("42", AppState2.lastOutput.trim());
        // an unknown name is loaded from /m/<name>.m, on a stack of its own, then called
        run("z=zeros(1); x1=[1 2 3]; y1=[10 20 30]; z(1)=interp1(x1,y1,2.5);");
        assertEquals(25, Operation.toNumber(symbols.get("z")), 1e-12);
        // the line of a failing statement is in its message
        fails("a=1;\nb=2;\nc=[1 2;3 4]*[1 2 3;4 5 6;7 8 9];", "3 ->  Wrong matrix dimension");
        // printf formats with the values in turn
        run("fprintf('%d-%5.2f;', 3, 2.5)");
        assertTrue(AppState2.lastOutput, AppState2.lastOutput.contains("3- 2.50;"));
    }

    @Test
    public void eachFileOpenedForOverwriteIsOverwrittenOnce() throws Exception {
        java.io.File a = java.io.File.createTempFile("first", ".txt"), b = java.io.File.createTempFile("second", ".txt");
        java.nio.file.Files.write(a.toPath(), "old".getBytes());
        java.nio.file.Files.write(b.toPath(), "old".getBytes());
        // what fopen(a,'w') and fopen(b,'w') leave behind
        FopenFunction.openFiles = new java.util.Hashtable();
        FopenFunction.openFiles.put(1, new FileWithFlag(a, false));
        FopenFunction.openFiles.put(2, new FileWithFlag(b, false));
        FprintfFunction.overwriteNext = true;
        run("fprintf(1,'%d',1);fprintf(2,'%d',2);fprintf(2,'%d',3);");
        assertEquals("1", new String(java.nio.file.Files.readAllBytes(a.toPath())));
        assertEquals("23", new String(java.nio.file.Files.readAllBytes(b.toPath())));
    }

    @Test
    public void formatWithoutValuesIsPrinted() throws Exception {
        java.io.File a = java.io.File.createTempFile("header", ".txt");
        FopenFunction.openFiles = new java.util.Hashtable();
        FopenFunction.openFiles.put(1, new FileWithFlag(a, true));
        run("fprintf(1,'x y\\n');printf('100%% done');");
        assertEquals("x y\n", new String(java.nio.file.Files.readAllBytes(a.toPath())));
        assertEquals("100% done", AppState2.lastOutput);
    }
}
