package com.garrivia;

import com.dradevex.TableStyle;
import java.util.Stack;

/**
 * Prints its arguments in HTML format, followed by a carriage return
 */
class HtmlPrintLnFunction extends BuiltinFunction{

	
	@Override
	public int execute(Stack stack) {
		// Same output as the print variant, with "\r" added after the collected HTML.
		int j = argumentCount(stack);
		String strTemp="";

		// At most argumentCount values are popped, and the top of the stack is printed first.
		while (!stack.empty() && j>0) {
			
			

			Object obj=stack.pop();
			
			
			new TableStyle();

			try {
			if ((obj instanceof Matrix) || (obj instanceof Matrix2)){
				String table="";
				if (obj instanceof Matrix) {
					// Starting from strTemp keeps earlier output in front of this table.
					table = strTemp + "<div align=center><table color= #ff0000 cellspacing=10  border=0>";
					for (int r = 0; r < ((Matrix) obj).rowCount(); r++) {
						table = table + "<tr>";
						for (int c = 0; c < ((Matrix) obj).columnCount(); c++) {
							if (c == ((Matrix) obj).columnCount() - 1)

								table = table  + "<td align=\"left\">" + ((Matrix) obj).get(r, c).toString()
										+ "</td>";
							else
								table = table + "<td align=\"left\">"+ ((Matrix) obj).get(r, c).toString()
										+ "</td>" ;
						}
						table = table + "</tr>";
					}
				} else {
					table = strTemp + "<div align=center><table color= #ff0000 cellspacing=10  border=0>";
					for (int r = 0; r < ((Matrix2) obj).data.length; r++) {
						table = table + "<tr>";
						for (int c = 0; c < ((Matrix2) obj).data[0].length; c++) {
							if (c == ((Matrix2) obj).data[0].length - 1)

								table = table  + "<td align=\"left\">" + ((Matrix2) obj).get(r, c).toString()
										+ "</td>";
							else
								table = table + "<td align=\"left\">"+ ((Matrix2) obj).get(r, c).toString()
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
					  // The vector is converted to a Matrix to reuse the row and column layout.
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
			else if (obj !=null) 
			{
					// "\\n" and "\\t" match a backslash followed by a letter, not the control
					// characters. Each is replaced one match per pass with <br> or &emsp;.
					String text =  obj.toString();

			// adjust for newlines
			while (text.indexOf("\\n") !=-1 )
			{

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

			// Spaces become &nbsp; only after the tag insertions, which contain no spaces.
			strTemp = strTemp + text;

		}
			} catch (Exception e) {
			// Appends the HTML built so far and the exception text to lastError. The remaining
			// arguments stay on the stack.
			AppState2.lastOutput = AppState2.lastOutput + strTemp + e.toString(); 
			return 0;
		}
		
		// The count drops even for a null value, which prints nothing. An exception returns before
		// this line.
		j--;
		}
	
		// lastError carries the HTML string to the output
		AppState2.lastOutput = AppState2.lastOutput + strTemp.toString() + "\r";

		 return 0;
	}	


	
}
