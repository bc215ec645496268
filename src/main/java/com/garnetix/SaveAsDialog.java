/*
 * Asks for a save-as name, prefilling the host's selected file name or else its fileName, and
 * accepts any non-empty name except one matching a listed directory; Save goes to
 * SaveAsClickListener, which handles overwriting files.
 */
package com.garnetix;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.garrivia.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SaveAsDialog extends LabelEditDialog{
	final saac host;

	public SaveAsDialog(saac host,Context context,String id){
		super(context);
		this.host = host;

		setButton(DialogInterface.BUTTON_POSITIVE,context.getText(R.string.save),new SaveAsClickListener(this,host,id));
		setButton(DialogInterface.BUTTON_NEGATIVE,context.getText(R.string.cancel),(OnClickListener)null);
	}

	@Override
	protected final void watchInput(EditText view){
		super.watchInput(view);

		// A selected file takes precedence over fileName; with neither set, the field is left
		// unchanged.
		if(host.selectedFile != null){
			view.setText(host.selectedFile.getName());
		}
		else if(host.fileName != null){
			view.setText(host.fileName);
		}
	}

	@Override
	protected final void setTitleText(TextView view){
		view.setText(R.string.save_as);
	}

	@Override
	protected final boolean isInputValid(String text){
		// With no open directory or no loaded listing, every name is rejected.
		if(host.currentFile != null && host.adapter != null && host.adapter.items != null){
			List children = new ArrayList(host.adapter.items);

			if(!TextUtils.isEmpty(text)){
				Iterator i = children.iterator();
				while(i.hasNext()){
					FileNode child = (FileNode)i.next();

					// only a directory of the same name blocks the input, files may be overwritten
					if(text.equalsIgnoreCase(child.getName()) && child.isDirectory()){
						// Example: "build" is rejected when a directory "Build" is listed, but
						// accepted when only a file "Build" is.
						return false;
					}
				}

				return true;
			}
		}

		return false;
	}

	@Override
	protected final void setLabelText(TextView view){
		view.setText(R.string.file_name);
	}
}
