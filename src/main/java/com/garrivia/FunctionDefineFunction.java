/*
 * Builds an AnonymousFunction from lists the parser left on the stack, stores it in the
 * interpreter's global symbols under its name and pushes it as the result. With two arguments it
 * pops the name-and-parameter list, then the body. With three it first pops a list of output
 * names. Parameters are defined in a fresh SymbolTable, and pendingName is cleared after either
 * successful path. Any other argument count, or a name list that does not end in a String, raises
 * ReportedException.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/** Create an anonymous function. 
 * When executing, the function stores itself in the global variable namespace.*/
public class FunctionDefineFunction extends Operation {
	
	FunctionDefineFunction() {
		
	}
	static String pendingName=null;

	@Override
	public final int execute(Stack workspace) throws ReportedException {
		int nargs = countArgs(workspace);
		if (nargs == 2) {
			// definition like : name=@(x,y) x+y;
			Document doc = popList(workspace);
			
			// The last entry must be the function name, and substring(1) drops its first character
			// before it is used.
			if (doc.size() <= 0 || !(doc.get(doc.size() - 1) instanceof String)) {
				throw new ReportedException(FittingToolHelp.names[LayoutHelper.languageIndex]
										+ ": " + Integer.toString(Operation.lineNumber()) + " ->  Wrong function definition.");
			}
			String name = ((String) doc.get(doc.size() - 1)).substring(1);
			Document sublist = doc.subList(0, doc.size() - 1);

			// get the function definition expression
			Document funcdef = popList(workspace);

			NamedSymbol[] parameters = null;
			if (sublist.size() != 0) {
				// The last remaining entry is the parameter count np, with the names before it
				// read back to front, so [a, b, 2] gives parameters b then a.
				int np = ((Integer) sublist.get(sublist
						.size() - 1)).intValue();
				parameters = new NamedSymbol[np];
				for (int i = 0; i < np; i++) {
					parameters[i] = new NamedSymbol((String) sublist
							.get(np - i - 1));
				}
			}
			// create open symbol stack ...
			SymbolTable mysymtab = new SymbolTable();
			Stack mystack = new Stack();
			// Each parameter is defined in the function's own table as a FunctionApplication of
			// its symbol, not in the global symbols.
			for (int i = 0; parameters != null && i < parameters.length; i++) {
				mysymtab.define(parameters[i].name,
						new FunctionApplication(parameters[i]));
			}
			AnonymousFunction af = new AnonymousFunction(name,
					parameters, funcdef, null,
					mysymtab, mystack);
			Operation.interpreter.symbols.store(name, af);

			// return the function on the stack ...
			workspace.push(af);
			pendingName=null;
			return 0;
		} else if (nargs == 3) {
			// definition like : y=name=@(x,y) x+y;
			// get the names
			Document lhlist = popList(workspace);
			Document doc = popList(workspace);
			if (doc.size() <= 0 || !(doc.get(doc.size() - 1) instanceof String)) {
				throw new ReportedException(FittingToolHelp.names[LayoutHelper.languageIndex]
										+ ": " + Integer.toString(Operation.lineNumber()) + " ->  Wrong function definition.");
			}
			String name = ((String) doc.get(doc.size() - 1)).substring(1);
			Document sublist = doc.subList(0, doc.size() - 1);

			// get the function definition expression
			Document funcdef = popList(workspace);

			NamedSymbol[] parameters = null;
			if (sublist.size() != 0) {
				int np = ((Integer) sublist.get(sublist
						.size() - 1)).intValue();
				parameters = new NamedSymbol[np];
				for (int i = 0; i < np; i++) {
					parameters[i] = new NamedSymbol((String) sublist
							.get(np - i - 1));
				}
			}
			NamedSymbol[] outnames = null;
			// skip the first element unless it is the only one.
			int outlen = 1;
			// A single target is used as the output. Otherwise the first entry is skipped, so [t0,
			// t1, t2] yields outputs t1 and t2, each without its first character.
			if (lhlist.size() != 1) {
				outlen = lhlist.size() - 1;
			}
			outnames = new NamedSymbol[outlen];
			for (int i = 0; i < outlen; i++) {
				int index = i + 1;
				if (lhlist.size() == 1)
					index = 0;
				outnames[i] = new NamedSymbol(((String) lhlist
						.get(index)).substring(1));
			}

			// create open symbol stack ...
			SymbolTable mysymtab = new SymbolTable();
			Stack mystack = new Stack();
			for (int i = 0; parameters != null && i < parameters.length; i++) {
				mysymtab.define(parameters[i].name,
						new FunctionApplication(parameters[i]));
			}

			AnonymousFunction af = new AnonymousFunction(
					name, parameters, funcdef, outnames, mysymtab,
					mystack);
			Operation.interpreter.symbols.store(name, af);
			// return the function on the stack ...
			workspace.push(af);
			pendingName=null;
			return 0;
		} else {
			throw new ReportedException(FittingToolHelp.names[LayoutHelper.languageIndex]
									+ ": " + Integer.toString(Operation.lineNumber()) + " ->  Wrong function definition.");
		}
	}
}
