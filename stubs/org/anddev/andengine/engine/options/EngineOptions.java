/*
 * Stand-in for AndEngine's EngineOptions, which no registry serves. The game activity applies the
 * fullscreen flag, the orientation and the wake lock to its window; the camera sizes the game's
 * coordinate space. There is no sound output here, so the music and sound needs change nothing.
 */
package org.anddev.andengine.engine.options;

import android.content.pm.ActivityInfo;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {

	private final boolean mFullscreen;
	private final ScreenOrientation mScreenOrientation;
	private final Camera mCamera;
	private WakeLockOptions mWakeLockOptions;

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
			final RatioResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		this.mFullscreen = pFullscreen;
		this.mScreenOrientation = pScreenOrientation;
		this.mCamera = pCamera;
	}

	public EngineOptions setNeedsMusic(final boolean pNeedsMusic) {
		return this;
	}

	public EngineOptions setNeedsSound(final boolean pNeedsSound) {
		return this;
	}

	public EngineOptions setWakeLockOptions(final WakeLockOptions pWakeLockOptions) {
		this.mWakeLockOptions = pWakeLockOptions;
		return this;
	}

	public boolean isFullscreen() {
		return this.mFullscreen;
	}

	public ScreenOrientation getScreenOrientation() {
		return this.mScreenOrientation;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public WakeLockOptions getWakeLockOptions() {
		return this.mWakeLockOptions;
	}

	public enum ScreenOrientation {
		PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		private final int mActivityInfoOrientation;

		private ScreenOrientation(final int pActivityInfoOrientation) {
			this.mActivityInfoOrientation = pActivityInfoOrientation;
		}

		public int getActivityInfoOrientation() {
			return this.mActivityInfoOrientation;
		}
	}
}
