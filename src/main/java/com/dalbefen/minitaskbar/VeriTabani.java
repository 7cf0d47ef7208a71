/*
 * Keeps a launcher's menus in one SQLite database: start-menu slots (left under 20, right 20 to
 * 99), bar items above 99, folder contents, numbered settings, preset transparency values and
 * widgets. Each helper opens its own database handle and closes it before returning. Writes to
 * BaslatTablosu call BaslatDegisti, which marks cached menu data held in static Batus fields as
 * stale. Edits to folder rows pass through KayitDegistiOtoBalon, which keeps setting 32 and
 * Batus.OtoBalonDegerleri in step with the auto-balloon folder. A first run fills defaults through
 * AyarveTemalariHazirla.
 */
package com.dalbefen.minitaskbar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

public class VeriTabani extends SQLiteOpenHelper {
	/**
	 * Tells which part of the UI a change touched; DegisenNe picks one from a row number and
	 * BaslatDegisti acts on it.
	 */
	private static final int DEGISTI_BASLAT_SAG=0,
							 DEGISTI_BASLAT_SOL=1,
							 DEGISTI_CUBUK=2;
	private static final String veritabani_Adi="ProgramTablo";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open of an older
	 * database.
	 */
	private static final int veritabani_Version=3;
	/**
	 * Used to load strings and drawables for default rows and to build BitmapDrawables from stored
	 * icons.
	 */
	Context cont;
	public VeriTabani(Context c){
		super(c, veritabani_Adi, null, veritabani_Version);
		cont=c;
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Only WidgetTablosu has a key; the other tables accept repeated numbers, so callers must
		// avoid inserting the same KayitNo, AKNo or HKNo twice.
		db.execSQL("CREATE TABLE BaslatTablosu(KayitNo INTEGER , Adi String, Cinsi INTEGER, Konum String, Resim BLOB );");
		db.execSQL("CREATE TABLE KlasorTablosu(KKNo INTEGER ,KSNo INTEGER , KAdi String, KCinsi INTEGER, KKonum String );");
		db.execSQL("CREATE TABLE AyarlarTablosu(AKNo INTEGER , AAdi String, ADeger String );");
		db.execSQL("CREATE TABLE HazirTemaTablosu(HKNo INTEGER , HSeffaf INTEGER );");
		db.execSQL("CREATE TABLE WidgetTablosu(WNo INTEGER  primary key autoincrement, WIcon INTEGER , WAdi String, Konum String );");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version 1 database has no WidgetTablosu, so only that path creates it; an upgrade from
		// 2 skips this block.
		if(oldVersion==1){
			Batus.VersiyonYukseldi = true;
		    db.execSQL("DROP TABLE IF EXISTS TemaTablosu");
		    db.execSQL("CREATE TABLE WidgetTablosu(WNo INTEGER  primary key autoincrement, WIcon INTEGER , WAdi String, Konum String );");
		}
		// Runs for every upgrade that ends at version 3, so both older versions lose
		// ProgramTablosu.
		if(newVersion==3){
		    db.execSQL("DROP TABLE IF EXISTS ProgramTablosu");
		}
	}
	
