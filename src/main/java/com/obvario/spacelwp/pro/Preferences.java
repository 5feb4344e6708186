/*
 * Android settings screen that edits the same "preferences" file that Config reads. After
 * inflating the XML entries, it seeds the image list from Config and registers itself as change
 * listener for the image list and the three seek bars, and as click listener for four link
 * entries. Each accepted change copies the new value into its Config field, saves, and raises
 * Main.bPreferencesChanged. Link clicks try a store or social app first and open a web page when
 * no app handles that intent.
 */
package com.obvario.spacelwp.pro;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.widget.Toast;

import com.obvario.preferences.Config;
import com.obvario.template.Main;

public class Preferences extends PreferenceActivity implements OnPreferenceChangeListener, OnPreferenceClickListener {

	private ImageListPreference imageList;
	private Preference RateApp, NewApp, GetRec0, FB;
	private SeekBarPreference sbCameraSpeed, sbStarsSpeed, sbStarsBlink;
	private Uri uri;
	private Intent intent;

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
        // Both settings must come before addPreferencesFromResource so the inflated entries read
        // and write this private file rather than the default one.
        getPreferenceManager().setSharedPreferencesName("preferences");
        getPreferenceManager().setSharedPreferencesMode(Context.MODE_PRIVATE);
       	addPreferencesFromResource(R.xml.preferences);

		// Loaded after the entries are bound, so the seeded list index matches what was last
		// saved.
		Config.load();

        imageList = (ImageListPreference) findPreference("imageList");
        // The stored value is an index string, e.g. "2" selects the third entry; a non-numeric
        // value makes Integer.valueOf throw.
        imageList.setValueIndex(Integer.valueOf(Config.imageList));
        imageList.setSummary(imageList.getEntry());
        // The icon follows the selected value, e.g. value "2" picks the drawable ic_space_2.
        selectIcon(imageList, "ic_space_");
        imageList.setOnPreferenceChangeListener(this);

		RateApp = findPreference("keyRateApp");
		RateApp.setOnPreferenceClickListener(this);

		GetRec0 = findPreference("keyGetRec0");
		GetRec0.setOnPreferenceClickListener(this);

		NewApp = findPreference("keyGetNew");
		NewApp.setOnPreferenceClickListener(this);

		FB = findPreference("keyFB");
		FB.setOnPreferenceClickListener(this);

		sbCameraSpeed = (SeekBarPreference) findPreference("keyCameraSpeed");
		sbCameraSpeed.setOnPreferenceChangeListener(this);

		sbStarsSpeed = (SeekBarPreference) findPreference("keyStarsSpeed");
		sbStarsSpeed.setOnPreferenceChangeListener(this);

		sbStarsBlink = (SeekBarPreference) findPreference("keyStarsBlink");
		sbStarsBlink.setOnPreferenceChangeListener(this);
	}

	@SuppressWarnings("deprecation")
	private void toastAvailableInPro() {
		Toast.makeText(this, R.string.toastAvailableInPro, Toast.LENGTH_LONG).show();
	}

	@SuppressWarnings("deprecation")
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean changed = false;
		if (preference == sbStarsBlink) {
			// Assumes the seek bar delivers an Integer; any other type throws ClassCastException
			// here.
			Config.iStarsBlink = (Integer) newValue;
	        Config.save();
	        Main.bPreferencesChanged = true;
			changed = true;
		} else
		if (preference == sbCameraSpeed) {
			Config.iCameraSpeed = (Integer) newValue;
	        Config.save();
	        Main.bPreferencesChanged = true;
			changed = true;
		} else
		if (preference == sbStarsSpeed) {
			Config.iStarsSpeed = (Integer) newValue;
			Config.save();
			Main.bPreferencesChanged = true;
			changed = true;
		} else
        if (preference == imageList) {
    		Config.imageList = newValue.toString();
            // The new value is applied by hand before save so the summary and icon update at once;
            // setValueIndex must run before selectIcon, which reads getValue.
            imageList.setValueIndex(Integer.valueOf(Config.imageList));
            imageList.setSummary(imageList.getEntry());
            selectIcon(imageList, "ic_space_");
	        Config.save();
	        Main.bPreferencesChanged = true;
        	changed = true;
        }
        return changed;
	}

	@SuppressWarnings("deprecation")
	public boolean onPreferenceClick(Preference preference) {
		// Starts true so every matched entry reports the click as handled; only an unknown
		// preference returns false.
		boolean clicked = true;
		if (preference == RateApp) {
			uri = Uri.parse("market://details?id=com.obvario.spacelwp.pro");
			intent = new Intent(Intent.ACTION_VIEW, uri);
			// The store scheme needs a store app; without one, startActivity throws
			// ActivityNotFoundException and the web listing opens instead.
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException anf) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=com.obvario.spacelwp.pro")));
			}
		} else
		if (preference == NewApp) {
			uri = Uri.parse("market://search?q=pub:Examplesoft");
			intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException anf) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/search?q=pub:Examplesoft")));
			}
		} else
		if (preference == GetRec0) {
				uri = Uri.parse("market://details?id=com.obvario.forestwaterfall.pro");
				intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException anf) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id=com.obvario.forestwaterfall.pro")));
				}
		} else
		if (preference == FB) {
			uri = Uri.parse("http://facebook.com/Examplesoft");
			try{
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"));
				startActivity(intent);
			}catch(Exception e) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/Examplesoft")));
			}
		} else {
			clicked = false;
		}
		return clicked;
	}

	public void selectIcon(ImageListPreference imageList, String icon) {
		// The drawable is resolved by name at runtime against this package's resources;
		// getIdentifier returns 0 when no drawable has that name.
		imageList.setIcon(getResources().getIdentifier(icon + imageList.getValue() , "drawable", getPackageName()));
	}

}
