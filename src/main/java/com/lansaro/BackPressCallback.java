/*
 * Decides what a granted back-press prompt does in the editor. It does nothing further while the
 * MySuperApp application reports a dialog, exits on a second press within 2,000 ms, and otherwise
 * shows a toast and records the press time in lastBackPressTime.
 */
package com.lansaro;

import android.widget.Toast;

import com.garrivia.R;
import com.garrivia.MySuperApp;

public final class BackPressCallback implements BooleanCallback
{
	final hassbac editor;
	
	public BackPressCallback(hassbac editor)
	{
		this.editor = editor;
	}
	
	@Override
	public final void onResult(boolean granted)
	{
		if (granted)
		{
			if (editor.getApplication() instanceof MySuperApp &&
				((MySuperApp)editor.getApplication()).getDialog() !=
				null)
			{
				editor.getApplication();
			}
			// A second back press within two seconds exits
			else if (editor.lastBackPressTime != -1 &&
					 System.currentTimeMillis() - editor.lastBackPressTime <
					 2_000)
			{
				if (System.currentTimeMillis() - editor.lastBackPressTime <
					2_000) editor.finish();
				else
					editor.lastBackPressTime = -1;
			}
			else
			{
				Toast.makeText(editor, editor.getString(R.string.exitDesc),
					Toast.LENGTH_SHORT).show();
				// Starts the two-second window checked by the next press.
				editor.lastBackPressTime = System.currentTimeMillis();
			}
		}
	}
}
