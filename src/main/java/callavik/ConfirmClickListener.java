/*
 * Positive button of the number input dialog. When the text passes isValidNumber, it stores the
 * parsed value in interto.evalX and sets finished. It then cancels the dialog, adds a retained
 * ProgressFragment and starts a CalculateTask that uses that fragment both for status and as its
 * start listener. Invalid text leaves the dialog open and does nothing.
 */
package callavik;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.widget.EditText;

import com.garrivia.inter;

final class ConfirmClickListener
	implements DialogInterface.OnClickListener
{

	ConfirmClickListener(InputDialogFragment inputdialogfragment, EditText edittext)
	{
		this.dialog = inputdialogfragment;
		this.input = edittext;
	}
	final public void onClick(DialogInterface dialoginterface, int i)
	{
		String input_s = this.input.getText().toString();
		if (interto.isValidNumber(this.input))
		{
			interto.evalX = Double.parseDouble(input_s);
			interto.finished = true;
			interto.hasDragged = false;
			dialoginterface.cancel();
			ProgressFragment progressfrag = ProgressFragment.newInstance();
			inter activity = inter.instance;
			FragmentManager manager = activity.getFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.add(progressfrag, "updateText");
			transaction.commit();
			// The task is stored on the fragment so ProgressFragment.onDestroy can cancel it.
			progressfrag.task = new CalculateTask(progressfrag, progressfrag);
			progressfrag.task.execute(new String[0]);
		}

	}

	final private EditText input;
	final InputDialogFragment dialog;
}