	/**
	 * True as soon as BaslatTablosu holds any row at all, whatever its number.
	 */
	boolean KayitVarmi(){//Veritabanında bilgi var mı yok mu diye kontrol eder.
		boolean Geri;
		SQLiteDatabase db=this.getReadableDatabase();
		Cursor cursorKayit = db.query("BaslatTablosu", new String[] {"KayitNo"}, null, null, null, null, null);
		try{
			if(cursorKayit.getCount()>0)
				Geri = true;
			else
				Geri = false;
		}
		finally{
			cursorKayit.close();db.close();
		}
		return Geri; 
	}
	/**
	 * Nothing here checks for existing rows, so a second call adds duplicates for bar rows 100 to
	 * 102, settings 1 to 10 and presets 1 to 9; settings from 11 on are deleted and rebuilt by
	 * AyarlariHazirlaV3.
	 */
	public void AyarveTemalariHazirla(){
		
		CubuguHazirla();
		AyarlariHazirla();

		HazirTemaHazirla();
	}
	/**
	 * Stores one transparency value per preset number; YeniHazirKayit raises any value under 1 to
	 * 1.
	 */
	public void HazirTemaHazirla(){ //Hazır temaların varsayılan değerleri
		YeniHazirKayit(1,255);
		YeniHazirKayit(2,100);
		YeniHazirKayit(3,235);
		YeniHazirKayit(4,255);
		YeniHazirKayit(5,225);
		YeniHazirKayit(6,255);
		YeniHazirKayit(7,155);
		YeniHazirKayit(8,155);
		HazirTemaHazirlaV3();
	}
	public void HazirTemaHazirlaV3(){
				// 0xE1 is 225; preset 9 has its own method so it can be added to a database that
				// already holds presets 1 to 8.
				YeniHazirKayit(9,0xE1);
	}
	public void AyarlariHazirla(){ //Varsayılan ayar kayıtları
		YeniAyarKayit(1,"Aktif","1");
		YeniAyarKayit(2,"KTus","0");
		YeniAyarKayit(3,"Tema", "1");
		YeniAyarKayit(4,"T", "50");
		YeniAyarKayit(5,"E", "1");
		YeniAyarKayit(6,"S", "1");
		YeniAyarKayit(7,"SD", "0");
		YeniAyarKayit(8,"SR", "65125");
		YeniAyarKayit(9,"","10");
		YeniAyarKayit(10,"","150");
		AyarlariHazirlaV3();
	}
	public void AyarlariHazirlaV3(){
		
		// The delete uses AKNo>10, so rows 1 to 10 stay and rows 11 to 42 are written fresh; this
		// lets the method run again, as AyarlarKayitGetirDizi does, without doubling those rows.
		EskiAyarlariSil("10"); //10'dan sonraki ayarlar silinip yeniden ekleniyor.
		
		YeniAyarKayit(11,"1","Default");
		YeniAyarKayit(12,"3","3");
		YeniAyarKayit(13,"1","Default");
		YeniAyarKayit(14,"3","6");
		YeniAyarKayit(15,"1","Default");
		YeniAyarKayit(16,"3","7");
		YeniAyarKayit(17,"0","0");
		YeniAyarKayit(18,"2","2");
		YeniAyarKayit(19,"1","Default");
		YeniAyarKayit(20,"3","7");
		YeniAyarKayit(21,"0","0");
		YeniAyarKayit(22,"2","2");
		YeniAyarKayit(23,"0","0");
		YeniAyarKayit(24,"0","0");
		YeniAyarKayit(25,"0","20");
		YeniAyarKayit(26,"1","0");
		YeniAyarKayit(27,"0","0");
		
		YeniAyarKayit(28,"1","Default");
		YeniAyarKayit(29,"3","3");
		YeniAyarKayit(30,"0","1");
		YeniAyarKayit(31,"2","1");
		YeniAyarKayit(32,"0","0");       //Otomatik balon klasörü (KayitDegistiOtoBalon güncelliyor)
		YeniAyarKayit(33,"1","Default");
		YeniAyarKayit(34,"3","6");
		YeniAyarKayit(35,"0","1");
		YeniAyarKayit(36,"4","4");
		YeniAyarKayit(37,"0","0");
		YeniAyarKayit(38,"0","0");
		// Called from inside V3 so the delete above also clears 39 to 42 before they are inserted
		// again; a full setup leaves 42 rows.
		AyarlariHazirlaV6();
	}
	public void AyarlariHazirlaV6(){
		YeniAyarKayit(39,"0","0");
		YeniAyarKayit(40,"0","0");
		YeniAyarKayit(41,"0","0");
		YeniAyarKayit(42,"0","0");
	}
	/**
	 * The return inside try still runs the finally, so the cursor and handle close after the count
	 * is taken.
	 */
	public int ToplamAyarlar(){
		SQLiteDatabase db=this.getReadableDatabase();
		Cursor cursorKayit = db.query("AyarlarTablosu", new String[] {"AKNo"}, null, null, null, null, null);
		try{
		return cursorKayit.getCount();
		}
		finally{cursorKayit.close();db.close();}
	}
	/**
	 * The three system folders land at 100, 101 and 102; numbers above 99 make DegisenNe report a
	 * bar change.
	 */
	public void CubuguHazirla(){
		int Sirasi=100;
		ProgramTip[] Nesneler=new ProgramTip[3];		
		// The drawable is set after construction through setRsm instead of the constructor's third
		// argument.
		Nesneler[0]=new ProgramTip(cont.getResources().getString(R.string.son_arananlar), Batus.KONUM_CAGRILAR, null);
		Nesneler[0].SetCinsi(Batus.CINSI_SISTEM_KLASORU);
		Nesneler[0].setRsm(cont.getResources().getDrawable(R.drawable.cagriicon));
		Nesneler[1]=new ProgramTip(cont.getResources().getString(R.string.tum_uygulamalar), Batus.KONUM_TUM_UYGULAMALAR, null);
		Nesneler[1].SetCinsi(Batus.CINSI_SISTEM_KLASORU);
		Nesneler[1].setRsm(cont.getResources().getDrawable(R.drawable.uygulamaicon));
		Nesneler[2]=new ProgramTip(cont.getResources().getString(R.string.widget_listesi), Batus.KONUM_WIDGET, null);
		Nesneler[2].SetCinsi(Batus.CINSI_SISTEM_KLASORU);
		Nesneler[2].setRsm(cont.getResources().getDrawable(R.drawable.widget_icon));			
		for(int j=0;j<3;j++){
			YeniBaslatKayitTip(Nesneler[j], Sirasi++);
		}
	}
	/**
	 * Slots 25 to 27 fall in the right-menu range read by SagKayitlariGetir and 7 in the left
	 * range; slot 27 is the row MenuYuklumu looks for.
	 */
	public void KlasorleriEkle() {	
			Drawable rsm;
			rsm=cont.getResources().getDrawable(R.drawable.cagriicon);
			ProgramTip sna1=new ProgramTip(cont.getResources().getString(R.string.son_arananlar), Batus.KONUM_CAGRILAR, rsm);
			sna1.SetCinsi(Batus.CINSI_SISTEM_KLASORU);
			rsm=cont.getResources().getDrawable(R.drawable.sonacilanicon);
			ProgramTip sna2=new ProgramTip(cont.getResources().getString(R.string.son_acilanlar), Batus.KONUM_SON_ACILANLAR, rsm);
			sna2.SetCinsi(Batus.CINSI_SISTEM_KLASORU);
			rsm=cont.getResources().getDrawable(R.drawable.ayarlaricon);
			ProgramTip sna3=new ProgramTip(cont.getResources().getString(R.string.ayarlar), Batus.KONUM_AYARLAR, rsm);
			// Unlike the other three, the settings entry gets the plain system kind, not the
			// system-folder kind.
			sna3.SetCinsi(Batus.CINSI_SISTEM);
			rsm=cont.getResources().getDrawable(R.drawable.uygulamaicon);
			ProgramTip sna4=new ProgramTip(cont.getResources().getString(R.string.tum_uygulamalar), Batus.KONUM_TUM_UYGULAMALAR, rsm);
			sna4.SetCinsi(Batus.CINSI_SISTEM_KLASORU);			
			YeniBaslatKayitTip(sna1, 25);
			YeniBaslatKayitTip(sna2, 26);
			YeniBaslatKayitTip(sna3, 27);
			YeniBaslatKayitTip(sna4, 7);	
	}
	void EskiBaslatSistemDegistir(){ //Eski sistem konumlarını yeni kısa konumlara çevirir.
         // KayitVarmiSutun returns an empty array when nothing matches, so the length test is what
         // skips the update; only the first matching row is rewritten.
         String[][] Gelen=KayitVarmiSutun("Konum", "<SS::HafizaBosalt>", "BaslatTablosu", new String[] {"KayitNo"});
         if(Gelen!=null){
         	if(Gelen.length>0)
         	  EskiBaslatKonumDuzenle(Gelen[0][0],Batus.KONUM_HAFIZA_BOSALT);
         }
         Gelen=KayitVarmiSutun("Konum", "<SS::TelefonBilgileri>", "BaslatTablosu", new String[] {"KayitNo"});
         if(Gelen!=null){
         	if(Gelen.length>0)
         	  EskiBaslatKonumDuzenle(Gelen[0][0],Batus.KONUM_TELEFON_BILGISI);
         }
	}
	void EskiBaslatKonumDuzenle(String KayitNo,String Konum){
		SQLiteDatabase db=this.getWritableDatabase();
		ContentValues veriler = new ContentValues();
	    
	    veriler.put("Konum", Konum);	    
	    db.update("BaslatTablosu", veriler, "KayitNo=" + KayitNo , null);
	    db.close();
	}
	/**
	 * Writes no Resim value, so the column stays NULL and the readers skip the icon decode for
	 * this row.
	 */
	void YeniBaslatKayit(int SatirNo,int Cinsi,String PAdi,String Konum){
		SQLiteDatabase db=this.getWritableDatabase();
		ContentValues veriler = new ContentValues();
	    veriler.put("KayitNo", SatirNo);
	    veriler.put("Adi", PAdi);
	    veriler.put("Cinsi", Cinsi);
	    veriler.put("Konum", Konum);
	    db.insertOrThrow("BaslatTablosu", null, veriler);
	    db.close();
	    BaslatDegisti(DegisenNe(SatirNo));
	}
	void YeniBaslatKayitTip(ProgramTip Kyt,int sn){
		SQLiteDatabase db=this.getWritableDatabase();
		ContentValues veriler = new ContentValues();
	    veriler.put("KayitNo", sn);
	    veriler.put("Adi", Kyt.getIsim());
	    veriler.put("Cinsi", Kyt.getCinsi());
	    veriler.put("Konum", Kyt.getKonum());
	    // A missing icon is stored as a zero-length blob, not NULL; readers still call
	    // BitmapFactory on it, which returns null for bytes it cannot decode.
	    if(Kyt.getRsm()!=null) 	    	
	    	veriler.put("Resim", getRsmByte(Kyt.getRsm())); 
	    else 
	    	veriler.put("Resim", new ByteArrayOutputStream ().toByteArray());
	    db.insertOrThrow("BaslatTablosu", null, veriler);
	    db.close();
	    BaslatDegisti(DegisenNe(sn));
	}
	void EskiBaslatDuzenle(String SNo,int Cinsi,String PAdi,String Konum){
		// Old kind and location are read before the update so KayitDegistiOtoBalon can compare
		// them with the new ones; the row must already exist or Gelen[0] fails.
		String[][] Gelen=KayitVarmiSutun("KayitNo", SNo, "BaslatTablosu", new String[] {"Cinsi","Konum"});
		SQLiteDatabase db=this.getWritableDatabase();
		ContentValues veriler = new ContentValues();
	    veriler.put("Adi", PAdi);
	    veriler.put("Cinsi", Cinsi);
	    veriler.put("Konum", Konum);
	    db.update("BaslatTablosu", veriler, "KayitNo=" + SNo , null);
	    db.close();
	    BaslatDegisti(DegisenNe(Integer.parseInt(SNo)));
	    // The new kind is prefixed with "-" before the compare, so its first character is "-" and
	    // not the new kind's first character.
	    KayitDegistiOtoBalon(PAdi,Gelen[0][0],"-"+Cinsi,Gelen[0][1],Konum);
	}
	
