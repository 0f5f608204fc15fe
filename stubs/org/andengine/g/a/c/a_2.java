package org.andengine.g.a.c;

/** Stand-in for the obfuscated AndEngine colour (not the engine): i white, b_3 black. */
public class a_2 {
	/**
	 * No RGBA values here, unlike AndEngine's Color.
	 */
	public static final a_2 i = new a_2(), b_3 = new a_2();
}
