/*
 * On click, empties the eqsol input fields with indexes 0 through eqsol.degree inclusive, so
 * degree + 1 fields are cleared.
 */
package com.garrivia;

import android.view.View;

final class EqsolClearListener
  implements View.OnClickListener
{
  final eqsol owner;

  EqsolClearListener(eqsol solver)
  {
    owner = solver;
  }

  @Override
  public final void onClick(View view)
  {
    for (int i = 0; i <= eqsol.degree; i++)
    {
      eqsol.inputFields[i].setText("");
    }
  }
}
