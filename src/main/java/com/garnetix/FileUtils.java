package com.garnetix;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Button;

import com.garrivia.R;
import com.quanero.AppUtils;

import java.io.File;
import java.text.DateFormat;

/**
 * Helpers of the fit editor under the names its files call; what is not bound to this copy's
 * file types is handed on to the calculator editor's com.quanero.AppUtils.
 */
public final class FileUtils {

    private FileUtils() { }

    public static AsyncTask executeTask(AsyncTask task, Object... params) {
        return AppUtils.executeTask(task, params);
    }

    public static AsyncTask execute(AsyncTask task, Object... params) {
        return AppUtils.executeTask(task, params);
    }

    public static void showError(Context context, int resId, Throwable error, boolean showDetails) {
        AppUtils.showError(context, resId, error, showDetails);
    }

    public static void report(Context context, int resId, Throwable error, boolean showDetails) {
        AppUtils.showError(context, resId, error, showDetails);
    }

    public static void showMessage(Context context, String text, Throwable error, boolean showDetails) {
        AppUtils.showMessage(context, text, error, showDetails);
    }

    public static void dismissQuietly(Dialog dialog) {
        AppUtils.dismissDialog(dialog);
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        return AppUtils.areEqual(a, b);
    }

    public static boolean staticContentEquals(Object a, Object b) {
        return AppUtils.areEqual(a, b);
    }

    public static boolean isLandscape(Configuration config) {
        return AppUtils.isLandscape(config);
    }

    public static boolean isLargeScreen(Configuration config) {
        return AppUtils.isLargeScreen(config);
    }

    public static int getScreenHeightDp(Configuration config) {
        return config.screenHeightDp;
    }

    /** Whether the system has a night mode (the gutter's margin in night mode). */
    public static boolean hasLargeScreen() {
        return AppUtils.isNightModeAvailable();
    }

    public static int getUiMode(Configuration config) {
        return AppUtils.getNightMode(config);
    }

    public static DateFormat createDateFormat(ContentResolver resolver) {
        return AppUtils.createDateFormat(resolver);
    }

    public static DateFormat getDateFormat(ContentResolver resolver) {
        return AppUtils.createDateFormat(resolver);
    }

    public static String getIndentString() {
        return AppUtils.indentUnit();
    }

    /** Re-reads the indentation preference after the indent dialog saved it. */
    public static void refreshEditors(Context context) {
        AppUtils.applySettings(context);
    }

    public static String formatSize(long size) {
        return AppUtils.formatSize(size);
    }

    public static String getExtension(String name) {
        return AppUtils.getFileExtension(name);
    }

    /** What SaveTask compares to learn whether a new name needs another highlighter: the extension. */
    public static String checksumOf(String name) {
        return AppUtils.getFileExtension(name);
    }

    /** Refuses a text too long for the editor. */
    public static void recordFileLength(int length) {
        AppUtils.checkSize(length);
    }

    public static String getAppName(Context context) {
        return AppUtils.getAppName(context);
    }

    public static void scanFile(Context context, File file) {
        AppUtils.scanFile(context, file);
    }

    public static void setButtonEnabled(Button button, boolean enabled) {
        AppUtils.setButtonEnabled(button, enabled);
    }

    /** The external storage folder, null when there is none. */
    public static File getExternalStorage(boolean removable) {
        File dir = Environment.getExternalStorageDirectory();
        return dir != null && dir.exists() ? dir : null;
    }

    /** No ads in this program: the remove-ad item stays hidden. */
    public static boolean canRemoveAds() {
        return AppUtils.shouldShowRemoveAd();
    }

    public static void openStorePage(Context context, String packageName) {
        AppUtils.openStoreListing(context, packageName);
    }

    public static String getExternalStoragePath(Context context) {
        return AppUtils.getRootPath(context);
    }

    /** The file path behind a file: URI or a content: URI that reports one, else null. */
    public static String getFilePath(Context context, Uri uri) {
        return AppUtils.getFilePath(context, uri);
    }

    /** The label of the URI's source: its scheme. */
    public static String getType(Context context, Uri uri) {
        return AppUtils.getSchemeLabel(context, uri);
    }

    public static String getExternalRoot(Context context) {
        return AppUtils.getRootPath(context);
    }

    public static String getSdCardPath(Context context) {
        return AppUtils.getSdCardName(context);
    }

    /** Language name for a mime type or type name (FileTypes aliases). */
    public static String getLanguageForMime(String mime) {
        Object alias = FileTypes.extensionAliases.get(mime);
        return alias != null ? (String) alias : mime;
    }

    static boolean isOwnFile(String name) {
        return FileTypes.projectExtensions.contains(getExtension(name));
    }

    public static boolean isSupported(File file) {
        return isOwnFile(file.getName());
    }

    public static boolean matchesFilter(FileNode file) {
        return isOwnFile(file.getName());
    }

    public static boolean isAccessible(FileNode file) {
        return isOwnFile(file.getName());
    }

    static int iconForName(String name, boolean directory) {
        if (directory)
            return R.drawable.folder;
        Object icon = FileTypes.iconByExtension.get(getExtension(name));
        return icon != null ? (Integer) icon : R.drawable.ico_document;
    }

    public static int iconFor(FileNode file) {
        return iconForName(file.getName(), file.isDirectory());
    }

    public static int getFileIcon(File file) {
        return iconForName(file.getName(), file.isDirectory());
    }
}
