/*
 * Vector subclass whose List methods map onto the Vector element methods. copyRange and subList
 * return new Document copies, not live views, while appendAll adds to this Document and returns it
 * for chaining.
 */
package com.garrivia;

import java.util.List;
import java.util.Vector;

public final class Document extends Vector {

	public Document () {}
	
	public Document( Vector v ) {
		for (int i= 0; i < v.size(); i++)
		  addElement( v.elementAt(i) );
	}
	
	/**
	 * Copies indexes start (inclusive) to end (exclusive); start >= end gives an empty Document,
	 * e.g. copyRange(2, 2).
	 */
	public final Document copyRange (int start, int end) {
		Document newDoc= new Document();
		for( ; start < end; start++)
		  newDoc.add( get(start) );
		return newDoc;
	}
	
	public final Document appendAll( Document d ) {
		for (int i= 0; i < d.size(); i++)
		  addElement( d.elementAt(i) );
		return this;
	}
	
	@Override
	public final void add( int i, Object element ) {
		insertElementAt( element, i );
	}
	
	@Override
	public final boolean add( Object element ) {
		addElement (element);
		return true;
	}
	
	@Override
	public final void clear() {
		removeAllElements();
	}
	
	@Override
	public final Object get( int i ) {
		return elementAt(i);
	}

	@Override
	public final Object remove( int i ) {
		removeElementAt(i);
		return null;
	}

	@Override
	public final boolean remove( Object i ) {
		removeElement(i);
		return true;
	}

	@Override
	public final Document subList(int start, int end) {
		return copyRange( start, end );
	}
	
}
