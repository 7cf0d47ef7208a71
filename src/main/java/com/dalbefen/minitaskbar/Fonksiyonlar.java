/*
 * Helpers that truncate a TextView's text to fit a given width, build tap-highlight backgrounds,
 * and paint views with gradient backgrounds whose rounded corners depend on a corner style and a
 * position code. RenkveSekilAtaVarsayilan or RenkSekilAtaIlk is chosen by Batus.TemaSekilNo. Both
 * build a drawable, hand it to KoseliKeskin or KoseliKeskinIlk to round the corners, then set it
 * as the view background. All of them read shared static settings on Batus, so results change with
 * the current theme values.
 */
package com.dalbefen.minitaskbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

public class Fonksiyonlar {
	public static boolean ListedeVar(String Liste, String Oge)//"-a-b-c" listesinde Oge tam bir eleman olarak var mi
	{
		// Appending "-" closes the last element, so each element has a dash on both sides: "-a-bc"
		// becomes "-a-bc-", which contains "-bc-" but not "-b-". An empty list becomes "-" and
		// matches nothing.
		return (Liste + "-").contains("-" + Oge + "-");
	}

	/**
	 * KucukX and KucukY are passed as the start coordinate types, while the end coordinates are
	 * always relative to the parent. Sure is the duration in milliseconds.
	 */
	public Animation KucuktenBuyuyerekGec(Float XBas, Float YBas, Float XBit, Float YBit, int KucukX, int KucukY, Long Sure)
	   {
		Animation animasyon = new TranslateAnimation(KucukX, XBas, Animation.RELATIVE_TO_PARENT, XBit, KucukY, YBas, Animation.RELATIVE_TO_PARENT, YBit);
	    animasyon.setDuration(Sure);
	    return animasyon;
	   }
	
    /**
     * Estimates how many characters fit by dividing the available length by the average pixel
     * width of one character. Longer text is cut and given "...".
     */
    public String BoyutBelirleText(TextView textView, int uzunluk , boolean TekSatir) 
    {
        Rect bounds = new Rect();
        Paint textPaint = textView.getPaint();
        textPaint.getTextBounds((String)textView.getText(), 0,  textView.getText().length(), bounds);

        int BonBoyut = bounds.width();
        int TextBoyut = textView.getText().length();
        
        // Zero or negative inputs fall back to defaults so the divisions below never divide by
        // zero.
        if(uzunluk<1){uzunluk=20;}
        if(BonBoyut<1){BonBoyut=200;}
        if(TextBoyut<1){TextBoyut=19;}
        
        // Average character width in pixels. Clamping it to at least 1 keeps the next division
        // defined.
        BonBoyut=BonBoyut/TextBoyut;
        if(BonBoyut<1){BonBoyut=1;}

        // Example: 11 characters measuring 110 px give 10 px each, so a length of 200 gives
        // 200/10-2 = 18 characters.
        int Sonuc = (uzunluk / BonBoyut)-2;
        if(Sonuc<1){Sonuc=15;}
        
        String Deger=(String) textView.getText();
		
        int deg = Sonuc, len = Deger.length();
        if( !( Sonuc > 0 ) ){
           
            deg = 1;
           
        }
        // Single-line text is allowed fewer characters than multi-line text
        if (TekSatir)
        {
			// Example: 18 becomes 14 here, or 27 in the multi-line branch.
			deg =(deg*4)/5;
		}
		else
		{
			deg =(deg*3)/2;
		}
        
        // Text is cut only when more than two characters would be dropped. A 40-character text
        // with a limit of 14 becomes its first 14 characters plus "...".
        if( deg < len - 2){
        	Deger = new StringBuilder( (Deger ).subSequence( 0, deg ) ).append( "..." ).toString() ;
        }
        
        return Deger;
    }
    @SuppressLint("NewApi")
    public void SelAyar (View V, int Rilk,int Rson)
	{
		// StateListDrawable uses the first state that matches, so the empty state set must come
		// last. It matches everything and acts as the default colour Rilk.
		StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(Rson));
        states.addState(new int[] {android.R.attr.state_focused}, new ColorDrawable(Rson));  
        states.addState(new int[] { }, new ColorDrawable(Rilk));

