package com.obvario.spacelwp.pro;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * A setting moved on a SeekBar (0 ... 10, set in layout seekbar). A new value goes to the change
 * listener as an Integer and is stored under the preference's own key when the listener accepts it.
 */
public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {

	private int value;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWidgetLayoutResource(R.layout.seekbar);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		SeekBar seekBar = view.findViewById(R.id.seekBar);
		seekBar.setProgress(value);
		seekBar.setOnSeekBarChangeListener(this);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getInt(index, 0);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		value = restorePersistedValue ? getPersistedInt(value) : (Integer) defaultValue;
		persistInt(value);
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser && callChangeListener(progress)) {
			value = progress;
			persistInt(progress);
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
