/*
 * Stand-in for AndEngine's SlideMenuAnimator, which no registry serves. Nothing is rendered here,
 * so there is no slide: the items are placed where it would end, in a column centred on the camera.
 */
package org.anddev.andengine.entity.scene.menu.animator;

import java.util.List;

import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.ease.EaseBackInOut;

public class SlideMenuAnimator {

	public SlideMenuAnimator(final EaseBackInOut pEaseFunction) {
	}

	public void buildAnimations(final List<IMenuItem> pMenuItems, final float pCameraWidth,
			final float pCameraHeight) {
		float menuHeight = 0;
		for (final IMenuItem menuItem : pMenuItems) {
			menuHeight += menuItem.getSprite().getHeight();
		}
		float y = (pCameraHeight - menuHeight) / 2;
		for (final IMenuItem menuItem : pMenuItems) {
			final Sprite sprite = menuItem.getSprite();
			sprite.setPosition((pCameraWidth - sprite.getWidth()) / 2, y);
			y += sprite.getHeight();
		}
	}
}
