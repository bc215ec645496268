/*
 * Describes one operator by code, symbol, precedence, arity and flag bits, and keeps a static
 * registry of them. findOperator and findOperatorOfKind scan the registry in array order and
 * return the first operator whose symbol starts the given text; the kind variant also filters by
 * position and arity. getImplementation maps the operator's code to a class name through two
 * parallel arrays. It then creates that evaluator by reflection and caches it on the instance, so
 * each Operator builds its evaluator at most once after a successful call.
 */
package com.garrivia;

import app.calc.FittingToolHelp;

public final class Operator {
    /**
     * As initialized the registry is empty, so both lookups return null until an array of
     * operators is assigned here; its order decides which of two overlapping symbols matches.
     */
    static Operator[] operators = new Operator[0];

    /**
     * Stores the values as given without checking them; flags is read as a bit set by isPrefix,
     * isInfix, isPostfix and isAtomic.
     */
    public Operator(String code, String symbol, int precedence, int arity, int flags) {
        this.code = code;
        this.symbol = symbol;
        this.precedence = precedence;
        this.arity = arity;
        this.flags = flags;
    }

    Operation implementation = null;
    /**
     * Parallel to operatorCodes: the class name at an index evaluates the code at the same index,
     * and getImplementation instantiates it by name through its no-argument constructor.
     */
    String[] implementationClassNames = {MatrixPowFunction.class.getName(),
                                         PostfixEvaluator.class.getName(),
                                         DecrementFunction.class.getName(),
                                         PrefixEvaluator.class.getName(),
                                         IncrementFunction.class.getName(),
                                         AddAssignOperator.class.getName(),
                                         UnaryMinusOperator.class.getName(),
                                         MultiplyAssignFunction.class.getName(),
                                         DivideAssignOperator.class.getName(),
                                         ElementPowOperator.class.getName(),
                                         MultiplyFunction.class.getName(),
                                         DivideFunction.class.getName(),
                                         MatrixPowFunction.class.getName(),
                                         EquOperator.class.getName(),
                                         EqualsOperator.class.getName(),
                                         GeqOperator.class.getName(),
                                         LeqOperator.class.getName(),
                                         TransposeFunction.class.getName(),
                                         GreaterThanOperator.class.getName(),
                                         LessThanOperator.class.getName(),
                                         OrOperator.class.getName(),
                                         NotOperator.class.getName(),
                                         AndOperator.class.getName(),
                                         GreaterThanOperator.class.getName(),
                                         GreaterThanOperator.class.getName(),
                                         AssignCommand.class.getName(),
                                         RangeOperator.class.getName(),
                                         AddOperator.class.getName(),
                                         SubtractOperator.class.getName(),
                                         ElementMulOperator.class.getName(),
                                         ElementDivOperator.class.getName(),
                                         ThemeUtils2.class.getName(),
                                         ElementPowOperator.class.getName(),
                                         TransposeFunction.class.getName()};
    /**
     * Searched front to back, so for a code listed more than once (POW, GRE, MPW) only the class
     * at its first position is ever used.
     */
    String[] operatorCodes = {"POW",
                              "PPR",
                              "MMR",
                              "PPL",
                              "MML",
                              "ADE",
                              "SUE",
                              "MUE",
                              "DIE",
                              "MPW",
                              "MUL",
                              "DIV",
                              "POW",
                              "EQU",
                              "NEQ",
                              "GEQ",
                              "LEQ",
                              "TRN",
                              "GRE",
                              "LES",
                              "OR",
                              "NOT",
                              "AND",
                              "GRE",
                              "GRE",
                              "ASS",
                              "CR1",
                              "ADD",
                              "SUB",
                              "MMU",
                              "MDR",
                              "MDL",
                              "MPW",
                              "ADJ" };

    String code;
    String symbol;
    int precedence;
    int arity;
    int flags;

    /**
     * The argument is cast to String, so any other type throws ClassCastException. Matching is by
     * prefix, so an operator whose symbol is a prefix of another's must come later in the
     * registry, or the longer symbol can never be found.
     */
    static Operator findOperator(Object obj) {
        String str = (String) obj;
        int i = 0;
        Operator op;
        for (; i < Operator.operators.length; i++) {
            op = Operator.operators[i];
            if (str.startsWith(op.symbol)) {
                return op;
            }
        }
        op = null;
        return op;
    }

    /**
     * Kind 0 accepts prefix operators with no operands, kind 1 infix or postfix ones, and kind 2
     * prefix ones with operands; any other kind or a non-String argument gives null. A symbol
     * match that fails the kind test does not stop the scan, so a later operator can still match.
     */
    static Operator findOperatorOfKind(Object obj, int kind) {
        if (!(obj instanceof String)) {
            return null;
        }
        String str = (String) obj;
        for (int i = 0; i < Operator.operators.length; i++) {
            Operator op = Operator.operators[i];
            if (str.startsWith(op.symbol)) {

                switch (kind) {
                    case 0:
                        if (op.isPrefix() && op.isNullary()) {
                            return op;
                        }
                        break;
                    case 1:
                        if (op.isInfix() || op.isPostfix()) {
                            return op;
                        }
                        break;
                    case 2:
                        if (op.isPrefix() && !op.isNullary()) {
                            return op;
                        }
                        break;
                }
            }

        }
        return null;
    }

    /**
     * Bit 1 marks prefix, 2 infix, 4 postfix and 8 atomic; the bits are independent, so flags 3
     * makes an operator both prefix and infix.
     */
    public final boolean isPrefix() {
        return (flags & 1) != 0;
    }

    public final boolean isInfix() {
        return (flags & 2) != 0;
    }

    public final boolean isPostfix() {
        return (flags & 4) != 0;
    }

    public final boolean isAtomic() {
        return (flags & 8) != 0;
    }

    public final boolean isNullary() {
        return arity == 0;
    }

    /**
     * Creates and caches the evaluator on the first call. Any failure is swallowed, returns null
     * and is retried on the next call: an unlisted code running the index past the end, a class
     * that cannot load, or one that is not an Operation.
     */
    final Operation getImplementation() {
        if (implementation == null) {
            try {
                int i = 0;
                // Find the implementation class by operator code
                for (; i < operatorCodes.length && !operatorCodes[i].equals(code); i++) {
                }
                if (!FittingToolHelp.debugFlag && FittingToolHelp.flagI) {

                }
                // When no code matches, i equals the array length here and the lookup throws,
                // which the catch below swallows.
                String className = implementationClassNames[i];
                Class c = Class.forName(className);
                implementation = (Operation) c.newInstance();
            } catch (Exception e) {

            }
        }
        return implementation;
    }

    @Override
    public final String toString() {
        return symbol;
    }
}
