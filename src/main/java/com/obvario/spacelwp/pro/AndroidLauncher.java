package com.obvario.spacelwp.pro;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.obvario.template.Main;

/** The wallpaper service that the phone's wallpaper system binds; it runs the scene in Main. */
public class AndroidLauncher extends AndroidLiveWallpaperService {

	@Override
	public void onCreateApplication () {
		super.onCreateApplication();
		initialize(new Main());
	}
}
