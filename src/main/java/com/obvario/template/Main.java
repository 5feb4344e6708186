package com.obvario.template;

import com.obvario.loaders.GraphicLoader;
import com.obvario.workers.Executor;
import com.obvario.workers.Renderer;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;

public class Main extends ApplicationAdapter {

	/**
	 * Raised by the settings screen; the next frame reloads the chosen background. Raised on create
	 * too, so the first frame loads it.
	 */
	public static boolean bPreferencesChanged;
	private Renderer renderer;

	@Override
	public void create () {
		bPreferencesChanged = true;
		renderer = new Renderer(new Executor());
		renderer.show();
	}

	@Override
	public void resize (int width, int height) {
		Renderer.viewport.update(width, height);
	}

	@Override
	public void render () {
		renderer.render(Gdx.graphics.getDeltaTime());
	}

	@Override
	public void dispose () {
		renderer.dispose();
		GraphicLoader.dispose();
	}
}
