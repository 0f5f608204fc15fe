/*
 * Handles the final level. It saves the same per-level score and star entry as the rating scene,
 * updates the same running totals and Play Games leaderboards and achievements, then shows a
 * game-finished title and message instead of an animated score. There is no counter, star
 * threshold display or rating prompt, and finished becomes true at once rather than through a
 * delayed handler. Only the centre button and the two small buttons are attached and passed to the
 * game scene.
 */
package com.dalnera.levelresult;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.greatapps.supermario.coins.R;
import com.dalnera.manager.GameManager;
import com.dalnera.scene.GameScene;

import org.andengine.c.f.b_2;

public final class LevelCompleteScene extends org.andengine.c.b.b {
	/**
	 * This is read from the stored entry as in the rating scene and used to decide whether to
	 * rewrite the slot, but nothing here displays it.
	 */
	private String highScore = "0";
	/**
	 * show() sets this to true straight away, with no timer.
	 */
	boolean finished = false;
	GoogleApiClient googleApiClient;
	private Activity activity;
	private org.andengine.c.e.f star1;
	private float centerX;
	
	public LevelCompleteScene(org.andengine.opengl.d.e vbo) {
		super(0, 0, GameManager.getInstance().cameraWidth, GameManager.getInstance().cameraWidth, vbo);
		a(org.andengine.g.a.c.a_2.i);
		googleApiClient = GameManager.getInstance().googleApiClient;
		activity = GameManager.getInstance().activity;
		float width = GameManager.getInstance().cameraWidth, height = GameManager.getInstance().cameraHeight;
		centerX = width / 2;
		org.andengine.c.b.b panel = new org.andengine.c.b.b(B() / 2, D() / 2, width, height, vbo);
		panel.a(org.andengine.g.a.c.a_2.b_3);
		panel.h(0.5f);
		c(panel);
		h(0);
	}
	
