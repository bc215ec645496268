/*
 * Models directory entries parsed from "ls -l -a" output, so folders the app cannot read directly
 * can still be browsed with root. listEntries picks the source: a readable folder is listed
 * through File as LocalFileNode objects. Otherwise, on a rooted device, ls is run and each output
 * line goes through the private constructor, which uses parseDescription for the date, name and
 * size columns. Nodes keep the parent they were listed from, so getParent walks back along the
 * listing chain. Reads and writes use file streams on the path, while file creation falls back to
 * a root shell command.
 */
package com.garnetix;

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

/**
 * File node implemented in shell way. All files here obtained should be
 * readable.
 */
final class ShellFileNode implements FileNode {
    private String name;
    private String path;
    private boolean directory;
    private long size;
    private long modified;
    private FileNode parent;
    /**
     * Holds the last time returned by getNow.
     */
    private static Date cachedNow;

    /**
     * Parses one ls line such as "-rw-r--r-- 1 root root 0 2013-08-02 00:00 res.txt". Any format
     * it cannot read ends in an IllegalArgumentException, which listEntries uses to retry the line
     * joined with the next one.
     */
    private ShellFileNode(FileNode parent, String entryDesc) {
        this.parent = parent;
        // sample: -rw-r--r-- 1 root root 0 2013-08-02 00:00 res.txt
        String parentPath = parent.getPath();
        if (entryDesc == null || parentPath == null) {
            throw new IllegalArgumentException(
                    "Parent or description should not be null");
        }

        // Dropping a trailing slash keeps joined paths single-slashed; for the root "/" the base
        // becomes "" and a child becomes "/res.txt".
        if (parentPath.endsWith("/")) {
            parentPath = parentPath.substring(0, parentPath.length() - 1);
        }

        int firstSpaceIndex = entryDesc.indexOf(' ');
        if (firstSpaceIndex == -1) {
            throw new IllegalArgumentException(
                    "Unsupported permission format in desc: " + entryDesc);
        }
        // the first character of the permission column tells the entry type
        char typeDesc = entryDesc.substring(0, firstSpaceIndex).charAt(0);
        // Only 'd' marks a directory here; every other type letter, including '-', 'b', 's' and
        // link entries, starts as a non-directory.
        switch (typeDesc) {
        case 'd':
            directory = true;
            break;
        case '-':
            directory = false;
            break;
        case 'b': // or block
            directory = false;
            break;
        case 's':
            directory = false;
            break;
        default:
            directory = false;
            break;
        }

        int descIndex = firstSpaceIndex + 1;
        // The permission column is cut off, so currentDesc starts at the link count, e.g. "1 root
        // root 0 2013-08-02 00:00 res.txt".
        String currentDesc = entryDesc.substring(descIndex);
        ParsedLine lineDesc = parseDescription(currentDesc);

        String dateDesc = lineDesc.dateText;
        modified = lineDesc.time;
        String nameDesc = lineDesc.rest;
        int lastIndex = lineDesc.index;
        String separatorDesc = " -> ";
        String symbolLinkPath = null;
        // Symlink entries read "name -> target". An absolute target becomes the path and a
        // relative one is joined to the parent, so "lib -> data/lib" under "/x" gives path
        // "/x/data/lib".
        if (nameDesc.contains(separatorDesc)) {
            String[] nameDescParts = nameDesc.split(separatorDesc);
            name = nameDescParts[0].trim();
            String symbolDesc = nameDescParts[1].trim();
            if (symbolDesc.startsWith("/"))
                path = symbolDesc;
            else
                path = parentPath + "/" + symbolDesc;

            symbolLinkPath = symbolDesc;
        } else {
            name = nameDesc;
            path = parentPath + "/" + name;
        }

        File symlink = new File(path);
        // A link takes its directory flag from the target on disk: any target that is not a
        // regular file, including one that cannot be reached, is treated as a directory.
        if (symbolLinkPath != null) {
            directory = !symlink.isFile(); // a link not pointing to a regular file counts as a directory
        }

        // Size is read only for plain, non-link entries whose type is not 's'; directories, links
        // and 's' entries keep size 0.
        if (!directory && (symbolLinkPath == null && typeDesc != 's')) {
            try {
                // Size is the last token before the date. For "1 root root 0 2013-08-02 00:00
                // res.txt" the date index is 14, the text before it is "1 root root 0", and the
                // last token gives 0.
                String sizeDesc = currentDesc.substring(0, lastIndex).trim();
                int sizeSeparatorIndex = sizeDesc.lastIndexOf(" ");
                String timeDesc = sizeDesc.substring(sizeSeparatorIndex)
                        .trim();
                try {
                    size = Long.parseLong(timeDesc);
                } catch (NumberFormatException ne) {
                    Logger.logErrorArgs("Error when parsing file description: ["
                            + entryDesc + "] under folder [" + parentPath  + "]");
                    size = 0l;
                }
            } catch (Exception ex) {
                // Any other failure here, such as there being no space before the size, rejects
                // the whole entry.
                throw new IllegalArgumentException(
                        "Error when parsing size, index:" + lastIndex + " date: "
                                + dateDesc + " desc: " + entryDesc);
            }
        }
    }

