/*
 * Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory, which no registry serves. A
 * region takes the size of its image, which must fit the atlas at the given place; a tiled region
 * splits it into tiles.
 */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * This stub takes any asset base path, whereas AndEngine's factory throws unless the path ends
 * with a slash or is empty; the source is also never added to the atlas here, only checked against
 * its bounds.
 */
public class BitmapTextureAtlasTextureRegionFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pTextureAtlas,
			final Context pContext, final String pAssetPath, final int pTexturePositionX,
			final int pTexturePositionY) {
		return createFromSource(pTextureAtlas,
				new AssetBitmapTextureAtlasSource(pContext, sAssetBasePath + pAssetPath),
				pTexturePositionX, pTexturePositionY);
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pTextureAtlas,
			final Context pContext, final String pAssetPath, final int pTexturePositionX,
			final int pTexturePositionY, final int pTileColumns, final int pTileRows) {
		final IBitmapTextureAtlasSource source = new AssetBitmapTextureAtlasSource(pContext,
				sAssetBasePath + pAssetPath);
		place(pTextureAtlas, source, pTexturePositionX, pTexturePositionY);
		return new TiledTextureRegion(source.getWidth(), source.getHeight(), pTileColumns, pTileRows);
	}

	public static TextureRegion createFromSource(final BitmapTextureAtlas pTextureAtlas,
			final IBitmapTextureAtlasSource pSource, final int pTexturePositionX,
			final int pTexturePositionY) {
		place(pTextureAtlas, pSource, pTexturePositionX, pTexturePositionY);
		return new TextureRegion(pSource.getWidth(), pSource.getHeight());
	}

	private static void place(final BitmapTextureAtlas pTextureAtlas,
			final IBitmapTextureAtlasSource pSource, final int pTexturePositionX,
			final int pTexturePositionY) {
		if (pTexturePositionX + pSource.getWidth() > pTextureAtlas.getWidth()
				|| pTexturePositionY + pSource.getHeight() > pTextureAtlas.getHeight()) {
			throw new IllegalArgumentException(pSource + " does not fit the atlas at "
					+ pTexturePositionX + ", " + pTexturePositionY);
		}
	}
}
