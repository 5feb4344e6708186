/*
 * Clicks each control of the preview activity and checks the intent it starts. The image opens
 * Facebook, the set button asks the system to change the live wallpaper to AndroidLauncher, and
 * three buttons open store pages. With activity checking on, the same clicks fall back to web
 * pages. The set button falls back first to the live wallpaper chooser and then to a toast. The
 * static handle helper registers a receiving activity and is shared with PreferencesLinksTest.
 */
package com.obvario.spacelwp.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit builds a new instance for each test method, so every test clicks a freshly created
	 * activity.
	 */
	private final PreviewActivity activity = Robolectric.setupActivity(PreviewActivity.class);

	/**
	 * performClick runs the click listener at once. The result is the next recorded intent, or
	 * null when the click started nothing, as when only a toast appears.
	 */
	private Intent click(int id) {
		activity.findViewById(id).performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	/** Registers an app that answers the action, and the scheme when one is given. */
	static void handle(String action, String scheme) {
		PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
		// Joining action and scheme gives each pair its own component. A null scheme is appended
		// as the text "null", which still gives a distinct name.
		ComponentName handler = new ComponentName("other.app", "other.app." + action + scheme);
		IntentFilter filter = new IntentFilter(action);
		// Implicit intents passed to startActivity resolve only against filters that declare
		// CATEGORY_DEFAULT.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// A filter with no data scheme matches only intents that carry no data, such as the
		// chooser action.
		if (scheme != null) filter.addDataScheme(scheme);
		// The component must be known to the package manager before a filter can be attached to
		// it.
		shadowOf(packageManager).addActivityIfNotPresent(handler);
		shadowOf(packageManager).addIntentFilterForActivity(handler, filter);
	}

	@Test
	public void eachControlOpensItsTarget() throws PackageManager.NameNotFoundException {
		assertEquals("fb://page/000000000000000", click(R.id.imageView).getDataString());

		Intent preview = click(R.id.btnSetLWP);
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
		ComponentName wallpaper = preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		// the name that the button builds is the wallpaper service the manifest declares
		assertEquals("android.permission.BIND_WALLPAPER", app.getPackageManager().getServiceInfo(wallpaper, 0).permission);
		assertEquals(AndroidLauncher.class.getName(), wallpaper.getClassName());

		assertEquals("market://details?id=com.obvario.spacelwp.pro", click(R.id.btnRareApp).getDataString());
		assertEquals("market://details?id=com.obvario.waitingforchristmas.pro", click(R.id.btnGetProVersion).getDataString());
		assertEquals("market://search?q=pub:Examplesoft", click(R.id.btnGetOthersLWP).getDataString());
	}

	@Test
	public void withoutStoreOrFacebookAppTheWebPagesOpen() {
		// Intents that nothing resolves now throw instead of being recorded, which removes the
		// market: and fb: targets.
		shadowOf(app).checkActivities(true);
		handle(Intent.ACTION_VIEW, "http");

		assertEquals("http://www.facebook.com/Examplesoft", click(R.id.imageView).getDataString());
		assertEquals("http://play.google.com/store/apps/details?id=com.obvario.spacelwp.pro", click(R.id.btnRareApp).getDataString());
		assertEquals("http://play.google.com/store/apps/details?id=com.obvario.waitingforchristmas.pro",
				click(R.id.btnGetProVersion).getDataString());
		assertEquals("http://play.google.com/store/apps/search?q=pub:Examplesoft", click(R.id.btnGetOthersLWP).getDataString());
	}

	@Test
	public void setWallpaperFallsBackToTheChooserThenToAToast() {
		shadowOf(app).checkActivities(true);
		// Nothing is registered yet, so neither the wallpaper change nor the chooser resolves, and
		// only the toast remains.
		assertNull(click(R.id.btnSetLWP));
		assertEquals("Could not set wallpaper", ShadowToast.getTextOfLatestToast());

		// The scheme is null because the chooser intent has no data URI, so a filter with a scheme
		// would not match it.
		handle(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, null);
		Intent chooser = click(R.id.btnSetLWP);
		assertNotNull(chooser);
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, chooser.getAction());
		assertEquals("Pick this wallpaper in the list: Space live wallpaper", ShadowToast.getTextOfLatestToast());
	}
}
