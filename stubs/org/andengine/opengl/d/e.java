package org.andengine.opengl.d;

/** Stand-in for the obfuscated AndEngine vertex buffer manager (not the engine, no renderer). */
public class e {
}
