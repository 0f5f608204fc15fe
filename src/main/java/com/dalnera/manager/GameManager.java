/*
 * Holds one eagerly created instance of the game's mutable shared state. GameActivity.onCreate
 * fills it and the result overlays read and set it. Fields are public and unsynchronized. Because
 * the instance is static, values stay set from one activity or test to the next.
 */
package com.dalnera.manager;

import com.dalnera.GameActivity;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The game's shared state, filled by the game activity and read by the scenes.
 */
public final class GameManager {
	private static final GameManager INSTANCE = new GameManager();

	public float cameraWidth, cameraHeight;
	public GameActivity activity;
	public GoogleApiClient googleApiClient;
	public org.andengine.opengl.d.e vbo;
	public org.andengine.opengl.b.a font;
	// two tiles: 0 lit, 1 dark
	public org.andengine.opengl.c.a starRegion;
	public org.andengine.opengl.c.a leftButtonRegion, centerButtonRegion, rightButtonRegion;
	public org.andengine.opengl.c.a smallLeftButtonRegion, smallRightButtonRegion;
	public org.andengine.a.b.a newHighScoreSound;
	public boolean levelFinished;
	/**
	 * While this or rateLater is true, the rating overlay opens no rating prompt, as the tests
	 * show.
	 */
	public boolean smallButtonsHidden;
	public boolean rateLater;

	public static GameManager getInstance() {
		return INSTANCE;
	}
}
