/*
 * Represents one entry parsed from a line of "ls -l -a" output and lists folder children, trying
 * java.io.File first and the root shell only when the folder does not exist or cannot be read. The
 * constructor reads the type character before the first space, has parseDescription find the
 * timestamp in the remaining columns, takes what follows as the name and an optional link target,
 * and from these derives the path, the directory flag and the size. Streams are opened through
 * java.io on that path, and createChild falls back to a shell command when Java cannot create the
 * file.
 */
package com.valtevan;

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
 * File provided by the shell, without file system access by java interface
 */
final class ShellFile implements FileEntry {

	/**
	 * Refreshed on every now() call, so each year guess uses the current time.
	 */
	private static Date cachedNow;
	private String path;
	private FileEntry parent;
	private long size;
	private boolean isDirectory;
	private String name;
	private long modified;

	/**
	 * Throws IllegalArgumentException when the description or the parent's display path is null,
	 * when the description has no space, or when no timestamp can be found, so callers must be
	 * ready to catch it for each line.
	 */
	private ShellFile(FileEntry parent, String desc) {
		this.parent = parent;
		String folderPath = parent.getDisplayPath();
		if (desc == null || folderPath == null) {
			throw new IllegalArgumentException("Parent or description should not be null");
		}
		// A trailing slash is removed so that joining with "/" below never produces a double
		// slash.
		if (folderPath.endsWith("/")) {
			folderPath = folderPath.substring(0, folderPath.length() - 1);
		}
		int index = desc.indexOf(' ');
		if (index == -1) {
			throw new IllegalArgumentException("Unsupported permission format in desc: " + desc);
		}
		// Only 'd' counts as a directory; '-', 's', 'b' and any other type count as files.
		char type = desc.substring(0, index).charAt(0);
		switch (type) {
		case '-':
			isDirectory = false;
			break;
		case 's': // socket
			isDirectory = false;
			break;
		case 'd':
			isDirectory = true;
			break;
		case 'b':
			isDirectory = false;
			break;
		default:
			isDirectory = false;
			break;
		}
		// columns is everything after the permission field: link count, owner, group, size,
		// timestamp and name, in ls order.
		String columns = desc.substring(index + 1);
		String nowString;
		ParsedEntry entry = parseDescription(columns);
		nowString = entry.timestamp;
		modified = entry.time;
		index = entry.index;
		String remaining = entry.rest;
		String link = null;
		// Only the separator " -> " marks a link. A relative target is resolved against the
		// folder, so folder "/data/" with target "x" gives "/data/x".
		if (remaining.contains(" -> ")) {
			String[] parts = remaining.split(" -> ");
			name = parts[0].trim();
			link = parts[1].trim();
			if (link.startsWith("/")) {
				this.path = link;
			} else {
				this.path = folderPath + "/" + link;
			}
		} else {
			name = remaining;
			this.path = folderPath + "/" + name;
		}
		// For a link the target is checked through java.io, and anything that is not a regular
		// file there, including a target Java cannot see, counts as a directory.
		File file = new File(this.path);
		if (link != null) {
			isDirectory = !file.isFile();
		}
		// Size is read only for plain entries: directories, links and sockets keep size 0.
		if (!isDirectory && link == null && type != 's') {
			try {
				// The size is the last space-separated word before the timestamp. With no space,
				// substring(-1) throws, and the outer catch turns that into an
				// IllegalArgumentException; a word that is not a number is logged and gives size
				// 0.
				String timestamp = columns.substring(0, index).trim();
				try {
					size = Long.parseLong(timestamp.substring(timestamp.lastIndexOf(" ")).trim());
				} catch (NumberFormatException e) {
					AppLog.logErrorMessage("Error when parsing file description: "
							+ "[" + desc + "] under folder [" + folderPath + "]");
					size = 0;
				}
			} catch (Exception e) {
				throw new IllegalArgumentException("Error when parsing size, index:" + index + " date: " + nowString + " desc: " + desc);
			}
		}
	}

