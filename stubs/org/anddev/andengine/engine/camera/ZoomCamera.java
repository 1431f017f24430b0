/*
 * Stand-in for AndEngine's ZoomCamera, which no registry serves. The game never zooms, so it is a
 * plain Camera.
 */
package org.anddev.andengine.engine.camera;

public class ZoomCamera extends Camera {

	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
