/*
 * FileSource backed by a java.io.File. Most methods delegate directly to File. getPath, getUri and
 * getAbsolutePath all return File.getPath, so the URI of a local file is its plain path. Directory
 * listing is handed to ShellFile.listDirectory. Failures to create or open a file are printed and
 * reported as false or a null stream instead of being thrown.
 */
package com.quanero;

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
import java.util.ArrayList;
import java.util.List;

public final class LocalFileSource implements FileSource {
    private File file;

    public LocalFileSource(File file) {
        this.file = file;
    }

    /**
     * Splits the absolute path into name and path segments, for example "/sdcard/a.txt" gives
     * ("/","/"), ("sdcard","/sdcard"), ("a.txt","/sdcard/a.txt"). The empty first part of an
     * absolute path becomes the root crumb and adds nothing to the running path. A relative path
     * such as "a/b" gets a leading slash: ("a","/a"), ("b","/a/b").
     */
    final static List breadcrumbs(FileSource file) {
        String absolutePath = file.getAbsolutePath();
        List crumbs = new ArrayList();
        if (absolutePath.equals("/")) {
            crumbs.add(new PathSegment("/", "/"));
        } else {
            String[] parts = absolutePath.split("/");
            int count = parts.length;
            StringBuilder path = new StringBuilder();
            int i = 0;
            while (i < count) {
                String name = parts[i];
                if (i == 0 && name.length() == 0) {
                    crumbs.add(new PathSegment("/", "/"));
                } else {
                    crumbs.add(new PathSegment(name, path.append("/").append(name).toString()));
                }
                i++;
            }
        }
        return crumbs;
    }

    @Override
    public final boolean canWriteWith(Context context) {
        boolean canWrite = true;
        if (!file.canWrite()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String root = AppUtils.getStorageRoot(context);
                if (TextUtils.isEmpty(root) || !file.getPath().startsWith(root)) {
                    canWrite = false;
                }
            } else {
                canWrite = false;
            }
        }
        return canWrite;
    }

    @Override
    public final long getLastModified() {
        return file.lastModified();
    }

    @Override
    public final boolean createFile(String name) {
        boolean created;
        try {
            // Creates an empty child of this file. It returns false when the child already exists
            // or an IOException occurs.
            created = new File(file, name).createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            created = false;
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
    public final String getPath() {
        return file.getPath();
    }

    @Override
    public final String getUri() {
        // Always non-null, so EditorDocument records a modification time for local files.
        return file.getPath();
    }

    @Override
    public final String getAbsolutePath() {
        return file.getPath();
    }

    @Override
    public final FileSource getParent() {
        File parent = file.getParentFile();
        // Null at the top of the path, where File has no parent.
        return parent != null ? new LocalFileSource(parent) : null;
    }

    @Override
    public final long getLength() {
        return file.length();
    }

    @Override
    public final List listFiles() {
        return ShellFile.listDirectory(this);
    }

    @Override
    public final InputStream openInput() {
        FileInputStream fileInputStream;
        try {
            // A missing or unopenable file yields null, which callers must check before reading.
            fileInputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            fileInputStream = null;
        }
        return fileInputStream;
    }

    @Override
    public final OutputStream openOutput() {
        FileOutputStream fileOutputStream;
        try {
            // Opening this stream truncates an existing file. Failure yields null.
            fileOutputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            fileOutputStream = null;
        }
        return fileOutputStream;
    }

    @Override
    public final String getScheme() {
        return "file";
    }

    @Override
    public final List getBreadcrumbs() {
        return breadcrumbs(this);
    }
}
