/*
 * Builds directory entries from `ls -l -a` lines for paths the app cannot read directly but can
 * list through a root shell. listDirectory chooses the route: a readable directory is listed with
 * java.io.File into FileSystemFile children; otherwise, when Prefs reports root, each output line
 * goes to the constructor, which uses parseEntryInfo to locate the date and takes the text after
 * it as the name. Type, size, time and path are fixed when a line is parsed, while streams open
 * the path directly.
 */
package com.garletro;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ShellFileEntry implements FileEntry {
    /**
     * Refreshed on every call; the year chosen for month-style dates comes from the current
     * time.
     */
    private static Date now;

    private boolean directory;
    private long size;
    private long modified;
    private String name;
    private String path;
    private FileEntry parent;

    /**
     * Parses one listing line against its parent's key. The first character of the first token
     * gives the type, the date splits the rest, and the text after the date is the name,
     * optionally followed by a link target.
     */
    private ShellFileEntry(FileEntry parent, String desc) {
        this.parent = parent;
        final String parentPath = parent.getKey();
        if (desc == null || parentPath == null) {
            throw new IllegalArgumentException("Parent or description should not be null");
        }

        // Drops one trailing slash so children join with a single separator; a parent key of /
        // gives children /name.
        String newPath = parentPath.endsWith("/") ? parentPath.substring(0, parentPath.length() - 1) : parentPath;

        int firstSpace = desc.indexOf(' ');
        // A line with no space has no permission column and is rejected; listDirectory catches
        // this and may retry with the next line joined.
        if (firstSpace == -1) {
            throw new IllegalArgumentException("Unsupported permission format in desc: " + desc);
        }

        char type = desc.substring(0, firstSpace).charAt(0);
        switch (type) {
            case 'd':
                directory = true;
                break;

            case 's': // Assume that socket is a file
            case '-':
                directory = false;
                break;

            default:
                directory = false;
        }

        // entry.offset from parseEntryInfo indexes into details, not desc, and the size parsing
        // below relies on that.
        String details = desc.substring(firstSpace + 1);

        final LsEntryInfo entry = parseEntryInfo(details);
        String timeText = entry.timeText;
        modified = entry.time;
        String fileDesc = entry.remainder;

        String target = null;
        // The separator is " -> ". Relative targets resolve against the parent path.
        if (fileDesc.contains(" -> ")) {
            String[] parts = fileDesc.split(" -> ");
            name = parts[0].trim();
            target = parts[1].trim();
            // Example: 'lnk -> sub' under parent /data gives name lnk and path /data/sub; an
            // absolute target replaces the path entirely.
            if (target.startsWith("/")) {
                path = target;
            } else {
                path = newPath + "/" + target;
            }
        } else {
            name = fileDesc;
            path = newPath + "/" + fileDesc;
        }

        File f = new File(path);

        // A link's kind comes from its resolved path: anything that is not a regular file,
        // including a missing or unreadable target, counts as a directory.
        if (target != null) {
            directory = !f.isFile();
        }

        // Size is parsed only for plain files that are neither links nor sockets, from the last
        // token before the date. Example: details starting '1 root root 512 ' give sizeDesc '1
        // root root 512', last space at 11, size 512; a non-numeric token is logged and size stays
        // 0.
        if (!directory && target == null && type != 's') {
            try {
                String sizeDesc = details.substring(0, entry.offset).trim();
                int sizeStart = sizeDesc.lastIndexOf(" ");
                try {
                    size = Long.parseLong(sizeDesc.substring(sizeStart).trim());
                } catch (NumberFormatException e) {
                    DebugLog.logMessage("Error when parsing file description: [" + desc + "] under folder [" + newPath + "]");
                    size = 0;
                }
            } catch (Exception e) {
                throw new IllegalArgumentException("Error when parsing size, index:" + entry.offset + " date: " + timeText + " desc: " + desc);
            }
        }
    }

    // Escapes the characters that keep a special meaning inside double quotes in a shell
    private static String escapeForShell(String text) {
        // Backslashes are escaped first so the ones added for the other characters are not
        // doubled; for example a$b becomes a\$b.
        return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("`", "\\`");
    }

    /**
     * Yields an empty list when the directory is neither readable nor reachable through root, when
     * the command fails, or when File.listFiles returns null for a readable directory, since that
     * case does not try the shell.
     */
    static List listDirectory(FileEntry parent) {
        String parentKey = parent.getKey();
        File file = new File(parentKey);

        String line = "";

        File[] files = null;
        List fileList = new ArrayList();
        if (file.exists() && file.canRead()) {
            try {
                files = file.listFiles();
            } catch (SecurityException e) {
            }

            if (files != null) {
                for (File f : files) {
                    fileList.add(new FileSystemFile(f));
                }
                return fileList;
            }
        } else if (Prefs.instance.isRoot()) {
            // The escaped key is wrapped in double quotes so spaces and shell metacharacters reach
            // ls as one argument.
            ShellResult command = Prefs.instance.runCommand("ls -l -a \"" + escapeForShell(parentKey) + "\"");
            if (command.isSuccess() && command.output != null) {
                String[] entries = command.output.split("\n");
                for (int i = 0; i < entries.length; i++) {
                    ShellFileEntry entry = null;
                    try {
                        line = entries[i];
                        // Blank lines are skipped, as is a first line starting with total, the
                        // block-count header of ls.
                        if (line != null && line.trim().length() != 0 && (i != 0 || !line.startsWith("total"))) {
                            entry = new ShellFileEntry(parent, line);
                        } else { // Empty or header line, skip
                            continue;
                        }
                    } catch (Throwable t) {
                        // The description may have been wrapped onto the next line,
                        // so retry with both lines joined
                        if (i < entries.length - 1) {
                            String next = entries[i + 1];
                            // Advancing i consumes the joined line; if the retry throws
                            // IllegalArgumentException the error is logged and both lines are
                            // dropped, and a failing last line is dropped without logging.
                            i++;
                            try {
                                entry = new ShellFileEntry(parent, line + next);
                            } catch (IllegalArgumentException e) {
                                DebugLog.logError("Error when parsing file description: " + line, t);
                            }
                        }
                    }

                    if (entry != null) {
                        fileList.add(entry);
                    }
                }
            }
        }

        return fileList;
    }

    /**
     * Locates the modification date in the text after the permission column: offset is where the
     * date starts and remainder is the trimmed text after it. A numeric year-month-day hour:minute
     * date is tried first, then a month abbreviation followed by a day and a time or year; each
     * failure surfaces as IllegalArgumentException.
     */
    private static LsEntryInfo parseEntryInfo(String desc) {
        LsEntryInfo info = new LsEntryInfo();

        // Check if it's a description with numerical date format
        Pattern numericalDate = Pattern.compile("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}");
        Matcher dateMatch = numericalDate.matcher(desc);
        if (dateMatch.find()) {
            info.timeText = dateMatch.group(0);
            info.offset = desc.indexOf(info.timeText);
            info.remainder = desc.substring(info.offset + info.timeText.length()).trim();
            try {
                info.time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(info.timeText).getTime();
            } catch (ParseException e) {
                throw new IllegalArgumentException("Unsupported time format: " + info.timeText);
            }
            return info;
        }

        // Check if it's a description with "Feb 21" style date format.
        Pattern monthText = Pattern.compile("Jan|Feb|Mar|Apr|May|Jun|Jul|Aug|Sep|Oct|Nov|Dec");
        Matcher m;
        m = monthText.matcher(desc);
        if (m.find()) {
            try {
                String monthStr = m.group(0);
                info.offset = desc.indexOf(monthStr);
                String dateEtc = desc.substring(info.offset + monthStr.length()).trim();
                // A missing space makes substring throw; the outer catch rewraps that as
                // IllegalArgumentException.
                int nextSpace = dateEtc.indexOf(' ');
                String dateStr = dateEtc.substring(0, nextSpace);
                dateEtc = dateEtc.substring(nextSpace).trim();

                nextSpace = dateEtc.indexOf(' ');
                String timeStr = dateEtc.substring(0, nextSpace);
                info.remainder = dateEtc.substring(nextSpace).trim();

                info.timeText = monthStr + " " + dateStr + " " + timeStr;

                // A colon marks a time with the year left out; otherwise the token is the year.
                if (timeStr.contains(":")) {
                    try {
                        Date date = new SimpleDateFormat("MMM dd HH:mm", Locale.US).parse(info.timeText);
                        // Parsing without a year yields 1970, so the year is replaced by the
                        // current one, or by the previous one when the listed month is later than
                        // the current month. Example: month index 10 seen while the current index
                        // is 1 goes to last year.
                        int month = date.getMonth();
                        int year = currentDate().getYear();
                        date.setYear(month > currentDate().getMonth() ? year - 1 : year);
                        info.time = date.getTime();
                    } catch (ParseException e) {
                        throw new IllegalArgumentException("Unsupported time format: " + info.timeText);
                    }
                } else {
                    try {
                        info.time = new SimpleDateFormat("MMM dd yyyy", Locale.US).parse(info.timeText).getTime();
                    } catch (ParseException e) {
                        throw new IllegalArgumentException("Unsupported time format: " + info.timeText);
                    }
                }
            } catch (Throwable e) {
                throw new IllegalArgumentException("Error when iterate time format: " + desc, e);
            }
        } else {
            // No matched
            throw new IllegalArgumentException("No matched date descrition found in desc: " + desc);
        }

        return info;
    }

    private static Date currentDate() {
        return now = new Date();
    }

    @Override
    public final long getLastModified() {
        return modified;
    }

    @Override
    public final boolean canWrite(Context context) {
        return true;
    }

    @Override
    public final boolean createFile(String name) {
        try {
            File newFile = new File(path + (path.endsWith("/") ? "": "/") + name);
            if (newFile.createNewFile()) {
                return true;
            }
        } catch (IOException e) {
        }
        // Falls back to the shell when direct creation fails or throws. echo "" leaves a single
        // newline in the new file. An existing file is left as it is and the call fails.
        String target = "\"" + escapeForShell(path + (path.endsWith("/") ? "": "/") + name) + "\"";
        ShellResult command = Prefs.instance.runCommand("[ ! -e " + target + " ] && echo \"\" > " + target);
        return command.isSuccess();
    }

    @Override
    public final boolean isDirectory() {
        return directory;
    }

    @Override
    public final String getName() {
        // Fallback when name is unset: the last path component, with / naming itself.
        if (name == null) {
            if ("/".equals(path)) {
                name = "/";
            } else {
                int last = path.lastIndexOf("/");
                name = path.substring(last + 1);
            }
        }
        return name;
    }

    @Override
    public final String getDisplayPath() {
        return path;
    }

    @Override
    public final String getFilePath() {
        return path;
    }

    @Override
    public final String getKey() {
        return path;
    }

    @Override
    public final FileEntry getParent() {
        // The listing parent passed in, not one derived from path, so for a link it is the
        // directory holding the link.
        return parent;
    }

    @Override
    public final long getLength() {
        // 0 for directories, links, sockets and unparsable sizes.
        return size;
    }

    @Override
    public final List listFiles() {
        return listDirectory(this);
    }

    @Override
    public final InputStream openInputStream() {
        try {
            return new FileInputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Unlike FileSystemFile, an unopenable path is printed and then thrown as
        // IllegalArgumentException instead of returning null.
        throw new IllegalArgumentException();
    }

    @Override
    public final OutputStream openOutputStream() {
        try {
            return new FileOutputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        throw new IllegalArgumentException();
    }

    @Override
    public final String getScheme() {
        return "shell";
    }

    @Override
    public final List getBreadcrumbs() {
        return FileSystemFile.buildBreadcrumbs(this);
    }
}
