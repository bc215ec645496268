package com.valtevan;

import android.widget.CompoundButton;

/**
 * See {@link IndentDialog}.
 * @see android.widget.CompoundButton.OnCheckedChangeListener
 */
final class SpaceRadioCheckListener implements CompoundButton.OnCheckedChangeListener
{

    final IndentDialog  dialog;

    /**
     * Constructor of this class.
     * @param owner dialog of this indent space radio button
     */
    SpaceRadioCheckListener(IndentDialog owner)
    {
        dialog = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked)
    {
        // Space is selected, Tab is disabled
        dialog.tabRadio.setChecked(!checked);
        // Mirrors TabRadioCheckListener; the change callback fires only when the state actually
        // changes, so there is no loop.
        dialog.spaceText.setEnabled(checked);
        dialog.updateOkButton();
    }

}
