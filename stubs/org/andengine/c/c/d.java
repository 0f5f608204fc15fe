package org.andengine.c.c;

/** Stand-in for the obfuscated AndEngine touch area interface (not the engine). */
public interface d {
}
