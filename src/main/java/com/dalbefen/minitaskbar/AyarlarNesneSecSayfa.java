/*
 * Lets the user choose what a launcher menu slot or bar slot holds: an installed app, a contact, a
 * built-in system entry or a widget, each shown in its own grid that a row of buttons switches
 * between. In single mode a tap saves that one item straight to the slot's start record and closes
 * the page. In multi mode taps toggle entries in four static boolean arrays that run parallel to
 * the shared lists in Batus. The save button then turns the flagged entries into a named folder
 * with either a picked or a mixed icon. EklenenAdet and the cap SecimHakki gate each new
 * selection, and when an existing folder is edited its stored contents in KlasorIcerik preset the
 * flags before the grids are drawn.
 */
package com.dalbefen.minitaskbar;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public class AyarlarNesneSecSayfa extends Activity{

		/**
		 * Slot being edited: 0–19 is a left menu slot, 20–30 a right menu slot (index minus 20),
		 * and 100 or more a bar slot; for menu slots the same number is also the folder number.
		 */
		int SecilenMenuElemaniNo;
		/**
		 * Index into Batus.NesnelerCubuk of the bar entry being edited; only read for bar slots.
		 */
		int SecilenDiziNo;
		/**
		 * Text of locations already in use; a chosen location or folder name is refused when
		 * Fonksiyonlar.ListedeVar finds it here.
		 */
		String ProgramKonumlari;
		boolean MenuAktif;
		boolean KlasorDuzenle;
		/**
		 * Stored entries of the folder being edited; the *EskiSecilenleriAktar methods read it to
		 * preset flags, and in multi mode the widget methods overwrite it with the current widget
		 * picks.
		 */
		ProgramTip[] KlasorIcerik;
		/**
		 * Set once a random mixed icon was drawn so IconSeceBasildi stops rebuilding it; a preview
		 * built from the selection leaves it false, so it is redrawn from the current picks each
		 * time the picker opens.
		 */
		boolean KarisikIconTamam;
		
		/**
		 * Group codes passed to GridleriAcKapa, TusRenklendir and TekSecimYapildi to pick one of
		 * the four grids.
		 */
		final int UYGULAMA_GRID=1;
		final int KISI_GRID=2;
		final int NESNE_GRID=3;
		final int WIDGET_GRID=4;
		
		/**
		 * Count shown in the selection label; ElemanEklendi shifts it by the given step and
		 * SecimYapabilirmi resets it to the real number of set flags.
		 */
		int EklenenAdet;
		/**
		 * Set to the running instance in onCreate so other classes can reach this page.
		 */
		public static AyarlarNesneSecSayfa AyarSec;
		/**
		 * Selection flags, one per entry of Batus.TumUygulamalar, Batus.RehberIsimler, the listed
		 * system rows and Batus.TumWidgetler; each array is replaced when its list is loaded, so a
		 * list that never loads keeps length zero.
		 */
		public static boolean[] UygulamaB=new boolean[0];
		public static boolean[] KisiB=new boolean[0];
		public static boolean[] WidgetB=new boolean[0];
		public static boolean[] NesneB=new boolean[0];
		AyarlarWidgetAdeptor AdaptorWd=null;
		/**
		 * Maximum number of entries a folder may hold; it also sizes SecilenNesneler.
		 */
		int SecimHakki=Batus.KlasorNesneMaxAdedi;
		boolean AyarMesajiVer=false;
		boolean KlavyeKapandi=false;
		boolean CokluSecim=false;
		/**
		 * True when the folder gets the icon composed from its contents (stored with type "40")
		 * instead of the picked picture.
		 */
		boolean KarisikIconSecildi=true;
		/**
		 * These four flags make each grid button build its list only on the first press.
		 */
		boolean UygulamaListelendi=false;
		boolean KisiListelendi=false;
		boolean NesneListelendi=false;
		boolean WidgetListelendi=false;
		/**
		 * Filled by SecilenleriBelirleEkle; slots 0 to the returned index are valid afterwards.
		 */
		ProgramTip[] SecilenNesneler=new ProgramTip[SecimHakki];
		/**
		 * Set by the save methods when a bar slot has no start record yet, and passed to
		 * NesneAktarYeni for the bar page.
		 */
		boolean YeniKayit=false;
		/**
		 * Rows read by the Sistem* getters: column 0 name, 1 location, 2 drawable resource id as
		 * text, 3 type.
		 */
		String[][] SistemNesneleri=null;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ayarlar_nesne_secim_form);
		
		AyarSec=this;
		
		// getExtras() must not be null; every setting comes from the launching Intent.
		CokluSecim=getIntent().getExtras().getBoolean("CokluSecim");
		KlasorDuzenle=getIntent().getExtras().getBoolean("KlasorDuzenle");
		SecilenMenuElemaniNo=getIntent().getExtras().getInt("TusNo");
		SecilenDiziNo=getIntent().getExtras().getInt("DiziNo");
		ProgramKonumlari=getIntent().getExtras().getString("ProgramKonumlari");
		MenuAktif=getIntent().getExtras().getBoolean("MenuAktif");
		// Old folder values are loaded first because the restore steps inside TumUyglrDiz and
		// SecimleriveBooleriAktar read KlasorIcerik.
		if (CokluSecim & KlasorDuzenle){
			if (MenuAktif){
				EskiDegerleriAtaMenu();
			}else{
				EskiDegerleriAtaCubuk();
			}
		}
		if (CokluSecim){
			TusEkle();
		}
		DuzenleAyarAta();
		EkraniAyarla(CokluSecim);
		// SistemNesneleri must be set before any save, since SecilenleriBelirleEkle and the icon
		// code read system rows through it.
		VerileriAktar();
		TumUyglrDiz(CokluSecim);
		SecimleriveBooleriAktar(CokluSecim);
	}
/**
 * When a menu slot currently holds the system entry at SistemGetKonum(3), the service's
 * DuzenleMesajiVer is called after a save; bar slots and a missing service leave the flag false.
 */
public void DuzenleAyarAta(){
	if (Batus.BatusSrv != null){
		if (SecilenMenuElemaniNo<20){
			if (Batus.MenuIcerikSol[SecilenMenuElemaniNo].getKonum().equals(Batus.BatusSrv.SistemGetKonum(3))){
				AyarMesajiVer=true;
			}
			}
		if (SecilenMenuElemaniNo>19 & SecilenMenuElemaniNo<31){
			if (Batus.MenuIcerikSag[SecilenMenuElemaniNo-20].getKonum().equals(Batus.BatusSrv.SistemGetKonum(3))){
			AyarMesajiVer=true;
			}
			}
		}
}
/**
 * Multi mode offers only system rows of type CINSI_SISTEM, single mode all of
 * Batus.SistemKonumlar; bar records are read from the database once and kept in
 * Batus.NesnelerCubuk.
 */
public void VerileriAktar(){
	if (CokluSecim){
		SistemNesneleri=SistemCokluString();
	}else{
	SistemNesneleri=Batus.SistemKonumlar;
	}
	if (Batus.NesnelerCubuk==null){
		VeriTabani vt=new VeriTabani(this);
		Batus.NesnelerCubuk=vt.CubukKayitlariniGetir();
	}
}
/**
 * The name field, save row and counter exist only for folders; ElemanEklendi(0) just draws the
 * counter at its current value.
 */