	/**
	 * Only the name changes, so the stored kind and location are passed as both old and new
	 * values; if the row is the auto-balloon folder, the update branch in KayitDegistiOtoBalon
	 * runs and only the name in setting 32 changes.
	 */
	void EskiBaslatAdDuzenle(String KayitNo,String PAdi){
		String[][] Gelen=KayitVarmiSutun("KayitNo", KayitNo, "BaslatTablosu", new String[] {"Cinsi","Konum"});
		SQLiteDatabase db=this.getWritableDatabase();
		ContentValues veriler = new ContentValues();
	    veriler.put("Adi", PAdi);	    
	    db.update("BaslatTablosu", veriler, "KayitNo=" + KayitNo , null);
	    db.close();
	    BaslatDegisti(DegisenNe(Integer.parseInt(KayitNo)));
	    KayitDegistiOtoBalon(PAdi,Gelen[0][0],Gelen[0][0],Gelen[0][1],Gelen[0][1]);
	}
	/**
	 * Same as EskiBaslatDuzenle, but the values come from a ProgramTip and the icon is written
	 * too, with an empty blob when there is none.
	 */
	void EskiBaslatDuzenleTip(ProgramTip Kyt,String idsi){
		String[][] Gelen=KayitVarmiSutun("KayitNo", idsi, "BaslatTablosu", new String[] {"Cinsi","Konum"});
		SQLiteDatabase db=this.getWritableDatabase();
		ContentValues veriler = new ContentValues();
	    veriler.put("Adi", Kyt.getIsim());
	    veriler.put("Cinsi", Kyt.getCinsi());
	    veriler.put("Konum", Kyt.getKonum());
	    if(Kyt.getRsm()!=null) 	    
	    	veriler.put("Resim", getRsmByte(Kyt.getRsm())); 
	    else 
	    	veriler.put("Resim", new ByteArrayOutputStream ().toByteArray());
	    db.update("BaslatTablosu", veriler, "KayitNo=" + idsi , null);
	    db.close();
	    BaslatDegisti(DegisenNe(Integer.parseInt(idsi)));
	    KayitDegistiOtoBalon(Kyt.getIsim(),Gelen[0][0],Kyt.getCinsi(),Gelen[0][1],Kyt.getKonum());
	}
	/**
	 * Renumbers every bar row (above 99) with this location; the location is a bound argument
	 * while the other updates here build their WHERE clause from numbers.
	 */
	void EskiBaslatKayitNoDuzenle(String Konumu,int YeniIdsi){
		SQLiteDatabase db=this.getWritableDatabase();
		ContentValues veriler = new ContentValues();
	    veriler.put("KayitNo", YeniIdsi);
	    db.update("BaslatTablosu", veriler, "Konum=? and KayitNo>99", new String[] {String.valueOf(Konumu)});		
	    db.close();
	}
	/**
	 * Moves a row to a new number without calling BaslatDegisti, so cached menu data is not marked
	 * stale here.
	 */
	void EskiBaslatKayitNoDegistir(int EskiIdsi,int YeniIdsi){
		SQLiteDatabase db=this.getWritableDatabase();
		ContentValues veriler = new ContentValues();
	    veriler.put("KayitNo", YeniIdsi);
	    db.update("BaslatTablosu", veriler, "KayitNo=" + EskiIdsi , null);
	    db.close();
	}
	void BaslatNesneSil(int KayitNo,String Cinsi,String Konum){ //100'den küçük kayıtlar silinmez, yerine uygulama (yoksa boş yer) konur.
		// BaslatSil and this method hand off to each other only across the 100 boundary, so each
		// call ends after at most one handoff.
		if(KayitNo<100)
		  BaslatSil(KayitNo,Cinsi,Konum);
		else{
		  SQLiteDatabase db=this.getWritableDatabase();
		  db.delete("BaslatTablosu", "KayitNo=" + KayitNo, null);
		  db.close();
		  BaslatDegisti(DegisenNe(KayitNo));
		  // "-" as the new kind and location sends a deleted auto-balloon folder into the reset
		  // branch, which clears its folder rows and setting 32.
		  KayitDegistiOtoBalon("-",Cinsi,"-",Konum,"-");
		}
	}
	/**
	 * A menu slot under 100 is refilled with an app not yet shown in either menu; the placeholder
	 * row with kind -1, name " [ ... ] " and location "[]" is written only when UygulamaGetir
	 * returns null.
	 */
	void BaslatSil(int KayitNo,String Cinsi,String Konum){
		if(KayitNo<100){
		  ProgramTip Uyg=UygulamaGetir();
		  if(Uyg!=null) EskiBaslatDuzenleTip(Uyg,String.valueOf(KayitNo));
		  else EskiBaslatDuzenle(String.valueOf(KayitNo),-1," [ ... ] ","[]");
		}
		else BaslatNesneSil(KayitNo,Cinsi,Konum);
	}
	/**
	 * Starts from the first installed app and scans for the first app whose location appears in
	 * neither menu list. When every app is already shown, the first app is still returned, so null
	 * comes back only when Batus.TumUygulamalar is null or empty.
	 */
	ProgramTip UygulamaGetir(){
		ProgramTip UygTip=null;
		boolean Bulundu;
		int j,k;
		if(Batus.TumUygulamalar!=null)
		  if(Batus.TumUygulamalar.length>0) 
		    UygTip=Batus.TumUygulamalar[0];
		// Fills the static menu caches from the database when empty, a side effect that lasts
		// after this call.
		if(Batus.MenuIcerikSag==null) Batus.MenuIcerikSag=SagKayitlariGetir();
		if(Batus.MenuIcerikSol==null) Batus.MenuIcerikSol=SolKayitlariGetir();
		for(j=0;Batus.TumUygulamalar!=null && j<Batus.TumUygulamalar.length;j++){
			Bulundu=false;
			for(k=0;k<Batus.MenuIcerikSag.length;k++){
				if(Batus.TumUygulamalar[j].getKonum().equals(Batus.MenuIcerikSag[k].getKonum())){
				   Bulundu=true;
				   break;}
			}
			if(!Bulundu){
				for(k=0;k<Batus.MenuIcerikSol.length;k++){
					if(Batus.TumUygulamalar[j].getKonum().equals(Batus.MenuIcerikSol[k].getKonum())){
						Bulundu=true;
						break;}
				}
			}
			if(!Bulundu){
				UygTip=Batus.TumUygulamalar[j];
				break;}
		}
		return UygTip;
	}
	/**
	 * Left is below 20, bar is above 99 and everything from 20 to 99 counts as right. Examples: 7
	 * gives SOL, 25 gives SAG, 100 gives CUBUK.
	 */
	int DegisenNe(int sn){
		int dg = DEGISTI_BASLAT_SAG;
		if(sn<20)
		  dg=DEGISTI_BASLAT_SOL;
		else if(sn>99)
		  dg=DEGISTI_CUBUK;
		return dg;
	}
	void KayitDegistiOtoBalon(String YeniAdi,String EskiCinsi,String YeniCinsi,String EskiKonum,String YeniKonum){
		//Değişen kayıt otomatik balon klasörü ise ayar 32 güncellenir ya da sıfırlanır.
		if(EskiCinsi.substring(0,1).equals(Batus.CINSI_KLASOR)){
			if(EskiKonum.equals(Batus.OtoBalonDegerleri[1])){
			    if(EskiKonum.equals(YeniKonum)&(YeniCinsi.substring(0,1).equals(Batus.CINSI_KLASOR))){
			    	// Setting 32 stores the kind character joined to the location as its name and
			    	// the folder name as its value; the static array mirrors the same three parts.
			    	EskiAyarDuzenle("32",YeniCinsi.substring(0,1)+YeniKonum,YeniAdi);
			    	Batus.OtoBalonDegerleri[0]=YeniCinsi.substring(0,1);
			    	Batus.OtoBalonDegerleri[1]=YeniKonum;
			    	Batus.OtoBalonDegerleri[2]=YeniAdi;			    	
			    }
			    else{
			    	// The location doubles as the folder number in KlasorTablosu, so this removes
			    	// every entry that folder held before the setting is zeroed.
			    	KlasorProgramSil(Batus.OtoBalonDegerleri[1]);
			    	EskiAyarDuzenle("32","0","0");
			    	Batus.OtoBalonDegerleri[0]="0";
			    	Batus.OtoBalonDegerleri[1]="0";
			    	Batus.OtoBalonDegerleri[2]="0";
			    }
			}		
		}			
	}
	
