/*
 * printf command: the constructor fills the usage and help text, and execute hands the stack and
 * argument count to FprintfFunction.appendToResult.
 */
package com.garrivia;

import java.util.Stack;

class PrintfFunction extends Operation {
    public PrintfFunction() {
        String[] strArr = new String[1];
        strArr[0] = "printf('fmt',x,y,..)";
        this.usageLines = strArr;
        this.description = "Print text to screen. The text is created by changing each '%f' in fmt with one of the variables x,y,...$L{fprintf,sprintf}";
    }

    @Override
    public final int execute(Stack stack) {
        FprintfFunction.appendToResult(stack, argCount(stack));
        return 0;
    }
}
