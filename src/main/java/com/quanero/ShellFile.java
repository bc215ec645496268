/*
 * Lists and represents directory entries, falling back to shell "ls -l -a" output when a folder
 * cannot be read through java.io.File. listDirectory returns LocalFileSource children for readable
 * folders. Otherwise it runs ls through Shell.instance and builds a ShellFile from each output
 * line. The constructor splits a line into permission, date (via parseLine), name, optional link
 * target and size. Streams open the path directly with java.io, and createFile falls back to a
 * shell command.
 */
package com.quanero;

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
 * A virtual file provided by shell commands.
 */
final class ShellFile implements FileSource {

	/**
	 * Refreshed on every call to currentDate, so each year guess in parseLine is measured
	 * against the current time.
	 */
	private static Date cachedNow;

	private String name;
	private String path;
	private boolean directory;
	private long size = 0;

	private FileSource parent;

	private long lastModified;

	/**
	 * desc is one ls line, such as "-rw-r--r-- 1 root root 3423 Aug 18 04:12 build.prop". Any part
	 * it cannot parse raises IllegalArgumentException, which listDirectory catches.
	 */
	private ShellFile(FileSource parent, String desc) {
		this.parent = parent;
		String folderPath = parent.getAbsolutePath();
		if (desc == null || folderPath == null) {
		    throw new IllegalArgumentException("Parent or description should not be null");
		}

		// Dropping a trailing slash keeps the joins below single-slashed: a parent of "/" becomes
		// "", and the child path becomes "/build.prop".
		if (folderPath.endsWith("/")) {
		    folderPath = folderPath.substring(0, folderPath.length() - 1);
		}

		int firstSpace = desc.indexOf(' ');
		if (firstSpace == -1) {
		  throw new IllegalArgumentException("Unsupported permission format in desc: " + desc);
		}

		String permission = desc.substring(0, firstSpace);
		// The first permission character is the file type; only 'd' counts as a directory
		// here, every other type as a plain entry.
		final char firstPermissionChar = permission.charAt(0);
		boolean dir = false;
		switch (firstPermissionChar) {
		case 'd':
			dir = true;
			break;
		case 'b':
      dir = false;
      break;
    case 's':
		case '-':
		default:
			dir = false;
			break;
		}

		String line = desc.substring(firstSpace + 1); // be careful space could be used in user/group style.

		// example: "rwx-------   1 root     root    3423 Aug 18 04:12 build.prop"
		ParsedLine p = parseLine(line);
        // p.index is where the date starts in line, so the text before it ends with the size
        // column.
        String dateInfo = p.dateText;
        lastModified = p.time;
        String fileName = p.description;
        int index = p.index;

		// by design 's' is for special. It's either a unix socket or a symbolic link
		String link = null;
		// The separator is " -> "; a relative link target is resolved against the listed folder.
		if (fileName.contains(" -> ")) {
		    // For "sh -> /system/bin/sh" the name is "sh" and the path is the target itself. A
		    // relative target is joined to the listed folder.
		    String[] items = fileName.split(" -> ");
		    this.name = items[0].trim();
		    link = items[1].trim();
		    if (link.startsWith("/")) {
  		    this.path = link;
		    } else {
	          this.path = folderPath + "/" + link;
		    }
		} else {
		    this.name = fileName;
		      this.path = folderPath + "/" + fileName;
		}

		File f = new File(this.path);

		if (link != null) {
	      // A link counts as a directory whenever File.isFile is false for its target, which
	      // includes targets that are missing or that the app cannot see.
	      dir = !f.isFile();
	    }

		this.directory = dir;

	    // Directories, links and 's' entries keep size 0.
	    if (directory || link != null || firstPermissionChar == 's')
            return;

        try {
            // The size is the last token before the date: for "1 root root 3423 Aug 18 ..." the
            // prefix ends in "3423". A non-numeric token is logged and gives 0. A prefix without a
            // space makes substring throw, which surfaces as IllegalArgumentException.
            String prefix = line.substring(0, index).trim();
            String by  = prefix.substring(prefix.lastIndexOf(" ")).trim();
            try {
                this.size = Long.parseLong(by);
            } catch (NumberFormatException e){
                Logger.logFormatted("Error when parsing file description: [" + desc + "] under folder [" + folderPath + "]");
                this.size = 0;
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Error when parsing size, index:" + index + " date: " + dateInfo + " desc: " + desc);
        }
	}

	// Escapes the characters that keep a special meaning inside double quotes in sh
	private static String escapeShell(String s) {
		if (s == null) {
			return null;
		}
		// Backslashes are doubled first, so the backslashes added before quote, dollar and
		// backtick are not doubled again.
		return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("`", "\\`");
	}

	/**
	 * Returns FileSource children. A folder that File reports as existing and readable is listed
	 * only through File; if listFiles returns null the result is empty and the shell is not tried.
	 * The shell is used only when the folder is missing or unreadable to File and a shell is
	 * available.
	 */
	static List listDirectory(FileSource folder) {
		File[] files = null;
		
		// try local folder first
		String pathFolder = folder.getAbsolutePath();
		File file = new File(pathFolder);
		List<FileSource> children = new ArrayList<FileSource>();
		if (file.exists() && file.canRead()) {
			
			// We can use File object
			try {
				files = file.listFiles();
			} catch (SecurityException e) { }
			
			if (files != null) {
				for (File f: files) {
					children.add(new LocalFileSource(f));
				}
				return children;
			}
		} else if (Shell.instance.isAvailable()) {
			// The path is escaped and double-quoted so that spaces and shell characters in it stay
			// one argument.
			CommandResult cr = Shell.instance.execute("ls -l -a \"" + escapeShell(pathFolder) + "\"");
            if (cr.isSuccess() && cr.output != null) {
				String[] items = cr.output.split("\n");
				String item = "";
				for (int i = 0; i < items.length; i++) {
					try {
						item = items[i];
						if (item == null || item.trim().length() == 0) continue;
						// Only a first line starting with "total" is skipped as the header; blank
						// lines are skipped anywhere.
						if (i == 0 && item.startsWith("total")) continue;
						ShellFile f = new ShellFile(folder, items[i]);
						children.add(f);
					} catch (Throwable e) {
						// A line that fails to parse is joined with the next one, with no
						// separator, as a single entry, for names split across output lines. If
						// that still fails, the line is logged and both lines are dropped; a
						// failing last line is dropped silently.
						if (i < items.length - 1) {
							// try combined lines
							String item2 = items[i + 1];
							i++; // Consumed next item
							try {
							    children.add(new ShellFile(folder, item + item2));
							} catch (IllegalArgumentException e1) {
								Logger.logError("Error when parsing file description: " + item, e);
							}
						}
					}
				}
			}
		}
		return children;
	}

	/**
	 * Finds the date in the text after the permission column, in either "yyyy-MM-dd HH:mm" form or
	 * a month-abbreviation form. It records the date's offset, its time parsed in the default
	 * zone, and the name text after it. Every failure becomes IllegalArgumentException.
	 */
	private static ParsedLine parseLine(String desc) {
	    ParsedLine result = new ParsedLine();
	    String timeSign = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}";
       
        Pattern dateTime = Pattern.compile(timeSign);
        Matcher matcher = dateTime.matcher(desc);
        if (matcher.find()) {
            result.dateText = matcher.group(0);
            result.index = desc.indexOf(result.dateText);
            result.description = desc.substring(result.index + result.dateText.length()).trim();
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                Date d = format.parse(result.dateText);
                result.time = d.getTime();
            } catch (ParseException e) {
                throw new IllegalArgumentException("Unsupported time format: " + result.dateText);
            }
            return result;
        }
        
