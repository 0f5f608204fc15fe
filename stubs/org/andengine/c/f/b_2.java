package org.andengine.c.f;

/** Stand-in for the obfuscated AndEngine text (not the engine, no glyphs drawn): keeps its text. */
public class b_2 extends org.andengine.c.a {
	public CharSequence text;

	public b_2(float x, float y, org.andengine.opengl.b.a font, CharSequence text, c options, org.andengine.opengl.d.e vbo) {
		super(x, y);
		this.text = text;
	}

	/**
	 * Any length passes here; AndEngine's Text throws past its character maximum.
	 */
	public void a(CharSequence text) {
		this.text = text;
	}
}
