package com.quanero;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import com.garrivia.R;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Helpers of the editor and the maths tools: running tasks on the pool, dialogs and messages.
 */
public final class AppUtils {

    private AppUtils() { }

    /** Runs the task on TaskExecutors.instance (a new thread each). */
    public static AsyncTask executeTask(AsyncTask task, Object... params) {
        return task.executeOnExecutor(TaskExecutors.instance, params);
    }

    public static AsyncTask runTask(AsyncTask task, Object... params) {
        return executeTask(task, params);
    }

    public static AsyncTask execute(AsyncTask task, Object... params) {
        return executeTask(task, params);
    }

    public static void dismissDialog(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        } catch (Throwable t) {
        }
    }

    /** Shows the message resId, followed by the error's text when showDetails is set. */
    public static void showError(Context context, int resId, Throwable error, boolean showDetails) {
        if (context == null)
            return;
        String text = context.getString(resId);
        if (showDetails && error != null)
            text += ": " + (error.getMessage() != null ? error.getMessage() : error.toString());
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showMessage(Context context, int resId, Throwable error, boolean showDetails) {
        showError(context, resId, error, showDetails);
    }

    public static void showMessage(Context context, String text, Throwable error, boolean showDetails) {
        if (context != null)
            Toast.makeText(context, showDetails && error != null ? text + ": " + error : text, Toast.LENGTH_LONG).show();
    }

    public static void showErrorDialog(Context context, int resId, Throwable error, boolean showDetails) {
        showError(context, resId, error, showDetails);
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isLandscape(Configuration config) {
        return config.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Extra-large screen, looked up once by the keypad hint. */
    public static Boolean isLargeScreen;

    public static boolean isLargeScreen(Configuration config) {
        return (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isLargeLayout(Configuration config) {
        return isLargeScreen(config);
    }

    public static int getScreenSizeDp(Configuration config) {
        return config.screenWidthDp;
    }

    public static boolean isNightModeAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static int getNightMode(Configuration config) {
        return config.uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    /** The system's date format (Settings "date_format"), else the locale's short date. */
    public static DateFormat createDateFormat(ContentResolver resolver) {
        String pattern = null;
        try {
            pattern = Settings.System.getString(resolver, "date_format");
        } catch (Throwable t) {
        }
        return TextUtils.isEmpty(pattern) ? DateFormat.getDateInstance(DateFormat.SHORT) : new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static DateFormat getDateFormat(ContentResolver resolver) {
        return createDateFormat(resolver);
    }

    private static String indent = "\t";

    /** Indentation unit: a tab, or the number of spaces of preference "indentation". */
    public static String indentUnit() {
        return indent;
    }

    public static CharSequence getIndent() {
        return indent;
    }

    public static void applySettings(Context context) {
        int size = PreferenceManager.getDefaultSharedPreferences(context).getInt("indentation", 0);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < size; i++)
            b.append(' ');
        indent = size <= 0 ? "\t" : b.toString();
    }

    public static boolean isHiddenFile(FileSource file) {
        return file.getName() != null && file.getName().startsWith(".");
    }

    public static String getRootPath(Context context) {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static String getStorageRoot(Context context) {
        return getRootPath(context);
    }

    /** Name of the removable card; null lets callers show the generic label. */
    public static String getSdCardName(Context context) {
        return null;
    }

    public static String formatSize(long size) {
        if (size < 1024)
            return size + " B";
        if (size < 1024 * 1024)
            return String.format(Locale.US, "%.1f KB", size / 1024.0);
        return String.format(Locale.US, "%.1f MB", size / (1024.0 * 1024.0));
    }

    public static String getFileExtension(String name) {
        if (name == null)
            return "";
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ENGLISH);
    }

    /** The file name without its extension. */
    public static String baseName(String name) {
        if (name == null)
            return "";
        int dot = name.lastIndexOf('.');
        return dot <= 0 ? name : name.substring(0, dot);
    }

    /** The name alone: what follows the last path separator. */
    public static String sanitizeName(String name) {
        return name == null ? "" : name.substring(name.lastIndexOf('/') + 1);
    }

    /** Language name for a mime type or type name (FileTypes aliases). */
    public static String extensionForMime(String mime) {
        Object alias = FileTypes.typeAliases.get(mime);
        return alias != null ? (String) alias : mime;
    }

    public static boolean isSupportedFile(File file) {
        return FileTypes.ownExtensions.contains(getFileExtension(file.getName()));
    }

    public static boolean isSupportedEntry(FileSource file) {
        return FileTypes.ownExtensions.contains(getFileExtension(file.getName()));
    }

    public static int iconForName(String name, boolean directory) {
        if (directory)
            return R.drawable.folder;
        Object icon = FileTypes.iconByExtension.get(getFileExtension(name));
        return icon != null ? (Integer) icon : R.drawable.ico_document;
    }

    public static int iconFor(FileSource file) {
        return iconForName(file.getName(), file.isDirectory());
    }

    public static int getIconResource(FileSource file) {
        return iconFor(file);
    }

    public static int getFileIcon(File file) {
        return iconForName(file.getName(), file.isDirectory());
    }

    /** Refuses a text too long for the editor. */
    public static void checkSize(int length) {
        if (length > 10000000)
            throw new IllegalArgumentException("File too large: " + length + " characters");
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getSchemeLabel(Context context, Uri uri) {
        return uri.getScheme();
    }

    /** The file path behind a file: URI or a content: URI that reports one, else null. */
    public static String getFilePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme()))
            return uri.getPath();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursor != null && cursor.moveToFirst())
                return cursor.getString(0);
        } catch (Throwable t) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    public static void scanFile(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
    }

    public static void setButtonEnabled(Button button, boolean enabled) {
        if (button != null)
            button.setEnabled(enabled);
    }

    /** No ads in this program: the remove-ad item stays hidden. */
    public static boolean shouldShowRemoveAd() {
        return false;
    }

    public static void openStoreListing(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (Throwable t) {
        }
    }
}
