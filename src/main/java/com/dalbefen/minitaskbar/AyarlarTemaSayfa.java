/*
 * Theme settings screen: it previews the right and left menu grids and lets the user pick a theme,
 * a transparency, two shape styles and a size. Each choice is written to VeriTabani and, when
 * Batus.BatusSrv is running, pushed to that service, followed by a call to GirisiYenile. onCreate
 * reads the saved theme, builds the preview, then wires each control. The TemaGenelAtamaAcik flag
 * stays false until every control has its starting value, so the seek bar listeners ignore changes
 * made during setup. Theme number and transparency are written back in onDestroy; shape and size
 * are saved as soon as they change.
 */
package com.dalbefen.minitaskbar;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class AyarlarTemaSayfa extends Activity {

	
	Fonksiyonlar fn=new Fonksiyonlar();
	/**
	 * Static, 1-based theme number (spinner position plus one). onCreate reads it from setting 3,
	 * and AyarlariKaydet saves it back.
	 */
	public static int TemaNo=0;
	MenuSagAdeptor TemaAdaptorSag;
	MenuSolAdeptor TemaAdaptorSol;
	/**
	 * Pixel size of 70dp. onCreate replaces the initial 140 with DptoPx(70), and MenuYenile
	 * divides by it to get the size percentage.
	 */
	int Yetmis=140;//dp'si
	/**
	 * False until the shape spinner's first onItemSelected call, so that call, made for the stored
	 * selection, neither saves nor applies anything.
	 */
	protected boolean SekilAktarmaAcik;
	/**
	 * Same one-call guard as SekilAktarmaAcik, for the oval shape spinner.
	 */
	protected boolean OvalSekilAktarmaAcik;
	/**
	 * Set to true only at the end of onCreate. While it is false, the transparency and size
	 * listeners do nothing.
	 */
	boolean TemaGenelAtamaAcik;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ayarlar_tema_form);
		//önce hangi tema seçilmiş onu getir.
		TemaNo=new VeriTabani(AyarlarTemaSayfa.this).AyarlarKayitGetirInt(3);
		//ekran boyutuna göre menü boyutunu ayarla
		Yetmis=DptoPx(70);
		//başlangıçta menüyü aç
		MenuleriDiz(false);
		//renkleri ata ve menü göster olayını ata
		RenkleriAta();
		
		//tema spinnerleri oluştur
		SpinnerRenkAta();
		
		//şekilleri ata
		SpinnerSekilAta();
		//şekilleri ata
		SpinnerOvalSekilAta();
		//seffaflik bar olaını uygula
		SeffafSeekEkle();
		BuyukBoyutAta();
		
		// When CubukUygulamaMaxAdedi is below 40, the shape label gets the Sadece_Pro string
		// appended, and the size bar and both shape spinners are disabled.
		if (Batus.CubukUygulamaMaxAdedi<40){
			TextView tx = (TextView)findViewById(R.id.TextSekilTema);
			tx.setText(getResources().getString(R.string.sekil)+" "+getResources().getString(R.string.Sadece_Pro));
			SeekBar BTus = (SeekBar)findViewById(R.id.SeekBoyut);
			BTus.setEnabled(false);
			Spinner spinner = (Spinner) findViewById(R.id.spinner_sekil_menu);
			spinner.setEnabled(false);
			Spinner spinneroval = (Spinner) findViewById(R.id.spinner_sekil_menu_Oval);
			spinneroval.setEnabled(false);
		}
		// Set last, so the setProgress calls made above (as in BuyukBoyutAta) have already passed
		// through the listeners without saving or applying.
		TemaGenelAtamaAcik=true;
	}
	/**
	 * Repaints the preview with the current corner style and bar position: the outer layout and
	 * right grid get RenkBalonDis, the left grid gets RenkBalonIc. It is called after every theme,
	 * transparency or shape change.
	 */
	public void RenkleriAta(){
		//İç menü
		LinearLayout lnr = (LinearLayout)findViewById(R.id.Menuiclnr);
		GridView grdsag = (GridView) findViewById(R.id.MenuSagGrid);
		GridView grdsol = (GridView) findViewById(R.id.MenuSolGrid);
		fn.RenkveSekilAta(AyarlarTemaSayfa.this, lnr, Batus.RenkBalonDis, Batus.RenkBalonDis, Batus.TEMA_DUZ_VEYA_AZ_OVAL, Batus.CubukKonum);
		fn.RenkveSekilAta(AyarlarTemaSayfa.this, grdsag, Batus.RenkBalonDis, Batus.RenkBalonDis, Batus.TEMA_DUZ_VEYA_AZ_OVAL, Batus.CubukKonum);
		fn.RenkveSekilAta(AyarlarTemaSayfa.this, grdsol, Batus.RenkBalonIc, Batus.RenkBalonIc, Batus.TEMA_DUZ_VEYA_AZ_OVAL, Batus.CubukKonum);
		
	}
	/**
	 * Reloads menu contents from VeriTabani when MenuleriKesinAl is true, when Batus holds none,
	 * or when Batus holds fewer than 8 entries. Otherwise it reuses the arrays in Batus. It then
	 * binds new adapters to both grids.
	 */
	public void MenuleriDiz(boolean MenuleriKesinAl){
		VeriTabani vt=new VeriTabani(AyarlarTemaSayfa.this);
		if (Batus.MenuIcerikSag!=null&&!MenuleriKesinAl){
			if (Batus.MenuIcerikSag.length<8){
				Batus.MenuIcerikSag=vt.SagKayitlariGetir();	
			}
		}else{
			Batus.MenuIcerikSag=vt.SagKayitlariGetir();				
		}
		if (Batus.MenuIcerikSol!=null&&!MenuleriKesinAl){
			if (Batus.MenuIcerikSol.length<8){
				Batus.MenuIcerikSol=vt.SolKayitlariGetir();
			}
		}else{
			Batus.MenuIcerikSol=vt.SolKayitlariGetir();
		}

	//Sağ taraf /////////////////////////////////////////////
		TemaAdaptorSag = new MenuSagAdeptor(AyarlarTemaSayfa.this,Batus.MenuIcerikSag,-1,false,false);	
	//Sol tarafı /////////////////////////////////////////
		TemaAdaptorSol = new MenuSolAdeptor(AyarlarTemaSayfa.this,Batus.MenuIcerikSol,-1,false,false);
	//GridView oluştur
		GridView gridViewSag = (GridView) findViewById(R.id.MenuSagGrid);
		gridViewSag.setAdapter(TemaAdaptorSag);
	//grid Oluştur bkz(gridviw parametreleri) Sol taraf.
		GridView gridViewSol = (GridView) findViewById(R.id.MenuSolGrid);		
		gridViewSol.setAdapter(TemaAdaptorSol);
		
		// Passing true skips notifyDataSetChanged, since the adapters were just set; the grids and
		// the size label are still updated.
		MenuYenile(true);	
	}
	@Override
	public void onDestroy(){
		// Theme and transparency are only persisted here, when the screen is destroyed.
		AyarlariKaydet();
		super.onDestroy();
	}
	
	public void AyarlariKaydet(){
        VeriTabani vt=new VeriTabani(AyarlarTemaSayfa.this);
        SeekBar Seek = (SeekBar)findViewById(R.id.TusBarSeffafTema);
        // Each value is written only if it differs from the stored one. Transparency is kept per
        // theme, keyed by TemaNo through HazirKayitGetir and EskiHazirDuzenle.
        if (TemaNo!=vt.AyarlarKayitGetirInt(3)){
        	vt.EskiAyarDuzenle("3","Tema",String.valueOf(TemaNo));
        }
        if (Seek.getProgress()!=vt.HazirKayitGetir(TemaNo)){
        	vt.EskiHazirDuzenle(TemaNo,Seek.getProgress());
        }		
	}
	public void SeffafSeekEkle(){
        SeekBar Seek = (SeekBar)findViewById(R.id.TusBarSeffafTema);
        Seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                
            }                       
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                
            }                       
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                    boolean fromUser) {
            	// Moving the bar applies colors at once for the current theme; the value is saved
            	// only by AyarlariKaydet.
            	if (TemaGenelAtamaAcik){
            		RenkleriAktar(TemaNo, progress);
            	}
            }
        });		
	}
	/**
	 * Returns the first Batus.TemaMaxAdedi names from the Temalar array. A value of -1, or a count
	 * above the array length, means all names; for example, a max of 3 with 10 names gives 3
	 * items.
	 */
	public ArrayList<String> TemaDizisiGetir(){
		ArrayList<String> EklenecekDizi=new ArrayList<String>();
		//menüyü temalara göre doldur.
		String[] Aktar=getResources().getStringArray(R.array.Temalar);
		int Adet=Batus.TemaMaxAdedi;
		if (Adet==-1|Adet>Aktar.length){
			Adet=Aktar.length;
		}
		for (int j=0;j<Adet;j++){
			EklenecekDizi.add(Aktar[j]);
		}
		return EklenecekDizi;
	}
	public void SpinnerRenkAta(){
		Spinner spinner = (Spinner) findViewById(R.id.spinner_tema_menu);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(AyarlarTemaSayfa.this, android.R.layout.simple_spinner_item, TemaDizisiGetir() );
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		final VeriTabani vt=new VeriTabani(AyarlarTemaSayfa.this);
		// TemaNo is 1-based, so theme 1 is position 0.
		spinner.setSelection(TemaNo-1);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
							// Position 0 maps to theme 1 and any other pos to pos+1, so position 2
							// gives theme 3.
							if (pos<1){ 
								TemaNo=1;
							}else{
								TemaNo=pos+1;
							}

		            		SeekBar sek = (SeekBar)findViewById(R.id.TusBarSeffafTema);
		            		int Sef=vt.HazirKayitGetir(TemaNo);
		            		// setProgress with the bar's current value fires no progress callback,
		            		// so colors are applied directly here. Otherwise, setting the theme's
		            		// saved transparency fires the listener, which applies them when
		            		// TemaGenelAtamaAcik is true.
		            		if (sek.getProgress()==Sef){
		                		RenkleriAktar(TemaNo,vt.HazirKayitGetir(TemaNo));
		            		}else{
		            			sek.setProgress(Sef);
		            		}
							
							
		            		
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
							
						}
		});
	}
	/**
	 * Fills the shape spinner from TemaSekil and selects setting 41. Later picks are saved as
	 * setting 41, stored in Batus.TemaSekilNo, repainted and pushed to the service.
	 */
	public void SpinnerSekilAta(){
		Spinner spinner = (Spinner) findViewById(R.id.spinner_sekil_menu);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(AyarlarTemaSayfa.this, android.R.layout.simple_spinner_item,  getResources().getStringArray(R.array.TemaSekil) );
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		SekilAktarmaAcik=false;
		//hangi şekil kayıtlı onu getir
		spinner.setSelection(new VeriTabani(AyarlarTemaSayfa.this).AyarlarKayitGetirInt(41));
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {		            		
		            		
		            		if (SekilAktarmaAcik){
		            			VeriTabani vt=new VeriTabani(AyarlarTemaSayfa.this);
		            			vt.EskiAyarDuzenle("41","",""+pos);
				            	Batus.TemaSekilNo=pos;
				            	RenkleriAta();
				        		if (Batus.BatusSrv!=null){
				        			Batus.BatusSrv.GirisiYenile();
				        		}	            				
		            			
		            		}
		            		SekilAktarmaAcik=true;
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
							
						}
		});
	}
	/**
	 * Works like SpinnerSekilAta but for the oval style, using the TemaOvalSekil array, setting 42
	 * and Batus.TemaOvalSekilNo.
	 */
	public void SpinnerOvalSekilAta(){
		Spinner spinner = (Spinner) findViewById(R.id.spinner_sekil_menu_Oval);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(AyarlarTemaSayfa.this, android.R.layout.simple_spinner_item,  getResources().getStringArray(R.array.TemaOvalSekil) );
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		OvalSekilAktarmaAcik=false;
		//hangi şekil kayıtlı onu getir
		VeriTabani vt=new VeriTabani(AyarlarTemaSayfa.this);
		Log.v("",""+vt.AyarlarKayitGetirInt(42));
		spinner.setSelection(vt.AyarlarKayitGetirInt(42));
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {		            		
		            		
		            		if (OvalSekilAktarmaAcik){	            				
		            			VeriTabani vt=new VeriTabani(AyarlarTemaSayfa.this);
		            			vt.EskiAyarDuzenle("42","",""+pos);
				            	Batus.TemaOvalSekilNo=pos;
				            	RenkleriAta();
				            	if (Batus.BatusSrv!=null){
				        			Batus.BatusSrv.GirisiYenile();
				            	}				            	
		            		}
		            		OvalSekilAktarmaAcik=true;
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
							
						}
		});
	}	
	
	/**
	 * Applies the theme colors to the running service with a transparency of at least 1 (0 becomes
	 * 1), refreshes the service, then repaints the preview. The parameter TemaNo shadows the
	 * static field.
	 */
	public void RenkleriAktar(int TemaNo,int Seffaflik){
		
		if (Seffaflik<1){Seffaflik=1;}
		if (Batus.BatusSrv!=null){
			Batus.BatusSrv.RenkleriAktar(TemaNo,Seffaflik);
			Batus.BatusSrv.GirisiYenile();
		}			
		RenkleriAta();
		
	}
	
	/**
	 * The bar holds setting 27 shifted by 7: progress 7 means a stored 0, so a stored -3 shows as
	 * 4. A result below 0 or above the bar's max falls back to 7. The listener is attached first,
	 * but TemaGenelAtamaAcik is still false here, so this setProgress is not written back.
	 */
	public void BuyukBoyutAta(){
		final SeekBar BTus = (SeekBar)findViewById(R.id.SeekBoyut);
		VeriTabani vt=new VeriTabani(AyarlarTemaSayfa.this);
		TusBuyukBoyutAta(BTus);
		int Boyut=vt.AyarlarKayitGetirInt(27)+7;
		if (Boyut<0|Boyut>BTus.getMax()){
			Boyut=7;
		}		
		BTus.setProgress(Boyut);
	}
	public void TusBuyukBoyutAta(final SeekBar BTus){
		BTus.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                
            }                       
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                
            }                       
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                    boolean fromUser) {
            	if (TemaGenelAtamaAcik){
            		VeriTabani vt=new VeriTabani(AyarlarTemaSayfa.this);
                	// Saves progress minus 7, undoing the shift from BuyukBoyutAta, then refreshes
                	// the service and resizes the preview grids.
                	vt.EskiAyarDuzenle("27","0",""+(progress-7));
            		if (Batus.BatusSrv!=null){
            			Batus.BatusSrv.GirisiYenile();
            		}
                	MenuYenile(false);
            	}
            } 
        });		
		
	}
	/**
	 * Sizes both grids from Batus.MenuSagGenislik, MenuSolGenislik and MenuToplamYuksekligi. It
	 * labels the size as a percentage of Yetmis: with Yetmis 140 and CubukYukseklik 105 the label
	 * reads 75%, and a height of 0 shows 50%.
	 */
	public void MenuYenile(boolean Giris){
		GridView grdsag = (GridView) findViewById(R.id.MenuSagGrid);
		GridView grdsol = (GridView) findViewById(R.id.MenuSolGrid);
		grdsag.setLayoutParams(new LinearLayout.LayoutParams(Batus.MenuSagGenislik,Batus.MenuToplamYuksekligi));
		grdsol.setLayoutParams(new LinearLayout.LayoutParams(Batus.MenuSolGenislik,Batus.MenuToplamYuksekligi));
		TextView tx = (TextView)findViewById(R.id.TextBoyutTema);
		int Yuzde=50;
		if (Batus.CubukYukseklik!=0){
			Yuzde=Batus.CubukYukseklik*100/Yetmis;
		}
		String Prosu=" %"+Yuzde;
		// Below 40, the Sadece_Pro string replaces the percentage.
		if (Batus.CubukUygulamaMaxAdedi<40){
			Prosu=" "+getResources().getString(R.string.Sadece_Pro);
		}
		tx.setText(getResources().getString(R.string.m_boyut)+Prosu);
		// MenuleriDiz passes true because its adapters are brand new; size changes pass false so
		// the grids redraw their items.
		if (!Giris){
			TemaAdaptorSag.notifyDataSetChanged();
			TemaAdaptorSol.notifyDataSetChanged();
		}
		
	}
	/**
	 * Converts dp to pixels using the screen density and truncates the result; for example, 70dp
	 * at density 2.0 gives 140.
	 */
	public int DptoPx(int dpsi){
		return (int) TypedValue.applyDimension(
	            TypedValue.COMPLEX_UNIT_DIP, 
	            dpsi,
	            getResources().getDisplayMetrics());		
	}	
}