        // Uses the first English month abbreviation found anywhere in desc. The next two
        // space-separated tokens are the day and then either a time or a year.
        Pattern pattern = Pattern.compile("Jan|Feb|Mar|Apr|May|Jun|Jul|Aug|Sep|Oct|Nov|Dec");
        matcher = pattern.matcher(desc);
        if (matcher.find()) {
            try {
                String monthName = matcher.group(0);
                int index = desc.indexOf(monthName);
                result.index = index;
                String rest = desc.substring(index + monthName.length()).trim();
                int timeIndex = rest.indexOf(' ');
                String day = rest.substring(0, timeIndex);
                rest = rest.substring(timeIndex).trim();
                timeIndex = rest.indexOf(' ');
                String timeOrYear = rest.substring(0, timeIndex);
                result.description = rest.substring(timeIndex).trim();
                // log Aug 18 04:12
                result.dateText = monthName + " " + day + " " + timeOrYear;
                // A date without a year parses as 1970. The current year is then set, or the
                // previous year when the month is later than now: in March, "Aug 18 04:12" gets
                // last year.
                if (timeOrYear.contains(":")) {
                    SimpleDateFormat format = new SimpleDateFormat("MMM dd HH:mm", Locale.US);
                    try {
                        Date date = format.parse(result.dateText);
                        int month = date.getMonth();
                        Date now = currentDate();
                        int year = now.getYear();
                        date.setYear(month > now.getMonth() ? year - 1 : year);
                        result.time = date.getTime();
                        return result;
                    } catch (ParseException e) {
                        throw new IllegalArgumentException("Unsupported time format: " + result.dateText);
                    }
                }
                
                // Otherwise, Aug 18 2016
                
                try {
                    SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy", Locale.US);
                    Date d = format.parse(result.dateText);
                    result.time = d.getTime();
                } catch (ParseException e) {
                    throw new IllegalArgumentException("Unsupported time format: " + result.dateText);
                }
            } catch (Throwable e) {
                // Wraps every failure in this branch, including the exceptions thrown above and a
                // missing space that makes indexOf return -1.
                throw new IllegalArgumentException("Error when iterate time format: " + desc, e);
            }
        } else {
            throw new IllegalArgumentException("No matched date descrition found in desc: " + desc);
        }

