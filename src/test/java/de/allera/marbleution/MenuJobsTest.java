/*
 * Touches the main menu's bottom-row buttons and presses hardware keys on freshly launched games,
 * reading engine, scene and music state through Player's reflection. The tests cover sound
 * toggling and its persistence under "sound" in "store1", and the looping about pages. They also
 * cover the help images' drag limits, the store search intent, back and menu key routing, and the
 * title song across pause and resume.
 */
package de.allera.marbleution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The main menu's buttons and the keys, touched and pressed on a launched game. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

	private static Music titleSong() {
		return (Music) Player.get(MarbleutionActivity.class, "mTitleSong");
	}

	/**
	 * Reads the current tile of a tiled sprite's texture region; the sound button shows tile 3
	 * with sound on and 4 with it off.
	 */
	private static int tile(final Object pTiledSprite) {
		return (Integer) Player.get(Player.get(pTiledSprite, "mTiledTextureRegion"), "mCurrentTileIndex");
	}

	/**
	 * Sends a key down and up, then runs 0.1 s of frames so that the game's reaction takes effect.
	 */
	private static void press(final MarbleutionActivity pGame, final int pKeyCode) {
		pGame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, pKeyCode));
		pGame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, pKeyCode));
		Player.run(0.1);
	}

	@Test
	public void soundButtonFlipsAndStoresSoundForTheNextStart() {
		final ActivityController<MarbleutionActivity> controller = Player.start();
		final MarbleutionActivity game = controller.get();
		// The main menu's second child is the sound button.
		final Object soundButton = Player.child(game.menuMainMenuScene, 1);
		final SharedPreferences store = game.getSharedPreferences("store1", 0);
		assertEquals(3, tile(soundButton));
		assertTrue(titleSong().isPlaying());

		// Each tap at (30, 765) flips the tile, stores 0 or 1 under "sound" and pauses or plays
		// the title song.
		Player.tap(game, 30, 765);
		assertEquals(4, tile(soundButton));
		assertEquals(0, store.getInt("sound", -1));
		assertFalse(titleSong().isPlaying());

		Player.tap(game, 30, 765);
		assertEquals(3, tile(soundButton));
		assertEquals(1, store.getInt("sound", -1));
		assertTrue(titleSong().isPlaying());

		// The third tap leaves sound off when the activity is destroyed, so the next launch must
		// read the stored 0 back.
		Player.tap(game, 30, 765);
		controller.pause().stop().destroy();
		final MarbleutionActivity next = Player.launch();
		Player.run(5);
		assertEquals(4, tile(Player.child(next.menuMainMenuScene, 1)));
		assertFalse(titleSong().isPlaying());
	}

	@Test
	public void aboutPagesCycleEveryThreeSecondsUntilBack() {
		final MarbleutionActivity game = Player.launch();
		// (445, 765) opens the about pages; every 3 s a new scene replaces the current one, and
		// the fourth title repeats the first, so the pages loop.
		Player.tap(game, 445, 765);
		final Object[] titles = { "Presented by", "Idea and Coding", "Music", "Presented by" };
		for (final Object title : titles) {
			final Object page = Player.scene(game);
			assertSame(Player.get(game, "aboutScene"), page);
			assertEquals(title, Player.get(Player.child(page, 2), "mText"));
			Player.run(3);
			assertNotSame(page, Player.scene(game));
		}

		Player.tap(game, 445, 765);
		assertSame(game.menuMainMenuScene, Player.scene(game));
	}

	@Test
	public void helpImagesFollowADragThatStaysInRange() {
		final MarbleutionActivity game = Player.launch();
		// (380, 765) opens help; its four images start 286 apart, the first at x 10.
		Player.tap(game, 380, 765);
		assertSame(game.helpScene, Player.scene(game));
		final Sprite[] helpSprites = (Sprite[]) Player.get(game, "helpSprites");
		final Sprite first = helpSprites[0];
		final Sprite last = helpSprites[3];
		assertEquals(10, first.getX(), 0);

		// A drag to the right at the start is refused; the first image stays at x 10.
		Player.drag(game, 100, 300, 400);
		assertEquals(10, first.getX(), 0);

		// A 200-unit drag left moves every image by 200: the first to -190, and the last from 868
		// to 668.
		Player.drag(game, 400, 300, 200);
		assertEquals(-190, first.getX(), 0.01);
		assertEquals(10 + 3 * 286 - 200, last.getX(), 0.01);

		Player.tap(game, 445, 765);
		assertSame(game.menuMainMenuScene, Player.scene(game));
	}

	@Test
	public void moreGamesOpensTheStoreSearch() {
		final MarbleutionActivity game = Player.launch();
		// (240, 760) starts a view intent on a market search URI.
		Player.tap(game, 240, 760);
		final Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=pub:sample-studio", intent.getDataString());
	}

	@Test
	public void backEndsTheAppFromTheMainMenuAndReturnsToItFromOtherScreens() {
		final MarbleutionActivity first = Player.launch();
		// Back on the main menu finishes the activity and stops the engine.
		press(first, KeyEvent.KEYCODE_BACK);
		assertTrue(first.isFinishing());
		assertFalse((Boolean) Player.get(Player.get(first, "mEngine"), "mRunning"));

		final MarbleutionActivity game = Player.launch();
		// From help, the about pages and the chooser, back or menu returns to the main menu
		// without finishing.
		Player.tap(game, 380, 765);
		press(game, KeyEvent.KEYCODE_BACK);
		assertSame(game.menuMainMenuScene, Player.scene(game));
		Player.tap(game, 445, 765);
		press(game, KeyEvent.KEYCODE_MENU);
		assertSame(game.menuMainMenuScene, Player.scene(game));
		Player.tap(game, 240, 400);
		press(game, KeyEvent.KEYCODE_BACK);
		assertSame(game.menuMainMenuScene, Player.scene(game));
		assertFalse(game.isFinishing());
	}

	@Test
	public void pauseSilencesTheTitleSongAndResumePlaysItWhileSoundIsOn() {
		// The title song follows pause and resume; after sound is switched off by a tap at (30,
		// 765), resume leaves it silent.
		final ActivityController<MarbleutionActivity> controller = Player.start();
		controller.pause();
		assertFalse(titleSong().isPlaying());
		controller.resume();
		assertTrue(titleSong().isPlaying());

		Player.tap(controller.get(), 30, 765);
		controller.pause().resume();
		assertFalse(titleSong().isPlaying());
	}
}
