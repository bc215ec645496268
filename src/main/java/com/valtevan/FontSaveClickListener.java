/*
 * Handles the font dialog's positive button. It takes the file chosen in the browser, checks that
 * it loads as a Typeface, stores it as the external font in the default shared preferences, and
 * only then dismisses the dialog. With no file chosen, a click does nothing and the dialog stays
 * open.
 */
package com.valtevan;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.View;

import com.garrivia.R;

import java.io.File;

/**
 * See {@link FontDialogShowListener}.
 * @see android.view.View.OnClickListener
 */
final class FontSaveClickListener implements View.OnClickListener
{

    final FontDialogShowListener owner;
    
    /**
     * Constructor of this class
     * @param owner listener that created this click event listener
     */
    FontSaveClickListener(FontDialogShowListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        File font = owner.browser.initialDir;
        if (font != null)
        {
            try
            {
                // The result is not kept; the call is made so that a file that cannot load as a
                // font throws before any preference is written.
                Typeface.createFromFile(font);
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(owner.browser.getContext());   // $NON-NLS-1$
                prefs.edit()
                    .putString("fontType", "FONT_EXTERNAL")
                    .putString("fontPath", font.getPath())
                    .apply();
            }
            catch (Throwable e)
            {
                AppUtils.showError(owner.browser.getContext(), R.string.font_file_error, null, false);
                // Returning here skips the dismiss, so the dialog stays open and another file can
                // be picked.
                return;
            }
            owner.dialog.dismiss();
        }
    }
    
}
