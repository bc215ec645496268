/*
 * Turns script text into token Documents for an abstract parser: subclasses supply the actual
 * parse methods, and this base keeps the shared pieces. Static helpers consume input from the
 * front of a StringBuffer: readDelimited cuts out a bracketed or quoted span, skipWhitespace drops
 * blanks, and parseNumber reads the longest numeric prefix. trackBlock counts opening keywords
 * against "end" using blockStack, and reset gives a fresh root Scope. instantiateCommand and
 * createBuiltin upper-case a command word, find its position in builtinNames, and create by
 * reflection the class named at that same position in builtinClasses.
 */
package com.garrivia;

import app.calc.BlockEvalFunction;
import app.calc.BranchFunction;
import app.calc.EvalFunction;
import app.calc.FittingToolHelp;
import app.calc.ForCommand;
import app.calc.ForRangeCommand;
import app.calc.GlobalCommand;
import app.calc.LayoutHelper;
import app.calc.TextPrintFunction;
import app.calc.WhileCommand;
import com.valtevan.txte;

import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;
import java.util.Vector;

public abstract class ScriptParser {

    static String[] argSeparators = new String[]{",", ";"};
    /**
     * isAssignSeparator compares with String.equals, so only the exact strings "=" and "," match,
     * not Character tokens.
     */
    static String[] assignSeparators = new String[]{"=", ","};
    public static Document values;
    public static int outputMode = 1;
    static boolean interactive = false;
    /**
     * indexOfBuiltin searches this with exact, case-sensitive equality. createBuiltin and
     * instantiateCommand upper-case the word first, so "sin" finds "SIN", while an entry with
     * lower-case letters, such as "Algebraic", is only found by a direct indexOfBuiltin call.
     */
    public static String[] builtinNames = new String[]{"INT", "LINSOLVE", "SIMPLIFY", "Algebraic", "FUNC", "FLOAT", "MATRIX", "SYMS", "ZEROS", "GCD", "REAL", "IMAG", "CONJ", "CFS", "SUM", "DIVIDE", "LOADFILE", "RAT", "ALLROOTS", "DET", "EIG", "INV", "PINV", "HILB", "SQRT", "SIGN", "ABS", "WHO", "SIN", "COS", "TAN", "ATAN", "ASIN", "ACOS", "ATAN2", "EXP", "LOG", "DIFF", "TAYLOR", "SOLVE", "ROMBERG", "EVAL", "BLOCK", "BRANCH", "FOR", "XFOR", "WHILE", "WRITE", "PLOT", "ERRORBAR", "LOGLOG", "SEMILOGX", "SEMILOGY", "ERROR", "LENGTH", "PROD", "SIZE", "ROOTS", "DISP", "ONES", "DIAG", "WRITELN", "FORMAT", "EQ2MP", "SUBSTR", "ISFINITE", "EQEXPR", "ISEMPTY", "COMPILE", "ALGSYS", "HOLD", "ALGSYSSOL", "PREDEFEQUA", "DEG2RAD", "RAD2DEG", "COSD", "ASIND", "DIVBYZERO", "POLAR", "CHARAT", "ANY", "CELL", "UPPER", "RANK", "RAND", "FLOOR", "CEIL", "SURF", "AXIS", "GLOBAL", "LINSPACE", "INPUTDLG", "EMPTYMAT", "CHAR", "DOUBLE", "FULL", "FOPEN", "FPRINTF", "PRINTF", "FSCANF", "RESHAPE", "REPMAT", "ALL", "INLINE", "ANONFUNC", "ISEVEN", "ANGLE", "DOUBLYEVEN", "ISMATRIX", "ISFUNCTION", "ISNUMERIC", "FLIPLR", "FUNCFIND", "CUMSUM", "ISEQUAL", "ISNAN", "ATAND", "IFFT", "BEICHA", "FUNC2STR", "BITCMP", "SIND", "TAND", "ACOSD", "MIN", "MAX", "MININDEX", "EYE", "NUMEL", "ROUND", "FIX", "MOD", "FACTORIAL", "LOGICAL", "BITOR", "BITAND", "BITXOR", "BITSHIFT", "LU", "CHOL", "SVD", "SPARSE", "FFT", "STRFIND", "STRCMP", "STRCAT", "NUM2STR", "FINDSTR", "LOWER", "STR2DOUBLE", "SPRINTF", "TOASCII", "ISSTRING", "ISVECTOR", "ISSCALAR", "ISTABLE", "CLASS", "SUBS", "COEFFS", "FACTOR", "SQFR", "EXPAND", "TRIGEXP", "LSUM", "ODE", "TABLE", "CLEAR", "TIC", "TOC", "SAVE", "LOAD", "ADDPATH", "PATH", "TITLE", "MESHGRID", "MESH", "FCLOSE", "LOGSPACE", "BEEP", "ISREAL", "ISSPARSE"};
    /**
     * Entry i is the class created for builtinNames[i], so the two arrays must stay aligned.
     * Inserting or removing a name without the class at the same position shifts every later
     * command onto the wrong class. Some classes appear at more than one position, so several
     * names can map to one class.
     */
    public static String[] builtinClasses = new String[]{IntFunction.class.getName(), LinsolveFunction.class.getName(), SimplifyCommand.class.getName(), FunctionCommand.class.getName(), FunctionDefineFunction.class.getName(),
            SimplifyFunction.class.getName(), MatrixBuilder.class.getName(), SymsFunction.class.getName(), ZerosFunction.class.getName(), GcdFunction.class.getName(),
            RealPartFunction.class.getName(), ImagPartFunction.class.getName(), ConjFunction.class.getName(), ApproximateCommand.class.getName(), SumFunction2.class.getName(),
            Divide.class.getName(), FileLoader.class.getName(), TypeCastFunction.class.getName(), RootsFunction.class.getName(), Det.class.getName(),
            Eig.class.getName(), MatrixInverseFunction.class.getName(), MatrixUnaryFunction.class.getName(), IdentityMatrixFunction.class.getName(), SqrtFunction.class.getName(),
            SignFunction.class.getName(), AbsFunction.class.getName(), AppendResultFunction.class.getName(), SinFunction.class.getName(), CosFunction.class.getName(),
            TanDerivative.class.getName(), ArcTan.class.getName(), ArcSinFunction.class.getName(), ArcCosFunction.class.getName(), ArcTan2.class.getName(),
            ExpFunction.class.getName(), LogFunction.class.getName(), Diff.class.getName(), TaylorFunction.class.getName(), SolveFunction.class.getName(),
            RombergFunction.class.getName(), EvalFunction.class.getName(), BlockEvalFunction.class.getName(), BranchFunction.class.getName(), ForCommand.class.getName(),
            ForRangeCommand.class.getName(), WhileCommand.class.getName(), HtmlPrintFunction.class.getName(), PlotFunction.class.getName(), ErrorBarPlot.class.getName(),
            LogLogFunction.class.getName(), SemiLogXFunction.class.getName(), SemiLogYFunction.class.getName(), TextPrintFunction.class.getName(), LengthFunction.class.getName(),
            SumFunction.class.getName(), SizeOfFunction.class.getName(), NoOpFunction.class.getName(), app.calc.HtmlPrintFunction.class.getName(), OnesFunction.class.getName(),
            Diag.class.getName(), HtmlPrintLnFunction.class.getName(), FormatFunction.class.getName(), Eq2Mp.class.getName(), SubstrFunction.class.getName(),
            IsParseableFunction.class.getName(), StepTrace.class.getName(), IsEmptyFunction.class.getName(), SizeFunction.class.getName(), AlgSysFunction.class.getName(),
            HoldFunction.class.getName(), EquationFormatter.class.getName(), PredefEquaFunction.class.getName(), Deg2Rad.class.getName(), DegToRadFunction.class.getName(),
            CosDegreesFunction.class.getName(), ArcSinDegFunction.class.getName(), DivByZero.class.getName(), PolarPlotFunction.class.getName(), CharAtCommand.class.getName(),
            NonZeroCheck.class.getName(), CellCommand.class.getName(), UpperCaseFunction.class.getName(), RankFunction.class.getName(), RandFunction.class.getName(),
            FloorFunction.class.getName(), Ceil.class.getName(), SurfFunction.class.getName(), AxisCommand.class.getName(), GlobalCommand.class.getName(),
            LinspaceFunction.class.getName(), DialogFunction.class.getName(), EmptyMatrix.class.getName(), CharCommand.class.getName(), ToDouble.class.getName(),
            SparseToDenseFunction.class.getName(), FopenFunction.class.getName(), FprintfFunction.class.getName(), PrintfFunction.class.getName(), FscanfFunction.class.getName(),
            ReshapeFunction.class.getName(), RepmatFunction.class.getName(), IsZeroFunction.class.getName(), FunctionHandleFunction.class.getName(), AnonymousFunctionDefiner.class.getName(),
            IsEvenFunction.class.getName(), Atan2Function.class.getName(), DoublyEven.class.getName(), IsMatrixFunction.class.getName(), IsFunctionFunction.class.getName(),
            IsNumericFunction.class.getName(), FliplrFunction.class.getName(), StrfindFunction.class.getName(), CumSumFunction.class.getName(), IsEqualFunction.class.getName(),
            IsNanFunction.class.getName(), ArcTanDegrees.class.getName(), InverseFftFunction.class.getName(), LoadScriptCommand.class.getName(), SpacePrefixFunction.class.getName(),
            BitComplement.class.getName(),
            SinDegFunction.class.getName(), TanDegDerivative.class.getName(), ArcCosDegFunction.class.getName(), MinFunction.class.getName(), MaxFunction.class.getName(),
            MinIndexFunction.class.getName(), EyeFunction.class.getName(), NumelFunction.class.getName(), RoundFunction.class.getName(), FixFunction.class.getName(),
            ModFunction.class.getName(), FactorialFunction.class.getName(), LogicalFunction.class.getName(), BitOrFunction.class.getName(), BitAndFunction.class.getName(),
            BitXorFunction.class.getName(), BitShiftFunction.class.getName(), LuFunction.class.getName(), CholFunction.class.getName(), SvdFunction.class.getName(),
            SparseFunction.class.getName(), FftFunction.class.getName(), StrfindCommand.class.getName(), StrcmpFunction.class.getName(), StrCatFunction.class.getName(),
            NumToStrFunction.class.getName(), FindstrFunction.class.getName(), LowerCaseFunction.class.getName(), Str2DoubleFunction.class.getName(), SprintfFunction.class.getName(),
            ToAsciiFunction.class.getName(), IsStringFunction.class.getName(), IsVectorFunction.class.getName(), IsScalarFunction.class.getName(), IsTableFunction.class.getName(),
            ClassFunction.class.getName(), SubsFunction.class.getName(), CfsFunction.class.getName(), FactorFunction.class.getName(), SqfrFunction.class.getName(),
            SimplifyCommand.class.getName(), UserFunctionSubstitutor.class.getName(), LsumFunction.class.getName(), OdeFunction.class.getName(), TableFunction.class.getName(),
            ClearFunction.class.getName(), TicFunction.class.getName(), TocFunction.class.getName(), SaveFunction.class.getName(), LoadFunction.class.getName(),
            AddPathFunction.class.getName(), PathFunction.class.getName(), TitleFunction.class.getName(), MeshgridFunction.class.getName(), SurfFunction.class.getName(),
            FcloseFunction.class.getName(), LogspaceFunction.class.getName(), BeepFunction.class.getName(),
            IsRealFunction.class.getName(), IsSparseFunction.class.getName()};
    static final Integer INT_ONE = new Integer(1);
    static final Integer INT_TWO = new Integer(2);
    static final Integer INT_THREE = new Integer(3);
    /**
     * reset() replaces this, and the constructor leaves it null. Its type field carries the parse
     * status described on Scope.
     */
    public Scope root;
    /**
     * trackBlock pushes one Pending here for each open function, if, for or while block and pops
     * it on "end". The constructor does not create it, so it must be assigned before trackBlock
     * runs.
     */
    Stack blockStack;
    String text;
    /**
     * isWordToken rejects these names, so prefixCommands drops such tokens instead of giving them
     * a "$" prefix. Lookup uses Vector.contains, which compares with equals.
     */
    Vector knownNames;

