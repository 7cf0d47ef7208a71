/*
 * Scans installed launcher apps on a background thread, saves the first twelve as start entries in
 * VeriTabani and publishes a sorted list of all of them through static fields on Batus. Each app
 * appears once, keyed by its label, and this app's own package is excluded. Missing icons are
 * replaced by a fallback. After the twelfth app, four fixed system entries are also saved, and
 * Batus.MenuListYenile is raised.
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

class KayitGir extends AsyncTask<Void, Void, Void> 
{
	Context Conn;
	
	public KayitGir(Context Connn) {
		this.Conn = Connn;
	}

	@Override
    protected Void doInBackground(Void... params)
    {
		TProgramlariveBaslatiHazirla();
		return null;
    }
	
	@Override
    protected void onPreExecute()
    { super.onPreExecute(); }	
	
	/**
	 * sn counts accepted apps from 0. It drives which database slot each of the first twelve gets.
	 */
	public void TProgramlariveBaslatiHazirla()
	{
		int sn=-1;
		PackageManager paketler = Conn.getApplicationContext().getPackageManager();
		String PAdi;
		boolean IconYok=false;	
		String PAdiList ="";
		
		Drawable dr;
		List<ProgramTip> PaketListe = new ArrayList<ProgramTip>(); 
                      
    	for (ResolveInfo item : Infolistesi())
        {
                try
                {
					  PackageInfo info=paketler.getPackageInfo(item.activityInfo.applicationInfo.packageName, 0);
					  PAdi = String.valueOf(paketler.getApplicationLabel(info.applicationInfo));			
					
                	Intent iprog= Conn.getPackageManager().getLaunchIntentForPackage(item.activityInfo.applicationInfo.packageName);
                    
                	// An app is kept only if it has a launch intent, its label is not already
                	// listed, and it is not this app. The non-short-circuit & evaluates all three
                	// checks.
                	if ((iprog != null) & (!Fonksiyonlar.ListedeVar(PAdiList, PAdi)) & (!item.activityInfo.applicationInfo.packageName.equals(Conn.getPackageName()))){
						// Several launcher activities of one app share its label, so this
						// dash-separated list prevents duplicates.
						PAdiList=PAdiList+"-"+PAdi;
						
						sn=sn+1;
						// Icon loading can run out of memory. The fallback icon is used then or on
						// null, and the failure is reported through Batus.UygulamaIconHatali.
						try {
							dr =paketler.getApplicationIcon (info.packageName);
						} catch (OutOfMemoryError e) {
							dr=Conn.getResources().getDrawable(R.drawable.iconyok);	IconYok=true;
						}
						if(dr==null){ dr=Conn.getResources().getDrawable(R.drawable.iconyok); IconYok=true; }
											
						ProgramTip Ptip = new ProgramTip(PAdi, info.packageName ,dr);	
						if(sn<12){ ProgramlariKaydet(Ptip, sn); }
						PaketListe.add(Ptip);
					}
                } catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
                
        }
    
    	// The list is sorted by ProgramTip's natural order before being copied into the backup
    	// array.
    	Batus.TumUygulamalarYedek=new ProgramTip[PaketListe.size()];
    	Collections.sort(PaketListe);
    	try {
    		int indeks = 0;
        	for	(ProgramTip Uyg: PaketListe) { if(Uyg!=null) { Batus.TumUygulamalarYedek[indeks++]=Uyg; } }
		} catch (NullPointerException e) {
		}    	
    	// The live list and the icon flag are replaced only while Batus.UygulamaAktarmaAcik is
    	// set. Otherwise only the backup is updated.
    	if(Batus.UygulamaAktarmaAcik)
    	{
    		Batus.TumUygulamalar=Batus.TumUygulamalarYedek;
    		Batus.UygulamaIconHatali=IconYok;
    	}
    	
	}	
		
	
	public void ProgramlariKaydet(ProgramTip item,int sn)
	{		
		item.SetCinsi(Batus.CINSI_UYGULAMA);
        VeriTabani vt = new VeriTabani(Conn);
        
        // sn 0 to 6 map to slots 0 to 6, and sn 7 to 11 to slots 20 to 24, for example sn 8 to
        // slot 21.
        if(sn>6)
        {
        	vt.YeniBaslatKayitTip(item, sn+13);
        }else{
        	vt.YeniBaslatKayitTip(item, sn);
        }
        
        // Runs once, after the last saved app, filling the slots left free: 7 and 25 to 27.
        if(sn==11){ KlasorleriEkle(); }
	}
    public void KlasorleriEkle()
    {    	
                    Drawable drawable1 = Conn.getResources().getDrawable(R.drawable.cagriicon);
                    ProgramTip item1 = new ProgramTip(Conn.getResources().getString(R.string.son_arananlar), Batus.KONUM_CAGRILAR,drawable1);
                    	item1.SetCinsi(Batus.CINSI_SISTEM_KLASORU);
                    Drawable drawable2 = Conn.getResources().getDrawable(R.drawable.sonacilanicon);
                    ProgramTip item2 = new ProgramTip(Conn.getResources().getString(R.string.son_acilanlar), Batus.KONUM_SON_ACILANLAR,drawable2);
                    	item2.SetCinsi(Batus.CINSI_SISTEM_KLASORU);
                    Drawable drawable3 = Conn.getResources().getDrawable(R.drawable.ayarlaricon);
                    ProgramTip item3 = new ProgramTip(Conn.getResources().getString(R.string.ayarlar), Batus.KONUM_AYARLAR,drawable3);
                    	item3.SetCinsi(Batus.CINSI_SISTEM);
                    Drawable drawable4 = Conn.getResources().getDrawable(R.drawable.uygulamaicon);
                    ProgramTip item4 = new ProgramTip(Conn.getResources().getString(R.string.tum_uygulamalar), Batus.KONUM_TUM_UYGULAMALAR,drawable4);
                    	item4.SetCinsi(Batus.CINSI_SISTEM_KLASORU);
                    
                    VeriTabani vt = new VeriTabani(Conn);
                    vt.YeniBaslatKayitTip(item4, 7);
		            vt.YeniBaslatKayitTip(item1, 25);
		    		vt.YeniBaslatKayitTip(item2, 26);
		    		vt.YeniBaslatKayitTip(item3, 27);
                    Batus.MenuListYenile=true;                    
    }

    List<ResolveInfo> Infolistesi()
    {
        PackageManager paketler = Conn.getApplicationContext().getPackageManager();
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        // Returns every activity with a main launcher entry, so one package can appear more than
        // once.
        List<ResolveInfo> items =paketler.queryIntentActivities(i, 0);
        return items;
    }

    
}
