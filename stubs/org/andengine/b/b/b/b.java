package org.andengine.b.b.b;

/**
 * Stand-in for the obfuscated AndEngine timer handler (not the engine): an update handler that
 * calls its callback once the seconds have passed, and again each period when it resets.
 */
public class b {
	private final float seconds;
	private final boolean autoReset;
	private final a_2 callback;
	private float elapsed;
	private boolean done;

	public b(float seconds, a_2 callback) {
		this(seconds, false, callback);
	}

	public b(float seconds, boolean autoReset, a_2 callback) {
		this.seconds = seconds;
		this.autoReset = autoReset;
		this.callback = callback;
	}

	public void a(float passed) {
		if (done)
			return;
		elapsed += passed;
		// At most once per call here; AndEngine's auto-resetting TimerHandler fires once per full
		// period passed.
		if (elapsed >= seconds) {
			elapsed -= seconds;
			done = !autoReset;
			callback.a(this);
		}
	}
}