    // quotes a value for the shell so that it is taken literally
    private static String shellQuote(String value) {
        // Wraps the value in single quotes and turns each embedded quote into '\'' (close, escaped
        // quote, reopen), so a'b becomes 'a'\''b' and spaces or $ stay literal.
        return "'" + value.replace("'", "'\\''") + "'";
    }

    /**
     * List file entries, by shell command ls when the folder is not readable.
     * 
     * @param parent
     *            the parent node
     * @return List
     *         list of files.
     */
    static List listEntries(FileNode parent) {
        final String parentPath = parent.getPath();
        File parentFile = new File(parentPath);
        List files = new ArrayList();
        File[] rootFiles = null;
        // A readable folder is listed directly, and a SecurityException leaves rootFiles null,
        // giving an empty list. Without read access, only a rooted device goes on to the shell
        // listing.
        if (parentFile.exists() && parentFile.canRead()) {
            try {
                rootFiles = parentFile.listFiles();
            } catch (SecurityException e) {
            }

            if (rootFiles != null) {
                for (File file : rootFiles) {
                    files.add(new LocalFileNode(file));
                }
            }
            return files;
        } else {
            if (!RootAccess.instance.isRooted()) {
                return files;
            }
        }

        // Quoting keeps a path with spaces or shell characters as a single argument to ls.
        final String cmd = "ls -l -a " + shellQuote(parentPath);
        ShellResult entries = RootAccess.instance.runCommand(cmd);
        // A failed command or null output returns the empty list.
        if (entries.succeeded() && entries.output != null) {
            String[] lines = entries.output.split("\n");
            for (int i = 0; i < lines.length; i++) {
                String currentDesc = "";
                try {
                    currentDesc = lines[i];
                    if (currentDesc == null || currentDesc.trim()
                            .length() == 0) {
                        continue;
                    }
                    // Only the first line is checked for the "total N" summary that ls prints.
                    if (i == 0 && currentDesc.startsWith("total")) { // the first
                        // line may be a total summary
                        continue;
                    }
                    files.add(new ShellFileNode(parent, currentDesc));
                } catch (Throwable e) {
                    // A line that fails to parse is joined directly with the next line and parsed
                    // once more. The next line is consumed either way, and a second failure drops
                    // both lines and logs the first error. A failing last line is dropped
                    // silently.
                    if ((i < lines.length - 1)) {
                        String tempNext = lines[i + 1];
                        i = i + 1;
                        try {
                            files.add(new ShellFileNode(parent,
                                    currentDesc + tempNext));
                        } catch (IllegalArgumentException be) {
                            Logger.logError(
                                    "Error when parsing file description: "
                                            + currentDesc,
                                    e);
                        }
                    }
                }
            }
        }

        return files;
    }

    /**
     * Finds the date in the text after the permission column and returns it with its start index
     * and the trimmed name after it. It first tries the form "2013-08-02 00:00", then an English
     * month abbreviation form such as "Aug 2 14:40" or "Aug 2 2013". When neither matches, it
     * throws IllegalArgumentException.
     */
    private static ParsedLine parseDescription(String entryDesc) {
        // sample: 1 root root 0 2013-08-02 00:00 res.txt
        ParsedLine currentLine = new ParsedLine();
        String dateRegExp = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}";
        Pattern datePattern = Pattern.compile(dateRegExp);
        Matcher dateMatcher = datePattern.matcher(entryDesc);
        if (dateMatcher.find()) {
            currentLine.dateText = dateMatcher.group(0);
            currentLine.index = entryDesc.indexOf(currentLine.dateText);
            currentLine.rest = entryDesc
                    .substring(currentLine.index + currentLine.dateText.length())
                    .trim();
            try {
                // The pattern has no zone, so the time is read in the device's default time zone.
                SimpleDateFormat simpleDateParser = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm", Locale.US);
                currentLine.time = simpleDateParser.parse(currentLine.dateText)
                        .getTime();
                return currentLine;
            } catch (ParseException pe) {
                throw new IllegalArgumentException(
                        "Unsupported time format: " + currentLine.dateText);
            }
        }

