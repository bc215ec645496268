package com.garrivia;

import java.util.Stack;

/**
 * A script function (function y = name(x) ... end, or name = @(x) expr). A call binds the
 * parameters and nargin in a table of its own (a copy of the caller's names), runs the body there
 * and pushes the outputs: the named outputs the call assigns, the first on top; without names, the
 * value the body leaves.
 */
public class AnonymousFunction extends Operation {

	final String name;
	final NamedSymbol[] parameters, outputs;
	final Document body;
	final SymbolTable table;
	final Stack stack;

	public AnonymousFunction(String name, NamedSymbol[] parameters, Document body, NamedSymbol[] outputs,
			SymbolTable table, Stack stack) {
		this.name = name;
		this.parameters = parameters == null ? new NamedSymbol[0] : parameters;
		this.body = body;
		this.outputs = outputs;
		this.table = table;
		this.stack = stack;
	}

	/** Runs block on stack with table as the names, then puts the interpreter's back. */
	public static int evaluate(Document block, Stack stack, SymbolTable table, boolean keep) throws DebugException, ReportedException {
		SymbolTable savedSymbols = interpreter.symbols;
		Stack savedStack = interpreter.stack;
		interpreter.symbols = table;
		interpreter.stack = stack;
		try {
			return interpreter.runBlock(block);
		} finally {
			interpreter.symbols = savedSymbols;
			interpreter.stack = savedStack;
		}
	}

	@Override
	public int execute(Stack caller) throws DebugException, ReportedException {
		int n = argCount(caller);
		if (n > parameters.length)
			throw new DebugException(where() + "Too many arguments for " + name + ".");
		Object[] args = new Object[n];
		// a named call pushes its arguments last first, so the first one is on top
		for (int i = 0; i < n; i++) args[i] = caller.pop();
		SymbolTable local = new SymbolTable();
		local.putAll(interpreter.symbols);
		local.putAll(table);
		for (int i = 0; i < n; i++) local.put(parameters[i].name, args[i]);
		// nargin: how many arguments the call gave (a parameter left out keeps the caller's value)
		local.put("nargin", new RealNumber(n));
		Stack s = new Stack();
		int code = evaluate(body, s, local, false);
		if (code == 4 || code == 10101) return code;
		if (outputs == null) {
			// function name(args) without outputs gives nothing; an expression body its value
			if (!s.empty()) caller.push(s.pop());
			return 0;
		}
		// as many outputs as names wait below the call ([u,v]=f(x) leaves $u $v there), at least one
		int wanted = 0;
		while (wanted < outputs.length && caller.size() > wanted && caller.get(caller.size() - 1 - wanted) instanceof String
				&& ((String) caller.get(caller.size() - 1 - wanted)).startsWith("$")) wanted++;
		for (int i = Math.max(wanted, 1) - 1; i >= 0; i--) {
			Object v = local.get(outputs[i].name);
			if (v == null) throw new DebugException(where() + "Output " + outputs[i] + " of " + name + " not set.");
			caller.push(v);
		}
		return 0;
	}

	@Override
	public String toString() {
		return name;
	}
}