public void EkraniAyarla(boolean CSecim){
	RelativeLayout kayitSutunu = (RelativeLayout) findViewById(R.id.AyarlarSecimKayitSutunu);
	LinearLayout baslikSutunu = (LinearLayout) findViewById(R.id.AyarlarSecimBaslikSutunu);
	if (CSecim){
		kayitSutunu.setVisibility(View.VISIBLE);
		baslikSutunu.setVisibility(View.VISIBLE);
		ElemanEklendi(0);
		}else{
		kayitSutunu.setVisibility(View.GONE);
		baslikSutunu.setVisibility(View.GONE);
	}
}
/**
 * Maps a tap position to the entry of that grid's shared list and saves it alone; for the object
 * grid the service looks the position up in the full system list that the single-mode grid shows.
 */
public void TekSecimYapildi(int GrupNo,int poz){
	if (GrupNo==UYGULAMA_GRID){
		TekSecimKaydet(Batus.TumUygulamalar[poz].getKonum(),Batus.TumUygulamalar[poz].getIsim(),Batus.TumUygulamalar[poz].getRsm(),Batus.CINSI_UYGULAMA);
	}else if (GrupNo==KISI_GRID){
		TekSecimKaydet(String.valueOf(Batus.RehberIsimler[poz].getID()),Batus.RehberIsimler[poz].getIsim(),Batus.RehberIsimler[poz].getRsm(),Batus.CINSI_KISI);
	}else if (GrupNo==NESNE_GRID){
		if (Batus.BatusSrv != null){
			TekSecimKaydet(Batus.BatusSrv.SistemGetKonum(poz), Batus.BatusSrv.SistemGetIsim(poz), Batus.BatusSrv.SistemGetResim(poz), Batus.BatusSrv.SistemGetCinsi(poz));
		}
	}else if (GrupNo==WIDGET_GRID){
		TekSecimKaydet(Batus.TumWidgetler[poz].getKonum(),Batus.TumWidgetler[poz].getIsim(),Batus.TumWidgetler[poz].getRsm(),Batus.CINSI_WIDGET);
	}
	// This reload runs even when TekSecimKaydet refused a duplicate, and also after its finish()
	// call, because finish() does not end this method.
	if (SecilenMenuElemaniNo>=100){
		if (AyarlarCubukSayfa.ACubukSrv!=null){
			AyarlarCubukSayfa.ACubukSrv.NesneAktarYeni(true,YeniKayit);
		}
	}else{
		if (AyarlarMenuSayfa.AMenuSrv!=null){
			AyarlarMenuSayfa.AMenuSrv.MenuleriDiz(true);
		}
	}
}
public void SayfayiKapat(){
	KlavyeKapa();
	finish();
}
public boolean AyniKonumYokKayitYapilsin(String Konum){
	return !Fonksiyonlar.ListedeVar(ProgramKonumlari, Konum);
}
/**
 * Writes one item as the slot's start record. Only a bar slot without a BaslatTablosu row is
 * inserted; menu slots and existing bar slots are updated in place. A location already in use
 * shows a toast and keeps the page open.
 */
public void TekSecimKaydet(String Konum,String Isim,Drawable Resim,String Cinsi){
	if (AyniKonumYokKayitYapilsin(Konum)){
		VeriTabani vt=new VeriTabani(this);
		ProgramTip KYap=new ProgramTip(Isim,Konum,Resim);
		KYap.SetCinsi(Cinsi);
		YeniKayit=false;
		if (SecilenMenuElemaniNo>=100){
			if (!vt.KayitVarmiKno(String.valueOf(SecilenMenuElemaniNo), "BaslatTablosu","KayitNo")){
				YeniKayit=true;
			}
		}
			if (YeniKayit){
				vt.YeniBaslatKayitTip(KYap, SecilenMenuElemaniNo);
			}else{
				vt.EskiBaslatDuzenleTip(KYap, String.valueOf(SecilenMenuElemaniNo));
			}
			if (MenuAktif){
				Toast.makeText(getBaseContext(),getResources().getString(R.string.MenuElDegisti), Toast.LENGTH_LONG).show();
				if (Batus.BatusSrv != null & AyarMesajiVer){
					Batus.BatusSrv.DuzenleMesajiVer();
				}
				}else{
				Toast.makeText(getBaseContext(),getResources().getString(R.string.CubukElDegisti), Toast.LENGTH_LONG).show();				
			}
			SayfayiKapat();
		}else{
			Toast.makeText(getBaseContext(), getResources().getString(R.string.NesneIsimAyni), Toast.LENGTH_LONG).show();
		}
}
/**
 * Checks in turn for an empty name (toast and keyboard), a name already listed in
 * ProgramKonumlari, and an empty selection (SecilenleriBelirleEkle returns -1); only then are
 * entries saved, the settings page reloaded and the page closed.
 */
public void CokluKaydeteBasildi(View v){
	EditText et=(EditText)findViewById(R.id.editText1);
	if (!et.getText().toString().equals("")){
		if (KlasorIsmiFarkli(et.getText().toString())){
			int Sayac=SecilenleriBelirleEkle();
			if (Sayac>=0){
				SecilenleriKaydet(Sayac);
				if (SecilenMenuElemaniNo>=100){
					if (AyarlarCubukSayfa.ACubukSrv!=null){
						AyarlarCubukSayfa.ACubukSrv.NesneAktarYeni(true,YeniKayit);
					}
				}else{
					if (AyarlarMenuSayfa.AMenuSrv!=null){
						AyarlarMenuSayfa.AMenuSrv.MenuleriDiz(true);
					}
				}
				if (MenuAktif){
					Toast.makeText(getBaseContext(),getResources().getString(R.string.MenuElDegisti), Toast.LENGTH_LONG).show();
					if (Batus.BatusSrv != null & AyarMesajiVer){
						Batus.BatusSrv.DuzenleMesajiVer();
					}
					}else{
					Toast.makeText(getBaseContext(),getResources().getString(R.string.CubukElDegisti), Toast.LENGTH_LONG).show();				
				}
				SayfayiKapat();
			}else{
				Toast.makeText(getBaseContext(), getResources().getString(R.string.SecimYok), Toast.LENGTH_LONG).show();
			}
		}else{
			Toast.makeText(getBaseContext(), getResources().getString(R.string.KIsimAyni), Toast.LENGTH_LONG).show();
		}
	}else{
		Toast.makeText(getBaseContext(), getResources().getString(R.string.KIsimGir), Toast.LENGTH_LONG).show();
		KlavyeAc();
	}
}

/**
 * Copies each flagged entry into SecilenNesneler in the order apps, contacts, system rows,
 * widgets, and returns the last index used, so -1 means nothing was chosen. Example: apps 2 and 7
 * plus contact 0 flagged give entries 0, 1, 2 and a return of 2. The cap checked while selecting
 * keeps the count within the buffer.
 */
public int SecilenleriBelirleEkle(){
		int Sayac=-1;
		int j=0;
		for(j=0; j<=UygulamaB.length-1; j++){
			if (UygulamaB[j]){
				Sayac++;
				SecilenEkle(Batus.TumUygulamalar[j].getIsim(),Batus.TumUygulamalar[j].getKonum(),Batus.CINSI_UYGULAMA,Sayac);
			}
		}
		for(j=0; j<=KisiB.length-1; j++){
			if (KisiB[j]){
				Sayac++;
				SecilenEkle(Batus.RehberIsimler[j].getIsim(),String.valueOf(Batus.RehberIsimler[j].getID()),Batus.CINSI_KISI,Sayac);
			}
		}
		if (NesneB.length>0){
			for(j=0; j<=NesneB.length-1; j++){
				if (NesneB[j]){
					Sayac++;
					// In multi mode SistemNesneleri is the same filtered list the object grid was
					// built from, so index j matches NesneB.
					SecilenEkle(SistemGetIsim(j),SistemGetKonum(j),SistemGetCinsi(j),Sayac);
				}
			}
		}
		if (WidgetB.length>0){
			for(j=0; j<=WidgetB.length-1; j++){
				if (WidgetB[j]){
					Sayac++;
					SecilenEkle(Batus.TumWidgetler[j].getIsim(),Batus.TumWidgetler[j].getKonum(),Batus.CINSI_WIDGET,Sayac);
				}
			}
		}
		return Sayac;
}
/**
 * Keeps, in list order, the rows of Batus.SistemKonumlar whose type from the service is
 * CINSI_SISTEM. The result has SKCinsiSistemUzunluk rows, which must be at least the number of
 * matches or the copy runs past the end; rows are shared, not copied.
 */
