/*
 * Lists folder contents and represents entries parsed from "ls -l -a" output. listChildren uses
 * java.io listing when the folder is readable. Otherwise, when Premium.instance is active, it runs
 * the command through it and builds one ShellFile per output line. The constructor splits each
 * line into type, date (through parseDescription into a ParsedLine), size and name, and resolves
 * link targets against the parent's path. Streams open the resolved path directly, and createFile
 * falls back to a shell command.
 */
package com.lansaro;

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

final class ShellFile implements FileNode
{
	/**
	 * Holds only the last result of currentDate().
	 */
	private static Date cachedNow;
	private boolean directory;
	/**
	 * The FileNode that was listed; getParent returns it as is.
	 */
	private FileNode parent;
	private String path;
	private String name;
	private long size;
	private long modified;
	
	/**
	 * Parses one ls line, such as "-rw-r--r-- 1 root root 120" followed by a date in either
	 * supported form and the name a.txt, into type, time, name, path and size; throws
	 * IllegalArgumentException when a part cannot be parsed.
	 */
	private ShellFile(FileNode parent1, String description) throws IllegalArgumentException
	{
		boolean isRegularFile = true;
		parent = parent1;
		String absolutePath = parent.getAbsolutePath();
		if (description == null || absolutePath == null)
		{
			throw new IllegalArgumentException("Parent or description should not be null");
		}
		// The trailing slash is dropped so children are joined with exactly one "/": parent "/"
		// becomes "" and child "a" gives "/a".
		if (absolutePath.endsWith("/"))
		{
			absolutePath = absolutePath.substring(0, absolutePath.length() - 1);
		}
		String details;
		String type;
		String remainder;
		int sepIndex = description.indexOf(' ');
		// Lines without any space, such as a lone name, are rejected.
		if (sepIndex == -1) throw new IllegalArgumentException("Unsupported permission format in desc: " + description);
		type = description.substring(0, sepIndex);
		// the first character of the permission column tells the entry type
		switch (type.charAt(0))
		{
			// a link's 'l' falls to default and is decided later from its target.
			case 'd':
				directory = true;
				break;
			case 's':
			case '-':
				directory = false;
				break;
			default:
				directory = false;
				break;
		}
		// details drops the permission column; sizeIndex is the offset of the date within details, so
		// the size is the last word before the date.
		details = description.substring(sepIndex + 1);
		ParsedLine desc = parseDescription(details);
		String datetime = desc.timeText;
		modified = desc.timestamp;
		remainder = desc.remainder;
		int sizeIndex = desc.index;
		String target = null;
		// A link line is "name -> target"; a relative target is resolved against the parent.
		if (remainder.contains(" -> "))
		{
			// Only the first two parts are used: the name before the arrow and the target after
			// it.
			String[] parts = remainder.split(" -> ");
			name = parts[0].trim();
			target = parts[1].trim();
			if (target.startsWith("/"))
			{
				path = target;
			}
			else
			{
				path = absolutePath + "/" + target;
			}
		}
		else
		{
			name = remainder;
			path = absolutePath + "/" + remainder;
		}
		File localFile = new File(path);
		if (target != null)
		{
			// A link counts as a directory unless its target is a regular file on the device, so a
			// missing or unreadable target is treated as a folder.
			directory = !localFile.isFile();
		}
		if (directory || target != null)
		{
			isRegularFile = false;
		}
		// only plain files that are neither links nor sockets have a size column
		if (!isRegularFile || type.charAt(0) == 's') return;
		try
		{
			// Example: details "1 root root 120 " followed by the date puts the date at offset 16,
			// so sizeDesc is "1 root root 120" and size is 120.
			String sizeDesc = details.substring(0, sizeIndex).trim();
			try
			{
				// If sizeDesc has no space, lastIndexOf gives -1 and substring throws; the outer
				// catch turns that into IllegalArgumentException, while a non-numeric last word
				// only logs and leaves size 0.
				String inlineSize = sizeDesc.substring(sizeDesc.lastIndexOf(" ")).trim();
				size = Long.parseLong(inlineSize);
			}
			catch (NumberFormatException e)
			{
				AppLog.logErrorFormat("Error when parsing file description: [" + description + "] under folder [" + absolutePath + "]", new Object[0]);
				size = 0L;
			}
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException(
					"Error when parsing size, index" + ":" + sizeIndex + " date: " + datetime + " desc: " + description);
		}
	}
	
