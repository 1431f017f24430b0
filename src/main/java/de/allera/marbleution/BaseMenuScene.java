/*
 * Sets up a menu scene with its background enabled, optionally tied to a zoom camera, and keeps a
 * reference to the main activity. Both constructors end by calling init(), so setup added there
 * applies whichever constructor is used.
 */
package de.allera.marbleution;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.entity.scene.menu.MenuScene;

public class BaseMenuScene extends MenuScene {

	private final MarbleutionActivity mainClass;
	
	public BaseMenuScene(final MarbleutionActivity mainClass) {
		this.mainClass = mainClass;
		this.init();
	}

	/**
	 * Passing the camera to MenuScene ties the menu to it, while the other constructor leaves the
	 * camera to MenuScene's default.
	 */
	public BaseMenuScene(final ZoomCamera mCamera, final MarbleutionActivity mainClass) {
		super(mCamera);
		this.mainClass = mainClass;
		this.init();
	}

	@Override
	protected void onDrawChildren(final GL10 pGL, final Camera pCamera) {
		super.onDrawChildren(pGL, pCamera);
	}
	
	public void init() {
		this.setBackgroundEnabled(true);
	}

}
