/*
 * Turns an expression string into a named function. It collects the identifiers in the text, drops
 * a fixed list of built-in names and uses the rest, in first-seen order, as parameters. A counter
 * stored in the interpreter symbols as funchandle_count numbers each new function. The generated
 * source is then parsed and run by the interpreter.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Create a function handle: a new function funchandleN whose parameters are
 * the identifiers of the expression that are not built-in symbols.
 */
class FunctionHandleFunction extends Operation {

	public FunctionHandleFunction() {
	}

	@Override
	public final int execute(Stack workspace) throws DebugException {
		countArgs(workspace); // remove number of arguments
		String name = (String) workspace.pop();
		if (name.startsWith(" "))
			name = name.substring(1);
		// next step, find all identifiers in the expression
		String regex = "(?<![A-Za-z0-9_])(?<![0-9]\\.)([A-Za-z_][A-Za-z0-9_]*)";

		// An identifier starts with a letter or underscore. It is skipped where it directly
		// follows a letter, digit or underscore, or a digit and dot, so the e in 2.5e3 is not
		// taken as a name.
		Matcher matcher = Pattern.compile(regex, Pattern.CASE_INSENSITIVE)
				.matcher(name);

		ArrayList<String> symbols = new ArrayList<String>();

		while (matcher.find()) {
			String sym = matcher.group(1);
			symbols.add(sym);
		}

		// LinkedHashSet drops repeats but keeps first-seen order, which fixes the parameter order.
		ArrayList<String> uniqueSymbols = new ArrayList<String>(
				new LinkedHashSet<String>(symbols));

		// next step, remove all built-in symbols
		Document knownSymbols = new Document();
		knownSymbols.add("sin");
		knownSymbols.add("cos");
		knownSymbols.add("tan");
		knownSymbols.add("asin");
		knownSymbols.add("acos");
		knownSymbols.add("atan");
		knownSymbols.add("sinh");
		knownSymbols.add("cosh");
		knownSymbols.add("pi");
		knownSymbols.add("log");
		knownSymbols.add("log10");
		knownSymbols.add("exp");
		knownSymbols.add("sqrt");
		knownSymbols.add("e");
		knownSymbols.add("tanh");
		knownSymbols.add("E");
		knownSymbols.add("i");
		knownSymbols.add("j");

		ArrayList<String> varsToSearch = new ArrayList<String>();
		for (int i = 0; i < uniqueSymbols.size(); i++) {
			String s = uniqueSymbols.get(i);
			if (!knownSymbols.contains(s)) {
				varsToSearch.add(s);
			}
		}

		// OK now we have to create a function name
		int index = 0;
		Object val = Operation.interpreter.symbols.load("funchandle_count");
		// The first call stores 1, and each later call stores and uses the previous value plus
		// one.
		if (val == null) {
			Operation.interpreter.symbols.store("funchandle_count", Integer.valueOf(1));
			index = 1;
		} else {
			index = (((Integer) val).intValue()) + 1;
			Operation.interpreter.symbols.store("funchandle_count", Integer.valueOf(index));
		}

		// For x^2+sin(y) with counter 1 this builds: function out = funchandle1(x,y)  out =
		// x^2+sin(y)  ;end.
		StringBuilder instr = new StringBuilder("function out = funchandle" + index + "(");
		for (int i = 0; i < varsToSearch.size(); i++) {
			instr.append(varsToSearch.get(i));
			if (i < varsToSearch.size() - 1)
				instr.append(",");
		}
		instr.append(")");
		instr.append("  out = " + name + "  ;end");

		try {
			Document doc = FunctionHandleFunction.parser.parseString(instr.toString());
			Operation.interpreter.runBlock(doc);	
			return 0;
		} catch (Exception ex) {
			throw new DebugException(FittingToolHelp.names[LayoutHelper.languageIndex]
					+ ": "
					+ Integer.toString(Operation.lineNumber())
					+ " ->  Could not evaluate expression "
					+ instr.toString() + ": " + ex.toString());
		}
	}
}