public String[][] SistemCokluString(){
	String[][] SistemNesneler=null;
	if (Batus.BatusSrv==null){
		SistemNesneler=SistemCokluStringVarsayilan();
	}else{
	SistemNesneler=new String[Batus.SKCinsiSistemUzunluk][4];
	int i=-1;
	for (int j=0;j<Batus.SistemKonumlar.length;j++){
		if (Batus.BatusSrv.SistemGetCinsi(j).equals(Batus.CINSI_SISTEM)){
			i++;
			SistemNesneler[i]=Batus.SistemKonumlar[j];
		}
	}
	}
	return SistemNesneler;
}
/**
 * Without the service rows 3, 5 and 6 are used, so SKCinsiSistemUzunluk must be at least 3 and
 * SistemKonumlar must have at least 7 rows.
 */
public String[][] SistemCokluStringVarsayilan(){
	String[][] SistemNesneler=new String[Batus.SKCinsiSistemUzunluk][4];
	SistemNesneler[0]=Batus.SistemKonumlar[3];
	SistemNesneler[1]=Batus.SistemKonumlar[5];
	SistemNesneler[2]=Batus.SistemKonumlar[6];
	return SistemNesneler;
}
//ID degeri Resim haricinde lazim Kaydetmede
public void SecilenEkle(String Adi,String Konumu,String Cinsi,int Sayac){
	SecilenNesneler[Sayac]=new ProgramTip(Adi,Konumu,null);//ID degeri 0 baslangic degeri
	SecilenNesneler[Sayac].SetCinsi(Cinsi);
	SecilenNesneler[Sayac].SetID(Sayac);//Secilen klasor icerik sirasina gore kaydetmesi icin gerekli
}
/**
 * Picks the folder number: the slot number for menu slots; for a bar slot already holding a folder
 * (type starting with CINSI_KLASOR) its stored folder number; otherwise the first number from the
 * slot upward with no folder rows. Example: slot 100 with folders 100 and 101 in use gets 102. Old
 * contents are deleted, entries written with 1-based order ID+1, then the start record inserted or
 * updated.
 */
public void SecilenleriKaydet(int Sayac){
	VeriTabani vt=new VeriTabani(this);
	YeniKayit=false;
	if (SecilenMenuElemaniNo>=100){
		if (!vt.KayitVarmiKno(String.valueOf(SecilenMenuElemaniNo),"BaslatTablosu","KayitNo")){
			YeniKayit=true;
		}
	}
	int YeniSecilenMenuElemani=SecilenMenuElemaniNo;
	if (SecilenMenuElemaniNo>=100){
		if (!YeniKayit && Batus.NesnelerCubuk[SecilenDiziNo].getCinsi().substring(0,1).equals(Batus.CINSI_KLASOR)){//Klasor icin
			YeniSecilenMenuElemani=Integer.parseInt(Batus.NesnelerCubuk[SecilenDiziNo].getKonum());
		}else{//Yeni klasor, kullanilmayan bir numara alir
			while (vt.KlasordeKayitVarmi(String.valueOf(YeniSecilenMenuElemani))) YeniSecilenMenuElemani++;
		}
	}
	vt.KlasorProgramSil(String.valueOf(YeniSecilenMenuElemani));//Fazla gelecekleri siler 
	for(int j=0; j<=Sayac; j++){
		vt.YeniKlasorKayit(YeniSecilenMenuElemani,SecilenNesneler[j].getID()+1,SecilenNesneler[j].getCinsi(),SecilenNesneler[j].getIsim(),SecilenNesneler[j].getKonum());
	}
	// The mixed icon must be drawn into the icon button before ResimAl reads it below, or the old
	// picture would be stored.
	if (KarisikIconSecildi){
		KarisikIconHazirla();
	}
	EditText et=(EditText)findViewById(R.id.editText1);
	ProgramTip KDuz=new ProgramTip(et.getText().toString(),String.valueOf(YeniSecilenMenuElemani),ResimAl());
	KDuz.SetCinsi(Batus.CINSI_KLASOR);
	if (KarisikIconSecildi){
		KDuz.SetCinsi("40");
	}
	if (YeniKayit){//Yeni klasor kaydi
		vt.YeniBaslatKayitTip(KDuz, SecilenMenuElemaniNo);
	}else{//Eski klasor Duzenleme
		vt.EskiBaslatDuzenleTip(KDuz, String.valueOf(SecilenMenuElemaniNo));
	}
}
/**
 * The menu slot number doubles as the folder number; name, picture and mixed flag come from the
 * slot's left or right menu record.
 */
public void EskiDegerleriAtaMenu(){
		VeriTabani vt=new VeriTabani(this);
		KlasorIcerik=vt.KlasorKayitGetir(String.valueOf(SecilenMenuElemaniNo));
		ProgramTip Kayit;
		if (SecilenMenuElemaniNo<20){
			Kayit=vt.SolKayitlariGetir()[SecilenMenuElemaniNo];
		}else{
			Kayit=vt.SagKayitlariGetir()[SecilenMenuElemaniNo-20];
		}
		EditIcerikEkle(Kayit.getIsim());
		ResimAta(Kayit.getRsm());
		if (Kayit.getIconSekli()==Batus.KLASOR_ICON_KARISIK){
			KarisikIconSecildi=true;
		}else{
			KarisikIconSecildi=false;
		}
}

/**
 * For bar slots the folder number is the location text of the bar entry at SecilenDiziNo.
 */
public void EskiDegerleriAtaCubuk(){
		VeriTabani vt=new VeriTabani(this);
		KlasorIcerik=vt.KlasorKayitGetir(Batus.NesnelerCubuk[SecilenDiziNo].getKonum());
		EditIcerikEkle(Batus.NesnelerCubuk[SecilenDiziNo].getIsim());
		ResimAta(Batus.NesnelerCubuk[SecilenDiziNo].getRsm());
		if (Batus.NesnelerCubuk[SecilenDiziNo].getIconSekli()==Batus.KLASOR_ICON_KARISIK){
			KarisikIconSecildi=true;
		}else{
			KarisikIconSecildi=false;
		}
}

/**
 * Select-all on focus lets a typed name replace the old one in one step.
 */
public void EditIcerikEkle(String KlasorAdi){
		EditText et=(EditText)findViewById(R.id.editText1);
		et.setText(KlasorAdi);
		et.setSelectAllOnFocus(true);
}

/**
 * Folder names are checked against the same in-use list as locations.
 */
public boolean KlasorIsmiFarkli(String KlasorAdi){
		return AyniKonumYokKayitYapilsin(KlasorAdi);
}
public void IptaleBasildi(View v){
		SayfayiKapat();
}
/**
 * Each tab button shows its grid and builds the list only on the first press.
 */
