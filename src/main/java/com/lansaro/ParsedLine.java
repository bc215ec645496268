/*
 * Result of parsing the date in an ls line: its offset, text, milliseconds and the name after it.
 */
package com.lansaro;

final class ParsedLine
{
	int index;
	String remainder;
	long timestamp;
	String timeText;
}
