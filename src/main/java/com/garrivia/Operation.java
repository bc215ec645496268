package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import app.calc.Interpreter2;

import java.util.Stack;

/**
 * Base of every script command: the parser puts an instance in a Document and Interpreter2 runs
 * it against its stack.
 *
 * API: a call is laid out as its arguments (an operator's left operand first; a named call's
 * arguments last first, so the first is on top), then an Integer with their count, then the
 * Operation. {@link #run(Stack)} (Interpreter2) calls {@link #execute(Stack)};
 * execute and {@link #evaluate(Stack)} are one entry point, override either one. The returned
 * int is a control code: 0 go on, 1 break, 2 continue, 3 return, 4 exit, 10101 stopped.
 * argCount (countArgs, getArgCount ...) pops the count; popExpression (popOperand, popArg ...)
 * pops one value; popBlock pops a Document; popName a "$name" String. {@link #lineNumber} is the
 * script line being run (set by the "#n" entries), read under the names below.
 */
public abstract class Operation {

	/** The running interpreter (set by Interpreter2's constructor) and the parser eval uses. */
	public static Interpreter2 interpreter;
	public static ScriptParser compiler = new DefaultMathEngine(), parser = compiler;

	public static int lineNumber = 1;

	// set to 1 by the tools before a run (their names for the line count); lineNumber is the one read
	public static int lineCounter, counter, status, statusCode, phase, stage, state, callDepth,
			precedence, tabulateMode, mode, position, code, currentLine;

	/** Help texts some builtins set. */
	String description;
	String[] usage, usageLines, examples, syntax;

	public int execute(Stack stack) throws DebugException, ReportedException {
		return evaluate(stack);
	}

