package com.garrivia;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Stack;

import org.apache.commons.io.IOUtils;

/**
 * Runs the script file /m/<name> from the class path, so the functions it defines become known
 * (the interpreter calls it for an unknown name; builtin LOADFILE).
 */
public class FileLoader extends Operation {

	public static void load(String name) throws IOException, ReportedException, DebugException {
		InputStream in = FileLoader.class.getResourceAsStream("/m/" + name);
		if (in == null) throw new FileNotFoundException(name);
		String text;
		try {
			text = IOUtils.toString(in, StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
		run(new DefaultMathEngine().parseString(text));
	}

	/** Runs a loaded file on a stack of its own: the caller's stack may hold a call's arguments. */
	static void run(Document file) throws ReportedException, DebugException {
		Stack saved = interpreter.stack;
		interpreter.stack = new Stack();
		try {
			interpreter.runBlock(file);
		} finally {
			interpreter.stack = saved;
		}
	}

	@Override
	public int execute(Stack stack) throws DebugException, ReportedException {
		argCount(stack);
		String name = popName(stack).trim();
		if (name.startsWith("$")) name = name.substring(1);
		try {
			load(name.indexOf('.') < 0 ? name + ".m" : name);
		} catch (IOException e) {
			throw new ReportedException(where() + "Error: File not found " + name);
		}
		return 0;
	}
}
