/*
 * Common interface for the file sources in this code, implemented by LocalFile, ShellFile and
 * UriFile: metadata, child listing, byte streams, a protocol name and breadcrumb segments.
 */
package com.lansaro;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public interface FileNode {
    long getLastModified();

    boolean isWritable(Context context);

    boolean createFile(String str);

    boolean isDirectory();

    String getName();

    String getDisplayPath();

    String getLocalPath();

    String getAbsolutePath();

    FileNode getParent();

    long getSize();

    List listFiles();

    InputStream openInputStream();

    OutputStream openOutputStream();

    String getProtocol();

    List getBreadcrumbs();
}
