package com.valtevan;

import android.content.Context;

import java.io.File;
import java.util.List;

/**
 * See {@link FileListAdapter}.
 */
public final class SelectedFileAdapter extends FileListAdapter
{
    
    /* parent dialog to browse the file system */
    final FileChooserDialog browser;    // $NON-NLS-1$

    /**
     * See {@link FileListAdapter#FileListAdapter(Context,java.util.List)}
     */
    public SelectedFileAdapter(FileChooserDialog browser, Context context, List items)
    {
        super(context, items);
        this.browser = browser;
    }

    /**
     * See {@link FileListAdapter#isSelected(java.io.File)}
     */
    @Override
    protected final boolean isSelected(File file)
    {
        // This is an identity comparison: only the exact File object stored on click is
        // highlighted, not another File with the same path.
        return file == browser.initialDir;
    }
    
}
