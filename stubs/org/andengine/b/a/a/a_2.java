package org.andengine.b.a.a;

/** Stand-in for the obfuscated AndEngine HUD (not the engine). */
public class a_2 {
}
