package com.garrivia;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;

/**
 * Runs a script file from the user's function folder (the "fundirPath" setting), so the functions
 * it defines become known; Interpreter2 calls it for a name it does not know.
 */
public final class FileSaver {

	private FileSaver() {
	}

	public static void save(String folder, String file) throws IOException, ReportedException, DebugException {
		String text = FileUtils.readFileToString(new File(folder, file), StandardCharsets.UTF_8);
		FileLoader.run(new DefaultMathEngine().parseString(text));
	}
}
