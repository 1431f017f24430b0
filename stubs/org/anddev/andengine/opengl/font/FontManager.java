/*
 * Stand-in for AndEngine's FontManager, which no registry serves. There is no GL here, so a font
 * has no glyphs to upload.
 */
package org.anddev.andengine.opengl.font;

public class FontManager {

	public void loadFont(final Font pFont) {
	}
}
