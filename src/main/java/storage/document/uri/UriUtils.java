package storage.document.uri;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

/** What the content resolver tells of a picked document: name, type, path, size. */
public final class UriUtils {
	private UriUtils() {
	}

	private static String query(Context context, Uri uri, String column) {
		try (Cursor cursor = context.getContentResolver().query(uri, new String[] {column}, null, null, null)) {
			if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			// a provider that does not know the column answers nothing
		}
		return null;
	}

	public static String getDisplayName(Context context, Uri uri) {
		String name = query(context, uri, OpenableColumns.DISPLAY_NAME);
		return name != null ? name : uri.getLastPathSegment();
	}

	public static String getMimeType(Context context, Uri uri) {
		return context.getContentResolver().getType(uri);
	}

	public static String getPath(Context context, Uri uri) {
		return uri.getPath();
	}

	public static String getSize(Context context, Uri uri) {
		return query(context, uri, OpenableColumns.SIZE);
	}
}
