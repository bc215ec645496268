package com.garletro;

/**
 * Tag identificado por um nome.
 */
public abstract class NamedTag {
	/**
	 * Nome do tag.
	 */
	protected String name;
	/**
	 * Construtor do Tag.
	 * 
	 * @param name do Tag.
	 */
	public NamedTag(String name) {
		// The name is stored as given, null included, and getName returns it unchanged.
		this.name=name;
	}
	/**
	 * @return o nome do tag.
	 */
	public final String getName() {
		return name;
	}
}
