/*
 * Enumerates the kinds of Markdown line that MarkdownLine.getBlockType returns; each constant
 * carries its own name as the label that toString gives back, and an order number from 0 to 10.
 */
package com.valtevan;

/**
 * 
 * Block type representation for Markdown 
 * 
 */
public enum BlockType2 {

	EMPTY("EMPTY", 0), OTHER("OTHER", 1), HEADLINE("HEADLINE", 2), HEADLINE1("HEADLINE1", 3), HEADLINE2("HEADLINE2", 4), CODE("CODE", 5), TICKBLOCK("TICKBLOCK", 6), ULIST("ULIST", 7), OLIST("OLIST", 8), BQUOTE("BQUOTE", 9), HR("HR", 10);

	private int order;
	private String label;

	private BlockType2(String label, int order) {
		this.label = label;
		this.order = order;
	}

	@Override
	public String toString() {
		return label;
	}

}
