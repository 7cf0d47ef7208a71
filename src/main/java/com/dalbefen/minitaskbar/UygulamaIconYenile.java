/*
 * Reloads the icon of every app in Batus.TumUygulamalar by package name. A placeholder is used
 * when the package is gone, the icon is null or memory runs out, and Batus.UygulamaIconHatali is
 * set when any placeholder was used. The loop walks that list directly, so it must already be
 * filled.
 */
package com.dalbefen.minitaskbar;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

class UygulamaIconYenile extends AsyncTask<Void, Void, Void>
{

	Context Conn;
	
	public UygulamaIconYenile(Context Connn)
	{
		Conn = Connn;
	}
	
	@Override
	protected Void doInBackground(Void... params) 
	{
		TUygulamalariYenile();
	    return null;
	}

	@Override
	protected void onPreExecute() 
	{
	super.onPreExecute();
	}

	public void TUygulamalariYenile()
	{
	boolean Sonuc = false;
	Drawable dr = null;
	PackageManager paketler = Conn.getApplicationContext().getPackageManager();
	int j = 0;
	
	for (ProgramTip Uyg : Batus.TumUygulamalar)
     {
	   try 
	   {
	      dr = paketler.getApplicationIcon(Uyg.getKonum());
	   }
	   catch (PackageManager.NameNotFoundException e) 
	   {
			e.printStackTrace();
			dr = null;
	   }
	   catch (OutOfMemoryError ex)
	   {
		   dr = Conn.getResources().getDrawable(R.drawable.iconyok);
		   Sonuc = true;
	   }
		
	   if (dr == null)
	   {
		 dr = Conn.getResources().getDrawable(R.drawable.iconyok);
		 Sonuc = true;
	   }
		
	   // j follows the for-each position, so each icon goes back to the same entry it was loaded
	   // for.
	   Batus.TumUygulamalar[j++].setRsm(dr);
     }
	
	
	 Batus.UygulamaIconHatali = Sonuc;
	
	}
	

}
