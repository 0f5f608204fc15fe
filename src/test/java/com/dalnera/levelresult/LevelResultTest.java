/*
 * Robolectric tests for the two level-result overlays, the rating one and the plain one, each
 * shown through show() on a GameScene with a 800 by 480 camera. They check what the overlays store
 * in the "levels" and "play_games" preferences, what reaches the Play Games client, and which
 * children and touch areas they attach. Stepping the scene with frames() checks the timed score
 * count-up, stars, sound and ad. Dialog tests click a rating-prompt button, then idle the main
 * looper before asserting.
 */
package com.dalnera.levelresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.dalnera.GameActivity;
import com.dalnera.manager.GameManager;
import com.dalnera.scene.GameScene;
import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LevelResultTest {
	private GameActivity activity;
	private GameManager gm;
	private GameScene scene;
	private org.andengine.b.a.b camera;

	/**
	 * setup() creates and starts the activity, so GameManager is refilled and its client connected
	 * before each test.
	 */
	@Before
	public void start() {
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		gm = GameManager.getInstance();
		// GameManager is a static singleton, so flags an earlier test left set are cleared here.
		gm.rateLater = false;
		gm.smallButtonsHidden = false;
		scene = new GameScene();
		// Its centre is (400, 240) by m() and n(), and assertAttached expects the overlay's x at
		// that 400.
		camera = new org.andengine.b.a.b(0, 0, 800, 480);
		// Both are set before the overlay is shown, so assertAttached can prove the overlay clears
		// the HUD and the chased entity.
		camera.a(new org.andengine.b.a.a.a_2());
		camera.p = scene;
	}

	/**
	 * Shows either overlay on the current scene, always with 1000 as the fifth argument. Coins,
	 * enemies, blocks and hidden are passed on in that order.
	 */
	private org.andengine.c.b.b show(boolean rating, int level, int score, int coins, int enemies, int blocks, int hidden) {
		if (rating) {
			LevelCompleteRatingScene overlay = new LevelCompleteRatingScene(gm.vbo);
			overlay.show(scene, camera, level, score, 1000, coins, enemies, blocks, hidden);
			return overlay;
		}
		LevelCompleteScene overlay = new LevelCompleteScene(gm.vbo);
		overlay.show(scene, camera, level, score, 1000, coins, enemies, blocks, hidden);
		return overlay;
	}

	/**
	 * Each frame advances the scene by 0.05 s, and the scene runs its handlers and then its
	 * children, so an attached overlay updates too; 29 frames is 1.45 s.
	 */
	private void frames(int count) {
		for (int i = 0; i < count; i++)
			scene.f(0.05f);
	}

	/**
	 * Mode 0 is Context.MODE_PRIVATE.
	 */
	private SharedPreferences prefs(String name) {
		return activity.getSharedPreferences(name, 0);
	}

	/**
	 * Throws ClassCastException if the child at that index is not a text entity.
	 */
	private String text(org.andengine.c.b.b overlay, int child) {
		return ((org.andengine.c.f.b_2) overlay.children.get(child)).text.toString();
	}

	/**
	 * Tile 0 is lit and 1 is dark, as noted on starRegion.
	 */
	private int tile(org.andengine.c.b.b overlay, int star) {
		return ((org.andengine.c.e.f) overlay.children.get(star)).aM;
	}

	private void assertAttached(org.andengine.c.b.b overlay, int touchAreas) {
		assertEquals(touchAreas, scene.touchAreas.size());
		assertTrue(scene.children.contains(overlay));
		assertNull(camera.hud);
		assertNull(camera.p);
		assertEquals(400f, overlay.x, 0);
		assertEquals(320f, overlay.y, 0);
	}

	/**
	 * Level 1 is stored under points0 as "score,stars;", and 800 earns 3 stars. Child 1 is the
	 * last of the six touch areas registered.
	 */
	@Test
	public void levelResultWithRatingStoresEntryAndAttaches() {
		org.andengine.c.b.b overlay = show(true, 1, 800, 1, 1, 1, 1);
		assertEquals("800,3;", prefs("levels").getString("points0", null));
		assertTrue(gm.levelFinished);
		assertEquals(12, overlay.children.size());
		assertSame(overlay.children.get(1), scene.touchAreas.get(5));
		assertAttached(overlay, 6);
	}

	/**
	 * points1 starts with two entries. Level 22 overwrites the second (300,1 becomes 750,2), level
	 * 23 appends a third, and the lower 700 for level 22 changes nothing. 790 earns 2 stars where
	 * 800 earns 3.
	 */
	@Test
	public void levelEntryRulesInBothOverlays() {
		for (boolean rating : new boolean[] { true, false }) {
			prefs("levels").edit().putString("points1", "500,1;300,1;").commit();
			show(rating, 22, 750, 0, 0, 0, 0);
			assertEquals("500,1;750,2;", prefs("levels").getString("points1", null));
			show(rating, 23, 790, 0, 0, 0, 0);
			assertEquals("500,1;750,2;790,2;", prefs("levels").getString("points1", null));
			// A fresh scene makes frames() step only the third overlay, so any sound play could
			// only come from it.
			scene = new GameScene();
			org.andengine.c.b.b overlay = show(rating, 22, 700, 0, 0, 0, 0);
			assertEquals("500,1;750,2;790,2;", prefs("levels").getString("points1", null));
			if (rating) {
				// At 20 points a frame, counting to 700 takes 35 frames. The text then shows the
				// stored 750, and no sound plays because 700 does not beat it.
				frames(42);
				assertEquals("High score 750", text(overlay, 6));
				assertEquals(0, gm.newHighScoreSound.plays);
			}
		}
	}

	@Test
	public void playGamesTotalsOfBothOverlays() {
		// The leaderboard values equal the stored totals (total score 500 + 300 = 800) because
		// submitScore keeps the highest value per leaderboard.
		show(true, 1, 500, 3, 2, 4, 1);
		show(false, 2, 300, 5, 7, 6, 10);
		SharedPreferences totals = prefs("play_games");
		assertEquals(800, totals.getInt("totalScoreGP", 0));
		assertEquals(5, totals.getInt("coinsCollectedGP", 0));
		assertEquals(9, totals.getInt("enemiesKilledGP", 0));
		assertEquals(10, totals.getInt("blocksDestroyedGP", 0));
		assertEquals(11, totals.getInt("hiddenBlocksGP", 0));
		assertEquals(1, totals.getInt("levelsFinishedGP", -1));
		GoogleApiClient client = gm.googleApiClient;
		assertEquals(6, client.bestScores.size());
		assertEquals(800L, (long) client.bestScores.get("leaderboard_total_score"));
		assertEquals(5L, (long) client.bestScores.get("leaderboard_collected_coins"));
		assertEquals(10L, (long) client.bestScores.get("leaderboard_destroyed_blocks"));
		assertEquals(9L, (long) client.bestScores.get("leaderboard_killed_enemies"));
		assertEquals(1L, (long) client.bestScores.get("leaderboard_finished_levels"));
		assertEquals(11L, (long) client.bestScores.get("leaderboard_hidden_blocks_found"));
		// Twelve achievements are incremented, and each one's summed steps are checked by how its
		// id ends.
		assertEquals(12, client.achievementSteps.size());
		for (String id : client.achievementSteps.keySet())
			assertEquals(id, id.endsWith("coins_collected") ? 8 : id.endsWith("enemies_killed") ? 9 : 11,
					(int) client.achievementSteps.get(id));
	}

	@Test
	public void totalsWithoutConnectionOrCounts() {
		for (boolean rating : new boolean[] { true, false }) {
			GoogleApiClient connected = gm.googleApiClient;
			gm.googleApiClient = new GoogleApiClient();
			// A new, never-connected client receives nothing, yet the totals are still stored.
			show(rating, 1, 100, 1, 1, 1, 1);
			assertTrue(gm.googleApiClient.bestScores.isEmpty());
			assertTrue(gm.googleApiClient.achievementSteps.isEmpty());
			gm.googleApiClient = connected;
			// With only blocks counted, all six leaderboards are submitted but no achievement is
			// incremented.
			show(rating, 1, 100, 0, 0, 5, 0);
			assertEquals(6, connected.bestScores.size());
			assertTrue(connected.achievementSteps.isEmpty());
		}
		// Four shows of 100 give 400, and blocks of 1 + 5 + 1 + 5 give 12.
		assertEquals(400, prefs("play_games").getInt("totalScoreGP", 0));
		assertEquals(12, prefs("play_games").getInt("blocksDestroyedGP", 0));
	}

	@Test
	public void scoreCountsUpAndLightsStars() {
		// The count rises 20 per frame, reaching 580 after 29 frames. Star 2 lights on frame 30
		// (600) and star 3 on frame 40 (800). The high-score text appears on frame 41 and its
		// sound has played by frame 61.
		org.andengine.c.b.b overlay = show(true, 1, 800, 0, 0, 0, 0);
		assertEquals("0", text(overlay, 5));
		assertEquals(0, tile(overlay, 1));
		frames(29);
		assertEquals("Score\t\t\t\n580", text(overlay, 5));
		assertEquals(1, tile(overlay, 2));
		frames(1);
		assertEquals(0, tile(overlay, 2));
		assertEquals(1, tile(overlay, 3));
		frames(9);
		assertEquals(1, tile(overlay, 3));
		frames(1);
		assertEquals(0, tile(overlay, 3));
		assertEquals("", text(overlay, 6));
		frames(1);
		assertEquals("Score\t\t\t\n800", text(overlay, 5));
		assertEquals("New high score!", text(overlay, 6));
		assertEquals(0, gm.newHighScoreSound.plays);
		frames(20);
		assertEquals(1, gm.newHighScoreSound.plays);
		assertEquals("Score\t\t\t\n800", text(overlay, 5));
		// 590 stays below the 600 at which star 2 lit, so it is still dark after the count ends.
		overlay = show(true, 2, 590, 0, 0, 0, 0);
		frames(45);
		assertEquals("Score\t\t\t\n590", text(overlay, 5));
		assertEquals(1, tile(overlay, 2));
	}

	@Test
	public void adIsShownAfterTwoAndAHalfSeconds() {
		// 49 frames is 2.45 s. Three more frames pass 2.5 s with margin, since fifty additions of
		// 0.05f need not sum to exactly 2.5. The ad fires once and not again in the next 60
		// frames.
		LevelCompleteRatingScene overlay = (LevelCompleteRatingScene) show(true, 1, 800, 0, 0, 0, 0);
		frames(49);
		assertEquals(0, activity.adService.shown);
		assertFalse(overlay.finished);
		frames(3);
		assertEquals(1, activity.adService.shown);
		assertTrue(overlay.finished);
		frames(60);
		assertEquals(1, activity.adService.shown);
	}

	@Test
	public void ratingPromptOkOpensStoreAndIsNotAskedAgain() {
		// The positive button stores gameRated and starts the store intent, so the second overlay
		// opens no new dialog.
		show(true, 1, 800, 0, 0, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(com.greatapps.supermario.coins.R.string.rate), shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs whatever the click left queued on the main looper before the assertions read its
		// effects.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(prefs("levels").getBoolean("gameRated", false));
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.greatapps.supermario.coins", store.getDataString());
		show(true, 1, 900, 0, 0, 0, 0);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void ratingPromptLaterNeverAndHiddenButtons() {
		// Negative sets rateLater without gameRated and blocks the next prompt. With rateLater
		// cleared, smallButtonsHidden still blocks it, so there is one dialog so far. The fourth
		// show prompts again, and neutral stores gameRated without opening the store.
		show(true, 1, 800, 0, 0, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(gm.rateLater);
		assertFalse(prefs("levels").getBoolean("gameRated", false));
		show(true, 1, 800, 0, 0, 0, 0);
		gm.rateLater = false;
		gm.smallButtonsHidden = true;
		show(true, 1, 800, 0, 0, 0, 0);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		gm.smallButtonsHidden = false;
		show(true, 1, 800, 0, 0, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		assertTrue(prefs("levels").getBoolean("gameRated", false));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void gameFinishedShowsTextsAndCenterButtons() {
		// The plain overlay is finished at once and shows no rating prompt. Level 1 is stored as
		// in the rating case.
		LevelCompleteScene overlay = (LevelCompleteScene) show(false, 1, 800, 0, 0, 0, 0);
		assertTrue(overlay.finished);
		assertEquals("800,3;", prefs("levels").getString("points0", null));
		assertEquals("Congratulations", text(overlay, 1));
		assertEquals("You have finished the game!", text(overlay, 2));
		assertEquals(6, overlay.children.size());
		assertAttached(overlay, 3);
		assertEquals(0, ShadowDialog.getShownDialogs().size());
	}
}
