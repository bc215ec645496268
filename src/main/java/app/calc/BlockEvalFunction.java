/*
 * Runs a document popped from the stack as a block against a copy of the interpreter's symbol
 * table, writes the copy back with update, and pushes the block's top result in place of the
 * document. A return code of 5 or an empty result stack raises a DebugException.
 */
package app.calc;

import com.garrivia.AnonymousFunction;
import com.garrivia.DebugException;
import com.garrivia.Document;
import com.garrivia.Operation;
import com.garrivia.ReportedException;
import com.garrivia.SymbolTable;

import java.util.Enumeration;
import java.util.Stack;

public class BlockEvalFunction extends Operation {

	public static Document expr;

	@Override
	public final int execute(Stack stack) throws DebugException, ReportedException {
		/**
		 * Get number of args.
		 */
		getArgCount(stack);


		/**
		 * Copy existing variables.
		 */
		SymbolTable symbolTable = interpreter.symbols;
		SymbolTable tempTable = new SymbolTable();
		// Entries are copied one by one into a fresh table, so the block works on its own table
		// rather than on interpreter.symbols directly.
		for(Enumeration i = symbolTable.keys(); i.hasMoreElements();)
		{
			Object key = i.nextElement();
			tempTable.put(key, symbolTable.get(key));
		}

		/**
		 * Evaluate it.
		 */
		Document e = popDocument(stack);
		Stack resultStack = new Stack();
		int result = AnonymousFunction.evaluate(e, resultStack, tempTable, false);
		// Changes made by the block are merged back before the error check, so they persist even
		// when the block then fails.
		interpreter.symbols.update(tempTable);
		if(result == 5 || resultStack.empty())
			throw new DebugException(String.valueOf(FittingToolHelp.sourceNames[LayoutHelper.languageIndex]) + ": " + 
					Integer.toString(Operation.getLineNumber()) + " ->  Error processing block.");

		/**
		 * Push result.
		 */
		stack.push(resultStack.pop());
		return 0;
	}

}
