package com.obvario.effects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * A SpriteBatch drawing through its own shader, which applies brightness and contrast to every
 * pixel: brightness 0.0 and contrast 1.0 leave colours as they are.
 */
public class ShaderBatch extends SpriteBatch {

	static final String VERTEX = "attribute vec4 a_position;\n"
		+ "attribute vec4 a_color;\n"
		+ "attribute vec2 a_texCoord0;\n"
		+ "uniform mat4 u_projTrans;\n"
		+ "varying vec4 v_color;\n"
		+ "varying vec2 v_texCoords;\n"
		+ "void main() {\n"
		+ "  v_color = a_color;\n"
		+ "  v_color.a = v_color.a * (255.0/254.0);\n"
		+ "  v_texCoords = a_texCoord0;\n"
		+ "  gl_Position = u_projTrans * a_position;\n"
		+ "}\n";

	static final String FRAGMENT = "#ifdef GL_ES\n"
		+ "precision mediump float;\n"
		+ "#endif\n"
		+ "varying vec4 v_color;\n"
		+ "varying vec2 v_texCoords;\n"
		+ "uniform sampler2D u_texture;\n"
		+ "uniform float u_brightness;\n"
		+ "uniform float u_contrast;\n"
		+ "void main() {\n"
		+ "  vec4 color = v_color * texture2D(u_texture, v_texCoords);\n"
		+ "  gl_FragColor = vec4((color.rgb - 0.5) * u_contrast + 0.5 + u_brightness, color.a);\n"
		+ "}\n";

	public boolean isCompiled;
	public String log;
	public float brightness = 0f, contrast = 1f;
	private final ShaderProgram shader;

	public ShaderBatch (int size) {
		super(size);
		shader = new ShaderProgram(VERTEX, FRAGMENT);
		isCompiled = shader.isCompiled();
		log = shader.getLog();
		// Without its own shader the batch keeps drawing with SpriteBatch's default one.
		if (isCompiled) setShader(shader);
	}

	@Override
	public void begin () {
		super.begin();
		if (isCompiled) {
			shader.setUniformf("u_brightness", brightness);
			shader.setUniformf("u_contrast", contrast);
		}
	}

	@Override
	public void dispose () {
		super.dispose();
		shader.dispose();
	}
}
