/*
 * Orders files for the browser list: directories come before files, then entries sort by
 * lower-cased name in the default locale. For example, a folder "zeta" precedes "a.txt", and "a.m"
 * precedes "B.m".
 */
package com.lansaro;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;

/**
 * File comparator for file sorting
 */
final class FileComparator implements Comparator<File> {
   final FileListLoader loader;

   FileComparator(FileListLoader loader1) {
      loader = loader1;
   }

   @Override
   public int compare(File file1, File file2) {
      boolean directory1 = file1.isDirectory();
      boolean directory2 = file2.isDirectory();
      if (directory1 && !directory2) {
         return -1;
      }

      if (!directory1 && directory2) {
         return 1;
      }

      return file1.getName().toLowerCase(Locale.getDefault())
         .compareTo(file2.getName().toLowerCase(Locale.getDefault()));
   }
}
