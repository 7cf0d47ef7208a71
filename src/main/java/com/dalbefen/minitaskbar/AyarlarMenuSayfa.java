/*
 * Runs the settings screen for the right and left menu grids and the menu font and size spinners.
 * onCreate colours the container and both grids, registers the container for a context menu, fills
 * the spinners, then loads the menu entries into the shared static arrays on Batus and binds them
 * to the grids. A tap on a right or left cell records whether that entry is a folder and which
 * slot it is, then opens the context menu. The chosen option starts AyarlarNesneSecSayfa with
 * single or multiple selection. Spinner picks save settings 13 and 14 and rebuild the grids.
 */
package com.dalbefen.minitaskbar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class AyarlarMenuSayfa extends Activity {
	
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
	 */
	public static AyarlarMenuSayfa AMenuSrv;
	Fonksiyonlar fn=new Fonksiyonlar();
	MenuSagAdeptor MenuAdaptorSag;
	MenuSolAdeptor MenuAdaptorSol;
	/**
	 * Written by SagTusaBasildi and SolTusaBasildi before the context menu opens;
	 * onCreateContextMenu and NesneSeciAc then read it.
	 */
	boolean KlasorSecildi=false;
	int SecilenTusNo;
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ayarlarmenuform);
		AMenuSrv=this;
		
		RenkleriAta(); //Renkleri Tanımla.  
		// Registration has to happen here, before any tap handler calls openContextMenu on the
		// same container.
		PopupAta();
		SpinnerEkle();
		MenuleriDiz(false);		
	}
	
	public void PopupAta(){
		
		LinearLayout lnrAyr= (LinearLayout)findViewById(R.id.Menuiclnr);		
	    registerForContextMenu(lnrAyr);
	   	   	    
	}
	
	public void RenkleriAta(){
		
		LinearLayout lnr=(LinearLayout)findViewById(R.id.Menuiclnr);
		GridView grdsag=(GridView)findViewById(R.id.MenuSagGrid);
		GridView grdsol=(GridView)findViewById(R.id.MenuSolGrid);
		
		fn.RenkveSekilAta(this, lnr, Batus.RenkBalonDis, Batus.RenkBalonDis, Batus.TEMA_DUZ_VEYA_AZ_OVAL, Batus.CubukKonum);
		fn.RenkveSekilAta(this, grdsag, Batus.RenkBalonDis, Batus.RenkBalonDis, Batus.TEMA_DUZ_VEYA_AZ_OVAL, Batus.CubukKonum);
		fn.RenkveSekilAta(this, grdsol, Batus.RenkBalonIc, Batus.RenkBalonIc, Batus.TEMA_DUZ_VEYA_AZ_OVAL, Batus.CubukKonum);
		
	}
	
	/**
	 * Reloads a side from the database when its cached array is null, when the flag is true, or
	 * when it holds fewer than 8 entries; for example, a cached right array of length 5 is
	 * reloaded even with false.
	 */
	public void MenuleriDiz(boolean MenuleriKesinAl){
		
		VeriTabani vt=new VeriTabani(this);
		
		if(Batus.MenuIcerikSag==null || MenuleriKesinAl){
			Batus.MenuIcerikSag=vt.SagKayitlariGetir(); 
		}else if(Batus.MenuIcerikSag.length<8){
			Batus.MenuIcerikSag=vt.SagKayitlariGetir(); 
		} 
		
		if(Batus.MenuIcerikSol==null || MenuleriKesinAl){
			Batus.MenuIcerikSol=vt.SolKayitlariGetir(); 
		}else if(Batus.MenuIcerikSol.length<8){
			Batus.MenuIcerikSol=vt.SolKayitlariGetir(); 
		} 
		
		
		MenuAdaptorSag=new MenuSagAdeptor(this,Batus.MenuIcerikSag,-2,true,false);
		MenuAdaptorSol=new MenuSolAdeptor(this,Batus.MenuIcerikSol,-2,true,false);
		
		GridView gridViewSag= (GridView)findViewById(R.id.MenuSagGrid);
		gridViewSag.setAdapter(MenuAdaptorSag);
		
		GridView gridViewSol= (GridView)findViewById(R.id.MenuSolGrid);
		gridViewSol.setAdapter(MenuAdaptorSol);
		
		// Both grids take their height from Batus.MenuToplamYuksekligi, so they always share one
		// height.
		gridViewSag.setLayoutParams(new LinearLayout.LayoutParams(Batus.MenuSagGenislik, Batus.MenuToplamYuksekligi));
		gridViewSol.setLayoutParams(new LinearLayout.LayoutParams(Batus.MenuSolGenislik, Batus.MenuToplamYuksekligi));
		
	}
	
	public void SagTusaBasildi(int Yer){
		
		KlasorSecildi=Batus.MenuIcerikSag[Yer].getCinsi().equals(Batus.CINSI_KLASOR);
		// Right slots are offset by 20, so right index 3 becomes 23 while left index 3 stays 3.
		SecilenTusNo=Yer+20;
		LinearLayout lnrAyr= (LinearLayout)findViewById(R.id.Menuiclnr);		
		openContextMenu(lnrAyr);		
		
	}
	
	public void SolTusaBasildi(int Yer){
		
		KlasorSecildi=Batus.MenuIcerikSol[Yer].getCinsi().equals(Batus.CINSI_KLASOR);
		SecilenTusNo=Yer;
		LinearLayout lnrAyr= (LinearLayout)findViewById(R.id.Menuiclnr);		
		openContextMenu(lnrAyr);	
		
	}
	
	public void NesneSeciAc(boolean CokluSecim){
		
		Intent intent=new Intent(this, AyarlarNesneSecSayfa.class);
		
		intent.putExtra("CokluSecim", CokluSecim);
		intent.putExtra("KlasorDuzenle", KlasorSecildi);
		intent.putExtra("MenuAktif", true);
		intent.putExtra("TusNo", SecilenTusNo);
		
		// The same slot number goes out under both TusNo and DiziNo.
		intent.putExtra("DiziNo",SecilenTusNo);
		intent.putExtra("ProgramKonumlari", ProgramKonumlariGetir());
		
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		
	}
	
	/**
	 * Appends every right entry's location and then every left entry's location, each prefixed
	 * with "-". Two right entries a and b plus one left entry c give "-a-b-c", and two empty
	 * arrays give "".
	 */
	public String ProgramKonumlariGetir(){
		
		String Konumlar="";
		
		for(int j=0;j<Batus.MenuIcerikSag.length;j++){
			Konumlar=Konumlar+"-"+Batus.MenuIcerikSag[j].getKonum();
		}
		
		for(int j=0;j<Batus.MenuIcerikSol.length;j++){
			Konumlar=Konumlar+"-"+Batus.MenuIcerikSol[j].getKonum();
		}
		
		return Konumlar;
	
	}

	@Override
	public void onDestroy() {
		AMenuSrv=null;
		super.onDestroy();
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
		 super.onCreateContextMenu(menu, v, menuInfo);
		 menu.setHeaderTitle(getResources().getString(R.string.MenuBaslikSec));
		 
		 // Every item uses the container's id, so onContextItemSelected can tell the items apart
		 // only by their titles.
		 if(KlasorSecildi){
			 menu.add(Menu.NONE, v.getId(), Menu.NONE,R.string.KlasorDuzenle);
			 menu.add(Menu.NONE, v.getId(), Menu.NONE,R.string.NesneOlarakDegistir);
		 }else{
			 menu.add(Menu.NONE, v.getId(), Menu.NONE,R.string.NesneDegistir);
			 menu.add(Menu.NONE, v.getId(), Menu.NONE,R.string.KlasorOlarakDegistir);
		 }		 	
	}
		
	@Override
	public boolean onContextItemSelected(MenuItem item){	
		
		// Titles are compared with the resource strings. Either "object" option opens single
		// selection, and either "folder" option opens multiple selection.
		if(item.getTitle().equals(getResources().getString(R.string.NesneDegistir))|| 
				item.getTitle().equals(getResources().getString(R.string.NesneOlarakDegistir))){		
			//Tekli seçim ile aç.
			NesneSeciAc(false);
		}else if(item.getTitle().equals(getResources().getString(R.string.KlasorOlarakDegistir)) || 
				item.getTitle().equals(getResources().getString(R.string.KlasorDuzenle))){		
			//Çoklu seçim ile aç.
			NesneSeciAc(true);
		}
		
		// Reports the event as handled even when no title matched.
		return true;
	}
	
	public void SpinnerEkle()
	{ 
		
		// Each entry is a String array: index 1 is the name shown in the spinner, and index 0 is
		// saved along with it when a font is picked.
		final ArrayList<String[]> fonts=FontSecim.enumerateFonts();
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item) {
			   public View getView(int position, View convertView, ViewGroup parent) {
			    View v = super.getView(position, convertView, parent);
			    TextView tv = (TextView) v;
			    tv.setTextSize(17);
			    return v;
			   }	
			   public View getDropDownView(int position, View convertView,ViewGroup parent) {
			    View v =super.getDropDownView(position, convertView,parent);
			    return v;				 				    
			   }
			  };
			  
		 for(int j=0;j<fonts.size();j++) 
		 {
			adapter.add(fonts.get(j)[1]);
		 }
		 
		 SpinnerAta(adapter,fonts); 
		 		 
		 ArrayAdapter<String> adaptersize = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item);		
		 
		 // Offers 15 consecutive sizes starting at Batus.FontBaslangic; a start of 10 gives 10
		 // through 24.
		 for(int j=0;j<15;j++) 
		 {
			 adaptersize.add(String.valueOf(Batus.FontBaslangic+j));
		 }
		 
		 SpinnerAtaSize(adaptersize);
		 
	}
	
	boolean MenuDizAcikFont;
	
	public void SpinnerAta(ArrayAdapter<String> adapter,final ArrayList<String[]> fonts)
	{
		 Spinner spinner = (Spinner) findViewById(R.id.spinner_menu);
		 // Cleared before the listener is attached, so the listener's first call (the spinner
		 // reporting its initial selection) only sets the flag. Only later picks save the font and
		 // rebuild the grids.
		 MenuDizAcikFont=false;
		 
		 spinner.setAdapter(adapter);		 
		 VeriTabani vt=new VeriTabani(this);
		 // Reads setting 13 with "Default" as its fallback and takes column 1 as the font name; a
		 // name that is not in the adapter makes getPosition return -1.
		 String FontAdi=vt.AyarlarKayitGetirDizi(13, "1","Default")[1];
		 
		 spinner.setSelection(adapter.getPosition(FontAdi));
		 
		 spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	            @Override
	            public void onItemSelected(AdapterView<?> parent, View view,int pos, long id) {

	            	if(MenuDizAcikFont){
	            		VeriTabani vt=new VeriTabani(AyarlarMenuSayfa.this);	  
	            		vt.EskiAyarDuzenle("13", fonts.get(pos)[0], fonts.get(pos)[1]);
	            		MenuleriDiz(false);
	            	}
	            	
	            	MenuDizAcikFont=true;
	            	
	            }

	            @Override
	            public void onNothingSelected(AdapterView<?> parent) {

	            }
	        });
		 
	}
	
	boolean MenuDizAcikSize;
	
	public void SpinnerAtaSize(ArrayAdapter<String> adapter)
	{
		 Spinner spinner = (Spinner) findViewById(R.id.spinner_menu_size);
		 MenuDizAcikSize=false;
		 
		 spinner.setAdapter(adapter);		 
		 // Falls back to "14" when Batus.BatusSrv is null.
		 String Boy="14";
		 
		 if(Batus.BatusSrv!=null){
			 Boy=Batus.BatusSrv.FontSizeGetirStr(14);
		 }
		 
		 spinner.setSelection(adapter.getPosition(Boy));
		 
		 spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	            @Override
	            public void onItemSelected(AdapterView<?> parent, View view,int pos, long id) {
	            	
	            	if(MenuDizAcikSize){
	            		VeriTabani vt=new VeriTabani(AyarlarMenuSayfa.this);	  
		            	// Saves the list position rather than the size text; with FontBaslangic at
		            	// 12, picking "14" stores "2".
		            	vt.EskiAyarDuzenle("14", "", String.valueOf(pos));
		            	MenuleriDiz(false);	
	            	}
	            	
	            	MenuDizAcikSize=true;
	            	
	            }

	            @Override
	            public void onNothingSelected(AdapterView<?> parent) {

	            }
	        });
		 
	}
	
}
