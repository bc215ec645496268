/*
 * Wraps a java.io.File as a FileNode. The name comes from the File, and all three path getters
 * return the File's path as given. Listing goes through ShellFile.listChildren, so a folder that
 * cannot be read may be listed through the shell instead. buildBreadcrumbs is shared with
 * ShellFile and turns a path into one segment per level.
 */
package com.lansaro;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import com.quanero.PathSegment;

public final class LocalFile implements FileNode
{
	private File file;
	
	public LocalFile(File file1)
	{
		file = file1;
	}
	
	public final long getLastModified()
	{
		return file.lastModified();
	}
	
	public final boolean isWritable(Context context)
	{
		boolean writable = file.canWrite();
		// From Android M on, a path under FileUtils.getWritableRoot counts as writable even when
		// canWrite says no.
		if (!writable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			String path = FileUtils.getWritableRoot(context);
			if (!TextUtils.isEmpty(path) && file.getPath().startsWith(path))
			{
				return true;
			}
		}
		return writable;
	}
	
	public final boolean createFile(String path)
	{
		try
		{
			// Returns false when the file already exists or when an IOException is thrown.
			return new File(file, path).createNewFile();
		}
		catch (IOException egg)
		{
			egg.printStackTrace();
		}
		return false;
	}
	
	public final boolean isDirectory()
	{
		return file.isDirectory();
	}
	
	public final String getName()
	{
		return file.getName();
	}
	
	public final String getDisplayPath()
	{
		return file.getPath();
	}
	
	public final String getLocalPath()
	{
		return file.getPath();
	}
	
	public final String getAbsolutePath()
	{
		return file.getPath();
	}
	
	public final FileNode getParent()
	{
		File parent = file.getParentFile();
		if (parent != null)
		{
			return new LocalFile(parent);
		}
		return null;
	}
	
	public final long getSize()
	{
		return file.length();
	}
	
	public final List listFiles()
	{
		return ShellFile.listChildren(this);
	}
	
	public final InputStream openInputStream()
	{
		try
		{
			return new FileInputStream(file);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		// Callers get null when the file cannot be opened.
		return null;
	}
	
	public final OutputStream openOutputStream()
	{
		try
		{
			return new FileOutputStream(file);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	public final String getProtocol()
	{
		return "file";
	}
	
	public final List getBreadcrumbs()
	{
		return buildBreadcrumbs(this);
	}
	
	static List buildBreadcrumbs(FileNode fileNode)
	{
		String path = fileNode.getAbsolutePath();
		List breadcrumbs = new ArrayList();
		// "/".split("/") gives an empty array, so without this case the root would get no crumb.
		if (path.equals("/"))
		{
			breadcrumbs.add(new PathSegment("/", "/"));
			return breadcrumbs;
		}
		// Example: "/sdcard/a" splits to {"", "sdcard", "a"} and gives "/"→"/", "sdcard"→"/sdcard"
		// and "a"→"/sdcard/a". A relative path gets no root crumb, and "/" is put before its first
		// segment.
		String[] paths = path.split("/");
		int length = paths.length;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++)
		{
			String s = paths[i];
			if (i == 0 && s.length() == 0)
			{
				breadcrumbs.add(new PathSegment("/", "/"));
			}
			else
			{
				sb.append("/");
				sb.append(s);
				breadcrumbs.add(new PathSegment(s, sb.toString()));
			}
		}
		return breadcrumbs;
	}
}