public void UygulamayaBasildi(View v){
		GridleriAcKapa(UYGULAMA_GRID);
		if (!UygulamaListelendi){
		TumUyglrDiz(CokluSecim);
		}
}
public void KisiyeBasildi(View v){
		GridleriAcKapa(KISI_GRID);
		if (!KisiListelendi){
		RehberDiz(CokluSecim);
		}
}
public void NesneyeBasildi(View v){
		GridleriAcKapa(NESNE_GRID);
		if (!NesneListelendi){
			TumNesneleriDiz(CokluSecim);
		}
}
public void WidgeteBasildi(View v){
		GridleriAcKapa(WIDGET_GRID);
		if (!WidgetListelendi){
			TumWidgetleriDiz(CokluSecim);
		}
}
/**
 * Hidden grids become INVISIBLE, not GONE, so they keep their place in the layout; the buttons are
 * recoloured and the keyboard is closed.
 */
public void GridleriAcKapa(int AcilacakGrid){
		GridView gridView1 = (GridView) findViewById(R.id.UygulamaSecGrid);
		GridView gridView2 = (GridView) findViewById(R.id.KisiSecGrid);
		GridView gridView3 = (GridView) findViewById(R.id.NesneSecGrid);
		GridView gridView4 = (GridView) findViewById(R.id.WidgetSecGrid);
        if (AcilacakGrid==UYGULAMA_GRID){ 
        	gridView1.setVisibility(View.VISIBLE); 
        }else{
        	gridView1.setVisibility(View.INVISIBLE);
        }
        if (AcilacakGrid==KISI_GRID){ 
        	gridView2.setVisibility(View.VISIBLE); 
        }else{ 
        	gridView2.setVisibility(View.INVISIBLE); 
        }
        if (AcilacakGrid==NESNE_GRID){ 
        	gridView3.setVisibility(View.VISIBLE); 
        }else{
        	gridView3.setVisibility(View.INVISIBLE);
        }
        if (AcilacakGrid==WIDGET_GRID){ 
        	gridView4.setVisibility(View.VISIBLE); 
        }else{
        	gridView4.setVisibility(View.INVISIBLE);
        }
        
        TusRenklendir(AcilacakGrid);
        KlavyeKapa();
}
/**
 * The button of the open grid gets the selected colour, the other three the pressed colour.
 */
public void TusRenklendir(int AcilacakGrid){
	Button Btn1=(Button)findViewById(R.id.ButonUyg);
	Button Btn2=(Button)findViewById(R.id.ButonKisi);
	Button Btn3=(Button)findViewById(R.id.ButonNesne);
	Button Btn4=(Button)findViewById(R.id.ButonWidget);
    if (AcilacakGrid==UYGULAMA_GRID){ 
    	Btn1.setBackgroundColor(getResources().getColor(R.color.ayarlar_tus_secili));
    }else{
    	Btn1.setBackgroundColor(getResources().getColor(R.color.tusa_basildi));
    }
    if (AcilacakGrid==KISI_GRID){ 
    	Btn2.setBackgroundColor(getResources().getColor(R.color.ayarlar_tus_secili));
    }else{
    	Btn2.setBackgroundColor(getResources().getColor(R.color.tusa_basildi));
    }
    if (AcilacakGrid==NESNE_GRID){ 
    	Btn3.setBackgroundColor(getResources().getColor(R.color.ayarlar_tus_secili));
    }else{
    	Btn3.setBackgroundColor(getResources().getColor(R.color.tusa_basildi));
    }
    if (AcilacakGrid==WIDGET_GRID){ 
    	Btn4.setBackgroundColor(getResources().getColor(R.color.ayarlar_tus_secili));
    }else{
    	Btn4.setBackgroundColor(getResources().getColor(R.color.tusa_basildi));
    }
}
/**
 * Fetches contacts and widgets through the service when not cached, builds the object grid at
 * once, and creates flag arrays only for non-empty lists; old folder contents are marked only when
 * editing in multi mode.
 */
public void SecimleriveBooleriAktar(boolean CSecim){
	if (Batus.RehberIsimler==null){
		if (Batus.BatusSrv!=null){
			Batus.RehberIsimler=Batus.BatusSrv.RehberIsimleriAl("");
		}
	}
		if (Batus.RehberIsimler!=null){
			if(Batus.RehberIsimler.length>0){
		        	KisiB=new boolean[Batus.RehberIsimler.length];
					if (KlasorDuzenle & CSecim){
						RehberEskiSecilenleriAktar();
					}
					}
		        }
	TumNesneleriDiz(CSecim);
	if (Batus.TumWidgetler==null){
		if (Batus.BatusSrv!=null){
			Batus.TumWidgetler=Batus.BatusSrv.TumWidgetListesiniAl();
		}
	}
	if (WidgetListesiDolumu()){
		WidgetB=new boolean[Batus.TumWidgetler.length];
	if (KlasorDuzenle & CSecim){
		WidgetEskiSecilenleriAktar();
	}
	}
	// Called for its side effect: EklenenAdet is set to the number of restored flags, then
	// ElemanEklendi(0) shows it.
	SecimYapabilirmi();
	ElemanEklendi(0);	
}
/**
 * Marks contacts as listed even when the list is empty or missing, so the empty-list toast shows
 * only on the first press.
 */
public void RehberDiz(boolean CSecim){
		KisiListelendi=true;
			if (Batus.RehberIsimler!=null){
				if(Batus.RehberIsimler.length>0){
					RehberListele(CSecim);
					}else{
						Toast.makeText(getBaseContext(), R.string.rehber_listesi_bos, Toast.LENGTH_LONG).show();
					}
	        	}else{
					Toast.makeText(getBaseContext(), R.string.rehber_listesi_bos, Toast.LENGTH_LONG).show();
	        	}
}

/**
 * In multi mode a tap toggles the contact, otherwise it is saved at once.
 */
public void RehberListele(final boolean CSecim){
		GridView gridView = (GridView) findViewById(R.id.KisiSecGrid);
			gridView.setFastScrollEnabled(false);
			final AyarlarKisiAdeptor  AdaptorKisi = new AyarlarKisiAdeptor(this, CSecim);
            gridView.setAdapter(AdaptorKisi);
			gridView.setFastScrollEnabled(true);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            	if (CSecim){
            		SecimYapildiKisi(position,AdaptorKisi);
            	}else{
            		TekSecimYapildi(KISI_GRID,position);
            	}
            }
        });
}

/**
 * Entries whose contact is no longer in the list are skipped.
 */
public void RehberEskiSecilenleriAktar(){
		for (int j=0;j<KlasorIcerik.length;j++){
			if (KlasorIcerik[j].getCinsi().equals(Batus.CINSI_KISI)){
				int No=AramaYapRehber(KlasorIcerik[j].getKonum());
				if (No>=0){
					KisiB[No]=true;
				}
			}
		}
}

/**
 * Contact locations hold the numeric contact id as text; a non-numeric one makes Integer.parseInt
 * throw NumberFormatException.
 */
public int AramaYapRehber(String Konum){
		for (int j=0;j<Batus.RehberIsimler.length;j++){
			if (Batus.RehberIsimler[j].getID()==Integer.parseInt(Konum)){
				return j;//Aranan DizNo dondu
			}
		}
			//Bulunamadi
			return -1;
}

/**
 * Turning a flag on is allowed only while SecimYapabilirmi reports room; that call also resets
 * EklenenAdet to the true count, so the +1 after it gives the new total. Example: 2 flags set and
 * a cap of 3 pass, the count goes 2 then 3; the next attempt is refused. Turning off needs no
 * check.
 */