        try 
    	{
        	// setBackground exists only from API 16, so older versions use the deprecated call.
        	// Any exception leaves the background unchanged.
        	if(Batus.sdkno<16)
        	{
    			V.setBackgroundDrawable(states);			
    		}else{	    			
    			V.setBackground(states);    			
    		}
    	} catch (Exception e) {
    	}
	}
    @SuppressLint("NewApi")
    public void SelAyarResim (View V, int Rson)
	{			
		
		StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(Rson));
        states.addState(new int[] {android.R.attr.state_focused}, new ColorDrawable(Rson));  
        // The default state reuses the view's current background, so only the pressed or focused
        // look changes to Rson.
        states.addState(new int[] { }, V.getBackground());

        try 
    	{
        	if(Batus.sdkno<16)
        	{
    			V.setBackgroundDrawable(states);			
    		}else{	    			
    			V.setBackground(states);    			
    		}
    	} catch (Exception e) {
    	}
	}
    public void RenkveSekilAta (Context Cnt,View V, int Rilk,int Rson,int Koseler,int CubukKonum)
    {
    	// Values of TemaSekilNo other than 0 and 1 leave the view's background untouched.
    	switch (Batus.TemaSekilNo) 
		{
    	case 0:
			RenkSekilAtaVarsayilan (V, Rilk, Rson, Koseler, CubukKonum);
			break;
		case 1:
			RenkSekilAtaIlk (V, Rilk, Rson, Koseler, CubukKonum);
			break;
			
		default:
			break;
		}
    }
    /**
     * Corner radii come in (x,y) pairs ordered top-left, top-right, bottom-right, bottom-left.
     * CubukKonum 0 rounds the left corners, 1 the right, 2 the top and 3 the bottom. Unmatched
     * combinations return the drawable unchanged. The same object passed in is mutated and
     * returned.
     */
    public GradientDrawable KoseliKeskin (GradientDrawable mDrawable,int Koseler,int CubukKonum)
    {
        if(Batus.TemaOvalSekilNo==0)
        {        
        	if(Koseler==Batus.TEMA_KESIN_OVAL)
			{		
			 if(CubukKonum==0)
		     {
		     	mDrawable.setCornerRadii(new float[] { 30,30 , 0,0 , 0,0 , 30,30 });
		     }
			 if(CubukKonum==1)
		     {
		     	mDrawable.setCornerRadii(new float[] { 0,0 , 30,30 , 30,30 , 0,0 });
		     }
			 if(CubukKonum==2)
		     {
		     	mDrawable.setCornerRadii(new float[] { 30,30 , 30,30 , 0,0 , 0,0 });
		     }
			 if(CubukKonum==3)
		     {
		     	mDrawable.setCornerRadii(new float[] { 0,0 , 0,0 , 30,30 , 30,30 });
		     }
			}
			else if(Koseler==Batus.TEMA_KESIN_AZ_OVAL)
			{		
			 // In this theme the slightly oval style rounds the top corners by 10 for positions up
			 // to 2, and the bottom corners for position 3.
			 if(CubukKonum<=2)
		     {
		     	mDrawable.setCornerRadii(new float[] { 10,10 , 10,10 , 0,0 , 0,0 });
		     }
			 else if(CubukKonum==3)
		     {
		     	mDrawable.setCornerRadii(new float[] { 0,0 , 0,0 , 10,10 , 10,10 });
		     }
			}
        }
        else
        {
        	if(Koseler==Batus.TEMA_KESIN_OVAL)
			{		
			 if(CubukKonum==0)
		     {
		     	mDrawable.setCornerRadii(new float[] { 30,30 , 0,0 , 0,0 , 30,30 });
		     }
			 if(CubukKonum==1)
		     {
		     	mDrawable.setCornerRadii(new float[] { 0,0 , 30,30 , 30,30 , 0,0 });
		     }
			 if(CubukKonum==2)
		     {
		     	mDrawable.setCornerRadii(new float[] { 30,30 , 30,30 , 0,0 , 0,0 });
		     }
			 if(CubukKonum==3)
		     {
		     	mDrawable.setCornerRadii(new float[] { 0,0 , 0,0 , 30,30 , 30,30 });
		     }
			}
			else if(Koseler==Batus.TEMA_KESIN_AZ_OVAL|Koseler==Batus.TEMA_DUZ_VEYA_AZ_OVAL)
			{		
			 // In the other oval theme, positions up to 2 get 20 on the top corners, and position
			 // 3 keeps whatever corners the drawable already had.
			 if(CubukKonum<=2)
		     {
		     	mDrawable.setCornerRadii(new float[] { 20,20 , 20,20 , 0,0 , 0,0 });
		     }
			}
			else if(Koseler==Batus.TEMA_TUM_DUZ_VEYA_AZ_OVAL)
			{		
		     	// Rounds all four corners equally regardless of position.
		     	mDrawable.setCornerRadii(new float[] { 20,20 , 20,20 , 20,20 , 20,20 });
			}
        
        }
    	
    	return mDrawable;
    }
	@SuppressLint("NewApi")
	public void RenkSekilAtaVarsayilan (View V,int Rilk,int Rson,int Koseler,int CubukKonum)
	{		
		GradientDrawable mDrawable = null;
		   // The gradient runs from Rilk to Rson along the direction matching CubukKonum, for
		   // example left to right for 0 and bottom to top for 3.
		   if(CubukKonum==0)
		   {
	    	 mDrawable = new GradientDrawable(
	    		        GradientDrawable.Orientation.LEFT_RIGHT,
	    		        new int[] { Rilk, Rson });
		    mDrawable.setGradientRadius(180);
		   }
		    if(CubukKonum==1)
		    {
		     mDrawable = new GradientDrawable(
		    		        GradientDrawable.Orientation.RIGHT_LEFT,
		    		        new int[] { Rilk, Rson });
		     mDrawable.setGradientRadius(0);
		    }
		    if(CubukKonum==2)
		    {
		     mDrawable = new GradientDrawable(
		    		        GradientDrawable.Orientation.TOP_BOTTOM,
		    		        new int[] { Rilk, Rson });
		     mDrawable.setGradientRadius(90);
		    }
		    if(CubukKonum==3)
		    {
		     mDrawable = new GradientDrawable(
		    		        GradientDrawable.Orientation.BOTTOM_TOP,
		    		        new int[] { Rilk, Rson });
		     mDrawable.setGradientRadius(270);
		    }
		    // Corner rounding is applied after the gradient so it shapes the finished drawable.
		    mDrawable = KoseliKeskin (mDrawable, Koseler, CubukKonum);
		try 
		{
			if(Build.VERSION.SDK_INT>=16)
	    	{
				V.setBackground(mDrawable);
			}else{
				V.setBackgroundDrawable(mDrawable);			
			}
		} catch (Exception e) {
		}
		
	}
	@SuppressLint("NewApi")
	public void RenkSekilAtaIlk (View V,int Renk1,int Renk2,int Koseler,int CubukKonum)
	{	
		ShapeDrawable mDrawable = null;
		
		Shader shader;
		int startColor ,endColor;
		// With the strongly oval style both ends start from Renk2. If the end colour equals
		// Batus.RenkBalonDis, it is swapped for Batus.RenkBarBit.
		if(Koseler==Batus.TEMA_KESIN_OVAL){startColor=Renk2;}else{startColor=Renk1;}
		endColor=Renk2;    if(endColor==Batus.RenkBalonDis){endColor=Batus.RenkBarBit;}
		mDrawable = new ShapeDrawable(new RectShape());
		
	    // A vertical gradient only 3 px tall mirrored repeatedly, so the colours alternate in
	    // bands every 3 px down the view.
	    shader = new LinearGradient(0, 3,0, 0, startColor, endColor, Shader.TileMode.MIRROR);
		mDrawable.getPaint().setShader(shader);
		
		
			// Replacing the shape keeps the paint, so the shader set above still applies.
			mDrawable = KoseliKeskinIlk (mDrawable, Koseler, CubukKonum);
		try 
		{
			if(Build.VERSION.SDK_INT>=16)
	    	{
				V.setBackground(mDrawable);
			}else{
				V.setBackgroundDrawable(mDrawable);			    			
			}
		} catch (Exception e) {
		}	
	}
	/**
	 * Same corner rules as KoseliKeskin, expressed as RoundRectShape outer radii with no inner
	 * cut-out.
	 */
	public ShapeDrawable KoseliKeskinIlk (ShapeDrawable mDrawable,int Koseler,int CubukKonum)
    {
		if(Batus.TemaOvalSekilNo==0)
	    	{
			if(Koseler==Batus.TEMA_KESIN_OVAL)
			{		
			 if(CubukKonum==0)
		     {
		     	mDrawable.setShape(new RoundRectShape(new float[] { 30,30 , 0,0 , 0,0 , 30,30 }, null,  null));
		     }
			 if(CubukKonum==1)
		     {
		     	mDrawable.setShape(new RoundRectShape(new float[] { 0,0 , 30,30 , 30,30 , 0,0 }, null,  null));
		     }
			 if(CubukKonum==2)
		     {
		     	mDrawable.setShape(new RoundRectShape(new float[] { 30,30 , 30,30 , 0,0 , 0,0 }, null,  null));
		     }
			 if(CubukKonum==3)
		     {
		     	mDrawable.setShape(new RoundRectShape(new float[] { 0,0 , 0,0 , 30,30 , 30,30 }, null,  null));
		     }
			}
			else if(Koseler==Batus.TEMA_KESIN_AZ_OVAL)
			{		
			 if(CubukKonum<=2)
		     {
		     	mDrawable.setShape(new RoundRectShape(new float[] { 10,10 , 10,10 , 0,0 , 0,0 }, null,  null));
		     }
			 else
		     {
		     	// Unlike KoseliKeskin, any position above 2 gets rounded bottom corners here, not
		     	// only 3.
		     	mDrawable.setShape(new RoundRectShape(new float[] { 0,0 , 0,0 , 10,10 , 10,10 }, null,  null));
		     }
			}
	    	}else{
	    		if(Koseler==Batus.TEMA_KESIN_OVAL)
				{		
				 if(CubukKonum==0)
			     {
			     	mDrawable.setShape(new RoundRectShape(new float[] { 30,30 , 0,0 , 0,0 , 30,30 }, null,  null));
			     }
				 if(CubukKonum==1)
			     {
			     	mDrawable.setShape(new RoundRectShape(new float[] { 0,0 , 30,30 , 30,30 , 0,0 }, null,  null));
			     }
				 if(CubukKonum==2)
			     {
			     	mDrawable.setShape(new RoundRectShape(new float[] { 30,30 , 30,30 , 0,0 , 0,0 }, null,  null));
			     }
				 if(CubukKonum==3)
			     {
			     	mDrawable.setShape(new RoundRectShape(new float[] { 0,0 , 0,0 , 30,30 , 30,30 }, null,  null));
			     }
				}
				else if(Koseler==Batus.TEMA_KESIN_AZ_OVAL|Koseler==Batus.TEMA_DUZ_VEYA_AZ_OVAL)
				{
				 if(CubukKonum<=2)
			     {
			     	mDrawable.setShape(new RoundRectShape(new float[] { 20,20 , 20,20 , 0,0 , 0,0 }, null,  null));
			     }
				}
				else if(Koseler==Batus.TEMA_TUM_DUZ_VEYA_AZ_OVAL)
				{
			     	// All four corners rounded by 20 whatever the position.
			     	mDrawable.setShape(new RoundRectShape(new float[] { 20,20 , 20,20 , 20,20 , 20,20 }, null,  null));
				}
	    	}
	    	
	    	return mDrawable;
    }
	
}
