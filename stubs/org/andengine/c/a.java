package org.andengine.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the obfuscated AndEngine entity base class (not the engine, no renderer): keeps its
 * position, children and update handlers; colour, alpha and scale draw nothing here. f(seconds) is
 * one frame: the handlers run, then the children's updates.
 */
public class a {
	public float x, y;
	public final List<a> children = new ArrayList<a>();
	private final List<org.andengine.b.b.b.b> handlers = new ArrayList<org.andengine.b.b.b.b>();

	public a(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void a(org.andengine.g.a.c.a_2 colour) {
	}

	public void h(float alpha) {
	}

	public void g(float scale) {
	}

	public void b(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Adds even a child that already has a parent; AndEngine's Entity throws IllegalStateException
	 * then.
	 */
	public void c(a child) {
		children.add(child);
	}

	public void a(org.andengine.b.b.b.b handler) {
		handlers.add(handler);
	}

	public void Q() {
		handlers.clear();
	}

	public void f(float seconds) {
		for (org.andengine.b.b.b.b handler : new ArrayList<org.andengine.b.b.b.b>(handlers))
			handler.a(seconds);
		for (a child : new ArrayList<a>(children))
			child.f(seconds);
	}
}
