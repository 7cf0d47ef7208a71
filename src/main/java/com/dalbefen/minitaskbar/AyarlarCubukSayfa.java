/*
 * Lets the user set up the bar. It draws a preview of the items in Batus.NesnelerCubuk, which are
 * loaded from VeriTabani, and adds an add item at the end. Tapping any item stores the selection
 * in fields and opens a context menu registered on the AyarCubuk layout. Menu choices start
 * AyarlarNesneSecSayfa, confirm and delete a record, or open a counter dialog that moves the
 * item's view at once and writes the new order to the database on OK or cancel. Two seek bars and
 * two spinners save the icon size, width, font and font size settings and rebuild the preview; the
 * NesneAktarmaAcik flags stay false while controls are first filled so that setup does not write
 * settings back.
 */
package com.dalbefen.minitaskbar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Selection state lives in instance fields set by NesneCalistir and read later by the menu, delete
 * and move code, so only one item is acted on at a time.
 */
public class AyarlarCubukSayfa extends Activity {

	/**
	 * 1-based target place shown in the move dialog; it keeps its last valid number when the text
	 * box is emptied.
	 */
	int SayacDialog;
	/**
	 * TextView of the item being acted on. It is set on tap, or to the last record's TextView on
	 * each rebuild; the move code highlights it and moves its parent view.
	 */
	View LnrCubuk;
	Fonksiyonlar fn = new Fonksiyonlar();
	/**
	 * Record ID of the tapped item, or a new ID from EnBuyukIdGetir when the add item was tapped;
	 * passed to the selection screen and used for deletion.
	 */
	int SecilenTusNo;
	/**
	 * Array index of the tapped item; it equals the array length for the add item.
	 */
	int SecilenDiziNo;
	/**
	 * True when the trailing add item was tapped; chooses the add menu and the count limit check.
	 */
	boolean EkleButonAktif;
	/**
	 * True when the tapped record's type equals Batus.CINSI_KLASOR; chooses folder menu entries
	 * and folder deletion.
	 */
	boolean KlasorSecildi;
	boolean UzunBasildi;
	float IlkKonum;
	boolean YolculukYapti;
	/**
	 * Lets the font spinner skip its first selection callback, which fires for the initial
	 * selection, so setup does not rewrite the stored font.
	 */
	boolean NesneAktarmaAcikFont;
	/**
	 * Same guard for the font size spinner.
	 */
	boolean NesneAktarmaAcikSize;
	/**
	 * Guard for both seek bar listeners: false during setup, true once AtamalariYap has finished.
	 */
	boolean NesneAktarmaAcik;
	/**
	 * Static handle to the live instance; set in onCreate and cleared in onDestroy.
	 */
	public static AyarlarCubukSayfa ACubukSrv;

	//----------------------------------------------------------------------------------------------------
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KlasorSecildi = false;
        UzunBasildi = false;
        // Reset before AtamalariYap so that the seek bar listeners ignore the setProgress calls
        // made during setup.
        NesneAktarmaAcik = false;
        
