/*
 * Wraps a java.io.File as a FileEntry, mostly by forwarding to File; the display path, file path
 * and key are all the same File path. Directory listings go through ShellFileEntry.listDirectory,
 * which builds FileSystemFile children when the directory can be read directly. Breadcrumbs come
 * from a static helper that ShellFileEntry reuses. Failures to create or open a file are printed
 * and returned as false or null rather than thrown.
 */
package com.garletro;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.quanero.PathSegment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class FileSystemFile implements FileEntry {
    private File file;

    public FileSystemFile(File file) {
        this.file = file;
    }

    /**
     * Splits the key on slashes and adds one PathSegment per part, holding the part and the
     * cumulative path up to it; the empty first part of an absolute path becomes the root segment.
     * Example: key /sdcard/docs splits into "", sdcard, docs and gives (/,/), (sdcard,/sdcard),
     * (docs,/sdcard/docs). A key of exactly / is handled separately because splitting it yields no
     * parts.
     */
    static List buildBreadcrumbs(FileEntry file) {
        String key = file.getKey();
        List breadcrumbs = new ArrayList();
        if (key.equals("/")) {
            breadcrumbs.add(new PathSegment("/", "/"));
        }
        else {
            String[] paths = key.split("/");
            int length = paths.length;
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < length; i++) {
                String path = paths[i];
                if (i == 0 && path.length() == 0) {
                    breadcrumbs.add(new PathSegment("/", "/"));
                }
                else {
                    stringBuilder.append("/").append(path);
                    breadcrumbs.add(new PathSegment(path, stringBuilder.toString()));
                }
            }
        }
        return breadcrumbs;
    }

    @Override
    public final long getLastModified() {
        return file.lastModified();
    }

    @Override
    public final boolean canWrite(Context context) {
        boolean writable = file.canWrite();

        // From Android M on, a file that reports no write access still counts as writable when its
        // path starts with the external root from AppUtils; a null or empty root skips this check.
        if (!writable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String externalRoot = AppUtils.getExternalRoot(context);
            if (!TextUtils.isEmpty(externalRoot) && file.getPath().startsWith(externalRoot)) {
                return true;
            }
        }

        return writable;
    }

    @Override
    public final boolean createFile(String name) {
        try {
            File newFile = new File(file, name);
            // createNewFile returns false when the name already exists; an IOException is printed
            // and also yields false.
            return newFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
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
    public final String getFilePath() {
        return file.getPath();
    }

    @Override
    public final String getKey() {
        return file.getPath();
    }

    @Override
    public final FileEntry getParent() {
        File parent = file.getParentFile();
        return parent != null ? new FileSystemFile(parent) : null;
    }

    @Override
    public final long getLength() {
        return file.length();
    }

    @Override
    public final List listFiles() {
        return ShellFileEntry.listDirectory(this);
    }

    @Override
    public final InputStream openInputStream() {
        InputStream input = null;
        try {
            input = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return input;
    }

    @Override
    public final OutputStream openOutputStream() {
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return output;
    }

    @Override
    public final String getScheme() {
        return "file";
    }

    @Override
    public final List getBreadcrumbs() {
        return buildBreadcrumbs(this);
    }
}
