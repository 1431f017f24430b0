/*
 * Stand-in for AndEngine's LimitedFPSEngine, which no registry serves: an Engine whose frames come
 * at most the given number of times a second.
 */
package org.anddev.andengine.engine;

import org.anddev.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {

	public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		super(pEngineOptions, pFramesPerSecond);
	}
}
