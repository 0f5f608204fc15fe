/*
 * Shows the end-of-level result. It saves the level's score and star rating in shared preferences,
 * adds the level's stats to running totals, and reports those totals to Google Play Games when
 * connected. It then runs a counter that counts up to the score, switches on the stars and ends on
 * a new-high or high-score line. The constructor builds the panel and the three star objects once,
 * and show() takes one finished level's results. show() reads the stored best before it overwrites
 * it, so the counter's new-high test compares against the previous best. A rating prompt may
 * follow on the UI thread.
 */
package com.dalnera.levelresult;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.greatapps.supermario.coins.R;
import com.dalnera.manager.GameManager;
import com.dalnera.scene.GameScene;

import org.andengine.c.f.b_2;

public final class LevelCompleteRatingScene extends org.andengine.c.b.b {
	/**
	 * Best score for the current level as text. show() resets it to "0" and leaves it at "0" when
	 * the level has no stored entry, which the counting handler then treats as having no previous
	 * best.
	 */
	private String highScore = "0";
	/**
	 * show() sets this to false, and only the delayed handler in show() sets it back to true,
	 * after any ad.
	 */
	boolean finished = false;
	GoogleApiClient googleApiClient;
	private Activity activity;
	private org.andengine.c.e.f star1, star2, star3;
	private float centerX;

	public LevelCompleteRatingScene(org.andengine.opengl.d.e vbo) {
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

		// The stars sit at fixed x values 350, 450 and 550 rather than being placed relative to
		// centerX.
		float y = 250;
		star1 = new org.andengine.c.e.f(350f, y, GameManager.getInstance().starRegion, vbo);
		star2 = new org.andengine.c.e.f(450f, y, GameManager.getInstance().starRegion, vbo);
		star3 = new org.andengine.c.e.f(550f, y, GameManager.getInstance().starRegion, vbo);
		c(star1);
		c(star2);
		c(star3);
	}

