/*
 * Settings home screen that loads two switches from stored settings records, opens a settings
 * sub-page when a button is tapped, and writes the switch states back when the screen is
 * destroyed. Records 23 and 6 store 0 when their switch is on and 1 when it is off, while record 1
 * stores 1 for on. onCreate must fill the switches before TusAta adds listeners, so that loading
 * them does not trigger writes. Calls to the running service go through the static Batus.BatusSrv,
 * and each one is skipped when it is null.
 */
package com.dalbefen.minitaskbar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

public class AyarlarGirisSayfa extends Activity {
	//Butonlara tıklandığında tıklanan sayfa açılacaktır
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ayarlar_giris);
		AyarlariAta();
		TusAta();
	}

	/**
	 * Sets each switch from its record: a stored 0 checks it and any other value unchecks it. The
	 * upgrade row and its divider are hidden once Batus.CubukUygulamaMaxAdedi is above 40.
	 */
	public void AyarlariAta(){
		VeriTabani vt=new VeriTabani(this);
		ToggleButton BTus=(ToggleButton)findViewById(R.id.toggleMenu);
		if(vt.AyarlarKayitGetirInt(23)==0){
			BTus.setChecked(true);
		}else{
			BTus.setChecked(false);
		}
		ToggleButton STus=(ToggleButton)findViewById(R.id.toggleTus);
		if(vt.AyarlarKayitGetirInt(6)==0){
			STus.setChecked(true);
		}else{
			STus.setChecked(false);
		}
		if(Batus.CubukUygulamaMaxAdedi>40){
			TextView PEdt=(TextView)findViewById(R.id.proyukselt);
			LinearLayout PCiz=(LinearLayout)findViewById(R.id.proyukseltcizgi);
			PEdt.setVisibility(View.GONE);
			PCiz.setVisibility(View.GONE);
		}
	}

	public void BaslatMenusuAyariniAc(View v){
		ToggleButton MTus=(ToggleButton)findViewById(R.id.toggleMenu);
		if(MTus.isChecked()==false){
			VeriTabani vt=new VeriTabani(this);
			// setChecked(true) below also fires the listener added in TusAta, which writes the
			// same 0 to record 23 again.
			vt.EskiAyarDuzenle("23", "", "0");
			MTus.setChecked(true);
		}
		Intent CubukAyarAc=new Intent(AyarlarGirisSayfa.this,AyarlarMenuSayfa.class);
		// Each sub-page is started with FLAG_ACTIVITY_NEW_TASK, and the other open handlers below
		// follow the same pattern.
		CubukAyarAc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(CubukAyarAc);
	}

	public void GorevCubuguAyariAc(View v){	
		Intent CubukAyarAc=new Intent(AyarlarGirisSayfa.this,AyarlarCubukSayfa.class);
		CubukAyarAc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(CubukAyarAc);
	}

	public void YardimiAc(View v){
		Intent CubukAyarAc=new Intent(AyarlarGirisSayfa.this,AyarlarYardimSayfa.class);
		CubukAyarAc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(CubukAyarAc);
	}

	public void SistemNesneleriAyariAc(View v){
		Intent CubukAyarAc=new Intent(AyarlarGirisSayfa.this,AyarlarBalonSayfa.class);
		CubukAyarAc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(CubukAyarAc);
	}

	public void TusAyariAc(View v){
		ToggleButton STus=(ToggleButton)findViewById(R.id.toggleTus);
		if(STus.isChecked()==false){
			VeriTabani vt=new VeriTabani(this);
			// The following setChecked(true) fires the TusAta listener, which stores record 6 and
			// pushes keys to the service before the explicit SeriTusAktar call.
			vt.EskiAyarDuzenle("6", "Aktif", "0");
			STus.setChecked(true);
			//Seri Tuş Aktarma Bölgesi
			SeriTusAktar();
		}
		Intent CubukAyarAc=new Intent(AyarlarGirisSayfa.this,AyarlarTusSayfa.class);
		CubukAyarAc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(CubukAyarAc);
	}

	public void TemaAyariAc(View v){
		Intent CubukAyarAc=new Intent(AyarlarGirisSayfa.this,AyarlarTemaSayfa.class);
		CubukAyarAc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(CubukAyarAc);
	}

	public void GenelAyarlariAc(View v){
		Intent CubukAyarAc=new Intent(AyarlarGirisSayfa.this,AyarlarGenelSayfa.class);
		CubukAyarAc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(CubukAyarAc);
	}

	public void ProyaYukselt(View v){
		Intent ProSayfa=new Intent(AyarlarGirisSayfa.this,AyarlarProSayfa.class);
		ProSayfa.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(ProSayfa);
	}

	@Override
	public void onDestroy(){
		// The static flag is set before the records are saved, and the taskbar switch (record 1)
		// is applied only on this path.
		Batus.UygulamaAktarmaAcik=true;
		AyarlariAktar();
		super.onDestroy();
	}

	public void AyarlariAktar(){
		VeriTabani vt=new VeriTabani(this);
		ToggleButton STus=(ToggleButton) findViewById(R.id.toggleMenu);
		// Writes record 23 only when it disagrees with the switch. For example, a checked switch
		// with 1 stored becomes 0, and a checked switch with 0 stored is left untouched.
		if(STus.isChecked()){
			if(vt.AyarlarKayitGetirInt(23)==1){
				vt.EskiAyarDuzenle("23", "", "0");
			}	
		}else{
			if(vt.AyarlarKayitGetirInt(23)==0){
				vt.EskiAyarDuzenle("23", "", "1");
			}
		}
		//Görev Çubuğu Merkezi
		ToggleButton tb=(ToggleButton) findViewById(R.id.toggleCubuk);
		// An unchecked taskbar switch stops the service when an instance exists and stores 0,
		// while a checked one stores 1.
		if(!tb.isChecked()){
			if (Batus.BatusSrv!=null){
				Batus.BatusSrv.ServisKapat();	
			}	
			vt.EskiAyarDuzenle("1", "", "0");//Görev Çubuğu Kapatma	
		}else{
			vt.EskiAyarDuzenle("1", "", "1");//Görev Çubuğu Açma
		}

	}

	public void TusAta(){
		ToggleButton STus=(ToggleButton) findViewById(R.id.toggleTus);
		// Every change rewrites record 6 (0 for on, 1 for off) and then refreshes the service's
		// keys.
		STus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
				VeriTabani vt=new VeriTabani(AyarlarGirisSayfa.this);
				if(isChecked){	
					vt.EskiAyarDuzenle("6", "Aktif", "0");			
				}else{
					vt.EskiAyarDuzenle("6", "Aktif", "1");
				}
				//Seri Tuş aktarma bölgesi
				SeriTusAktar();
			}
		});

		ToggleButton MTus=(ToggleButton) findViewById(R.id.toggleMenu);
		MTus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
				VeriTabani vt=new VeriTabani(AyarlarGirisSayfa.this);
				if(isChecked){	
					vt.EskiAyarDuzenle("23", "", "0");
				}else{
					// Before the menu record is turned off, DuzenleMesajiVer is called on the
					// running service.
					if (Batus.BatusSrv!=null){
						Batus.BatusSrv.DuzenleMesajiVer();
					}
					vt.EskiAyarDuzenle("23", "", "1");
				}        
			}
		});
	}

	/**
	 * Does nothing when no service instance is registered; otherwise it calls TusGrandAta and then
	 * GorunumTus(false), in that order.
	 */
	public void SeriTusAktar(){
		if (Batus.BatusSrv!=null){
			Batus.BatusSrv.TusGrandAta();
			Batus.BatusSrv.GorunumTus(false);
		}	
	}  	
}
