/*
 * Mutable holder for ShellFile.parseLine results: date text, time, date offset and trailing name.
 */
package com.quanero;

final class ParsedLine {
 String dateText;
 long time;
 int index;
 String description;

 public ParsedLine() {}
}
