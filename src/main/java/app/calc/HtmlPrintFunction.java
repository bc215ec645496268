/*
 * Pops up to its argument count of values, top of stack first, and builds one HTML fragment in
 * which matrices and vectors become centred tables and other non-null values become escaped text.
 * The fragment plus a <br> goes onto the end of AppState2.lastOutput. If any step throws, the part
 * built so far and the exception text are appended instead, and the method returns 0 at once.
 */
package app.calc;

import com.garrivia.Matrix;
import com.garrivia.Matrix2;
import com.garrivia.AppState2;
import com.garrivia.Operation;
import com.garrivia.Vector2;
import com.dradevex.TableStyle;

import java.util.Stack;

/**
 * Renders its arguments as HTML and appends them to AppState2.lastOutput.
 */
public class HtmlPrintFunction extends Operation {

	@Override
	public final int execute(Stack stack)
	{
		int i = getArgCount(stack);

		String sv1 = "";
		// Stops early if the stack runs out before the count does; null values add nothing.
		for(; !stack.empty() && i-- > 0;)
		{
			Object obj = stack.pop();
			new TableStyle();
			String sv;
			try {
				if((obj instanceof Matrix || obj instanceof Matrix2)) {
				if(obj instanceof Matrix)
				{
					// Each table starts from the text built so far (sv1), so sv0 carries all
					// earlier output and becomes the new sv1.
					String sv0 = sv1+"<div align=center><table color= #ff0000 cellspacing=10  border=0>";
					for(int row=0;row<((Matrix)obj).rowCount();row++)
					{	
						String g0 = sv0+"<tr>";
						for(int col=0;col<((Matrix)obj).columnCount();col++)
						{
							if(col==((Matrix)obj).columnCount()-1)
							g0+="<td align=\"left\">"+((Matrix)obj).get(row, col).toString()+"</td>";
							else
								g0+="<td align=\"left\">"+((Matrix)obj).get(row, col).toString()+"</td>";
						}
						sv0 = g0+"</tr>";
					}
		            sv = sv0+"</table></div>"; 
				}
				else
				{
					
					String sv0 = sv1+"<div align=center><table color= #ff0000 cellspacing=10  border=0>";
					for(int row=0;row<((Matrix2)obj).data.length;row++)
					{	
						String g0 = sv0+"<tr>";
						// The column count comes from the first row of data; for empty data the
						// row loop does not run, so data[0] is never read then.
						for(int col=0;col<((Matrix2)obj).data[0].length;col++)
						{ 
							
							if(col==((Matrix2)obj).data[0].length-1)
							g0+="<td align=\"left\">"+((Matrix2)obj).get(row, col).toString()+"</td>";
							else
								g0+="<td align=\"left\">"+((Matrix2)obj).get(row, col).toString()+"</td>";
						}
						sv0 = g0+"</tr>";
					}
		            sv = sv0+"</table></div>";  
		            
					
					}
				sv1 = sv;
				}  
			
				else if(!(obj instanceof Vector2) && obj!=null ){
					String sv0=obj.toString();
					
					// Replaces each two-character sequence backslash-n (not a newline character)
					// with <br>, one at a time until none is left; the backslash-t loop below does
					// the same with &emsp;.
					while(true) {
       int s=sv0.indexOf("\\n");
       if(s!=-1) {
       	StringBuffer sve= new StringBuffer(sv0);
       	sve.delete(s, s + 2);
       	sve.insert(s, "<br>");
       	sv0=sve.toString();
       	}else break;
	}
					
					while(true) {
			       	int s=sv0.indexOf("\\t");
			       	if(s!=-1) {
			       	StringBuffer sve= new StringBuffer(sv0);
			       	sve.delete(s, s + 2);
			       	sve.insert(s, "&emsp;");
			       	sv0=sve.toString();
			       	}else break;
				}
			
					// Spaces become &nbsp; so HTML keeps runs of spaces; the inserted <br> and
					// &emsp; contain none.
					sv0=sv0.replaceAll(" ", "&nbsp;");	
			
			sv1=sv1.concat(sv0);
				}
				
				else if(obj != null) { Vector2 vector;
				Matrix mat;
				vector = (Vector2)obj;
				// A Vector2 is turned into a Matrix and printed with the same table layout.
				mat=new Matrix(vector);
				String sv0 = sv1+"<div align=center><table color= #ff0000 cellspacing=10  border=0>";
				for(int row=0;row<mat.rowCount();row++)
				{	
					String g0 = sv0+"<tr>";
					for(int col=0;col<mat.columnCount();col++)
					{
						if(col==mat.columnCount()-1)
						g0+="<td align=\"left\">"+mat.get(row, col).toString()+"</td>";
						else
							g0+="<td align=\"left\">"+mat.get(row, col).toString()+"</td>";
					}
					sv0 = g0+"</tr>";
				}
	            sv = sv0+"</table></div>";
	            
				sv1 = sv;
				}
				
			}catch(Exception e){AppState2.lastOutput=AppState2.lastOutput+sv1+e.toString()+"<br>";return 0;}
		}
        AppState2.lastOutput=AppState2.lastOutput+sv1.toString()+"<br>";
		return 0;
	
	}
}
