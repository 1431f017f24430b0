/*
 * Stand-in for AndEngine's IEntity, which no registry serves: what an entity modifier changes.
 */
package org.anddev.andengine.entity;

public interface IEntity {

	float getX();

	float getY();

	void setPosition(float pX, float pY);

	void setScale(float pScale);
}