	/**
	 * level is 1-based: level 27 uses key "points1", slot 6. Levels above 80 map to keys that the
	 * finished-level count below does not read.
	 */
	public final void show(final GameScene scene, org.andengine.b.a.b camera, final int level, final int score, final int maxScore, final int collectedCoins, final int killedEnemies, final int destroyedBlocks, final int hiddenBlocksFound) {
		finished = true;
		GameManager.getInstance().levelFinished = true;
		highScore = "0";
		SharedPreferences levels = GameManager.getInstance().activity.getSharedPreferences("levels", 0);
		String levelsObject = levels.getString("points" + ((level - 1) / 20), "");
		// An empty group string still splits into one empty entry, so the check below tests
		// levelsPoints[0] as well as the length.
		final String[] levelsPoints = levelsObject.split(";");
		SharedPreferences playgames = GameManager.getInstance().activity.getSharedPreferences("play_games", 0);
		SharedPreferences.Editor editor = playgames.edit();
		// Totals add this level's counts to the stored values, except coinsCollectedGP, which
		// takes collectedCoins as passed.
		int tScore = playgames.getInt("totalScoreGP", 0) + score;
		int eKilled = playgames.getInt("enemiesKilledGP", 0) + killedEnemies;
		int dBlocks = playgames.getInt("blocksDestroyedGP", 0) + destroyedBlocks;
		int hBlocks = playgames.getInt("hiddenBlocksGP", 0) + hiddenBlocksFound;
		int fLevels = 0;
		// The count covers keys points0 to points3 and runs before this level's entry is saved, so
		// a first clear is not yet included.
		for (int world = 0; world < 4; ++world) {
			String worldPoints = levels.getString("points" + world, "");
			if (!worldPoints.equals(""))
				fLevels += worldPoints.split(";").length;
		}
		editor.putInt("levelsFinishedGP", fLevels);
		editor.putInt("totalScoreGP", tScore);
		editor.putInt("coinsCollectedGP", collectedCoins);
		editor.putInt("enemiesKilledGP", eKilled);
		editor.putInt("blocksDestroyedGP", dBlocks);
		editor.putInt("hiddenBlocksGP", hBlocks);
		editor.commit();
		// Leaderboards receive the cumulative totals, while achievements are incremented by this
		// level's counts, and only when the client is connected.
		if (googleApiClient != null && googleApiClient.isConnected()) {
			//scores
			Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_total_score), tScore);
			Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_collected_coins), collectedCoins);
			Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_destroyed_blocks), dBlocks);
			Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_killed_enemies), eKilled);
			Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_finished_levels), fLevels);
			Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_hidden_blocks_found), hBlocks);
			//achievements
			if(collectedCoins>0){
				Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_100_coins_collected), collectedCoins);
				Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_1000_coins_collected), collectedCoins);
				Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_10000_coins_collected), collectedCoins);
			}
			if(killedEnemies>0){
				Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_10_enemies_killed), killedEnemies);
				Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_100_enemies_killed), killedEnemies);
				Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_1000_enemies_killed), killedEnemies);
				Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_5000_enemies_killed), killedEnemies);
			}
			if(hiddenBlocksFound>0){
				Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_5_hidden_blocks_found), hiddenBlocksFound);
				Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_10_hidden_blocks_found), hiddenBlocksFound);
				Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_25_hidden_blocks_found), hiddenBlocksFound);
				Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_50_hidden_blocks_found), hiddenBlocksFound);
				Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_100_hidden_blocks_found), hiddenBlocksFound);
			}
		}
		// An existing slot is rewritten only for a higher score. Otherwise the string is saved
		// back unchanged.
		if (levelsObject.split(";").length >= (level - 1) % 20 + 1
				&& !levelsPoints[0].equals("")) {
			highScore = levelsPoints[(level - 1) % 20].split(",")[0];
			if (score > Integer.valueOf(highScore)) {
				String star = "1";
				// With maxScore 1000, a score below 600 gives 1 star, 600 gives 2 and 800 gives 3.
				if (score >= maxScore * 6.0f / 10.0f) {
					star = "2";
					if (score >= maxScore * 8.0f / 10.0f)
						star = "3";
				}
				levelsPoints[(level - 1) % 20] = score + "," + star;
				String temp = "";
				// Entries are rejoined with trailing ";" so the saved format matches what the else
				// branch appends.
				for (String entry : levelsPoints) {
					temp += entry + ";";
				}
				levelsObject = temp;
			}
		} else {
			// The appended entry matches its slot only if every earlier level of the group is
			// already stored.
			String star = "1";
			if (score >= maxScore * 6.0f / 10.0f) {
				star = "2";
				if (score >= maxScore * 8.0f / 10.0f)
					star = "3";
			}
			levelsObject += score + "," + star + ";";
		}
		// The string is written under the same key it was read from, even when nothing changed.
		levels.edit().putString("points" + ((level - 1) / 20), levelsObject).commit();

		// These two texts at y 400 and 220 take the place of the rating scene's score counter and
		// high-score line.
		b_2 gameFinishedTitleText = new b_2(centerX, 400f, GameManager.getInstance().font, GameManager.getInstance().activity.getString(R.string.game_finished_title), new org.andengine.c.f.c(org.andengine.g.a.a.a_2.CENTER), GameManager.getInstance().vbo);
		gameFinishedTitleText.g(0.75f);
		c(gameFinishedTitleText);

		b_2 gameFinishedText = new b_2(centerX, 220f, GameManager.getInstance().font, GameManager.getInstance().activity.getString(R.string.game_finished), new org.andengine.c.f.c(org.andengine.g.a.a.a_2.CENTER), GameManager.getInstance().vbo);
		gameFinishedText.g(0.6f);
		c(gameFinishedText);

		// Buttons
		final GameManager gm = GameManager.getInstance();
		final org.andengine.opengl.d.e vbo = gm.vbo;
		new org.andengine.c.e.c(centerX - 200, gm.leftButtonRegion, vbo);
		org.andengine.c.e.c centerButton = new org.andengine.c.e.c(centerX, gm.centerButtonRegion, vbo);
		new org.andengine.c.e.c(centerX + 200, gm.rightButtonRegion, vbo);
		float smallLeftX = centerX - 60, smallRightX = centerX + 60;
		// Hidden small buttons are still created and registered, just placed at x -1000, away from
		// the centred layout.
		if (GameManager.getInstance().smallButtonsHidden) {
			smallLeftX = -1000f;
			smallRightX = -1000f;
		}
		org.andengine.c.e.c smallLeftButton = new org.andengine.c.e.c(smallLeftX, gm.smallLeftButtonRegion, vbo);
		org.andengine.c.e.c smallRightButton = new org.andengine.c.e.c(smallRightX, gm.smallRightButtonRegion, vbo);
		c(centerButton);
		smallLeftButton.g(0.6f);
		smallRightButton.g(0.6f);
		c(smallLeftButton);
		c(smallRightButton);
		scene.a(centerButton);
		scene.a(smallLeftButton);
		scene.a(smallRightButton);

		camera.a((org.andengine.b.a.a.a_2) null);
		camera.p = null;
		b(camera.m(), camera.n() + 80);
		if (star1 != null)
			scene.a(star1);
		scene.c(this);
	}
}
