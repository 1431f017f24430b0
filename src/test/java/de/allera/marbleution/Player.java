package de.allera.marbleution;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays a launched game as a user would: touches on its content view, given in the game's 480 x
 * 800 coordinates, while the engine's frames run on the main looper.
 */
final class Player {

	private Player() {
	}

	static ActivityController<MarbleutionActivity> start() {
		// A new process: the statics that a launch does not set start at their initial values.
		MarbleutionActivity.level = 0;
		final ActivityController<MarbleutionActivity> controller = Robolectric
				.buildActivity(MarbleutionActivity.class).setup();
		run(1);
		return controller;
	}

	static MarbleutionActivity launch() {
		return start().get();
	}

	static void run(final double pSeconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	static void touch(final Activity pActivity, final int pAction, final float pX, final float pY) {
		final View view = ((ViewGroup) pActivity.findViewById(android.R.id.content)).getChildAt(0);
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, pAction,
				pX * view.getWidth() / 480f, pY * view.getHeight() / 800f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A press and release at one point, then time for the button's 0.3 s animation. */
	static void tap(final Activity pActivity, final float pX, final float pY) {
		touch(pActivity, MotionEvent.ACTION_DOWN, pX, pY);
		touch(pActivity, MotionEvent.ACTION_UP, pX, pY);
		run(0.5);
	}

	static void drag(final Activity pActivity, final float pFromX, final float pY, final float pToX) {
		touch(pActivity, MotionEvent.ACTION_DOWN, pFromX, pY);
		touch(pActivity, MotionEvent.ACTION_MOVE, (pFromX + pToX) / 2, pY);
		touch(pActivity, MotionEvent.ACTION_UP, pToX, pY);
		run(0.1);
	}

	static Object scene(final Activity pActivity) {
		return get(get(pActivity, "mEngine"), "mScene");
	}

	static Object child(final Object pEntity, final int pIndex) {
		return ((List<?>) get(pEntity, "mChildren")).get(pIndex);
	}

	/** Reads a field, private or inherited, of an object, or a static one of a class. */
	static Object get(final Object pTarget, final String pName) {
		Class<?> type = pTarget instanceof Class ? (Class<?>) pTarget : pTarget.getClass();
		for (; type != null; type = type.getSuperclass()) {
			try {
				final Field field = type.getDeclaredField(pName);
				field.setAccessible(true);
				return field.get(pTarget instanceof Class ? null : pTarget);
			} catch (final NoSuchFieldException e) {
				continue;
			} catch (final IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + pName);
	}
}
