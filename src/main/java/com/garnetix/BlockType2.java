/*
 * Lists the block kinds that BlockLine.blockType gives a line, and that MarkdownParser switches
 * on; each constant carries a label, which toString returns, and an integer code.
 */
package com.garnetix;

public enum BlockType2 { EMPTY("EMPTY", 0), OTHER("OTHER", 1), 
							HEADLINE("HEADLINE", 2), HEADLINE1("HEADLINE1", 3), HEADLINE2("HEADLINE2", 4), 
						CODE("CODE", 5), TICKBLOCK("TICKBLOCK", 6), ULIST("ULIST", 7), OLIST("OLIST", 8), 
						BQUOTE("BQUOTE", 9), HR("HR", 10);
	
	private String label = null;
	private int code = 0;
	
	private BlockType2(String label, int code) {
		this.label = label;
		this.code = code;
	}
	
	@Override
	public final String toString() {
		return this.label;
	}
}
