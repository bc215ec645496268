/*
 * Reads numeric data from a file opened earlier and pushes it as a Matrix, or as a Vector2 or
 * vector-shaped Matrix when there is one row or one column. The file is looked up in
 * FopenFunction.openFiles by the rank of the popped handle. Each line is split on whitespace or
 * commas, and a line with any non-numeric token is skipped. All kept lines must have the same
 * number of values. Failures to find, open or read the file raise DebugException.
 */
package com.garrivia;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Stack;
import java.util.regex.Pattern;

class FscanfFunction extends Operation {

	public FscanfFunction() {
		this.description = "Print text to file f. f is obtained by calling open(). "
				+ "The text is created by changing each '%f' in fmt with one of the variables "
				+ "x,y,...$L{open,close,printf,sprintf}";
		this.usage = new String[] { "fprintf(f,'fmt',x,y,..)" };
	}

	@Override
	public final int execute(Stack workspace) throws DebugException,
			ReportedException {
		int nargs = countArgs(workspace);
		if (nargs > 0) {

			NumericValue f = (NumericValue) workspace.pop();
			// getRank() of the handle is the key into the open-file table.
			int fno = f.getRank();

			if (FopenFunction.openFiles != null) {
				// now we fetch the file with the right number, if it exists.
				FileWithFlag fnow = (FileWithFlag) FopenFunction.openFiles
						.get(new Integer(fno));

				if (fnow != null) {
					// A separator is one whitespace character or a comma, with any blanks around
					// it, so "1, 2  3" splits into 1, 2 and 3.
					Pattern p = Pattern.compile("\\s*(\\s|,)\\s*");

					InputStream instream = null;
					try {
						instream = new FileInputStream(fnow.file);
					} catch (FileNotFoundException e) {
						throw new DebugException("File not open ."
								+ e.toString());
					}
					// get a reader
					InputStreamReader inreader = new InputStreamReader(
							instream);
					BufferedReader br = new BufferedReader(inreader);

					// read the file line by line; a line is kept only if
					// all of its separated values are numbers.

					// all values are read into a Document
					Document vals = new Document(); // TODO: cannot read different
											// data types.

					String s = null;
					do {
						try {
							s = br.readLine();
						} catch (IOException e) {
							closeQuietly(br);
							throw new DebugException("Error reading line ...");
						}

						if (s == null)
							break;

						// Trimming stops leading blanks from giving an empty first token. An empty
						// line still yields one empty token, which fails to parse and is dropped.
						s = s.trim();
						String[] vs = p.split(s);

						double[] dvals = new double[vs.length];
						boolean ok = true;
						for (int i = 0; i < vs.length; i++) {
							try {
								dvals[i] = Double.parseDouble(vs[i]);
							} catch (Exception ex) {
								ok = false;
								break;
							}
						}
						// Only fully numeric lines are stored, as double arrays.
						if (ok)
							vals.add(dvals);
					} while (s != null);
					closeQuietly(br);

					if (vals.size() == 0)
						throw new DebugException("No numeric lines in file.");
					int rows = vals.size();
					// The first kept line fixes the column count, and any later line with another
					// count raises an error.
					int cols = ((double[]) vals.get(0)).length;

					// all data is collected... now create an appropriate
					// object for the data.
					Matrix m = new Matrix(rows, cols);
					int irow = 0;
					for (int i = 0; i < vals.size(); i++) {
						double[] val = (double[]) vals.get(i);
						if (val.length != cols)
							throw new DebugException("Lines have different numbers of values.");
						for (int icol = 0; icol < val.length; icol++) {
							m.data[irow][icol] = new RealNumber(val[icol]);
						}
						irow++;
					}

					// if it is a vector, return a Vector2 object.
					if (rows == 1 || cols == 1) {
						Expression[] dat = new Expression[Math.max(rows, cols)];

						// With one row or one column, c + r runs over the single non-trivial
						// index, so dat receives the values in order. For 1x3, c goes 0 to 2 while
						// r stays 0.
						for (int c = 0; c < m.getColumns(); c++)
							for (int r = 0; r < m.getRows(); r++)
								dat[c + r] = m.get(r, c);

						try {
							instream.close();
							inreader.close();
							br.close();
						} catch (IOException e) {

						}

						// A single column, including a 1x1 result, goes through Matrix.fromVector,
						// while a single row is pushed as a Vector2.
						if (cols == 1) {
							workspace.push(Matrix.fromVector(new Vector2(dat)));
						} else {
							workspace.push(new Vector2(dat));
						}

						return 0;
					} else {
						try {
							instream.close();
							inreader.close();
							br.close();
						} catch (IOException e) {
						}

						workspace.push(m);
					}
					return 0;
				}
			}
			// Reached when there is no file table or no entry has this number.
			throw new DebugException("File not open ." + fno);

		} else {

			throw new ReportedException("Usage: FPRINTF (fileno, format, arg1, arg2,...)");

		}
	}

	/**
	 * Closes the reader and ignores IOException, so the caller's own exception is the one raised.
	 */
	private static void closeQuietly(BufferedReader br) {
		try {
			br.close();
		} catch (IOException e) {
		}
	}
}