	/**
	 * Returns DirectoryNode entries when Java can list the folder and ShellFile entries when the
	 * root shell lists it. If the folder is readable but listFiles returns null, the shell is not
	 * tried and the empty list is returned; without root access an unreadable folder also gives an
	 * empty list.
	 */
	static List listChildren(FileEntry folder) {
		String folderPath = folder.getDisplayPath();
		File file = new File(folderPath);
		File[] files = null;
		List<FileEntry> entries = new ArrayList<FileEntry>();
		/* first try java method */
		if (file.exists() && file.canRead()) {
			try {
				files = file.listFiles();
			} catch (SecurityException e) {
			}
			if (files != null) {
				for (File f : files) {
					entries.add(new DirectoryNode(f));
				}
				return entries;
			}
		} else if (RootShell.INSTANCE.isAvailable()) {
			CommandResult result = RootShell.INSTANCE.runCommand("ls -l -a " + quoteArgument(folderPath));
			if (result.isSuccess() && result.output != null)  {
				String currentLine = "";

				String[] lines = result.output.split("\n");
				for (int i = 0; i < lines.length; i++) {
					ShellFile entry = null;
					try {
						currentLine = lines[i];
						if (currentLine == null || currentLine.trim().length() == 0) {
							continue;
						} else if (i == 0 && currentLine.startsWith("total")) {
							continue;
						}
						entry = new ShellFile(folder, currentLine);
					} catch (Throwable e) {
						// the description may be wrapped onto the next line
						if (i < lines.length - 1 ) {
							// The next line is appended and consumed, so a description split in
							// two still becomes one entry. Only an IllegalArgumentException from
							// this retry is caught; a failing last line is dropped without a
							// retry.
							String nextLine = lines[i + 1];
							i += 1;
							try {
								entry = new ShellFile(folder, currentLine + nextLine);
							} catch (IllegalArgumentException e2) {
								AppLog.logError("Error when parsing file description: " + currentLine, e);
							}
						}
					}
					if (entry != null) {
						entries.add(entry);
					}
				}
			}
		}
		return entries;
	}

