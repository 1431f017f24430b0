/*
 * Stand-in for AndEngine's MenuScene, which no registry serves. Its items are touch areas laid out
 * by its animator in buildAnimations; a press selects an item and its release unselects it and
 * calls the click listener.
 */
package org.anddev.andengine.entity.scene.menu;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.menu.animator.SlideMenuAnimator;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Here only a press selects an item and only a release unselects it, while a move or cancel on an
 * item is just reported as handled; AndEngine's MenuScene also selects on a move and unselects on
 * a cancel.
 */
public class MenuScene extends CameraScene {

	private final List<IMenuItem> mMenuItems = new ArrayList<IMenuItem>();
	private SlideMenuAnimator mMenuAnimator;
	private IOnMenuItemClickListener mOnMenuItemClickListener;

	public MenuScene() {
		this(null);
	}

	public MenuScene(final Camera pCamera) {
		super(pCamera);
	}

	public void addMenuItem(final IMenuItem pMenuItem) {
		this.mMenuItems.add(pMenuItem);
		this.attachChild(pMenuItem.getSprite());
		this.registerTouchArea(pMenuItem.getSprite());
	}

	public void setMenuAnimator(final SlideMenuAnimator pMenuAnimator) {
		this.mMenuAnimator = pMenuAnimator;
	}

	public void buildAnimations() {
		this.mMenuAnimator.buildAnimations(this.mMenuItems, this.getCamera().getWidth(),
				this.getCamera().getHeight());
	}

	public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
		this.mOnMenuItemClickListener = pOnMenuItemClickListener;
	}

	@Override
	protected boolean onAreaTouched(final Sprite pTouchArea, final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		for (final IMenuItem menuItem : this.mMenuItems) {
			if (menuItem.getSprite() == pTouchArea) {
				if (pSceneTouchEvent.isActionDown()) {
					menuItem.onSelected();
				} else if (pSceneTouchEvent.isActionUp()) {
					menuItem.onUnselected();
					return this.mOnMenuItemClickListener != null
							&& this.mOnMenuItemClickListener.onMenuItemClicked(this, menuItem,
									pTouchAreaLocalX, pTouchAreaLocalY);
				}
				return true;
			}
		}
		return super.onAreaTouched(pTouchArea, pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	public interface IOnMenuItemClickListener {

		boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX,
				float pMenuItemLocalY);
	}
}
