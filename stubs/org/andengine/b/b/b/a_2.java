package org.andengine.b.b.b;

/** Stand-in for the obfuscated AndEngine timer callback (not the engine). */
public interface a_2 {
	void a(b timer);
}
