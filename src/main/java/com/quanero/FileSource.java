/*
 * Storage-independent view of a file or folder, used to browse, inspect, create, read and write
 * it. LocalFileSource implements it over java.io.File.
 */
package com.quanero;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public interface FileSource {
    List getBreadcrumbs();

    boolean canWriteWith(Context context);

    boolean createFile(String str);

    String getAbsolutePath();

    String getName();

    FileSource getParent();

    String getPath();

    boolean isDirectory();

    long getLastModified();

    long getLength();

    List listFiles();

    InputStream openInput();

    OutputStream openOutput();

    String getScheme();

    String getUri();
}
