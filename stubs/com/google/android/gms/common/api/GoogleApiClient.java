package com.google.android.gms.common.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Play Games client (no sign-in service here): connect() signs in to this
 * stand-in, and it holds what Games was given through it.
 */
public class GoogleApiClient {
	private boolean connected;
	public final Map<String, Long> bestScores = new HashMap<String, Long>();
	public final Map<String, Integer> achievementSteps = new HashMap<String, Integer>();

	public void connect() {
		// Instant here; Play services connects asynchronously.
		connected = true;
	}

	public boolean isConnected() {
		return connected;
	}
}
