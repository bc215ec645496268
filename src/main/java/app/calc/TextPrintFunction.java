/*
 * Builds one line of text from up to its argument count of stack values and stores it in
 * AppState2.lastOutput, replacing what was there, prefixed with the source name and the current
 * line number. Strings get HTML escapes, other values use toString, and a null stops the reading.
 * It also sets Interpreter2.stopped to true.
 */
package app.calc;

import com.garrivia.AppState2;
import com.garrivia.Expression;
import com.garrivia.Operation;

import java.util.Stack;

public class TextPrintFunction extends Operation {

	@Override
	public final int execute(Stack stack)
	{
		int i = getArgCount(stack);
	// lastOutput is cleared up front and overwritten at the end, unlike in HtmlPrintFunction,
	// which appends.
	AppState2.lastOutput = new String("");  
		Interpreter2.stopped=true;
		String sv = "";
		for(; !stack.empty() && i-- > 0;)
		{
			Object obj = stack.pop();
			String sve = "";

			if(obj == null)
				break;
			if(obj instanceof Expression)
			{	
				sv = sv.concat(obj.toString());
			}
			else if(obj instanceof String){
			// Strings get the same escapes as in HtmlPrintFunction: literal \n becomes <br>, \t
			// becomes &emsp;, and spaces become &nbsp;.
			String s1=obj.toString();
			while(true) {
				       int s=s1.indexOf("\\n");
				       if(s!=-1) {
				       	StringBuffer sve1= new StringBuffer(s1);
				       	sve1.delete(s, s + 2);
				       	sve1.insert(s, "<br>");
				       	s1=sve1.toString();
				       	}else break;
					}
			while(true) {
       	int s=s1.indexOf("\\t");
       	if(s!=-1) {
       	StringBuffer sve1= new StringBuffer(s1);
       	sve1.delete(s, s + 2);
       	sve1.insert(s, "&emsp;");
       	s1=sve1.toString();
       	}else break;
	}
			s1=s1.replaceAll(" ", "&nbsp;");
					sv = sv.concat(s1);
			}else{ sve = obj.toString();

			sv = sv.concat(sve);}			
		}
		AppState2.lastOutput = String.valueOf(FittingToolHelp.sourceNames[LayoutHelper.languageIndex]) + ": " + 
				Integer.toString(Operation.getLineNumber())+" ->  "+sv;

		return 0;
	}
}
