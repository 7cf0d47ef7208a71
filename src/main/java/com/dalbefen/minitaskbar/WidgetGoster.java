/*
 * Hosts one app widget in its own activity, placed against the task bar. onCreate parses the Konum
 * extra into a provider component and a widget id. It builds the view through an AppWidgetHost
 * with a fixed host id and listens for updates until onDestroy. The static Wg field and
 * Batus.WidgetCalisiyor show whether an instance is live, and both are reset on destroy.
 */
package com.dalbefen.minitaskbar;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

public class WidgetGoster extends Activity
{

	AppWidgetHost mAppWidgetHost;
	AppWidgetHostView hostView;
	RelativeLayout parent;
	AppWidgetProviderInfo nWPInfo;
	int WidgetId;

	static final int APPWIDGET_HOST_ID = 2037;
	
	public static WidgetGoster Wg;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
	 super.onCreate(savedInstanceState);
	 Wg = this;
	 setContentView(R.layout.widgetform);
	 Intent i = getIntent();
	 RenkAktar();
	 WidgetGoruntule(i.getStringExtra("Konum"));
	}
	
	
	public void RenkAktar()
	{
		Batus.WidgetCalisiyor = true;
		RelativeLayout rln =(RelativeLayout) findViewById(R.id.Widgetlnr);
		rln.setBackgroundColor(Batus.RenkBarBas);
	}
	
	
   // Konum has the form "<package> <class> <widgetId>"
   public ComponentName WidgetComponentGetir(String Konum)
   {
	   // Konum needs at least two spaces. For example, "pkg.a pkg.a.Prov 42" yields the component
	   // pkg.a with class pkg.a.Prov, while a string with fewer spaces makes substring throw.
	   int Yer = Konum.indexOf(" ");
       String IlkAd = Konum.substring(0,Yer).trim();
       String IkinciAd = Konum.substring(Yer + 1, Konum.length());
       Yer = IkinciAd.indexOf(" ");
       IkinciAd = IkinciAd.substring(0,Yer).trim();
       ComponentName name = new ComponentName(IlkAd,IkinciAd);
       return name;
	}

   /**
    * Takes everything after the second space, so "pkg.a pkg.a.Prov 42" gives 42. A non-numeric
    * tail makes parseInt throw.
    */
   public int WidgetIdGetir(String Konum)
   {
	   int Yer = Konum.indexOf(" ");
       String s = Konum.substring(Yer + 1, Konum.length());
       Yer = s.indexOf(" ");
       String WidIdsi = s.substring(Yer + 1, s.length()).trim();
       int id = Integer.parseInt(WidIdsi);
	   return id;
   }
   

	public void WidgetGoruntule(String Konum)
	{
		 mAppWidgetHost =  new AppWidgetHost(this, APPWIDGET_HOST_ID);
		
		 parent = (RelativeLayout) findViewById(R.id.Widgetlnr);
		 // The provider info is built locally with only its provider set; it is not fetched from
		 // the widget manager.
		 nWPInfo = new AppWidgetProviderInfo();
		 nWPInfo.provider = WidgetComponentGetir(Konum);
		 WidgetId = WidgetIdGetir(Konum);

         hostView = mAppWidgetHost.createView(this, WidgetId, nWPInfo);
         
         // Without listening, the host receives no widget updates, so the view stays as first
         // drawn.
         mAppWidgetHost.startListening();
        
		 parent.removeAllViews();
	     
	     parent.addView(hostView);
	    
	     KonumAyarla(true);
	}
	
	/**
	 * Positions the widget only when CubukKonum is 2 or above; smaller values keep the layout's
	 * own placement.
	 */
	public void KonumAyarla(boolean CubukAktif)
	{
		if (Batus.CubukKonum >= 2)
		  KonumAyarAta(CubukAktif);
	}
	
	public void KonumAyarAta(boolean CubukAktif)
	{
	RelativeLayout rln = (RelativeLayout) findViewById(R.id.Widgetlnr);
	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT); 
	int Ust = 1;
	int Alt = 1;
	    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    if (Batus.CubukKonum == 3)
	      lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	    else
		  lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    // When the bar is active, its height becomes the margin on the bar's side. For example,
	    // CubukKonum 2 with a height of 48 aligns the widget to the bottom, with a bottom margin
	    // of 48 and a top margin of 1.
	    if (CubukAktif)
	    {
	    if (Batus.CubukKonum == 2)
	      Alt = Batus.CubukYukseklik;
	    if (Batus.CubukKonum == 3)
	     Ust = Batus.CubukYukseklik;
	    }
	    lp.setMargins(0, Ust, 0, Alt);
        rln.setLayoutParams(lp);
	}

	public void CikisYap(View v)
	{
		Kapat();
	}
	
	public void Kapat()
	{
		super.finish();
	}
	
	@Override
    public void onDestroy() 
	{
		Batus.WidgetCalisiyor = false;
		mAppWidgetHost.stopListening();
		Wg = null;
		super.onDestroy();
	}

}