	// Wraps a value in single quotes so that the shell takes it literally
	private static String quote(String value)
	{
		// Example: it's becomes 'it'\''s': the quote is closed, an escaped quote is added, and the
		// quote is reopened.
		return "'" + value.replace("'", "'\\''") + "'";
	}
	
	static List listChildren(FileNode fileNode)
	{
		File[] dirs = null;
		ShellResult shellResult = null;
		String command = "ls -l -a " + quote(fileNode.getAbsolutePath());
		String shellResultBody = "";
		String path = fileNode.getAbsolutePath();
		File file = new File(path);
		List list = new ArrayList();
		// A readable path is listed with java.io as LocalFile entries; if listFiles returns null,
		// the result is an empty list, not a shell listing.
		if (file.exists() && file.canRead())
		{
			try
			{
				dirs = file.listFiles();
			}
			catch (SecurityException securityException)
			{
			}
			if (dirs != null)
			{
				for (File f : dirs)
				{
					list.add(new LocalFile(f));
				}
				return list;
			}
		}
		else if (Premium.instance.isActive())
		{
			shellResult = Premium.instance.runWithResult(command);
			boolean status = shellResult.isSuccess();
			shellResultBody = shellResult.output;
			if ((status) && shellResultBody != null)
			{
				String[] strings = shellResult.output.split("\n");
				for (int i = 0; i < strings.length; i++)
				{
					try
					{
						shellResultBody = strings[i];
						if (shellResultBody == null || shellResultBody.trim().length() == 0) continue;
						// Skips the "total" summary line that ls prints first.
						if (i == 0 && shellResultBody.startsWith("total")) continue;
						ShellFile parsed = new ShellFile(fileNode, shellResultBody);
						list.add(parsed);
					}
					catch (Throwable e)
					{
						// a name with a line break continues on the next line
						if (i < strings.length - 1)
						{
							// The two lines are joined without the line break, and the extra i++
							// skips the consumed line; a failing last line is dropped with no
							// retry.
							String join = strings[(i + 1)];
							i++;
							try
							{
								ShellFile parsed = new ShellFile(fileNode, shellResultBody + join);
								list.add(parsed);
							}
							catch (IllegalArgumentException e1)
							{
								AppLog.logError("Error when parsing file description: " + shellResultBody, e, new Object[0]);
							}
						}
					}
				}
			}
		}
		return list;
	}
	
