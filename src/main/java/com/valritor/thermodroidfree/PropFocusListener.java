/*
 * When a property row's edit text loses focus, writes its text back into the InputField whose
 * position is stored as the view's id.
 */
package com.valritor.thermodroidfree;

import android.view.View;
import android.widget.EditText;

final   class PropFocusListener implements View.OnFocusChangeListener {

    PropFocusListener(PropListAdapter proplistadapter)
    {
        adapter = proplistadapter;
    }

    public final void onFocusChange(View view, boolean flag)
    {
        // Gaining focus does nothing; only leaving the field commits.
        if (!flag)
            ((InputField)adapter.getItem(view.getId())).setFromString(((EditText)view).getText().toString());
    }
    final PropListAdapter adapter;
}
