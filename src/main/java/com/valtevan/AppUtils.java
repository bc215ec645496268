package com.valtevan;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.WindowManager;
import android.widget.Button;

import java.io.File;
import java.text.DateFormat;

/**
 * Helpers of the script editor under the names its classes use; the work is done by the
 * calculator editor's com.quanero.AppUtils.
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static AsyncTask executeTask(AsyncTask task, Object... params) {
        return com.quanero.AppUtils.executeTask(task, params);
    }

    public static AsyncTask runTask(AsyncTask task, Object... params) {
        return com.quanero.AppUtils.executeTask(task, params);
    }

    public static void showError(Context context, int resId, Throwable error, boolean showDetails) {
        com.quanero.AppUtils.showError(context, resId, error, showDetails);
    }

    public static void a(Context context, int resId, Throwable error, boolean showDetails) {
        com.quanero.AppUtils.showError(context, resId, error, showDetails);
    }

    public static void showMessage(Context context, int resId, Throwable error, boolean showDetails) {
        com.quanero.AppUtils.showError(context, resId, error, showDetails);
    }

    public static void showMessage(Context context, String text, Throwable error, boolean showDetails) {
        com.quanero.AppUtils.showMessage(context, text, error, showDetails);
    }

    /** No ads in this program: the remove-ad item stays hidden. */
    public static boolean a() {
        return false;
    }

    public static void openStoreListing(Context context, String packageName) {
        com.quanero.AppUtils.openStoreListing(context, packageName);
    }

    /** The name alone: what follows the last path separator. */
    public static String getFileName(String name) {
        return com.quanero.AppUtils.sanitizeName(name);
    }

    public static void refreshFile(Context context, File file) {
        com.quanero.AppUtils.scanFile(context, file);
    }

    public static void setButtonEnabled(Button button, boolean enabled) {
        com.quanero.AppUtils.setButtonEnabled(button, enabled);
    }

    public static void setEnabled(Button button, boolean enabled) {
        com.quanero.AppUtils.setButtonEnabled(button, enabled);
    }

    public static boolean isWideLayout(Configuration config) {
        return com.quanero.AppUtils.isLargeLayout(config);
    }

    public static boolean isLargeScreen(Configuration config) {
        return com.quanero.AppUtils.isLargeScreen(config);
    }

    public static int getScreenHeight(Configuration config) {
        return config.screenHeightDp;
    }

    /** The keyboard resizes the editor rather than covering it. */
    public static int getSoftInputMode(Configuration config) {
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    }

    public static DateFormat getDateFormat(ContentResolver resolver) {
        return com.quanero.AppUtils.createDateFormat(resolver);
    }

    public static String getBaseName(String name) {
        return com.quanero.AppUtils.baseName(name);
    }

    public static String getExtension(String name) {
        return com.quanero.AppUtils.getFileExtension(name);
    }

    public static String formatFileSize(long size) {
        return com.quanero.AppUtils.formatSize(size);
    }

    public static String formatSize(long size) {
        return com.quanero.AppUtils.formatSize(size);
    }

    public static void dismissSafely(Dialog dialog) {
        com.quanero.AppUtils.dismissDialog(dialog);
    }

    public static void dismissDialog(Dialog dialog) {
        com.quanero.AppUtils.dismissDialog(dialog);
    }

    public static String toLanguageKey(String type) {
        return com.quanero.AppUtils.extensionForMime(type);
    }

    public static boolean supportsNightMode() {
        return com.quanero.AppUtils.isNightModeAvailable();
    }

    public static int getNightMode(Configuration config) {
        return com.quanero.AppUtils.getNightMode(config);
    }

    public static String resolvePath(Context context, Uri uri) {
        return com.quanero.AppUtils.getFilePath(context, uri);
    }

    public static String getMimeType(Context context, Uri uri) {
        return com.quanero.AppUtils.getSchemeLabel(context, uri);
    }

    public static void onIndentationChanged(Context context) {
        com.quanero.AppUtils.applySettings(context);
    }

    public static String getIndentUnit() {
        return com.quanero.AppUtils.indentUnit();
    }

    public static CharSequence getIndentString() {
        return com.quanero.AppUtils.indentUnit();
    }

    public static String getTabString() {
        return com.quanero.AppUtils.indentUnit();
    }

    public static void isBigFile(int length) {
        com.quanero.AppUtils.checkSize(length);
    }

    public static boolean isAcceptedEntry(FileEntry file) {
        return FileTypes.mathFileNames.contains(getExtension(file.getName()));
    }

    public static boolean isAcceptedFile(File file) {
        return FileTypes.mathFileNames.contains(getExtension(file.getName()));
    }

    public static int getFileIcon(File file) {
        return com.quanero.AppUtils.getFileIcon(file);
    }

    public static int iconResource(FileEntry file) {
        return getEntryIcon(file);
    }

    public static int getIconForName(String name) {
        return com.quanero.AppUtils.iconForName(name, false);
    }

    public static int getEntryIcon(FileEntry file) {
        return com.quanero.AppUtils.iconForName(file.getName(), file.isDirectory());
    }

    public static String getStorageRoot(Context context) {
        return com.quanero.AppUtils.getRootPath(context);
    }

    public static String getStoragePath(Context context) {
        return com.quanero.AppUtils.getRootPath(context);
    }

    public static String getSdCardName(Context context) {
        return com.quanero.AppUtils.getSdCardName(context);
    }

    public static String getAppName(Context context) {
        return com.quanero.AppUtils.getAppName(context);
    }

    public static boolean areEqual(Object a, Object b) {
        return com.quanero.AppUtils.areEqual(a, b);
    }
}