public void SecimYapildiKisi(int position, AyarlarKisiAdeptor AdaptorKisi){
		if (!KisiB[position]){
			if (SecimYapabilirmi()){
			    KisiB[position]=true;
			    AdaptorKisi.notifyDataSetChanged();
			    ElemanEklendi(1);
			}else{
				Toast.makeText(getBaseContext(),String.format(getResources().getString(R.string.KalsorSecimHakki), SecimHakki),  Toast.LENGTH_LONG).show();
			}
		}else{
			KisiB[position]=false;
			AdaptorKisi.notifyDataSetChanged();
			ElemanEklendi(-1);
		}			
}
/**
 * A backup in TumUygulamalarYedek, when present, replaces the app list and is cleared. When the
 * list is still null or empty after UygulamaGetir runs, a toast appears and UygulamaListelendi
 * stays false, so the next press of the app button tries again.
 */
public void TumUyglrDiz(boolean CSecim){
			if (Batus.TumUygulamalarYedek!=null){
		        	Batus.TumUygulamalar=Batus.TumUygulamalarYedek;
		        	Batus.TumUygulamalarYedek=null;
			}
			if (Batus.TumUygulamalar==null){
				new UygulamaGetir(this).execute();
			}
			
			if (Batus.TumUygulamalar!=null){
					if(Batus.TumUygulamalar.length>0){
			        	// The new array clears earlier flags before the folder's saved apps are
			        	// marked again.
			        	UygulamaB=new boolean[Batus.TumUygulamalar.length];
			        	    if (KlasorDuzenle & CSecim){
								UygulamaEskiSecilenleriAktar();
			        	    }
			        	UygulamaListelendi=true;
			        	TumUygulamalariListele(CSecim);
							}else{
								Toast.makeText(getBaseContext(), R.string.uygulama_listesi_bos, Toast.LENGTH_LONG).show();
							}
				}else{
					Toast.makeText(getBaseContext(), R.string.uygulama_listesi_bos, Toast.LENGTH_LONG).show();	
			}
}


/**
 * Batus.UygulamaAktarmaAcik stays false while this grid is in use and is set back to true in
 * onDestroy.
 */
public void TumUygulamalariListele(final boolean CSecim){
	GridView gridView = (GridView) findViewById(R.id.UygulamaSecGrid);
	gridView.setFastScrollEnabled(false);
	Batus.UygulamaAktarmaAcik=false;
	final  AyarlarUygulamaAdeptor  AdaptorUy = new AyarlarUygulamaAdeptor(this, CSecim);
    gridView.setAdapter(AdaptorUy);
	gridView.setFastScrollEnabled(true);
	gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			if (CSecim){
				SecimYapildiUygulama(position, AdaptorUy);
			}else{
				TekSecimYapildi(UYGULAMA_GRID,position);
			}
		}
	});
}


public void UygulamaEskiSecilenleriAktar(){
	for (int j=0;j<KlasorIcerik.length;j++){
		if (KlasorIcerik[j].getCinsi().equals(Batus.CINSI_UYGULAMA)){
			int No=AramaYapUygulama(KlasorIcerik[j].getKonum());
			if (No>=0){
				UygulamaB[No]=true;
			}
		}
	}
}
	
/**
 * Linear search by package location; first match or -1.
 */
public int AramaYapUygulama(String Konum){
	for (int j=0;j<Batus.TumUygulamalar.length;j++){
		if (Batus.TumUygulamalar[j].getKonum().equals(Konum)){
			return j;//Aranan DizNo dondu
		}
	}
		//Bulunamadi
		return -1;
}

/**
 * Same toggle rule as contacts, closing the keyboard first.
 */
public void SecimYapildiUygulama(int position, AyarlarUygulamaAdeptor AdaptorUy){
	KlavyeKapa();
	if (!UygulamaB[position]){
		if (SecimYapabilirmi()){
	        UygulamaB[position]=true;
	        AdaptorUy.notifyDataSetChanged();
	        ElemanEklendi(1);
		}else{
			Toast.makeText(getBaseContext(),String.format(getResources().getString(R.string.KalsorSecimHakki), SecimHakki),  Toast.LENGTH_LONG).show();
		}
	}else{
		UygulamaB[position]=false;
		AdaptorUy.notifyDataSetChanged();
		ElemanEklendi(-1);
	}
}
/**
 * NesneB is recreated with the listed length, which clears earlier flags; multi mode lists the
 * filtered rows, single mode all of them.
 */
public void TumNesneleriDiz(final boolean CSecim){
		NesneListelendi=true;
		GridView gridView = (GridView) findViewById(R.id.NesneSecGrid);
		String[][] SistemNesneler=new String[Batus.SistemKonumlar.length][4];
		int Uzunluk=Batus.SistemKonumlar.length;
		if (CSecim){
			SistemNesneler=new String[Batus.SKCinsiSistemUzunluk][4];
			Uzunluk=Batus.SKCinsiSistemUzunluk;
			SistemNesneler=SistemCokluString();
		}else{
			SistemNesneler=Batus.SistemKonumlar;
		}
		NesneB=new boolean[Uzunluk];
		if (KlasorDuzenle & CSecim){
			NesneEskiSecilenleriAktar(SistemNesneler, Uzunluk);
		}
		final AyarlarNesneAdeptor AdaptorNesne = new AyarlarNesneAdeptor(this, CSecim,SistemNesneler, Uzunluk);
        gridView.setAdapter(AdaptorNesne);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				if (CSecim){
					SecimYapildiNesne(position, AdaptorNesne);
				}else{
					TekSecimYapildi(NESNE_GRID,position);
				}
			}
		});
}



/**
 * Stored system entries are matched on column 1, the location, within the first Uzunluk rows.
 */
public void NesneEskiSecilenleriAktar(String[][] SistemNesneler,int Uzunluk){
	for (int j=0;j<KlasorIcerik.length;j++){
		if (KlasorIcerik[j].getCinsi().equals(Batus.CINSI_SISTEM)){
			int No=AramaYapNesne(KlasorIcerik[j].getKonum(),SistemNesneler,Uzunluk);
			if (No>=0){
				NesneB[No]=true;
			}
		}
	}
}
	
public int AramaYapNesne(String Konum,String[][] SistemNesneler,int Uzunluk){
	for (int j=0;j<Uzunluk;j++){
		if (SistemNesneler[j][1].equals(Konum)){
			return j;//Aranan DizNo dondu
		}
	}
		//Bulunamadi
		return -1;
	
}

public void SecimYapildiNesne(int position, AyarlarNesneAdeptor AdaptorNesne){
		if (!NesneB[position]){
			if (SecimYapabilirmi()){
				NesneB[position]=true;
				AdaptorNesne.notifyDataSetChanged();
				ElemanEklendi(1);
				}else{
					Toast.makeText(getBaseContext(),String.format(getResources().getString(R.string.KalsorSecimHakki), SecimHakki),  Toast.LENGTH_LONG).show();
				}
		}else{
			NesneB[position]=false;
			AdaptorNesne.notifyDataSetChanged();
			ElemanEklendi(-1);
		}	
}
/**
 * A null widget list shows nothing; an empty one sends the user to the widget add page.
 */
public void TumWidgetleriDiz(boolean CSecim){
		WidgetListelendi=true;
		if (Batus.TumWidgetler!=null){
			if(Batus.TumWidgetler.length>0){
				TumWidgetleriListele(CSecim);
				}else{
        		Toast.makeText(getBaseContext(), R.string.widget_listesi_bos, Toast.LENGTH_LONG).show();
        		WidgetEkleyeBas(null);
        	}
        	}
}
/**
 * In multi mode the current widget picks are saved in KlasorIcerik so WidgetTazele can mark them
 * again after the list reloads.
 */
