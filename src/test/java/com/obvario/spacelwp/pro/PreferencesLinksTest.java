/*
 * Checks the four link rows of the settings screen, rows 4 to 7. Each tap starts a VIEW intent. By
 * default the intent uses the store or Facebook app's own scheme. When no activity answers that
 * scheme, it uses the matching http page instead.
 */
package com.obvario.spacelwp.pro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesLinksTest {

	private Preferences screen;

	@Before
	public void openTheScreen() {
		Gdx.app = new AndroidLiveWallpaper(Robolectric.setupService(AndroidLauncher.class));
		screen = Robolectric.setupActivity(Preferences.class);
	}

	/** Taps the link at the given row of the screen and returns the page that it opened. */
	private String tap(int row) {
		// Position and id are both the row. With a null view, the tap still reaches the list's
		// item-click handling, so the preference at that row responds as it would to a finger.
		screen.getListView().performItemClick(null, row, row);
		// Robolectric records started activities instead of launching them. getNextStartedActivity
		// takes the oldest intent not yet read, so each tap must start exactly one activity or the
		// next tap reads a stale intent.
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		return opened.getDataString();
	}

	@Test
	public void eachLinkOpensTheStoreOrFacebook() {
		assertEquals("market://details?id=com.obvario.spacelwp.pro", tap(4));
		assertEquals("market://search?q=pub:Examplesoft", tap(5));
		assertEquals("market://details?id=com.obvario.forestwaterfall.pro", tap(6));
		assertEquals("fb://page/000000000000000", tap(7));
	}

	@Test
	public void withoutStoreOrFacebookAppEachLinkOpensTheWebPage() {
		// From here, startActivity throws when no registered activity resolves the intent, so the
		// market: and fb: intents fail and only the http filter registered next can answer.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		PreviewActivityTest.handle(Intent.ACTION_VIEW, "http");

		assertEquals("http://play.google.com/store/apps/details?id=com.obvario.spacelwp.pro", tap(4));
		assertEquals("http://play.google.com/store/apps/search?q=pub:Examplesoft", tap(5));
		assertEquals("http://play.google.com/store/apps/details?id=com.obvario.forestwaterfall.pro", tap(6));
		assertEquals("http://www.facebook.com/Examplesoft", tap(7));
	}
}
