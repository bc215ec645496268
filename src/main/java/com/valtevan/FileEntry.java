/*
 * Common interface over file sources such as DirectoryNode. It covers metadata, parent and child
 * navigation, opening streams, and the URI scheme. In DirectoryNode, getParent, openInput and
 * openOutput can return null, and Document checks getUri for null.
 */
package com.valtevan;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public interface FileEntry {

    public abstract long getLastModified();

    /**
     * Takes a Context because DirectoryNode needs it to look up the app storage path.
     */
    public abstract boolean isWritable(Context context);

    public abstract boolean createChild(String name);

    public abstract boolean isDirectory();

    public abstract String getName();

    public abstract String getDisplayPath();

    public abstract String getUri();

    public abstract String getFilePath();

    public abstract FileEntry getParent();

    public abstract long getSize();

    public abstract List listFiles();

    public abstract InputStream openInput();

    public abstract OutputStream openOutput();

    public abstract String getScheme();
}
