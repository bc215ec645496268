/*
 * Wraps a java.io.File as a FileNode and answers path, name, size and time queries straight from
 * that File. Listing goes through ShellFileNode.listEntries, which reads a readable folder
 * directly and falls back to a root shell for an unreadable one. The static breadcrumb helper here
 * is shared with ShellFileNode, so both node types split paths the same way.
 */
package com.garnetix;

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

/**
 * File node in local file tree system.
 */
public final class LocalFileNode implements FileNode {
    private File file;

    public LocalFileNode(File file) {
        this.file = file;
    }

    @Override
    public final FileNode getParent() {
        // Null at the root, or for a single-segment relative path, which ends any upward
        // traversal.
        File parentFile = file.getParentFile();
        if (parentFile != null) {
            return new LocalFileNode(parentFile);
        } else {
            return null;
        }
    }

    @Override
    public final String getPath() {
        return file.getPath();
    }

    @Override
    public final String getDisplayPath() {
        // Raw, display and file paths are all the same File path for local files.
        return file.getPath();
    }

    @Override
    public final String getFilePath() {
        return file.getPath();
    }

    @Override
    public final String getName() {
        return file.getName();
    }

    @Override
    public final boolean createFile(String name) {
        try {
            // Creates the child inside this node as a directory; false if it already exists or on
            // an IOException.
            return new File(file, name).createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final InputStream openInputStream() {
        try {
            // A missing or unreadable file gives null rather than an exception.
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final OutputStream openOutputStream() {
        try {
            return new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final List list() {
        return ShellFileNode.listEntries(this);
    }

    @Override
    public final long getSize() {
        return file.length();
    }

    @Override
    public final String getType() {
        return "file";
    }

    @Override
    public final boolean isDirectory() {
        return file.isDirectory();
    }

    @Override
    public final List getBreadcrumbs() {
        return buildBreadcrumbs(this);
    }

    /**
     * Splits the path on '/' and adds the root segment, then each segment paired with its
     * accumulated path. Example: "/sdcard/a" splits to "", "sdcard", "a" and gives ("/","/"),
     * ("sdcard","/sdcard"), ("a","/sdcard/a"). A path without a leading slash still gets "/"
     * prefixed in each accumulated path.
     */
    static List buildBreadcrumbs(FileNode file) {
        final String str = file.getPath();
        final List results = new ArrayList();
        // Needed because "/".split("/") yields no segments, which would leave the list empty.
        if (str.equals("/")) {
            results.add(new com.quanero.PathSegment("/", "/"));
        } else {
            String[] segments = str.split("/");
            int segmentCount = segments.length;
            StringBuilder buf = new StringBuilder();
            for (int i = 0; i < segmentCount; i++) {
                String segment = segments[i];
                if (i == 0 && segment.length() == 0) {
                    // first, a traverse will need filenode with root
                    results.add(new com.quanero.PathSegment("/", "/"));
                } else {
                    buf.append("/").append(segment);
                    results.add(new com.quanero.PathSegment(segment, buf.toString()));
                }
            }
        }
        return results;
    }

    @Override
    public final boolean canWrite(final Context cx) {
        // see if Java lets us know
        if (file.canWrite()) {
            return true;
        }
        // on Android 6 and later, paths under the external storage count as writable
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A plain string prefix match, so it only helps when the path is written in the same
            // form as the returned storage path.
            String extStoragePath = FileUtils.getExternalStoragePath(cx);
            if (!TextUtils.isEmpty(extStoragePath) && file.getPath().startsWith(extStoragePath)) {
                return true;
            }
        }

        // if not, then report it cannot be done
        return false;
    }

    @Override
    public final long lastModified() {
        // 0 when the file does not exist, as File.lastModified reports.
        return file.lastModified();
    }
}
