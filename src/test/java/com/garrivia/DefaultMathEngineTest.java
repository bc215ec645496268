package com.garrivia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import com.valtevan.txte;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Scripts parsed by DefaultMathEngine and run by Interpreter2, as the tools run them.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultMathEngineTest {

    private SymbolTable symbols;
    private Interpreter2 interpreter;
    private ScriptParser parser;

    @Before
    public void setUp() {
        symbols = new SymbolTable();
        interpreter = new Interpreter2(symbols, null);
        ZenvaVia.symbols = symbols;
        parser = new DefaultMathEngine();
        Interpreter2.clearStopped();
        AppState2.lastOutput = "";
    }

    private void run(String script) throws Exception {
        Document doc = parser.parseString(script);
        assertEquals("parse status of " + script, 0, parser.root.type);
        interpreter.runBlock(doc);
    }

    private double num(String name) throws Exception {
        return Operation.toNumber(symbols.get(name));
    }

    private double[][] grid(String name) throws Exception {
        return new Matrix((Expression) symbols.get(name)).values();
    }

    @Test
    public void operatorPrecedenceAndAssociativity() throws Exception {
        run("a=1+2*3; b=2*(3+4)^2; c=-2^2; d=2^3^2; e=8/2/2; f=1-2-3; g=2+3*4-6/3;");
        assertEquals(7, num("a"), 0);
        assertEquals(98, num("b"), 0);
        assertEquals(-4, num("c"), 0);
        assertEquals(64, num("d"), 0);
        assertEquals(2, num("e"), 0);
        assertEquals(-4, num("f"), 0);
        assertEquals(12, num("g"), 0);
        run("h=1<2&2<1|3==3; k=3~=3; m=~(2>=3); n=2<=2&&1>0;");
        assertEquals(1, num("h"), 0);
        assertEquals(0, num("k"), 0);
        assertEquals(1, num("m"), 0);
        assertEquals(1, num("n"), 0);
    }

    @Test
    public void matricesRangesAndIndexing() throws Exception {
        run("x=[1 2 3].^2; v=[1 -2 3]; w=[1 - 2]; r=0:0.5:2; a=[1 2;3 4]; d=det(a); i=inv(a); p=a*i; q=a'; e=a(2,1); t=v';");
        assertArrayEquals(new double[]{1, 4, 9}, grid("x")[0], 1e-12);
        assertArrayEquals(new double[]{1, -2, 3}, grid("v")[0], 0);
        assertEquals(-1, num("w"), 0);
        assertArrayEquals(new double[]{0, 0.5, 1, 1.5, 2}, grid("r")[0], 1e-12);
        assertEquals(-2, num("d"), 1e-12);
        assertArrayEquals(new double[]{-2, 1}, grid("i")[0], 1e-12);
        assertArrayEquals(new double[]{1.5, -0.5}, grid("i")[1], 1e-12);
        assertArrayEquals(new double[]{1, 0}, grid("p")[0], 1e-12);
        assertArrayEquals(new double[]{1, 3}, grid("q")[0], 0);
        assertEquals(3, num("e"), 0);
        double[][] column = grid("t");
        assertEquals(3, column.length);
        assertArrayEquals(new double[]{-2}, column[1], 0);
        run("b=[a;5 6]; b(1,2)=9; c=[b [7;8;9]];");
        assertArrayEquals(new double[]{1, 9, 7}, grid("c")[0], 0);
        assertArrayEquals(new double[]{5, 6, 9}, grid("c")[2], 0);
    }

    @Test
    public void matrixDimensionErrors() throws Exception {
        // elementwise operators and the [..] literal check their operands' sizes
        String[][] cases = {{"z=[1 2]+[1 2 3];", "Matrix dimensions must agree"},
                {"z=[1 2;3];", "Dimensions of matrices being concatenated are not consistent"}};
        for (String[] c : cases) {
            AppState2.lastOutput = "";
            try {
                run(c[0]);
                fail(c[0]);
            } catch (DebugException expected) {
                assertTrue(AppState2.lastOutput, AppState2.lastOutput.contains(c[1]));
            }
        }
    }

    @Test
    public void controlFlow() throws Exception {
        run("s=0; for i=1:4 s=s+i; end\nn=0; while n<5\n n=n+2;\nend\np=1; for k=[2 3 4], p=p*k; end");
        assertEquals(10, num("s"), 0);
        assertEquals(6, num("n"), 0);
        assertEquals(24, num("p"), 0);
        run("for j=10:-3:1 t=j; end; c=0; for m=1:0 c=1; end");
        assertEquals(1, num("t"), 0);
        assertEquals(0, num("c"), 0);
        run("u=0; while 1 u=u+1; if u>=3 break; end; end");
        assertEquals(3, num("u"), 0);
        for (double[] ab : new double[][]{{9, 1}, {4, 2}, {1, 3}}) {
            run("s=" + ab[0] + "; if s>5 t=1; elseif s>2 t=2; else t=3; end");
            assertEquals(ab[1], num("t"), 0);
        }
    }

    @Test
    public void rangeLoopsEndWhereverTheStepLands() throws Exception {
        // a step that passes over the end stops before it; a zero step runs no pass, as 3:0:1 is
        // empty. The loops run on their own thread so that one that never ends fails the test.
        Thread loops = new Thread(() -> {
            try {
                run("a=0; for i=1:2:4 a=a+i; end; b=0; for i=3:0:1 b=b+1; end; c=0; for i=2:0:2 c=c+1; end");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        loops.setDaemon(true);
        loops.start();
        loops.join(20000);
        assertFalse("a range loop does not end", loops.isAlive());
        assertEquals(4, num("a"), 0);
        assertEquals(0, num("b"), 0);
        assertEquals(0, num("c"), 0);
    }

    @Test
    public void userAndAnonymousFunctions() throws Exception {
        run("function y = sq(x)\n  y = x^2;\nend\nz = sq(3)+1;");
        assertEquals(10, num("z"), 0);
        run("f=@(x) x^2+1; w=f(2);");
        assertEquals(5, num("w"), 0);
        // arguments bind in their written order
        run("function r = g(a,b)\n r = a-b;\nend\nt = g(5,3); h=@(p,q) p/q; u=h(6,3);");
        assertEquals(2, num("t"), 0);
        assertEquals(2, num("u"), 0);
    }

    @Test
    public void symbolicDerivative() throws Exception {
        run("syms x; y=diff(x^3,x);");
        assertEquals("3*x^2", ExprUtils.stripOuterParentheses(symbols.get("y").toString()));
        // the system tool declares its unknowns as "syms x,y,z;"
        run("syms a,b; w=diff(a*b^3,b);");
        assertEquals("3*a*b^2", ExprUtils.stripOuterParentheses(symbols.get("w").toString()));
    }

    @Test
    public void printedResultAsTheMatrixToolRunsIt() throws Exception {
        run("a=[2 0;0 4];z=inv(a);write(z)");
        assertTrue(AppState2.lastOutput, AppState2.lastOutput.contains("0.5") && AppState2.lastOutput.contains("0.25"));
    }

    @Test
    public void scriptEditorRunReadsItsBuffer() throws Exception {
        // the script editor's Run: the text plus ";\f" in txte.buffer, read from outputMode on
        txte.buffer = "x=2;\ny=x*3;\f".toCharArray();
        ScriptParser.outputMode = 0;
        DefaultMathEngine.errorFlag = false;
        interpreter.runBlock(parser.parseNext());
        assertEquals(6, num("y"), 0);
        txte.buffer = "x=2;\ny=x 3;\f".toCharArray();
        ScriptParser.outputMode = 0;
        assertEquals(null, parser.parseNext());
        assertTrue(DefaultMathEngine.errorFlag);
        assertEquals(2, Operation.currentLine());
    }

    @Test
    public void stringsAndLineEnds() throws Exception {
        // a CR ends a line, except inside quotes (the system tool writes writeln('<CR>'))
        run("s='it''s\r'; a=1\rb=a+1 % comment\nc=\"(\"");
        assertEquals(" it's\r", symbols.get("s"));
        assertEquals(2, num("b"), 0);
        assertEquals(" (", symbols.get("c"));
    }

    @Test
    public void syntaxErrorsGiveStatusCodes() throws Exception {
        String[][] cases = {{"x=(1+2", "1"}, {"x=sin(1))", "1"}, {"x=[1 2", "2"}, {"x=]", "2"},
                {"if x>1 y=2;", "4"}, {"for i=1:3\n while 1\n end\n", "4"}, {"x=[1 (2]", "1"}};
        for (String[] c : cases) {
            parser.parseString(c[0]);
            assertEquals(c[0], Integer.parseInt(c[1]), parser.root.type);
        }
        parser.parseString("x=1");
        assertEquals(0, parser.root.type);
        String[][] thrown = {{"x=1; end", FittingToolHelp.orphanedEnd[0]}, {"x = 3 +", FittingToolHelp.syntaxError[0]},
                {"x = 'abc", FittingToolHelp.syntaxError[0]}, {"x=2 y=3", FittingToolHelp.syntaxError[0]}};
        for (String[] c : thrown) {
            AppState2.lastOutput = "";
            try {
                parser.parseString(c[0]);
                fail(c[0]);
            } catch (ReportedException expected) {
                assertTrue(AppState2.lastOutput, AppState2.lastOutput.contains(c[1]));
            }
        }
    }
}
