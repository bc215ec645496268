/*
 * Abstracts one file or directory so local paths, shell-listed entries and content URIs can be
 * browsed, read and written alike; FileTab compares entries by getKey.
 */
package com.garletro;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public interface FileEntry {

    long getLastModified();

    boolean canWrite(Context context);

    boolean createFile(String name);

    boolean isDirectory();

    String getName();

    String getDisplayPath();

    String getFilePath();

    String getKey();

    FileEntry getParent();

    long getLength();

    List listFiles();

    InputStream openInputStream();

    OutputStream openOutputStream();

    String getScheme();

    List getBreadcrumbs();

}