	/**
	 * Tries the numeric "yyyy-MM-dd HH:mm" form first, then the month-name form with a time or a
	 * year. index is where the date starts in the line, and remainder is the trimmed text after
	 * it.
	 */
	private static ParsedLine parseDescription(String description) throws IllegalArgumentException
	{
		Matcher m;
		ParsedLine descriptor = new ParsedLine();
		m = Pattern.compile("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}").matcher(description);
		if (m.find())
		{
			descriptor.timeText = m.group(0);
			descriptor.index = description.indexOf(descriptor.timeText);
			descriptor.remainder = description.substring(descriptor.index + descriptor.timeText.length()).trim();
			try
			{
				descriptor.timestamp = (new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)).parse(descriptor.timeText)
						.getTime();
			}
			catch (ParseException e)
			{
				throw new IllegalArgumentException("Unsupported time format: " + descriptor.timeText);
			}
			return descriptor;
		}
		// Month-name form: "Mon d hh:mm" or "Mon d yyyy"; the day and the third word are cut at
		// single spaces after trimming.
		m = Pattern.compile("Jan|Feb|Mar|Apr|May|Jun|Jul|Aug|Sep|Oct|Nov|Dec").matcher(description);
		if (m.find())
		{
			try
			{
				String month = m.group(0);
				descriptor.index = description.indexOf(month);
				String rest = description.substring(descriptor.index + month.length()).trim();
				int spaceIndex = rest.indexOf(' ');
				String day = rest.substring(0, spaceIndex);
				rest = rest.substring(spaceIndex).trim();
				spaceIndex = rest.indexOf(' ');
				String partway = rest.substring(0, spaceIndex);
				descriptor.remainder = rest.substring(spaceIndex).trim();
				descriptor.timeText = month + " " + day + " " + partway;
				// a time instead of a year means a date within the last year
				if (partway.contains(":"))
				{
					try
					{
						SimpleDateFormat formatter = new SimpleDateFormat("MMM dd HH:mm", Locale.US);
						Date dateTime = formatter.parse(descriptor.timeText);
						int monthNow = dateTime.getMonth();
						int year = currentDate().getYear();
						int currentMonth = currentDate().getMonth();
						// A month later than the current month must be from last year; for
						// example, a December entry read in March gets the previous year.
						if (monthNow > currentMonth)
						{
							year--;
						}
						// getYear and setYear both count from 1900, so the year carries over
						// unchanged.
						dateTime.setYear(year);
						descriptor.timestamp = dateTime.getTime();
						return descriptor;
					}
					catch (ParseException e)
					{
						throw new IllegalArgumentException("Unsupported time format: " + descriptor.timeText);
					}
				}
				try
				{
					descriptor.timestamp = (new SimpleDateFormat("MMM dd yyyy", Locale.US)).parse(descriptor.timeText)
							.getTime();
					return descriptor;
				}
				catch (ParseException e)
				{
					throw new IllegalArgumentException("Unsupported time format: " + descriptor.timeText);
				}
			}
			catch (Throwable e)
			{
				// Any failure here, including a missing space after the day, is rethrown as
				// IllegalArgumentException; this also wraps the inner format errors.
				throw new IllegalArgumentException("Error when iterate time format: " + description, e);
			}
		}
		throw new IllegalArgumentException("No matched date descrition found in desc: " + description);
	}
	
	private static Date currentDate()
	{
		// Refreshed on every call, so the year guess uses the current time.
		cachedNow = new Date();
		return cachedNow;
	}
	
	public final long getLastModified()
	{
		return modified;
	}
	
	/**
	 * Reported writable without a check; a failed open shows up later as an
	 * IllegalArgumentException from openOutputStream.
	 */
	public final boolean isWritable(Context context)
	{
		return true;
	}
	
	public final boolean createFile(String path1)
	{
		try
		{
			// A direct create that returns false, for example because the file exists, also goes
			// on to the shell attempt.
			if ((new File(path
					+ (path.endsWith("/") ? "" : "/")
					+ path1)).createNewFile()
					) return true;
		}
		catch (IOException e)
		{
		}
		// If a direct create fails, the root shell writes echo's output, so the file holds one
		// newline. An existing file is left as it is and the call fails.
		final String target = quote(path + (path.endsWith("/") ? "" : "/") + path1);
		return Premium.instance.runWithResult("[ ! -e " + target + " ] && echo \"\" > " + target)
				.isSuccess();
	}
	
	public final boolean isDirectory()
	{
		return directory;
	}
	
	public final String getName()
	{
		if (name == null)
		{
			if ("/".equals(path))
			{
				name = "/";
			}
			else
			{
				name = path.substring(path.lastIndexOf("/") + 1);
			}
		}
		return name;
	}
	
	public final String getDisplayPath()
	{
		// All three path getters return the resolved path, which for a link is its target, not the
		// location of the listed name.
		return path;
	}
	
	public final String getLocalPath()
	{
		return path;
	}
	
	public final String getAbsolutePath()
	{
		return path;
	}
	
	public final FileNode getParent()
	{
		return parent;
	}
	
	public final long getSize()
	{
		return size;
	}
	
	public final List listFiles()
	{
		// Children of a shell entry go through the same choice between direct and shell listing as
		// any folder.
		return listChildren(this);
	}
	
	public final InputStream openInputStream()
	{
		try
		{
			return new FileInputStream(path);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		// Unlike LocalFile, a failed open throws instead of returning null.
		throw new IllegalArgumentException();
	}
	
	public final OutputStream openOutputStream()
	{
		try
		{
			return new FileOutputStream(path);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		throw new IllegalArgumentException();
	}
	
	public final String getProtocol()
	{
		return "shell";
	}
	
	public final List getBreadcrumbs()
	{
		return LocalFile.buildBreadcrumbs(this);
	}
}
