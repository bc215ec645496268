package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

import com.valtevan.txte;

import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;
import java.util.Vector;

/**
 * The script parser: turns script text into the postfix instruction stream that
 * app.calc.Interpreter2 runs. Values and operations are pushed in order; an operation finds
 * its argument count (an Integer) just below it, and its first argument on top of that.
 */
public class DefaultMathEngine extends ScriptParser {

    /** Set when the last statement block could not be parsed (the script editor reads it). */
    public static boolean errorFlag = false;

    private String src;
    private int pos;
    /** The line of pos, counted from 1 (cached: lineEnd is where the count stopped). */
    private int line, lineEnd;
    /** '[' while reading matrix elements, '(' inside parentheses: spaces only separate in '['. */
    private final Stack context = new Stack();
    /** Names assigned so far in the text: these are variables even where a builtin has the name. */
    private final Vector assigned = new Vector();

    public DefaultMathEngine() {
        super();
        blockStack = new Stack();
        fillOperators();
        reset();
    }

    /**
     * The operator records, longer symbols before their prefixes (findOperator takes the first
     * symbol that starts the text). Flags: 1 prefix, 2 infix, 4 postfix.
     */
    static synchronized void fillOperators() {
        if (Operator.operators.length > 0) {
            return;
        }
        Operator.operators = new Operator[]{
                new Operator("PPR", "++", 9, 1, 4), new Operator("PPL", "++", 9, 1, 1),
                new Operator("MMR", "--", 9, 1, 4), new Operator("MML", "--", 9, 1, 1),
                new Operator("ADE", "+=", 0, 2, 2), new Operator("SUE", "-=", 0, 2, 2),
                new Operator("MUE", "*=", 0, 2, 2), new Operator("DIE", "/=", 0, 2, 2),
                new Operator("MPW", ".^", 8, 2, 2), new Operator("MMU", ".*", 6, 2, 2),
                new Operator("MDR", "./", 6, 2, 2), new Operator("MDL", ".\\", 6, 2, 2),
                new Operator("ADJ", ".'", 9, 1, 4), new Operator("EQU", "==", 4, 2, 2),
                new Operator("NEQ", "~=", 4, 2, 2), new Operator("NEQ", "!=", 4, 2, 2),
                new Operator("GEQ", ">=", 4, 2, 2), new Operator("LEQ", "<=", 4, 2, 2),
                new Operator("AND", "&&", 2, 2, 2), new Operator("OR", "||", 1, 2, 2),
                new Operator("ADD", "+", 5, 2, 3), new Operator("SUB", "-", 5, 2, 3),
                new Operator("MUL", "*", 6, 2, 2), new Operator("DIV", "/", 6, 2, 2),
                new Operator("MDL", "\\", 6, 2, 2), new Operator("POW", "^", 8, 2, 2),
                new Operator("TRN", "'", 9, 1, 4), new Operator("GRE", ">", 4, 2, 2),
                new Operator("LES", "<", 4, 2, 2), new Operator("OR", "|", 1, 2, 2),
                new Operator("AND", "&", 2, 2, 2), new Operator("NOT", "~", 7, 1, 1),
                new Operator("NOT", "!", 7, 1, 1), new Operator("ASS", "=", 0, 2, 2),
                new Operator("CR1", ":", 3, 2, 2)};
    }

    // ---------------------------------------------------------------- entry points

    @Override
    public Document parseString(String str) throws ReportedException {
        reset();
        blockStack.clear();
        context.clear();
        assigned.clear();
        src = str == null ? "" : str.replace("\r\n", "\n");
        src = endLines();
        int end = src.indexOf('\f');
        if (end >= 0) {
            src = src.substring(0, end);
        }
        pos = 0;
        line = 1;
        lineEnd = 0;
        Document out = new Document();
        root.type = balance();
        if (root.type != 0) {
            return out;
        }
        try {
            parseStatements(out, new String[0]);
        } catch (MissingEnd e) {
            root.type = 4;
            Operation.lineNumber = ((Pending) blockStack.peek()).position;
        }
        root.value = out;
        return out;
    }

