/*
 * Drives the settings screen as a user would. Each change must land in the preferences that
 * Renderer reads and raise Main.bPreferencesChanged. The background is seeded through Gdx.app's
 * "preferences" store before the screen opens, then changed through the list dialog. After that,
 * each of the three seek bars is moved one step.
 */
package com.obvario.spacelwp.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.SeekBar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaper;
import com.obvario.template.Main;
import com.obvario.workers.Renderer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	@Before
	public void wallpaperRuns() {
		// On the phone this screen opens from the running wallpaper, whose libGDX application is Gdx.app.
		Gdx.app = new AndroidLiveWallpaper(Robolectric.setupService(AndroidLauncher.class));
	}

	@Test
	public void opensOnTheStoredImageAndStoresEachSettingWhereTheWallpaperReadsIt() {
		// flush writes the seeded value before setupActivity. The summary and icon checked next
		// show that the screen opens on what the wallpaper's store holds.
		Gdx.app.getPreferences("preferences").putString("imageList", "3").flush();
		Preferences screen = Robolectric.setupActivity(Preferences.class);
		ImageListPreference imageList = (ImageListPreference) screen.findPreference("imageList");
		assertEquals("Light blue", imageList.getSummary());
		assertEquals(R.drawable.ic_space_3, shadowOf(imageList.getIcon()).getCreatedFromResId());

		// Lowered first, so the assertTrue below can pass only if this change raised the flag
		// again.
		Main.bPreferencesChanged = false;
		screen.getListView().performItemClick(null, 0, 0);
		// Idling runs the posted work that shows the list dialog, so getLatestDialog finds it.
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 5, 5);
		// A second idle lets the chosen item's handling finish before the stored value is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("5", Renderer.preferences.getString("imageList", null));
		assertEquals("Lilac", imageList.getSummary());
		assertEquals(R.drawable.ic_space_5, shadowOf(imageList.getIcon()).getCreatedFromResId());
		assertTrue(Main.bPreferencesChanged);

		ListAdapter rows = screen.getListView().getAdapter();
		String[] keys = {"keyCameraSpeed", "keyStarsSpeed", "keyStarsBlink"};
		// Rows 1 to 3 are the seek bars, in the order of keys. Each starts at 5, and one
		// DPAD_RIGHT press moves it to 6. The bar reports that step as a user change, so
		// SeekBarPreference stores it.
		for (int row = 1; row <= 3; row++) {
			Main.bPreferencesChanged = false;
			// With a null convertView, getView builds a fresh row, and onBindView sets its bar
			// from the preference's current value.
			SeekBar seekBar = rows.getView(row, null, screen.getListView()).findViewById(R.id.seekBar);
			assertEquals(5, seekBar.getProgress());
			seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
			assertEquals(6, Renderer.preferences.getInteger(keys[row - 1], 0));
			assertTrue(Main.bPreferencesChanged);
		}
	}
}
