/*
 * Starts Main on the headless backend with mocked GL and input. Each test seeds the "preferences"
 * store, then start runs create, resize and one render in libGDX's order; further frames are plain
 * render calls. The tests then read Executor's static fields and Renderer's camera and batch.
 * These statics and the store outlive a single test, so phone() empties the store and the tilt
 * test zeroes fGravity itself.
 */
package com.obvario.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.Arrays;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.obvario.loaders.GraphicLoader;
import com.obvario.workers.Executor;
import com.obvario.workers.Renderer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the wallpaper's Main as libGDX does: create, resize, then render every frame. The headless
 * backend gives files and preferences; the phone's GL, screen and sensors are stand-ins.
 */
public class MainTest {

	/**
	 * Static because it is opened once, after the headless application has set Gdx.app.
	 */
	private static Preferences store;
	private final GL20 gl = mock(GL20.class);
	private final Input input = mock(Input.class);
	private final Main main = new Main();

	@BeforeClass
	public static void startLibgdx() {
		// The headless application sets Gdx.app and Gdx.files. Its empty listener draws nothing,
		// so Main is driven by hand.
		new HeadlessApplication(new ApplicationAdapter() {});
		store = Gdx.app.getPreferences("preferences");
	}

	@Before
	public void phone() {
		// shaders compile and link
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		// Ids must be nonzero, and 1 is written into the IntBuffer that ShaderProgram passes. A
		// bare mock leaves 0 there, and the shader would then count as failed.
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = Gdx.gl20 = gl;
		// The mocked Graphics returns 0 from getDeltaTime, so every render gets a delta of 0.
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getBufferFormat()).thenReturn(new Graphics.BufferFormat(8, 8, 8, 8, 16, 0, 0, false));
		Gdx.input = input;
		// The store is file-backed, so clear followed by flush empties it on disk as well as in
		// memory.
		store.clear();
		store.flush();
	}

	private void start(String image) {
		store.putString("imageList", image).flush();
		main.create();
		main.resize(360, 640);
		main.render();
	}

	@Test
	public void theFirstFrameDrawsTheChosenBackgroundAndTheStarLayers() {
		// create raises the flag, so this first frame loads gfx/space_4.jpg and lowers the flag.
		start("4");

		assertFalse(Main.bPreferencesChanged);
		assertSame(GraphicLoader.assetManager.get("gfx/space_4.jpg"), Executor.tSpace);
		assertEquals(512, Executor.tStarLayer3.getWidth());
		assertEquals(new Color(1f, 0.6f, 0.1f, 0.95f), Executor.sStarLayer1.getColor());
		assertEquals(30, Executor.iAnimationStarsCount);
		assertTrue(Renderer.shaderBatch.isCompiled);
		verify(gl).glUniform1f(anyInt(), eq(Renderer.shaderBatch.contrast));
		verify(gl).glViewport(0, 0, 360, 640);
		verify(gl, atLeastOnce()).glDrawElements(eq(GL20.GL_TRIANGLES), anyInt(), anyInt(), any(Buffer.class));
	}

	@Test
	public void tiltingThePhoneMovesTheLayersAndTurnsTheCamera() {
		// fGravity keeps values from earlier tests, so it is zeroed to start the filter from rest.
		Arrays.fill(Executor.fGravity, 0);
		start("0");
		assertEquals(0, Executor.sStarLayer1.getX(), 0);
		assertEquals(1024, Executor.sStarLayer1.getWidth(), 0);
		assertEquals(-1, Renderer.camera.direction.z, 1e-6f);

		// landscape, phone tilted: x follows -y of the sensor, y follows its x, through the low-pass filter
		when(input.getRotation()).thenReturn(90);
		when(input.getAccelerometerX()).thenReturn(5f);
		when(input.getAccelerometerY()).thenReturn(3f);
		// Two frames starting from 0 leave 0.19 of each reading: y of 3 gives -0.57 and x of 5
		// gives 0.95. Layer 1 moves 1.5 per unit and layer 3 moves 4.5.
		main.render();
		main.render();
		assertEquals(512, Executor.sStarLayer1.getWidth(), 0);
		assertEquals(-0.57f * 1.5f, Executor.sStarLayer1.getX(), 1e-4f);
		assertEquals(0.95f * 1.5f, Executor.sStarLayer1.getY(), 1e-4f);
		assertEquals(-0.57f * 4.5f, Executor.sStarLayer3.getX(), 1e-4f);
		assertTrue(Renderer.camera.direction.x > 0.005f);
		assertTrue(Renderer.camera.direction.y < -0.005f);

		// a hard shake is clamped to ±10
		when(input.getAccelerometerY()).thenReturn(300f);
		main.render();
		assertEquals(-10f * 1.5f, Executor.sStarLayer1.getX(), 0);
	}

	@Test
	public void aNewChoiceLoadsOnTheFrameAfterTheSettingsScreenRaisesTheFlag() {
		start("4");
		store.putString("imageList", "9").putInteger("keyStarsBlink", 2).flush();
		// Without the flag, this frame keeps space_4 although the store now holds 9.
		main.render();
		assertSame(GraphicLoader.assetManager.get("gfx/space_4.jpg"), Executor.tSpace);
		assertEquals(12, Executor.iAnimationStarsCount);

		// Raised as the settings screen does. The next frame unloads space_4, loads space_9,
		// recolours the layers and lowers the flag again.
		Main.bPreferencesChanged = true;
		main.render();
		assertFalse(Main.bPreferencesChanged);
		assertFalse(GraphicLoader.assetManager.isLoaded("gfx/space_4.jpg"));
		assertSame(GraphicLoader.assetManager.get("gfx/space_9.jpg"), Executor.tSpace);
		assertEquals(new Color(0.7f, 1f, 1f, 0.85f), Executor.sStarLayer3.getColor());
		assertEquals(new Color(0.7f, 1f, 1f, 0.95f), Executor.sStarsRegions1[7].getColor());
		assertEquals(0.7f, Executor.R0, 0);
	}
}
