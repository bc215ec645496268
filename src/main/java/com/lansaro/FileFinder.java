package com.lansaro;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * The file behind a path or a URI: a local file for a plain path or a file: URI, a URI file
 * (content resolver) for any other scheme.
 */
public final class FileFinder {
    private FileFinder() {
    }

    public static FileNode findFile(Context context, String pathOrUri) {
        if (pathOrUri == null)
            return null;
        if (pathOrUri.startsWith("/"))
            return new LocalFile(new File(pathOrUri));
        Uri uri = Uri.parse(pathOrUri);
        if ("file".equalsIgnoreCase(uri.getScheme()))
            return new LocalFile(new File(uri.getPath()));
        return new UriFile(context, uri);
    }
}
