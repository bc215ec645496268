/*
 * Resolves a script-supplied file name under a base directory, checks that it stays inside that
 * directory, and registers it in the static openFiles table that FprintfFunction reads, pushing
 * back an integer handle. The filename is popped before the permission, which only becomes an
 * append flag stored with the file; no stream is opened here, writing happens later in fprintf.
 */
package com.garrivia;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Stack;

public class FopenFunction extends Operation {
	/**
	 * Shared handle table, created on the first open; keys are handles from 1 upward, values hold
	 * the File and its write flag.
	 */
	public static Hashtable/* <Integer,FileWithFlag> */openFiles = null;
	String baseDir = "/sdcard/";

	public FopenFunction() {
		usage = new String[] { "f = open('fname','p')" };
		description = "Open file for writing. p must be w (overwrite) or a (append)."
				+ "$L{close,fprintf}";
	}

	@Override
	public final int execute(Stack evalStack) throws DebugException,
	ReportedException {
		// Taken at call start, so both containment checks use the base as it was at call
		// start.
		String rootDir = baseDir;
		int n = countArgs(evalStack);
		if (n != 2) {
			throw new ReportedException("Usage: fopen (filename,permission)");
		}

		Object o1 = evalStack.pop();
		String filename = null;

		if (o1 instanceof String) {
			filename = (String) o1;
		} else {
			throw new ReportedException("Usage: fopen (filename,permission)");
		}

		if (filename.startsWith(" "))
			filename = filename.substring(1);

		// Create subfolders if not exist.
		int index = filename.indexOf("/");
		if (index != -1 && index == 0) {
			filename = filename.substring(1);
			index = filename.indexOf("/");
		}

		String containerFolder = "";
		// Only the first path segment gets its folder created: "/logs/a/b.txt" loses the leading
		// slash, makes /sdcard/logs, and keeps "a/b.txt" to be rejoined with "logs" below.
		if (index != -1) {
			containerFolder = filename.substring(0, index);
			File f = new File(baseDir + containerFolder);
			try {
				if (!isWithin(rootDir, f))
					throw new ReportedException("Invalid file name: " + containerFolder);
			} catch (IOException e) {
				throw new ReportedException("Problem creating file folder");
			}
			boolean exists = f.exists() || f.mkdirs();
			if (!exists)
				throw new ReportedException("Problem creating file folder");
			filename = filename.substring(index + 1);
		}

		boolean append = false;
		Object o2 = evalStack.pop();
		if (o2 instanceof String) {
			String permission = (String) o2;
			// 'a' or 'r' keeps the existing content, anything else overwrites
			append = permission.indexOf('a') != -1 || permission.indexOf('r') != -1;
		} else {
			throw new ReportedException("Usage: fopen (filename,permission)");
		}

		if(!containerFolder.equals(""))
			filename = containerFolder + "/" + filename;
		
		try {
			if (filename.startsWith(" ")) {
				filename = filename.substring(1);
			}
			
			
			File file = new File(baseDir + filename);
			if (!isWithin(rootDir, file)) {
				throw new ReportedException("Invalid file name: " + filename);
			}
			openedPath = baseDir + filename;
			
			if (openFiles == null) {
				openFiles = new Hashtable();
			}
			// Picks the lowest free handle: with 1 and 3 in use, the new file gets 2.
			int i = 1;
			while (openFiles.containsKey(new Integer(i))) {
				i++;
			}
			FileWithFlag fwf = new FileWithFlag(file, append);
			openFiles.put(new Integer(i), fwf);
			evalStack.push(NumberFactory.newRealNumber(i));
		} catch (Exception e) {
			throw new DebugException(
					"Could not write to "
							+ filename
							+ " :" + e.toString());
		}
		// The file's first fprintf opens with its requested flag (fwf.flag), later ones append.
		FprintfFunction.overwriteNext = true;
		return 0;
	}

	public static String openedPath;

	/**
	 * Compares canonical paths, so ".." and links are resolved before the test; the trailing
	 * separator keeps a sibling such as /sdcard2 from passing as inside /sdcard.
	 */
	private static boolean isWithin(String base, File f) throws IOException {
		String basePath = new File(base).getCanonicalPath();
		String path = f.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath
				: basePath + File.separator;
		return path.equals(basePath) || path.startsWith(prefix);
	}
}
