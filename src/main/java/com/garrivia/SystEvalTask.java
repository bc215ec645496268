/*
 * The work runs off the main thread: doInBackground calls runCalculation, which parses the text
 * with the static parser on syst, rejects bad parse roots, then resets and runs the static
 * evaluator and emits its results. The outcome travels only in the failed field, which
 * handleResult reads on completion to pick the heading. The parser, evaluator,
 * AppState2.lastOutput, Operation.callDepth and Interpreter2.stopped are all shared statics, so
 * two runs at once would overwrite each other's state.
 */
package com.garrivia;

import app.calc.LayoutHelper;
import app.calc.FittingToolHelp;
import app.calc.Interpreter2;

import android.content.Context;
import com.quanero.BackgroundTask;

/**
 * Parses and evaluates an expression with the parser and evaluator shared on syst. It then shows
 * an Error or Result heading in the owner's HTML dialog.
 */
final class SystEvalTask extends BackgroundTask
{
    final syst owner;
    /**
     * Starts false, is set by runCalculation on every return path, and is read by handleResult.
     */
    boolean failed;
    String expression;


    SystEvalTask(syst owner, Context context, String expression)
    {
        super(context, true);
        this.failed = false;
        this.owner = owner;
        this.expression = expression;
    }



    private Object runCalculation()
    {
        try
        {
            final Document document = syst.parser.parseString(this.expression);

            // A null document counts as a failure without writing any message to lastOutput.
            if (document == null)
            {
                this.failed = true;
                return null;
            }

            // Root types 1, 2 and 4 are parse faults. Each throws a ReportedException built from
            // the error title, the position and a message (localized for 1 and 2), which the catch
            // below turns into a failure.
            if (syst.parser.root.type == 1)
            {
                throw new ReportedException(FittingToolHelp.errorTitle[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.position()) + " ->  " + FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]);
            }
            else if (syst.parser.root.type == 2)
            {
                throw new ReportedException(FittingToolHelp.errorTitle[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.position()) + " ->  " + FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]);
            }
            else if (syst.parser.root.type == 4)
            {
                throw new ReportedException(FittingToolHelp.errorTitle[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.position()) + " ->  Missing end");
            }


            // Evaluation starts at call depth 1, and lastOutput is cleared so the catch can tell
            // whether evaluation already wrote a message.
            Operation.callDepth = 1;
            syst.evaluator.reset();
            AppState2.lastOutput = "";



            syst.evaluator.reset();
            syst.evaluator.runBlock(document);

            AppState2.calcMode = false;

            // A stopped run counts as a failure; the flag is cleared so the next run does not
            // start out stopped.
            if (Interpreter2.stopped)
            {
                Interpreter2.stopped = false;
                this.failed = true;
                return null;
            }
        }
        catch (Exception ex)
        {
            // The stop flag is cleared on the exception path as well.
            Interpreter2.stopped = false;

            // A message already written is kept. Only an empty lastOutput gets one built here,
            // e.g. position 12 with an ArithmeticException gives "12 ->
            // java.lang.ArithmeticException: ...".
            if (AppState2.lastOutput.equals(""))
            {
                String position = Integer.toString(Operation.position());
                AppState2.lastOutput = new StringBuilder().append(position).append(" ->  ").append(ex.toString()).toString();
            }


            this.failed = true;

            return null;
        }

        // Reached only when the run ended without an exception or a stop.
        syst.evaluator.emitResults();


        this.failed = false;
        return null;
    }

    @Override
    public final void handleResult(Object resultObject)
    {
        StringBuilder result = new StringBuilder();



        // Only the heading is built here, and each branch ends it with ScriptParser.toCrLf().
        if (failed)
        {
            result.append("<h2>").append(owner.getResources().getString(R.string.Error)).append("</h2>").append(ScriptParser.toCrLf());
        }
        else
        {
            result.append("<h2>").append(owner.getResources().getString(R.string.Result)).append("</h2>").append(ScriptParser.toCrLf());
        }


        owner.showHtmlDialog(result.toString());

    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        // Always returns null; the result is carried by failed, not by the return value.
        return runCalculation();
    }


}
