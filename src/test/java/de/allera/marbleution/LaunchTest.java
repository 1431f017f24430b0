/*
 * Launches the app from the manifest's launcher intent and checks that the splash runs in portrait
 * and shows the 256-wide logo. Then, by advancing the main looper, it checks that the splash hands
 * over to the game at about 4 s and finishes. Finally the game reaches its main menu with the
 * title song playing, and a centre tap opens the level chooser.
 */
package de.allera.marbleution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start, as the host does it: the manifest's launcher activity from its launcher
 * intent, then the game that it starts, up to its main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashStartsTheGameOnItsMainMenuWithTheTitleSong() throws Exception {
		// The activity class is loaded by name from the launch intent's component, so the test
		// follows whatever the manifest declares as launcher.
		final Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("de.allera.marbleution");
		final Activity splash = Robolectric.buildActivity(
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
				.setup().get();
		assertTrue(splash instanceof SplashActivity);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, splash.getRequestedOrientation());
		// The splash scene shows the logo, at its image's size.
		assertEquals(256, ((Sprite) Player.child(Player.scene(splash), 0)).getWidth(), 0);

		// The splash has started nothing after 3.9 s, but by 4.1 s it has; the two runs bracket
		// its hand-off time.
		Player.run(3.9);
		assertNull(shadowOf(splash).getNextStartedActivity());
		Player.run(0.2);
		final Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MarbleutionActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// level is static; it is reset to 0 here, as Player.start does, so the game starts as in a
		// new process.
		MarbleutionActivity.level = 0;
		final MarbleutionActivity game = Robolectric.buildActivity(MarbleutionActivity.class, next)
				.setup().get();
		Player.run(6);
		assertSame(game.menuMainMenuScene, Player.scene(game));
		assertTrue(((Music) Player.get(MarbleutionActivity.class, "mTitleSong")).isPlaying());

		// (240, 400) is the centre of the 480 x 800 game space.
		Player.tap(game, 240, 400);
		assertSame(game.menuChooseGameScene, Player.scene(game));
	}
}
