/*
 * Shows gfx/logo.png as a portrait splash screen for four seconds, then starts
 * MarbleutionActivity. The engine's splash base class calls these overrides to drive the timing
 * and the hand-over.
 */
package de.allera.marbleution;

import android.app.Activity;

import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.ui.activity.BaseSplashActivity;

public class SplashActivity extends BaseSplashActivity {
	
	public SplashActivity() {
		
	}

	@Override
	protected EngineOptions.ScreenOrientation getScreenOrientation() {
		return EngineOptions.ScreenOrientation.PORTRAIT;
	}

	@Override
	protected IBitmapTextureAtlasSource onGetSplashTextureAtlasSource() {
		// The path is resolved inside the app's assets folder.
		return new AssetBitmapTextureAtlasSource(this, "gfx/logo.png");
	}

	@Override
	protected float getSplashDuration() {
		return 4.0f;
	}

	@Override
	protected Class<? extends Activity> getFollowUpActivity() {
		return MarbleutionActivity.class;
	}

	/**
	 * Sets the logo's starting scale to 1.0, its unscaled size.
	 */
	@Override
	protected float getSplashScaleFrom() {
		return 1.0F;
	}
}
