/*
 * Stand-in for AndEngine's IModifier, which no registry serves: something that changes an item
 * over frames until it is finished.
 */
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {

	/** Moves the change on by up to the given seconds and returns the seconds it used. */
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();
}
