package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * num2str (builtin NUM2STR): the text of a number or numeric array, elements two blanks apart
 * and rows apart by "; "; integers in full, others with four decimals past the integer digits
 * (num2str(pi) is "3.1416"). num2str(x, n) gives n significant digits, num2str(x, format) uses
 * a printf format.
 */
class NumToStrFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException
    {
        int n = argCount(stack);
        if (n != 1 && n != 2)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: num2str(x), num2str(x,n), num2str(x,format)");
        Object x = stack.pop();
        Object f = n == 2 ? stack.pop() : null;
        if (x instanceof String)
        {
            stack.push(x);
            return 0;
        }
        if (!(x instanceof Expression))
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  num2str: number expected: " + x);
        Matrix m = new Matrix((Expression) x);
        StringBuilder r = new StringBuilder(" ");
        for (int i = 0; i < m.rows(); i++)
        {
            if (i > 0) r.append("; ");
            for (int j = 0; j < m.cols(); j++)
            {
                if (j > 0) r.append("  ");
                RealNumber e = toConstant(m.get(i, j)).asReal();
                // complex and infinite values print as the formatter gives them (Inf)
                if (e.imag != 0 || Double.isInfinite(e.real))
                {
                    r.append(e);
                    continue;
                }
                double d = e.real;
                String format;
                if (f instanceof String)
                    format = ((String) f).substring(1);
                else if (f != null)
                    format = "%." + toConstant(f).asReal().toInt() + "g";
                else if (d == Math.rint(d) && Math.abs(d) < 1e15)
                    format = "%d";
                else
                    format = "%." + Math.max((int) Math.floor(Math.log10(Math.abs(d))) + 5, 5) + "g";
                String s = new com.calnodor.TextFormatter(format).format(new Object[]{d});
                // %g keeps trailing zeros that num2str drops
                if (f == null && s.indexOf('.') >= 0 && s.indexOf('e') < 0) s = s.replaceAll("0+$", "").replaceAll("\\.$", "");
                r.append(s);
            }
        }
        stack.push(r.toString());
        return 0;
    }
}
