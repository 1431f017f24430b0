/*
 * Stand-in for AndEngine's HorizontalAlign, which no registry serves.
 */
package org.anddev.andengine.util;

public enum HorizontalAlign {
	CENTER
}
