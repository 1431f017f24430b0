/*
 * Stand-in for AndEngine's IUpdateHandler, which no registry serves: called once a frame with the
 * seconds since the last one.
 */
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {

	void onUpdate(float pSecondsElapsed);

	void reset();
}
