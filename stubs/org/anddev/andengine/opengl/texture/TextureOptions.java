/*
 * Stand-in for AndEngine's TextureOptions, which no registry serves: the filtering a renderer would
 * use; nothing is rendered here.
 */
package org.anddev.andengine.opengl.texture;

public enum TextureOptions {
	BILINEAR,
	BILINEAR_PREMULTIPLYALPHA
}
