/*
 * Button settings screen with three seek bars for transparency (setting 7), width (9) and length
 * (10), plus a RenkKutusu dialog for the color (8). onCreate loads the saved values into the bars
 * before any listener is attached, so loading does not write anything back. After that, each
 * change is saved at once. When Batus.BatusSrv exists, the change is also sent to it, with color
 * and transparency or with width and length together.
 */
package com.dalbefen.minitaskbar;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

public class AyarlarTusSayfa extends Activity  implements RenkKutusu.OnColorChangedListener {
	/**
	 * Replaced by setting 8 in GirisDegerleriAta and by colorChanged; it is passed with the
	 * transparency to RenkAyari.
	 */
	int YeniRenk=android.R.color.darker_gray;
	/**
	 * Last known width and length, kept so that BoyutAyari still gets the other dimension when
	 * only one bar moves.
	 */
	int GenislikTus;
	int UzunlukTus;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ayarlar_tus_form);
		//önce eski ayarları aktar.
		GirisDegerleriAta();
		//Tuşlara uygulama ekle
		TusAta();
	}
	/**
	 * Must run before TusAta: the bars have no listeners yet, so these setProgress calls neither
	 * save nor push anything.
	 */
	public void GirisDegerleriAta(){
		//eski alfa aktar.
        SeekBar St1 = (SeekBar)findViewById(R.id.TusBarSeffaf);
        SeekBar St2 = (SeekBar)findViewById(R.id.TusBarGenislik);
        SeekBar St3 = (SeekBar)findViewById(R.id.TusBarUzunluk);
        VeriTabani vt=new VeriTabani(AyarlarTusSayfa.this);
        YeniRenk=vt.AyarlarKayitGetirInt(8);//hazır bir renk kutusundan alınınca org gbb.dönüyor.
        GenislikTus=vt.AyarlarKayitGetirInt(9);
        UzunlukTus=vt.AyarlarKayitGetirInt(10);
        St1.setProgress(vt.AyarlarKayitGetirInt(7));
        St2.setProgress(GenislikTus);
        St3.setProgress(UzunlukTus);	
	}
	/**
	 * Opens the color dialog with the current color and the bar's transparency. This activity, as
	 * RenkKutusu.OnColorChangedListener, receives the pick in colorChanged.
	 */
	public void RenkDegistir(View v){
        SeekBar lnr1 = (SeekBar)findViewById(R.id.TusBarSeffaf);
		new RenkKutusu(AyarlarTusSayfa.this,AyarlarTusSayfa.this, YeniRenk,lnr1.getProgress()).show();		
	}
	public void TusAta(){
        SeekBar lnr = (SeekBar)findViewById(R.id.TusBarSeffaf);
        lnr.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {                      
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }                       
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }                       
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                    boolean fromUser) {
        		if (Batus.BatusSrv!=null){
        			// Sends the stored color with the new transparency; a new color arrives only
        			// through colorChanged.
        			Batus.BatusSrv.RenkAyari(YeniRenk, progress);
        		}        		
            	VeriTabani vt=new VeriTabani(AyarlarTusSayfa.this);
            	vt.EskiAyarDuzenle("7","",String.valueOf(progress));
            	
            }
        });	
        
        SeekBar lnr2 = (SeekBar)findViewById(R.id.TusBarGenislik);
        lnr2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {                      
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }                       
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }                       
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                    boolean fromUser) {
        		if (Batus.BatusSrv!=null){
        			// BoyutAyari takes length first, then width, so the cached length goes first.
        			Batus.BatusSrv.BoyutAyari (UzunlukTus,progress);
        		}          		
            	VeriTabani vt=new VeriTabani(AyarlarTusSayfa.this);
            	vt.EskiAyarDuzenle("9","",String.valueOf(progress));
            	// Cached after saving, so the length listener sends the new width.
            	GenislikTus=progress;
            	
            }
        });	 
        SeekBar lnr3 = (SeekBar)findViewById(R.id.TusBarUzunluk);
        lnr3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {                      
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }                       
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }                       
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                    boolean fromUser) {
        		if (Batus.BatusSrv!=null){
        			Batus.BatusSrv.BoyutAyari(progress,GenislikTus);
        		}           		
            	VeriTabani vt=new VeriTabani(AyarlarTusSayfa.this);
            	vt.EskiAyarDuzenle("10","",String.valueOf(progress));
            	// Cached so the width listener sends the new length.
            	UzunlukTus=progress;
            }
        });		
	}
	@Override
	public void colorChanged(int color) {
        SeekBar lnr1 = (SeekBar)findViewById(R.id.TusBarSeffaf);		
		YeniRenk=color;
		if (Batus.BatusSrv!=null){
			Batus.BatusSrv.RenkAyari(color,lnr1.getProgress());
		}
    	VeriTabani vt=new VeriTabani(AyarlarTusSayfa.this);
    	vt.EskiAyarDuzenle("8","",String.valueOf(color));
	}		
}
