package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.util.Stack;

/**
 * addpath (builtin ADDPATH): addpath folder adds a folder of the app's files folder to the
 * script path and runs its .m files, so the functions they define can be called.
 */
class AddPathFunction extends Operation
{
    @Override
    public final int execute(Stack stack) throws DebugException, ReportedException
    {
        int n = argCount(stack);
        if (n == 0)
            throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  Usage: addpath folder");
        for (int k = 0; k < n; k++)
        {
            String name = stack.pop().toString().substring(1).trim();
            java.io.File dir = new java.io.File(MySuperApp.instance.getFilesDir(), name);
            java.io.File[] files = dir.listFiles();
            if (files == null)
                throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  addpath: no folder " + name);
            if (!PathFunction.folders.contains(name)) PathFunction.folders.add(name);
            java.util.Arrays.sort(files);
            for (java.io.File f : files)
                if (f.getName().endsWith(".m"))
                {
                    try
                    {
                        FileLoader.run(new DefaultMathEngine().parseString(org.apache.commons.io.FileUtils.readFileToString(f, "UTF-8")));
                    } catch (java.io.IOException e)
                    {
                        throw new DebugException(FittingToolHelp.messages[LayoutHelper.languageIndex] + ": " + currentPosition() + " ->  addpath: could not read " + f.getName());
                    }
                }
        }
        return 0;
    }
}
