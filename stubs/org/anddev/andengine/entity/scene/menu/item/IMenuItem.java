/*
 * Stand-in for AndEngine's IMenuItem, which no registry serves: an item of a MenuScene, shown by a
 * sprite and told when it is pressed and released.
 */
package org.anddev.andengine.entity.scene.menu.item;

import org.anddev.andengine.entity.sprite.Sprite;

public interface IMenuItem {

	int getID();

	Sprite getSprite();

	void onSelected();

	void onUnselected();
}
