/*
 * On click, validates every eqsol coefficient field, joins them into a roots([...]) command,
 * passes a script built from that command to eqsol.solve, and shows AppState2.lastOutput when
 * solve reports success.
 */
package com.garrivia;

import app.calc.LayoutHelper;

import android.view.View;

import app.calc.FittingToolHelp;

final class EqsolSolveListener
  implements View.OnClickListener
{
  final eqsol owner;

  EqsolSolveListener(eqsol solver)
  {
    owner = solver;
  }

  @Override
  public final void onClick(View view)
  {
    String command = "roots([";
    for (int i = 0; i <= eqsol.degree; i++)
    {
      try
      {
        // The parsed value is only a check: the first field that is not a number shows the input
        // error and stops, and the raw text is what goes into the command.
        new Double(Double.parseDouble(eqsol.inputFields[i].getText().toString())).doubleValue();
      }
      catch (NumberFormatException localNumberFormatException)
      {
        owner.showResult(FittingToolHelp.inputErrorAlt[LayoutHelper.languageIndex]);
        return;
      }
      String part = command + eqsol.inputFields[i].getText().toString();
      // For degree 2 with fields "1", "-3", "2" the command grows to "roots([1,-3,2])".
      if (i == eqsol.degree)
        command = part + "])";
      else
        command = part + ",";
    }
    // The script stores the roots in z and writes one line per root, with its index as a subscript
    // and its value converted by float.
    if (owner.solve("z=" + command + ";for i=1:length(z) zz=float(z(i)); writeln('x<sub><small>',i,'</small></sub> = ',zz);end\n"))
    {
      owner.showResult(AppState2.lastOutput);
    }
  }
}
