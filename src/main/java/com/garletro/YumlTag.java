package com.garletro;

/**
 * Classe que implementa o Tag yuml.
 */
public final class YumlTag extends NamedTag {
	
	/**
	 * Construtor default.
	 */
	public YumlTag() {
		// Registers this tag under the fixed name "yuml".
		super("yuml");
	}
}
