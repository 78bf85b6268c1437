/*
 * SeekBar-backed slider that maps an integer range onto the SeekBar's zero-based progress by
 * storing the minimum as an offset. Programmatic range and value changes set codeChange while they
 * run, so the listener fires only for other progress changes.
 */
package com.zenrarex.xvl;

import android.widget.SeekBar;

public class Slider extends BaseSlider {
	protected boolean codeChange;
	private Runnable listener;
	private int minimum;

	@Override
	protected android.view.View createWidget() {
		return new SeekBar(Main.activity);
	}

	/**
	 * The SeekBar callback is installed on the first call. Before that, progress changes run no
	 * listener.
	 */
	public Slider setOnChange(Runnable listener) {
		this.listener = listener;
		((SeekBar) widget).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (!codeChange)
					if (checkListener(Slider.this.listener))
						Slider.this.listener.run();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		return this;
	}

	@Override
	public Slider setRange(int min, int max) {
		codeChange = true;
		minimum = min;
		((SeekBar) widget).setMax(max - min);
		codeChange = false;
		return this;
	}

	@Override
	public Slider setValue(int value) {
		codeChange = true;
		((SeekBar) widget).setProgress(value - minimum);
		codeChange = false;
		return this;
	}

	@Override
	public int getValue() {
		return ((SeekBar) widget).getProgress() + minimum;
	}
}
