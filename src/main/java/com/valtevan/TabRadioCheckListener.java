package com.valtevan;

import android.widget.CompoundButton;

/**
 * See {@link IndentDialog}.
 * @see android.widget.CompoundButton.OnCheckedChangeListener
 */
final class TabRadioCheckListener implements CompoundButton.OnCheckedChangeListener
{

    final IndentDialog dialog;

    /**
     * Constructor of this class.
     * @param owner dialog of this indent tab radio button
     */
    TabRadioCheckListener(IndentDialog owner)
    {
        dialog = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked)
    {
        // Tab is selected, space is disabled
        dialog.spaceRadio.setChecked(!checked);
        // The two radio listeners set each other, but the callback fires only on an actual change,
        // so they do not loop.
        dialog.spaceText.setEnabled(!checked);
        dialog.updateOkButton();
    }

}
