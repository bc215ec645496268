/*
 * Implements assignment for a stack-based interpreter. execute pops the values and then the
 * "$"-prefixed target names off the operand stack. It stores each value in the interpreter's
 * shared symbol table, either whole or into an indexed part of a Matrix2, Matrix or Tensor3, and
 * then pushes the stored values back. assign, which applies a given Operation, and
 * incrementOrDecrement, which adds or subtracts NumericValue.ONE, build a small token Document and
 * hand it to the interpreter's runBlock; it reads the variable, applies the operator and ends with
 * the "=" operator. A target that does not start with "$" raises a DebugException carrying the
 * localized error prefix and the current line.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.io.Serializable;
import java.util.Stack;
import java.util.Vector;

class AssignCommand extends Operation implements Serializable 
{
   /**
    * Always returns 0; the outcome is the run's effect on the symbol table and the stack. For
    * target "$x", value 3 and operation op, the block is "$x", "x", 3, the Integer 2, op, the
    * Integer 1 and the "=" implementation, in that order.
    */
   static int assign(Stack s, Operation operation) throws DebugException
   {
      countArgs(s);

      // The value lies above the name on the stack, so it has to be popped first.
      Object o = s.pop();	
      String sym = popName(s);
      if (!sym.startsWith("$"))
         throw new DebugException(
               FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex] + ": "
                     + Integer.toString(currentLine()) + " ->  " + "Illegal lvalue: " + sym);

      Document r = new Document(new Vector());
      r.add(sym); 
      r.add(sym.substring(1));  r.add(o); 
      r.add(new Integer(2)); 
      r.add(operation); 
      r.add(new Integer(1)); 
      r.add(Operator.findOperator("=").getImplementation());

      run(r);
      return 0;
   }

   /** Runs r; its ReportedException has been reported already. */
   private static void run(Document r) throws DebugException
   {
      try {
         Operation.interpreter.runBlock(r);
      } catch (ReportedException e) {
         throw new FlaggedException("", true);
      }
   }

   /**
    * Uses the same block layout as assign, with NumericValue.ONE as the operand and "+" or "-"
    * chosen by inc. When post is false, the value the symbol held before the run replaces the
    * stack top afterwards: with x = 5, inc true and post false, x becomes 6 but 5 is left on the
    * stack. When post is true, or the name had no value yet, the stack keeps what the run left.
    */
   static int incrementOrDecrement(Stack stack, boolean inc, boolean post)
         throws DebugException
   {
      countArgs(stack);
      String sym = popName(stack);
      if (!sym.startsWith("$"))
         throw new DebugException(
               FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex] + ": "
                     + Integer.toString(currentLine()) + " ->  " + "Illegal lvalue: " + sym);


      Object save = null;
      if (!post) 
         save = Operation.interpreter.symbols.get(sym.substring(1));

      Document r = new Document(new Vector());
      r.add(sym); 
      r.add(sym.substring(1)); 
      r.add(NumericValue.ONE);
      r.add(new Integer(2)); 
      r.add(inc ? Operator.findOperator("+").getImplementation() 
            : Operator.findOperator("-").getImplementation());
      r.add(new Integer(1)); 
      r.add(Operator.findOperator("=").getImplementation());

      run(r);

      if (!post && save != null) {
         // The old Expression loses its name, since the variable now holds a different value.
         if (save instanceof Expression) 
            ((Expression) save).name = null;
         stack.pop(); 
         stack.push(save);
      }

      return 0;
   }

   @Override
   public final int execute(Stack stack) throws DebugException, ReportedException
   {
      int num = countArgs(stack);	// number of lvalues

      Object [] o = new Object[num];

      // o[0] receives the topmost value and o[num - 1] the deepest.
      for (int i = 0; i < num; i++ ) 
         o[i] = stack.pop();	// pop to-be-assigned

      // Names are popped in reverse index order. With the stack (bottom to top) "$a", "$b", 1, 2,
      // o becomes {2, 1}, then "$b" takes 1 and "$a" takes 2.
      for (int i = num - 1; i >= 0; i-- ) {

         Object oo; 
         String n;

         try {
            oo =  stack.pop();

         } catch(Exception ex) {

            throw new DebugException(
                  FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex] + ": "

                        + Integer.toString(currentLine()) + " ->  " + "Exception: Too many output arguments");
         }

         // Only a nonempty String not starting with a space counts as a symbol.
         if (!(oo instanceof String) || ((String) oo).length() == 0 
               || ((String) oo).charAt(0) == ' ') 
            throw new DebugException(
                  FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex] + ": "

                        + Integer.toString(currentLine()) + " ->  " + "Unknwon Symbol" + oo.toString());

         n = (String)oo;
         if (!n.startsWith("$"))
            throw new DebugException(
                  FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex] + ": "

                        + Integer.toString(currentLine()) + " ->  " + "Illegal lvalue: " + n);

         n = n.substring(1);	// skip $

         // An Integer directly below the name marks index data that belongs to this target.
         boolean indexed = (!stack.empty() && stack.peek() instanceof Integer);

         if (!indexed) {
            // Numbers are shared (NumericValue.ONE ...), so the named value is a copy.
            if (o[i] instanceof ComplexNumber) o[i] = ComplexNumber.make(((ComplexNumber) o[i]).real, ((ComplexNumber) o[i]).imag);
            Operation.interpreter.symbols.put(n, o[i]);
            // The stored object is given the variable's name as its label or name.
            if (o[i] instanceof Matrix2) ((Matrix2) o[i]).label = n;
            else if (o[i] instanceof Expression) ((Expression) o[i]).name = n;

         }
         else 
         if (o[i] instanceof Matrix2) {
            // Indexed Matrix2 value: the current symbol must itself be a Matrix2. The index is
            // parsed from the stack against r's size, and the updated r replaces the whole symbol.
            Matrix2 m = new Matrix2(o[i]);
            Matrix2 r = new Matrix2((Matrix2) Operation.interpreter.symbols.get(n));
            r.setSubMatrix(m, IndexPair.parseIndex(stack, r));
            o[i] = r;
            Operation.interpreter.symbols.put(n, o[i]);
         } else {
            if (Operation.interpreter.symbols.get(n) instanceof Matrix2) {
               // A value that is not a Matrix2 is wrapped in a Matrix2 before being placed into a
               // Matrix2 symbol.
               Matrix2 m = new Matrix2(o[i]);
               Matrix2 r = new Matrix2(Operation.interpreter.symbols.get(n));
               r.setSubMatrix(m, IndexPair.parseIndex(stack, r));
               o[i] = r;
               Operation.interpreter.symbols.put(n, o[i]);
            } else if (o[i] instanceof Expression) {
               if ( (  (Expression ) Operation.interpreter.symbols.get(n)) 
                     instanceof Tensor3) {
                  Matrix m = new Matrix((Expression) o[i]);
                  Tensor3 r = new Tensor3(
                        (Expression) Operation.interpreter.symbols.get(n));

                  // Three index specs follow, for rows, columns and depth. ":" selects the full
                  // extent of that axis, e.g. 1 to 4 for a tensor with 4 rows; any other spec goes
                  // through toIndices.
                  Operation.countArgs(stack);
                  Object ttt = stack.pop();
                  int [] irows =  ":".equals(ttt) ? RangeIndex.range(1, r.data.length) 
                        : RangeIndex.toIndices((Expression) ttt);

                  ttt = stack.pop();
                  int [] icols =  ":".equals(ttt) ? RangeIndex.range(1, r.data[0].length) 
                        : RangeIndex.toIndices((Expression) ttt);

                  ttt = stack.pop();
                  int [] idepts =  ":".equals(ttt) ? RangeIndex.range(1, r.getDepth()) 
                        : RangeIndex.toIndices((Expression) ttt);

                  RangeIndex ri = new RangeIndex(irows, icols, idepts);
                  r.setSubMatrix(m, ri);
                  o[i] = r;
                  Operation.interpreter.symbols.put(n, o[i]);


               } else {
                  Matrix m = new Matrix((Expression) o[i]);
                  Matrix r = new Matrix(
                        (Expression) Operation.interpreter.symbols.get(n));

                  RangeIndex ri = RangeIndex.assignIndex(stack, r);
                  // A null index returns at once: the symbol is not updated, the remaining lvalues
                  // are not processed and no values are pushed back.
                  if (ri == null) return 0;
                  r.setSubMatrix(m, ri);
                  // The result is compacted before it is stored.
                  o[i] = r.compact();
                  Operation.interpreter.symbols.put(n, o[i]);

               }

            }
            else throw new DebugException(
                  FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex] + ": "
                        + Integer.toString(currentLine()) + " ->  " + "No index allowed here: " + o[i]);

         }
      }

      // Values go back in o order, so o[num - 1] ends on top.
      for (int i = 0; i < num; i++ ) stack.push(o[i]);
      return 0;
   }
}
