/*
 * Stand-in for AndEngine's TiledTextureRegion, which no registry serves: an image split into tiles
 * of equal size, which is the region's size, and the index of the tile shown. deepCopy gives a
 * region of its own, with its own index.
 */
package org.anddev.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion {

	private int mCurrentTileIndex;

	public TiledTextureRegion(final int pWidth, final int pHeight, final int pTileColumns,
			final int pTileRows) {
		super(pWidth / pTileColumns, pHeight / pTileRows);
	}

	private TiledTextureRegion(final TiledTextureRegion pTiledTextureRegion) {
		super(pTiledTextureRegion.getWidth(), pTiledTextureRegion.getHeight());
		this.mCurrentTileIndex = pTiledTextureRegion.mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		this.mCurrentTileIndex = pTileIndex;
	}

	public TiledTextureRegion deepCopy() {
		return new TiledTextureRegion(this);
	}
}
