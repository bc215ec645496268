package com.valtevan;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * The file behind a path or a URI: a local file for a plain path or a file: URI, a URI file
 * (content resolver) for any other scheme.
 */
public final class FileFactory {
    private FileFactory() {
    }

    public static FileEntry fromPath(Context context, String pathOrUri) {
        if (pathOrUri == null)
            return null;
        if (pathOrUri.startsWith("/"))
            return new DirectoryNode(new File(pathOrUri));
        Uri uri = Uri.parse(pathOrUri);
        if ("file".equalsIgnoreCase(uri.getScheme()))
            return new DirectoryNode(new File(uri.getPath()));
        return new UriFile(context, uri);
    }

    public static FileEntry create(Context context, String pathOrUri) {
        return fromPath(context, pathOrUri);
    }

    public static FileEntry a(Context context, String pathOrUri) {
        return fromPath(context, pathOrUri);
    }
}
