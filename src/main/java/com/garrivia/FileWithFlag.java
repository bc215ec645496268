package com.garrivia;

import java.io.File;

/**
 * Mutable pair of a file and one boolean flag.
 */
final class FileWithFlag {

  public boolean flag;

  public File file;

  public FileWithFlag(File file1, boolean flag1) {
    flag = flag1;
    file = file1;
  }
}
