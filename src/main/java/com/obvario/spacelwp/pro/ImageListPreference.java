package com.obvario.spacelwp.pro;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/** The background choice: a list of the images, whose current entry Preferences shows as summary and icon. */
public class ImageListPreference extends ListPreference {

	public ImageListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
