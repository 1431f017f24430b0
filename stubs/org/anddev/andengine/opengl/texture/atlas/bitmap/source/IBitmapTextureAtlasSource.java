/*
 * Stand-in for AndEngine's IBitmapTextureAtlasSource, which no registry serves: an image of a size.
 */
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {

	int getWidth();

	int getHeight();
}