	/**
	 * KKNo is the folder and KSNo the slot inside it; nothing stops the same pair from being
	 * inserted twice.
	 */
	void YeniKlasorKayit(int SatirNo,int SiraNo,String Cinsi,String PAdi,String Konum){
		SQLiteDatabase db=this.getWritableDatabase();
		ContentValues veriler = new ContentValues();
	    veriler.put("KKNo", SatirNo);
	    veriler.put("KSNo", SiraNo);
	    veriler.put("KAdi", PAdi);
	    veriler.put("KCinsi", Cinsi);
	    veriler.put("KKonum", Konum);
	    db.insertOrThrow("KlasorTablosu", null, veriler);
	    db.close();
	}
	void EskiKlasorDuzenle(String SatirNo,String SiraNo,String Cinsi,String PAdi,String Konumu){
		SQLiteDatabase db=this.getWritableDatabase();
		ContentValues veriler = new ContentValues();
	    veriler.put("KAdi", PAdi);
	    veriler.put("KCinsi", Cinsi);
	    veriler.put("KKonum", Konumu);
	    // Both numbers are joined into the WHERE text, so only the one folder-and-slot pair is
	    // updated.
	    db.update("KlasorTablosu", veriler, "KKNo=" + SatirNo +" and KSNo="+SiraNo, null);
	    db.close();
	}
	void EskiKlasorProgramSil(String SatirNo,String SiraNo){
		SQLiteDatabase db=this.getWritableDatabase();
		db.delete("KlasorTablosu", "KKNo=" + SatirNo +" and KSNo="+SiraNo, null);
		db.close();
	}
	/**
	 * Clears every entry of one folder at once, whatever its slot.
	 */
	void KlasorProgramSil(String KlasorNo){
		SQLiteDatabase db=this.getWritableDatabase();
		db.delete("KlasorTablosu", "KKNo=" + KlasorNo , null);
		db.close();
	}
	/**
	 * WNo is left out so SQLite assigns the next autoincrement key.
	 */
	void WidgetKayitYeni(int WidgetIcon,String WidgetAdi,String Konum){
		SQLiteDatabase db=this.getWritableDatabase();
		ContentValues veriler = new ContentValues();
	    veriler.put("WIcon", WidgetIcon);
	    veriler.put("WAdi", WidgetAdi);
	    veriler.put("Konum", Konum);
	    db.insertOrThrow("WidgetTablosu", null, veriler);
	    db.close();
	}
	void WidgetKayitEski(int WidgetNo,int WidgetIcon,String WidgetAdi,String Konum){
		SQLiteDatabase db=this.getWritableDatabase();
		ContentValues veriler = new ContentValues();
	    veriler.put("WIcon", WidgetIcon);
	    veriler.put("WAdi", WidgetAdi);
	    veriler.put("Konum", Konum);
	    db.update("WidgetTablosu", veriler, "WNo=" + WidgetNo , null);
	    db.close();
	}
	/**
	 * The location is only used to find copies of this widget in folders and menus; every copy
	 * gets the new name.
	 */
	void WidgetKayitAdiniDegistir(int WidgetNo,String WidgetAdi,String Konum){
		SQLiteDatabase db=this.getWritableDatabase();
		ContentValues veriler = new ContentValues();
	    veriler.put("WAdi", WidgetAdi);
	    db.update("WidgetTablosu", veriler, "WNo=" + WidgetNo , null);
	    db.close();
	    WidgetKlasorAdiniDegistir(Konum,WidgetAdi);
	    WidgetBaslatAdiniDegistir(Konum,WidgetAdi);
	}
	/**
	 * Menu copies go through BaslatSil, so slots under 100 are refilled and bar rows are deleted.
	 */
	void WidgetSil(int WidgetNo,String Konum){
		SQLiteDatabase db=this.getWritableDatabase();
	    db.delete("WidgetTablosu", "WNo=" + WidgetNo , null);
	    db.close();
	    WidgetKlasorSil(Konum);
	    WidgetBaslatSil(Konum);
	}
	void WidgetKlasorAdiniDegistir(String Konum,String Isim){
		// Every matching entry is rewritten with the widget kind as well as the new name.
		String[][] Gelen=KayitVarmiSutun("KKonum", Konum, "KlasorTablosu", new String[] {"KKNo","KSNo"});
		if(!Gelen.equals(null)){
		  for(int j=0;j<Gelen.length;j++){
			// Rows with an empty folder number are skipped; an empty result simply means no loop
			// passes.
			if(Gelen[j][0].equals("")==false)
			  EskiKlasorDuzenle(Gelen[j][0],Gelen[j][1],Batus.CINSI_WIDGET,Isim,Konum);
		    }
		}
	}
	void WidgetBaslatAdiniDegistir(String Konum,String Isim){
		String[][] Gelen=KayitVarmiSutun("Konum", Konum, "BaslatTablosu", new String[] {"KayitNo"});
		if(!Gelen.equals(null)){
		  for(int j=0;j<Gelen.length;j++){
			if(Gelen[j][0].equals("")==false)
			  EskiBaslatAdDuzenle(Gelen[j][0],Isim);
		    }
		}
	}
	void WidgetKlasorSil(String Konum){
		String[][] Gelen=KayitVarmiSutun("KKonum", Konum, "KlasorTablosu", new String[] {"KKNo","KSNo"});
		if(!Gelen.equals(null)){
		  for(int j=0;j<Gelen.length;j++){
			if(Gelen[j][0].equals("")==false)
			  EskiKlasorProgramSil(Gelen[j][0],Gelen[j][1]);
		    }
		}
	}
	void WidgetBaslatSil(String Konum){
		// Kind and location are read too because BaslatSil needs them for the auto-balloon check.
		String[][] Gelen=KayitVarmiSutun("Konum", Konum, "BaslatTablosu", new String[] {"KayitNo","Cinsi","Konum"});
		if(!Gelen.equals(null)){
		  for(int j=0;j<Gelen.length;j++){
			if(Gelen[j][0].equals("")==false){
			  BaslatSil(Integer.valueOf(Gelen[j][0]),Gelen[j][1],Gelen[j][2]);}
		    }
		}
	}
	/**
	 * Plain insert with no check for an existing AKNo.
	 */
	void YeniAyarKayit(int SiraNo,String Adi,String Deger){
		SQLiteDatabase db=this.getWritableDatabase();
		ContentValues veriler = new ContentValues();
		veriler.put("AKNo", SiraNo);
	    veriler.put("AAdi", Adi);
	    veriler.put("ADeger", Deger);
	    db.insertOrThrow("AyarlarTablosu", null, veriler);
	    db.close();
	}
	void EskiAyarDuzenle(String SiraNo,String Adi,String Deger){
		SQLiteDatabase db=this.getWritableDatabase();
		ContentValues veriler = new ContentValues();
	    veriler.put("AAdi", Adi);
	    veriler.put("ADeger", Deger);
	    db.update("AyarlarTablosu", veriler, "AKNo=" + SiraNo , null);
	    db.close();
	}
	void EskiAyarlariSil(String KayitNo){
		SQLiteDatabase db=this.getWritableDatabase();
	    // Strictly greater than: passing "10" keeps row 10 and removes 11 onward.
	    db.delete("AyarlarTablosu", "AKNo>" + KayitNo , null);
	    db.close();
	}
	void YeniHazirKayit(int SiraNo,int Deger){
		SQLiteDatabase db=this.getWritableDatabase();
		ContentValues veriler = new ContentValues();
		// Values under 1, zero and negatives included, are stored as 1; there is no upper clamp.
		if(Deger<1) Deger=1;
		veriler.put("HKNo", SiraNo);
	    veriler.put("HSeffaf", Deger);
	    db.insertOrThrow("HazirTemaTablosu", null, veriler);
	    db.close();
	}
	/**
	 * Updates with the same lower clamp as YeniHazirKayit.
	 */
	void EskiHazirDuzenle(int SiraNo,int Deger){
		SQLiteDatabase db=this.getWritableDatabase();
		ContentValues veriler = new ContentValues();
		if(Deger<1) Deger=1;
	    veriler.put("HSeffaf", Deger);
	    db.update("HazirTemaTablosu", veriler, "HKNo=" + SiraNo , null);
	    db.close();
	}
	/**
	 * Returns one row per match and one string per requested column, in cursor order; no match
	 * gives a zero-length array, never null. The search value is bound, but the column and table
	 * names are joined into the query text.
	 */
	String[][] KayitVarmiSutun(String ArananSutunAdi,String ArananIcerik,String TabloAdi,String[] DonecekSutunlar){
		SQLiteDatabase db=this.getReadableDatabase();
		Cursor cursorKayit = db.query(TabloAdi, DonecekSutunlar , ArananSutunAdi+"=?", new String[] {(ArananIcerik)}, null, null, null);
		String Sutun[][]=new String[0][0];
		if(cursorKayit.getCount()>0){			  
		  Sutun=new String[cursorKayit.getCount()][DonecekSutunlar.length];
		  try{
		  if (!cursorKayit.moveToFirst()){}
		  else{
		    do{
		      for(int j=0;j<DonecekSutunlar.length;j++)
			    Sutun[cursorKayit.getPosition()][j]=cursorKayit.getString(j);
		    }while(cursorKayit.moveToNext());
		  }
		 }
		  finally{cursorKayit.close();db.close();}
		}
		// Reached on the no-match path too, where the try block never runs and nothing else closes
		// the cursor or handle.
		cursorKayit.close();db.close();
		return Sutun;
	}	
	/**
	 * Generic existence test: true when any row has this value in the given column of the given
	 * table.
	 */
	public boolean KayitVarmiKno(String KayitNo,String TabloAdi,String SutunAdi) {
		boolean KayitVar=false;
		String[] Sutunlar=new String[1];
		Sutunlar[0]=SutunAdi;
		SQLiteDatabase db=this.getReadableDatabase();
		Cursor cursorKayit  = db.query(TabloAdi, Sutunlar,SutunAdi+"=?",new String[] { String.valueOf(KayitNo) }, null, null, null);
		try{
	    if(cursorKayit.getCount()!=0)
	       KayitVar=true;
	    else KayitVar=false;
		}
		finally{
			cursorKayit.close();db.close();  			
		}
	    return KayitVar; 
	}
	public boolean MenuYuklumu() { //Başlat Menüsü yüklü mü diye sorguluyor.
		boolean KayitVar=false;
		SQLiteDatabase db=this.getReadableDatabase();
		// A row 27 with any non-empty name counts, including the " [ ... ] " placeholder BaslatSil
		// can write.
		Cursor cursorKayit  = db.query("BaslatTablosu", new String[]{"Adi"},"Adi<>'' and KayitNo=?",new String[] { "27" }, null, null, null);
		try{
	    if(cursorKayit.getCount()!=0)
	       KayitVar=true;
	    else KayitVar=false;
		}
		finally{
			cursorKayit.close();db.close();  			
		}
	    return KayitVar; 
	}
	
