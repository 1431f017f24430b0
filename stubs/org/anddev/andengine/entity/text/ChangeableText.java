/*
 * Stand-in for AndEngine's ChangeableText, which no registry serves. It keeps its text and measures
 * it with its font: the width of its longest line, the height of its lines. Nothing is rendered
 * here, so alignment and the character limit change nothing.
 */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class ChangeableText extends Entity {

	private final Font mFont;
	private String mText;

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText) {
		super(pX, pY);
		this.mFont = pFont;
		this.mText = pText;
	}

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText,
			final int pCharactersMaximum) {
		this(pX, pY, pFont, pText);
	}

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText,
			final HorizontalAlign pHorizontalAlign, final int pCharactersMaximum) {
		this(pX, pY, pFont, pText);
	}

	public void setText(final String pText) {
		this.mText = pText;
	}

	public float getBaseWidth() {
		float width = 0;
		for (final String line : this.mText.split("\n")) {
			width = Math.max(width, this.mFont.getStringWidth(line));
		}
		return width;
	}

	public float getWidth() {
		return this.getBaseWidth();
	}

	public float getHeight() {
		return this.mText.split("\n").length * this.mFont.getLineHeight();
	}
}
