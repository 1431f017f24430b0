/*
 * Stand-in for AndEngine's RatioResolutionPolicy, which no registry serves. Nothing is rendered
 * here, so the game's view simply fills the window and touches are scaled to the camera on each
 * axis.
 */
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
