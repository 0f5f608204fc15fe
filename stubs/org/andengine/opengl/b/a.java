package org.andengine.opengl.b;

/** Stand-in for the obfuscated AndEngine font (not the engine): no font file is loaded. */
public class a {
}
