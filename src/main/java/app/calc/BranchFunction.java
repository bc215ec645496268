/*
 * Implements a conditional: it pops a condition document and one or two branch documents, runs the
 * condition, and turns its result into a flag of 1 or 0. With three arguments, flag 1 runs the
 * second document and flag 0 the third. With two arguments, flag 0 runs nothing and returns 0. The
 * return value is what interpreter.run gave for the chosen branch. Any other argument count, or a
 * flag other than 0 or 1, throws a DebugException.
 */
package app.calc;

import com.garrivia.Constant;
import com.garrivia.DebugException;
import com.garrivia.Document;
import com.garrivia.Expression;
import com.garrivia.Matrix;
import com.garrivia.Operation;
import com.garrivia.ReportedException;
import com.garrivia.Vector2;

import java.util.Stack;

public class BranchFunction extends Operation {

	@Override
	public final int execute(Stack stack) throws DebugException, ReportedException {

		/**
		 * Get number of args.
		 */

		int result = 0;

		switch(getArgCount(stack))
		{
		default:
			throw new DebugException(String.valueOf(FittingToolHelp.sourceNames[LayoutHelper.languageIndex]) + ": " + 
					Integer.toString(getLineNumber()) + " ->  Wrong number of arguments to branch.");

		case 3:
		{
			// The condition is on top of the stack, above the true branch, with the false branch
			// lowest.
			Document e1 = popDocument(stack);
			Document e2 = popDocument(stack);
			Document e3 = popDocument(stack);
			interpreter.run(e1);
			// The condition document is expected to leave its value on this same stack.
			Object obj = stack.pop();
			int flag;
			// A Constant's getRank() value becomes the flag as is, so only 0 and 1 pass the check
			// below.
			if(obj instanceof Constant)
				flag = ((Constant)obj).getRank();
			else
			{
				Matrix matrix;
				if(obj instanceof Vector2)
					matrix = new Matrix((Vector2)obj);
				else
				if(obj instanceof Expression)
					matrix = new Matrix((Expression)obj);
				else
					throw new DebugException(String.valueOf(FittingToolHelp.sourceNames[LayoutHelper.languageIndex]) + ": " + 
							Integer.toString(getLineNumber()) + " ->  Expected algebraic, got: " + obj);
				// A vector or expression counts as true only if every entry equals Constant.ONE.
				// One other entry sets flag to 0 for good, because the break leaves only the inner
				// loop and nothing sets flag back to 1. An empty matrix stays true.
				flag = 1;
				for(int i = 0; i < matrix.rowCount(); i++)
				{
					for(int j = 0; j < matrix.columnCount(); j++)
					{
						Constant number = (Constant)matrix.get(i, j);
						if(number.equals(Constant.ONE))
							continue;
						flag = 0;
						break;
					}

				}

			}
			if(flag == 1)
				result = interpreter.run(e2);
			else
				if(flag == 0)
					result = interpreter.run(e3);
				else
					throw new DebugException(String.valueOf(FittingToolHelp.sourceNames[LayoutHelper.languageIndex]) + ": " + 
							Integer.toString(getLineNumber()) + " ->  Branch requires boolean type, got " + flag);
			break;

		}
		case 2:
		{
			Document e1 = popDocument(stack);
			Document e2 = popDocument(stack);
			interpreter.run(e1);
			Object obj = stack.pop();
			int flag;
			if(obj instanceof Constant)
				flag = ((Constant)obj).getRank();
			else
			{
				Matrix matrix;
				if(obj instanceof Vector2)
					matrix = new Matrix((Vector2)obj);
				else
				if(obj instanceof Expression)
					matrix = new Matrix((Expression)obj);
				else
					throw new DebugException(String.valueOf(FittingToolHelp.sourceNames[LayoutHelper.languageIndex]) + ": " + 
							Integer.toString(getLineNumber()) + " ->  Expected algebraic, got: " + obj);
				flag = 1;
				for(int i = 0; i < matrix.rowCount(); i++)
				{
					for(int j = 0; j < matrix.columnCount(); j++)
					{
						Constant number = (Constant)matrix.get(i, j);
						if(number.equals(Constant.ONE))
							continue;
						flag = 0;
						break;
					}

				}

			}
			if(flag == 1)
				result = interpreter.run(e2);
			else
				if(flag == 0)
					break;
				else
					throw new DebugException(String.valueOf(FittingToolHelp.sourceNames[LayoutHelper.languageIndex]) + ": " + 
							Integer.toString(getLineNumber()) + " ->  Branch requires boolean type.");
			break;
		}
		}
		return result;
	}

}