	/**
	 * Finds the timestamp in either of two ls formats and returns it with its position and the
	 * text after it, which holds the name. The numeric year-month-day form is tried first; when a
	 * month name also matches, its results replace the first ones. Throws IllegalArgumentException
	 * when neither format is found or a found timestamp does not parse.
	 */
	private static ParsedEntry parseDescription(String columns) {
		ParsedEntry entry = new ParsedEntry();
		Pattern pattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}");
		Matcher matcher = pattern.matcher(columns);
		if (matcher.find()) {
			entry.timestamp = matcher.group(0);
			entry.index = columns.indexOf(entry.timestamp);
			entry.rest = columns.substring(entry.index + entry.timestamp.length()).trim();
			try {
				entry.time = new SimpleDateFormat("yyyy-MM-dd HH:mm",
						Locale.US).parse(entry.timestamp).getTime();
			} catch (ParseException e) {
				throw new IllegalArgumentException("Unsupported time format: " + entry.timestamp);
			}
		}
		pattern = Pattern.compile("Jan|Feb|Mar|Apr|May|Jun|Jul|Aug|Sep|Oct|Nov|Dec");
		matcher = pattern.matcher(columns);
		if (matcher.find()) {
			try {
				String month = matcher.group(0);
				// The month-name form is "Mon day time-or-year name"; the two words after the
				// month become date and time, and everything after them is the rest.
				entry.index = columns.indexOf(month);
				String rest = columns.substring(entry.index + month.length()).trim();
				int index = rest.indexOf(' ');
				String date = rest.substring(0, index);
				rest = rest.substring(index).trim();
				index = rest.indexOf(' ');
				String time = rest.substring(0, index);
				entry.rest = rest.substring(index).trim();
				entry.timestamp = month + " " + date + " " + time;
				// A colon means an hour and minute were given instead of a year.
				if (time.contains(":")) {
					// no year given: the entry lies within the last twelve months
					try {
						Date d =
							new SimpleDateFormat(
									"MMM dd HH:mm",
									Locale.US).parse(entry.timestamp);
						int parsedMonth = d.getMonth();
						// An entry whose month is later than the current month is put in the
						// previous year, otherwise in the current one; getYear and setYear both
						// count from 1900, so the value passes through without adjustment.
						int year = now().getYear();
						int entryYear;
						if (parsedMonth > now().getMonth()) {
							entryYear = year - 1;
						} else {
							entryYear = year;
						}
						d.setYear(entryYear);
						entry.time = d.getTime();
					} catch (ParseException e) {
						throw new IllegalArgumentException("Unsupported time format: " + entry.timestamp);
					}
				} else {
					try {
						entry.time = 
							new SimpleDateFormat("MMM dd yyyy",
									Locale.US).parse(
											entry.timestamp).getTime();
					} catch (ParseException e) {
						throw new IllegalArgumentException("Unsupported time format: " + entry.timestamp);
					}
				}
			} catch (Throwable e) {
				throw new IllegalArgumentException("Error when iterate time format: " + columns, e);
			}
		}
		// Neither pattern matched, so there is no anchor for splitting off the name.
		if (entry.timestamp == null) {
			throw new IllegalArgumentException("No matched date descrition found in desc: " + columns);
		}
		return entry;
	}

	private static Date now() {
		cachedNow = new Date();
		return cachedNow;
	}

	@Override
	public long getLastModified() {
		return modified;
	}

	@Override
	public boolean isWritable(Context activity) {
		return true;
	}

	@Override
	public boolean createChild(String name) {
		try {
			// Java creation is tried first; createNewFile returns false for an existing file, and
			// an IOException is swallowed so that the shell is tried next.
			File newFile = new File(path + (path.endsWith("/") ? "" : "/") + name);
			if (newFile.createNewFile()) {
				return true;
			}
		} catch (IOException e) {
		}
		// Shell fallback when Java cannot create the file. echo "" writes a single newline, so the
		// created file is not empty. An existing file is left as it is and the call fails.
		String target = quoteArgument(path + (path.endsWith("/") ? "" : "/") + name);
		// The test and the write are joined with &&, so the command fails without writing when the
		// target already exists.
		CommandResult result = RootShell.INSTANCE.runCommand(
			"[ ! -e " + target + " ] && echo \"\" > " + target);
		return result.isSuccess();
	}

	/**
	 * Wraps the value in single quotes for the shell and turns each embedded quote into '\'' so it
	 * cannot end the quoting; a'b becomes 'a'\''b'.
	 */
	private static String quoteArgument(String value) {
		return "'" + value.replace("'", "'\\''") + "'";
	}

	@Override
	public boolean isDirectory() {
		return isDirectory;
	}

	@Override
	public String getName() {
		// Falls back to the last path segment, and to "/" for the root, when no name was stored.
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
	public String getFilePath() {
		return path;
	}

	@Override
	public String getUri() {
		return path;
	}

	@Override
	public String getDisplayPath() {
		return path;
	}

	@Override
	public FileEntry getParent() {
		return parent;
	}

	@Override
	public long getSize() {
		return size;
	}

	@Override
	public List listFiles() {
		return listChildren(this);
	}

	@Override
	public InputStream openInput() {
		// A missing or unopenable file is printed and then reported as an IllegalArgumentException
		// instead of returning null.
		try {
			return new FileInputStream(path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		throw new IllegalArgumentException();
	}

	@Override
	public OutputStream openOutput() {
		try {
			return new FileOutputStream(path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		throw new IllegalArgumentException();
	}

	@Override
	public String getScheme() {
		return "shell";
	}

}
