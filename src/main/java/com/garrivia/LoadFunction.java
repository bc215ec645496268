package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * load (builtin LOAD): load file (or load('file')) gives back the variables save wrote to that
 * file of the app's files folder.
 */
class LoadFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException, ReportedException
    {
        if (argCount(stack) != 1)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: load file");
        java.io.File file = SaveFunction.file(stack.pop());
        String text;
        try
        {
            text = org.apache.commons.io.FileUtils.readFileToString(file, "UTF-8");
        } catch (java.io.IOException e)
        {
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  load: file not found " + file.getName());
        }
        FileLoader.run(new DefaultMathEngine().parseString(text));
        return 0;
    }
}
