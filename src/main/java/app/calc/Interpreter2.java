/*
 * Executes a compiled script, held as a Document of instructions, on a shared operand stack. run
 * and runBlock hand each instruction to execute, which sorts it by type or by its first character.
 * Depending on that, execute pushes the value, runs an Operation against the stack, or resolves a
 * symbol through the SymbolTable, loading a matching .m file when the name is absent. It then
 * returns a control code, and runBlock stops at the first nonzero one. The static flags stopped
 * and abortRequested are polled by execute, so reset must clear them before running again after a
 * stop. Afterwards emitResults moves the topmost Expression or String on the stack into the symbol
 * table or the shared output text.
 */
package app.calc;

import com.garrivia.AppState2;
import android.content.Context;
import android.preference.PreferenceManager;

import com.garrivia.R;
import com.garrivia.DebugException;
import com.garrivia.Document;
import com.garrivia.Expression;
import com.garrivia.FileLoader;
import com.garrivia.FileSaver;
import com.garrivia.FlaggedException;
import com.garrivia.IndexPair;
import com.garrivia.MySuperApp;
import com.garrivia.Matrix;
import com.garrivia.Matrix2;
import com.garrivia.Tensor3;
import com.garrivia.RangeIndex;
import com.garrivia.ReportedException;
import com.garrivia.ScriptParser;
import com.garrivia.ExprUtils;
import com.garrivia.AnonymousFunction;
import com.garrivia.Vector2;
import com.garrivia.Operation;
import com.garrivia.SymbolTable;

import java.io.PrintStream;
import java.lang.reflect.Array;
import java.util.Stack;

final public class Interpreter2 {
   
	public SymbolTable symbols;
	public  SymbolTable scope;
  	public  static int mode = 1;
    /**
     * Shared by every interpreter instance: while stopped is set, execute returns 10101 at once,
     * and abortRequested is turned into stopped on the next execute call.
     */
    public static boolean stopped = false, quiet, suspended = false, abortRequested = false;
    public PrintStream out = null;
    boolean finished = false;
    
    /**
     * Static, so each new interpreter replaces the Document seen by all code that reads it.
     */
    public static Document workspace;
    /**
     * Operand stack passed to every Operation.run call; data instructions are pushed here for
     * later operations to consume.
     */
    public Stack stack = null;
    Thread worker = null;
    boolean waiting = false, echoing = false;
    Context context;
    public static boolean lineNumberPending = false;
    /** Run flags the tools and builtins set or clear around a run (stopped/suspended/abortRequested above are the ones read here). */
    public static boolean cancelled, failed, interrupted, tracing, running, initialized, halted, stopRequested,
            skipRequested, ok, errorFlag, cancelRequested, haltFlag;
    
	public Interpreter2(SymbolTable symbolTable, Context context)
	{
		stack =  new Stack();
		symbols = symbolTable;
		// Operations reach the interpreter through this static reference, so the most recently
		// constructed interpreter is the one they see.
		Operation.interpreter = this;
		this.context=context;
		workspace=new Document();
		
	}

	/**
	 * Leaves stack and symbols null, so execute needs them assigned before an instance built this
	 * way can run anything.
	 */
	public Interpreter2()
	{
	}
    public static boolean isStopped()
    {
    	return stopped;
    }

    public static void clearStopped()
    {
    	stopped = false;
    }

    public static void reset()
    {
    	stopped = false;
    	abortRequested = false;
    }

    public static void resetState()
    {
    	reset();
    }

    public int run(Document instr) throws ReportedException, DebugException
    {
    	return runBlock(instr);
    }

    /**
     * Returns the first nonzero control code from execute at once and skips the rest of the block,
     * for example 1 for brk, 2 for cont, 3 for ret, 4 for exit and 10101 when stopped; 0 means
     * every instruction finished. Synchronized so two threads cannot interleave on the same stack.
     */
    public synchronized int runBlock(Document instr) throws ReportedException, DebugException
    {
        for (int i = 0; i < instr.size(); i++)
        {
            int result = execute(instr.get(i));
 
            if (result != 0) {
               return result;
            }
        }
        return 0;
    }
    
