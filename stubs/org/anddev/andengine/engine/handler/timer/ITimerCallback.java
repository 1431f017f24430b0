/*
 * Stand-in for AndEngine's ITimerCallback, which no registry serves.
 */
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback {

	void onTimePassed(TimerHandler pTimerHandler);
}