	public int evaluate(Stack stack) throws DebugException, ReportedException {
		throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": "
				+ lineNumber + " ->  " + getClass().getSimpleName() + " not implemented");
	}

	public int run(Stack stack) throws DebugException, ReportedException {
		return execute(stack);
	}

	// line number under its other names
	public static int currentPosition() { return lineNumber; }
	public static int currentLine() { return lineNumber; }
	public static int currentId() { return lineNumber; }
	public static int getLineNumber() { return lineNumber; }
	public static int getPosition() { return lineNumber; }
	public static int nextId() { return lineNumber; }
	public static int errorPosition() { return lineNumber; }
	public static int position() { return lineNumber; }
	public static int currentLineNumber() { return lineNumber; }
	public static int getErrorPosition() { return lineNumber; }
	public static int currentIndex() { return lineNumber; }
	public static int lineNumber() { return lineNumber; }
	public static int getArity() { return lineNumber; }

	/** Error texts of DebugException and ReportedException go to the run's output text. */
	public static void log(String msg) {
		AppState2.lastOutput += msg + "\n";
	}

	public static void report(String msg) {
		log(msg);
	}

	static String where() {
		return FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex] + ": " + lineNumber + " ->  ";
	}

	// argument count
	/** Pops the Integer count the parser puts after the arguments (0 when there is none). */
	public static int argCount(Stack stack) {
		return !stack.isEmpty() && stack.peek() instanceof Integer ? (Integer) stack.pop() : 0;
	}
	public static int countArgs(Stack stack) { return argCount(stack); }
	public static int getArgCount(Stack stack) { return argCount(stack); }
	public static int countArguments(Stack stack) { return argCount(stack); }
	public static int argumentCount(Stack stack) { return argCount(stack); }
	public static int checkArgs(Stack stack) { return argCount(stack); }
	public static int checkArguments(Stack stack) { return argCount(stack); }

	// pops
	public static Expression popExpression(Stack stack) throws DebugException {
		Object o = stack.isEmpty() ? null : stack.pop();
		if (o instanceof Expression) return (Expression) o;
		if (o instanceof Integer) return new RealNumber((Integer) o);
		throw new DebugException(where() + "Invalid argument: " + o);
	}
	public static Expression popOperand(Stack stack) throws DebugException { return popExpression(stack); }
	public static Expression popArgument(Stack stack) throws DebugException { return popExpression(stack); }
	public static Expression popArg(Stack stack) throws DebugException { return popExpression(stack); }

	public static Matrix popMatrix(Stack stack) {
		Object o = stack.isEmpty() ? null : stack.pop();
		if (!(o instanceof Expression)) throw new FlaggedException(where() + "Matrix expected: " + o, false);
		return o instanceof Matrix ? (Matrix) o : new Matrix((Expression) o);
	}

	public static int popInt(Stack stack) {
		Object o = stack.isEmpty() ? null : stack.pop();
		if (o instanceof Matrix && ((Matrix) o).rows() == 1 && ((Matrix) o).cols() == 1)
			o = ((Matrix) o).get(0, 0);
		if (o instanceof Integer) return (Integer) o;
		if (!(o instanceof NumericValue)) throw new FlaggedException(where() + "Expected integer: " + o, false);
		return ((NumericValue) o).toInt();
	}
	public static int popDimension(Stack stack) { return popInt(stack); }

	public static Document popBlock(Stack stack) {
		Object o = stack.isEmpty() ? null : stack.pop();
		if (!(o instanceof Document)) throw new FlaggedException(where() + "Block expected: " + o, false);
		return (Document) o;
	}
	public static Document popDocument(Stack stack) { return popBlock(stack); }
	public static Document popList(Stack stack) { return popBlock(stack); }

	public static String popName(Stack stack) throws DebugException {
		Object o = stack.isEmpty() ? null : stack.pop();
		if (!(o instanceof String)) throw new DebugException(where() + "Name expected: " + o);
		return (String) o;
	}

	/** A bare symbolic variable: a FunctionApplication x (its field variable). */
	public static FunctionApplication popVariableRef(Stack stack) throws DebugException {
		Expression e = popExpression(stack);
		if (!(e instanceof FunctionApplication) || !((FunctionApplication) e).isVariable())
			throw new DebugException(where() + "Variable expected: " + e);
		return (FunctionApplication) e;
	}
	public static FunctionApplication popCommand(Stack stack) throws DebugException { return popVariableRef(stack); }
	public static FunctionApplication popVariableHolder(Stack stack) throws DebugException { return popVariableRef(stack); }

	// value helpers of the builtins
	static Constant toConstant(Object o) throws DebugException {
		Object x = o instanceof Matrix && ((Matrix) o).rows() == 1 && ((Matrix) o).cols() == 1 ? ((Matrix) o).get(0, 0) : o;
		if (x instanceof Expression && !(x instanceof Constant)) x = new Evaluator().evaluate((Expression) x);
		if (!(x instanceof Constant)) throw new DebugException(where() + "Not a number: " + o);
		return (Constant) x;
	}

	static NumericValue toNumericValue(Object o) throws DebugException {
		return toConstant(o).asReal();
	}

	static double toNumber(Object o) throws DebugException {
		return toConstant(o).asReal().real;
	}

	/** Evaluates the formula in x (a builtin's derivative, integral or complex form) at x = arg. */
	static Expression parseAndApply(String formula, Expression arg) throws DebugException {
		SymbolTable saved = interpreter.symbols;
		Stack old = interpreter.stack;
		SymbolTable local = new SymbolTable();
		local.putAll(saved);
		local.put("x", arg);
		interpreter.symbols = local;
		interpreter.stack = new Stack();
		try {
			interpreter.runBlock(new DefaultMathEngine().parseString("formula__=" + formula + ";"));
			return (Expression) local.get("formula__");
		} catch (ReportedException e) {
			throw new DebugException(where() + "Error in formula " + formula);
		} finally {
			interpreter.symbols = saved;
			interpreter.stack = old;
		}
	}
	static Expression evalFormula(String formula, Expression arg) throws DebugException { return parseAndApply(formula, arg); }
	static Expression evaluateComplexForm(String formula, Expression arg) throws DebugException { return parseAndApply(formula, arg); }
}