	ProgramTip[] KlasorKayitGetir(String KayitNo){
		SQLiteDatabase db=this.getReadableDatabase();
		// There is no ORDER BY, so entries come back in SQLite's order, not sorted by slot; icons
		// are left null.
		Cursor cursorKayit = db.query("KlasorTablosu", new String[] {"KAdi","KKonum","KCinsi"}, "KAdi<>'' and KKNo=?", new String[] {KayitNo}, null, null, null);					  
		ProgramTip Sutun[]=new ProgramTip[cursorKayit.getCount()];
		try{
		if (!cursorKayit.moveToFirst()){}
		else{
		do{
		   Sutun[cursorKayit.getPosition()]=new ProgramTip(cursorKayit.getString(0), cursorKayit.getString(1), null);
		   Sutun[cursorKayit.getPosition()].SetCinsi(cursorKayit.getString(2));
		}while(cursorKayit.moveToNext());
		}
		}
		finally{
			cursorKayit.close();db.close();
			
		}
		
		return Sutun;
	}
	boolean KlasordeKayitVarmi(String KayitNo){
		boolean KayitVar=false;
		SQLiteDatabase db=this.getReadableDatabase();
		Cursor cursorKayit = db.query("KlasorTablosu", new String[] {"KKNo"}, "KAdi<>'' and KKNo=?", new String[] {KayitNo}, null, null, null);					  
	    KayitVar=(cursorKayit.getCount()>0); 
		cursorKayit.close();db.close();
		return KayitVar;
	}
	/**
	 * Returns {name, value} of a setting, or the two defaults when the row is missing. A missing
	 * row also rebuilds settings 11 to 42, but this call still returns the defaults. Exceptions
	 * are caught, so whatever Sutun held at that point is returned.
	 */
	String[] AyarlarKayitGetirDizi(int KayitNo,String Varsayilan1,String Varsayilan2){
		SQLiteDatabase db=this.getReadableDatabase();
		Cursor cursorKayit = db.query("AyarlarTablosu", new String[] {"AAdi","ADeger"}, "AKNo=?", new String[]{String.valueOf(KayitNo)}, null, null, null);					  
		String Sutun[]={Varsayilan1,Varsayilan2};
		try{
		if(cursorKayit.getCount()>0){
		  cursorKayit.moveToFirst();
		  Sutun[0]=cursorKayit.getString(0);
		  Sutun[1]=cursorKayit.getString(1);
		  cursorKayit.close();
		}
		else{
			AyarlariHazirlaV3();
		}
		}
		catch(Exception e){cursorKayit.close();db.close();}
		cursorKayit.close();
		db.close();
		return Sutun;
	}
	/**
	 * Returns 0 when the setting row does not exist.
	 */
	int AyarlarKayitGetirInt(int KayitNo){
		SQLiteDatabase db=this.getReadableDatabase();
		Cursor cursorKayit = db.query("AyarlarTablosu", new String[] {"ADeger"}, "AKNo=?", new String[]{String.valueOf(KayitNo)}, null, null, null);					  
		int Sutun=0;
		try{
		if(cursorKayit.getCount()>0){
		  cursorKayit.moveToFirst();
		  Sutun=cursorKayit.getInt(0);
		  cursorKayit.close();}
		}
		finally{cursorKayit.close();db.close();}
		return Sutun;
	}
	int HazirKayitGetir(int KayitNo){
		SQLiteDatabase db=this.getReadableDatabase();
		Cursor cursorKayit = db.query("HazirTemaTablosu", new String[] {"HSeffaf"}, "HKNo=?", new String[]{String.valueOf(KayitNo)}, null, null, null);					  
		// 255 is returned when the preset number has no row.
		int Sutun=255;
		try{
		if(cursorKayit.getCount()>0){
		  cursorKayit.moveToFirst();
		  Sutun=cursorKayit.getInt(0);
		  cursorKayit.close();
		}
		}
		finally{cursorKayit.close();db.close();}
		return Sutun;
	}
	ProgramTip[] SolKayitlariGetir(){
		SQLiteDatabase db=this.getReadableDatabase();
		// Reads only numbers below 10, although DegisenNe treats numbers up to 19 as left.
		Cursor cursorKayit = db.query("BaslatTablosu", new String[] {"Adi","Konum","Resim","Cinsi","KayitNo"}, "KayitNo<10", null, null, null,"KayitNo");			
		int Satirlar=cursorKayit.getCount();  
		// At most eight entries are built; the loop condition stops after position 7, so the array
		// index stays in range.
		if(Satirlar>8) Satirlar=8;
		ProgramTip Sutun[]=new ProgramTip[Satirlar];
		try{
			if(cursorKayit.getCount()>0)
			  if (cursorKayit.moveToFirst()){
			    do{
			      Sutun[cursorKayit.getPosition()]=new ProgramTip(cursorKayit.getString(0), cursorKayit.getString(1),null);				
			      // NULL only for rows written without an icon; a zero-length blob still reaches
			      // decodeByteArray.
			      if(cursorKayit.getBlob(2)!=null){
				    byte[] blob=cursorKayit.getBlob(2); 
				    Bitmap bmp = BitmapFactory.decodeByteArray(blob, 0, blob.length);
				    Sutun[cursorKayit.getPosition()].setRsm(new BitmapDrawable(cont.getResources(),bmp));
			      }
			      String Cinsi= cursorKayit.getString(3);
			      // A kind longer than one character marks a folder with the mixed icon style and
			      // is reduced to the plain folder kind.
			      if(Cinsi.length()>1){
			    	Sutun[cursorKayit.getPosition()].SetIconSekli(Batus.KLASOR_ICON_KARISIK);  	  
			    	Cinsi= Batus.CINSI_KLASOR;
			      }
			      else Sutun[cursorKayit.getPosition()].SetIconSekli(Batus.KLASOR_ICON_NORMAL);
			      Sutun[cursorKayit.getPosition()].SetCinsi(Cinsi);
			    }while((cursorKayit.getPosition()<7)&&(cursorKayit.moveToNext()));
			  }
		}
			finally{
				cursorKayit.close();
				db.close();
			}
		return Sutun;
	}
	ProgramTip[] SagKayitlariGetir(){
		SQLiteDatabase db=this.getReadableDatabase();
		// Same building steps as SolKayitlariGetir for numbers 20 to 29, but KayitNo is not read,
		// so entries get no ID.
		Cursor cursorKayit = db.query("BaslatTablosu", new String[] {"Adi","Konum","Resim","Cinsi"}, "(KayitNo<30) and (KayitNo>19)", null, null, null,"KayitNo");			
		int Satirlar=cursorKayit.getCount();  
		if(Satirlar>8) Satirlar=8;
		ProgramTip Sutun[]=new ProgramTip[Satirlar];
		try{
			if(cursorKayit.getCount()>0)
			  if (cursorKayit.moveToFirst()){
			    do{
			      Sutun[cursorKayit.getPosition()]=new ProgramTip(cursorKayit.getString(0), cursorKayit.getString(1),null);				
			      if(cursorKayit.getBlob(2)!=null){
				    byte[] blob=cursorKayit.getBlob(2); 
				    Bitmap bmp = BitmapFactory.decodeByteArray(blob, 0, blob.length);
				    Sutun[cursorKayit.getPosition()].setRsm(new BitmapDrawable(cont.getResources(),bmp));
			      }
			      String Cinsi= cursorKayit.getString(3);
			      if(Cinsi.length()>1){
			    	Sutun[cursorKayit.getPosition()].SetIconSekli(Batus.KLASOR_ICON_KARISIK);  	  
			    	Cinsi= Batus.CINSI_KLASOR;
			      }
			      else Sutun[cursorKayit.getPosition()].SetIconSekli(Batus.KLASOR_ICON_NORMAL);
			      Sutun[cursorKayit.getPosition()].SetCinsi(Cinsi);
			    }while((cursorKayit.getPosition()<7)&&(cursorKayit.moveToNext()));
			  }
		}
			finally{
				cursorKayit.close();
				db.close();
			}
		return Sutun;
	}
	ProgramTip[] CubukKayitlariniGetir(){//Adi:0  Konum:1  Resim:2  Cinsi:3  KayitNo:4
		SQLiteDatabase db=this.getReadableDatabase();
		Cursor cursorKayit = db.query("BaslatTablosu", new String[] {"Adi","Konum","Resim","Cinsi","KayitNo"}, "(KayitNo>99)", null, null, null,"KayitNo");			
		// Unlike the menu readers, the bar has no eight-item cap and each entry keeps its KayitNo
		// as its ID.
		ProgramTip Sutun[]=new ProgramTip[cursorKayit.getCount()];
		try{
			if(cursorKayit.getCount()>0){
		    if (cursorKayit.moveToFirst()){
		      do{
		        Sutun[cursorKayit.getPosition()]=new ProgramTip(cursorKayit.getString(0), cursorKayit.getString(1), null);				
		        if(cursorKayit.getBlob(2)!=null){
		    	   byte[] blob=cursorKayit.getBlob(2); 
				   Bitmap bmp = BitmapFactory.decodeByteArray(blob, 0, blob.length);
				   Sutun[cursorKayit.getPosition()].setRsm(new BitmapDrawable(cont.getResources(),bmp));
		        }
		        String Cinsi= cursorKayit.getString(3);
		        if(Cinsi.length()>1){
			       Sutun[cursorKayit.getPosition()].SetIconSekli(Batus.KLASOR_ICON_KARISIK);  	  
			       Cinsi= Batus.CINSI_KLASOR;
		        }
		        else Sutun[cursorKayit.getPosition()].SetIconSekli(Batus.KLASOR_ICON_NORMAL); 
		        Sutun[cursorKayit.getPosition()].SetCinsi(Cinsi);
		        Sutun[cursorKayit.getPosition()].SetID(cursorKayit.getInt(4));
		      }while(cursorKayit.moveToNext());
		    }
            }
		}
			finally{
				cursorKayit.close();
				db.close();
			}
		return Sutun;
	}
	String[][] TumKlasorleriGetir(){
		SQLiteDatabase db=this.getReadableDatabase();
		// Picks rows whose kind is '4' or longer than one character, across all ranges, and
		// returns name, location and kind for each.
		Cursor cursorKayit = db.query("BaslatTablosu", new String[] {"Adi","Konum","Cinsi"}, "(Cinsi ='4') or (LENGTH(Cinsi)>1)", null, null, null,"KayitNo");
		String[][] Sutun=new String[cursorKayit.getCount()][3];
		try{
		if (cursorKayit.moveToFirst()){
		    do{
		      Sutun[cursorKayit.getPosition()][0]=cursorKayit.getString(0);
		      Sutun[cursorKayit.getPosition()][1]=cursorKayit.getString(1);
		      Sutun[cursorKayit.getPosition()][2]=cursorKayit.getString(2);
		    }while(cursorKayit.moveToNext());
		}
		}
			finally{
				cursorKayit.close();
				db.close();
			}
		return Sutun;
	}
	ProgramTip[] TumWidgetleriGetir(){
		SQLiteDatabase db=this.getReadableDatabase();
		// Sorted by name with Android's LOCALIZED collation; the icon number goes into the icon
		// style field and WNo becomes the ID.
		Cursor cursorKayit = db.query("WidgetTablosu", new String[] {"WAdi","Konum","WIcon","WNo"}, null, null, null, null,"WAdi Collate LOCALIZED");
		ProgramTip Sutun[]=new ProgramTip[cursorKayit.getCount()];
		try{
		if (cursorKayit.moveToFirst()){
		    do{
		      Sutun[cursorKayit.getPosition()]=new ProgramTip(cursorKayit.getString(0), cursorKayit.getString(1), null);
		      Sutun[cursorKayit.getPosition()].SetIconSekli(cursorKayit.getInt(2));
		      Sutun[cursorKayit.getPosition()].SetID(cursorKayit.getInt(3));
		    }while(cursorKayit.moveToNext());
		  }
		}
		finally{
			cursorKayit.close();
			db.close();
		}
		return Sutun;
	}
	/**
	 * Returns the setting's name column, with "1" when the row is missing.
	 */
	public String FontGetir(int KayitNo) {
		String[] Dizi=AyarlarKayitGetirDizi(KayitNo,"1","");
		return Dizi[0];
	}
	void BaslatDegisti(int DegisenKisim){	
		// A left or right change only raises a refresh flag, while a bar change drops the cached
		// bar array so it is read again.
		if((DegisenKisim==DEGISTI_BASLAT_SAG)|(DegisenKisim==DEGISTI_BASLAT_SOL))//Sağ ve sol menü birlikte yenilenir.
		  Batus.MenuListYenile =true;
		else if(DegisenKisim==DEGISTI_CUBUK)
    	   Batus.NesnelerCubuk=null;
	}
	/**
	 * The drawable must be a BitmapDrawable or the cast throws; PNG is lossless, so the quality
	 * argument of 0 does not lower the image.
	 */
	public byte[] getRsmByte(Drawable dr) {
	     Bitmap bitmap = ((BitmapDrawable)dr).getBitmap();
	     ByteArrayOutputStream stream = new ByteArrayOutputStream();
	     bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
	     return stream.toByteArray();
	}
}
