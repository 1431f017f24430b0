/*
 * Stand-in for AndEngine's WakeLockOptions, which no registry serves: each option is the window
 * flag that holds it.
 */
package org.anddev.andengine.engine.options;

import android.view.WindowManager;

public enum WakeLockOptions {
	SCREEN_ON(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	private final int mWindowFlag;

	private WakeLockOptions(final int pWindowFlag) {
		this.mWindowFlag = pWindowFlag;
	}

	public int getWindowFlag() {
		return this.mWindowFlag;
	}
}
