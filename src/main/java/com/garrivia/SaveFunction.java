package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * save (builtin SAVE): save file x y (or save('file','x','y')) writes the named variables, all
 * of them when none is named, to the file in the app's files folder (".mat" added to a name
 * without extension), as the assignments that load runs.
 */
class SaveFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        int n = argCount(stack);
        if (n == 0)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: save file x y ...");
        java.io.File file = file(stack.pop());
        java.util.Vector names = new java.util.Vector();
        for (int k = 1; k < n; k++) names.add(stack.pop().toString().substring(1));
        if (names.isEmpty())
            for (Object k : interpreter.symbols.keySet())
                if (!new SymbolTable().containsKey(k)) names.add(k);
        StringBuilder text = new StringBuilder();
        for (Object name : names)
        {
            Object v = interpreter.symbols.get(name);
            if (v == null)
                throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  save: unknown variable " + name);
            text.append(name).append('=').append(text(v)).append(";\n");
        }
        try
        {
            org.apache.commons.io.FileUtils.writeStringToFile(file, text.toString(), "UTF-8");
        } catch (java.io.IOException e)
        {
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  save: could not write " + file.getName());
        }
        return 0;
    }

    /** The file a name (a word "$name" or a string " name") stands for, in the app's files folder. */
    static java.io.File file(Object name)
    {
        String s = name.toString().substring(1).trim();
        if (s.indexOf('.') < 0) s += ".mat";
        return new java.io.File(MySuperApp.instance.getFilesDir(), new java.io.File(s).getName());
    }

    /** A value as the script text that gives it back: numbers to full precision. */
    private static String text(Object v) throws DebugException
    {
        if (v instanceof String) return "'" + ((String) v).substring(1) + "'";
        if (!(v instanceof Expression) || !((Expression) v).isConstant() || v instanceof Matrix2) return v.toString();
        Matrix m = new Matrix((Expression) v);
        StringBuilder r = new StringBuilder("[");
        for (int i = 0; i < m.rows(); i++)
        {
            if (i > 0) r.append(';');
            for (int j = 0; j < m.cols(); j++)
            {
                RealNumber x = toConstant(m.get(i, j)).asReal();
                r.append(j > 0 ? "," : "").append(x.real);
                if (x.imag != 0) r.append(x.imag < 0 ? "" : "+").append(x.imag).append("*i");
            }
        }
        return r.append(']').toString();
    }
}
