package storage.document.uri;

import android.net.Uri;

/**
 * A document the user picked (SAF open or create): its Uri, and the path and name the tools
 * show. The load and save tasks read it through the content resolver when isPlain() holds.
 */
public final class UriSource {
	public final Uri uri;
	public final String path;
	public final String name;

	public UriSource(Uri uri, String path, String name) {
		this.uri = uri;
		this.path = path;
		this.name = name;
	}

	/** True when the content resolver reads the document (content: and file: Uris). */
	public boolean isPlain() {
		String scheme = uri == null ? null : uri.getScheme();
		return "content".equals(scheme) || "file".equals(scheme);
	}
}
