package org.andengine.c.e;

/** Stand-in for the obfuscated AndEngine button sprite (not the engine). */
public class c extends f {
	public c(float x, org.andengine.opengl.c.a region, org.andengine.opengl.d.e vbo) {
		super(x, 0, region, vbo);
	}
}
