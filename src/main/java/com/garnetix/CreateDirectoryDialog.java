/*
 * Asks for a new directory name and accepts it only when it is non-empty and differs, ignoring
 * case, from every entry the host's adapter lists; OK hands off to CreateDirectoryClickListener.
 */
package com.garnetix;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import com.garrivia.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CreateDirectoryDialog extends LabelEditDialog{
	final saac host;

	public CreateDirectoryDialog(saac host,Context context){
		super(context);
		this.host = host;

		setButton(DialogInterface.BUTTON_POSITIVE,context.getText(R.string.ok),new CreateDirectoryClickListener(this,host));
		setButton(DialogInterface.BUTTON_NEGATIVE,context.getText(R.string.cancel),(OnClickListener)null);
	}

	@Override
	protected final void setTitleText(TextView view){
		view.setText(R.string.new_directory);
	}

	@Override
	protected final boolean isInputValid(String text){
		// With no open directory or no loaded listing, every input is rejected.
		if(host.currentFile != null && host.adapter != null && host.adapter.items != null){
			List children = new ArrayList(host.adapter.items);

			if(!TextUtils.isEmpty(text)){
				Iterator i = children.iterator();
				while(i.hasNext()){
					FileNode child = (FileNode)i.next();

					// Example: typing "Docs" while "docs" is listed is rejected, since the match
					// ignores case.
					if(text.equalsIgnoreCase(child.getName())){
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
		view.setText(R.string.new_directory_desc);
	}
}
