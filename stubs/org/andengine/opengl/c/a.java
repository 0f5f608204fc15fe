package org.andengine.opengl.c;

/** Stand-in for the obfuscated AndEngine texture region (not the engine): no art is loaded. */
public class a {
}
