/*
 * Overflow-menu action that simplifies the active editor's text. If the text is non-empty, it
 * resets the shared symbol table, math engine, interpreter and several global flags. It then
 * stores a script that declares symbols and wraps the text in simplify(...), and starts a
 * ResultTask. Empty text does nothing.
 */
package com.lansaro;

import com.garrivia.DefaultMathEngine;
import com.garrivia.GraphPlotter;
import com.garrivia.R;
import com.garrivia.AppState2;
import com.garrivia.RealNumber;
import com.garrivia.SymbolTable;

import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import callavik.nonlto;

final class SolveItem extends MenuAction
{

    final EditorOverflowMenuProvider owner;

    SolveItem(EditorOverflowMenuProvider provider, hassbac main)
    {
        super(main, R.string.equations, R.drawable.equationicon, R.drawable.equationicon);
        owner = provider;
    }

    @Override
    public final void perform()
    {
        hassbac main = owner.activity;
        String s = hassbac.getEditorTabs().getActiveEditor().getText().toString();
        if(s.length() > 0)
        {
            // fresh interpreter state before running the simplify command
            hassbac.mathContext = new SymbolTable();
            // The new interpreter is built on the symbol table created just above, so those two
            // lines must stay in this order.
            main.mathSession = new DefaultMathEngine();
            main.mathEngine = new Interpreter2(hassbac.mathContext, main);
            FittingToolHelp.enabled = false;
            AppState2.calcMode = false;
            Interpreter2.suspended = false;
            AppState2.calcMode = false;
            AppState2.nonLinearMode = false;
            RealNumber.cancelled = false;
            GraphPlotter.initialized = false;
            AppState2.pendingPlot = false;
            nonlto.busy = false;
            RealNumber.cancelled = false;
            GraphPlotter.initialized = false;
            // For example, editor text "x+x" gives "syms k,l,m,n,e,f,x,y,z,w;simplify(x+x)\n". The
            // text is inserted as is, without escaping.
            main.pendingScript = "syms k,l,m,n,e,f,x,y,z,w;simplify(" + s + ")\n";
            // The task is handed the activity for both constructor arguments and started through
            // FileUtils.execute.
            FileUtils.execute(new ResultTask(main, main), new Void[0]);
        }
    }
}
