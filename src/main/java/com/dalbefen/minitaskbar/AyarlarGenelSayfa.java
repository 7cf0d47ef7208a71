/*
 * Builds a general settings screen whose toggles and two spinners read their starting state from
 * VeriTabani and write each user change back with EskiAyarDuzenle. onCreate inflates the layout,
 * and AyarlariAta runs one binder per control. Each binder sets the control's initial value first
 * and only then attaches its listener, so loading never writes a value back. Some listeners also
 * update static fields on Batus and, when Batus.BatusSrv is non-null, ask that running service to
 * apply the change at once. The automatic-balloon spinner matches its saved selection against the
 * KlasorlerveKonumlar table that DiziAktar fills.
 */
package com.dalbefen.minitaskbar;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.ToggleButton;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class AyarlarGenelSayfa extends Activity {
	/**
	 * Each flag is true from binding until the spinner's first onItemSelected call, which Android
	 * delivers for the initial selection; that call is swallowed so the stored value is not
	 * rewritten.
	 */
	boolean CubukAtamaYapma,OtoBalonAtamaYapma;
	/**
	 * Rows of name, location and type; row j backs entry j+1 of the automatic-balloon spinner,
	 * because entry 0 is the off choice.
	 */
	String[][] KlasorlerveKonumlar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ayarlar_genel_form);
		AyarlariAta();

	}

	public void AyarlariAta(){
		SpCubukAta();
		AnimasyonAta();
		OtoHafizaAta();
		OtoGizleAta();
		TusSeffafAta();
		OtomatikBalonAta();
	}

	public void AnimasyonAta(){
		VeriTabani vt=new VeriTabani(this);
		ToggleButton BTus=(ToggleButton)findViewById(R.id.toggleAnimasyon);
		// Setting 24 is inverted: a stored 0 means the toggle is on, and any other value means
		// off.
		if(vt.AyarlarKayitGetirInt(24)==0){
			BTus.setChecked(true);
		}else{
			BTus.setChecked(false);
		}
		AnimasyonTusAta(BTus);
	}

	public void AnimasyonTusAta(ToggleButton BTus){
		BTus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
				VeriTabani vt=new VeriTabani(AyarlarGenelSayfa.this);
				if(isChecked){
					vt.EskiAyarDuzenle("24", "0", "0");
				}else{
					vt.EskiAyarDuzenle("24", "0", "1");
				}        
			}
		});        
	}

	public void OtoHafizaAta(){
		VeriTabani vt=new VeriTabani(this);
		ToggleButton BTus=(ToggleButton)findViewById(R.id.toggleHafiza);
		// Unlike settings 24 and 26, setting 37 stores 1 for on.
		if(vt.AyarlarKayitGetirInt(37)==1){
			BTus.setChecked(true);
		}else{
			BTus.setChecked(false); 
		}
		OtoHafozaTusAta(BTus);
	}

	public void OtoHafozaTusAta(ToggleButton BTus){
		BTus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
				VeriTabani vt=new VeriTabani(AyarlarGenelSayfa.this);
				if(isChecked){
					vt.EskiAyarDuzenle("37", "0", "1");
				}else{
					vt.EskiAyarDuzenle("37", "0", "0");
				}
				// The static flag and the service call let a running service apply the new value
				// straight away; with no service, only the stored value changes.
				Batus.OtoHafizaBosaltAktif=isChecked;
				if (Batus.BatusSrv!=null){
					Batus.BatusSrv.OtomatikHafizaBosalt();	
				}
			}
		});        
	}

	public void OtoGizleAta(){
		VeriTabani vt=new VeriTabani(this);
		ToggleButton BTus=(ToggleButton)findViewById(R.id.toggleOtoGizle);
		// Setting 26 also stores 0 for on.
		if(vt.AyarlarKayitGetirInt(26)==0){
			BTus.setChecked(true);
		}else{
			BTus.setChecked(false);
		}
		OtoGizleTusAta(BTus);
	}

	public void OtoGizleTusAta(ToggleButton BTus){
		BTus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
				VeriTabani vt=new VeriTabani(AyarlarGenelSayfa.this);
				if(isChecked){
					vt.EskiAyarDuzenle("26", "0", "0");
				}else{
					vt.EskiAyarDuzenle("26", "0", "1");
				}        
			}
		});        
	}

	public void TusSeffafAta(){
		VeriTabani vt=new VeriTabani(this);
		ToggleButton BTus=(ToggleButton)findViewById(R.id.toggleTusSeffaf);
		// Any value of zero or more counts as on, so a stored 20 checks the toggle and -1 unchecks
		// it.
		if(vt.AyarlarKayitGetirInt(25)>=0){
			BTus.setChecked(true);
		}else{
			BTus.setChecked(false);
		}
		TusSeffafTusuAta(BTus);
	}

	public void TusSeffafTusuAta(ToggleButton BTus){
		BTus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
				VeriTabani vt=new VeriTabani(AyarlarGenelSayfa.this);
				if(isChecked){
					vt.EskiAyarDuzenle("25", "0", "20");
				}else{
					vt.EskiAyarDuzenle("25", "0", "-1");
				}
				// Re-reads the stored value instead of using isChecked, so the flag follows the
				// same >=0 rule as TusSeffafAta; TusSeffafAcik is reset to false before
				// TusGrandAta is called.
				Batus.TusSeffafAktif=vt.AyarlarKayitGetirInt(25)>=0;	
				Batus.TusSeffafAcik=false;
				if (Batus.BatusSrv!=null){
					Batus.BatusSrv.TusGrandAta();	
				}
			}
		});        
	}

	public void SpCubukAta(){
		Spinner spinner=(Spinner)findViewById(R.id.spinner_genel_cubuk);
		ArrayAdapter<CharSequence> adapter=ArrayAdapter.createFromResource(this,
				R.array.CubukAktif,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		VeriTabani vt=new VeriTabani(this);
		// Setting 2 is used directly as the item index, and the listener saves pos unchanged, so
		// the order of R.array.CubukAktif defines what each stored number means.
		spinner.setSelection(vt.AyarlarKayitGetirInt(2));
		CubukAtamaYapma=true;
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{public void onItemSelected(AdapterView<?> parent,View view,int pos,long id){
			VeriTabani vt=new VeriTabani(AyarlarGenelSayfa.this);
			if(!CubukAtamaYapma){
				vt.EskiAyarDuzenle("2","0", String.valueOf(pos));
			}
			CubukAtamaYapma=false;
		}
		public void onNothingSelected(AdapterView<?> parent){
		}
		});
	}

	public void OtomatikBalonAta(){
		Spinner spinner=(Spinner)findViewById(R.id.spinner_otomatik_balon);
		// DiziAktar must run before the match loop below, because it rebuilds KlasorlerveKonumlar.
		ArrayList<String> EklenecekDizi=DiziAktar();
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,
				EklenecekDizi);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		VeriTabani vt=new VeriTabani(this);
		// The first stored field is compared with each row's key, the first character of its type
		// plus its location. If row 2 matches, SNo becomes 3 because spinner entry 0 is off; with
		// no match SNo stays 0 and the spinner shows off.
		String[] Secim=vt.AyarlarKayitGetirDizi(32, "0", "0");
		int SNo=0;
		for(int j=0;j<KlasorlerveKonumlar.length;j++){
			if(Secim[0].equals(KlasorlerveKonumlar[j][2].substring(0,1)+KlasorlerveKonumlar[j][1])){
				SNo=j+1;
				break;
			}	
		}
		spinner.setSelection(SNo);
		OtoBalonAtamaYapma=true;
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{public void onItemSelected(AdapterView<?> parent,View view,int pos,long id){
			VeriTabani vt=new VeriTabani(AyarlarGenelSayfa.this);
			if(!OtoBalonAtamaYapma){
				// Position 0 resets the stored setting and all three Batus.OtoBalonDegerleri slots
				// to "0".
				if(pos==0){//Kapalı Demek
					vt.EskiAyarDuzenle("32","0", "0");
					Batus.OtoBalonDegerleri[0]="0";
					Batus.OtoBalonDegerleri[1]="0";
					Batus.OtoBalonDegerleri[2]="0";

				}else{
					// Other positions map to row pos-1; the key written here is split back into
					// type letter, location and name in Batus.OtoBalonDegerleri.
					vt.EskiAyarDuzenle("32", KlasorlerveKonumlar[pos-1][2].substring(0,1)+KlasorlerveKonumlar[pos-1][1], KlasorlerveKonumlar[pos-1][0]);
					Batus.OtoBalonDegerleri[0]=KlasorlerveKonumlar[pos-1][2].substring(0,1);
					Batus.OtoBalonDegerleri[1]=KlasorlerveKonumlar[pos-1][1];
					Batus.OtoBalonDegerleri[2]=KlasorlerveKonumlar[pos-1][0];
				}
			}
			OtoBalonAtamaYapma=false;
		}
		public void onNothingSelected(AdapterView<?> parent){
		}
		});
	}

	/**
	 * Returns the spinner labels and also rebuilds KlasorlerveKonumlar so labels and rows line up:
	 * label 0 is off, label 1 and row 0 are the start menu, then come system folders, then
	 * database folders.
	 */
	public ArrayList<String> DiziAktar(){
		ArrayList<String> EklenecekDizi=new ArrayList<String>();
		VeriTabani vt=new VeriTabani(this);
		String[][] EkKlasor = vt.TumKlasorleriGetir();
		int Sayac=EkKlasor.length;
		// Asking the running service to add its system items first lets the count below include
		// them.
		if(Batus.BatusSrv!=null) {// Sistem nesnelerini getir eğer servis çalışıyorsa
			Batus.BatusSrv.SistemNesnesiEkle();
		}
		// A NullPointerException here, such as when no service is running, is caught; the count
		// then keeps the database folders and any system folders counted before the exception.
		try {
			for (int j = 0; j < Batus.SistemKonumlar.length; j++) {	
				if (Batus.BatusSrv.SistemGetCinsi(j).equals(Batus.CINSI_SISTEM_KLASORU)) {
					Sayac++;//Sistem Nesneleri Varsa Ekle Sayacı
				}
			}
		} catch (NullPointerException npe) {
		}
		// The extra row holds the start menu entry. For example, 4 database folders and 2 system
		// folders give Sayac 6 and a 7 by 3 table.
		final int boyutlar[] = new int[] { Sayac+1,3};// İlk dizinin kapasitesini belirler
		KlasorlerveKonumlar =(String[][]) Array.newInstance(String.class, boyutlar);
		EklenecekDizi.add(getResources().getString(R.string.kapali));
		EklenecekDizi.add(getResources().getString(R.string.baslat_menusu));
		KlasorlerveKonumlar[0][0]=getResources().getString(R.string.baslat_menusu); //Baslat Menüsünün seçildiği anlamına gelen S:BS
		KlasorlerveKonumlar[0][1]="<S:BS>";
		KlasorlerveKonumlar[0][2]=Batus.CINSI_SISTEM_KLASORU;
		// Sayac is reused as the row index; row 0 is already filled, so the first system folder
		// goes in row 1.
		Sayac=0; 
		for (int j = 0; j < Batus.SistemKonumlar.length; j++) {
			if (Batus.BatusSrv.SistemGetCinsi(j).equals(Batus.CINSI_SISTEM_KLASORU)) {
				EklenecekDizi.add(Batus.BatusSrv.SistemGetIsim(j)); //Sistem nesnelerini ekle
				Sayac++;
				KlasorlerveKonumlar[Sayac][0]=Batus.BatusSrv.SistemGetIsim(j);
				KlasorlerveKonumlar[Sayac][1]=Batus.BatusSrv.SistemGetKonum(j);
				KlasorlerveKonumlar[Sayac][2]=Batus.BatusSrv.SistemGetCinsi(j);
			}
		}
		// Database folders follow the system folders and continue the same row index.
		for(int j=0;j<EkKlasor.length;j++){
			EklenecekDizi.add(EkKlasor[j][0]); //Klasör Listesi Ekle
			Sayac++;
			KlasorlerveKonumlar[Sayac][0]=EkKlasor[j][0];
			KlasorlerveKonumlar[Sayac][1]=EkKlasor[j][1];
			KlasorlerveKonumlar[Sayac][2]=EkKlasor[j][2];
		}
		return EklenecekDizi;
	}  

	@Override
	public void onDestroy(){
		super.onDestroy();
	}
}
