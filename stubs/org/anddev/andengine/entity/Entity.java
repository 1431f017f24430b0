/*
 * Stand-in for AndEngine's Entity, which no registry serves. It keeps position, scale, colour,
 * children and entity modifiers. An update runs the modifiers, then the children's updates; a draw
 * goes onDraw -> onManagedDrawChildren -> onDrawChildren -> each child's onDraw, and renders
 * nothing itself.
 */
package org.anddev.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.modifier.IEntityModifier;

public class Entity implements IEntity {

	private float mX;
	private float mY;
	private float mScale = 1;
	private float mRed = 1;
	private float mGreen = 1;
	private float mBlue = 1;
	private boolean mVisible = true;
	private final List<Entity> mChildren = new ArrayList<Entity>();
	private final List<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public void setScale(final float pScale) {
		this.mScale = pScale;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public boolean isVisible() {
		return this.mVisible;
	}

	/**
	 * No parent is set on the child here, unlike AndEngine, which does.
	 */
	public void attachChild(final Entity pEntity) {
		this.mChildren.add(pEntity);
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	public void onUpdate(final float pSecondsElapsed) {
		for (final IEntityModifier modifier : new ArrayList<IEntityModifier>(this.mEntityModifiers)) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) {
				this.mEntityModifiers.remove(modifier);
			}
		}
		for (final Entity child : new ArrayList<Entity>(this.mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Draws nothing but the children, with no transform or colour, where AndEngine applies
	 * position, scale and colour and draws the entity itself.
	 */
	public void onDraw(final GL10 pGL, final Camera pCamera) {
		if (this.isVisible()) {
			this.onManagedDrawChildren(pGL, pCamera);
		}
	}

	public void onManagedDrawChildren(final GL10 pGL, final Camera pCamera) {
		this.onDrawChildren(pGL, pCamera);
	}

	protected void onDrawChildren(final GL10 pGL, final Camera pCamera) {
		for (final Entity child : new ArrayList<Entity>(this.mChildren)) {
			child.onDraw(pGL, pCamera);
		}
	}
}
