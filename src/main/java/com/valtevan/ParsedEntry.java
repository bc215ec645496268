/*
 * Result holder for ShellFile.parseDescription: timestamp, millis, position, trailing text.
 */
package com.valtevan;

final class ParsedEntry {
	String timestamp;
	long time;
	int index;
	String rest;

	public ParsedEntry() {
	}
}
