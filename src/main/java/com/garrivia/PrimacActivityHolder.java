/*
 * Wraps a primac activity reference as an ActivityHolder2.
 */
package com.garrivia;

final class PrimacActivityHolder implements ActivityHolder2 {
	final primac activity;
	
	PrimacActivityHolder(primac activity) {
		this.activity = activity;
	}
}
