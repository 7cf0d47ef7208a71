/*
 * Background task that lists launchable apps, sorted with Collections.sort, and publishes them
 * through Batus. TUygulamalariGetir collects one ProgramTip with its icon for each distinct label,
 * leaves out this package, and fills Batus.TumUygulamalarYedek. When no list has been published
 * yet, a sorted partial list goes to Batus.TumUygulamalar once thirty apps are collected. The full
 * list replaces it only when Batus.UygulamaAktarmaAcik is set; otherwise it waits in the backup
 * field.
 */
package com.dalbefen.minitaskbar;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class UygulamaGetir extends AsyncTask<Void, Void, Void>
{

	Context Conn;
	
	public UygulamaGetir(Context Connn)
	{
		Conn = Connn;
	}
	
	@Override
	protected Void doInBackground(Void... params) 
	{
		TUygulamalariGetir();
	    return null;
	}

	@Override
	protected void onPreExecute() 
	{
	super.onPreExecute();
	}

	public void TUygulamalariGetir()
	{
	boolean IconYok = false;
	boolean KayitBos;
	Drawable dr;
	Intent iprog;
	String PAdi;
	PackageInfo info;
	int j;
	int sn = 0;
	String PAdiList = "";
	PackageManager paketler = Conn.getApplicationContext().getPackageManager();
	List<ResolveInfo> results = Infolistesi();
	final List<ProgramTip> PaketListe = new ArrayList<ProgramTip>();
	if (Batus.TumUygulamalar == null)
	  KayitBos = true;
	else
	  KayitBos = false;
	
	for (final ResolveInfo item : results)
	{
		try
		{
		try 
		{
		  info = paketler.getPackageInfo(item.activityInfo.applicationInfo.packageName,0);
		  PAdi = String.valueOf(paketler.getApplicationLabel(info.applicationInfo));
		  iprog = Conn.getPackageManager().getLaunchIntentForPackage(item.activityInfo.applicationInfo.packageName);
		  // An app is kept only if it has a launch intent and a label that passes ListedeVar
		  // against PAdiList, so launcher entries that share a label produce one item.
		  if ((iprog != null) & (!Fonksiyonlar.ListedeVar(PAdiList, PAdi)) & (info != null) & (item.activityInfo.applicationInfo.packageName.equals(Conn.getPackageName()) == false))
		  {
		   PAdiList = PAdiList +"-" + PAdi;
		   try
		   {
			   dr = paketler.getApplicationIcon(info.packageName);
		   }
		   catch (OutOfMemoryError ex)
		   {
			   dr = Conn.getResources().getDrawable(R.drawable.iconyok);
			   IconYok = true;
		   }
		   
		   if (dr == null)
		   {
			 dr = Conn.getResources().getDrawable(R.drawable.iconyok);
			 IconYok = true;
		   }
		   PaketListe.add(new ProgramTip(PAdi,info.packageName,dr));
		   ++sn;
		  }
		}
		catch (PackageManager.NameNotFoundException e) 
		{
				e.printStackTrace();
		}
		}
		catch (RuntimeException ex)
		{
			
		}
	  // On first load, publish a partial list early so something is shown
	  if ((sn == 30) & KayitBos)
	  {
		Batus.TumUygulamalarYedek = new ProgramTip[PaketListe.size()];
		Collections.sort(PaketListe);
		j = 0;
		try
		{
		  for (ProgramTip Uyg : PaketListe)
		   Batus.TumUygulamalarYedek[j++] = Uyg;
		}
		catch (NullPointerException ex)
		{
			
		}
		Batus.TumUygulamalar = Batus.TumUygulamalarYedek;
	  }
	}
    
	  Batus.TumUygulamalarYedek = new ProgramTip[PaketListe.size()];
	  Collections.sort(PaketListe);
	  j = 0;
	  try
	  {
	    for (ProgramTip Uyg : PaketListe)
	     Batus.TumUygulamalarYedek[j++] = Uyg;
	  }
	  catch (NullPointerException ex)
	  {
		
	  }
	  if (Batus.UygulamaAktarmaAcik)
	  {
	    Batus.TumUygulamalar = Batus.TumUygulamalarYedek;
	    Batus.TumUygulamalarYedek = null;
	    // Tells consumers whether at least one placeholder icon was used in the published list.
	    Batus.UygulamaIconHatali = IconYok;
	  }
	
	}
	
	 /**
	  * Each launcher activity is a separate entry, so a package with several launcher activities
	  * appears several times. This is why labels are deduplicated above.
	  */
	 List<ResolveInfo> Infolistesi()
	 {
		 PackageManager paketler = Conn.getApplicationContext().getPackageManager();
		 Intent i = new Intent(Intent.ACTION_MAIN);
		 i.addCategory(Intent.CATEGORY_LAUNCHER );
		 List<ResolveInfo> items =  paketler.queryIntentActivities(i, 0);
		 return items;
	}
	 

}
