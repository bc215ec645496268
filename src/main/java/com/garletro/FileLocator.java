package com.garletro;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * The file behind a path or a URI: a local file for a plain path or a file: URI, a URI file
 * (content resolver) for any other scheme.
 */
public final class FileLocator {
    private FileLocator() {
    }

    public static FileEntry resolve(Context context, String pathOrUri) {
        if (pathOrUri == null)
            return null;
        if (pathOrUri.startsWith("/"))
            return new FileSystemFile(new File(pathOrUri));
        Uri uri = Uri.parse(pathOrUri);
        if ("file".equalsIgnoreCase(uri.getScheme()))
            return new FileSystemFile(new File(uri.getPath()));
        return new UriFileEntry(context, uri);
    }

    public static FileEntry locate(Context context, String pathOrUri) {
        return resolve(context, pathOrUri);
    }
}
