/*
 * Loads four star textures through a libGDX AssetManager, then publishes them into static fields
 * of Executor and wraps the three layer textures in sprites there. load must run before anything
 * reads those fields, since it creates the manager and blocks until every queued file is ready.
 * dispose clears the manager, which unloads the textures that the Executor fields still point to.
 */
package com.obvario.loaders;

import com.obvario.workers.Executor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class GraphicLoader {
	public static AssetManager assetManager;
	public static Texture tStarBall1,tStarBall2,tStarBall3;
	public static TextureAtlas textureAtlas;

	public static void load(){
		assetManager = new AssetManager();
	    assetManager.load("gfx/star_bright.png", Texture.class);
	    assetManager.load("gfx/stars_layer_r_0_0.png", Texture.class);
	    assetManager.load("gfx/stars_layer_r_1_0.png", Texture.class);
	    assetManager.load("gfx/stars_layer_r_2_0.png", Texture.class);
		// Blocks until all four files are loaded, so each get in createTextures finds its asset
		// instead of throwing.
		assetManager.finishLoading();
		// Textures must be fetched before createSprites wraps them; reversing these calls builds
		// sprites from null textures.
		GraphicLoader.createTextures();
		GraphicLoader.createSprites();
	}

	public static void createSprites () {
		Executor.sStarLayer1 = new Sprite(Executor.tStarLayer1);
		Executor.sStarLayer2 = new Sprite(Executor.tStarLayer2);
		Executor.sStarLayer3 = new Sprite(Executor.tStarLayer3);
	}

	public static void createTextures () {
		Executor.tStarBright = assetManager.get("gfx/star_bright.png");
		Executor.tStarLayer1 = assetManager.get("gfx/stars_layer_r_0_0.png");
		Executor.tStarLayer2 = assetManager.get("gfx/stars_layer_r_1_0.png");
		Executor.tStarLayer3 = assetManager.get("gfx/stars_layer_r_2_0.png");
	}

	public static void dispose () {
		assetManager.clear();
	}
}
