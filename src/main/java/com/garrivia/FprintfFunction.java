/*
 * Formats values against a format string for a file or for AppState2.lastOutput. execute looks a
 * numeric handle up in FopenFunction.openFiles, opens a stream in overwrite or append mode from
 * the entry's flag, and lets printTo format the remaining values and write them. Without a handle
 * the value goes back on the stack and appendToResult builds the text, turning escapes into HTML
 * markup rather than control characters.
 */
package com.garrivia;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Stack;
import com.calnodor.TextFormatter;

/**
 * With a numeric handle first, writes formatted text to that opened file. Otherwise the text goes
 * to AppState2.lastOutput.
 */
class FprintfFunction extends Operation {

	public FprintfFunction() {

		usage = new String[] { "fprintf(f,'fmt',x,y,..)" };
		description = "Print text to file f. f is obtained by calling open(). The text is created by changing each '%f' in fmt with one of the variables x,y,...$L{open,close,printf,sprintf}";
	}

	/**
	 * Pops the format, then at most n-1 further values, since n counts the format too: with n=3
	 * the loop runs while --n gives 2 and 1, so two values are taken. The stream is closed here
	 * after a single write.
	 */
	private static void printTo(FileOutputStream fileOutput, Stack outputEntered, int n)
			throws DebugException {

		String startString = "";
		Object o = outputEntered.pop();
		if (o instanceof String) {
			startString = (String) o;
		} else {
			throw new DebugException("Argument to PRINTF must be string.");
		}
		if (startString.startsWith(" "))
			startString = startString.substring(1);

		Document va = new Document();
		TextFormatter formatter = new TextFormatter(startString);

		String finalStr = "";
		while (!outputEntered.empty() && --n > 0) {

			Object o1 = outputEntered.pop();

			// A null entry on the stack ends value collection early.
			if (o1 == null) {
				break;
			} else if (o1 instanceof String) {
				va.add((String) o1);
			} else if (o1 instanceof Matrix) {
				// Scalars and strings gathered so far are formatted first, so output keeps
				// argument order; then each matrix row is formatted on its own with the same
				// format, so a 2-by-2 matrix and "%g %g\n" give two lines.
				if (va.size() > 0) {
					Object[] valuesToAdd = new Object[va.size()];
					for (int i = 0; i < va.size(); i++)
						valuesToAdd[i] = va.get(i);
					finalStr += formatter.format(valuesToAdd);
					va = new Document();
				}
				try {
					int col = ((Matrix) o1).cols();
					int row = ((Matrix) o1).rows();
					double[][] elements = ((Matrix) o1).toDoubleArray();
					for (int r = 0; r < row; r++) {
						Object[] valuesToAdd = new Object[col];
						for (int c = 0; c < col; c++) {
							valuesToAdd[c] = new Double(elements[r][c])
									.doubleValue();
						}
						finalStr += formatter.format(valuesToAdd);
					}
				} catch (DebugException dl) {
					throw dl;
				}
			} else if (o1 instanceof Matrix2) {
				if (va.size() > 0) {
					Object[] valuesToAdd = new Object[va.size()];
					for (int i = 0; i < va.size(); i++)
						valuesToAdd[i] = va.get(i);
					finalStr += formatter.format(valuesToAdd);
					va = new Document();
				}
				try {
					int col = ((Matrix2) o1).data[0].length;
					int row = ((Matrix2) o1).data.length;
					for (int r = 0; r < row; r++) {
						Object[] valuesToAdd = new Object[col];
						for (int c = 0; c < col; c++) {
							// Cells that are strings stay text, Expression cells pass their real
							// part, and anything else is turned into its string form.
							Object telem = ((Matrix2) o1).get(r, c);
							if(telem instanceof String)
								telem = (String)telem;
							else if(telem instanceof Expression)
								telem = ((RealNumber)telem).real;
							else
								telem = telem.toString();

							valuesToAdd[c] = telem ;
						}
						finalStr += formatter.format(valuesToAdd);
					}
				} catch (DebugException dl) {
					dl.printStackTrace();
				}
			} else if (o1 instanceof Vector2) {
				if (va.size() > 0) {
					Object[] valuesToAdd = new Object[va.size()];
					for (int i = 0; i < va.size(); i++)
						valuesToAdd[i] = va.get(i);
					finalStr += formatter.format(valuesToAdd);
					va = new Document();
				}

				// A vector is formatted as a matrix, one format application per row.
				Matrix o12 = new Matrix((Vector2) o1);
				try {
					int col = o12.cols();
					int row = o12.rows();
					double[][] elements = o12.toDoubleArray();
					for (int r = 0; r < row; r++) {
						Object[] valuesToAdd = new Object[col];
						for (int c = 0; c < col; c++) {
							valuesToAdd[c] = new Double(elements[r][c])
									.doubleValue();
						}
						finalStr += formatter.format(valuesToAdd);
					}
				} catch (DebugException dl) {
					throw dl;
				}

			} else if (o1 instanceof Expression) {
				// Numeric scalars pass as a Double built from the real part only.
				double d = ((RealNumber) o1).real;
				va.add(new Double(d));
			}

		}
		// Leftover scalars are formatted once with the format, as is a format given no values.
		if (va.size() > 0 || finalStr.equals("")) {
			Object[] valuesToAdd = new Object[va.size()];
			for (int i = 0; i < va.size(); i++)
				valuesToAdd[i] = va.get(i);
			finalStr += formatter.format(valuesToAdd);
			va = new Document();
		}
		
		// process '\n' and '\t'
		String fs = "";
		// A backslash pair becomes a real newline or tab; after a backslash any other character is
		// dropped along with it, so "a\qb" gives "ab", and a trailing lone backslash vanishes.
		for (int i = 0;i<finalStr.length();i++){
			char c = finalStr.charAt(i);
			switch(c){
			case '\\':
				if(++i<finalStr.length()){
					c = finalStr.charAt(i);
					switch(c){
					case 'n':
						fs+='\n';
						break;
					case 't':
						fs+='\t';
					}
				}
				break;
				default:
					fs+=finalStr.charAt(i);
			}
		}
		finalStr = fs;
		
		try {
			// getBytes() encodes with the platform default charset.
			fileOutput.write(finalStr.toString().getBytes());
			fileOutput.close();
		} catch (IOException e) {
			throw new DebugException(e.toString());
		}
	}

