/*
 * Stand-in for AndEngine's EaseBackInOut, which no registry serves. The menu's slide is not
 * animated here, so the ease is only handed to the menu animator.
 */
package org.anddev.andengine.util.modifier.ease;

public class EaseBackInOut {

	private static EaseBackInOut INSTANCE;

	private EaseBackInOut() {
	}

	public static EaseBackInOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseBackInOut();
		}
		return INSTANCE;
	}
}
