/*
 * Recycles objects. obtain hands back the most recently freed one, or makes a new one with
 * newObject when none is kept. free keeps an object for later unless max objects are already held
 * or that object is held already.
 */
package com.midavel.ag.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps freed objects for reuse, up to max of them.
 */
public abstract class Pool {

	private final List freeObjects;
	private final int max;

	public Pool(int initialCapacity, int max) {
		this.freeObjects = new ArrayList(initialCapacity);
		this.max = max;
	}

	protected abstract Object newObject();

	public final Object obtain() {
		return freeObjects.isEmpty() ? newObject() : freeObjects.remove(freeObjects.size() - 1);
	}

	public final void free(Object object) {
		// Example: with max 2 and two objects kept, a third free is dropped. Freeing the same
		// object twice keeps it once, since contains compares with equals.
		if (freeObjects.size() < max && !freeObjects.contains(object))
			freeObjects.add(object);
	}
}