public void WidgetEkleyeBas(View v){//Csecime gore, Eklemeden once her seferinde yapar
	if (CokluSecim){
		KlasorIcerik=SecilenWidgetleriAl();
	}
	Batus.WidgetEkleGelen=Batus.WIDGET_GELEN_AYARLAR;
	WidgetEkleyeBasildi();
	Toast.makeText(getBaseContext(), R.string.widget_bekleyin, Toast.LENGTH_LONG).show();
}

/**
 * Counts flagged widgets, then fills an array of exactly that size in list order; an empty widget
 * list clears WidgetB first so the result is empty.
 */
public ProgramTip[] SecilenWidgetleriAl(){
	if (Batus.TumWidgetler.length<1){
		WidgetB=new boolean[0];
	}
	int Adet=0;
	int j=0;
	for (j=0;j<WidgetB.length;j++){
		if (WidgetB[j]){
			Adet+=1;
		}
	}
	ProgramTip[] Secilen =new ProgramTip[Adet];
	Adet=-1;
	for (j=0;j<WidgetB.length;j++){
		if (WidgetB[j]){
			Adet+=1;
			Secilen[Adet]=new ProgramTip(Batus.TumWidgetler[j].getIsim(),Batus.TumWidgetler[j].getKonum(),null);
			Secilen[Adet].SetCinsi(Batus.CINSI_WIDGET);
		}
	}
	return Secilen;
}
/**
 * Opens WidgetEkle in a new task, clearing activities above it if it is already running.
 */
public void WidgetEkleyeBasildi(){
	Intent ilkSayfa=new Intent(this, WidgetEkle.class);
	ilkSayfa.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
	startActivity(ilkSayfa);
}
public void WidgetMenuyeBasildi(){//Csecime gore, Menuye basildiginda her seferinde yapar
	if (CokluSecim){
		KlasorIcerik=SecilenWidgetleriAl();
	}
}
/**
 * Called with position Yer after the widget list changed. Flags are rebuilt from KlasorIcerik;
 * multi mode then toggles Yer, single mode loads its icon and saves it at once. An empty list just
 * redraws the grid.
 */
public void WidgetTazele(int Yer){
	if (WidgetListesiDolumu()){
		WidgetB=new boolean[Batus.TumWidgetler.length];
		if (CokluSecim){
			WidgetEskiSecilenleriAktar();
			SecimYapildiWidget(Yer,AdaptorWd);
			}else{
				WidgetlerResimGetir(Yer);
				TekSecimYapildi(WIDGET_GRID,Yer);
			}
		}else{
			TumWidgetleriListele(CokluSecim);
		}
}
/**
 * Same rebuild without selecting anything, then the grid is refreshed.
 */
public void WidgetTazeleSecimsiz(){
	if (WidgetListesiDolumu()){
		WidgetB=new boolean[Batus.TumWidgetler.length];
			if (CokluSecim){
				WidgetEskiSecilenleriAktar();
				}
		WidgetYenile();
		}else{
			TumWidgetleriListele(CokluSecim);
		}
}
public boolean WidgetListesiDolumu(){
	return (Batus.TumWidgetler!=null && Batus.TumWidgetler.length>0);
}
/**
 * The adapter is kept in AdaptorWd so later changes can just call notifyDataSetChanged.
 */
public void TumWidgetleriListele(final boolean CSecim){
    GridView gridView = (GridView) findViewById(R.id.WidgetSecGrid);
	gridView.setFastScrollEnabled(false);
    AdaptorWd = new AyarlarWidgetAdeptor(this, CSecim);
    gridView.setAdapter(AdaptorWd);
	gridView.setFastScrollEnabled(true);
	gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        	if (CSecim){
        		SecimYapildiWidget(position,AdaptorWd);
        	}else{
        		TekSecimYapildi(WIDGET_GRID,position);
        	}
        }
    });
	// Returning true consumes the long press, so the click handler does not also toggle or save
	// the widget.
	gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
		public boolean onItemLongClick(AdapterView<?> parent, View v, int position,
				long id) {
			WidgetMenuyeBasildi();
			if (Batus.BatusSrv!=null){
			Batus.BatusSrv.WidgetMenuGetir(position,Batus.WIDGET_GELEN_AYARLAR,v);
			}
			return true;
		}
	});
}

public void WidgetEskiSecilenleriAktar(){
	for (int j=0;j<KlasorIcerik.length;j++){
		if (KlasorIcerik[j].getCinsi().equals(Batus.CINSI_WIDGET)){
			int No=AramaYapWidget(KlasorIcerik[j].getKonum());
			if (No>=0){
				WidgetB[No]=true;
			}
		}
	}
}
	
public int AramaYapWidget(String Konum){
	for (int j=0;j<Batus.TumWidgetler.length;j++){
		if (Batus.TumWidgetler[j].getKonum().equals(Konum)){
			return j;//Aranan DizNo dondu
		}
	}
		//Bulunamadi
		return -1;
}
/**
 * Same toggle rule; WidgetYenile is used because AdaptorWd may not exist yet.
 */
public void SecimYapildiWidget(int position, AyarlarWidgetAdeptor AdaptorWd){
		if (!WidgetB[position]){
			if (SecimYapabilirmi()){
				WidgetB[position]=true;
				WidgetYenile();
				ElemanEklendi(1);
				}else{
					Toast.makeText(getBaseContext(),String.format(getResources().getString(R.string.KalsorSecimHakki), SecimHakki),  Toast.LENGTH_LONG).show();
				}
		}else{
			WidgetB[position]=false;
			WidgetYenile();
			ElemanEklendi(-1);
		}	
}

public void WidgetYenile(){
	if (AdaptorWd==null){
		TumWidgetleriListele(CokluSecim);
	}else{
		AdaptorWd.notifyDataSetChanged();
	}
}
/**
 * Label shows the Secilen text, the count and the cap, separated as "text : count / cap".
 */
public void ElemanEklendi(int ekle){
		EklenenAdet+=ekle;
		TextView tv=(TextView) findViewById(R.id.textViewCokSec);
		tv.setText(getResources().getString(R.string.Secilen) + " : " + String.valueOf(EklenenAdet)+" / "+String.valueOf(SecimHakki));
}
/**
 * Counts every set flag in the four arrays, stores it in EklenenAdet and returns true while it is
 * below SecimHakki. Example: 1 app and 2 widgets give 3; with a cap of 3 it returns false.
 */
public boolean SecimYapabilirmi(){
		int Secilensy=0;
		int j=0;
		for(j=0; j<=UygulamaB.length-1; j++){
			if (UygulamaB[j]){Secilensy++;}
		}
		for(j=0; j<=KisiB.length-1; j++){
			if (KisiB[j]){Secilensy++;}
		}
		for(j=0; j<=NesneB.length-1; j++){
			if (NesneB[j]){Secilensy++;}
		}
		for(j=0; j<=WidgetB.length-1; j++){
			if (WidgetB[j]){Secilensy++;}
		}
		if (EklenenAdet!=Secilensy){
			EklenenAdet=Secilensy;
		}
		return (Secilensy<SecimHakki);
}
@Override
public void onDestroy(){
		Batus.UygulamaAktarmaAcik=true;
		super.onDestroy(); 
}
/**
 * Opens or closes the icon picker; the mixed preview is rebuilt unless a random one already
 * exists.
 */