    @Override
    public Document parseLine(String str) throws ReportedException {
        return parseString(str);
    }

    @Override
    public Document parseExpression(String str) throws ReportedException {
        return parseString(str);
    }

    @Override
    public Document parseStream(InputStream inputStream) throws ReportedException, IOException {
        StringBuffer text = new StringBuffer();
        for (String s = readLine(inputStream); s != null; s = readLine(inputStream)) {
            text.append(s);
        }
        return parseString(text.toString());
    }

    @Override
    void interpret(String str) throws ReportedException {
        parseString(str);
    }

    /**
     * Parses the editor's program text (txte.buffer) from outputMode up to its form feed and
     * moves outputMode past it. Null, with errorFlag set, when the text does not parse.
     */
    @Override
    public Document parseNext() throws ReportedException {
        if (txte.buffer == null || outputMode >= txte.buffer.length) {
            return parseEmpty();
        }
        int start = Math.max(outputMode, 0);
        int end = start;
        while (end < txte.buffer.length && txte.buffer[end] != '\f') {
            end++;
        }
        outputMode = end + 1;
        try {
            return parseString(new String(txte.buffer, start, end - start));
        } catch (Exception e) {
            errorFlag = true;
            return null;
        }
    }

    @Override
    boolean accepts(Object obj) {
        return obj instanceof String && indexOfBuiltin(((String) obj).toUpperCase()) >= 0;
    }

    @Override
    Document parseEmpty() throws ReportedException {
        return parseString("");
    }

    @Override
    Document expand(Document document) {
        return document;
    }

    @Override
    Document simplify(Document document) {
        return document;
    }

    @Override
    Document reduce(Document document) {
        return document;
    }

    @Override
    Document transform(Document document) {
        return document;
    }

    @Override
    Document resolve(Document document) {
        return document;
    }

    // ---------------------------------------------------------------- scanning

