package com.garnetix;

/** 滚动条为高亮状态 */
public enum HighlightState {
	/** 默认 */
	DEFAULT,
	/** 按下滚动条 */
	PRESSED,
	/** 普通 */
	NONE
}
