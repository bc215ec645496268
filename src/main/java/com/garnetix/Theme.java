package com.garnetix;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * The file behind a path or a URI (the callers' name for it): a local file for a plain path or a
 * file: URI, a URI file (content resolver) for any other scheme.
 */
public final class Theme {
    private Theme() {
    }

    public static FileNode resolve(Context context, String pathOrUri) {
        if (pathOrUri == null)
            return null;
        if (pathOrUri.startsWith("/"))
            return new LocalFileNode(new File(pathOrUri));
        Uri uri = Uri.parse(pathOrUri);
        if ("file".equalsIgnoreCase(uri.getScheme()))
            return new LocalFileNode(new File(uri.getPath()));
        return new UriFileNode(context, uri);
    }

    public static FileNode resolveNode(Context context, String pathOrUri) {
        return resolve(context, pathOrUri);
    }

    public static FileNode resolveFile(Context context, String pathOrUri) {
        return resolve(context, pathOrUri);
    }
}