        String fallBackDateRegExp = "Jan|Feb|Mar|Apr|May|Jun|Jul|Aug|Sep|Oct|Nov|Dec";
        Pattern fallBackDatePattern = Pattern.compile(fallBackDateRegExp);
        Matcher fallBackMatcher = fallBackDatePattern.matcher(entryDesc);
        if (fallBackMatcher.find()) {
            try {
                String monthDesc = fallBackMatcher.group(0);
                currentLine.index = entryDesc.indexOf(monthDesc);

                String temp = entryDesc
                        .substring(currentLine.index + monthDesc.length())
                        .trim(); // day, time or year, name

                // Splits the remainder into day, then time-or-year, then name. A remainder with
                // too few spaces makes substring throw, and the outer catch turns that into an
                // IllegalArgumentException.
                int firstSpace = temp.indexOf(' ');
                String dateDesc = temp.substring(0, firstSpace); // day of month
                temp = temp.substring(firstSpace).trim(); // time or year, name

                int secondSpace = temp.indexOf(' ');
                String followupDesc = temp.substring(0, secondSpace); // time
                // such as 14:00, or a year
                currentLine.rest = temp.substring(secondSpace).trim();
                currentLine.dateText = monthDesc + " " + dateDesc + " "
                        + followupDesc;
                // "MMM dd HH:mm" carries no year, so it is set afterwards: a month later than the
                // current month is taken as last year. Example: in March, "Nov 12 14:40" gets last
                // year, while "Feb 3 09:00" gets this year. Both getMonth values are zero-based,
                // so the comparison lines up.
                if (followupDesc.contains(":")) { // with time following the
                    // date like 14:40
                    try {
                        SimpleDateFormat simpleDateParser = new SimpleDateFormat(
                                "MMM dd HH:mm", Locale.US);
                        Date result = simpleDateParser
                                .parse(currentLine.dateText);
                        int currentMonth = result.getMonth();
                        int nowYear = getNow().getYear();
                        result.setYear(
                                currentMonth > getNow().getMonth() ? nowYear - 1
                                        : nowYear);

                        currentLine.time = result.getTime();
                        return currentLine;
                    } catch (ParseException pe) {
                        throw new IllegalArgumentException(
                                "Unsupported time format: "
                                        + currentLine.dateText);
                    }
                }

                // Without a colon the third token is a year, as in "Aug 2 2013".
                try {
                    SimpleDateFormat simpleDateParser = new SimpleDateFormat(
                            "MMM dd yyyy", Locale.US);
                    currentLine.time = simpleDateParser
                            .parse(currentLine.dateText).getTime();
                    return currentLine;
                } catch (ParseException pe) {
                    throw new IllegalArgumentException(
                            "Unsupported time format: " + currentLine.dateText);
                }
            } catch (Throwable e) {
                // This also wraps the IllegalArgumentException thrown inside the try, which stays
                // available as the cause.
                throw new IllegalArgumentException(
                        "Error when iterate time format: " + entryDesc, e);
            }
        }

        throw new IllegalArgumentException(
                "No matched date descrition found in desc: " + entryDesc);
    }

    /**
     * Refreshed on every call, so year inference uses the current time.
     */
    private static Date getNow() {
        cachedNow = new Date();

        return cachedNow;
    }

    @Override
    public final FileNode getParent() {
        return parent;
    }

    @Override
    public final String getPath() {
        return path;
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
    public final String getName() {
        // The constructor sets name for listed entries; this fallback takes the text after the
        // last slash, e.g. "b" for "/a/b", and uses "/" for the root.
        if (name == null) {
            if ("/".equals(path)) {
                name = "/";
            } else {
                name = path.substring(path.lastIndexOf("/") + 1);
            }
        }
        return name;
    }

    @Override
    public final boolean createFile(String fileName) {
        try {
            // A direct File create is tried first; a false return or an IOException falls through
            // to the shell attempt.
            File created = new File(
                    path + (path.endsWith("/") ? "" : "/") + fileName);
            if (created.createNewFile()) {
                return true;
            }
        } catch (IOException e) {

        }

        // Used when direct creation fails or returns false. An existing file is left as it is
        // and the call fails. The new file holds a single newline.
        String target = shellQuote(path + (path.endsWith("/") ? "" : "/") + fileName);
        ShellResult created = RootAccess.instance.runCommand("[ ! -e " + target
                + " ] && echo \"\" > " + target);
        return created.succeeded();
    }

    @Override
    public final InputStream openInputStream() {
        try {
            // A missing file throws IllegalArgumentException instead of returning null, so callers
            // must catch it.
            return new FileInputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new IllegalArgumentException();
        }
    }

    @Override
    public final OutputStream openOutputStream() {
        try {
            return new FileOutputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new IllegalArgumentException();
        }
    }

    @Override
    public final boolean isDirectory() {
        return directory;
    }

    @Override
    public final List list() {
        // Children are listed by the same readable-then-root logic, with this node as their
        // parent.
        return listEntries(this);
    }

    @Override
    public final long getSize() {
        return size;
    }

    @Override
    public final String getType() {
        return "shell";
    }

    @Override
    public final List getBreadcrumbs() {
        return LocalFileNode.buildBreadcrumbs(this);
    }

    @Override
    public final boolean canWrite(final Context cx) {
        // Always reports writable; the write can still fail when the stream is opened.
        return true;
    }

    @Override
    public final long lastModified() {
        return modified;
    }
}
