package org.andengine.c.b;

/** Stand-in for the obfuscated AndEngine rectangle (not the engine): an entity with a size. */
public class b extends org.andengine.c.a {
	private final float width, height;

	public b(float x, float y, float width, float height, org.andengine.opengl.d.e vbo) {
		super(x, y);
		this.width = width;
		this.height = height;
	}

	public float B() {
		return width;
	}

	public float D() {
		return height;
	}
}
