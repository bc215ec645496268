package com.lansaro;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Button;

import com.garrivia.R;
import com.quanero.AppUtils;

import java.io.File;
import java.text.DateFormat;

/**
 * Helpers of the simplify editor under the names its files call; what is not bound to this copy's
 * file types is handed on to the calculator editor's com.quanero.AppUtils.
 */
public final class FileUtils {

    private FileUtils() { }

    /** Runs the task on Executors.instance (a new thread each). */
    public static AsyncTask executeTask(AsyncTask task, Object... params) {
        return task.executeOnExecutor(Executors.instance, params);
    }

    public static AsyncTask execute(AsyncTask task, Object... params) {
        return executeTask(task, params);
    }

    public static AsyncTask runTask(AsyncTask task, Object... params) {
        return executeTask(task, params);
    }

    public static void showError(Context context, int resId, Throwable error, boolean showDetails) {
        AppUtils.showError(context, resId, error, showDetails);
    }

    public static void showDialog(Context context, int resId, Throwable error, boolean showDetails) {
        AppUtils.showMessage(context, resId, error, showDetails);
    }

    public static void showMessage(Context context, int resId, Throwable error, boolean showDetails) {
        AppUtils.showMessage(context, resId, error, showDetails);
    }

    public static void showMessage(Context context, String text, Throwable error, boolean showDetails) {
        AppUtils.showMessage(context, text, error, showDetails);
    }

    public static void dismiss(Dialog dialog) {
        AppUtils.dismissDialog(dialog);
    }

    public static void dismissDialog(Dialog dialog) {
        AppUtils.dismissDialog(dialog);
    }

    public static boolean areEqual(Object a, Object b) {
        return AppUtils.areEqual(a, b);
    }

    public static boolean isSameText(Object a, Object b) {
        return AppUtils.areEqual(a, b);
    }

    public static boolean isTablet(Configuration config) {
        return AppUtils.isLargeLayout(config);
    }

    public static boolean isLargeScreen(Configuration config) {
        return AppUtils.isLargeScreen(config);
    }

    public static int getScreenHeightDp(Configuration config) {
        return config.screenHeightDp;
    }

    public static boolean hasConfigurationSupport() {
        return AppUtils.isNightModeAvailable();
    }

    public static int getConfigurationMode(Configuration config) {
        return AppUtils.getNightMode(config);
    }

    public static DateFormat getDateFormat(ContentResolver resolver) {
        return AppUtils.createDateFormat(resolver);
    }

    public static String getIndent() {
        return AppUtils.indentUnit();
    }

    /** The indentation the tab key inserts (what the clipboard-free key path compares with a tab). */
    public static CharSequence getClipboardText() {
        return AppUtils.getIndent();
    }

    /** Re-reads the indentation preference after the indent dialog saved it. */
    public static void notifyPreferencesChanged(Context context) {
        AppUtils.applySettings(context);
    }

    public static String formatSize(long size) {
        return AppUtils.formatSize(size);
    }

    public static String getExtension(String name) {
        return AppUtils.getFileExtension(name);
    }

    /** The file name without its extension. */
    public static String updateTitle(String name) {
        return AppUtils.baseName(name);
    }

    /** Refuses a text too long for the editor. */
    public static void recordFileLength(int length) {
        AppUtils.checkSize(length);
    }

    public static String getAppName(Context context) {
        return AppUtils.getAppName(context);
    }

    /** Lets the media scanner see a file just written. */
    public static void grantAccess(Context context, File file) {
        AppUtils.scanFile(context, file);
    }

    public static void setButtonEnabled(Button button, boolean enabled) {
        AppUtils.setButtonEnabled(button, enabled);
    }

    public static void setEnabled(Button button, boolean enabled) {
        AppUtils.setButtonEnabled(button, enabled);
    }

    /** No ads in this program: the remove-ad item stays hidden. */
    public static boolean shouldShowRemoveAd() {
        return AppUtils.shouldShowRemoveAd();
    }

    public static void openAppPage(Context context, String packageName) {
        AppUtils.openStoreListing(context, packageName);
    }

    public static String getRootPath(Context context) {
        return AppUtils.getRootPath(context);
    }

    public static String getWritableRoot(Context context) {
        return AppUtils.getStorageRoot(context);
    }

    public static String getSdCardName(Context context) {
        return AppUtils.getSdCardName(context);
    }

    /** The file path behind a file: URI or a content: URI that reports one, else null. */
    public static String resolvePath(Context context, Uri uri) {
        return AppUtils.getFilePath(context, uri);
    }

    public static String getProtocol(Context context, Uri uri) {
        return AppUtils.getSchemeLabel(context, uri);
    }

    /** Language name for a mime type or type name (FileTypes' special names). */
    public static String languageFor(String mime) {
        Object alias = FileTypes.specialFileNames.get(mime);
        return alias != null ? (String) alias : mime;
    }

    /** The extension as written (FileTypes keeps "m" and "ZenvaVia" in their exact case). */
    static boolean isOwnFile(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot >= 0 && FileTypes.zenvaViaExtensions.contains(name.substring(dot + 1));
    }

    public static boolean isSupportedFile(File file) {
        return isOwnFile(file.getName());
    }

    public static boolean isAcceptedFile(FileNode file) {
        return isOwnFile(file.getName());
    }

    /**
     * Whether the file filter lets the entry through (one of the app's own extensions); the
     * listing keeps a file when this is true or the filter is off.
     */
    public static boolean isHidden(FileNode file) {
        return isOwnFile(file.getName());
    }

    static int iconForName(String name, boolean directory) {
        if (directory)
            return R.drawable.folder;
        Object icon = FileTypes.extensionIcons.get(getExtension(name));
        return icon != null ? (Integer) icon : R.drawable.ico_document;
    }

    public static int getIconResource(FileNode file) {
        return iconForName(file.getName(), file.isDirectory());
    }

    public static int getIconRes(FileNode file) {
        return iconForName(file.getName(), file.isDirectory());
    }

    public static int getFileIcon(File file) {
        return iconForName(file.getName(), file.isDirectory());
    }
}
