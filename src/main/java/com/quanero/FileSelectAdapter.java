/*
 * A FileListAdapter2 whose isSelected is true only for the very File object FileItemClickListener
 * stored as owner.selectedFile, compared by identity.
 */
package com.quanero;

import android.content.Context;

import java.io.File;
import java.util.List;

public final class FileSelectAdapter extends FileListAdapter2
{
	final LiqViscoClickListener owner;
	
	public FileSelectAdapter(final LiqViscoClickListener clickListener, final Context context, final List files)
	{
		super(context, files);
		owner = clickListener;		
	}
	
	@Override
	protected final boolean isSelected(final File file)
	{
		return file==this.owner.selectedFile;
	}
}
