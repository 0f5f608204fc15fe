package org.andengine.c.f;

/** Stand-in for the obfuscated AndEngine text options (not the engine). */
public class c {
	/**
	 * Align is dropped here; AndEngine's TextOptions keeps it.
	 */
	public c(org.andengine.g.a.a.a_2 align) {
	}
}
