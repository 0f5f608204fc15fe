package org.andengine.c.e;

/** Stand-in for the obfuscated AndEngine tiled sprite (not the engine): aM is the shown tile. */
public class f extends org.andengine.c.a implements org.andengine.c.c.d {
	public int aM;

	public f(float x, float y, org.andengine.opengl.c.a region, org.andengine.opengl.d.e vbo) {
		super(x, y);
	}
}
