/*
 * Reads markdown-like text line by line into a linked list of TextLine objects. Reference
 * definitions of the form [key]: dest "title" are stored in the shared ParserState cache and are
 * not kept as lines. A reference with no title on its own line can take its title from a later
 * line, tracked through lastHeader. A "$profile$" key sets the extended flag. parse wraps the
 * string in a BufferedReader, runs readLines and then calls removeClosedItems on the resulting
 * block.
 */
package com.valtevan;

import java.io.BufferedReader;
import java.io.Reader;
import java.io.StringReader;

public final class ConfigParser {
	private final Reader reader;
	final ParserOptions settings;
	private final ParserState sections;
	/**
	 * Starts from settings.escapeHtml and changes only when a "$profile$" reference is read.
	 */
	private boolean extended;

	private ConfigParser(Reader reader, ParserOptions settings) {
		extended = false;
		this.reader = reader;
		this.settings = settings;
		this.extended = settings.escapeHtml;
		sections = new ParserState(this.settings);
	}

	/**
	 * Each outer pass reads one physical line and expands its tabs. It then handles the line as
	 * one of three kinds: a reference definition, the title line of the previous reference, or an
	 * ordinary line appended to the block's list.
	 */
	private final ParseBlock readLines() {
		ParseBlock doc = new ParseBlock();
		StringBuilder builder = new StringBuilder(80);

		try {
			int ch = reader.read();
			LinkReference lastHeader = null;

			while (ch != -1) {
				// column counts the characters written for the current line so tabs line up, and
				// it restarts at zero on each line.
				int column = 0; boolean doneReading = false;
				builder.setLength(0);
				while (!doneReading) {
					switch (ch) {
						// At end of input ch stays -1, so the outer loop also stops; input ending
						// right after a line break adds no extra empty line.
						case -1:
							doneReading = true;
							break;

						case '\t':
							// Expand the tab up to the next multiple of four columns
							int tabStop = column + (4 - (column & 3));
							while (column < tabStop) {
								builder.append(' ');
								++column;
							}
							ch = reader.read();
							break;

						case '\n':
							// LF, optionally followed by CR
							ch = reader.read();
							// LF CR and, at 193, CR LF each count as one break; any other
							// character read here stays in ch as the first character of the next
							// line.
							if (ch == '\r') {
								ch = reader.read();
							}
							doneReading = true;
							break;

						case '\r':
							// CR, optionally followed by LF
							ch = reader.read();
							if (ch == '\n') {
								ch = reader.read();
							}
							doneReading = true;
							break;

						default:
							builder.append((char)ch);
							++column;
							ch = reader.read();
							break;
					}
				}

				TextLine line = new TextLine();

				line.text = builder.toString();
				// trim sets indent and blank and empties a blank line, so the charAt checks below
				// only run on lines that have text.
				line.trim();

				boolean isRef = false;
				String key = null;
				String dest = null;
				String name = null;

				// Attempt to read the line as a reference declaration
				if (!line.blank &&
				    line.indent < 4 &&
				    line.text.charAt(line.indent) == '[')
				{
					// Reading starts just after '['; readUntil leaves the position on the closing
					// ']'.
					line.position = line.indent + 1;
					key = line.readUntil(']');

					// position is on ']', so the character after it must be ':' and at least one
					// more character must follow; for "[a]: x" the key is "a".
					if (key != null &&
					    line.position + 2 < line.text.length() &&
					    line.text.charAt(line.position + 1) == ':')
					{
						line.position += 2;
						isRef = true;

						line.skipSpaces();
						if (line.text.charAt(line.position) == '<') {
							++line.position;
							// A destination in angle brackets may contain spaces; the position is
							// then moved past the '>'.
							dest = line.readUntil('>');
							++line.position;
						}
						else {
							// A bare destination ends at the first space or at the end of the
							// line, which readUntil treats as '\n'.
							dest = line.readUntil(' ', '\n');
						}

						if (dest == null) {
							isRef = false;
						}
						else if (!line.skipSpaces()) {
							// Allow definitions with no title
							;
						}
						else {
							char delim = line.text.charAt(line.position);
							// A title must open with a double quote, a single quote or '('; any
							// other character turns the line back into an ordinary line.
							if (delim != '\"' && delim != '\'' && delim != '(') {
								isRef = false;
							}
							else {
								++line.position;
								if (delim == '(') {
									delim = ')';
								}
								name = line.readUntil(delim);
								isRef = name != null;
							}
						}
					}
				}

				if (!isRef || key == null || dest == null) {
					// The line was not a reference; continue reading
					boolean lineHandled = false;

					if (!line.blank && lastHeader != null) {
						// Check if the line holds the title of the previous reference
						line.position = line.indent;
						char delim = line.text.charAt(line.position);
						if (delim == '\"' || delim == '\'' || delim == '(') {
							++line.position;
							if (delim == '(') {
								delim = ')';
							}
							name = line.readUntil(delim);

							lineHandled = name != null;
							if (lineHandled) {
								lastHeader.title = name;
							}
						}
						// Blank lines skip this check and keep lastHeader, so a title may come
						// after them; the first non-blank line clears lastHeader whether or not it
						// held a title.
						lastHeader = null;
					}

					if (!lineHandled) {
						line.position = 0;

						if (doc.tail == null) {
							doc.tail = line;
							doc.head = line;
						}
						else {
							// Each append sets the blank flags on both neighbours, so every line
							// knows whether the line before and the line after it are blank.
							doc.tail.followedByBlank = line.blank;
							line.precededByBlank = doc.tail.blank;
							line.previous = doc.tail;

							doc.tail.next = line;
							doc.tail = line;
						}
					}
				}
				else {
					// Keys are compared and stored in lowercase, so [Foo] and [foo] share one
					// cache entry and the later definition replaces the earlier.
					if (key.toLowerCase().equals("$profile$")) {
						// The flag becomes true only if the destination equals "extended" in any
						// case; this reference is not stored.
						sections.escapeHtml = extended = dest.toLowerCase().equals("extended");
						lastHeader = null;
					} 
					else {
						// The third argument is true only for a titled reference whose destination
						// is a single '*'.
						LinkReference header = new LinkReference(dest, name, name != null && dest.length() == 1 && dest.charAt(0) == '*');
						sections.cache.put(key.toLowerCase(), header);

						// Only references without a title are remembered, so that a following line
						// can supply the title.
						if (name == null) {
							lastHeader = header;
						}
					}
				}
			}
		}
		catch (Exception ex) {
		}

		return doc;
	}

	public static final String parse(String markdown, ParserOptions settings) {
		try {
			StringReader sr = new StringReader(markdown);
			Reader reader;

			// A StringReader is never a BufferedReader, so this branch always wraps it.
			if (!((Object) sr instanceof BufferedReader)) {
				reader = new BufferedReader(sr);
			}
			else {
				reader = sr;
			}

			ConfigParser parser = new ConfigParser(reader, settings);
			ParseBlock root = parser.readLines();
			StringBuilder out = new StringBuilder();

			root.removeClosedItems();

			return out.toString();
		}
		catch (Exception ex) {
		}
		return null;
	}
}