    /** 1 for unbalanced parentheses, 2 for unbalanced brackets, else 0 (strings and comments skipped). */
    private int balance() {
        int paren = 0, bracket = 0, ln = 1;
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            if (c == '%') {
                while (i + 1 < src.length() && src.charAt(i + 1) != '\n') {
                    i++;
                }
            } else if (c == '"' || (c == '\'' && quoteStartsString(i))) {
                int j = i + 1;
                while (j < src.length() && src.charAt(j) != '\n' && (src.charAt(j) != c || (j + 1 < src.length() && src.charAt(j + 1) == c && j++ >= 0))) {
                    j++;
                }
                i = j;
            } else if (c == '\n') {
                ln++;
            } else if (c == '(' || c == ')') {
                paren += c == '(' ? 1 : -1;
            } else if (c == '[' || c == ']') {
                bracket += c == '[' ? 1 : -1;
            }
            if (paren < 0 || bracket < 0) {
                break;
            }
        }
        Operation.lineNumber = ln;
        return paren != 0 ? 1 : bracket != 0 ? 2 : 0;
    }

    /** A CR ends a line like LF, except inside a quoted string, where it is a character. */
    private String endLines() {
        StringBuffer sb = new StringBuffer(src);
        char quote = 0;
        for (int i = 0; i < sb.length(); i++) {
            char c = sb.charAt(i);
            if (quote != 0) {
                if (c == quote && i + 1 < sb.length() && sb.charAt(i + 1) == quote) {
                    i++;
                } else if (c == quote || c == '\n') {
                    quote = 0;
                }
            } else if (c == '"' || (c == '\'' && quoteStartsString(i))) {
                quote = c;
            } else if (c == '\r') {
                sb.setCharAt(i, '\n');
            } else if (c == '%') {
                while (i + 1 < sb.length() && sb.charAt(i + 1) != '\n' && sb.charAt(i + 1) != '\r') {
                    i++;
                }
            }
        }
        return sb.toString();
    }

    /** A quote opens a string unless it follows a value (name, number, closing bracket, quote). */
    private boolean quoteStartsString(int i) {
        if (i == 0) {
            return true;
        }
        char p = src.charAt(i - 1);
        return !(Character.isLetterOrDigit(p) || p == '_' || p == ')' || p == ']' || p == '\'' || p == '.');
    }

    private int line() {
        if (pos < lineEnd) {
            line = 1;
            lineEnd = 0;
        }
        for (; lineEnd < pos && lineEnd < src.length(); lineEnd++) {
            if (src.charAt(lineEnd) == '\n') {
                line++;
            }
        }
        return line;
    }

    private boolean atEnd() {
        return pos >= src.length();
    }

    private char peek() {
        return pos < src.length() ? src.charAt(pos) : '\0';
    }

    private char peekAt(int k) {
        return pos + k < src.length() ? src.charAt(pos + k) : '\0';
    }

    private boolean inMatrix() {
        return !context.isEmpty() && context.peek().equals("[");
    }

    /** Skips blanks, "..." continuations and comments; newlines too inside parentheses. Returns whether anything was skipped. */
    private boolean skipBlanks() {
        int start = pos;
        while (!atEnd()) {
            char c = peek();
            if (c == ' ' || c == '\t' || c == '\r') {
                pos++;
            } else if (c == '.' && src.startsWith("...", pos)) {
                while (!atEnd() && peek() != '\n') {
                    pos++;
                }
                if (!atEnd()) {
                    pos++;
                }
            } else if (c == '%') {
                while (!atEnd() && peek() != '\n') {
                    pos++;
                }
            } else if (c == '\n' && !context.isEmpty() && context.peek().equals("(")) {
                pos++;
            } else {
                break;
            }
        }
        return pos > start;
    }

    private ReportedException error(String what) {
        Operation.lineNumber = line();
        errorFlag = true;
        return new ReportedException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + line() + " ->  "
                + FittingToolHelp.syntaxError[LayoutHelper.languageIndex] + ": " + what);
    }

    /** The text at pos, up to the end of its line, for error messages. */
    private String near() {
        int end = pos;
        while (end < src.length() && end < pos + 12 && src.charAt(end) != '\n') {
            end++;
        }
        return end > pos ? src.substring(pos, end) : atEnd() ? "end of text" : "end of line";
    }

    private void expect(char c) throws ReportedException {
        skipBlanks();
        if (peek() != c) {
            throw error(near());
        }
        pos++;
    }

    private static boolean isNameStart(char c) {
        return Character.isLetter(c) || c == '_';
    }

    private static boolean isNamePart(char c) {
        return Character.isLetterOrDigit(c) || c == '_';
    }

    private String readName() {
        int start = pos;
        while (!atEnd() && isNamePart(peek())) {
            pos++;
        }
        return src.substring(start, pos);
    }

    /** The name at the current position, without moving. */
    private String peekName() {
        int p = pos;
        while (p < src.length() && isNamePart(src.charAt(p))) {
            p++;
        }
        return isNameStart(peek()) ? src.substring(pos, p) : "";
    }

    private static boolean isKeyword(String w) {
        return w.equals("end") || w.equals("else") || w.equals("elseif") || w.equals("if") || w.equals("for")
                || w.equals("while") || w.equals("function") || w.equals("break") || w.equals("continue")
                || w.equals("return");
    }

    private boolean isBuiltinName(String w) {
        return indexOfBuiltin(w.toUpperCase()) >= 0 && !assigned.contains(w);
    }

    private static Object impl(String symbol) {
        return Operator.findOperator(symbol).getImplementation();
    }

    private static void op(Document out, String symbol, int args) {
        out.add(new Integer(args));
        out.add(impl(symbol));
    }

    // ---------------------------------------------------------------- statements

    /**
     * Reads statements into out until one of the words in stops (consumed and returned) or the
     * end of the text (null).
     */
    private String parseStatements(Document out, String[] stops) throws ReportedException {
        while (true) {
            while (true) {
                skipBlanks();
                char c = peek();
                if (c != '\n' && c != ';' && c != ',') {
                    break;
                }
                pos++;
            }
            if (atEnd()) {
                return null;
            }
            String w = peekName();
            if (containsObject(w, stops)) {
                pos += w.length();
                if (w.equals("end")) {
                    trackBlock(blockStack.size(), w, line());
                }
                return w;
            }
            if (w.equals("end") || w.equals("else") || w.equals("elseif")) {
                trackBlock(0, "end", line());
            }
            out.add("#" + line());
            boolean keepStack = parseStatement(out, w);
            skipBlanks();
            char c = peek();
            if (c == ';' || c == ',' || c == '\n') {
                if (!keepStack) {
                    out.add(c == ';' ? "#;" : "#,");
                }
                pos++;
            } else if (!atEnd() && !isKeyword(peekName())) {
                throw error(near());
            }
        }
    }

    /** One statement; true when the stack must survive the following separator (a function definition). */
    private boolean parseStatement(Document out, String w) throws ReportedException {
        int startLine = line();
        if (w.equals("if")) {
            pos += 2;
            trackBlock(blockStack.size(), "if", startLine);
            parseIf(out);
        } else if (w.equals("while")) {
            pos += 5;
            trackBlock(blockStack.size(), "while", startLine);
            Document cond = new Document(), head = new Document();
            parseExpr(cond);
            requireEnd(parseStatements(head, new String[]{"end"}));
            out.add(head);
            out.add(cond);
            out.add(new Integer(2));
            out.add(createBuiltin("WHILE"));
        } else if (w.equals("for")) {
            pos += 3;
            trackBlock(blockStack.size(), "for", startLine);
            parseFor(out);
        } else if (w.equals("function")) {
            pos += 8;
            trackBlock(blockStack.size(), "function", startLine);
            parseFunction(out);
            return true;
        } else if (w.equals("break")) {
            pos += 5;
            out.add("#brk");
        } else if (w.equals("continue")) {
            pos += 8;
            out.add("#cont");
        } else if (w.equals("return")) {
            pos += 6;
            out.add("#ret");
        } else if (isCommandSyntax(w)) {
            parseCommand(out, w);
        } else if (!parseAssignment(out)) {
            parseExpr(out);
        }
        return false;
    }

    /** A missing end is reported through the root status (4), not thrown. */
    private void requireEnd(String stop) throws ReportedException {
        if (stop == null) {
            throw new MissingEnd();
        }
    }

    /** Unwinds the block parsers to parseString when the text ends inside a block. */
    private static final class MissingEnd extends RuntimeException {
    }

    /** if c1 a elseif c2 b else c end -> branch(c1, a, branch(c2, b, c)). */
    private void parseIf(Document out) throws ReportedException {
        Document cond = new Document(), then = new Document();
        parseExpr(cond);
        String stop = parseStatements(then, new String[]{"end", "else", "elseif"});
        requireEnd(stop);
        Document other = null;
        if (stop.equals("elseif")) {
            other = new Document();
            other.add("#" + line());
            parseIf(other);
        } else if (stop.equals("else")) {
            other = new Document();
            requireEnd(parseStatements(other, new String[]{"end"}));
        }
        if (other != null) {
            out.add(other);
        }
        out.add(then);
        out.add(cond);
        out.add(new Integer(other != null ? 3 : 2));
        out.add(createBuiltin("BRANCH"));
    }

    /**
     * for i=a:b or a:s:b runs XFOR(first, step, last, body); any other list runs FOR(list, body)
     * over the named vector.
     */
    private void parseFor(Document out) throws ReportedException {
        skipBlanks();
        boolean paren = peek() == '(';
        if (paren) {
            pos++;
            context.push("(");
        }
        skipBlanks();
        String name = readName();
        if (name.length() == 0) {
            throw error("for");
        }
        assigned.add(name);
        expect('=');
        Document[] parts = new Document[3];
        int n = 0;
        while (true) {
            parts[n] = new Document();
            parseRange(parts[n++], true);
            skipBlanks();
            if (n == 3 || peek() != ':') {
                break;
            }
            pos++;
        }
        if (paren) {
            expect(')');
            context.pop();
        }
        Document head = new Document();
        requireEnd(parseStatements(head, new String[]{"end"}));
        Document first = new Document();
        first.add("$" + name);
        first.appendAll(parts[0]);
        op(first, "=", 1);
        if (n == 1) {
            out.add(head);
            out.add(first);
            out.add(new Integer(2));
            out.add(createBuiltin("FOR"));
            return;
        }
        Document step = n == 3 ? parts[1] : numberDoc("1");
        out.add(head);
        out.add(parts[n - 1]);
        out.add(step);
        out.add(first);
        out.add(new Integer(4));
        out.add(createBuiltin("XFOR"));
    }

    private static Document numberDoc(String text) throws ReportedException {
        Document d = new Document();
        d.add(parseNumber(new StringBuffer(text)));
        return d;
    }

    /**
     * function [o1,o2] = name(p1,p2) body end -> FUNC(body, [p2,p1,2,$name], [n,$o1,$o2]);
     * FUNC leaves the function on the stack.
     */
    private void parseFunction(Document out) throws ReportedException {
        Vector outs = new Vector();
        skipBlanks();
        int save = pos;
        if (peek() == '[') {
            pos++;
            while (true) {
                skipBlanks();
                if (peek() == ',') {
                    pos++;
                    continue;
                }
                if (peek() == ']') {
                    pos++;
                    break;
                }
                String o = readName();
                if (o.length() == 0) {
                    throw error("function");
                }
                outs.add(o);
            }
            expect('=');
        } else {
            String o = readName();
            skipBlanks();
            if (peek() == '=' && peekAt(1) != '=') {
                pos++;
                outs.add(o);
            } else {
                pos = save;
            }
        }
        skipBlanks();
        String name = readName();
        if (name.length() == 0) {
            throw error("function");
        }
        Vector params = new Vector();
        skipBlanks();
        if (peek() == '(') {
            pos++;
            while (true) {
                skipBlanks();
                if (peek() == ',') {
                    pos++;
                    continue;
                }
                if (peek() == ')') {
                    pos++;
                    break;
                }
                String p = readName();
                if (p.length() == 0) {
                    throw error(name);
                }
                params.add(p);
                assigned.add(p);
            }
        }
        Document body = new Document();
        requireEnd(parseStatements(body, new String[]{"end"}));
        Document head = new Document();
        for (int i = params.size() - 1; i >= 0; i--) {
            head.add(params.get(i));
        }
        head.add(new Integer(params.size()));
        head.add("$" + name);
        out.add(body);
        out.add(head);
        if (outs.size() > 0) {
            Document lh = new Document();
            if (outs.size() > 1) {
                lh.add(new Integer(outs.size()));
            }
            for (int i = 0; i < outs.size(); i++) {
                lh.add("$" + outs.get(i));
            }
            out.add(lh);
        }
        out.add(new Integer(outs.size() > 0 ? 3 : 2));
        out.add(createBuiltin("FUNC"));
    }

    /**
     * A builtin name, then a blank and a plain word: "syms x y", "hold off", "format long". The
     * words run to ';' or the end of the line, commas only separating them ("syms x,y,z").
     */
    private boolean isCommandSyntax(String w) {
        if (w.length() == 0 || !isBuiltinName(w)) {
            return false;
        }
        int p = pos + w.length();
        if (p >= src.length() || (src.charAt(p) != ' ' && src.charAt(p) != '\t')) {
            return false;
        }
        while (p < src.length() && (src.charAt(p) == ' ' || src.charAt(p) == '\t')) {
            p++;
        }
        if (p >= src.length() || !isNamePart(src.charAt(p))) {
            return false;
        }
        while (p < src.length() && isNamePart(src.charAt(p))) {
            p++;
        }
        while (p < src.length() && (src.charAt(p) == ' ' || src.charAt(p) == '\t')) {
            p++;
        }
        return p >= src.length() || ";,\n%'".indexOf(src.charAt(p)) >= 0 || isNamePart(src.charAt(p));
    }

    private void parseCommand(Document out, String w) throws ReportedException {
        pos += w.length();
        Document words = new Document();
        words.add(w);
        while (true) {
            skipBlanks();
            if (atEnd() || peek() == ';' || peek() == '\n') {
                break;
            }
            if (peek() == ',') {
                pos++;
                continue;
            }
            int start = pos;
            while (!atEnd() && " \t;,\n%".indexOf(peek()) < 0) {
                pos++;
            }
            words.add(src.substring(start, pos));
        }
        Document cmd = instantiateCommand(words);
        if (cmd == null) {
            throw error(w);
        }
        out.appendAll(cmd);
    }

    /**
     * x = e, x(i,j) = e, [a,b] = e, x += e (also -=, *=, /=), x++ and x--. False, with nothing
     * read, when the statement is not one of them.
     */
    private boolean parseAssignment(Document out) throws ReportedException {
        int save = pos;
        skipBlanks();
        if (peek() == '[') {
            Vector names = new Vector();
            pos++;
            while (true) {
                skipBlanks();
                if (peek() == ',') {
                    pos++;
                } else if (peek() == ']') {
                    pos++;
                    break;
                } else if (isNameStart(peek())) {
                    names.add(readName());
                } else {
                    pos = save;
                    return false;
                }
            }
            skipBlanks();
            if (peek() != '=' || peekAt(1) == '=' || names.size() == 0) {
                pos = save;
                return false;
            }
            pos++;
            for (int i = 0; i < names.size(); i++) {
                out.add("$" + names.get(i));
                assigned.add(names.get(i));
            }
            parseExpr(out);
            op(out, "=", names.size());
            return true;
        }
        String name = peekName();
        if (name.length() == 0 || isKeyword(name)) {
            return false;
        }
        pos += name.length();
        Document index = null;
        if (peek() == '(') {
            pos++;
            context.push("(");
            index = new Document();
            int n = parseArguments(index);
            context.pop();
            index.add(new Integer(n));
        }
        skipBlanks();
        char c = peek(), c2 = peekAt(1);
        if (c == '=' && c2 != '=') {
            pos++;
            if (index != null) {
                out.appendAll(index);
            }
            out.add("$" + name);
            assigned.add(name);
            parseExpr(out);
            op(out, "=", 1);
            return true;
        }
        if (index == null && c2 == '=' && "+-*/".indexOf(c) >= 0) {
            pos += 2;
            out.add("$" + name);
            parseExpr(out);
            op(out, c + "=", 2);
            return true;
        }
        if (index == null && (c == '+' || c == '-') && c2 == c) {
            pos += 2;
            out.add("$" + name);
            out.add(new Integer(1));
            out.add(Operator.findOperatorOfKind(c + "" + c, 1).getImplementation());
            return true;
        }
        pos = save;
        return false;
    }

    /** Reads "a, b, c)" (the '(' already read) into out in reverse order; returns the count. */
    private int parseArguments(Document out) throws ReportedException {
        Vector args = new Vector();
        skipBlanks();
        if (peek() == ')') {
            pos++;
            return 0;
        }
        while (true) {
            Document a = new Document();
            skipBlanks();
            if (peek() == ':' && (peekAt(1) == ',' || peekAt(1) == ')' || peekAt(1) == ' ')) {
                pos++;
                a.add(":");
            } else {
                parseExpr(a);
            }
            args.add(a);
            skipBlanks();
            if (peek() == ',') {
                pos++;
            } else if (peek() == ')') {
                pos++;
                break;
            } else {
                throw error(near());
            }
        }
        for (int i = args.size() - 1; i >= 0; i--) {
            out.appendAll((Document) args.get(i));
        }
        return args.size();
    }

    // ---------------------------------------------------------------- expressions

    /** expr := or-expression, with ranges a:b and a:s:b allowed at its top. */
    private void parseExpr(Document out) throws ReportedException {
        parseRange(out, false);
    }

    private void parseRange(Document out, boolean single) throws ReportedException {
        parseBinary(out, 1);
        int save = pos;
        skipBlanks();
        if (single || peek() != ':') {
            pos = save;
        } else {
            pos++;
            Document b = new Document();
            parseBinary(b, 1);
            save = pos;
            skipBlanks();
            if (peek() == ':') {
                pos++;
                Document c = new Document();
                parseBinary(c, 1);
                out.appendAll(b);
                out.appendAll(c);
                op(out, ":", 3);
            } else {
                pos = save;
                out.appendAll(b);
                op(out, ":", 2);
            }
        }
    }

    /**
     * Binary levels: 1 | ||, 2 & &&, 4 comparisons, 5 + -, 6 * / .* ./ \ .\ (left associative).
     * Inside brackets a blank before + or - that is not followed by a blank starts a new element.
     */
    private void parseBinary(Document out, int level) throws ReportedException {
        if (level > 6) {
            parseUnary(out);
            return;
        }
        if (level == 3) {
            level = 4;
        }
        parseBinary(out, level + 1);
        while (true) {
            int save = pos;
            boolean blank = skipBlanks();
            if (atEnd()) {
                return;
            }
            Operator o = Operator.findOperatorOfKind(src.substring(pos, Math.min(src.length(), pos + 2)), 1);
            if (o == null || !o.isInfix() || o.precedence != level) {
                pos = save;
                return;
            }
            if (blank && inMatrix() && (o.symbol.equals("+") || o.symbol.equals("-"))
                    && peekAt(1) != ' ' && peekAt(1) != '\t') {
                pos = save;
                return;
            }
            pos += o.symbol.length();
            parseBinary(out, level + 1);
            out.add(new Integer(2));
            out.add(o.getImplementation());
        }
    }

    /** unary := - unary | + unary | ~ unary | power.  -2^2 is -(2^2). */
    private void parseUnary(Document out) throws ReportedException {
        skipBlanks();
        char c = peek();
        if ((c == '-' || c == '+') && peekAt(1) == c && isNameStart(peekAt(2))) {
            pos += 2;
            String name = readName();
            out.add("$" + name);
            out.add(new Integer(1));
            out.add(Operator.findOperatorOfKind(c + "" + c, 2).getImplementation());
            return;
        }
        if (c == '-' || c == '~' || c == '!') {
            pos++;
            parseUnary(out);
            op(out, c == '-' ? "-" : "~", 1);
            return;
        }
        if (c == '+') {
            pos++;
            parseUnary(out);
            return;
        }
        parsePower(out);
    }

    /** power := postfix { (^ | .^) (unary-prefixed postfix) }, left associative. */
    private void parsePower(Document out) throws ReportedException {
        parsePostfix(out);
        while (true) {
            int save = pos;
            skipBlanks();
            String sym = src.startsWith(".^", pos) ? ".^" : peek() == '^' ? "^" : null;
            if (sym == null) {
                pos = save;
                return;
            }
            pos += sym.length();
            skipBlanks();
            char c = peek();
            if (c == '-' || c == '+' || c == '~' || c == '!') {
                pos++;
                Document operand = new Document();
                parsePower(operand);
                out.appendAll(operand);
                if (c != '+') {
                    op(out, c == '-' ? "-" : "~", 1);
                }
            } else {
                parsePostfix(out);
            }
            op(out, sym, 2);
        }
    }

    /** postfix := primary { ' | .' } ; a quote right after a value is a transpose. */
    private void parsePostfix(Document out) throws ReportedException {
        parsePrimary(out);
        while (true) {
            if (src.startsWith(".'", pos)) {
                pos += 2;
                op(out, ".'", 1);
            } else if (peek() == '\'') {
                pos++;
                op(out, "'", 1);
            } else {
                return;
            }
        }
    }

    private void parsePrimary(Document out) throws ReportedException {
        skipBlanks();
        char c = peek();
        if (Character.isDigit(c) || (c == '.' && Character.isDigit(peekAt(1)))) {
            StringBuffer sb = new StringBuffer(src.substring(pos, Math.min(src.length(), pos + 64)));
            int length = sb.length();
            out.add(parseNumber(sb));
            pos += length - sb.length();
        } else if (c == '\'' || c == '"') {
            out.add(" " + readString(c));
        } else if (c == '(') {
            pos++;
            context.push("(");
            parseExpr(out);
            expect(')');
            context.pop();
        } else if (c == '[') {
            pos++;
            parseMatrix(out);
        } else if (c == '@') {
            pos++;
            parseHandle(out);
        } else if (c == ':') {
            pos++;
            out.add(":");
        } else if (isNameStart(c)) {
            parseName(out);
        } else {
            throw error(near());
        }
    }

    /** 'it''s' -> it's; the opening quote is at pos. */
    private String readString(char quote) throws ReportedException {
        StringBuffer sb = new StringBuffer();
        pos++;
        while (true) {
            if (atEnd() || peek() == '\n') {
                throw error(quote + sb.toString());
            }
            char c = src.charAt(pos++);
            if (c == quote) {
                if (peek() != quote) {
                    return sb.toString();
                }
                pos++;
            }
            sb.append(c);
        }
    }

    /**
     * A name: a builtin runs as an operation (with its arguments, or none); anything else is
     * looked up when run, "name" for a value, "@name" for a call or an index.
     */
    private void parseName(Document out) throws ReportedException {
        String name = readName();
        if (isKeyword(name)) {
            throw error(name);
        }
        int save = pos;
        if (!inMatrix()) {
            skipBlanks();
        }
        if (peek() == '(') {
            pos++;
            context.push("(");
            int n = parseArguments(out);
            context.pop();
            out.add(new Integer(n));
            out.add(isBuiltinName(name) ? createBuiltin(name) : "@" + name);
            return;
        }
        pos = save;
        if (isBuiltinName(name)) {
            out.add(new Integer(0));
            out.add(createBuiltin(name));
        } else {
            out.add(name);
        }
    }

    /** @name is a handle ("$name"); @(x,y) expr defines an anonymous function (ANONFUNC). */
    private void parseHandle(Document out) throws ReportedException {
        skipBlanks();
        if (peek() != '(') {
            String name = readName();
            if (name.length() == 0) {
                throw error("@");
            }
            out.add("$" + name);
            return;
        }
        pos++;
        Vector params = new Vector();
        while (true) {
            skipBlanks();
            if (peek() == ',') {
                pos++;
            } else if (peek() == ')') {
                pos++;
                break;
            } else if (isNameStart(peek())) {
                params.add(readName());
                assigned.add(params.lastElement());
            } else {
                throw error("@(");
            }
        }
        skipBlanks();
        int start = pos;
        context.push("(");
        parseExpr(new Document());
        context.pop();
        out.add(parseNumber(new StringBuffer(Integer.toString(line()))));
        out.add(" " + src.substring(start, pos).trim());
        out.add("$anonymous");
        for (int i = params.size() - 1; i >= 0; i--) {
            out.add(" " + params.get(i));
        }
        out.add(new Integer(params.size() + 3));
        out.add(createBuiltin("ANONFUNC"));
    }

    /**
     * [a b, c; d e f] (the '[' already read): rows are separated by ';' or newlines, elements by
     * ',' or blanks. Pushed row by row from the last, each row's elements from its last, then the
     * row's element count; at the end the row count and MATRIX.
     */
    private void parseMatrix(Document out) throws ReportedException {
        context.push("[");
        Vector rows = new Vector();
        Vector row = new Vector();
        while (true) {
            skipBlanks();
            char c = peek();
            if (atEnd()) {
                throw error("[");
            }
            if (c == ']') {
                pos++;
                break;
            }
            if (c == ';' || c == '\n') {
                pos++;
                if (row.size() > 0) {
                    rows.add(row);
                }
                row = new Vector();
                continue;
            }
            if (c == ',') {
                pos++;
                continue;
            }
            Document e = new Document();
            parseExpr(e);
            row.add(e);
        }
        if (row.size() > 0) {
            rows.add(row);
        }
        context.pop();
        for (int r = rows.size() - 1; r >= 0; r--) {
            Vector elements = (Vector) rows.get(r);
            for (int i = elements.size() - 1; i >= 0; i--) {
                out.appendAll((Document) elements.get(i));
            }
            out.add(new Integer(elements.size()));
        }
        out.add(new Integer(rows.size()));
        out.add(createBuiltin("MATRIX"));
    }
}
