package com.garletro;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Button;

import com.garrivia.R;

import java.io.File;
import java.text.DateFormat;

/**
 * Helpers of the system editor under the names its files call; what is not bound to this copy's
 * file types is handed on to the calculator editor's com.quanero.AppUtils.
 */
public final class AppUtils {

    private AppUtils() { }

    public static AsyncTask executeTask(AsyncTask task, Object... params) {
        return com.quanero.AppUtils.executeTask(task, params);
    }

    public static AsyncTask execute(AsyncTask task, Object... params) {
        return com.quanero.AppUtils.executeTask(task, params);
    }

    public static void showError(Context context, int resId, Throwable error, boolean showDetails) {
        com.quanero.AppUtils.showError(context, resId, error, showDetails);
    }

    public static void showMessage(Context context, int resId, Throwable error, boolean showDetails) {
        com.quanero.AppUtils.showError(context, resId, error, showDetails);
    }

    public static void showMessage(Context context, String text, Throwable error, boolean showDetails) {
        com.quanero.AppUtils.showMessage(context, text, error, showDetails);
    }

    public static void dismiss(Dialog dialog) {
        com.quanero.AppUtils.dismissDialog(dialog);
    }

    public static void dismissQuietly(Dialog dialog) {
        com.quanero.AppUtils.dismissDialog(dialog);
    }

    public static boolean areEqual(Object a, Object b) {
        return com.quanero.AppUtils.areEqual(a, b);
    }

    public static boolean isSameString(Object a, Object b) {
        return com.quanero.AppUtils.areEqual(a, b);
    }

    public static boolean isLargeScreen(Configuration config) {
        return com.quanero.AppUtils.isLargeScreen(config);
    }

    public static boolean isWideLayout(Configuration config) {
        return com.quanero.AppUtils.isLargeScreen(config);
    }

    public static boolean isTabletLayout(Configuration config) {
        return com.quanero.AppUtils.isLargeScreen(config);
    }

    public static int getScreenHeightDp(Configuration config) {
        return config.screenHeightDp;
    }

    /** Whether the system has a night mode (the gutter's width in night mode). */
    public static boolean isNightModeAvailable() {
        return com.quanero.AppUtils.isNightModeAvailable();
    }

    public static int uiModeType(Configuration config) {
        return com.quanero.AppUtils.getNightMode(config);
    }

    public static DateFormat getDateFormat(ContentResolver resolver) {
        return com.quanero.AppUtils.createDateFormat(resolver);
    }

    /** The indentation unit of preference "indentation" (a tab, or that many spaces). */
    public static CharSequence getIndentString() {
        return com.quanero.AppUtils.getIndent();
    }

    public static String getSpaceIndent() {
        return com.quanero.AppUtils.indentUnit();
    }

    /** Re-reads the indentation preference after the indent dialog saved it. */
    public static void applyPreferences(Context context) {
        com.quanero.AppUtils.applySettings(context);
    }

    public static String formatSize(long size) {
        return com.quanero.AppUtils.formatSize(size);
    }

    /** The text after the last dot of the name, in the name's own case ("" without one). */
    public static String getExtension(String name) {
        if (name == null)
            return "";
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** What a save compares to learn whether a new name needs another highlighter: the extension. */
    public static String getFileType(String name) {
        return getExtension(name);
    }

    public static String fileTypeOf(String name) {
        return getExtension(name);
    }

    /** Refuses a text too long for the editor. */
    public static void checkLength(int length) {
        com.quanero.AppUtils.checkSize(length);
    }

    public static String getAppName(Context context) {
        return com.quanero.AppUtils.getAppName(context);
    }

    /** Makes a saved file known to the media store. */
    public static void scanFile(Context context, File file) {
        com.quanero.AppUtils.scanFile(context, file);
    }

    public static void setButtonEnabled(Button button, boolean enabled) {
        com.quanero.AppUtils.setButtonEnabled(button, enabled);
    }

    /** No ads in this program: the remove-ad item stays hidden. */
    public static boolean hasAds() {
        return com.quanero.AppUtils.shouldShowRemoveAd();
    }

    public static void openAppPage(Context context, String packageName) {
        com.quanero.AppUtils.openStoreListing(context, packageName);
    }

    public static String getRootPath(Context context) {
        return com.quanero.AppUtils.getRootPath(context);
    }

    public static String getExternalRoot(Context context) {
        return com.quanero.AppUtils.getRootPath(context);
    }

    public static String getSdCardPath(Context context) {
        return com.quanero.AppUtils.getSdCardName(context);
    }

    /** The file path behind a file: URI or a content: URI that reports one, else null. */
    public static String getRealPath(Context context, Uri uri) {
        return com.quanero.AppUtils.getFilePath(context, uri);
    }

    /** The label of the URI's source: its scheme. */
    public static String getStorageType(Context context, Uri uri) {
        return com.quanero.AppUtils.getSchemeLabel(context, uri);
    }

    /** Language name of a type name (FileTypes project names). */
    public static String getLanguageByName(String name) {
        String language = FileTypes.projectNames.get(name);
        return language != null ? language : name;
    }

    static boolean isOwnFile(String name) {
        return FileTypes.projectExtensions.contains(getExtension(name));
    }

    public static boolean isSupportedFile(File file) {
        return isOwnFile(file.getName());
    }

    public static boolean isAcceptedFile(FileEntry file) {
        return isOwnFile(file.getName());
    }

    static int iconForName(String name, boolean directory) {
        if (directory)
            return R.drawable.folder;
        Integer icon = FileTypes.iconsByExtension.get(getExtension(name).toLowerCase());
        return icon != null ? icon : R.drawable.ico_document;
    }

    public static int iconFor(FileEntry file) {
        return iconForName(file.getName(), file.isDirectory());
    }

    public static int getFileIcon(File file) {
        return iconForName(file.getName(), file.isDirectory());
    }
}
