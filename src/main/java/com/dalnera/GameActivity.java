/*
 * Fills the shared GameManager when the activity is created: the 800 by 480 camera size, fresh
 * engine objects and a new Play Games client. It connects that client when the activity starts and
 * passes ad requests to its AdService. onCreate must run before anything reads GameManager.
 * onStart relies on the client that onCreate stored.
 */
package com.dalnera;

import android.app.Activity;
import android.os.Bundle;

import com.adservice.AdService;
import com.dalnera.manager.GameManager;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The game's activity: fills the GameManager, connects Play Games and shows ads.
 */
public class GameActivity extends Activity {
	private static final float CAMERA_WIDTH = 800, CAMERA_HEIGHT = 480;
	/**
	 * Public so the game can reach it through GameManager.activity and tests can read its count of
	 * shown ads.
	 */
	public final AdService adService = new AdService();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameManager gm = GameManager.getInstance();
		// Every onCreate overwrites all of these shared fields, so the newest activity's objects
		// replace any earlier ones.
		gm.activity = this;
		gm.cameraWidth = CAMERA_WIDTH;
		gm.cameraHeight = CAMERA_HEIGHT;
		gm.vbo = new org.andengine.opengl.d.e();
		gm.font = new org.andengine.opengl.b.a();
		gm.starRegion = new org.andengine.opengl.c.a();
		gm.leftButtonRegion = new org.andengine.opengl.c.a();
		gm.centerButtonRegion = new org.andengine.opengl.c.a();
		gm.rightButtonRegion = new org.andengine.opengl.c.a();
		gm.smallLeftButtonRegion = new org.andengine.opengl.c.a();
		gm.smallRightButtonRegion = new org.andengine.opengl.c.a();
		gm.newHighScoreSound = new org.andengine.a.b.a();
		gm.googleApiClient = new GoogleApiClient();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The client stored in onCreate is connected only here, so it stays unconnected between
		// creation and start.
		GameManager.getInstance().googleApiClient.connect();
	}

	public void showAd() {
		adService.show();
	}
}