	@Override
	public final int execute(Stack evalStack) throws DebugException,
			ReportedException {
		// n counts every argument, including the handle or the format.
		int n = countArgs(evalStack);
		if (n <= 0) {
			throw new ReportedException(
					"Usage: FPRINTF (fileno, format, arg1, arg2,...)");
		}
		Object o = evalStack.pop();

		// A real numeric first value is read as a file handle; anything else is treated as the
		// start of console output.
		if ((o instanceof NumericValue) && (((NumericValue) o).isReal())) {
			int fileNo = ((NumericValue) o).getRank();
			// An unknown handle, or no table at all because nothing was ever opened, ends in "File
			// not open".
			if (FopenFunction.openFiles != null) {
				FileWithFlag f = (FileWithFlag) FopenFunction.openFiles
						.get(new Integer(fileNo));
				if (f != null) {
					// Only the first write after fopen honours overwrite. After that the same
					// handle always appends: its own flag turns to append.
					if (!f.flag) {
						f.flag = true;
						try {
							// false truncates the file, so a handle opened with "w" starts empty
							// on its first write.
							FileOutputStream fileOutput = new FileOutputStream(
									f.file, false);
							try {
								printTo(fileOutput, evalStack, n - 1);
							} finally {
								// Closed in finally as well, so a failure inside printTo still
								// releases the stream.
								try { fileOutput.close(); } catch (IOException ce) { }
							}
						} catch (FileNotFoundException e) {
							throw new DebugException(e.toString());
						}
					} else {
						try {
							FileOutputStream fileOutput = new FileOutputStream(
									f.file, true);
							try {
								printTo(fileOutput, evalStack, n - 1);
							} finally {
								try { fileOutput.close(); } catch (IOException ce) { }
							}
						} catch (FileNotFoundException e) {
							throw new DebugException(e.toString());
						}
					}
					return 0;
				}
			}
			throw new DebugException("File not open ." + fileNo);
		} else {
			// Restored so appendToResult sees the full argument list, with this value as its
			// first.
			evalStack.push(o);
			appendToResult(evalStack, n);
		}
		return 0;
	}

