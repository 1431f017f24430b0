/*
 * Stand-in for AndEngine's ClickDetector, which no registry serves. The game declares a field of
 * this type and never creates one, so it has no members.
 */
package org.anddev.andengine.input.touch.detector;

public class ClickDetector {
}
