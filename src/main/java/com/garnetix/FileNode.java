package com.garnetix;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * File node in the abstraction file tree system.
 */
public interface FileNode {

    /**
     * Get the parent file node, usually can be traversed to root.
     * 
     * @return FileNode
     *         returns null when no parent can be traversed.
     */
    public FileNode getParent();

    /**
     * Get the raw path of the file.
     * 
     * @return String
     *         the path
     */
    public String getPath();

    /**
     * Get the raw display path of the file.
     * 
     * @return String
     *         the display path.
     */
    public String getDisplayPath();

    /**
     * Get file path of the file. e.g. /sdcard/xxx
     * 
     * @return String
     *         the filepath for the file.
     */
    public String getFilePath();

    /**
     * Get the name of file.
     * 
     * @return String
     *         the name of file.
     */
    public String getName();
    
    /**
     * Create a new file named by {@code name}
     * 
     * @return boolean true if created.
     */
    public boolean createFile(String name);

    /**
     * Open an input stream of the file, input stream should be closed after
     * read.
     * 
     * @return InputStream
     *         returns null if not supported
     */
    public InputStream openInputStream();

    /**
     * Open an output stream of the file, output stream should be closed after
     * write.
     * 
     * @return OutputStream
     *         returns null if not supported
     */
    public OutputStream openOutputStream();

    /**
     * List all file nodes in a directory.
     * 
     * @return List<FileNode>
     *         a set of entries. Empty is returned when no child
     *         are
     *         there.
     */
    public List list();

    /**
     * Get the size of the file.
     * 
     */
    public long getSize();

    /**
     * Get type of the file. Return {@literal file} if is local.
     * 
     * @return String
     */
    public String getType();

    /**
     * Check if it is a directory.
     * 
     * @return boolean
     *         true if it is a directory
     */
    public boolean isDirectory();

    /**
     * Get breadcrumbs of the file
     * 
     * @return
     */
    public List getBreadcrumbs();

    /**
     * Check if the file is decided as writable. It may not be able to be written.
     *
     * @param cx context to check the path with
     * @return true if writable
     */
    boolean canWrite(final Context cx);

    /**
     * Return the last modified time of the file.
     *
     * @return last modified time
     */
    long lastModified();
}
