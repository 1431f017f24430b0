/*
 * Stand-in for AndEngine's ScaleMenuItemDecorator, which no registry serves: the item it wraps is
 * scaled to one factor while pressed and to another when released.
 */
package org.anddev.andengine.entity.scene.menu.item.decorator;

import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;

public class ScaleMenuItemDecorator implements IMenuItem {

	private final IMenuItem mMenuItem;
	private final float mSelectedScale;
	private final float mUnselectedScale;

	public ScaleMenuItemDecorator(final IMenuItem pMenuItem, final float pSelectedScale,
			final float pUnselectedScale) {
		this.mMenuItem = pMenuItem;
		this.mSelectedScale = pSelectedScale;
		this.mUnselectedScale = pUnselectedScale;
		pMenuItem.getSprite().setScale(pUnselectedScale);
	}

	@Override
	public int getID() {
		return this.mMenuItem.getID();
	}

	@Override
	public Sprite getSprite() {
		return this.mMenuItem.getSprite();
	}

	@Override
	public void onSelected() {
		this.getSprite().setScale(this.mSelectedScale);
		this.mMenuItem.onSelected();
	}

	@Override
	public void onUnselected() {
		this.getSprite().setScale(this.mUnselectedScale);
		this.mMenuItem.onUnselected();
	}
}
