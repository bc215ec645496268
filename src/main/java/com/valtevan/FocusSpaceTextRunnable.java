package com.valtevan;

/**
 * See {@link IndentDialog}.
 * @see java.lang.Runnable
 */
final class FocusSpaceTextRunnable implements Runnable
{

    final IndentDialog dialog;

    /**
     * Constructor of this class.
     * @param owner dialog
     */
    FocusSpaceTextRunnable(IndentDialog owner)
    {
        dialog = owner;
    }

    /**
     * Posted from onCreate, so it runs after the initial text has been set.
     */
    @Override
    public final void run()
    {
        // move the cursor to the end of spaceText and clear its focus
        dialog.spaceText.setSelection(dialog.spaceText.getText().length());
        dialog.spaceText.clearFocus();
    }

}