	/**
	 * Two modes chosen by the first value: a string containing '%' is used as a format exactly as
	 * printTo does, while anything else makes every value print by its type. The text is appended
	 * to AppState2.lastOutput, never replacing it.
	 */
	static void appendToResult(Stack evalStack, int n) {
		Object o = evalStack.pop();
		if ((o instanceof String) && ((String) o).indexOf("%") != -1) {

			String startString = (String) o;
			if (startString.startsWith(" "))
				startString = startString.substring(1);

			Document va = new Document();
			TextFormatter formatter = new TextFormatter(startString);

			String finalStr = "";
			// Same count rule as printTo: at most n-1 values follow the format.
			while (!evalStack.empty() && --n > 0) {

				Object o1 = evalStack.pop();

				if (o1 == null) {
					break;
				} else if (o1 instanceof String) {
					va.add((String) o1);
				} else if (o1 instanceof Matrix) {
					if (va.size() > 0) {
						Object[] valuesToAdd = new Object[va.size()];
						for (int i = 0; i < va.size(); i++)
							valuesToAdd[i] = va.get(i);
						finalStr += formatter.format(valuesToAdd);
						va = new Document();
					}
					try {
						int col = ((Matrix) o1).cols();
						int row = ((Matrix) o1).rows();
						double[][] elements = ((Matrix) o1).toDoubleArray();
						for (int r = 0; r < row; r++) {
							Object[] valuesToAdd = new Object[col];
							for (int c = 0; c < col; c++) {
								valuesToAdd[c] = new Double(elements[r][c])
										.doubleValue();
							}
							finalStr += formatter.format(valuesToAdd);
						}
					} catch (DebugException dl) {
						dl.printStackTrace();
					}
				} else if (o1 instanceof Matrix2) {
					if (va.size() > 0) {
						Object[] valuesToAdd = new Object[va.size()];
						for (int i = 0; i < va.size(); i++)
							valuesToAdd[i] = va.get(i);
						finalStr += formatter.format(valuesToAdd);
						va = new Document();
					}
					try {
						int col = ((Matrix2) o1).data[0].length;
						int row = ((Matrix2) o1).data.length;
						((Matrix2) o1).toDoubleArray();
						for (int r = 0; r < row; r++) {
							Object[] valuesToAdd = new Object[col];
							for (int c = 0; c < col; c++) {
								Object telem = ((Matrix2) o1).get(r, c);
								if(telem instanceof String)
									telem = (String)telem;
								else if(telem instanceof Expression)
									telem = ((RealNumber)telem).real;
								else
									telem = telem.toString();

								valuesToAdd[c] = telem ;
							}
							finalStr += formatter.format(valuesToAdd);
						}
					} catch (DebugException dl) {
						dl.printStackTrace();
					}
				} else if (o1 instanceof Vector2) {
					if (va.size() > 0) {
						Object[] valuesToAdd = new Object[va.size()];
						for (int i = 0; i < va.size(); i++)
							valuesToAdd[i] = va.get(i);
						finalStr += formatter.format(valuesToAdd);
						va = new Document();
					}
					Matrix mo = new Matrix((Vector2) o1);
					try {
						int col = mo.cols();
						int row = mo.rows();
						double[][] elements = mo.toDoubleArray();
						for (int r = 0; r < row; r++) {
							Object[] valuesToAdd = new Object[col];
							for (int c = 0; c < col; c++) {
								valuesToAdd[c] = new Double(elements[r][c])
										.doubleValue();
							}
							finalStr += formatter.format(valuesToAdd);
						}
					} catch (DebugException dl) {
						dl.printStackTrace();
					}

				} else if (o1 instanceof Expression) {
					double d = ((RealNumber) o1).real;
					va.add(new Double(d));
				}

			}
			// as in printTo, a format given no values is formatted once
			if (va.size() > 0 || finalStr.equals("")) {
				Object[] valuesToAdd = new Object[va.size()];
				for (int i = 0; i < va.size(); i++)
					valuesToAdd[i] = va.get(i);
				finalStr += formatter.format(valuesToAdd);
				va = new Document();
			}

			// process '\n' and '\t'
			String fs = "";
			// Same escape pass as printTo, but \n becomes <br> and \t becomes &emsp;, HTML markup
			// rather than control characters.
			for (int i = 0;i<finalStr.length();i++){
				char c = finalStr.charAt(i);
				switch(c){
				case '\\':
					if(++i<finalStr.length()){
						c = finalStr.charAt(i);
						switch(c){
						case 'n':
							fs+="<br>";
							break;
						case 't':
							fs+="&emsp;";
						}
					}
					break;
					default:
						fs+=finalStr.charAt(i);
				}
			}
			finalStr = fs;
			
			AppState2.lastOutput += finalStr;
			return;
		}

		// No format given: the popped value is put back and counted among the values.
		evalStack.push(o);

		// Each value adds its own conversion, %s for strings and %g for numbers and matrices, so
		// fprintf('x', 3) builds "%s%g"; the post-decrement below lets all n values be taken, the
		// first included.
		Object[] valuesToAdd = new Object[n];
		int vi = 0;

		String conversion = "";

		while (!evalStack.empty() && n-- > 0) {
			Object o1 = evalStack.pop();

			if (o1 == null)
				break;
			else if (o1 instanceof String) {
				valuesToAdd[vi] = (String) o1;
				conversion += "%s";
			} else if (o1 instanceof Matrix) {
				valuesToAdd[vi] = (Matrix) o1;
				conversion += "%g";
			} else if (o1 instanceof Matrix2) {
				valuesToAdd[vi] = (Matrix2) o1;
				conversion += "%g";
			} else if (o1 instanceof Vector2) {
				valuesToAdd[vi] = new Matrix((Vector2) o1);
				conversion += "%g";
			} else if (o1 instanceof Expression) {
				double d = ((RealNumber) o1).real;
				valuesToAdd[vi] = new Double(d);
				conversion += "%g";
			}
			// The index advances even for an unmatched type, leaving that slot null.
			vi++;
		}
		TextFormatter formatter = new TextFormatter(conversion);
		AppState2.lastOutput+=formatter.format(valuesToAdd);
	}

	/**
	 * Set to true by FopenFunction on every open; the per-file flag decides the write mode.
	 */
	public static boolean overwriteNext = false;

}