public void IconSeceBasildi(View v){
		LinerVisibleAta();
		if (!KarisikIconTamam){
			KarisikIconYap();
		}
}

public void LinerVisibleAta(){
		LinearLayout lnr=(LinearLayout)findViewById(R.id.IconSeclnr);
		if (lnr.getVisibility()==View.VISIBLE){
			lnr.setVisibility(View.GONE);
		}else{
			lnr.setVisibility(View.VISIBLE);
		}
}

public void ResimAta(Drawable resim){
		ImageButton img=(ImageButton)findViewById(R.id.imgKlasorIcon);
		img.setImageDrawable(resim);
}
public void ResimAtaBit(Bitmap Bit){
		ImageButton img=(ImageButton)findViewById(R.id.imgKlasorIcon);
		img.setImageBitmap(Bit);
}

/**
 * SecilenleriKaydet stores whatever this button shows as the folder picture.
 */
public Drawable ResimAl(){
		ImageButton img=(ImageButton)findViewById(R.id.imgKlasorIcon);
		return img.getDrawable();
}

/**
 * Picking a plain icon turns off the mixed icon and copies the tapped button's picture.
 */
public void IconSeceBasildiDiger(View v){
		KarisikIconSecildi=false;
		LinerVisibleAta();
		
		ResimAta(((ImageButton)v).getDrawable()); 
}

public void IconSeceBasildiIlk(View v){//Karisik Durum demek icin
		KarisikIconSecildi=true;
		LinerVisibleAta();
		ResimAta(((ImageButton)v).getDrawable());
}
public void ResimAtaIlk(Bitmap Bit){
		ImageButton img=(ImageButton)findViewById(R.id.imgKlasorIconIlk);
		img.setImageBitmap(Bit);
}
public void KarisikIconHazirla(){
		Bitmap[] Iconlar=IconlariGetir();
		ResimAtaBit(YeniIconYap(Iconlar[0], Iconlar[1], Iconlar[2], Iconlar[3],DptoPx(50)));
}
	
/**
 * Gathers up to four pictures, one per round sy. Each round tries apps, contacts, system rows and
 * widgets in that order, each with its own cursor; the first category with a next flagged entry
 * fills the slot, and a later one that finds an entry while the slot is full keeps its cursor.
 * Deger adds 1, 10, 100 or 1000 for each category empty in that round.
 */
public Bitmap[] IconlariGetir(){
	Bitmap[] Iconlar=new Bitmap[4];//En fazla 4 secilenin resmi
	int Deger=0;//1 uygulama,10 rehber,100 nesne,1000 widget tukendi
	int Kacinci1=0;
	int Kacinci2=0;
	int Kacinci3=0;
	int Kacinci4=0;
	// Example: apps A, B and contact C flagged: round 0 takes A (Deger 1100), round 1 B (2200),
	// round 2 C (3301), round 3 nothing (4412), giving A, B, C, null. With nothing flagged the
	// first round totals 1111 and the loop stops.
	for(int sy=0;((Deger!=1111) & (sy!=4));sy++){
		int bul=SecileniBul(UygulamaB,Kacinci1);
		if (bul==-1){
			Deger+=1;
		}else{
			Iconlar[sy]=UygulamaResimGetir(bul);
			Kacinci1++;
		}
		bul=SecileniBul(KisiB,Kacinci2);
		if (bul==-1){
			Deger+=10;
		}else if (Iconlar[sy]==null){//Bu sirada resim yoksa
			Iconlar[sy]=RehberResimGetir(bul);
			Kacinci2++;
		}
		bul=SecileniBul(NesneB,Kacinci3);
		if (bul==-1){
			Deger+=100;
		}else if (Iconlar[sy]==null){
			Iconlar[sy]=SistemGetResim(bul);
			Kacinci3++;
		}
		bul=SecileniBul(WidgetB,Kacinci4);
		if (bul==-1){
			Deger+=1000;
		}else if (Iconlar[sy]==null){
			Iconlar[sy]=WidgetlerResimGetir(bul);
			Kacinci4++;
		}
	}
	return Iconlar;
}
/**
 * Loads and caches the app icon on first use; the placeholder is set first so it stays when the
 * package is not found.
 */
public Bitmap UygulamaResimGetir(int Num){
		if (Batus.TumUygulamalar[Num].getRsm()==null){
			Batus.TumUygulamalar[Num].setRsm(getResources().getDrawable(R.drawable.iconyok));
			PackageManager paketler=getApplicationContext().getPackageManager();
			PackageInfo info;
			try {
				info = paketler.getPackageInfo(Batus.TumUygulamalar[Num].getKonum(),0);
				Batus.TumUygulamalar[Num].setRsm(paketler.getApplicationIcon(info.packageName));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return BitmapGetir(Batus.TumUygulamalar[Num].getRsm());
}

public Bitmap BitmapGetir(Drawable Resim){//Uyarlanabilir ve vektor simgeler BitmapDrawable degildir, cizilerek alinir
	if (Resim instanceof BitmapDrawable){
		return ((BitmapDrawable)Resim).getBitmap();
	}
	// At least 1 pixel because getIntrinsicWidth/Height return -1 for drawables without a fixed
	// size; the old bounds are restored so other users of the same drawable are unaffected.
	Bitmap Bit=Bitmap.createBitmap(Math.max(Resim.getIntrinsicWidth(),1),Math.max(Resim.getIntrinsicHeight(),1),Bitmap.Config.ARGB_8888);
	Rect Sinir=Resim.copyBounds();
	Resim.setBounds(0,0,Bit.getWidth(),Bit.getHeight());
	Resim.draw(new Canvas(Bit));
	Resim.setBounds(Sinir);
	return Bit;
}

/**
 * The widget location must start with the package name followed by a space; getIconSekli() is used
 * as the icon's resource id in that package. A missing package or icon falls back to iconyok, and
 * the result is cached.
 */
public Bitmap WidgetlerResimGetir(int Num){
	if (Batus.TumWidgetler[Num].getRsm()==null){
		String packageName=Batus.TumWidgetler[Num].getKonum().substring(0,Batus.TumWidgetler[Num].getKonum().indexOf(" "));
		Drawable bt=null;
        try {
			bt=getPackageManager().getDrawable(packageName,Batus.TumWidgetler[Num].getIconSekli(),getPackageManager().getApplicationInfo(packageName, 0));
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (bt==null){//Paket taninmadi veya simge bulunamadi
			bt=getResources().getDrawable(R.drawable.iconyok);
		}
        Batus.TumWidgetler[Num].setRsm(bt);
	}
	return BitmapGetir(Batus.TumWidgetler[Num].getRsm());
}

/**
 * Reads and caches the contact photo by contact id; without one the iconyok bitmap is returned.
 * Both paths cast to BitmapDrawable.
 */
public Bitmap RehberResimGetir(int Num){
		if (Batus.RehberIsimler[Num].getRsm()==null){
			Uri contactPhotoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Batus.RehberIsimler[Num].getID());
			InputStream Akis=ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(), contactPhotoUri);
			Drawable photo = Drawable.createFromStream(Akis, "src");
			try{ if (Akis!=null) Akis.close(); }catch(IOException e){}
			Batus.RehberIsimler[Num].setRsm(photo);
		}
		if (Batus.RehberIsimler[Num].getRsm()==null){
		return ((BitmapDrawable)(getResources().getDrawable(R.drawable.iconyok))).getBitmap();
		}else{
		return ((BitmapDrawable)Batus.RehberIsimler[Num].getRsm()).getBitmap();
		}
}

/**
 * Returns the index of the (Kacinci+1)-th set flag, or -1. Example: flags F, T, F, T with Kacinci
 * 1 give 3.
 */
public int SecileniBul(boolean Secilen[],int Kacinci){
		int Yer=-1;
		int j=0;
		for(j=0; j<=Secilen.length-1; j++){
			if (Secilen[j]){
				if (Kacinci==0){
					Yer=j;
					break;//Sonucu bulunca cikilsin
				}
				Kacinci--;
			}
		}
		return Yer;
}
/**
 * Builds the preview from the selection, or from stock app icons when nothing is selected.
 */
public void KarisikIconYap(){
		Bitmap[] Iconlar=IconlariGetir();
		if (Iconlar[0]==null){
			KarisikIconRasgele();
		}else{
			ResimAtaIlk(YeniIconYap(Iconlar[0], Iconlar[1], Iconlar[2], Iconlar[3],DptoPx(50)));
		}
}
	
public void KarisikIconRasgele(){//Secim olmadiginda hazir uygulama resimlerinden yapar
		KarisikIconTamam=true;
		if (Batus.TumUygulamalar==null){
			new UygulamaGetir(this).execute();
		}
		if (Batus.TumUygulamalar!=null){
			// Entries 4, 5, 7 and 9 are used, so more than nine apps are needed; with fewer
			// nothing is drawn, yet KarisikIconTamam is already set.
			if(Batus.TumUygulamalar.length>9){
				ResimAtaIlk(YeniIconYap(BitmapGetir(Batus.TumUygulamalar[4].getRsm()), 
														   BitmapGetir(Batus.TumUygulamalar[5].getRsm()),
														   BitmapGetir(Batus.TumUygulamalar[7].getRsm()),
														   BitmapGetir(Batus.TumUygulamalar[9].getRsm()),DptoPx(50)));
			}
		}
}

/**
 * Boyut is the pixel size of the square result. Without a first picture only the scaled folder
 * icon is returned; otherwise the folder is drawn 10 px to the right, cut off at the edge, and the
 * thumbnails are laid over it.
 */
public Bitmap YeniIconYap(Bitmap Resim1,Bitmap Resim2,Bitmap Resim3,Bitmap Resim4,int Boyut){
		int Aralik;
		Bitmap YeniResim;
		Bitmap EkRsm;
		if (Resim1==null){
			YeniResim=KlasorResmiGetir(Boyut);
		}else{
			YeniResim=Bitmap.createBitmap(Boyut,Boyut, Resim1.getConfig());
			Canvas canvas = new Canvas(YeniResim);
			Aralik=10;
			canvas.drawBitmap(KlasorResmiGetir(Boyut), Aralik, 0.0f, null);
			EkRsm=ResimleriBirlestir(Resim1,Resim2,Resim3,Resim4,Boyut);
			if (EkRsm!=null){
				canvas.drawBitmap(EkRsm, 0.0f, 0.0f, null);
			}
		}
		return YeniResim;
}

public Bitmap KlasorResmiGetir(int Boyut){
		return  Bitmap.createScaledBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.klasor_icon)).getBitmap(), Boyut, Boyut, true);
}

