package org.andengine.g.a.a;

/** Stand-in for the obfuscated AndEngine horizontal align (not the engine). */
public enum a_2 {
	/**
	 * No RIGHT here; AndEngine's HorizontalAlign has one.
	 */
	CENTER, LEFT
}
