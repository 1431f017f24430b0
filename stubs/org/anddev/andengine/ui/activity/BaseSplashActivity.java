/*
 * Stand-in for AndEngine's BaseSplashActivity, which no registry serves. It shows the splash image
 * on a scene of its own size, scaling it from getSplashScaleFrom() to its natural size, and once
 * getSplashDuration() seconds have passed it starts getFollowUpActivity() and finishes.
 */
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.content.Intent;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public abstract class BaseSplashActivity extends BaseGameActivity {

	private IBitmapTextureAtlasSource mSplashTextureAtlasSource;
	private TextureRegion mSplashTextureRegion;

	protected abstract ScreenOrientation getScreenOrientation();

	protected abstract IBitmapTextureAtlasSource onGetSplashTextureAtlasSource();

	protected abstract float getSplashDuration();

	protected abstract Class<? extends Activity> getFollowUpActivity();

	protected float getSplashScaleFrom() {
		return 1;
	}

	@Override
	public Engine onLoadEngine() {
		this.mSplashTextureAtlasSource = this.onGetSplashTextureAtlasSource();
		final int width = this.mSplashTextureAtlasSource.getWidth();
		final int height = this.mSplashTextureAtlasSource.getHeight();
		return new Engine(new EngineOptions(true, this.getScreenOrientation(),
				new RatioResolutionPolicy(width, height), new Camera(0, 0, width, height)));
	}

	@Override
	public void onLoadResources() {
		final BitmapTextureAtlas splashTextureAtlas = new BitmapTextureAtlas(
				this.mSplashTextureAtlasSource.getWidth(), this.mSplashTextureAtlasSource.getHeight(),
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSplashTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(
				splashTextureAtlas, this.mSplashTextureAtlasSource, 0, 0);
		this.mEngine.getTextureManager().loadTexture(splashTextureAtlas);
	}

	@Override
	public Scene onLoadScene() {
		final Scene splashScene = new Scene();
		final Sprite splashSprite = new Sprite(0, 0, this.mSplashTextureRegion);
		splashSprite.registerEntityModifier(new ScaleModifier(this.getSplashDuration(),
				this.getSplashScaleFrom(), 1));
		splashScene.attachChild(splashSprite);
		return splashScene;
	}

	@Override
	public void onLoadComplete() {
		this.mEngine.registerUpdateHandler(new TimerHandler(this.getSplashDuration(), false,
				new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						BaseSplashActivity.this.startActivity(new Intent(BaseSplashActivity.this,
								BaseSplashActivity.this.getFollowUpActivity()));
						BaseSplashActivity.this.finish();
					}
				}));
	}
}
