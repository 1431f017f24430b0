/*
 * Stand-in for AndEngine's ColorBackground, which no registry serves. Nothing is rendered here, so
 * the colour is not kept.
 */
package org.anddev.andengine.entity.scene.background;

public class ColorBackground {

	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
	}
}
