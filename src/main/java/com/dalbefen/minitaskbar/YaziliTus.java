/*
 * An image button that draws its content description as white, shadowed text centred over its
 * image, and shrinks that text to fit the button's width.
 */
package com.dalbefen.minitaskbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageButton;

// Yalnız resmiyle görünen tuş: ne yaptığını söyleyen açıklamasını (contentDescription) resminin üstüne yazar
public class YaziliTus extends ImageButton {

	private final Paint Kalem = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float YaziBoyutu;

	public YaziliTus(Context context, AttributeSet attrs) {
		super(context, attrs);
		Kalem.setColor(Color.WHITE);
		Kalem.setShadowLayer(2, 0, 0, Color.BLACK);
		Kalem.setTextAlign(Paint.Align.CENTER);
		// The size is 10 sp turned into pixels once, in the constructor, using the screen metrics
		// at that moment.
		YaziBoyutu = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		CharSequence Yazi = getContentDescription();
		// Without a description only the image is drawn.
		if (Yazi == null) {
			return;
		}
		Kalem.setTextSize(YaziBoyutu);
		float Uzunluk = Kalem.measureText(Yazi.toString());
		// Text wider than the button is scaled down in proportion: 200 px of text at size 30 in a
		// 100 px button is redrawn at size 15.
		if (Uzunluk > getWidth()) {
			Kalem.setTextSize(Kalem.getTextSize() * getWidth() / Uzunluk);
		}
		// Since ascent is negative, (height - ascent - descent) / 2 puts the baseline where the
		// text box sits centred vertically.
		canvas.drawText(Yazi.toString(), getWidth() / 2f, (getHeight() - Kalem.ascent() - Kalem.descent()) / 2, Kalem);
	}
}
