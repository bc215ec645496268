package com.garletro;

/**
 * Classe que implementa um Tag para Sequência.
 */
public final class SequenceTag extends NamedTag {
	/**
	 * Construtor default da classe.
	 */
	public SequenceTag() {
		// Registers this tag under the fixed name "sequence".
		super("sequence");
	}
}
