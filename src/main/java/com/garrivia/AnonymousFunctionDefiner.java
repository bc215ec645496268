/*
 * Builds an anonymous function by generating source text for a numbered named function, then
 * running that text through the interpreter. execute pops the parameter names, a target name, the
 * expression text and a line number off the stack, then calls defineAnonymousFunction. That method
 * takes a fresh number from the shared "anonymousfunc_count" symbol and uses extractNames to find
 * free identifiers, whose current values are copied into the function body. The generated text is
 * parsed and run, and its resulting value is stored under the target name.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.ArrayList;
import java.util.Stack;

class AnonymousFunctionDefiner extends Operation {

    /**
     * Filled afresh by every execute call and read by defineAnonymousFunction, so the two must run
     * in that order on the same instance.
     */
    ArrayList parameterNames;
    /**
     * Written into the generated source as a linenumber assignment. The short form of execute
     * replaces it with a popped String.
     */
    String lineNumber = "";

    private void defineAnonymousFunction(String name, String pseudoFuncName)
            throws DebugException {
        String s = "";
        int i;
        // The counter lives in the interpreter's symbol table, so numbering continues across
        // instances: an absent counter gives 1, and a stored 3 gives 4.
        Object o = Operation.interpreter.symbols.getVariable("anonymousfunc_count");
        if (o == null) {
            Operation.interpreter.symbols.setVariable("anonymousfunc_count", 1);
            i = 1;
        } else {
            i = 1 + (Integer) o;
            Operation.interpreter.symbols.setVariable("anonymousfunc_count", i);
        }
        // With number 3, parameters p and q and line number 7, the header reads "function out =
        // anonymousfunc3(p,q);linenumber=7;". Parameter names are copied verbatim.
        s = s + "function out = anonymousfunc" + i + "(";
        for (int j = 0; j < parameterNames.size(); j++) {
            s = s + (String) parameterNames.get(j);
            if (j < parameterNames.size() - 1) {
                s = s + ",";
            }
        }
        s = s + ")";
        s = s + ";linenumber=" + lineNumber + ";";
        ArrayList externalNames = new ArrayList();
        // The form feed is the end marker extractNames stops at; without it the scan would run
        // past the end of the string.
        externalNames = extractNames(name + (char) 12);
        for (int j = 0; j < externalNames.size(); j++) {
            String externalName = (String) externalNames.get(j);
            // Free names are captured by value at definition time, so later changes to those
            // variables do not affect the function. A name that occurs twice in the expression is
            // assigned twice. Names with no current value are left for lookup at run time.
            if (!containsName(parameterNames, externalName)) {
                Object value = Operation.interpreter.symbols.getVariable(externalName);
                if (value != null) {
                    s = s + externalName + "=" + value.toString() + ";";
                }
            }
        }
        s = s + " out = " + name + "  ;end;";
        s += "@anonymousfunc" + i;
        try {
            // The trailing "@anonymousfuncN" evaluates to the newly defined function, which leaves
            // its value on the stack.
            Document n = parser.parseString(s);
            Operation.interpreter.runBlock(n);
            Object result = Operation.interpreter.stack.pop();
            // Keeps the top value, drops the entry beneath it, then restores the kept value on
            // top.
            Operation.interpreter.stack.pop();
            Operation.interpreter.stack.push(result);
            // The value is stored under the target name without its first character.
            Operation.interpreter.symbols.setVariable(pseudoFuncName.substring(1),
                    result);
        } catch (Exception e) {
            // Any failure while parsing or running is reported with the full generated source,
            // which makes it easier to see what text was built.
            throw new DebugException(FittingToolHelp.errorMessages[LayoutHelper.languageIndex]
                    + ": " + Integer.toString(Operation.currentLineNumber())
                    + " ->  Could not evaluate expression " + s + ": " + e.toString());
        }
    }

    /**
     * Compares each parameter name, minus its first character, with the candidate. It stops at the
     * first match and returns false for an empty list.
     */
    private static boolean containsName(ArrayList parameterNames, String name) {
        boolean result = false;
        for (int i = 0; i < parameterNames.size(); i++) {
            // An empty parameter entry would make substring(1) throw.
            if (((String) parameterNames.get(i)).substring(1).equals(name)) {
                result = true;
                break;
            }
        }
        return result;
    }

    // Collects the identifiers of the expression up to the terminating form feed
    private static ArrayList extractNames(String input) {
        // Accumulates identifier characters in names; when a non-identifier character ends a
        // token, the token is classified and the buffer cleared.
        String names = "";
        ArrayList result = new ArrayList();
        // Trace of "a*x+sin(t)" followed by a form feed: "a" and "x" are kept, "sin" is kept only
        // if it currently holds a Matrix or Vector2, and "t" is kept at ')'. The form feed then
        // ends the loop.
        for (int index = 0, state = 1; state != 0; ++index) {
            char c = input.charAt(index);
            switch (c) {
                case '\n':
                case '\r':
                    if (!names.equals("")) {
                        while (input.charAt(index) == ' ')
                            index++;
                        // Newlines end a token exactly as the default branch does, but they are
                        // handled separately so that the buffer is cleared unconditionally.
                        if ((input.charAt(index) == '(')
                                || (input.equals("pi") || input.equals("e") || input.equals("E")
                                || input.equals("i") || input.equals("j"))) {
                            // A name followed by '(' is either an indexed variable or a function
                            // call. It is kept only when it holds a Matrix or an Vector2. A
                            // failed lookup counts as not a variable.
                            if ((input.charAt(index) == '(')
                                    && ((names.charAt(0) >= 'a' && names.charAt(0) <= 'z') || (names
                                    .charAt(0) >= 'A' && names.charAt(0) <= 'Z'))) {
                                try {
                                    Object o = Operation.interpreter.symbols
                                            .getVariable(names);
                                    if (o != null) {
                                        if ((o instanceof Matrix)
                                                || (o instanceof Vector2)) {
                                            result.add(names);
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        } else if ((names.charAt(0) >= 'a' && names.charAt(0) <= 'z')
                                || (names.charAt(0) >= 'A' && names.charAt(0) <= 'Z')) {
                            result.add(names);
                        }
                    }
                    names = "";
                    break;
                // Terminates the scan. The pending token is not followed by '(' here, so it is
                // kept if it starts with a letter.
                case '\f':
                    if (!names.equals("")) {
                        while (input.charAt(index) == ' ')
                            index++;
                        if ((input.charAt(index) == '(')
                                || (input.equals("pi") || input.equals("e") || input.equals("E")
                                || input.equals("i") || input.equals("j"))) {
                            if ((input.charAt(index) == '(')
                                    && ((names.charAt(0) >= 'a' && names.charAt(0) <= 'z') || (names
                                    .charAt(0) >= 'A' && names.charAt(0) <= 'Z'))) {
                                try {
                                    Object o = Operation.interpreter.symbols
                                            .getVariable(names);
                                    if (o != null) {
                                        if ((o instanceof Matrix)
                                                || (o instanceof Vector2)) {
                                            result.add(names);
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        } else if ((names.charAt(0) >= 'a' && names.charAt(0) <= 'z')
                                || (names.charAt(0) >= 'A' && names.charAt(0) <= 'Z')) {
                            result.add(names);
                        }
                    }
                    state = 0;
                    break;
                default:
                    // Identifier characters are ASCII letters, digits and underscore; everything
                    // else, including spaces and operators, ends the current token.
                    if (!((input.charAt(index) >= 'a' && input.charAt(index) <= 'z')
                            || (input.charAt(index) >= '0' && input.charAt(index) <= '9')
                            || (input.charAt(index) == '_') || (input.charAt(index) >= 'A' && input
                            .charAt(index) <= 'Z'))) {
                        if (!names.equals("")) {
                            // Skips spaces after a token to see whether '(' follows. The loop's
                            // ++index then moves past the character landed on.
                            while (input.charAt(index) == ' ')
                                index++;
                            if ((input.charAt(index) == '(')
                                    || (input.equals("pi") || input.equals("e") || input.equals("E")
                                    || input.equals("i") || input.equals("j"))) {
                                if ((input.charAt(index) == '(')
                                        && ((names.charAt(0) >= 'a' && names.charAt(0) <= 'z') || (names
                                        .charAt(0) >= 'A' && names.charAt(0) <= 'Z'))) {
                                    try {
                                        Object o = Operation.interpreter.symbols
                                                .getVariable(names);
                                        if (o != null) {
                                            if ((o instanceof Matrix)
                                                    || (o instanceof Vector2)) {
                                                result.add(names);
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            } else if ((names.charAt(0) >= 'a' && names.charAt(0) <= 'z')
                                    || (names.charAt(0) >= 'A' && names.charAt(0) <= 'Z')) {
                                result.add(names);
                            }
                        }
                        names = "";
                    } else
                        names += input.charAt(index);
                    break;
            }
        }
        return result;
    }

    @Override
    public final int execute(Stack stack) throws DebugException {
        // More than two arguments means a full definition: args-3 parameter names sit on top,
        // followed by the target name, the expression text and a RealNumber line number.
        int args = argumentCount(stack);
        parameterNames = new ArrayList();
        if (args > 2) {
            while (!stack.empty()) {
                // Stops once exactly three fixed arguments remain below.
                if (!(args > 3)) {
                    break;
                }
                Object param = stack.pop();
                parameterNames.add((String) param);
                args--;
            }
            Object pseudoVariableName = stack.pop();
            Object anonymousFunction = stack.pop();
            RealNumber rn = (RealNumber) stack.pop();
            lineNumber = rn.toString();
            this.defineAnonymousFunction(((String) anonymousFunction).trim(),
                    ((String) pseudoVariableName));
            return 0;
        } else {
            // With two or fewer arguments, no function is defined; the lower popped String only
            // updates lineNumber.
            stack.pop();
            lineNumber = (String) stack.pop();
            return 0;
        }
    }
}