	    return result;
	}
	
	private static Date currentDate() {
	    cachedNow = new Date();
	    return cachedNow;
	}

    @Override
    public long getLastModified() {
        return lastModified;
    }

    @Override
    public boolean canWriteWith(Context context) {
        return true;
    }

    @Override
    public boolean createFile(String name) {
        // The shell step runs both when createNewFile returns false and when it throws
        // IOException.
        try {
            File f = new File(path + (path.endsWith("/") ? "" : "/") + name);
            final boolean result = f.createNewFile();
            if (result) {
                return true;
            }
        } catch (IOException e) {
        }

        // The shell fallback writes an echo, so a file created this way holds one newline rather
        // than zero bytes. An existing file is left as it is and the call fails.
        final String target = "\"" + escapeShell(path) + (path.endsWith("/") ? "" : "/") + escapeShell(name) + "\"";
        final CommandResult commandResult = Shell.instance.execute("[ ! -e " + target + " ] && echo \"\" > " + target);

        return commandResult.isSuccess();
    }

	@Override
	public boolean isDirectory() {
		return directory;
	}

	@Override
	public String getName() {
		// Derives the last path segment, or "/" for the root, only when the constructor left name
		// null.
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
	public String getPath() {
		// No encoding for shell file
		return path;
	}

	@Override
    public String getUri() {
        // No encoding for shell file
        return path;
    }

	@Override
	public String getAbsolutePath() {
		return path;
	}

	@Override
	public FileSource getParent() {
		return parent;
	}

	@Override
	public long getLength() {
		return size;
	}

	@Override
	public List listFiles() {
		// Each call lists the directory again; nothing is cached.
		return listDirectory(this);
	}

	@Override
	public InputStream openInput() {
		// A file that cannot be opened is printed and then reported as an unchecked
		// IllegalArgumentException with no message.
		try {
            return new FileInputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new IllegalArgumentException();
        }
	}
	
	@Override
    public OutputStream openOutput() {
	    try {
            // FileOutputStream truncates an existing file; failures surface the same way as in
            // openInput.
            return new FileOutputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new IllegalArgumentException();
        }
    }

	@Override
	public String getScheme() {
		return "shell";
	}

	@Override
	public List getBreadcrumbs() {
		return LocalFileSource.breadcrumbs(this);
	}

    }
