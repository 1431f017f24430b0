/*
 * Drives the level chooser, the play scene and the level-over scene with taps and drags on a
 * freshly launched game, reading private state through Player.get. Some tests preset the "store1"
 * preferences before launching. There, gameEnabledN set to 1 unlocks level N + 1, so gameEnabled25
 * unlocks level 26. Helpers turn tiles and board cells into touch points in the 480 x 800 game
 * space.
 */
package de.allera.marbleution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The level chooser, play and a solved level, by taps on a launched game. */
@RunWith(RobolectricTestRunner.class)
public class LevelJobsTest {

	/** Level 50's target peeled the way checkSolution does: columns and rows of the taps in order. */
	private static final String LAST_LEVEL_TAPS = "34 33 42 43 44 24 04 14 32 22 23 02 03 00 01 20 10 11 12 13 31 40 41 21 30";

	/**
	 * The preferences the game keeps unlock flags in; writing to them before a launch presets
	 * progress.
	 */
	private static SharedPreferences store() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("store1", 0);
	}

	private static Sprite[] tiles(final MarbleutionActivity pGame) {
		return (Sprite[]) Player.get(pGame, "levelSprites");
	}

	/**
	 * Taps the point half the sprite's size past its position, its centre.
	 */
	private static void tapSprite(final MarbleutionActivity pGame, final Sprite pSprite) {
		Player.tap(pGame, pSprite.getX() + pSprite.getWidth() / 2, pSprite.getY() + pSprite.getHeight() / 2);
	}

	/**
	 * Cells are 58 units square on a grid starting at (95, 430), and adding 29 hits a cell's
	 * centre; column 3, row 2 gives (95 + 174 + 29, 430 + 116 + 29) = (298, 575).
	 */
	private static void tapCell(final MarbleutionActivity pGame, final int pColumn, final int pRow) {
		Player.tap(pGame, 95 + 58 * pColumn + 29, 430 + 58 * pRow + 29);
	}

	/**
	 * board is indexed row first, so column and row swap here.
	 */
	private static Field cell(final int pColumn, final int pRow) {
		return ((Field[][]) Player.get(MarbleutionActivity.class, "board"))[pRow][pColumn];
	}

	/**
	 * Adds every cell's current value; an unchanged sum shows that a tap did nothing.
	 */
	private static int boardSum() {
		int sum = 0;
		for (final Field[] row : (Field[][]) Player.get(MarbleutionActivity.class, "board")) {
			for (final Field field : row) {
				sum += field.currentValue;
			}
		}
		return sum;
	}

	private static Object text(final Object pEntity) {
		return Player.get(pEntity, "mText");
	}

	/**
	 * Locked chooser tiles have red .5 and unlocked ones 1, so this channel tells which levels are
	 * open.
	 */
	private static float red(final Sprite pSprite) {
		return (Float) Player.get(pSprite, "mRed");
	}

	private static MarbleutionActivity chooser(final MarbleutionActivity pGame) {
		Player.tap(pGame, 240, 400);
		assertSame(pGame.menuChooseGameScene, Player.scene(pGame));
		return pGame;
	}

	@Test
	public void chooserNumbersFiftyTilesStartsOnlyUnlockedOnesAndSlidesByPage() {
		final MarbleutionActivity game = chooser(Player.launch());
		final Sprite[] tiles = tiles(game);
		// On a fresh store only level 1 is unlocked, and each tile's first child holds its 1-based
		// number as text.
		for (int i = 0; i < 50; i++) {
			assertEquals("" + (i + 1), text(Player.child(tiles[i], 0)));
			assertEquals(i == 0 ? 1f : .5f, red(tiles[i]), 0);
		}

		// A locked tile ignores the tap.
		tapSprite(game, tiles[1]);
		assertSame(game.menuChooseGameScene, Player.scene(game));

		// A 300-unit drag left slides the chooser one 480-wide page: at 0.25 s tile 0 is within 40
		// of -220, and by 0.7 s it rests at -460, with tile 25, the first on page two, at 20.
		Player.drag(game, 400, 700, 100);
		Player.run(0.25);
		assertEquals(20 - 240, tiles[0].getX(), 40);
		Player.run(0.45);
		assertEquals(20 - 480, tiles[0].getX(), 0.01);
		assertEquals(20, tiles[25].getX(), 0.01);
		Player.drag(game, 100, 700, 400);
		Player.run(0.8);
		assertEquals(20, tiles[0].getX(), 0.01);

		// Level 1's solution puts 1 at (2, 2) and 2 at (3, 2).
		tapSprite(game, tiles[0]);
		assertSame(game.playScene, Player.scene(game));
		assertEquals("LEVEL 1", text(Player.get(MarbleutionActivity.class, "scoreText")));
		assertEquals(1, cell(2, 2).getSolution());
		assertEquals(2, cell(3, 2).getSolution());
	}

	@Test
	public void secondPageShowsFirstOnceLevel26IsUnlocked() {
		// With level 26 unlocked, the chooser opens already on the second page.
		store().edit().putInt("gameEnabled25", 1).commit();
		final Sprite[] tiles = tiles(chooser(Player.launch()));
		assertEquals(20 - 480, tiles[0].getX(), 0);
		assertEquals(20, tiles[25].getX(), 0);
		assertEquals(1f, red(tiles[25]), 0);
	}

	@Test
	public void tapsSetCellsAndUndoClearAndPauseWork() {
		final MarbleutionActivity game = chooser(Player.launch());
		tapSprite(game, tiles(game)[0]);

		// The first tap sets (3, 2) to 1; a second tap there leaves the sum at 1.
		tapCell(game, 3, 2);
		assertEquals(1, cell(3, 2).currentValue);
		tapCell(game, 3, 2);
		assertEquals(1, boardSum());
		// Taps left of and above the grid change nothing.
		Player.tap(game, 60, 450);
		Player.tap(game, 200, 380);
		assertEquals(1, boardSum());

		// Tapping (3, 3) raises the earlier cell (3, 2) to 2.
		tapCell(game, 3, 3);
		assertEquals(2, cell(3, 2).currentValue);
		// Down and up are sent without Player.tap's 0.5 s wait, so the undo can be watched in its
		// two 0.2 s steps.
		Player.touch(game, MotionEvent.ACTION_DOWN, 180, 765);
		Player.touch(game, MotionEvent.ACTION_UP, 180, 765);
		Player.run(0.2);
		assertEquals(1, cell(3, 3).currentValue);
		Player.run(0.2);
		assertEquals(0, cell(3, 3).currentValue);
		assertEquals(1, cell(3, 2).currentValue);

		// (300, 765) clears the board; level stays 0, the index of level 1.
		Player.tap(game, 300, 765);
		assertEquals(0, boardSum());
		assertEquals(0, MarbleutionActivity.level);

		// (445, 765) returns to the chooser, and a tap at (240, 100) leaves it open.
		Player.tap(game, 445, 765);
		assertSame(game.menuChooseGameScene, Player.scene(game));
		Player.tap(game, 240, 100);
		assertSame(game.menuChooseGameScene, Player.scene(game));
	}

	@Test
	public void solvingALevelUnlocksAndStoresTheNextOneWhichATouchStarts() {
		// The controller is kept so that this activity can be destroyed and a new one launched on
		// the same store.
		final ActivityController<MarbleutionActivity> controller = Player.start();
		final MarbleutionActivity game = chooser(controller.get());
		tapSprite(game, tiles(game)[0]);
		// These two taps solve level 1: the level-over scene's third child says it is finished,
		// and gameEnabled1 is stored.
		tapCell(game, 3, 2);
		tapCell(game, 2, 2);

		final Object levelOver = Player.scene(game);
		assertSame(Player.get(game, "levelOverScene"), levelOver);
		assertEquals("Level 1\nFinished", text(Player.child(levelOver, 2)));
		assertEquals(1, store().getInt("gameEnabled1", -1));

		// A tap on the level-over scene starts level 2 at once.
		Player.tap(game, 240, 300);
		assertSame(game.playScene, Player.scene(game));
		assertEquals("LEVEL 2", text(Player.get(MarbleutionActivity.class, "scoreText")));
		Player.tap(game, 445, 765);
		assertEquals(1f, red(tiles(game)[1]), 0);

		// A fresh launch reads the stored flag, so level 2 stays unlocked and can be started.
		controller.pause().stop().destroy();
		final MarbleutionActivity next = chooser(Player.launch());
		assertEquals(1f, red(tiles(next)[1]), 0);
		tapSprite(next, tiles(next)[1]);
		assertSame(next.playScene, Player.scene(next));
	}

	@Test
	public void solvingTheLastLevelFinishesTheGame() {
		// Level 50 is on the second page, reached by a left drag and 0.8 s of frames.
		store().edit().putInt("gameEnabled49", 1).commit();
		final MarbleutionActivity game = chooser(Player.launch());
		Player.drag(game, 400, 700, 100);
		Player.run(0.8);
		tapSprite(game, tiles(game)[49]);
		// Each entry is a column digit then a row digit, so "34" taps column 3, row 4.
		for (final String tap : LAST_LEVEL_TAPS.split(" ")) {
			tapCell(game, tap.charAt(0) - '0', tap.charAt(1) - '0');
		}

		final Object levelOver = Player.scene(game);
		assertSame(Player.get(game, "levelOverScene"), levelOver);
		assertEquals("Game Finished!", text(Player.child(levelOver, 2)));
		assertEquals(1, store().getInt("gameEnabled50", -1));
		// After the last level, a tap starts no further level and the level-over scene stays.
		Player.tap(game, 240, 300);
		assertSame(levelOver, Player.scene(game));
	}
}
