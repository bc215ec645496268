/*
 * Builds fifteen UnitGroups, with groups[i] built for type i; as UnitGroup is written, indices
 * above 5 stay empty.
 */
package com.ALRIVEX.steamproperty;

import android.content.Context;

public final class UnitCatalog {
	UnitGroup groups[];
	
	UnitCatalog(Context context) {
		groups =  new UnitGroup[15];
		for (int i=0; i < groups.length; i++) {
			groups[i] =  new UnitGroup(i, context);
		}
	}
}
