/*
 * Builds 200 ms scale animations that grow a view from nothing to full size or shrink it to
 * nothing. The pivot is given as whole percentages of the view's own width and height, and the
 * motion uses an accelerating curve.
 */
package com.dalbefen.minitaskbar;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;

public class Animasyonlar {
	public Animation TekNoktadanBuyult(Context con, int SoldanYuzde, int UsttenYuzde){
		float YeriX, YeriY; 
		
		// A 0 percent pivot becomes 1, so (0, 50) gives pivot fractions 0.01 and 0.5.
		if(SoldanYuzde == 0) SoldanYuzde = 1;
		if(UsttenYuzde == 0) UsttenYuzde = 1;
		
		// The float cast comes before the division to avoid integer division, so 25 becomes 0.25
		// instead of 0.
		YeriX = (float) SoldanYuzde /100; 
		YeriY = (float) UsttenYuzde /100;
		ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, YeriX, Animation.RELATIVE_TO_SELF, YeriY);
		animation.setInterpolator(AnimationUtils.loadInterpolator(con, android.R.anim.accelerate_interpolator));
		animation.setDuration(200);
		return animation;
	}
	
	public Animation TekNoktayaKucult(Context con, int SoldanYuzde, int UsttenYuzde){
		float YeriX, YeriY; 
		
		if(SoldanYuzde == 0) SoldanYuzde = 1;
		if(UsttenYuzde == 0) UsttenYuzde = 1;
		
		YeriX = (float) SoldanYuzde /100; 
		YeriY = (float) UsttenYuzde /100;
		// This uses the same pivot handling as the grow animation but scales both axes from 1 down
		// to 0.
		ScaleAnimation animation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, YeriX, Animation.RELATIVE_TO_SELF, YeriY);
		animation.setInterpolator(AnimationUtils.loadInterpolator(con, android.R.anim.accelerate_interpolator));
		animation.setDuration(200);
		return animation;
	}
}
