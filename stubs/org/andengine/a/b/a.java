package org.andengine.a.b;

/** Stand-in for the obfuscated AndEngine sound (not the engine, no audio): e() plays it and counts the play. */
public class a {
	public int plays;

	public void e() {
		plays++;
	}
}
