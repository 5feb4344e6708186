/*
 * Holds the wallpaper settings in static fields and mirrors them to the libGDX preferences store
 * named "preferences". load copies the stored values in, falling back to defaults, and save writes
 * all four back and flushes.
 */
package com.obvario.preferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Config {
	/**
	 * Fetched when the class initializes, so Gdx.app must already be set the first time Config is
	 * touched.
	 */
	public static final Preferences preferences = Gdx.app.getPreferences("preferences");
	public static String imageList = "0";
	public static Integer iStarsBlink = 5, iCameraSpeed = 5, iStarsSpeed = 5;

	public static void load() {
        if(	preferences.contains("imageList") &&
			preferences.contains("keyCameraSpeed") &&
			preferences.contains("keyStarsSpeed") &&
			!preferences.contains("keyStarsBlink")){
        }
		imageList = preferences.getString("imageList", "0");
		// An absent key yields 10 here, not the field's initial 5.
		iCameraSpeed = preferences.getInteger("keyCameraSpeed", 10);
		iStarsSpeed = preferences.getInteger("keyStarsSpeed", 5);
		iStarsBlink = preferences.getInteger("cbStarsBlink", 5);
    }

	public static void save() {
    	preferences.putString("imageList", imageList);
    	preferences.putInteger("keyCameraSpeed", iCameraSpeed);
    	preferences.putInteger("keyStarsSpeed", iStarsSpeed);
    	preferences.putInteger("cbStarsBlink", iStarsBlink);
        preferences.flush();
    }
}
