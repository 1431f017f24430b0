/*
 * Stand-in for AndEngine's SpriteMenuItem, which no registry serves: a menu item that is a sprite
 * of the given region.
 */
package org.anddev.andengine.entity.scene.menu.item;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class SpriteMenuItem extends Sprite implements IMenuItem {

	private final int mID;

	public SpriteMenuItem(final int pID, final TextureRegion pTextureRegion) {
		super(0, 0, pTextureRegion);
		this.mID = pID;
	}

	@Override
	public int getID() {
		return this.mID;
	}

	@Override
	public Sprite getSprite() {
		return this;
	}

	@Override
	public void onSelected() {
	}

	@Override
	public void onUnselected() {
	}
}
