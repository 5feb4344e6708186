package com.obvario.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.obvario.template.Main;

/**
 * Stand-in for the phone: its screen and GL are a desktop window from libGDX's LWJGL3 backend,
 * which runs the wallpaper's Main as the phone's wallpaper service would. A desktop has no
 * accelerometer, so the scene stays untilted.
 */
public class DesktopLauncher {

	public static void main (String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Space live wallpaper (desktop stand-in)");
		config.setWindowedMode(360, 640);
		new Lwjgl3Application(new Main(), config);
	}
}
