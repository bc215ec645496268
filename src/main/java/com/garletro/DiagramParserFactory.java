package com.garletro;

/**
 * Configura o parser de diagramas com as tags yuml, sequence e include.
 */
public final class DiagramParserFactory {

	DiagramParser parser;
	private ParseSession session=new ParseSession();
	/**
	 * Construtor da classe.
	 */
	public DiagramParserFactory() {
		parser=DiagramParser.defaults();
		parser.debug=true;
		// Fields set after this line apply to the instance that withTags returns.
		parser=parser.withTags(new YumlTag(), new SequenceTag(), new IncludeTag());
		parser.caseSensitive=true;
		parser.session=session;
		parser.settings=new DefaultSettings();
	}
}