    public int execute(Object instr) 
    throws ReportedException, DebugException
    {
    	// kind is the dispatch category chosen below; ctrl is the returned control code, 0 unless
    	// a marker or an operation sets it.
    	int kind = 0, ctrl = 0;
    	// The loop repeats only when a symbol resolves to a value, since case 7 continues with
    	// that value; every other path returns or throws on its first pass.
    	while(!stopped) 
    	{
    	  if (abortRequested)
    	  {
    		  // Turns an abort request into a lasting stop, so later execute calls also return
    		  // 10101 until reset clears both flags.
    		  stopped = true;
    		  return 10101;
    	  }
      
	      if (instr instanceof Document) kind = 1;
	      else if (instr instanceof Matrix) kind = 2;
	      else if (instr instanceof Vector2) kind = 2;
	      else if (instr instanceof Matrix2) kind = 2;
	      else if (instr instanceof Tensor3) kind = 2;
	      else if (instr instanceof Expression) kind = 3; // symbolic function or matrix
	      else if (instr.equals(":")) kind = 10; // ":" 
	      else
	      {
	      	if (instr instanceof String)
	      	{
	      		String s = (String) instr;
	      		// Only the first character selects the category; the matching case reads the rest
	      		// of the string as its payload.
	      		switch (s.charAt(0))
	      		{
	      			case '#': // line number or statement separator
	      			   kind = 9;
	      			   break;
	      			   
	      			case '$': // function handle
	      				kind = 6;
	      				break;
	      				
	      			case '@': // symbol call or indexing
	      				kind = 11;
	      				break;
	      				
	      			case ' ': // a string that should be echoed to the prompt window
	      				kind = 4;
	      				break;
	      				
	      			default:
	      				kind = 7; // a symbol
	      		}
	      	}
	      	else if (instr instanceof Integer) kind = 8;
	      	else if (instr instanceof Operation) kind = 5;
	      	else kind = 0;
	      }
      
	      switch(kind)
	      {   
	      	case 1: // Document
	      	case 2: // matrix types
	      	case 3: // Expression
	      	case 4: // String
	      	case 6: // function handle
	      	case 8: // Integer  
	      	case 10: // ":"
	      		// Data values are pushed unchanged and left for a later operation to consume.
	      		stack.push(instr);
	      		break;
					
	      	case 5: // an operation
	      		{
	      		// Anonymous functions are pushed as values rather than run, so they can be handed
	      		// to another operation as arguments.
	      		if (instr instanceof AnonymousFunction)
	      			stack.push((AnonymousFunction) instr);
	      		else
	      			ctrl = ((Operation) instr).run(stack);
	      		}
	      		break;
	      		
	      	case 7: // a symbol
	      		{
		  		  // A symbol bound to a value replaces instr, and the loop classifies that value
		  		  // again, so a symbol holding a Matrix is pushed and one holding an Operation is
		  		  // run.
		  		  Object viz = symbols.get( (String) instr);
		  		  if (viz == null) // then try to load it from a file
		  		  {
		  			try {
		  				// When loading name.m succeeds, the instruction ends with code 0 and
		  				// nothing pushed; a failed load becomes an unknown-symbol error tagged
		  				// with the script name and the current line.
		  				FileLoader.load( (String)instr + ".m");
		  				break;
		  			} catch(Exception e) {
		  				throw new FlaggedException(FittingToolHelp.scriptNames[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.getLineNumber())  + " ->  " + MySuperApp.instance.getResources().getString(R.string.UnknownSymbol) + ": " + instr, false);
		  			}
		  		  }
		  		  instr = viz;
		  		  continue;
	      		}
	      		
	      	case 9: // 'line number'
          		String lineNo = ((String) instr).substring(1);
	        		
	            		if (lineNo.equals(";"))
		                     {
	            			clearStack();
		                         break;
		                     }
		                    else if (!lineNo.equals(","))
		            		if (lineNo.equals("brk")) ctrl = 1;
		                    else if (lineNo.equals("exit")) ctrl = 4;
		                    else if (lineNo.equals("cont")) ctrl = 2;
		                    else if (lineNo.equals("ret")) ctrl = 3;
		                    else
		                    {		
				            	 Operation.lineNumber = Integer.parseInt(lineNo);
				            	 lineNumberPending = true; // keep this line number for the next '@' lookup
		                    }
		                    
	      		break;
	      	
	      	case 11: // string with '@' at the beginning...
	      	{
	      		Object viz;
	      		
	      		if (lineNumberPending)
	      			lineNumberPending = false;
	      		else
	      			Operation.lineNumber = 1;
	      		
          		String s = ((String) instr).substring(1);
          		
          		// A missing name is retried after loading name.m; load errors are swallowed here
          		// and left to the checks further down.
          		viz = symbols.get( s);
                   
                   if (viz == null)
                   {
                       try
                       {
                           FileLoader.load( s  + ".m");
                           viz = symbols.get( s);
                       }
                       catch(Exception e)
                       {
                       }
                   }
                   
                   if (viz instanceof Operation)
                   {
                	   // The name is bound to an Operation, so it runs directly against the stack
                	   // and its result becomes the control code.
                	   ctrl = ((Operation) viz).run(stack);
                	   break;
                   }
                   
                   else if (viz instanceof Expression)
                   {
                 		// An Expression is indexed as a matrix, with assignIndex reading the index
                 		// arguments from the stack. A null index pushes an empty 0 by 0 matrix and
                 		// a fromList index pushes nothing; otherwise the selected part is pushed
                 		// back as an Expression.
                 		Matrix m= new Matrix( (Expression) viz);
                 		
                 		RangeIndex index = RangeIndex.assignIndex(stack, m);
                 		
                 		if (index == null)
                 			stack.push(new Matrix(0, 0));
                 		else
                 		{

                     		if (index.fromList)
                     		{
                     			// nothing to push
                     		}
                     		else
                     		{
                     			stack.push(m.subMatrix(index).toExpression());
                     		}
                 		}
                 		break;
                 }
				 else if (viz instanceof Matrix2)
				 {
					Matrix2 a = (Matrix2)viz;
                 			// A Matrix2 is indexed the same way. A 1 by 1 result holding '$g'
                 			// becomes the operation bound to g, looked up first in the symbol
                 			// table and then among the builtins. A 1 by 1 Operation element is
                 			// pushed as it is.
                 			Matrix2 b1 = a.subMatrix( IndexPair.parseIndex(stack, a));
                     	
                     		// a single function handle is pushed as an operation

                     		int m=b1.data.length;
                     		int n=b1.data[0].length;
                     		if (m==1 && n==1) {
                     			Object obj = b1.get(0,0);
                     			String objStr = b1.get(0,0).toString();
                     			if (objStr.charAt(0) == '$') {
                    				String objSubStr = b1.get(0,0).toString().substring(1);
                    				Object obj1 = symbols.get(objSubStr);
                    				if (obj1 != null && obj1 instanceof Operation) {
                    					stack.push( (Operation) obj1);
                    					break;
                    				}
                    				
                    				obj1 = ScriptParser.createBuiltin(objSubStr);
                    				if (obj1 == null) {
                    					// Neither the symbol table nor the builtins know the
                    					// handle name, so the call fails with the script name and
                    					// line.
                    					throw new FlaggedException(FittingToolHelp.scriptNames[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.getLineNumber())  + " ->  Unknown function handle, " + objSubStr, false);
                    				}
                    				
                    				stack.push(obj1);
                    				break;
                    			}
                     			else if (obj!=null && obj instanceof Operation)
                     			{
                     				stack.push((Operation) b1.get(0,0));
                     				break;
                     			}
                     		}
                     		
                     	stack.push(b1);
                     	break;
                     }
				else if (viz instanceof String)
				{
					// A stored string whose text after its first character names an Operation runs
					// that operation, so a value of '$g' runs g.
					if (((String) viz).length() > 1)
					{
						s = ((String) viz).substring(1);
						Object viz3 = symbols.get(s);
						if (viz3 == null)
						{
	                       try
	                       {
	                           FileLoader.load( s  + ".m");
	                           viz3 = symbols.get( s);
	                       }
	                       catch(Exception e)
	                       {
	                       }

						}
						
	                   if (viz3 instanceof Operation)
	                   {
	                	   ctrl = ((Operation) viz3).run(stack);
	                       break;
	                   }
					}
				}
					
					// Reached for names not handled above. A bare '@' is rejected; otherwise the
					// name is looked up again and run if it is an Operation, and any other value
					// is indexed as a string below.
					if ((instr instanceof String) && ((String) instr).length() > 1)
                 	{ 
						Object ret_1 = symbols.get( ((String) instr).substring(1));
                 		if (ret_1 == null)
                 		{
                 			try {
                 				FileSaver.save(PreferenceManager.getDefaultSharedPreferences(context).getString("fundirPath", ""), s + ".m");
                 				ret_1 = symbols.get(s);
                 			} catch(Exception e){
                 				throw new FlaggedException(FittingToolHelp.scriptNames[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.getLineNumber())  + " ->  " + MySuperApp.instance.getResources().getString(R.string.UnknownSymbolOrIncorrectSymbolType) + ": " + ((String) instr).substring(1), false);
                 			}
                 		}
                 		if( ret_1 instanceof Operation )
                 		{
                 			ctrl= ((Operation) ret_1).run(stack);
                 			break;
                 		}
	                    
                 	}
                 	else
                 		throw new FlaggedException(FittingToolHelp.scriptNames[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.getLineNumber())  + " ->  " + MySuperApp.instance.getResources().getString(R.string.UnknownSymbolOrIncorrectSymbolType) + ": " + ((String) instr).substring(1), false);
                 	
					// index into the characters of the string held by the symbol
					int nArgs=Operation.argCount(stack);
					// String indexing takes exactly one argument, a scalar or a vector of
					// positions.
					if (nArgs!=1)
	                       throw new FlaggedException(FittingToolHelp.scriptNames[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.getLineNumber()) + " ->  needs only one argument, integer or vector of integers: " + ((String) instr).substring(1), false);
	                    
					else
					{
	                       Expression expr = Operation.popExpression(stack);
	                       Matrix idx = new Matrix( expr);
	                       String thisString = (String) symbols.get((instr.toString()).substring(1));
	                       
	                       // A column of indices is turned into a row so it yields one string
	                       // rather than one single-character string per row.
	                       if (idx.cols() == 1 && idx.rows() > 1) idx = idx.transpose();
	                       
	                       String pieces[] = new String[idx.rows()];
	                       double[][] index = idx.toArray();
	                       
	                       for (int i = 0; i < idx.rows(); i++)
	                       {
	                    	   pieces[i] = "";
	                    	   for (int j = 0; j < idx.cols(); j++)
	                    	   {
	                    		// Indices are zero-based and truncated to int, and out-of-range
	                    		// ones are skipped without an error, so indices [0 2 9] on "abcd"
	                    		// give "ac".
	                    		if (index[i][j] >= 0 && index[i][j] < thisString.length())
	                    			pieces[i] += thisString.charAt((int) index[i][j]);
	                    	   }
	                       }
	                       
	                       // One row is pushed as a string with the leading space that marks
	                       // echoable text; several rows become a 1 by n Matrix2 of plain pieces.
	                       if (pieces.length == 1) stack.push(" " + pieces[0]);
	                       else
	                       {
	                    	   Object[][] obj = (Object[][]) Array.newInstance(Object.class, new int[] {1, pieces.length});
	                    	   
	                    	   for (int i=0; i < pieces.length; i++)
	                    		   obj[0][i] = pieces[i];
	                    	   
	                    	   stack.push(new Matrix2(obj));
	                       }
					}
               break;
	      	}
	      	default:
	      		// Kind 0, any object type not matched above, is reported as an unrecognized
	      		// instruction.
	      		throw new DebugException(FittingToolHelp.scriptNames[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.getLineNumber())  + " ->  " + MySuperApp.instance.getResources().getString(R.string.UnrecognizedInstructionType) + ": " + instr);
	      }
	      
	      return ctrl;
    	}
    	
    	// Reached when stopped is found set at the top of the loop.
    	return 10101; // user has 'stopped' computation
    }

    public void clearStack()
    {
        // Discards every pending value; the '#;' marker calls this so one statement's leftovers do
        // not reach the next.
        while (!stack.empty())
        {
        	stack.pop();
        	int l = stack.size();
        }
    }

    public void emitResults() // put the objects in the symbol table for retrieval by the user
    {
    	Object result;
    	
    	// Pops from the top until the first Expression or String and discards other objects on the
    	// way; anything below that value stays on the stack.
    	while(!stack.empty()) 
    	{
    		result = stack.pop();
    	
    		if (result instanceof Expression)
    		{
    			String sym;
            	if ( ((Expression) result).name == null) sym = "";
            	else sym = ((Expression) result).name;
            	
            	// A nameless Expression is stored under the empty name, and its text is appended
            	// to the shared output with its outer parentheses removed.
            	symbols.put(sym, result);
            	AppState2.lastOutput += "" + ExprUtils.stripOuterParentheses(( (Expression)result).toString());
    			break;
    		}
    		else if (result instanceof String)
    		{
    			AppState2.lastOutput += (String) result;
    			break;
    		}
    	}
    }
}
