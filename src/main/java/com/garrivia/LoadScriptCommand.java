/*
 * Loads a named text resource from the classpath under /m/ and stores it, turned into HTML, in
 * AppState2.lastOutput. The text is not pushed on the stack. execute pops one string argument and
 * passes it to loadResource, which first normalises the name. It then reads the whole stream and
 * replaces escape sequences and spaces with HTML markup.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;

public class LoadScriptCommand extends Operation 
{

	private static void loadResource(String name) throws ReportedException
	{
		// The name is normalised; for example, " $help" becomes "help", then "help.m".
		if (name.startsWith( " " )) name = name.substring(1);
		if (name.startsWith( "$" )) name = name.substring(1);
		// An extension is added only when the name contains no dot.
		if (name.indexOf( "." ) < 0) name += ".m";


		String script = "";
		InputStream inp;
		try
		{
			// The resource is looked up by an absolute path under the /m/ folder.
			inp = new LoadScriptCommand().getClass().getResourceAsStream( "/m/" + name );

		}
		catch (Exception e)
		{
			throw new ReportedException( FittingToolHelp.messages[ LayoutHelper.languageIndex ] + ": " + Operation.currentPosition() + " ->  Error: File not found " + stripExtension(name) );
		}

		// A missing resource gives a null stream rather than an exception, so it is checked here.
		if (inp == null) throw new ReportedException( FittingToolHelp.messages[ LayoutHelper.languageIndex ] + ": " + Operation.currentPosition() + " ->  Error: File not found " + stripExtension(name) );

		try
		{
			// The whole stream is read into one string.
			script = org.apache.commons.io.IOUtils.toString( inp );
		}
		catch (IOException e)
		{
			throw new ReportedException( FittingToolHelp.messages[ LayoutHelper.languageIndex ] + ": " + Operation.currentPosition() + " ->  Error:  " + e.toString() );
		}
		finally
		{
			// The stream is closed on every path; errors from close are ignored.
			try { inp.close(); } catch (IOException e) { }
		}

		while (true)
		{
			// The two-character text backslash-n, not a real newline, is replaced one match at a
			// time until none is left.
			int p = script.indexOf( "\\n" );
			if (p == -1) break;

			StringBuffer s = new StringBuffer( script );

			s.delete( p, p + 2 );
			s.insert( p, "<br>" );

			script = s.toString();
		}

		while (true)
		{
			// The two-character text backslash-t becomes an em space in the same way.
			int p = script.indexOf( "\\t" );
			if (p == -1) break;

			StringBuffer s = new StringBuffer( script );

			s.delete( p, p + 2 );
			s.insert( p, "&emsp;" );

			script = s.toString();
		}

		// Spaces are replaced last, and the inserted tags contain no spaces, so the markup is left
		// intact.
		AppState2.lastOutput = script.replaceAll( " ","&nbsp;" );
	}

	private static String stripExtension(String s)
	{
		// The name is cut at its first dot, so "a.b.m" gives "a".
		int p = s.indexOf( "." );
		if (p >= 0) return s.substring( 0, p );
		return s;
	}

	
	@Override
	public final int execute( Stack stack ) throws ReportedException
	{
		int ac = argCount( stack );
		if (ac != 1) throw new ReportedException( FittingToolHelp.messages[ LayoutHelper.languageIndex ] + ": " + Operation.currentPosition() + " ->  Usage: beicha (\"filename\")");

		Object a = stack.pop();
		// Only a String argument is accepted as a file name.
		if (! (a instanceof String) ) throw new ReportedException( FittingToolHelp.messages[ LayoutHelper.languageIndex ] + ": " + Operation.currentPosition() + " ->  " + a + " not a valid filename.");
		
		loadResource( (String) a );
		
		return 0;
		
	}
	
}