/**
 * Resim1 must not be null, as its config sets the canvas format. The canvas is Boyut-12 wide,
 * Boyut high, and each thumbnail is scaled to Boyut minus half of it, rounded up. Example with
 * Boyut 100: 50 px thumbnails, Resim2 at (25,16), Resim3 at (50,16), Resim4 at (25,44), and Resim1
 * on top at (38,40).
 */
public Bitmap ResimleriBirlestir(Bitmap Resim1,Bitmap Resim2,Bitmap Resim3,Bitmap Resim4,int Boyut){
		int BoyutYeni;
		Bitmap YeniResim;
		YeniResim =Bitmap.createBitmap(Boyut-12,Boyut, Resim1.getConfig());
		Canvas canvas = new Canvas(YeniResim);
		Boyut=Boyut==0?1:Boyut;
		BoyutYeni=Boyut;
		BoyutYeni=BoyutYeni/2;
		Boyut=Boyut-BoyutYeni;
		BoyutYeni=BoyutYeni==0?1:BoyutYeni;
		if (Resim1!=null){
				Resim1=Bitmap.createScaledBitmap(Resim1,Boyut, Boyut, true);
		}
		if (Resim2!=null){
				Resim2=Bitmap.createScaledBitmap(Resim2,Boyut, Boyut, true);
		}
		if (Resim3!=null){
				Resim3=Bitmap.createScaledBitmap(Resim3,Boyut, Boyut, true);
		}
		if (Resim4!=null){
				Resim4=Bitmap.createScaledBitmap(Resim4,Boyut, Boyut, true);
		}
			if (Resim2!=null){
				canvas.drawBitmap(Resim2, BoyutYeni/2, BoyutYeni/3, null);
			}
			if (Resim3!=null){
				canvas.drawBitmap(Resim3, BoyutYeni, BoyutYeni/3, null);
			}
			if (Resim4!=null){
				canvas.drawBitmap(Resim4, BoyutYeni/2, (BoyutYeni/2)+19, null);
			}
			if (Resim1!=null){
				canvas.drawBitmap(Resim1, (BoyutYeni/2)+13,(BoyutYeni*2/3)+7, null);
			}
		if ((Resim4==null)&(Resim3==null)&(Resim1==null)&(Resim2==null)){//Hic resim yoksa yeni bir resim olusmasin
				YeniResim=null;
		}
		return YeniResim;
}
/**
 * Example: 50 dp at a density of 2.0 gives 100 px.
 */
public int DptoPx(int dpsi){
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpsi, getResources().getDisplayMetrics());
}

/**
 * Column 2 holds a drawable resource id as decimal text.
 */
public Bitmap SistemGetResim(int Yer){
		return BitmapFactory.decodeResource(getResources(), Integer.parseInt(SistemNesneleri[Yer][2]));
}

public String SistemGetIsim(int Yer){
		return SistemNesneleri[Yer][0];
}

public String SistemGetKonum(int Yer){
		return SistemNesneleri[Yer][1];
}

public String SistemGetCinsi(int Yer){
		return SistemNesneleri[Yer][3];
}
/**
 * KlavyeKapandi tells KlavyeAc the keyboard was hidden here; once set it stays true.
 */
public void KlavyeKapa(){
		EditText et=(EditText) findViewById(R.id.editText1);
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
		KlavyeKapandi=true;
}

/**
 * toggleSoftInput flips the keyboard state rather than forcing it open, so it is called only after
 * KlavyeKapa has run.
 */
public void KlavyeAc(){
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		if (KlavyeKapandi){
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_NOT_ALWAYS);
		}
}
//Liste kaydirilinca klavye kapansin
public void TusEkle(){
	GridView gridView1 = (GridView) findViewById(R.id.UygulamaSecGrid);
	GridView gridView2 = (GridView) findViewById(R.id.KisiSecGrid);
	GridView gridView3 = (GridView) findViewById(R.id.NesneSecGrid);
	GridView gridView4 = (GridView) findViewById(R.id.WidgetSecGrid);
	TusAta(gridView1);
	TusAta(gridView2);
	TusAta(gridView3);
	TusAta(gridView4);
}

/**
 * Any scroll state change, including returning to idle, hides the keyboard; onScroll does nothing.
 */
public void TusAta(GridView gridView){
	gridView.setOnScrollListener(new AbsListView.OnScrollListener(){
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
							 int visibleItemCount, int totalItemCount) {
		}
	});
}
}
