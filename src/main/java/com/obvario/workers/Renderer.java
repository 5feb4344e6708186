/*
 * Draws a layered space backdrop each frame with libGDX. show builds a perspective camera and
 * stretch viewport, loads graphics, has the executor create animations and makes a fresh
 * ShaderBatch. render then advances elapsed time, lets the executor update settings, orientation,
 * camera rotation and sprite positions, and draws the background, three star layers with their
 * mirrored regions and the animated stars. Camera and batch are static and shared, so show must
 * run before render or dispose.
 */
package com.obvario.workers;

import static com.obvario.workers.Executor.*;

import com.obvario.effects.ShaderBatch;
import com.obvario.loaders.GraphicLoader;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class Renderer {

	public static Camera camera;
	public static Viewport viewport;
	public static float elapsedTime;
	public static ShaderBatch shaderBatch;
	public static Vector3 scrollPosition = new Vector3();
	public static final Preferences preferences = Gdx.app.getPreferences("preferences");
	private Executor executor;
	private ShapeRenderer shapeRenderer;

		
  public Renderer (Executor executor) {
		this.executor = executor;
	}

	public void show () {

		setCameraSettings();
		GraphicLoader.load();
		executor.createAnimations();
		
		// Disposing the previous batch first means a repeated show does not leak it.
		if (shaderBatch != null) shaderBatch.dispose();
		shaderBatch = new ShaderBatch(100);
		// A failed compile is only logged, and render still draws with this batch.
		if (!shaderBatch.isCompiled) System.err.println(shaderBatch.log); 
	}

	public void render (float delta) {
		
		elapsedTime += Gdx.graphics.getDeltaTime();
		executor.checkSettings();
		executor.getActualDeviceOrientation();
		// With iCameraSpeed 5 both factors are 1.3, the first then scaled by iOrientationFactor.
		executor.setRotateCamera((0.06f * iCameraSpeed + 1) * iOrientationFactor, 1 + 0.06f * iCameraSpeed);
		camera.update();
	
		shaderBatch.setProjectionMatrix(camera.combined);
		Gdx.gl.glClearColor (0, 0, 0, 1);
		// The coverage bit is added only when the buffer format uses coverage sampling.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT | (Gdx.graphics.getBufferFormat().coverageSampling ? GL20.GL_COVERAGE_BUFFER_BIT_NV : 0));
		Gdx.gl.glEnable(GL20.GL_BLEND);
		
		executor.setAnimations();
		executor.getGravity();
		
		executor.setSprite(sSpace, 512, 512, 0, 0, 0, 0);
		executor.setSpriteMirror(sSpaceRegions, tSpace, 512, 0, 0);

		// Layer speeds are 1.5, 3.0 and 4.5 times iStarsSpeed/5, so deeper layers drift slower.
		executor.setSprite(sStarLayer1, 512, 512, 0, 0, 1.5f * iStarsSpeed / 5, 1.5f * iStarsSpeed / 5);
		executor.setSpriteMirror(sStarsRegions1, tStarLayer1, 512, 1.5f * iStarsSpeed / 5, 1.5f * iStarsSpeed / 5);
		executor.setSprite(sStarLayer2, 512, 512, 0, 0, 3.0f * iStarsSpeed / 5, 3.0f * iStarsSpeed / 5);
		executor.setSpriteMirror(sStarsRegions2, tStarLayer1, 512, 3.0f * iStarsSpeed / 5, 3.0f * iStarsSpeed / 5);
		executor.setSprite(sStarLayer3, 512, 512, 0, 0, 4.5f * iStarsSpeed / 5, 4.5f * iStarsSpeed / 5);
		executor.setSpriteMirror(sStarsRegions3, tStarLayer1, 512, 4.5f * iStarsSpeed / 5, 4.5f * iStarsSpeed / 5);

		// Settings of 5 give brightness 0.0 and contrast 1.2.
		shaderBatch.brightness = -0.4f + iBrightness * 0.08f;
		shaderBatch.contrast = 0.8f + iContrast * 0.08f;
		shaderBatch.begin();
		
		// Drawn back to front, and each region array must hold at least 8 sprites.
		sSpace.draw(shaderBatch);
		for (int i = 0; i < 8; i++)
		sSpaceRegions[i].draw(shaderBatch);
		sStarLayer1.draw(shaderBatch);

		for (int i = 0; i < 8; i++)
		sStarsRegions1[i].draw(shaderBatch);
		
		sStarLayer2.draw(shaderBatch);
		
		for (int i = 0; i < 8; i++)
		sStarsRegions2[i].draw(shaderBatch);
		
		sStarLayer3.draw(shaderBatch);
		
		for (int i = 0; i < 8; i++)
		sStarsRegions3[i].draw(shaderBatch);
		
		// iAnimationStarsCount must not exceed the length of sAnimStars.
		for (int i = 0; i < iAnimationStarsCount; i++)
		sAnimStars[i].draw(shaderBatch);
		
		shaderBatch.end();
	}

	public void setCameraSettings () {

		camera = new PerspectiveCamera(90, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// The camera sits one unit in front of the point it looks at.
		camera.position.set(512, 256, 257);
		camera.lookAt(512,256,256);
		camera.near = 0.1f;
		camera.far = 1024f;
		viewport = new StretchViewport(512, 512, camera);
		viewport.apply();
		if (shapeRenderer != null) shapeRenderer.dispose();
		shapeRenderer = new ShapeRenderer();	
		shapeRenderer.setProjectionMatrix(camera.combined);
	}

	/**
	 * Both fields must already be set by show.
	 */
	public void dispose () {
		shaderBatch.dispose();
		// static: the next Renderer's show must not dispose it again
		shaderBatch = null;
		shapeRenderer.dispose();
	}
}
