/*
 * Wraps a java.io.File as a FileEntry and answers each query from the File itself. The URI,
 * display path and file path are all the plain path, and the scheme is always "file". Failures
 * while creating or opening are printed and returned as false or null rather than thrown.
 */
package com.valtevan;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public final class DirectoryNode implements FileEntry {
    private File file;

    public DirectoryNode(File file1) {
        file = file1;
    }

    @Override
    public final long getLastModified() {
        return file.lastModified();
    }

    @Override
    public final boolean isWritable(Context context) {
        boolean writable = true;
        if (!file.canWrite())
        {
            // Since API 23, files below the app's storage path count as writable
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                String storagePath = AppUtils.getStoragePath(context);
                // The storage path must be non-empty, and the test is a plain string prefix match
                // on the file's path.
                if (!TextUtils.isEmpty(storagePath) && file.getPath().startsWith(storagePath))
                    return writable;
            }
            writable = false;
        }
        return writable;
    }

    @Override
    public final boolean createChild(String name) {
        boolean created = false;

        try {
            // createNewFile returns false when the child already exists, so an existing name gives
            // false, just as an IOException does.
            created = (new File(file, name)).createNewFile();
        } catch(IOException ioexception) {
            ioexception.printStackTrace();
        }
        return created;
    }

    @Override
    public final boolean isDirectory() {
        return file.isDirectory();
    }

    @Override
    public final String getName() {
        return file.getName();
    }

    @Override
    public final String getDisplayPath() {
        return file.getPath();
    }

    @Override
    public final String getUri() {
        return file.getPath();
    }

    @Override
    public final String getFilePath() {
        return file.getPath();
    }

    @Override
    public final FileEntry getParent() {
        // A path with no parent, such as a root, gives null.
        File parent = file.getParentFile();
        if (parent != null)
            return new DirectoryNode(parent);
        else
            return null;
    }

    @Override
    public final long getSize() {
        return file.length();
    }

    @Override
    public final List listFiles() {
        // Listing the children is handed to ShellFile.listChildren with this node.
        return ShellFile.listChildren(this);
    }

    @Override
    public final InputStream openInput() {
        FileInputStream fileinputstream;
        try {
            // A missing or unreadable file gives null instead of an exception, so callers must
            // check the result.
            fileinputstream = new FileInputStream(file);
        } catch(FileNotFoundException fnfe) {
            fnfe.printStackTrace();
            fileinputstream = null;
        }
        return fileinputstream;
    }

    @Override
    public final OutputStream openOutput() {
        FileOutputStream fileoutputstream;
        try {
            // FileOutputStream truncates an existing file. If the file cannot be opened, the
            // result is null.
            fileoutputstream = new FileOutputStream(file);
        } catch(FileNotFoundException fnfe) {
            fnfe.printStackTrace();
            fileoutputstream = null;
        }
        return fileoutputstream;
    }

    @Override
    public final String getScheme() {
        return "file";
    }
}
