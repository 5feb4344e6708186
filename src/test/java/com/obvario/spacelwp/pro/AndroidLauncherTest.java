package com.obvario.spacelwp.pro;

import static org.junit.Assert.assertThrows;
import static org.mockito.ArgumentMatchers.isA;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import android.service.wallpaper.WallpaperService;

import com.obvario.template.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

	/**
	 * The engine's first surface makes the service create its application, which initializes
	 * libGDX with a new Main. libGDX's own initialize runs for real and stops at EGL, which is
	 * native and missing here.
	 */
	@Test
	public void theFirstSurfaceInitializesLibgdxWithMain() {
		AndroidLauncher service = spy(Robolectric.setupService(AndroidLauncher.class));
		WallpaperService.Engine engine = service.onCreateEngine();

		assertThrows(UnsatisfiedLinkError.class, () -> engine.onSurfaceCreated(engine.getSurfaceHolder()));
		verify(service).initialize(isA(Main.class));
	}
}
