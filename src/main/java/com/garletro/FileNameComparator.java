/*
 * Orders files with directories before plain files, and within each group by name compared in
 * lower case for the default locale.
 */
package com.garletro;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;

final class FileNameComparator implements Comparator {
 final FileListLoader owner;

FileNameComparator(FileListLoader filelistloader) {
	owner = filelistloader;
}

@Override
public final int compare(Object objA, Object objB) {
  int result;
  File fileA = (File)objA;
  File fileB = (File)objB;
  boolean folderA = fileA.isDirectory();
  boolean folderB = fileB.isDirectory();
  if( folderA && !folderB ) {
    result = -1;
  } else if( !folderA && folderB ) {
    result = 1;
  } else {
    // For example, alpha.txt sorts before Beta.txt, because the names compare as alpha.txt and
    // beta.txt.
    result = fileA.getName().toLowerCase( Locale.getDefault() )
      .compareTo( fileB.getName().toLowerCase( Locale.getDefault() ) );
  }
  return result;
}
}
