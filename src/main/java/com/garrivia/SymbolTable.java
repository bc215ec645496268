package com.garrivia;

import java.util.Hashtable;

/**
 * Names → values of a script run (numbers, matrices, strings, user functions). A name missing
 * here is looked up in the global table {@link #variables}, where the tools put "fitm" and
 * scripts define their functions; the other static table names are that same table.
 */
public class SymbolTable extends Hashtable {

	public static final SymbolTable variables = new SymbolTable(), symbols = variables, entries = variables,
			table = variables, functions = variables, messages = variables, cache = variables;

	/** The fit model a tool keeps between runs (each tool under its own name). */
	public static Object fitModel, fitValue, fitmValue, fitted, fitEntry, lastFit, fitResult, fitFunction, savedEntry;
	public static int fitMode;

	/** A new table knows the constants pi, e and the imaginary unit i, j. */
	public SymbolTable() {
		put("pi", new RealNumber(Math.PI));
		put("e", new RealNumber(Math.E));
		put("i", NumericValue.IMAGINARY_UNIT);
		put("j", NumericValue.IMAGINARY_UNIT);
	}

	@Override
	public synchronized Object get(Object key) {
		Object o = super.get(key);
		return o == null && this != variables ? variables.get(key) : o;
	}

	public void assign(String name, Object value) {
		put(name, value);
	}
	public void setVariable(String name, Object value) { assign(name, value); }
	public void store(String name, Object value) { assign(name, value); }
	public void define(String name, Object value) { assign(name, value); }

	public Object getVariable(String name) { return get(name); }
	/** A name's value, else the builtin of that name. */
	public Object lookup(String name) {
		Object o = get(name);
		return o != null ? o : ScriptParser.createBuiltin(name);
	}
	public Object load(String name) { return get(name); }

	public void update(Hashtable values) {
		putAll(values);
	}

	/** A number option such as "rombergtol", or null when not set to a number. */
	public NumericValue getOption(String name) {
		Object o = get(name);
		return o instanceof NumericValue ? (NumericValue) o : null;
	}
}
