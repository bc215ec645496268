/*
 * Handles a click on a tastri2 title view by selecting the view's index in titles and passing that
 * index to onTabClickListener when one is set.
 */
package com.garletro;

import android.view.View;

public final class ChoiceClickListener implements View.OnClickListener {
    final tastri2 choiceGroup;

    public ChoiceClickListener(tastri2 tastri2) {
        this.choiceGroup = tastri2;
    }

    public final void onClick(View view) {
        int indexOf = choiceGroup.titles.indexOf(view);
        choiceGroup.setSelection(indexOf);
        if (choiceGroup.onTabClickListener != null) {
            choiceGroup.onTabClickListener.onItemSelected(indexOf);
        }
    }
}
