/*
 * Renders the builtin's arguments as HTML and appends the result to AppState2.lastOutput. execute
 * pops up to argumentCount(stack) values and builds one string, strTemp, in pop order. Matrix and
 * Matrix2 values become centred tables with one row per matrix row, and a Vector2 is first wrapped
 * in a Matrix so the same table loop serves it. Any other non-null value becomes text whose
 * literal backslash sequences and spaces are turned into HTML markup. The builtin always returns
 * 0.
 */
package com.garrivia;

import com.dradevex.TableStyle;
import java.util.Stack;

/**
 * Prints its arguments in HTML format
 */
class HtmlPrintFunction extends BuiltinFunction{

	
	@Override
	public int execute(Stack stack) {
		// j caps popping at this call's argument count, and the empty-stack test ends the loop
		// early, so a short stack yields only the values it holds.
		int j = argumentCount(stack);
		String strTemp="";

		while (!stack.empty() && j>0) {
			j--;

			// A null value still uses up one argument but adds nothing to the output.
			Object obj=stack.pop();
			
			new TableStyle();

			try {
				 if ((obj instanceof Matrix) || obj instanceof Matrix2){
					 String table="";
					if (obj instanceof Matrix)
					{table = strTemp + "<div align=center><table color= #ff0000 cellspacing=10  border=0>";
					for (int r = 0; r < ((Matrix)obj).rowCount(); r++) {
						table = table + "<tr>";
						for (int c = 0; c < ((Matrix)obj).columnCount(); c++) {
							if (c == ((Matrix)obj).columnCount() - 1)

								table = table  + "<td align=\"left\">" + ((Matrix)obj).get(r, c).toString()
								+ "</td>";
							else
								table = table + "<td align=\"left\">"+ ((Matrix)obj).get(r, c).toString()
								+ "</td>" ;
						}
						table = table + "</tr>";
					}
					}
					else
					{
						table = strTemp + "<div align=center><table color= #ff0000 cellspacing=10  border=0>";
						for (int r = 0; r < ((Matrix2)obj).data.length; r++) {
							table = table + "<tr>";
							// Matrix2 takes its column count from its first row, so every row is
							// read at that width.
							for (int c = 0; c < ((Matrix2)obj).data[0].length; c++) {
								if (c == ((Matrix2)obj).data[0].length - 1)

									table = table  + "<td align=\"left\">" + ((Matrix2)obj).get(r, c).toString()
									+ "</td>";
								else
									table = table + "<td align=\"left\">"+ ((Matrix2)obj).get(r, c).toString()
									+ "</td>" ;
							}
							table = table + "</tr>";
						}
					}
					
				 
					table = table + "</table></div>";
					strTemp=table;
				 }
				 else if (obj instanceof Vector2)
				 {
					 
					 String table="";
					  // Wrapping the Vector2 in a Matrix lets it reuse the Matrix row and column
					  // calls for layout.
					  Matrix _rhs = new Matrix((Vector2)obj);

					 
						table = strTemp + "<div align=center><table color= #ff0000 cellspacing=10  border=0>";
						for (int r = 0; r < _rhs.rowCount(); r++) {
							table = table + "<tr>";
							for (int c = 0; c < _rhs.columnCount(); c++) {
								if (c == _rhs.columnCount() - 1)

									table = table  + "<td align=\"left\">" + _rhs.get(r, c).toString()
									+ "</td>";
								else
									table = table + "<td align=\"left\">"+ _rhs.get(r, c).toString()
									+ "</td>" ;
							}
							table = table + "</tr>";
						}
					 table = table + "</table></div>";
						strTemp=table;
				 }
				 
				else if (obj !=null) {
					
					String text =  obj.toString();

					// adjust for newlines
					while (text.indexOf("\\n") !=-1 )
					{

						
						// Each pass rewrites one backslash-n pair, so text holding two such pairs
						// takes two passes; the loop ends once none is left.
						StringBuffer sb = new StringBuffer(text);
						int k = sb.indexOf("\\n");
						sb.delete(k, k+2);
						sb.insert(k, "<br>");
						text = sb.toString();
					}
					
					while (text.indexOf("\\t") !=-1 )
					{

						
						StringBuffer sb = new StringBuffer(text);
						int i = sb.indexOf("\\t");
						sb.delete(i, i+2);
						sb.insert(i, "&emsp;");
						
						
						text = sb.toString();
					}
					
					//display whitespace correctly in html string
					text=text.replaceAll(" ", "&nbsp;");
					// Spaces were replaced after the <br> and &emsp; insertions, and neither
					// contains a space, so those tags survive.
					strTemp = strTemp +text;


				}
			} catch (Exception e) {
				// On any exception, the output built so far and the exception text are appended to
				// lastError. Values already popped stay off the stack.
				AppState2.lastOutput = AppState2.lastOutput + strTemp + e.toString(); 
				// The early return also skips the final append below, so the output holds only
				// what the catch block added.
				return 0;
			}
			
		}
	
		// lastError carries the HTML string to the output
		AppState2.lastOutput = AppState2.lastOutput + strTemp.toString();
		 return 0;
	}	


	
}