    	// Marks the screen as open for other code; onDestroy clears it again.
    	Batus.AyarlarCubukAcik = true;
        setContentView(R.layout.ayarlar_cubuk_form);
        ACubukSrv = this;
        AtamalariYap();
    }
    
	// ---------------------------------------------------------------------------------------------------------------
    public void AtamalariYap()
    {
		// Below 40, both seek bars are disabled and their labels get the Sadece_Pro string
		// appended; the bars are still filled with the stored values below.
		if (Batus.CubukUygulamaMaxAdedi < 40)
		{
			SeekBar BTus1 = (SeekBar) findViewById(R.id.SeekBoyutCubuk);
			SeekBar BTus2 = (SeekBar) findViewById(R.id.SeekFarkCubuk);
			BTus1.setEnabled(false);
			BTus2.setEnabled(false);			
			
			TextView tx = (TextView) findViewById(R.id.TextIconBoyut);
			TextView tx1 = (TextView) findViewById(R.id.TextIconFark);
			tx.setText(getResources().getString(R.string.icon_Boyut) + " " + getResources().getString(R.string.Sadece_Pro));
			tx1.setText(getResources().getString(R.string.icon_Genislik) + " " + getResources().getString(R.string.Sadece_Pro));
		}

   	 	// Each bar gets its listener before setProgress, but NesneAktarmaAcik is still false here,
   	 	// so the initial progress is not saved back.
   	 	IconBoyutAta();
   	 	IconFarkBoyutAta();
   		RenkleriAta();
   		TasiButonuAyarla(View.GONE);
   		PopupAta();
   	    SpinnerEkle();
   	    // The first build reuses a cached Batus.NesnelerCubuk and reads the database only when it
   	    // is null.
   	    NesneAktar(false);
		// From here on, seek bar changes save settings and rebuild the preview.
		NesneAktarmaAcik = true;
    }
	// ---------------------------------------------------------------------------------------------------------------    
    public void PopupAta()
    {
    	LinearLayout lnrAyr = (LinearLayout) findViewById(R.id.AyarCubuk);
    	// The context menu is attached to the bar layout, not to each item; NesneCalistir opens it
    	// with openContextMenu.
    	registerForContextMenu(lnrAyr);
    }
	// ---------------------------------------------------------------------------------------------------------------
    public void NesneAktarYeni(boolean VeriYenile, boolean YeniKayit)
    {
        NesneAktar(VeriYenile);
    	
        // Called with YeniKayit true after a record was saved. The move button appears only for at
        // least two records and a count still within CubukNesneMaxAdedi; TasiyaBasildi then moves
        // the last record.
        if (Batus.NesnelerCubuk.length > 1 & YeniKayit & Batus.NesnelerCubuk.length <= Batus.CubukNesneMaxAdedi) 
        	TasiButonuAyarla(View.VISIBLE);	
    	else
    		TasiButonuAyarla(View.GONE);	
    }
	// ---------------------------------------------------------------------------------------------------------------    
    public void TasiButonuAyarla(int VisDegeri)
    {
		RelativeLayout lnr = (RelativeLayout) findViewById(R.id.TasiKutusu);
		lnr.setVisibility(VisDegeri);    	
    }
    // ---------------------------------------------------------------------------------------------------------------
    public void NesneAktar(boolean VeriYenile)
    {
       	LinearLayout lnr = (LinearLayout) findViewById(R.id.AyarNesneler);//Nesneleri ekleyeceğimiz layout nesnesini tanımlıyoruz.
    	lnr.removeAllViews();//önceden eklenmiş olanları temizliyoruz.
    	
    	// VeriYenile true forces a database read; false reuses the array unless it is null.
    	NesneleriCubugaDiz(lnr, VeriYenile);
    }    
	// ---------------------------------------------------------------------------------------------------------------
	public void TasiyaBasildi(View v)
	{
		// Selects the last record, whose TextView LnrCubuk holds after each rebuild, and opens the
		// move dialog for it.
		SecilenDiziNo = Batus.NesnelerCubuk.length - 1;
		NesneSiralamayiAc();
		TasiButonuAyarla(View.GONE);
	}
    // ---------------------------------------------------------------------------------------------------------------
    public void RenkleriAta()
    {  
    	LinearLayout cubuk = (LinearLayout) findViewById(R.id.AyarCubuk);
    	// Bar height comes from Batus.CubukYukseklik; colours and shape come from the bar colour
    	// settings.
    	cubuk.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Batus.CubukYukseklik));
    	fn.RenkveSekilAta(this, cubuk, Batus.RenkBarBas, Batus.RenkBarBit, Batus.TEMA_KESIN_DUZ, Batus.CubukKonum); 
    }
	// ---------------------------------------------------------------------------------------------------------------    
    public void NesneleriCubugaDiz(LinearLayout lnr, boolean VeriYenile)
    {    	    	
    	VeriTabani vt = new VeriTabani(this);
       			
		
    	// Records are loaded only when no array is cached or a reload is asked for.
    	if (Batus.NesnelerCubuk == null || VeriYenile)    	    	
    		Batus.NesnelerCubuk = vt.CubukKayitlariniGetir();
    
    	LayoutInflater li = LayoutInflater.from(this);
    	// Font size is 11 unless the running service Batus.BatusSrv supplies one.
    	int size = IntGetir(11);
    	Typeface font = FontSecim.FontFaceGetir(vt.FontGetir(11));
		// Only the first CubukNesneMaxAdedi records are drawn; for example, 12 records with a
		// limit of 10 draw 10 items.
		int Adet = Batus.CubukNesneMaxAdedi;
    	
		if (Adet > Batus.NesnelerCubuk.length)
			Adet = Batus.NesnelerCubuk.length;
		
    	if (Batus.NesnelerCubuk.length > 0) {    		
	    	for (int j = 0; j < Adet; j++)   		
	    		NesneleriCubugaAktar(li, lnr, j, Batus.NesnelerCubuk[j].getRsm(), Batus.NesnelerCubuk[j].getIsim(), size, font);
    	}  		
		// The add item gets Kod equal to the array length, which NesneCalistir reads as the add
		// case; with 12 records and a limit of 10 its id is 12, not 10.
		NesneleriCubugaAktar(li, lnr, Batus.NesnelerCubuk.length, getResources().getDrawable(R.drawable.arti_icon), getResources().getString(R.string.MenuBaslik), size, font);    		
    }
	// ---------------------------------------------------------------------------------------------------------------	    
    public void NesneleriCubugaAktar(LayoutInflater li, LinearLayout lnr, int Kod, Drawable dr, String Yazi, int size, Typeface font)
    {	
    	// Each item is an inflated cubuk_ic layout. Its TextView carries both the icon, drawn
    	// above the text, and the label.
    	LinearLayout ll = (LinearLayout) li.inflate(R.layout.cubuk_ic, null);
    	TextView tx = TextDosyasiniGetir(ll);    	
						
    	tx.setTextColor(Batus.RenkBarYazi);
	    tx.setTypeface(font);
	    tx.setTextSize(size);
	    
	    int BoyutA = Batus.CubukIcResimBoyut;
		// Icons are scaled to a square of CubukIcResimBoyut pixels; a record without an image
		// shows iconyok.
		if (dr != null) {
			dr.setBounds(0, 0, BoyutA, BoyutA);
			tx.setCompoundDrawables(null, dr, null, null);
		} else {
			Drawable drawable = getResources().getDrawable(R.drawable.iconyok);
			drawable.setBounds(0, 0, BoyutA, BoyutA);
			tx.setCompoundDrawables(null, drawable, null, null);					
		}
		
		// Keeps the last record's TextView so TasiyaBasildi has a view to move; the add item never
		// matches because its Kod is the length.
		if (Batus.NesnelerCubuk.length - 1 == Kod)
			LnrCubuk = tx;
		
		tx.setText(Yazi);
		// The view id is the array index, which the click handlers pass to NesneCalistir.
		tx.setId(Kod);
		// Tap and long press behave the same: a fade animation, the move button hidden, and the
		// menu opened for this index.
		tx.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				LnrCubuk = v;
				final Animation animasyon1 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.sondurme);
				v.startAnimation(animasyon1);  
				TasiButonuAyarla(View.GONE);
				NesneCalistir(v.getId());
			}
		});
	   
		tx.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				LnrCubuk = v;
				final Animation animasyon1 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.sondurme);
				v.startAnimation(animasyon1); 
				TasiButonuAyarla(View.GONE);
				NesneCalistir(v.getId());
				// Returning true consumes the long press, so no click follows it.
				return true;
			}
		});
	    lnr.addView(ll); 
    }
	// ---------------------------------------------------------------------------------------------------------------	
    public TextView TextDosyasiniGetir(LinearLayout ll)
    {
    	TextView tx = (TextView) ll.findViewById(R.id.cubukictext);    	   	   	
		int H = Batus.CubukYukseklik;
		
		// With CubukKonum 2 or more, any TextCiftSira other than 1 sets the line limit. Below 2,
		// only the value 2 is applied, so other values keep the layout default.
		if (Batus.TextCiftSira != 1 & Batus.CubukKonum >= 2)
			tx.setMaxLines(Batus.TextCiftSira);  
		
		if (Batus.TextCiftSira == 2 & Batus.CubukKonum < 2)
			tx.setMaxLines(Batus.TextCiftSira);
		    	
  		// Items are CubukResimFark pixels wider than the bar is tall; for example, height 60 and
  		// fark 10 give a 70 by 60 item.
  		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(H + Batus.CubukResimFark, H);
  		tx.setLayoutParams(lp);       
       
       return tx;
    }
	// ---------------------------------------------------------------------------------------------------------------    
    public int DptoPx(int dpsi)
    {
 	   // Converts density-independent pixels to pixels with this activity's display metrics.
 	   return (int) TypedValue.applyDimension( 
 	                            TypedValue.COMPLEX_UNIT_DIP, dpsi, getResources().getDisplayMetrics()); 
    }
 // ---------------------------------------------------------------------------------------------------------------
    public void NesneCalistir(int Kod)
    {	   				
    	// Indexes below the length are existing records; the add item's index equals the length.
    	if (Kod < Batus.NesnelerCubuk.length)
    	{
    		KlasorSecildi = Batus.NesnelerCubuk[Kod].getCinsi().equals(Batus.CINSI_KLASOR);
    		SecilenTusNo = Batus.NesnelerCubuk[Kod].getID();
    		EkleButonAktif = false;
    	}
    	else
    	{
    		KlasorSecildi = false;
    		EkleButonAktif = true;
    		// A new record gets the next free ID, one above the largest existing ID.
    		SecilenTusNo = EnBuyukIdGetir();
    	}
    	
    	SecilenDiziNo = Kod;
		LinearLayout lnrAyr = (LinearLayout) findViewById(R.id.AyarCubuk);
    	// The menu content depends on EkleButonAktif and KlasorSecildi, so they must be set before
    	// this call.
    	openContextMenu(lnrAyr);
    }
    
	// ---------------------------------------------------------------------------------------------------------------
    public int EnBuyukIdGetir()
    {
    	// IDs start above 100. With no records the result is 101; with IDs 101 and 105 it is 106.
    	int EnBuyukId = 100;
		for (int j = 0; j < Batus.NesnelerCubuk.length; j++)
    		if (EnBuyukId < Batus.NesnelerCubuk[j].getID())
    			EnBuyukId = Batus.NesnelerCubuk[j].getID();
    	EnBuyukId++;
    	
    	return EnBuyukId;
    }
    
	// ---------------------------------------------------------------------------------------------------------------
    public void NesneSeciAc(boolean CokluSecim) {  	

		// The limit applies only to adding; replacing an existing item is allowed even when the
		// bar is full.
		if (Batus.NesnelerCubuk.length >= Batus.CubukNesneMaxAdedi & EkleButonAktif)
		{
			TasiButonuAyarla(View.GONE);
			Toast.makeText(getBaseContext(), String.format(getResources().getString(R.string.KalsorSecimHakki), Batus.CubukNesneMaxAdedi), Toast.LENGTH_LONG).show();
		}
		else
		{		
			Intent intent = new Intent(this, AyarlarNesneSecSayfa.class);
			intent.putExtra("CokluSecim", CokluSecim);
			intent.putExtra("KlasorDuzenle", KlasorSecildi);
			intent.putExtra("MenuAktif", false);
			intent.putExtra("TusNo", SecilenTusNo);
			intent.putExtra("DiziNo", SecilenDiziNo);
			// Also passes the Konum of every record, built by ProgramKonumlariGetir.
			intent.putExtra("ProgramKonumlari", ProgramKonumlariGetir());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
    }
	// ---------------------------------------------------------------------------------------------------------------    
    public void NesneyiSil()
    {	
    	String OnayMesaj = getResources().getString(R.string.SilmeOnaylaNesne);
    	
    	if (KlasorSecildi)
    		OnayMesaj = getResources().getString(R.string.SilmeOnaylaKlasor);
    	
    	// Both buttons share dialogClickListener, which acts only on the positive button.
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setMessage(OnayMesaj)
    	    .setPositiveButton(getResources().getString(android.R.string.yes), dialogClickListener)
    	    .setNegativeButton(getResources().getString(android.R.string.no), dialogClickListener)
    	    .show();
    }

	// ---------------------------------------------------------------------------------------------------------------
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        switch (which){
	        case DialogInterface.BUTTON_POSITIVE:

	    		// SecilenDiziNo must still point at the record chosen when the menu opened, since
	    		// it indexes the cached array here.
	    		VeriTabani vt = new VeriTabani(AyarlarCubukSayfa.this);

	       		// For a folder, the programs stored under its Konum are removed first, then the
	       		// record itself.
	       		if (KlasorSecildi)    	
	    			vt.KlasorProgramSil(Batus.NesnelerCubuk[SecilenDiziNo].getKonum());
	       		
	    		vt.BaslatNesneSil(SecilenTusNo, Batus.NesnelerCubuk[SecilenDiziNo].getCinsi(), Batus.NesnelerCubuk[SecilenDiziNo].getKonum());
	
	    		if (KlasorSecildi)
	    			Toast.makeText(getBaseContext(), getResources().getString(R.string.KlasorSilindi), Toast.LENGTH_LONG).show();	
	    		else
	    			Toast.makeText(getBaseContext(), getResources().getString(R.string.Nesnesilindi), Toast.LENGTH_LONG).show();		    
	    		
	        	
	    		// Reloads records from the database and redraws, so the deleted item disappears.
	    		NesneAktar(true);
	    		
	            
	            break;

	        case DialogInterface.BUTTON_NEGATIVE:
	            //No button clicked
	            break;
	        }
	    }
	};
    
    public String ProgramKonumlariGetir()
    {
    	// Joins each record's Konum with a leading dash; for example, Konum 3 and 7 give "-3-7",
    	// and no records give an empty string.
    	String Konumlar = "";
    	for (int j = 0; j < Batus.NesnelerCubuk.length; j++)
    		Konumlar += "-" + Batus.NesnelerCubuk[j].getKonum();
    	
    	return Konumlar;
    }
        
    // ---------------------------------------------------------------------------------------------------------------    
    @Override
    public void onDestroy() {
    	// Clears the open flag and the static handle before the base teardown.
    	Batus.AyarlarCubukAcik = false;
    	ACubukSrv = null;
    	super.onDestroy();
    }
 // ---------------------------------------------------------------------------------------------------------------   
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        if (EkleButonAktif)
        {
	        menu.setHeaderTitle(getResources().getString(R.string.MenuBaslik));
	        // Every entry uses the bar layout's id, so onContextItemSelected tells them apart by
	        // title.
	        menu.add(0, v.getId(), 0, R.string.NesneEkle);
	        menu.add(0, v.getId(), 0, R.string.KlasorEkle);
        }
        else
        {
        	menu.setHeaderTitle(getResources().getString(R.string.MenuBaslikSec));
        	if (KlasorSecildi)
        	{
        		menu.add(0, v.getId(), 0, R.string.KlasorDuzenle);        	
        		menu.add(0, v.getId(), 0, R.string.NesneOlarakDegistir);
        		menu.add(0, v.getId(), 0, R.string.KlasorSil);
        		// Moving is offered only when there are at least two records.
        		if (Batus.NesnelerCubuk.length > 1)
        			menu.add(0, v.getId(), 0, R.string.KlasorTasi);  		
        	}
        	else
        	{
        		menu.add(0, v.getId(), 0, R.string.NesneDegistir);
        		menu.add(0, v.getId(), 0, R.string.KlasorOlarakDegistir);        		
	        	menu.add(0, v.getId(), 0, R.string.NesneSil);
        		if (Batus.NesnelerCubuk.length > 1)
        			menu.add(0, v.getId(), 0, R.string.NesneTasi);	        	
        	}
        }
    }
    // ---------------------------------------------------------------------------------------------------------------
    @Override
    public boolean onContextItemSelected(MenuItem item) {
    	
    	// Matches on the shown title strings. Item add or change opens the selection screen with
    	// CokluSecim false, folder entries with true, and the two move titles open the move
    	// dialog. Any other title, which in the built menus means NesneSil or KlasorSil, opens the
    	// delete confirmation.
    	if (item.getTitle().equals(getResources().getString(R.string.NesneEkle)) 
    			|| item.getTitle().equals(getResources().getString(R.string.NesneOlarakDegistir)) 
    			|| item.getTitle().equals(getResources().getString(R.string.NesneDegistir)))    	
    		NesneSeciAc(false);
    	else if (item.getTitle().equals(getResources().getString(R.string.KlasorEkle)) 
    			|| item.getTitle().equals(getResources().getString(R.string.KlasorOlarakDegistir)) 
    			|| item.getTitle().equals(getResources().getString(R.string.KlasorDuzenle)))    	
    		NesneSeciAc(true);   	
    	else if (item.getTitle().equals(getResources().getString(R.string.KlasorTasi)) 
    			|| item.getTitle().equals(getResources().getString(R.string.NesneTasi)))    	
    		NesneSiralamayiAc();
    	else    	
    		NesneyiSil();
    	
     // Always reports the selection as handled.
     return true;
    }    
 // ---------------------------------------------------------------------------------------------------------------
    public void IconBoyutAta() {   	    
   	 	SeekBar BTus = (SeekBar) findViewById(R.id.SeekBoyutCubuk);
   		VeriTabani vt = new VeriTabani(this);
   		// The listener is attached before setProgress; NesneAktarmaAcik keeps that first change
   		// from being saved.
   		TusIconBoyutAta(BTus);
   		
		// The stored value is offset by -5, so progress 0 to 10 maps to -5 to 5; for example, a
		// stored -2 gives progress 3. Values outside 0 to the bar max fall back to 5, which is a
		// stored 0.
		int Boyut = vt.AyarlarKayitGetirInt(39) + 5;
		
		if (Boyut < 0 | Boyut > BTus.getMax())
			Boyut = 5;
			
		BTus.setProgress(Boyut);
		CubukYenile(Boyut);  
    }
 // ---------------------------------------------------------------------------------------------------------------
    public void TusIconBoyutAta(SeekBar BTus) {
    	
		BTus.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
						
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
						
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
	   	   		 // Ignored during setup. Afterwards it saves progress minus 5 as setting 39,
	   	   		 // pushes it to the running service, updates the label and rebuilds the preview
	   	   		 // from the database.
	   	   		 if (NesneAktarmaAcik)
		   	   		 {
		   			VeriTabani vt = new VeriTabani(AyarlarCubukSayfa.this);
		   			
		   	   		vt.EskiAyarDuzenle("39","0", (progress - 5) + "");
		   	   		if (Batus.BatusSrv != null)
		   	   			Batus.BatusSrv.CubukResimBoyutAta(progress - 5);    
		   	   		
		   	   		CubukYenile(progress);
		   	   		
		   			NesneAktar(true);
		   	   		 }
	   	   		 
			}
		});	
    }
 // ---------------------------------------------------------------------------------------------------------------   
    public void CubukYenile(int Boyut)
    {
    	TextView tx = (TextView) findViewById(R.id.TextBoyutCubuk);
    	
    	// Progress 0 to 10 maps to 50 to 100 percent in steps of 5, so 3 gives 65; any other value
    	// shows 75.
    	int Yuzde = 75;
    	
    	switch (Boyut)
    	{
    		case 0:	
    			Yuzde = 50;
    			break;
    		case 1:	
    			Yuzde = 55;
    			break;    			    			    		    			
    		case 2:	
    			Yuzde = 60;
    			break;
    		case 3:	
    			Yuzde = 65;
    			break;
    		case 4:	
    			Yuzde = 70;
    			break;
    		case 5:	
    			Yuzde = 75;
    			break;
    		case 6:	
    			Yuzde = 80;
    			break;
    		case 7:	
    			Yuzde = 85;
    			break;
    		case 8:	
    			Yuzde = 90;
    			break;
    		case 9:	
    			Yuzde = 95;
    			break;
    		case 10:	
    			Yuzde = 100;
    			break;
    	}
		
		tx.setText(getResources().getString(R.string.m_boyut) + " %" + Yuzde);
    }
 // ---------------------------------------------------------------------------------------------------------------
    public void IconFarkBoyutAta() {   	    
   	 	SeekBar BTus = (SeekBar) findViewById(R.id.SeekFarkCubuk);
   		VeriTabani vt = new VeriTabani(this);
   		TusIconFarkAta(BTus);
   		
		// Same offset rule as the size bar, read from setting 40: progress 5 stands for a stored
		// 0, and out-of-range values fall back to 5.
		int Boyut = vt.AyarlarKayitGetirInt(40) + 5;
		
		if (Boyut < 0 | Boyut > BTus.getMax())
			Boyut = 5;
			
		BTus.setProgress(Boyut);
		CubukFarkYenile(Boyut);  
    }
 // ---------------------------------------------------------------------------------------------------------------
    public void TusIconFarkAta(SeekBar BTus) {
    	
		BTus.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
						
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
						
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
	   	   		 // Ignored during setup. Afterwards it saves progress minus 5 as setting 40,
	   	   		 // pushes it to the running service, updates the label and rebuilds the preview.
	   	   		 if (NesneAktarmaAcik)
		   	   		 {
		   			VeriTabani vt = new VeriTabani(AyarlarCubukSayfa.this);
		   			
		   	   		vt.EskiAyarDuzenle("40","0", (progress - 5) + "");
		   	   		if (Batus.BatusSrv != null)
		   	   			Batus.BatusSrv.CubukResimFarkBoyutAta(progress - 5);    
		   	   		
		   	   		CubukFarkYenile(progress);
		   	   		
		   			NesneAktar(true);
		   	   		 }
	   	   		 
			}
		});	
    }
 // ---------------------------------------------------------------------------------------------------------------   
    public void CubukFarkYenile(int Boyut)
    {
    	TextView tx = (TextView) findViewById(R.id.TextFarkCubuk);
    	
    	// Progress 0 to 10 maps to 75 to 125 percent in steps of 5, with 5 giving 100; any other
    	// value shows 100.
    	int Yuzde = 100;
    	
    	switch (Boyut)
    	{
    		case 0:	
    			Yuzde = 75;
    			break;   			
    		case 1:	
    			Yuzde = 80;
    			break;    			    			    		    			
    		case 2:	
    			Yuzde = 85;
    			break;
    		case 3:	
    			Yuzde = 90;
    			break;
    		case 4:	
    			Yuzde = 95;
    			break;
    		case 5:	
    			Yuzde = 100;
    			break;
    		case 6:	
    			Yuzde = 105;
    			break;
    		case 7:	
    			Yuzde = 110;
    			break;
    		case 8:	
    			Yuzde = 115;
    			break;
    		case 9:	
    			Yuzde = 120;
    			break;
    		case 10:	
    			Yuzde = 125;
    			break;
    	}
		
		tx.setText(getResources().getString(R.string.Genislik) + " %" + Yuzde);
    }
 // ---------------------------------------------------------------------------------------------------------------   
    public class InputFilterMinMax implements InputFilter {

        /**
         * Bounds are inclusive, and their order does not matter because isInRange accepts either.
         */
        private int min;
        private int max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Builds the text as it would read after the edit: the kept prefix, the inserted
                // characters and the kept suffix. For example, with bounds 1 to 5, text "3" and
                // typing "7" give "37", which is rejected.
                String yeni = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
                if (yeni.equals(""))
                    return null; // silinen sayının yerine yenisi yazılabilsin
                // Non-numeric or too large text throws NumberFormatException and falls through to
                // rejection.
                int input = Integer.parseInt(yeni);
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) {}
            // Returning an empty string drops the inserted characters; returning null keeps the
            // edit.
            return "";
        }

        private boolean isInRange(int a, int b, int c) {
        	boolean result = true;
        	
            // Checks c against the two bounds, whichever is larger; for example, a=5 and b=1 still
            // accept 3.
            if (b > a)
            	result = !(c < a || c > b);
            else 
            	result = !(c < b || c > a);
            return result;
        }
    }
	// ---------------------------------------------------------------------------------------------------------------
    
	/**
	 * Spinner ekler.
	 */
	public void SpinnerEkle() {
		// In each font entry, the second element is the shown name and both elements are stored
		// when one is picked.
		ArrayList<String[]> fonts = FontSecim.enumerateFonts();

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item) {
			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				// Only the closed spinner view gets text size 17; dropdown rows keep the default
				// size.
				View v = super.getView(position, convertView, parent);
				((TextView) v).setTextSize(17);
				return v;
			}

			@Override
			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
				View v = super.getDropDownView(position, convertView, parent);
				return v;
			}
		};

		for (int j = 0; j < fonts.size(); j++) {
			adapter.add(fonts.get(j)[1]);
		}

		SpinnerAta(adapter, fonts);

		ArrayAdapter<String> adaptersize = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item);

		// The sizes offered run from FontBaslangic to FontBaslangic plus 12, which makes 13
		// entries.
		for (int j = 0; j < 13; j++) {
			adaptersize.add(Batus.FontBaslangic + j + "");
		}

		SpinnerAtaSize(adaptersize);
	}

	/**
	 * Spinnerlere değer atar.
	 * 
	 * @param adapter
	 */
	public void SpinnerAta(ArrayAdapter<String> adapter,
			final ArrayList<String[]> fonts) {

		// Reset before the adapter and selection are set, so the callback for the initial
		// selection is skipped.
		NesneAktarmaAcikFont = false;

		Spinner spinner = (Spinner) findViewById(R.id.spinner_cubuk);
		spinner.setAdapter(adapter);

		VeriTabani vt = new VeriTabani(this);
		// Selects the entry whose name matches the second field of setting 11, read with "Default"
		// as the fallback.
		spinner.setSelection(adapter.getPosition(vt.AyarlarKayitGetirDizi(11,"1", "Default")[1]));

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {

				// Stores both fields of the chosen font as setting 11 and redraws without
				// reloading records, since NesneleriCubugaDiz reads the font from the database on
				// every build.
				if (NesneAktarmaAcikFont) {
					VeriTabani vt = new VeriTabani(AyarlarCubukSayfa.this);
					vt.EskiAyarDuzenle("11",fonts.get(pos)[0], fonts.get(pos)[1]);
					NesneAktar(false);
				}

				// Set after the check, so only the first callback is skipped.
				NesneAktarmaAcikFont = true;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
	// ---------------------------------------------------------------------------------------------------------------

	/**
	 * Spinnerlere değer atar.
	 * 
	 * @param adaptersize
	 */
	public void SpinnerAtaSize(ArrayAdapter<String> adaptersize) {
		Spinner spinner = (Spinner) findViewById(R.id.spinner_cubuk_size);
		spinner.setAdapter(adaptersize);

		NesneAktarmaAcikSize = false;
		// The initial selection uses the service's size string, or "14" when the service is not
		// running.
		spinner.setSelection(adaptersize.getPosition(StrGetir("14")));
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {

				if (NesneAktarmaAcikSize) {
					VeriTabani vt = new VeriTabani(AyarlarCubukSayfa.this);
					// Stores the list position, not the size value, as setting 12.
					vt.EskiAyarDuzenle("12", "",	pos + "");
					NesneAktar(false);
				}
				NesneAktarmaAcikSize = true;

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
	
	// ---------------------------------------------------------------------------------------------------------------	
    public int IntGetir(int Varsayilan)
    {
	   // Uses the service's integer size when Batus.BatusSrv is running, otherwise the given
	   // default.
	   int Getir = Varsayilan;
    	
	   if (Batus.BatusSrv != null)
    		Getir = Batus.BatusSrv.FontSizeGetirInt(12);
    	
    	return Getir;
    }
	// ---------------------------------------------------------------------------------------------------------------	
    public String StrGetir(String Varsayilan)
    {
    	// String form of IntGetir: the service's value when it is running, otherwise the given
    	// default.
    	String Getir = Varsayilan;
    	
    	if (Batus.BatusSrv != null)
    		Getir = Batus.BatusSrv.FontSizeGetirStr(12);
    	
    	return Getir;
    }   
	// ---------------------------------------------------------------------------------------------------------------
   
   public void NesneSiralamayiAc()
   {
	   // LnrCubuk must already point at an item's TextView. The highlight marks the item being
	   // moved until the dialog ends.
	   LnrCubuk.setBackgroundColor(Batus.RenkTusaBasinca);
	   DialogGoster();
   }
   
   public void NesneDegistiYerAta(int YeniYer)
   {
	   // LnrCubuk is the item's TextView; its parent is the inflated item layout and its
	   // grandparent is the items row, so the whole item is reinserted at the new index. Only
	   // views move here; the database is written later.
	   ViewGroup Nesne = (ViewGroup) LnrCubuk.getParent();   
	   ViewGroup lnr = (ViewGroup) Nesne.getParent();
	   lnr.removeView(Nesne);
	   lnr.addView(Nesne, YeniYer);
   }
   
   public void NesneDegistirmeBittiKaydet(int YeniYer)
   {
	   LnrCubuk.setBackgroundColor(Color.TRANSPARENT);
	   // Equal places write nothing, but the reload still redraws the bar and undoes the moved
	   // views.
	   if (SecilenDiziNo < YeniYer)
		   NesneyiSagaTasi(SecilenDiziNo, YeniYer);
	   else if (SecilenDiziNo > YeniYer)
		   NesneyiSolaTasi(SecilenDiziNo, YeniYer);
	   
	   // Reloading from the database redraws the items in the saved order.
	   NesneAktar(true);
   }
   
   public void NesneyiSolaTasi(int SecilenDiziNo, int YeniYer)
   {
	   VeriTabani vt = new VeriTabani(this);
	   
	   // Record numbers are index plus 100. Moving left, the item takes the target number and the
	   // items from the target up to its old place shift one to the right. For example, moving
	   // index 3 to 1 writes 101 for it and 102 and 103 for old indexes 1 and 2.
	   vt.EskiBaslatKayitNoDuzenle(Batus.NesnelerCubuk[SecilenDiziNo].getKonum(), YeniYer + 100);
	   for (int j = YeniYer; j < SecilenDiziNo; j++)
		   vt.EskiBaslatKayitNoDuzenle(Batus.NesnelerCubuk[j].getKonum(), j + 101);  	   
   }
   
   public void NesneyiSagaTasi(int SecilenDiziNo, int YeniYer)
   {
	   VeriTabani vt = new VeriTabani(this);
	   
	   // Moving right, the item takes the target number and the items after its old place up to
	   // the target shift one to the left. For example, moving index 1 to 3 writes 103 for it and
	   // 101 and 102 for old indexes 2 and 3.
	   vt.EskiBaslatKayitNoDuzenle(Batus.NesnelerCubuk[SecilenDiziNo].getKonum(), YeniYer + 100);
	   for (int j = SecilenDiziNo + 1; j <= YeniYer; j++)
		   vt.EskiBaslatKayitNoDuzenle(Batus.NesnelerCubuk[j].getKonum(), j + 99);  
	   
   }
   
   
   public void DialogGoster()
   {	
	   // The counter range is 1 to the record count: typing is limited by InputFilterMinMax, and
	   // the buttons by TuslariAtaDialog.
	   final int EnBuyuk = Batus.NesnelerCubuk.length; 

	   final Dialog d = new Dialog(this);
	   d.setContentView(R.layout.tasi_sayac);
	   d.setTitle(getResources().getString(R.string.Tasi));
	   final EditText Edit = (EditText) d.findViewById(R.id.SayacText);
	
	   // The counter is 1-based. The text is set before the watcher is added, so filling it does
	   // not move the view.
	   SayacDialog = SecilenDiziNo + 1;
	   Edit.setText(SayacDialog + "");
	   Edit.setFilters(new InputFilter[]{ new InputFilterMinMax(1, EnBuyuk)});
	   
	   TuslariAtaDialog(d, Edit, EnBuyuk);
	   
	   d.show();
   }
   
   public void TuslariAtaDialog(final Dialog d, final EditText Edit, final int EnBuyuk) {
		ImageButton UstTus = (ImageButton) d.findViewById(R.id.SayacSagTus);
		ImageButton AltTus = (ImageButton) d.findViewById(R.id.SayacSolTus);
		Button TamamTusu = (Button) d.findViewById(R.id.SayacTamamTus);
		
		Edit.addTextChangedListener(new TextWatcher()
		{
			  @Override
			  public void afterTextChanged(Editable s)
			  {
					// Empty text is skipped, so SayacDialog keeps its last value; any number that
					// passes the filter moves the item view at once.
					if (!s.toString().equals(""))
					{
					    SayacDialog = Integer.parseInt(s.toString());
						NesneDegistiYerAta(SayacDialog - 1);  
					}
			  }
			  
			  @Override
			  public void beforeTextChanged(CharSequence s, int start,
			            int count, int after)
			  {
			  }
			  
			  @Override
			  public void onTextChanged(CharSequence s, int start,
			            int before, int count)
			  {
			  }
		});
		
		// UstTusu_Ekle
		UstTus.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
				// The buttons stop at the record count and at 1. setText triggers the watcher,
				// which moves the view, and then the row scrolls to the new place.
				if (SayacDialog < EnBuyuk)
					{
						SayacDialog++;	
						Edit.setText(SayacDialog+"");
						ScrollAyarla(SayacDialog - 1);
					}
			}
		});
	
		// AltTusu_Ekle
		AltTus.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
				if (SayacDialog > 1)
					{
					SayacDialog--;	
					Edit.setText(SayacDialog+"");
					ScrollAyarla(SayacDialog - 1);
					}
			}
		});
		
		// Cancelling the dialog, for example with back, also saves the current place, so the move
		// is kept.
		d.setOnCancelListener(new DialogInterface.OnCancelListener(){
				
		  @Override
	      public void onCancel(DialogInterface dialog)
		  {
			 NesneDegistirmeBittiKaydet(SayacDialog - 1);
		  }		    		
		});
		
		TamamTusu.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
	        	
				// dismiss does not fire the cancel listener, so the place is saved only once.
				NesneDegistirmeBittiKaydet(SayacDialog - 1);
				d.dismiss();
			}
		});
	}
   
   public void ScrollAyarla(int Yer)
   {
		HorizontalScrollView scrl = (HorizontalScrollView) findViewById(R.id.AyarScroll);
	   // Skipped until the scroll view has been measured, since a width of 0 gives no place to
	   // scroll to.
	   if (scrl.getMeasuredWidth() > 0)
	   {
		   // Treats items as equal-width slices of the measured width; for example, width 600, 6
		   // records and place 4 give 400. Integer division truncates.
		   int scrollPos = (scrl.getMeasuredWidth() / Batus.NesnelerCubuk.length) * Yer;
		   // Scrolls unless the position lies strictly between the current offset and
		   // getMaxScrollAmount.
		   if (!(scrl.getScrollX() < scrollPos & scrollPos < scrl.getMaxScrollAmount()))
			   scrl.scrollTo(scrollPos, 0);   
	   }
   }
}
