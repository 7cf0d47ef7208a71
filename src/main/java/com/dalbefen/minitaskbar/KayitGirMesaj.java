/*
 * Keeps the app's stored start-menu rows, folder rows, widget rows and cached app list in step
 * with package and locale broadcasts, doing the work off the main thread as an AsyncTask.
 * doInBackground passes the stored package string and action to KayitYenile, which picks a handler
 * by action: a full reload for added packages, row cleanup for removed ones, a rewrite with fresh
 * label and icon for changed ones, and relabelling of every launchable app for a locale change.
 * Shared state lives in static fields of Batus, which the handlers read, replace or flag for
 * refresh. Each database-touching method opens its own VeriTabani.
 */
package com.dalbefen.minitaskbar;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class KayitGirMesaj extends AsyncTask<Void, Void, Void> 
{
	/**
	 * Context used for the PackageManager and every VeriTabani created here.
	 */
	Context Conn;
	/**
	 * Raw package string from the broadcast; the removed and changed branches drop its first 8
	 * characters.
	 */
	String PAdiA;
	String OlayA;
	
	public KayitGirMesaj(Context Connn,String PAdi,String Olay)
	{
		Conn = Connn;
		PAdiA = PAdi;
		OlayA = Olay;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		KayitYenile(PAdiA,OlayA);
		return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Dispatches on the action string; an action matching none of the four branches still reaches
     * the widget-cache reset below.
     */
    public void KayitYenile(String PAdi,String Olay)
    {
    	if(Olay.equals(Intent.ACTION_PACKAGE_ADDED))
    	{
    		PaketEklendi();
    	}
    	else if(Olay.equals(Intent.ACTION_PACKAGE_REMOVED))
    	{
    		// strip the "package:" prefix of the intent data
    		KayitSil(PAdi.substring(8, PAdi.length()));
    	}
    	else if(Olay.equals(Intent.ACTION_PACKAGE_CHANGED))
    	{
    		KayitYenile(PAdi.substring(8, PAdi.length()));
    	}
    	else if(Olay.equals(Intent.ACTION_LOCALE_CHANGED))
    	{
    		TProgramlarinIsminiYenile();
    	}
    	
    	// Dropping the cached widget list makes the next WidgetSil fetch it again from the
    	// service, so it reflects the change just handled.
    	if(Batus.BatusSrv!=null)Batus.TumWidgetler =null;
    }
    
    public void PaketEklendi()
    {
		new UygulamaGetir(Conn).execute();
    }
    
    /**
     * Builds a fresh ProgramTip with the current label and icon, rewrites matching database rows,
     * then patches the cached app array in place, or triggers a full reload when no array is
     * cached yet. A package that cannot be found or an out-of-memory error while loading the icon
     * ends the update with no changes.
     */
    public void KayitYenile(String PakAdi)
    {
    	PackageManager paketler = Conn.getApplicationContext().getPackageManager();
    	try {
			PackageInfo info = paketler.getPackageInfo(PakAdi, 0);
			String PAdi = String.valueOf(paketler.getApplicationLabel(info.applicationInfo));
			ProgramTip item = new ProgramTip(PAdi, info.packageName, paketler.getApplicationIcon (info.packageName));
			
			YenileMenuElemani(item);
			
			if(Batus.TumUygulamalar==null)PaketEklendi();
			else {int sy = Bulundu(item);if(sy>-1)Batus.TumUygulamalar[sy] = item;}
			
		} catch (OutOfMemoryError e) { }
		  catch (NameNotFoundException e) { 	e.printStackTrace();  }
    }
    
    /**
     * Only the first start-table row for the package is rewritten and marked as an app, while
     * every folder row that points at it is rewritten.
     */
    public void YenileMenuElemani(ProgramTip item)
    {
    	VeriTabani vt = new VeriTabani(Conn);
    	String[][] Gelen = vt.KayitVarmiSutun("Konum", item.getKonum(), "BaslatTablosu", new String[]{"KayitNo"});
    	
    	if(!Gelen.equals(null))
    	{
    		if(Gelen.length>0)
    		{
    			item.SetCinsi(Batus.CINSI_UYGULAMA);
    			vt.EskiBaslatDuzenleTip(item, Gelen[0][0]);
    		}
    	}
    	Gelen = vt.KayitVarmiSutun("KKonum", item.getKonum(), "KlasorTablosu", new String[]{"KKNo","KSNo"});
    	
    	if(!Gelen.equals(null))
    	{
    		for(int j=0;j<Gelen.length;j++)
    		{
    			if(!Gelen[j][0].equals(""))vt.EskiKlasorDuzenle(Gelen[j][0], Gelen[j][1], Batus.CINSI_UYGULAMA, item.getIsim(), item.getKonum());
    		}
    	}
    }
    
    /**
     * Same lookups as YenileMenuElemani, but the start-table row is rewritten by name and location
     * with type code 1 instead of from the full ProgramTip.
     */
    public void YenileMenuElemaniIsim(ProgramTip item)
    {
    	VeriTabani vt = new VeriTabani(Conn);
    	String[][] Gelen = vt.KayitVarmiSutun("Konum", item.getKonum(), "BaslatTablosu", new String[]{"KayitNo"});
    	
    	if(!Gelen.equals(null))
    	{
    		if(Gelen.length>0)
    		{
    			vt.EskiBaslatDuzenle(Gelen[0][0], 1, item.getIsim(), item.getKonum());
    		}
    	}
    	
    	Gelen = vt.KayitVarmiSutun("KKonum", item.getKonum(), "KlasorTablosu", new String[]{"KKNo","KSNo"});
    	
    	if(!Gelen.equals(null))
    	{
    		for(int j=0;j<Gelen.length;j++)
    		{
    			if(!Gelen[j][0].equals(""))vt.EskiKlasorDuzenle(Gelen[j][0], Gelen[j][1], Batus.CINSI_UYGULAMA, item.getIsim(), item.getKonum());
    		}
    	}
    }
    
    /**
     * Database rows are cleaned before the app list is reloaded, because YeniKayitBulBaslat still
     * reads the current cached app array to pick replacements.
     */
    public void KayitSil(String PakAdi)
    {
    	SilinmisMenuElemani(PakAdi);
    	
		WidgetSil(PakAdi);
		
		PaketEklendi();
    }
    
    /**
     * The list is fetched from the service only when no cached copy exists. Matching on the
     * package name plus a space keeps "com.a" from matching widgets of "com.ab". The refresh flag
     * is set whenever the list is non-empty, even if nothing matched.
     */
    public void WidgetSil(String PakAdi)
    {
    	if(Batus.TumWidgetler==null)
    	{
    		if(Batus.BatusSrv!=null)Batus.TumWidgetler = Batus.BatusSrv.TumWidgetListesiniAl();
    	}
    	
    	if(Batus.TumWidgetler!=null)
    	{
    		if(Batus.TumWidgetler.length>0)
    		{
    			VeriTabani vt = new VeriTabani(Conn);
    			
    			for(int j=0;j<Batus.TumWidgetler.length;j++)
    			{
    				if(Batus.TumWidgetler[j].getKonum().startsWith(PakAdi + " "))
    				{
    					vt.WidgetSil(Batus.TumWidgetler[j].getID(),Batus.TumWidgetler[j].getKonum());
    				}
    			}
    			Batus.WidgetLisYenile = true;
    		}
    	}
    }
    
    /**
     * Each start-table row pointing at the removed package is handed to an app not yet in the
     * start table; if none is found it becomes a placeholder with type -1 and location "[]".
     * Folder rows are compacted by KaydiDuzenleKlasor.
     */
    public void SilinmisMenuElemani(String Yol)
    {
    	VeriTabani vt = new VeriTabani(Conn);
    	String[][] Gelen = vt.KayitVarmiSutun("Konum", Yol, "BaslatTablosu", new String[]{"KayitNo"});
    	
    	if(!Gelen.equals(null))
    	{
    		for(int j=0;j<Gelen.length;j++)
    		{
    			if(!Gelen[j][0].equals(""))
    			{
    				if(!YeniKayitBulBaslat(Gelen[j][0]))vt.EskiBaslatDuzenle(Gelen[j][0], -1, " [ ... ] ", "[]");
    			}
    		}
    	}
    	
    	Gelen = vt.KayitVarmiSutun("KKonum", Yol, "KlasorTablosu", new String[]{"KKNo","KSNo"});
    	
    	if(!Gelen.equals(null))
    	{
    		for(int j=0;j<Gelen.length;j++)
    		{
    			if(!Gelen[j][0].equals(""))KaydiDuzenleKlasor(Gelen[j][0], Gelen[j][1]);
    		}
    	}
    }
    
    /**
     * Walks the cached app array in order and writes the first app that has no start-table row and
     * is still launchable into row KNo. A NullPointerException, such as when no array is cached,
     * yields false. Uygulamami rebuilds the launcher list on every call, so this costs one full
     * scan per candidate app.
     */
    public boolean YeniKayitBulBaslat(String KNo)
    {
    	boolean Donus = false;
    	try{
	    	VeriTabani vt = new VeriTabani(Conn);
	    	for(int j=0;j<Batus.TumUygulamalar.length;j++)
	    	{
	    		String[][] Gelen = vt.KayitVarmiSutun("Konum", Batus.TumUygulamalar[j].getKonum(), "BaslatTablosu", new String[]{"KayitNo"});
	        	
	        	if(!Gelen.equals(null))
	        	{
	        		if(Gelen.length<1 && Uygulamami(Batus.TumUygulamalar[j].getKonum()))
	        		{
	        			ProgramTip PTip = Batus.TumUygulamalar[j];
	        			
	        			vt.EskiBaslatDuzenleTip(PTip, KNo);
	        			return true;
	        		}
	        	}
	    	}
	    	
    	}catch(NullPointerException e){return Donus;}
    	
    	return Donus;
    }
    
    /**
     * With more than one stored element, slots from SNo onward are rewritten from the loaded list
     * and the slot at index length is blanked; for example 4 elements and SNo 1 rewrite slots 1 to
     * 3 and blank slot 4. With exactly one element, start-table rows whose location is this folder
     * number and whose type starts with the folder type are replaced or turned into placeholders.
     * Blank rows are the ones the empty-string checks elsewhere skip.
     */
    public void KaydiDuzenleKlasor(String KNo,String SNo)
    {
    	VeriTabani vt = new VeriTabani(Conn);
    	ProgramTip[] MecudElemanlar = vt.KlasorKayitGetir(KNo);
    	
    	if(MecudElemanlar.length==1)
    	{
    		String[][] Klasor = vt.KayitVarmiSutun("Konum", KNo, "BaslatTablosu", new String[]{"KayitNo","Cinsi"});
    		for(int j=0;j<Klasor.length;j++)
    		{
    			if(Klasor[j][1].startsWith(Batus.CINSI_KLASOR) && !YeniKayitBulBaslat(Klasor[j][0]))vt.EskiBaslatDuzenle(Klasor[j][0], -1, " [ ... ] ", "[]");
    		}
    	}
    	else
    	{
    		for(int j=Integer.parseInt(SNo);j<MecudElemanlar.length;j++)
    		{
    			vt.EskiKlasorDuzenle(KNo, String.valueOf(j), MecudElemanlar[j].getCinsi(), MecudElemanlar[j].getIsim(), MecudElemanlar[j].getKonum());
    		}
    	}
    	
    	vt.EskiKlasorDuzenle(KNo, String.valueOf(MecudElemanlar.length), "", "", "");
    }
    
    /**
     * Cinsi is parsed as an integer for the start table but passed as text to folder rows; a
     * non-numeric value throws NumberFormatException.
     */
    public void SistemNesneleriYenile(String Konum,String Isim,String Cinsi)
    {
    	VeriTabani vt = new VeriTabani(Conn);
    	String[][] Gelen = vt.KayitVarmiSutun("Konum", Konum, "BaslatTablosu", new String[]{"KayitNo"});
    	
    	if(!Gelen.equals(null))
    	{
    		if(Gelen.length>0)
    		{
    			for(int j=0;j<Gelen.length;j++)
    	    	{
    				if(!Gelen[j][0].equals(""))vt.EskiBaslatDuzenle(Gelen[j][0], Integer.parseInt(Cinsi), Isim, Konum);
    	    	}
    		}
    	}
    	
    	Gelen = vt.KayitVarmiSutun("KKonum", Konum, "KlasorTablosu", new String[]{"KKNo","KSNo"});
    	
    	if(!Gelen.equals(null))
    	{
    		for(int j=0;j<Gelen.length;j++)
    		{
    			if(!Gelen[j][0].equals(""))vt.EskiKlasorDuzenle(Gelen[j][0], Gelen[j][1], Cinsi, Isim, Konum);
    		}
    	}
    }
    
    /**
     * Linear match of the package name against the icon-less launcher list built fresh on each
     * call.
     */
    boolean Uygulamami(String PKonum)
    {
    	List<ProgramTip> Liste = TumUygulamalarListesiResimsiz();
    	
    	boolean Bulundu = false;
    	
    	for(ProgramTip item:Liste)
    	{
    		if(PKonum.equals(item.getKonum()))
			{
				Bulundu = true;
				break;
			}
    	}
    	
		return Bulundu;
    }
    
  	/**
  	 * Icons are left null to keep this list light. Labels are deduplicated through a "-"-joined
  	 * string, so a second app with an already seen label is dropped. Apps with no launch intent
  	 * and this app itself are skipped.
  	 */
  	List<ProgramTip> TumUygulamalarListesiResimsiz()
  	{
  		List<ProgramTip> PaketListe = new ArrayList<ProgramTip>();
  		
  		PackageManager paketler = Conn.getApplicationContext().getPackageManager();
  		String PAdiList = "";
  		
  		for(ResolveInfo item: Infolistesi()) 
  		{
  			try 
  			{
				PackageInfo info = paketler.getPackageInfo(item.activityInfo.applicationInfo.packageName, 0);
				String PAdi = String.valueOf(paketler.getApplicationLabel(info.applicationInfo));
			
				Intent iprog = Conn.getPackageManager().getLaunchIntentForPackage (item.activityInfo.applicationInfo.packageName);
  				
  				// skip labels already listed
  				if(Fonksiyonlar.ListedeVar(PAdiList, PAdi))
  	  			{
  	  			}else if(iprog!=null && !item.activityInfo.applicationInfo.packageName.equals(Conn.getPackageName()))
  	  			{
  	  				PAdiList = PAdiList + "-" + PAdi;PaketListe.add(new ProgramTip(PAdi, info.packageName, null));
  	  			}
  	              
  			}catch (NameNotFoundException e) {e.printStackTrace();}
  		}
  		return PaketListe;
   	}
  	
  	/**
  	 * Returns the index of the first cached app with the same package name, or -1; needs a
  	 * non-null cached array.
  	 */
  	public int Bulundu(ProgramTip item)
  	{
  		int sayac = -1;
  		for(int j=0;j<Batus.TumUygulamalar.length;j++)
  		{
  			if(item.getKonum().equals(Batus.TumUygulamalar[j].getKonum())){sayac = j;break;}
  		}
  		return sayac;
  	}
  	
  	/**
  	 * Lists activities that answer ACTION_MAIN with CATEGORY_LAUNCHER, i.e. launcher entries.
  	 */
  	List<ResolveInfo> Infolistesi()
  	{
  		PackageManager paketler = Conn.getApplicationContext().getPackageManager();
  		Intent i = new Intent(Intent.ACTION_MAIN);
  		i.addCategory(Intent.CATEGORY_LAUNCHER);
  		
  		List<ResolveInfo> items = paketler.queryIntentActivities(i,0);
  		
  		return items;
  	}
  	
  	/**
  	 * Runs only while the service exists. Builds the same filtered list as
  	 * TumUygulamalarListesiResimsiz, but with icons, updating stored names for each app on the
  	 * way.
  	 */
  	public void TProgramlarinIsminiYenile()
  	{
  		if(Batus.BatusSrv!=null)
  		{
	  		PackageManager paketler = Conn.getApplicationContext().getPackageManager();
	  		String PAdiList = "";
	  		List<ProgramTip> PaketListe = new ArrayList<ProgramTip>();
	  		
	  		for(ResolveInfo item: Infolistesi()) 
	  		{
	  			try {
						PackageInfo info = paketler.getPackageInfo(item.activityInfo.applicationInfo.packageName, 0);
						String PAdi = String.valueOf(paketler.getApplicationLabel(info.applicationInfo));
					
						Intent iprog = Conn.getPackageManager().getLaunchIntentForPackage (item.activityInfo.applicationInfo.packageName);
		  				if(Fonksiyonlar.ListedeVar(PAdiList, PAdi))
		  	  			{
		  	  			}
		  	  			else if(iprog!=null && !item.activityInfo.applicationInfo.packageName.equals(Conn.getPackageName()))
		  	  			{
		  	  				PAdiList = PAdiList + "-" + PAdi;
			  						ProgramTip Yeni = new ProgramTip(PAdi , info.packageName, paketler.getApplicationIcon (info.packageName));
			  						PaketListe.add(Yeni);
			  						YenileMenuElemaniIsim(Yeni);
		  	  			}
		  	                
	  				}catch (NameNotFoundException e) {e.printStackTrace();}
	  		}
	  		
	  		Batus.TumUygulamalarYedek = new ProgramTip[PaketListe.size()];
	  		
	  		// Sorting uses ProgramTip's own ordering before the list is copied into the array.
	  		Collections.sort(PaketListe);
	  		
	  		int S=0;
	  		for(ProgramTip Uyg : PaketListe){Batus.TumUygulamalarYedek[S++]=Uyg;}
	  		
	  		// The new array replaces the live one only while UygulamaAktarmaAcik is set; otherwise
	  		// it stays in TumUygulamalarYedek.
	  		if(Batus.UygulamaAktarmaAcik){Batus.TumUygulamalar = Batus.TumUygulamalarYedek;Batus.TumUygulamalarYedek=null;}
	  		
	  		Batus.BatusSrv.SistemNesnesiEkle();
			
			// The loop bound comes from Batus.SistemKonumlar while values come from the service
			// getters, so both must describe the same entries after SistemNesnesiEkle.
			for(int j=0;j<Batus.SistemKonumlar.length;j++)
			{
				 SistemNesneleriYenile(Batus.BatusSrv.SistemGetKonum(j), Batus.BatusSrv.SistemGetIsim(j), Batus.BatusSrv.SistemGetCinsi(j));
			}
	  		Batus.MenuListYenile = true;
  		}
  	}
}
