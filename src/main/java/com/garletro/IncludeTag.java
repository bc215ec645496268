package com.garletro;

/**
 * Tag de inclusão.
 */
public final class IncludeTag extends NamedTag {
	/**
	 * Codificação padrão do sistema.
	 */
	public static final String fileEncoding=System.getProperty("file.encoding");
	/**
	 * Não tem argumento.
	 */
	public IncludeTag() {
		// Registers this tag under the fixed name "include". It takes no argument.
		super("include");
	}
}
