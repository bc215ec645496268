/*
 * Sort order used by FileListLoader before the parent marker is prepended. For example, b/, A.txt
 * and a/ come out as a/, b/, A.txt, and two names that differ only in case compare as equal.
 */
package com.garnetix;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;

final class FileNameComparator
  implements Comparator<File>
{
  final FileListLoader owner;

  FileNameComparator(FileListLoader paramFileListLoader)
  {
    this.owner = paramFileListLoader;
  }

  // directories first, then case-insensitive by name
  @Override
  public final int compare(File paramFile1, File paramFile2) {
    boolean directory1 = paramFile1.isDirectory();
    boolean directory2 = paramFile2.isDirectory();
    return directory1 && !directory2 ? -1
        : !directory1 && directory2 ? 1
        : paramFile1.getName().toLowerCase(Locale.getDefault()).compareTo(paramFile2.getName().toLowerCase(Locale.getDefault()));
  }
}
