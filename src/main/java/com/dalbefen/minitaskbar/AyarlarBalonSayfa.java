/*
 * Settings screen that previews how a popup grid lists one of four item types (apps, contacts,
 * folders, widgets) and lets the user change its font, font size, list shape and item size.
 * onCreate reads each type's size and list shape from the running service, if there is one, then
 * builds the spinners. The type spinner's first selection event fills the grid. Each later spinner
 * change writes a record keyed by NesneKayitNo plus a fixed offset (font +0, size +1, shape +2,
 * item size +3) through VeriTabani, updates the cached field and calls Listele to rebuild the
 * grid. The IslemYapma flags make each listener skip the save on its first event, which comes from
 * the code's own setSelection calls. App, contact and widget lists are shared static state in
 * Batus.
 */
package com.dalbefen.minitaskbar;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class AyarlarBalonSayfa extends Activity {
	/**
	 * One skip flag per spinner: when true, the next onItemSelected only clears the flag and does
	 * not save, so restoring a stored selection is not written back.
	 */
	boolean IslemYapmaBuyuk, IslemYapmaFnt, IslemYapmaSize, IslemYapmaGrid, IslemYapmaNesne;
	Spinner spinnerfnt, spinnersize, spinnerbuyuk, spinnergrid;
	ArrayAdapter<String> adapterfnt, adaptersize, adaptergrid, adapterbuyuk;
	ArrayList<String[]> fonts;
	Fonksiyonlar fn = new Fonksiyonlar();
	/**
	 * Record base numbers for each item type; the four settings of a type sit at base+0..base+3,
	 * so 15..18 for apps and 19..22 for contacts. NesneKayitNo holds the base of the type now
	 * shown.
	 */
	int NesneKayitNo = 15; final int NESNE_ADI_UYGULAMA = 15, NESNE_ADI_REHBER = 19, NESNE_ADI_KLASOR=28, NESNE_ADI_WIDGET=33;
	//Secenekler: Rehber listeleniyorsa Buyukluk icin deger(1-4) ve liste sekli (0/1)
	int RehberBuyukluk=2, RehberListe=0, UygulamaBuyukluk=2, UygulamaListe=0, KlasorBuyukluk=1, KlasorListe=1;
	/**
	 * Widget defaults are size 3 and grid shape; onCreate replaces every default when the service
	 * exists.
	 */
	int WidgetBuyukluk=3, WidgetListe=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ayarlar_balon_form);
		
		NesneKayitNo = NESNE_ADI_UYGULAMA;
		
		// Without the service the field defaults above are kept.
		if(Batus.BatusSrv != null){
			RehberBuyukluk  = Batus.BatusSrv.GenelAyarGetir(Batus.GENEL_REHBER_BUYUKLUK);
			RehberListe = Batus.BatusSrv.GenelAyarGetir(Batus.GENEL_REHBER_LISTE);
			UygulamaBuyukluk = Batus.BatusSrv.GenelAyarGetir(Batus.GENEL_UYGULAMA_BUYUKLUK);
			UygulamaListe = Batus.BatusSrv.GenelAyarGetir(Batus.GENEL_UYGULAMA_LISTE);
			KlasorBuyukluk = Batus.BatusSrv.GenelAyarGetir(Batus.GENEL_KLASOR_BUYUKLUK);
			KlasorListe = Batus.BatusSrv.GenelAyarGetir(Batus.GENEL_KLASOR_LISTE);
			WidgetBuyukluk = Batus.BatusSrv.GenelAyarGetir(Batus.GENEL_WIDGET_BUYUKLUK);
			WidgetListe = Batus.BatusSrv.GenelAyarGetir(Batus.GENEL_WIDGET_LISTE);
		}
		
		// Screens shorter than 350dp get a fixed, smaller grid and controls so the spinners below
		// still fit.
		if(IntGetir(true) < DptoPx(350)){
			YukseklikAyarla();
		}
		
		// Spinners are built after the settings load, because their first selections are taken
		// from these fields.
		RenkAta();
        SpinnerEkle();
        SpinnerAtaNesneSecim();
	}
	
	/**
	 * Fixes the grid at 100dp and the type label and spinner at 25dp high, replacing whatever
	 * heights the layout file gives them.
	 */
	public void YukseklikAyarla(){
		GridView grd = (GridView) findViewById(R.id.AyarlarBalonGrid);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DptoPx(100));
		grd.setLayoutParams(params); 
		
		TextView txt = (TextView) findViewById(R.id.txt_balon_nesne);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DptoPx(25));
		txt.setLayoutParams(params1);
		
		Spinner spn = (Spinner) findViewById(R.id.spinner_balon_nesne);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DptoPx(25));
		spn.setLayoutParams(params2);	
	}
	
	/**
	 * Routes to the lister for the given type and records it as current; any value other than the
	 * first three is handled as widgets. Each lister gets the popup width less 6dp.
	 */
	public void Listele(int NesneAdi){
		if(NesneAdi == NESNE_ADI_UYGULAMA){
			NesneKayitNo = NESNE_ADI_UYGULAMA;
			TumUyglrDiz(IntGetir(false) - DptoPx(6)); 
		}else if(NesneAdi == NESNE_ADI_REHBER){
			NesneKayitNo = NESNE_ADI_REHBER;
			RehberDiz(IntGetir(false) - DptoPx(6));
		}else if(NesneAdi == NESNE_ADI_KLASOR){
			NesneKayitNo = NESNE_ADI_KLASOR;
			KlasorDiz(IntGetir(false) - DptoPx(6)); 
		}else{
			NesneKayitNo = NESNE_ADI_WIDGET;
			WidgetiDiz(IntGetir(false) - DptoPx(6));
		}
	}
	
	public void RenkAta(){
		GridView grd = (GridView) findViewById(R.id.AyarlarBalonGrid);
		fn.RenkveSekilAta(this, grd, Batus.RenkBalonIc, Batus.RenkBalonIc, Batus.TEMA_KESIN_DUZ, Batus.CubukKonum);
	}	
	
	/**
	 * Converts dp to whole pixels by truncation; at density 1.5, DptoPx(25) gives 37.
	 */
	public int DptoPx (int dpsi){
		 Resources r = getResources();
		 return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpsi, r.getDisplayMetrics()));
	 }
	
	/**
	 * Contact names are fetched once through the service with an empty filter and cached in Batus;
	 * a null or empty result shows the empty-list toast instead of a grid.
	 */
	public void RehberDiz(int BalonGenislik){
		if(Batus.RehberIsimler == null  && Batus.BatusSrv != null){
			Batus.RehberIsimler = Batus.BatusSrv.RehberIsimleriAl("");
		}
		
		if(Batus.RehberIsimler != null){
			if(Batus.RehberIsimler.length > 0){
				RehberListele(BalonGenislik);
			}else{
				Toast.makeText(getBaseContext(), R.string.rehber_listesi_bos, Toast.LENGTH_LONG).show();
			}
		}else{
			Toast.makeText(getBaseContext(), R.string.rehber_listesi_bos, Toast.LENGTH_LONG).show();
		}
	}
	
	public void RehberListele(int BalonGenislik){
		GridView gridView = (GridView) findViewById(R.id.AyarlarBalonGrid);
        gridView.setFastScrollEnabled(false);
        
        // Sets columns and spacing on the grid and returns the item size that the adapter is built
        // with.
        int Boyut = BoyutAyarlaveGetir(gridView, BalonGenislik, RehberListe, RehberBuyukluk);
        
		gridView.setAdapter(new BalonRehberAdeptor(this, Boyut, RehberBuyukluk, RehberListe, gridView, false, false));
		gridView.setFastScrollEnabled(true);
	}
	
	/**
	 * A backup app list, if present, is moved into the live list and the backup is cleared, so it
	 * is used only once.
	 */
	public void TumUyglrDiz(int BalonGenislik){
		if(Batus.TumUygulamalarYedek != null){
			Batus.TumUygulamalar = Batus.TumUygulamalarYedek;
			Batus.TumUygulamalarYedek = null;
		}
		
		// UygulamaGetir is started only when no list is cached; if the list is still null right
		// after that, the empty-list toast is shown.
		if(Batus.TumUygulamalar == null){
			new UygulamaGetir(this).execute();
		}
		
		if(Batus.TumUygulamalar != null){
			if(Batus.TumUygulamalar.length > 0){
				TumUygulamalariListele(BalonGenislik);
			}else{
				Toast.makeText(getBaseContext(), R.string.uygulama_listesi_bos, Toast.LENGTH_LONG).show();
			}
		}else{
			Toast.makeText(getBaseContext(), R.string.uygulama_listesi_bos, Toast.LENGTH_LONG).show();
		}
	}
	
	public void TumUygulamalariListele(int BalonGenislik){
		GridView gridView = (GridView) findViewById(R.id.AyarlarBalonGrid);
        gridView.setFastScrollEnabled(false);
        int Boyut = BoyutAyarlaveGetir(gridView, BalonGenislik, UygulamaListe, UygulamaBuyukluk);
        // Cleared while the preview shows apps; onDestroy sets it back to true.
        Batus.UygulamaAktarmaAcik = false;
		gridView.setAdapter(new BalonTUyglrAdeptor(this, Boyut, UygulamaBuyukluk, UygulamaListe, false, false));
		gridView.setFastScrollEnabled(true);
	}
	
	
	/**
	 * Same list preparation as TumUyglrDiz, but the result is shown through the folder adapter.
	 */
	public void KlasorDiz(int BalonGenislik){
		if(Batus.TumUygulamalarYedek != null){
			Batus.TumUygulamalar = Batus.TumUygulamalarYedek;
			Batus.TumUygulamalarYedek = null;
		}
		
		if(Batus.TumUygulamalar == null){
			new UygulamaGetir(this).execute();
		}
		
		if(Batus.TumUygulamalar != null){
			if(Batus.TumUygulamalar.length > 0){
				KlasorListele(BalonGenislik);
			}else{
				Toast.makeText(getBaseContext(), R.string.uygulama_listesi_bos, Toast.LENGTH_LONG).show();
			}
		}else{
			Toast.makeText(getBaseContext(), R.string.uygulama_listesi_bos, Toast.LENGTH_LONG).show();
		}
	}
	
	public void KlasorListele(int BalonGenislik){
		GridView gridView = (GridView) findViewById(R.id.AyarlarBalonGrid);
        gridView.setFastScrollEnabled(false);
        int Boyut = BoyutAyarlaveGetir(gridView, BalonGenislik, KlasorListe, KlasorBuyukluk);
        Batus.UygulamaAktarmaAcik = false;
		gridView.setAdapter(new BalonKlasorAdeptor(this, Batus.TumUygulamalar, Boyut, KlasorBuyukluk, KlasorListe, false, false, false));
		gridView.setFastScrollEnabled(true);
	}
	
	/**
	 * Without any widgets the installed apps are shown through the folder adapter in widget mode;
	 * otherwise the real widget list is shown.
	 */
	public void WidgetiDiz(int BalonGenislik){
		if(WidgetListesiBos()){
			WidgetUygulamaDiz(BalonGenislik);
		}else{
			WidgetiListele(BalonGenislik, false);
		}
	}
	
	public void WidgetUygulamaDiz(int BalonGenislik){
		if(Batus.TumUygulamalarYedek != null){
			Batus.TumUygulamalar = Batus.TumUygulamalarYedek;
			Batus.TumUygulamalarYedek = null;
		}
		
		if(Batus.TumUygulamalar == null){
			new UygulamaGetir(this).execute();
		}
		
		if(Batus.TumUygulamalar != null){
			if(Batus.TumUygulamalar.length > 0){
				WidgetiListele(BalonGenislik, true);
			}else{
				Toast.makeText(getBaseContext(), R.string.uygulama_listesi_bos, Toast.LENGTH_LONG).show();
			}
		}else{
			Toast.makeText(getBaseContext(), R.string.uygulama_listesi_bos, Toast.LENGTH_LONG).show();
		}
	}
	
	public void WidgetiListele(int BalonGenislik, boolean Uygulama){
		GridView gridView = (GridView) findViewById(R.id.AyarlarBalonGrid);
        gridView.setFastScrollEnabled(false);
        int Boyut = BoyutAyarlaveGetir(gridView, BalonGenislik, WidgetListe, WidgetBuyukluk);
        // Uygulama is true only on the fallback path, where the app list stands in for the
        // widgets.
        if(Uygulama){
        	Batus.UygulamaAktarmaAcik = false;
        	gridView.setAdapter(new BalonKlasorAdeptor(this, Batus.TumUygulamalar, Boyut, WidgetBuyukluk, WidgetListe, false, false, true));
        }else{
        	gridView.setAdapter(new BalonWidgetAdeptor(this, Boyut, WidgetBuyukluk, WidgetListe, Batus.WIDGET_GELEN_BOS));
        }
		
		gridView.setFastScrollEnabled(true);
	}
	
	
	/**
	 * Builds the item size from the size setting: 1 gives MenuElemaniYukseklik, 2 the bar icon
	 * size, 3 icon plus one row height, 4 icon plus two. Any other value keeps the row height.
	 * List shape 0 is a single column with no spacing. Otherwise half a row height is added and
	 * the column count is the inner width divided by item size plus 25dp. Example at density 1
	 * with icon 48 and row 40: size 3 gives 88, +20 = 108; width 600 - 6 = 594, 594 / 133 = 4
	 * columns.
	 */
	public int BoyutAyarlaveGetir(GridView gridView, int BalonGenislik, int ListeSekli, int Boyut){
		int Arti = Batus.MenuElemaniYukseklik; 
		
		if(Boyut == 2){
			Arti = Batus.CubukIcResimBoyut;
		}else if(Boyut == 3){
			Arti = Batus.CubukIcResimBoyut + Batus.MenuElemaniYukseklik;
		}else if(Boyut == 4){
			Arti = Batus.CubukIcResimBoyut + (Batus.MenuElemaniYukseklik * 2);
		}
		
		if(ListeSekli == 0){
			gridView.setNumColumns(1);
			gridView.setVerticalSpacing(0);
		}else{
			if(Batus.MenuElemaniYukseklik > 0){
				Arti += Batus.MenuElemaniYukseklik/2;
			}
			int IcGenislik = BalonGenislik - DptoPx(6);
			int DegerHesap = Arti + DptoPx(25);
			// When the inner width is zero or negative, no division is done and the count falls to
			// the minimum below.
			if(IcGenislik > 0){
				DegerHesap = IcGenislik / DegerHesap;
			}
			// A grid always keeps at least one column, even if one item is wider than the popup.
			if(DegerHesap < 1){DegerHesap = 1;}
			gridView.setVerticalSpacing(DptoPx(3));
			gridView.setNumColumns(DegerHesap);
		}
		return Arti;
	}
	
	@Override
	public void onDestroy() {
		// Sets back the flag that the listing methods clear while this screen is open.
		Batus.UygulamaAktarmaAcik = true;
		super.onDestroy();
	}
	///////////////////////// Spinner islemleri  ////////////////////////////////////
	public void SpinnerEkle(){ 
		fonts = FontSecim.enumerateFonts(); //Font listesini al
		// The closed spinner shows font names at 17sp; the drop-down rows keep the default style.
		adapterfnt = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item)
		{
		    @Override
		    public View getView(int position, View convertView, ViewGroup parent) {
		        View v = super.getView(position, convertView, parent);
		        ((TextView) v).setTextSize(17);
		       
		        return v;
		    }

		    @Override
		    public View getDropDownView(int position, View convertView,ViewGroup parent) {
		        View v = super.getDropDownView(position, convertView,parent);

		        return v;
		    }
		};
		
		// Each font entry is a pair: index 0 is stored with the setting, index 1 is the display
		// name shown here and used to find the saved selection.
		for(int j = 0; j < fonts.size(); j++){adapterfnt.add(fonts.get(j)[1]);} //Spinner font isimleri
		SpinnerAtaFont(adapterfnt);
		
		adaptersize = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item);
		// Seventeen sizes from FontBaslangic upward; the spinner position is stored, not the
		// number, so with a start of 10 position 3 means "13".
		for(int j = 0; j < 17; j = j + 1){adaptersize.add(String.valueOf(Batus.FontBaslangic+j));}
		SpinnerAtaSize(adaptersize);
		
		adaptergrid = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item);
		 // Adapter order matches the stored shape value: 0 list, 1 grid.
		 adaptergrid.add(getResources().getString(R.string.DuzListe));
		 adaptergrid.add(getResources().getString(R.string.GridListe));
		SpinnerAtaGrid(adaptergrid);
		
		adapterbuyuk = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item);
		 // Four entries at positions 0-3, saved as size values 1-4.
		 adapterbuyuk.add(getResources().getString(R.string.Kucuk));
		 adapterbuyuk.add(getResources().getString(R.string.Orta));
		 adapterbuyuk.add(getResources().getString(R.string.Buyuk));
		 adapterbuyuk.add(getResources().getString(R.string.CokBuyuk));
		SpinnerAtaBalonBuyukluk(adapterbuyuk);
	}
	
    public void SpinnerAtaFont(ArrayAdapter<String> adapter){
    	 spinnerfnt = (Spinner) findViewById(R.id.spinner_balon);
    	 spinnerfnt.setAdapter(adapter);
    	 IslemYapmaFnt = true;
    	 
    	 VeriTabani vt = new VeriTabani(this);
    	 // The saved font name for the app record, falling back to "Default", selects the entry.
    	 // Apps are the type shown first.
    	 spinnerfnt.setSelection(adapter.getPosition(vt.AyarlarKayitGetirDizi(NESNE_ADI_UYGULAMA, "1", "Default")[1]));  //Font index
    	 
    	 spinnerfnt.setOnItemSelectedListener(new OnItemSelectedListener() {
             @Override
             public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            	 if(!IslemYapmaFnt){
	            	 VeriTabani vt = new VeriTabani(AyarlarBalonSayfa.this);
	    			 // Saves the font pair under the current type's base record, then rebuilds the
	    			 // grid with it.
	    			 vt.EskiAyarDuzenle(String.valueOf(NesneKayitNo), fonts.get(position)[0], fonts.get(position)[1]);
	    			 
	    			 Listele(NesneKayitNo);//Yeniden listele
            	 }
            	 IslemYapmaFnt = false;
             }
             @Override
             public void onNothingSelected(AdapterView<?> parentView) {
             }
         });	 
     }
    
    public void SpinnerAtaSize(ArrayAdapter<String> adapter){
    	 spinnersize = (Spinner) findViewById(R.id.spinner_balon_size);
    	 spinnersize.setAdapter(adapter);
    	 IslemYapmaSize = true;
    	 
    	 VeriTabani vt = new VeriTabani(this);
    	 // Record 16 is the app type's font-size record (15+1); its stored position selects the
    	 // entry directly.
    	 spinnersize.setSelection(vt.AyarlarKayitGetirInt(16));	 
    	 
    	 spinnersize.setOnItemSelectedListener(new OnItemSelectedListener() {
             @Override
             public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            	 if(!IslemYapmaSize){
	            	 VeriTabani vt = new VeriTabani(AyarlarBalonSayfa.this);
	    			 // Only the position is saved; unlike shape and item size, no field caches the
	    			 // font size, so nothing else is updated here.
	    			 vt.EskiAyarDuzenle(String.valueOf(NesneKayitNo+1), "", String.valueOf(position));
	    			 
	    			 Listele(NesneKayitNo);//Yeniden listele
            	 }
            	 IslemYapmaSize = false;
             }
             @Override
             public void onNothingSelected(AdapterView<?> parentView) {
             }
         });	 
     }
    
    public void SpinnerAtaGrid(ArrayAdapter<String> adapter){
   	 spinnergrid = (Spinner) findViewById(R.id.spinner_balon_liste);
   	 spinnergrid.setAdapter(adapter);
   	 IslemYapmaGrid = true;
   	 // Starts on the app type's shape because apps are shown first.
   	 spinnergrid.setSelection(UygulamaListe);
   	 
	   	 spinnergrid.setOnItemSelectedListener(new OnItemSelectedListener() {
	            @Override
	            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
	           	 if(!IslemYapmaGrid){
		            	 VeriTabani vt = new VeriTabani(AyarlarBalonSayfa.this);
		    			 // Saves the shape first, then updates the matching field, since Listele
		    			 // reads the field and not the database.
		    			 vt.EskiAyarDuzenle(String.valueOf(NesneKayitNo+2), "", String.valueOf(position));
		    			 
		    			if(NesneKayitNo == NESNE_ADI_UYGULAMA){
		    				UygulamaListe = position;
		    			}else if(NesneKayitNo == NESNE_ADI_REHBER){
		    				RehberListe = position;
		    			}else if(NesneKayitNo == NESNE_ADI_KLASOR){
		    				KlasorListe = position;
		    			}else{
		    				WidgetListe = position;
		    			}
		    			 
		    			 Listele(NesneKayitNo);//Yeniden listele
	           	 }
	           	 IslemYapmaGrid = false;
	            }
	            @Override
	            public void onNothingSelected(AdapterView<?> parentView) {
	            }
	        });	
    }
    
    public void SpinnerAtaBalonBuyukluk(ArrayAdapter<String> adapter){
      	 spinnerbuyuk = (Spinner) findViewById(R.id.spinner_balon_buyukluk);
      	 spinnerbuyuk.setAdapter(adapter);
      	 IslemYapmaBuyuk = true;
	     int Buyukluk = UygulamaBuyukluk;
      	 // Size values run 1-4 while spinner positions run 0-3, so one is subtracted here and one
      	 // is added back on save.
      	 spinnerbuyuk.setSelection(Buyukluk-1);//0-3, dizide 1-4 olacak
      	 
   	   	 spinnerbuyuk.setOnItemSelectedListener(new OnItemSelectedListener() {
   	            @Override
   	            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
   	           	 if(!IslemYapmaBuyuk){
   		            	 VeriTabani vt = new VeriTabani(AyarlarBalonSayfa.this);
   		    			 // Stored as position+1, for example the third entry ("Buyuk") saves 3.
   		    			 vt.EskiAyarDuzenle(String.valueOf(NesneKayitNo+3), "", String.valueOf(position+1));
   		    			 
   		    			if(NesneKayitNo == NESNE_ADI_UYGULAMA){
   		    				UygulamaBuyukluk = position+1;
   		    			}else if(NesneKayitNo == NESNE_ADI_REHBER){
   		    				RehberBuyukluk = position+1;
   		    			}else if(NesneKayitNo == NESNE_ADI_KLASOR){
   		    				KlasorBuyukluk = position+1;
   		    			}else{
   		    				WidgetBuyukluk = position+1;
   		    			}
   		    			 
   		    			 Listele(NesneKayitNo);//Yeniden listele
   	           	 }
   	           	 IslemYapmaBuyuk = false;
   	            }
   	            @Override
   	            public void onNothingSelected(AdapterView<?> parentView) {
   	            }
   	        });	
       }
    
    public void SpinnerAtaNesneSecim(){
    	ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item);
    	 adapter.add(getResources().getString(R.string.UygulamaTuru));
    	 adapter.add(getResources().getString(R.string.RehberTuru));
    	 adapter.add(getResources().getString(R.string.KlasorTuru));
    	 if(WidgetListesiBos()){
    		 adapter.add(getResources().getString(R.string.widget_listesi_yok));
    	 }else{
    		 adapter.add(getResources().getString(R.string.WidgetTuru));
    	 }
      	 Spinner spinner = (Spinner) findViewById(R.id.spinner_balon_nesne);
      	 spinner.setAdapter(adapter);
      	 IslemYapmaNesne = true;
	     // Choosing position 0 triggers the first event, which sets apps and calls Listele;
	     // onCreate relies on this to fill the grid at start.
	     spinner.setSelection(0);
      	 
   	   	 spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
   	            @Override
   	            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
   	        		// Positions map to the base records in adapter order; position 3 becomes
   	        		// widgets even when the entry reads as "no widgets".
   	        		if(position == 0){
   	        			NesneKayitNo = NESNE_ADI_UYGULAMA;
   	        		}else if(position == 1){
   	        			NesneKayitNo = NESNE_ADI_REHBER;
   	        		}else if(position == 2){
   	        			NesneKayitNo = NESNE_ADI_KLASOR;
   	        		}else{
   	        			NesneKayitNo = NESNE_ADI_WIDGET;
   	        		}
   	           	 // On the first event the other spinners already show the app values, so only
   	           	 // later type changes copy the new type's values into them.
   	           	 if(!IslemYapmaNesne){
   		            	 SpinnerleriDuzenle();
   	           	 }
   	           	 Listele(NesneKayitNo);//Yeniden listele
   	           	 IslemYapmaNesne = false;
   	            }
   	            @Override
   	            public void onNothingSelected(AdapterView<?> parentView) {
   	            }
   	        });	
       }
    
    /**
     * Loads the widget list from the service once and caches it in Batus; true when no list could
     * be loaded or it has no entries.
     */
    public boolean WidgetListesiBos(){
    	boolean WidgetBos = false;
    	if(Batus.TumWidgetler == null  && Batus.BatusSrv != null){
    		Batus.TumWidgetler = Batus.BatusSrv.TumWidgetListesiniAl();
		}
    	if(Batus.TumWidgetler == null){
    		WidgetBos = true;
    	}else if(Batus.TumWidgetler.length < 1){
    		WidgetBos = true;
    	}
    	return WidgetBos;
    }
    /**
     * Points the other four spinners at the values of the newly chosen type. Item size comes from
     * the cached fields, while shape, font size and font are read back from the database records
     * at base+2, base+1 and base+0.
     */
    public void SpinnerleriDuzenle(){ 
   		IslemYapmaBuyuk = true;
	    // Contacts are the starting value, so they also cover any type not checked below.
	    int Buyukluk = RehberBuyukluk-1;
	    if(NesneKayitNo == NESNE_ADI_UYGULAMA){
	    	Buyukluk = UygulamaBuyukluk-1;
	    }	
	    if(NesneKayitNo == NESNE_ADI_KLASOR){
	    	Buyukluk = KlasorBuyukluk-1;
	    }	
	    if(NesneKayitNo == NESNE_ADI_WIDGET){
	    	Buyukluk = WidgetBuyukluk-1;
	    }
	    spinnerbuyuk.setSelection(Buyukluk);//0-3, dizide 1-4 olacak
	    
	    IslemYapmaGrid = true;
		VeriTabani vt = new VeriTabani(this);
		spinnergrid.setSelection(vt.AyarlarKayitGetirInt(NesneKayitNo+2));
		
		IslemYapmaSize = true;
		spinnersize.setSelection(vt.AyarlarKayitGetirInt(NesneKayitNo+1));	 
		
		IslemYapmaFnt = true;
		spinnerfnt.setSelection(adapterfnt.getPosition(vt.AyarlarKayitGetirDizi(NesneKayitNo, "1", "Default")[1]));
    
		// All flags are cleared before returning, so the listener events that follow these
		// setSelection calls save and rebuild as usual.
		IslemYapmaBuyuk = false;
		IslemYapmaGrid = false;
		IslemYapmaFnt = false;
		IslemYapmaSize = false;
		
      }
	   /**
	    * Returns the popup height or width in pixels from the service. Without it the screen size
	    * is used instead, with 24dp taken off the height for the status bar.
	    */
	   public int IntGetir(boolean Yukseklik) {
		   if(Batus.BatusSrv != null){
			   if (Yukseklik) {
					return Batus.BatusSrv.EYukseklik();
				} else {
					return Batus.BatusSrv.EGenislik();
				}
		   }else{
			   if (Yukseklik) {
					return (getResources().getDisplayMetrics().heightPixels-DptoPx(24));//24 yukseklik cubugu denetimi
			   }else{
				   return getResources().getDisplayMetrics().widthPixels;
			   }
		   }
		   
	   }
	///////////////////////// Spinner islemleri sonu ////////////////////////////////////
}
