/*
 * Shows a dialog with three red, green and blue sliders, each ranging 0 to 255 and started from
 * the given color, above a 100-pixel-high strip that previews the mix at the fixed alpha passed
 * in. All sliders share one change listener that repaints the preview from all three sliders'
 * current values. OK hands the listener an opaque rgb color, without that alpha, and closes the
 * dialog.
 */
package com.dalbefen.minitaskbar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class RenkKutusu extends Dialog {
	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	public RenkKutusu(Context context, final OnColorChangedListener listener, int initialColor, final int alpha) {
		super(context);
		LinearLayout lnr = new LinearLayout(context);
		lnr.setOrientation(LinearLayout.VERTICAL);
		final View Onizleme = new View(context);
		lnr.addView(Onizleme, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100));
		final SeekBar[] Renkler = new SeekBar[3];
		int[] Baslangic = { Color.red(initialColor), Color.green(initialColor), Color.blue(initialColor) };
		SeekBar.OnSeekBarChangeListener Degisti = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				Onizleme.setBackgroundColor(Color.argb(alpha, Renkler[0].getProgress(), Renkler[1].getProgress(), Renkler[2].getProgress()));
			}
		};
		// setProgress runs before the listener is attached, so no repaint fires while later
		// Renkler entries are still null; the preview is painted once after the loop instead.
		for (int i = 0; i < 3; i++) {
			Renkler[i] = new SeekBar(context);
			Renkler[i].setMax(255);
			Renkler[i].setProgress(Baslangic[i]);
			Renkler[i].setOnSeekBarChangeListener(Degisti);
			lnr.addView(Renkler[i]);
		}
		Onizleme.setBackgroundColor(Color.argb(alpha, Baslangic[0], Baslangic[1], Baslangic[2]));
		Button Tamam = new Button(context);
		Tamam.setText(android.R.string.ok);
		Tamam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.colorChanged(Color.rgb(Renkler[0].getProgress(), Renkler[1].getProgress(), Renkler[2].getProgress()));
				dismiss();
			}
		});
		lnr.addView(Tamam);
		setContentView(lnr);
	}
}
