/*
 * Wraps a pofit activity reference as an ActivityHolder2.
 */
package com.garrivia;

final class PofitActivityHolder implements ActivityHolder2 {
	final pofit activity;
	
	PofitActivityHolder(pofit activity) {
		this.activity = activity;
	}
}