	/**
	 * level is 1-based: (level - 1) / 20 picks the preference key and (level - 1) % 20 picks the
	 * slot, so level 27 maps to key "points1", slot 6.
	 */
	public final void show(final GameScene scene, org.andengine.b.a.b camera, final int level,
			final int score, final int maxScore, final int collectedCoins,
			final int killedEnemies, final int destroyedBlocks, final int hiddenBlocksFound) {
		finished = false;
		a(new org.andengine.b.b.b.b(2.5f, new org.andengine.b.b.b.a_2() {

			@Override
			public void a(org.andengine.b.b.b.b timer) {
				// The ad switch is a string resource compared to the literal "true", so any other
				// value skips the ad.
				if(GameManager.getInstance().activity.getString(R.string.show_ad_in_level_complete_scene).equals("true"))
					GameManager.getInstance().activity.showAd();
				finished = true;
			}

		}));
		GameManager.getInstance().levelFinished = true;
		highScore = "0";
		final SharedPreferences levels = GameManager.getInstance().activity.getSharedPreferences("levels", 0);
		String levelsObject = levels.getString("points" + ((level - 1) / 20), "");
		// An empty stored string splits into one empty entry, not zero entries, which is why the
		// existing-entry check below also tests levelsPoints[0].
		final String[] levelsPoints = levelsObject.split(";");
		SharedPreferences playgames = GameManager.getInstance().activity.getSharedPreferences("play_games", 0);
		SharedPreferences.Editor editor = playgames.edit();
		// Running totals are the stored value plus this level's count, but coinsCollectedGP is
		// written with this level's collectedCoins alone.
		int tScore = playgames.getInt("totalScoreGP", 0) + score;
		int eKilled = playgames.getInt("enemiesKilledGP", 0) + killedEnemies;
		int dBlocks = playgames.getInt("blocksDestroyedGP", 0) + destroyedBlocks;
		int hBlocks = playgames.getInt("hiddenBlocksGP", 0) + hiddenBlocksFound;
		int fLevels = 0;
		// Finished levels are counted as stored entries across keys points0 to points3.
		// String.split drops trailing empty strings, so "100,1;250,3;" counts as 2. This runs
		// before the new entry is saved below, so a first clear of this level is not yet counted.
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
		// Nothing goes to Play Games unless the client exists and is connected, but the local
		// totals above are saved either way. Leaderboards get the cumulative totals.
		if (googleApiClient != null && googleApiClient.isConnected()) {
			// scores
			Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_total_score), tScore);
			Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_collected_coins),
					collectedCoins);
			Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_destroyed_blocks), dBlocks);
			Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_killed_enemies), eKilled);
			Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_finished_levels), fLevels);
			Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_hidden_blocks_found), hBlocks);
			// achievements
			if (collectedCoins > 0) {
				Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_100_coins_collected),
						collectedCoins);
				Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_1000_coins_collected),
						collectedCoins);
				Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_10000_coins_collected),
						collectedCoins);
			}
			if (killedEnemies > 0) {
				Games.Achievements.increment(googleApiClient, activity.getString(R.string.achievement_10_enemies_killed),
						killedEnemies);
				Games.Achievements.increment(googleApiClient,
						activity.getString(R.string.achievement_100_enemies_killed), killedEnemies);
				Games.Achievements.increment(googleApiClient,
						activity.getString(R.string.achievement_1000_enemies_killed), killedEnemies);
				Games.Achievements.increment(googleApiClient,
						activity.getString(R.string.achievement_5000_enemies_killed), killedEnemies);
			}
			if (hiddenBlocksFound > 0) {
				Games.Achievements.increment(googleApiClient,
						activity.getString(R.string.achievement_5_hidden_blocks_found), hiddenBlocksFound);
				Games.Achievements.increment(googleApiClient,
						activity.getString(R.string.achievement_10_hidden_blocks_found), hiddenBlocksFound);
				Games.Achievements.increment(googleApiClient,
						activity.getString(R.string.achievement_25_hidden_blocks_found), hiddenBlocksFound);
				Games.Achievements.increment(googleApiClient,
						activity.getString(R.string.achievement_50_hidden_blocks_found), hiddenBlocksFound);
				Games.Achievements.increment(googleApiClient,
						activity.getString(R.string.achievement_100_hidden_blocks_found), hiddenBlocksFound);
			}
		}
		// The existing-entry path needs at least slot + 1 stored entries and a non-empty group.
		// For level 27 that means 7 entries.
		if (levelsObject.split(";").length >= (level - 1) % 20 + 1
				&& !levelsPoints[0].equals("")) {
			highScore = levelsPoints[(level - 1) % 20].split(",")[0];
			// Only a better score rewrites the slot. An equal or lower score leaves levelsObject
			// unchanged, though it is still written back below.
			if (score > Integer.valueOf(highScore)) {
				String star = "1";
				// With maxScore 2500 the thresholds are 1500 and 2000, so a score of 1800 earns 2
				// stars.
				if (score >= maxScore * 6.0f / 10.0f) {
					star = "2";
					if (score >= maxScore * 8.0f / 10.0f)
						star = "3";
				}
				levelsPoints[(level - 1) % 20] = score + "," + star;
				// Every entry is rejoined with a trailing ";", which matches the format the else
				// branch appends.
				String temp = "";
				for (String entry : levelsPoints) {
					temp += entry + ";";
				}
				levelsObject = temp;
			}
		} else {
			// When the slot has no entry yet, the new one is appended at the end. It lands in the
			// right slot only when every earlier level of the group already has an entry.
			String star = "1";
			if (score >= maxScore * 6.0f / 10.0f) {
				star = "2";
				if (score >= maxScore * 8.0f / 10.0f)
					star = "3";
			}
			levelsObject += score + "," + star + ";";
		}
		levels.edit().putString("points" + ((level - 1) / 20), levelsObject).commit();

		// star1 starts with aM 0 and the other two with aM 1. The counting handler sets each of
		// those to 0 once the counted score reaches that star's threshold.
		star1.aM = 0;
		star2.aM = 1;
		star3.aM = 1;

		b_2 levelCompleteText = new b_2(centerX, 400f, GameManager.getInstance().font, GameManager.getInstance().activity.getString(R.string.levelcomplete),
				new org.andengine.c.f.c(org.andengine.g.a.a.a_2.CENTER), GameManager.getInstance().vbo);
		levelCompleteText.g(0.85f);
		c(levelCompleteText);
		final b_2 levelPointsText = new b_2(centerX - 150, 260f, GameManager.getInstance().font, "00000000000000000000", new org.andengine.c.f.c(
				org.andengine.g.a.a.a_2.LEFT), GameManager.getInstance().vbo);
		levelPointsText.g(0.85f);
		// The placeholder is replaced with "0" at once, and the counting handler overwrites it
		// with the score line on each tick.
		levelPointsText.a("0");
		c(levelPointsText);
		final b_2 levelHighScoreText = new b_2(centerX, 130f, GameManager.getInstance().font, "00000000000000000000", new org.andengine.c.f.c(
				org.andengine.g.a.a.a_2.LEFT), GameManager.getInstance().vbo);
		levelHighScoreText.g(0.7f);
		levelHighScoreText.a("");
		c(levelHighScoreText);
		// counts the shown score up to the reached score, lighting the stars on the way
		levelPointsText.a(new org.andengine.b.b.b.b(0.05f, true, new org.andengine.b.b.b.a_2() {

			// counted starts at 0 and keeps its value across ticks, while step is recomputed from
			// the final score on every tick.
			int step;
			int counted;

			@Override
			public void a(org.andengine.b.b.b.b timer) {
				// The counter steps score/40, at least 1, every 0.05 s. For a score of 2000 the step
				// is 50, so counted passes 2000 on tick 41, after about 2 s.
				step = Math.max(1, score / 40);
				counted += step;
				// The star thresholds are 60% and 80% of maxScore, checked against the counted
				// value, which is capped at the final score.
				if (Math.min(counted, score) >= maxScore * 6.0f / 10.0f) {
					star2.aM = 0;
					if (Math.min(counted, score) >= maxScore * 8.0f / 10.0f) {
						star3.aM = 0;
					}
				}
				// This runs once counted goes past score. For a score of 0 that happens on the
				// first tick, because step is at least 1. The clamp makes the displayed value end
				// exactly at the final score.
				if (counted > score) {
					counted = score;
					// highScore still holds the previous best here, because show() read it before
					// saving. With no stored entry it is "0", so any positive score counts as a
					// new high.
					if (score > Integer.parseInt(highScore)) {
						LevelCompleteRatingScene.this.a(new org.andengine.b.b.b.b(0.5f, new org.andengine.b.b.b.a_2() {

							@Override
							public void a(org.andengine.b.b.b.b timer) {
								// The new-high sound is played from a separate handler and is
								// skipped when no sound is loaded.
								if (GameManager.getInstance().newHighScoreSound != null)
									GameManager.getInstance().newHighScoreSound.e();
							}
						}));
						levelHighScoreText.a(GameManager.getInstance().activity.getString(R.string.newhigh));
					} else
						levelHighScoreText.a(GameManager.getInstance().activity.getString(R.string.highscore) + " "
								+ Integer.parseInt(highScore));
					levelPointsText.Q();
				}
				levelPointsText.a(GameManager.getInstance().activity.getString(R.string.score) + "\t\t\t\n" + counted);
			}
		}));

		// Buttons
		final GameManager gm = GameManager.getInstance();
		final org.andengine.opengl.d.e vbo = gm.vbo;
		org.andengine.c.e.c leftButton = new org.andengine.c.e.c(centerX - 200, gm.leftButtonRegion, vbo);
		org.andengine.c.e.c centerButton = new org.andengine.c.e.c(centerX, gm.centerButtonRegion, vbo);
		org.andengine.c.e.c rightButton = new org.andengine.c.e.c(centerX + 200, gm.rightButtonRegion, vbo);
		// When the small buttons are hidden they are still created, attached and passed to the
		// scene, but placed at x -1000, away from the layout around centerX.
		float smallLeftX = centerX - 60, smallRightX = centerX + 60;
		if (GameManager.getInstance().smallButtonsHidden) {
			smallLeftX = -1000f;
			smallRightX = -1000f;
		}
		org.andengine.c.e.c smallLeftButton = new org.andengine.c.e.c(smallLeftX, gm.smallLeftButtonRegion, vbo);
		org.andengine.c.e.c smallRightButton = new org.andengine.c.e.c(smallRightX, gm.smallRightButtonRegion, vbo);
		c(leftButton);
		c(centerButton);
		c(rightButton);
		smallLeftButton.g(0.6f);
		smallRightButton.g(0.6f);
		c(smallLeftButton);
		c(smallRightButton);
		scene.a(leftButton);
		scene.a(centerButton);
		scene.a(rightButton);
		scene.a(smallLeftButton);
		scene.a(smallRightButton);

		camera.a((org.andengine.b.a.a.a_2) null);
		camera.p = null;
		b(camera.m(), camera.n() + 80);
		scene.a(star1);
		scene.c(this);

		// The prompt appears only when the game is not yet rated, the small buttons are shown and
		// Later has not been chosen. gameRated lives in the same "levels" preferences as the
		// scores.
		if (!levels.getBoolean("gameRated", false) && !GameManager.getInstance().smallButtonsHidden && !GameManager.getInstance().rateLater) {
			// Android dialogs must be built on the UI thread, hence runOnUiThread.
			GameManager.getInstance().activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setMessage(GameManager.getInstance().activity.getString(R.string.rate));
					builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							// Later saves nothing and only sets the rateLater flag in GameManager,
							// so the prompt stays off only while that flag stays set.
							GameManager.getInstance().rateLater = true;
						}

					});
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							// OK and Never both persist gameRated. OK then opens the store page
							// for this app's package name.
							levels.edit().putBoolean("gameRated", true).commit();
							GameManager
									.getInstance()
									.activity
									.startActivity(
											new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
													+ GameManager.getInstance().activity.getPackageName())));
						}

					});
					builder.setNeutralButton("Never", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							levels.edit().putBoolean("gameRated", true).commit();
						}

					});
					builder.show();
				}

			});
		}
	}
}
