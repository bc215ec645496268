package com.garnetix;

/**
 * <p>Units which angle values can be expressed in.</p>
 * 
 */
public enum AngleUnit {
	/** Degree */
	DEG,
	/** Radian */
	RAD
}
