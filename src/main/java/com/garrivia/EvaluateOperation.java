/*
 * Pops one value and pushes a derived one. A Matrix2 whose text starts with '$' is looked up as a
 * builtin name in ScriptParser and replaced by a new instance of that class; if the lookup or
 * instantiation throws, it is indexed like any other Matrix2 through IndexPair.parseIndex. Any
 * other value is run through the interpreter unless it is already an Expression, then wrapped in a
 * Matrix, indexed through RangeIndex.assignIndex and pushed back as an Expression.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;

import java.util.Stack;

final class EvaluateOperation extends BuiltinFunction {
    @Override
    public final int evaluate(Stack stack) throws DebugException, ReportedException {
        checkArgs(stack);
        Object algebra2 = stack.pop();
        if (algebra2 instanceof Matrix2) {
            String name = algebra2.toString();
            if (name.charAt(0) == '$') {
                name = name.substring(1);
                try {
                    stack.push(
                            (BuiltinFunction) Class.forName(ScriptParser.builtinClasses[ScriptParser
                                    .indexOfBuiltin(name.toUpperCase())]).newInstance());
                    return 0;
                } catch (Exception e) {
                    // not a known builtin: handled as an indexed value below
                }
            }
            Matrix2 matrix = new Matrix2(algebra2);
            stack.push(matrix.subMatrix(IndexPair.parseIndex(stack, matrix)));
        } else {
            Object obj = algebra2;
            if (!(obj instanceof Expression)) {
                interpreter.execute(obj);
                // While Interpreter2.stopped is set nothing is popped, so obj becomes null and the
                // check below throws with "got: null".
                if (Interpreter2.stopped) {
                    obj = null;
                } else {
                    obj = stack.pop();
                }
            }
            if (!(obj instanceof Expression)) {
                throw new DebugException(
                        new StringBuilder(String.valueOf(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex]))
                                .append(": ").append(Integer.toString(position()))
                                .append(" ->  Expected algebraic, got: ").append(obj).toString());
            }
            Matrix matrix = new Matrix((Expression) obj);
            stack.push(matrix.subMatrix(RangeIndex.assignIndex(stack, matrix)).toExpression());
        }
        return 0;
    }
}