    /**
     * Starts with empty text and no known names; root stays null until reset() is called.
     */
    ScriptParser() {
        text = "";
        knownNames = new Vector();
    }

    /**
     * Walks the tokens from last to first, so the result is in reverse order. Expressions are
     * kept, plain word tokens gain a "$" prefix, and a leading space is replaced by "$". Nested
     * Vectors are flattened by recursion, and everything else (empty strings, names in knownNames,
     * numbers) is dropped. Example: ["a", " b", expr] gives [expr, "$b", "$a"].
     */
    private Document prefixCommands(Document document) {
        Document wrap = new Document();
        for (int size = document.size() - 1; size >= 0; size--) {
            Object obj = document.get(size);
            if (obj instanceof Expression) {
                wrap.add(obj);
            } else if (isWordToken(obj)) {
                wrap.add("$" + obj);
            } else if (isSpaceString(obj)) {
                wrap.add("$" + ((String) obj).substring(1));
            } else if (obj instanceof Vector) {
                // The nested list is cast to Document, so a plain Vector that is not a Document
                // throws ClassCastException. Its own tokens come out reversed and are spliced in
                // at this point.
                wrap.addAll(prefixCommands((Document) obj));
            }
        }
        return wrap;
    }

    /**
     * Linear scan that calls equals on the array element, so a null obj gives false while a null
     * element throws NullPointerException.
     */
    static boolean containsObject(Object obj, Object[] objArr) {
        boolean found = false;
        for (int i = 0; i < objArr.length; i++) {
            if (objArr[i].equals(obj)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Precondition: the buffer starts with the opening delimiter, which is deleted without being
     * checked. The scan counts nesting depth and stops at the matching close. The text between is
     * returned, and both it and the closing delimiter are removed from the buffer. Example:
     * "(a(b))+c" with '(' and ')' returns "a(b)" and leaves "+c".
     */
    public static String readDelimited(StringBuffer stringBuffer, char open, char close) throws ReportedException {
        int length;
        String substring;
        stringBuffer.delete(0, 1);
        String text = stringBuffer.toString();
        int i = 0;
        int depth = 1;
        while (i < text.length()) {
            char charAt = text.charAt(i);
            // When open and close are the same character, as for quotes, nesting is not counted,
            // so the first repeat of the character ends the span.
            if (open != close && charAt == open) {
                depth++;
            } else if (charAt == close) {
                depth--;
            }
            if (depth == 0) {
                break;
            }
            i++;
        }
        // Reached when the text ends before depth returns to zero, which includes an empty buffer.
        // The message names the current script line and the opening character.
        if (depth != 0) {
            throw new ReportedException(new StringBuilder(String.valueOf(FittingToolHelp.messages[LayoutHelper.languageIndex])).append(": ").append(Integer.toString(Operation.currentLineNumber())).append(" ->   Unclosed ").append(open).toString());
        }
        substring = text.substring(0, i);
        // One more than the content length, so the closing delimiter is consumed too.
        length = i + 1;
        stringBuffer.delete(0, length);
        return substring;
    }

    /**
     * Returns the first position at or after i whose element equals obj, or -1. A start past the
     * end gives -1 at once, and obj must be non-null because its equals is called.
     */
    static int indexFrom(Object obj, int i, Document document) {
        int size = document.size();
        while (i < size) {
            if (obj.equals(document.get(i))) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Builds script text: a sample row "x=[...];" then one plot call over functions[0..count-1]. Series i
     * uses marker markers[i], colour colors[i+1] and line style lineStyles[i+1]; from the sixth series on
     * the colours and styles start again (the markers from the eighth).
     */
    static String buildPlotCommand(String[] functions, double d, double d2, short count) {
        // The two range ends may come in either order; d4 and d3 become the lower and upper bound.
        // The sample step is a 250th of their difference, so d=2, d2=0 gives step 0.008 and "x=[
        // 0.0 0.008 ...];".
        double d3;
        char[] colors = new char[]{'r', 'r', 'b', 'g', 'y', 'm'};
        String[] lineStyles = new String[]{"-", "-", "--", ":", "-.", "-."};
        char[] markers = new char[7];
        // With markers on, the first series gets the style string '+r-'; with them off the marker
        // is a space, giving ' r-'.
        if (AppState2.useMarkers) {
            markers[0] = '+';
            markers[1] = 'o';
            markers[2] = 'x';
            markers[3] = '*';
            markers[4] = '-';
            markers[5] = '.';
            markers[6] = '.';
        } else {
            markers[0] = ' ';
            markers[1] = ' ';
            markers[2] = ' ';
            markers[3] = ' ';
            markers[4] = ' ';
            markers[5] = ' ';
            markers[6] = ' ';
        }
        double d4 = d2 > d ? d : d2;
        if (d2 > d) {
            d3 = d2;
        } else {
            d3 = d;
        }
        d = d4;
        String str = "x=[";
        d2 = d3 - d4;
        plotc.getPopupWidth();
        d4 = d2 / 250.0d;
        // Samples are built by repeated addition from the lower bound, so whether the upper end
        // itself is written depends on rounding.
        while (d <= d3) {
            str = new StringBuilder(String.valueOf(str)).append(" ").append(Double.toString(d)).toString();
            d += d4;
        }
        String str2 = new StringBuilder(String.valueOf(str)).append("];").toString();
        // functions[0] is always written, so a count below 1 still yields one series, and an empty
        // functions array throws ArrayIndexOutOfBoundsException.
        str = new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(str2)).append(grap.plotCommand).append("(x,").append(functions[0]).append(',').append("'").append(markers[0]).append(colors[1]).append(lineStyles[1]).append("'").toString())).toString();
        int i = 1;
        while (i < count) {
            // i % 5 + 1 runs from 1 to 5, so index 0 of colors and lineStyles is never used.
            // Series 1 gets 'b' with "--", series 4 gets 'm' with "-.", and series 5 wraps back to
            // 'r' with "-".
            str2 = new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(str)).append(",x,").append(functions[i]).append(',').append("'").append(markers[i % markers.length]).append(colors[i % 5 + 1]).append(lineStyles[i % 5 + 1]).append("'").toString())))).toString();
            i++;
            str = str2;
        }
        return str;
    }

    /**
     * Removes leading spaces, tabs, LF and CR in one delete. isCharIn answers false while
     * FittingToolHelp.flagI or editingFlag is set, so nothing is removed then.
     */
    public static void skipWhitespace(StringBuffer stringBuffer) {
        int i = 0;
        while (i < stringBuffer.length() && isCharIn(stringBuffer.charAt(i), " \t\n\r")) {
            i++;
        }
        stringBuffer.delete(0, i);
    }

    /**
     * True only when ch occurs in str and both FittingToolHelp.flagI and editingFlag are false;
     * either flag turns every character test off.
     */
    public static boolean isCharIn(char ch, String str) {
        return (FittingToolHelp.flagI || FittingToolHelp.editingFlag || str.indexOf(ch) == -1) ? false : true;
    }

    /**
     * Requires a non-empty String whose first character is in str, under the same flag condition
     * as isCharIn.
     */
    static boolean startsWithChar(Object obj, String str) {
        return (!(FittingToolHelp.flagI || FittingToolHelp.editingFlag) && (obj instanceof String) && ((String) obj).length() > 0 && isCharIn(((String) obj).charAt(0), str));
    }

    /**
     * Collects the longest run of digits, dots, exponent letters and signs, then tries ever
     * shorter prefixes until Double.parseDouble accepts one. Example: "1e5-3" fails at lengths 5
     * and 4 and succeeds as "1e5", returning 100000 and leaving "-3" in the buffer.
     */
    static NumericValue parseNumber(StringBuffer stringBuffer) throws ReportedException {
        int i = 0;
        while (i < stringBuffer.length() && isCharIn(stringBuffer.charAt(i), "0123456789.eE+-")) {
            i++;
        }
        char[] cArr = new char[i];
        stringBuffer.getChars(0, i, cArr, 0);
        String digits = new String(cArr);
        // try the longest numeric prefix first, shortening it until it parses
        for (; i > 0; i--) {
            String substring;
            double d;
            boolean imaginary;
            try {
                substring = digits.substring(0, i);
                d = Double.parseDouble(substring);
                // a trailing dot before ^, /, * or \ belongs to an elementwise operator (2.*x)
                if (substring.endsWith(".") && stringBuffer.length() > i && "^/*\\".indexOf(stringBuffer.charAt(i)) >= 0) {
                    continue;
                }
                // An i or j right after the number marks it as imaginary and is consumed with it,
                // so "3i" becomes 0 + 3i.
                if (stringBuffer.length() > i && (stringBuffer.charAt(i) == 'i' || stringBuffer.charAt(i) == 'j')) {
                    i++;
                    imaginary = true;
                } else {
                    imaginary = false;
                }
                // The buffer is shortened here, before any value is built.
                stringBuffer.delete(0, i);
            } catch (Exception e) {
                continue;
            }
            // Magnitudes above 1e15 are rebuilt as an exact BigDecimal from the same text, keeping
            // digits a double would lose, as in "12345678901234567". If BigDecimal rejects the
            // text, the double path below is used.
            if (Math.abs(d) > 1.0E15d) {
                try {
                    java.math.BigDecimal largeDecimal = new java.math.BigDecimal(substring);
                    ExactNumber exactNumber = new ExactNumber(largeDecimal);
                    if (!imaginary) {
                        return exactNumber;
                    }
                    return (NumericValue) exactNumber.multiply(NumericValue.IMAGINARY_UNIT);
                } catch (Exception e2) {
                }
            }
            try {
                if (imaginary) {
                    return new RealNumber(0.0d, d);
                }
                return new RealNumber(d);
            } catch (Exception e3) {
            }
        }
        // Reached when no prefix parses. That includes an empty buffer, a buffer that does not
        // start with a numeric character, and either FittingToolHelp flag being set, since then no
        // characters are collected.
        throw new ReportedException(new StringBuilder(String.valueOf(FittingToolHelp.messages[LayoutHelper.languageIndex])).append(": ").append(Integer.toString(Operation.currentLineNumber())).append(" ->   Internal Error.").toString());
    }

    /**
     * A non-empty String that does not start with a space and is not listed in knownNames;
     * isSpaceString covers the space-prefixed strings instead.
     */
    final boolean isWordToken(Object obj) {
        return (obj instanceof String) && ((String) obj).length() > 0 && ((String) obj).charAt(0) != ' ' && !knownNames.contains(obj);
    }

    /**
     * Reads one byte at a time and casts each to char, so bytes map to code points 0 to 255 with
     * no charset decoding. The LF or CR that ends a line stays in the result, so "a\r\nb" is read
     * as "a\r", then "\n", then "b". At end of stream a partial line is returned without a
     * terminator, and null means nothing was left.
     */
    static String readLine(InputStream inputStream) throws IOException {
        int read;
        String line;
        StringBuffer buffer = new StringBuffer();
        do {
            read = inputStream.read();
            if (read == -1) {
                if (buffer.length() > 0) {
                    line = buffer.toString();
                } else {
                    line = null;
                }
                return line;
            }
            buffer = buffer.append((char) read);
        } while (read != 10 && read != 13);
        return buffer.toString();
    }

    /**
     * True for a non-empty String whose first character is a space; prefixCommands turns such a
     * token into "$" plus the rest.
     */
    static boolean isSpaceString(Object obj) {
        return (obj instanceof String) && ((String) obj).length() > 0 && ((String) obj).charAt(0) == ' ';
    }

    /**
     * Each LF in AppState2.lastOutput becomes a single CR, with no LF kept; an empty message gives "".
     */
    public static String toCrLf() {
        // Builds the result one character at a time. CR characters already present are kept, so
        // "a\r\nb" becomes "a\r\rb".
        String str = "";
        for (int i = 0; i < AppState2.lastOutput.length(); i++) {
            switch (AppState2.lastOutput.charAt(i)) {
                case '\n':
                    str = new StringBuilder(String.valueOf(str)).append('\r').toString();
                    break;
                default:
                    str = new StringBuilder(String.valueOf(str)).append(AppState2.lastOutput.charAt(i)).toString();
                    break;
            }
        }
        return str;
    }

    static boolean isAssignSeparator(Object obj) {
        return containsObject(obj, assignSeparators);
    }

    /**
     * i is the current nesting depth. Opening keywords push a Pending with the given line and return i+1;
     * "end" returns i-1. Matching is exact and case-sensitive. Other words return i unchanged.
     */
    final int trackBlock(int i, String str, int line) throws ReportedException {
        // Example: "if" at depth 0 pushes Pending("if", line) and returns 1, and a later "end"
        // pops it and returns 0. Other words such as "else" leave both depth and stack alone. The
        // depth check runs before the pop, so an orphaned "end" throws with the stack untouched.
        if (str.equals("function") || str.equals("if") || str.equals("for") || str.equals("while")) {
            blockStack.push(new Pending(str, line));
            i++;
        } else if (str.equals("end")) {
            i--;
            if (i < 0) {
                throw new ReportedException("Line -> " + Integer.toString(line) + " " + FittingToolHelp.orphanedEnd[LayoutHelper.languageIndex]);
            }
            blockStack.pop();
        }
        return i;
    }

    public abstract Document parseLine(String str) throws ReportedException;

    public abstract Document parseStream(InputStream inputStream) throws ReportedException, IOException;

    public abstract Document parseString(String str) throws ReportedException;

    public abstract Document parseExpression(String str) throws ReportedException;

    abstract void interpret(String str) throws ReportedException;

    public abstract Document parseNext() throws ReportedException;

    /**
     * Decides whether instantiateCommand treats the first token of a document as a command word.
     */
    abstract boolean accepts(Object obj);

    abstract Document parseEmpty() throws ReportedException;

    abstract Document expand(Document document);

    abstract Document simplify(Document document);

    abstract Document reduce(Document document);

    abstract Document transform(Document document);

    abstract Document resolve(Document document);

    /**
     * Discards the previous tree. The new root has a null key, depth 0, count 1, an empty child
     * Document and type 0.
     */
    final void reset() {
        root = new Scope(null, 0, 1);
    }

    /**
     * Linear, exact and case-sensitive search that returns -1 when the name is absent. Callers use
     * the result directly as an index into builtinClasses, so -1 raises
     * ArrayIndexOutOfBoundsException, which they catch.
     */
    public static int indexOfBuiltin(String str) {
        for (int i = 0; i < builtinNames.length; i++) {
            if (builtinNames[i].equals(str)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Compares exactly and case-sensitively against the FittingToolHelp alias strings and a fixed
     * list of lower-case names. A match also sets txte.editorReady to true; a miss leaves it
     * unchanged.
     */
    public static boolean isPlotFunction(String str) {
        if (str.equals(FittingToolHelp.funcAliasHE) || str.equals(FittingToolHelp.funcAliasHU) || str.equals(FittingToolHelp.funcAliasIw) || str.equals(FittingToolHelp.textEg) || str.equals(FittingToolHelp.textEo) || str.equals(FittingToolHelp.textEl) || str.equals(FittingToolHelp.funcAliasHa) || str.equals(FittingToolHelp.funcAliasHs) || str.equals(FittingToolHelp.funcAliasHt) || str.equals("sin") || str.equals("cos") || str.equals("tan") || str.equals("log") || str.equals("log10") || str.equals("exp") || str.equals("sinh") || str.equals("cosh") || str.equals("tanh") || str.equals("diff") || str.equals("norm") || str.equals("zeros") || str.equals("fzero") || str.equals("plot") || str.equals("fsum") || str.equals("divide") || str.equals("roots") || str.equals("quad") || str.equals("poly") || str.equals("asin") || str.equals("acos") || str.equals("atan") || str.equals("solve") || str.equals("integrate") || str.equals("eval") || str.equals("semilogx") || str.equals("semilogy") || str.equals("loglog") || str.equals("fminsearch") || str.equals("fit") || str.equals("ezfit") || str.equals("interp1") || str.equals("interp2") || str.equals("ppval") || str.equals("sind") || str.equals("cosd") || str.equals("tand") || str.equals("asind") || str.equals("acosd")) {
            txte.editorReady = true;
            return true;
        }
        return false;
    }

    /**
     * Upper-cases the name, finds its position, and creates that class with its no-argument
     * constructor. Any Exception yields null: an unknown name, a null str, a missing class, a
     * failed cast to Operation or a throwing constructor.
     */
    public static Object createBuiltin(String str) {
        Operation operation = null;
        try {
            operation = (Operation) Class.forName(builtinClasses[indexOfBuiltin(str.toUpperCase())]).newInstance();
            return operation;
        } catch (Exception e) {
            return operation;
        }
    }

    /**
     * Returns null for a null or empty document or when accepts rejects the first token. Otherwise
     * the result holds the remaining tokens, reversed and prefixed by prefixCommands, then an
     * Integer with their count, then the Operation for the first word. Example: ["plot", "x", "
     * y"] with "x" not in knownNames gives ["$y", "$x", 2, the Operation made for PLOT].
     */
    final Document instantiateCommand(Document document) {
        Document document2 = null;
        if (!(document == null || document.size() == 0 || !accepts(document.get(0)))) {
            document2 = prefixCommands(document.subList(1, document.size()));
            // The count is taken after expansion, so flattened nested tokens are counted one by
            // one and dropped tokens are not counted.
            document2.add(new Integer(document2.size()));
            try {
                // The first token is cast to String; a non-String, an unknown word or a failed
                // instantiation ends up in the catch.
                document2.add((Operation) Class.forName(builtinClasses[indexOfBuiltin(((String) document.get(0)).toUpperCase())]).newInstance());
            } catch (Exception e) {
                // Any failure discards the collected arguments and returns null rather than a
                // partial command.
                return null;
            }
        }
        return document2;
    }
}
