/*
 * Builds one OptionsBuilder with strict links, smart quotes, the yuml, sequence and include
 * elements, a new EditorHost as syntax and EditorDefaults as extension.
 */
package com.garnetix;

public final class EditorBuilder {

	private EditorHost host;
	
	OptionsBuilder editor;

	public EditorBuilder() {
		// Create the shared options
		this.host = new EditorHost();
		OptionsBuilder builder = MarkdownOptions.builder();
		builder.strictLinks = true;
		builder = builder.addExtensions(new YumlElement(), new SequenceElement(), new IncludeElement());
		builder.smartQuotes = true;
		builder.syntax = host;
		builder.extension = new EditorDefaults();
		this.editor = builder;
	}

}
