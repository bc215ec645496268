package storage.document.uri;

import android.os.Build;

/** Whether the system's document picker (storage access framework, API 19) is there. */
public final class DocumentSupport {
	private DocumentSupport() {
	}

	public static boolean isAvailable() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}
}
