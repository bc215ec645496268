/*
 * Menu action labelled as examples, with the same drawable for both icon slots. Executing it
 * starts MainActivity_listview2 from the stored txte activity.
 */
package com.valtevan;

import android.content.Intent;

import com.garrivia.MainActivity_listview2;
import com.garrivia.R;

final class ExamplesMenuItem extends MenuAction {
    final txte activity;


    ExamplesMenuItem(txte activity) {
        super(activity, R.string.examples, R.drawable.examples, R.drawable.examples);
        this.activity = activity;
    }

    @Override public final void execute() {
        // Open the examples list
        Intent intent = new Intent(activity, MainActivity_listview2.class);
        activity.startActivity(intent);
    }
}
