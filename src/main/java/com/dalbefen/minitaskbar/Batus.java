/*
 * Runs a started service that keeps a small handle in a floating system-alert window on one screen
 * edge, sized, colored and placed from the settings stored in VeriTabani. The service also holds
 * much shared state in static fields: sizes, colors, app, contact, call and widget lists, plus the
 * BatusSrv instance, which other classes read and flag for refresh. onCreate must load the
 * settings and inflate the view before GorunumTus(true) adds the window. Touching the handle
 * starts the Bares service through GorunumCubuk. Dragging after a long press moves the handle and
 * stores its spot as a percent of the edge length. A foreground notification, a repeating
 * memory-trimming timer and a contacts observer run for the life of the service.
 */
package com.dalbefen.minitaskbar;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.List;
import java.util.regex.Pattern;

/**
 * A single live instance is published in BatusSrv, which AyarlariAtaGiris sets, so static callers
 * and the contacts observer reach this service's methods through it.
 */
public class Batus extends Service {
	/**
	 * mView is the inflated tusform layout; wm adds it once, and WindowAcildi records that, so
	 * every later resize or move goes through updateViewLayout instead of addView.
	 */
	View mView;
	WindowManager wm;
	boolean WindowAcildi = false;
	Fonksiyonlar fn = new Fonksiyonlar();
	TemaRenk tr = new TemaRenk();

	/**
	 * Keys for GenelAyarGetir: most map to a stored settings record, while
	 * GENEL_CAGRILAR_LISTE_ADEDI and GENEL_UYGULAMA_LISTE_ADEDI return the static counts below.
	 */
	public static final int GENEL_REHBER_BUYUKLUK = 0;
	public static final int GENEL_REHBER_LISTE = 1;
	public static final int GENEL_CAGRILAR_LISTE_ADEDI = 2;
	public static final int GENEL_UYGULAMA_BUYUKLUK = 3;
	public static final int GENEL_UYGULAMA_LISTE = 4;
	public static final int GENEL_UYGULAMA_LISTE_ADEDI = 5;
	public static final int GENEL_MENU_BOYUT = 6;
	public static final int GENEL_ANIMASYON_SURESI = 7;
	public static final int GENEL_KLASOR_BUYUKLUK = 41;
	public static final int GENEL_WIDGET_BUYUKLUK = 42;
	public static final int GENEL_KLASOR_LISTE = 51;
	public static final int GENEL_WIDGET_LISTE = 52;
	/**
	 * Values of WidgetEkleGelen that pick which screen TumWidgetListesiniYenile refreshes; BALON
	 * and MENU are also passed on to GorunumCubuk as the widget position.
	 */
	public static final int WIDGET_GELEN_BALON = 0;
	public static final int WIDGET_GELEN_MENU = 1;
	public static final int WIDGET_GELEN_AYARLAR = 2;
	public static final int WIDGET_GELEN_BOS = 3;
	public static final long ANIMASYON_SURESI_MS = 200;
	/**
	 * Read in AyarlariAtaGiris to choose the V3 migration over the V6 check.
	 */
	public static boolean VersiyonYukseldi = false;
	/**
	 * -1 means no widget addition is pending; TumWidgetListesiniYenile sets it back to -1 after it
	 * dispatches.
	 */
	public static int WidgetEkleGelen = -1;
	public static Batus BatusSrv;

	public static int WidgetGelenKodu = 0;
	public static int WidgetGelenYeri = 0;
	public static boolean WidgetGelenMenuSagTus = false;

	/**
	 * Picks the notification path in onStartCommand: the builder form from 18 upward, the bare
	 * Notification below that.
	 */
	public static int sdkno = Build.VERSION.SDK_INT;
	public static int KizakTus;

	public static int ArananUzunluk = 0;
	/**
	 * The size fields from here down are only starting values; AyarDegerleriAta overwrites the
	 * pixel sizes from the menu size setting.
	 */
	public static int CubukUygulamaMaxAdedi = 5;
	public static int CubukNesneMaxAdedi = 7;
	public static int KlasorNesneMaxAdedi = 10;
	public static int SonUygulamalarMaxAdedi = 10;
	public static int CagrilarMaxAdedi = 17;
	public static int TemaMaxAdedi = 4;
	public static int SKCinsiSistemUzunluk = 3;
	public static int CubukYukseklik = 1;
	public static int UstCubukGenislik = 1;
	public static int UstCubukYukseklik = 1;
	public static int CubukIcResimBoyut = 1;
	public static int CubukResimFark = 10;
	public static int VarsayCubuk = 0;
	public static int FontBaslangic = 9;
	public static int MenuElemaniYukseklik = 0;
	public static int MenuToplamYuksekligi = 14;
	public static int KaydiracResimGenislik = 20;
	public static int MenuSagGenislik = 100;
	public static int TextCiftSira = 1;
	public static int MenuSolGenislik = 100;
	public static int MenuSagKlasorGenislik = 100;
	public static int MenuSolKlasorGenislik = 100;
	public static boolean BalonCalisiyor = false;
	public static boolean MenuCalisiyor = false;
	public static boolean BaresCalisiyor = false;
	public static boolean GorunumMenuAcik = false;
	public static boolean WidgetCalisiyor = false;
	/**
	 * WidgetLisYenile, UygLisHataBulundu, MenuListYenile and UygulamaIconHatali are raised by
	 * other code and handled, then cleared, in YenilemelereBak before the handle or bar is shown.
	 */
	public static boolean WidgetLisYenile = false;
	public static boolean UygLisHataBulundu = false;
	public static boolean PopupNesneCalisiyor = false;
	public static boolean MenuPopupCalisiyor = false;
	public static boolean AyarlarCubukAcik = false;
	public static boolean MenuListYenile = false;
	public static boolean UygulamaAktarmaAcik = true;
	public static boolean UygulamaIconHatali = false;

	/**
	 * Three strings filled by OtoBalonDegerleriAta: the first character of setting 32's first
	 * value, the rest of that value, and its second value.
	 */
	public static String[] OtoBalonDegerleri = new String[3];

	/**
	 * Shared lists stay null until loaded; TumUygulamalarYedek is swapped into TumUygulamalar by
	 * AyarlariAc.
	 */
	public static ProgramTip[] TumUygulamalar = null;
	public static ProgramTip[] TumUygulamalarYedek = null;
	public static ProgramTip[] TumWidgetler = null;
	public static ProgramTip[] NesnelerCubuk = null;
	public static ProgramTip[] MenuIcerikSag = null;
	public static ProgramTip[] MenuIcerikSol = null;
	public static RehberTip[] RehberIsimler = null;
	public static CagriTip[] CagriBilgileri = null;
	/**
	 * Filled by SistemNesnesiEkle as 8 rows of [display name, KONUM_ code, drawable id as a
	 * decimal string, CINSI_ code]; the Sistem* getters index it by row.
	 */
	public static String[][] SistemKonumlar = null;

	/**
	 * Location codes of the built-in entries, compared as plain strings and stored in column 1 of
	 * SistemKonumlar.
	 */
	public static final String KONUM_REHBER = "<S:RH>";
	public static final String KONUM_CAGRILAR = "<S:CR>";
	public static final String KONUM_SON_ACILANLAR = "<S:AC>";
	public static final String KONUM_AYARLAR = "<S:AY>";
	public static final String KONUM_TUM_UYGULAMALAR = "<S:TU>";
	public static final String KONUM_HAFIZA_BOSALT = "<S:HB>";
	public static final String KONUM_TELEFON_BILGISI = "<S:TB>";
	public static final String KONUM_WIDGET = "<S:WD>";

	/**
	 * Entry kinds kept as strings, not ints, so they can sit in the String table SistemKonumlar.
	 */
	public static final String CINSI_UYGULAMA = "1";
	public static final String CINSI_KISI = "2";
	public static final String CINSI_SISTEM = "3";
	public static final String CINSI_KLASOR = "4";
	public static final String CINSI_SISTEM_KLASORU = "5";
	public static final String CINSI_WIDGET = "6";
	public static final int KLASOR_ICON_KARISIK = 0;
	public static final int KLASOR_ICON_NORMAL = 1;

	/**
	 * Shape modes passed to fn.RenkveSekilAta; this class uses only TEMA_KESIN_OVAL, for the
	 * handle.
	 */
	public static final int TEMA_KESIN_OVAL = 0;
	public static final int TEMA_KESIN_DUZ = 1;
	public static final int TEMA_KESIN_AZ_OVAL = 2;
	public static final int TEMA_TUM_DUZ_VEYA_AZ_OVAL = 3;
	public static final int TEMA_DUZ_VEYA_AZ_OVAL = 4;

	public static int TemaSekilNo = 0;
	public static int TemaOvalSekilNo = 0;
	/**
	 * Edge of the handle as WindowGirisDegerleri maps it: 0 is top-right and 1 top-left, and both
	 * move along Y; 2 is bottom-left, and any other value top-left, moving along X.
	 */
	public static int CubukKonum = 0;
	/**
	 * One LayoutParams object is reused for the first addView, every resize and every drag step,
	 * so its x, y and size always describe the current window.
	 */
	WindowManager.LayoutParams params = new WindowManager.LayoutParams();
	/**
	 * OtoHafizaBosaltAktif comes from setting 37 in TemaAtamasiYap. TusSeffafAktif (setting 25 at
	 * or above 0) lets a long press with no drag flip TusSeffafAcik, which drops the handle's
	 * alpha to 25.
	 */
	public static boolean OtoHafizaBosaltAktif;
	public static boolean TusSeffafAktif;// Seçili iken şeffaf
	public static boolean TusSeffafAcik;// Aktif ise, gecici olarak acik

	int TopSayac = 0;
	int TopDeneme = 0;
	long TopVeri = 0;

	/**
	 * Offset between the raw touch coordinate and the handle centre, taken at ACTION_DOWN, so
	 * dragging keeps the finger at the same spot on the handle.
	 */
	float TusFarki = 0;

	/**
	 * TusYeriIc is the newest dragged centre and is saved on release; TusIlkYeri is the raw
	 * coordinate at press, used for the 7 dp drag threshold.
	 */
	float TusYeriIc = 0;
	float TusIlkYeri = 0;
	boolean IlkGiris;
	/**
	 * UzunBasildi is set by the long-click listener and cleared on every ACTION_UP; YolculukYapti
	 * turns true once a drag passes the threshold.
	 */
	boolean UzunBasildi;
	boolean YolculukYapti;
	/**
	 * Main-thread handler shared by both timers and the contacts observer, so their callbacks run
	 * on the thread that owns the window.
	 */
	final Handler mHandler = new Handler();

	/**
	 * Theme colors shared statically; here RenkTutacakBas and RenkTutacakBit give the handle's
	 * gradient ends, and RenkTusaBasinca is the pressed background in WidgetMenuGetir.
	 */
	public static int RenkTutacakBas, RenkTutacakBit, RenkTusaBasinca,
			RenkUygulamaYazi, RenkMenuKlasorIc, RenkMenuKlasorYazi,
			RenkMenuKlasorDis, RenkRehberCevapsiz, RenkRehberYazi,
			RenkRehberKaydirma, RenkRehberArama, RenkRehberAramaBas,
			RenkRehberMesaj, RenkRehberMesajBas, RenkBalonIc, RenkBalonDis,
			RenkBarBas, RenkBarBit, RenkBarYazi, RenkBarYaziPasif,
			RenkMenuSagYazi, RenkMenuSolYazi, RenkUygulamaResimAlti,
			RenkRehberResimAlti, RenkWidgetResimAlti;

	@Override
	public void onCreate() {
		super.onCreate();
		// Order matters: AyarlariAta creates wm and mView, and TemaAtamasiYap inside it sets
		// OtoHafizaBosaltAktif. All of this must come before GorunumTus adds the window and before
		// OtomatikHafizaBosalt reads the flag.
		AyarlariAtaGiris();
		AyarlariAta();
		OtoBalonDegerleriAta();
		TusSeffafAktif = (new VeriTabani(this).AyarlarKayitGetirInt(25)) >= 0;
		OtomatikHafizaBosalt();
		GorunumTus(true);
		SistemNesnesiEkle();
		RehberiKur();
	}

	/**
	 * Upgrades or creates the settings store. Existing records get the V3 migration when
	 * VersiyonYukseldi is set, or the V6 one when fewer than 39 settings exist, and then the app
	 * list loads. A fresh install prepares settings and themes, runs KayitGir and picks an
	 * automatic size. BatusSrv is set only at the end.
	 */
	public void AyarlariAtaGiris() {
		VeriTabani vt = new VeriTabani(this);
		if (vt.KayitVarmi()) {
			if (VersiyonYukseldi) {
				EskiKaydiDuzenleV3();
			} else {
				if (vt.ToplamAyarlar() < 39) {
					vt.AyarlariHazirlaV6();
					EskileriDegistirV6();
				}
			}
			TumUygulamaKayitlariGetir("");
		} else {
			vt.AyarveTemalariHazirla();
			(new KayitGir(this)).execute();
			OtoBoyutAyarla();
		}
		BatusSrv = this;
	}

	/**
	 * Writes menu size setting 27 from the screen width: -3 below 350 dp, 3 above 555 dp,
	 * otherwise 0. For example, a 1080 px wide screen at density 3 is 360 dp, which gives 0.
	 */
	public void OtoBoyutAyarla() {
		VeriTabani vt = new VeriTabani(this);
		int Deger = 0;
		if (EGenislik() < DptoPx(350))
			Deger = -3;
		if (EGenislik() > DptoPx(555))
			Deger = 3;
		vt.EskiAyarDuzenle("27", "", "" + Deger);
	}

	/**
	 * The theme comes first and then the sizes; TusGrandAta needs both mView and CubukKonum, and
	 * TusBas attaches the touch handlers to the newly inflated view.
	 */
	public void AyarlariAta() {
		TemaAtamasiYap();
		AyarDegerleriAta();
		wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		mView = View.inflate(this, R.layout.tusform, null);
		TusGrandAta();
		TusBas();
	}

	/**
	 * Setting 3 holds the theme number; HazirKayitGetir for that theme supplies the transparency
	 * passed on with it to TemaRenk.
	 */
	public void TemaAtamasiYap() {
		VeriTabani vt = new VeriTabani(this);
		TemaOvalSekilNo = vt.AyarlarKayitGetirInt(42);
		TemaSekilNo = vt.AyarlarKayitGetirInt(41);
		OtoHafizaBosaltAktif = vt.AyarlarKayitGetirInt(37) == 1;
		int No = vt.AyarlarKayitGetirInt(3);
		RenkleriAktar(No, vt.HazirKayitGetir(No));
	}

	/**
	 * V3 migration: it sets record 1 to "1" and remaps edge setting 5 (0 becomes 2, 1 becomes 0, 2
	 * becomes 1, others are kept). It moves start records 7 to 11 onto 20 to 24, then rebuilds
	 * themes, settings, bar and folders.
	 */
	public void EskiKaydiDuzenleV3() {
		VeriTabani vt = new VeriTabani(this);
		vt.EskiAyarDuzenle("1", "", "1");
		int EskiYon = vt.AyarlarKayitGetirInt(5);
		if (EskiYon == 0)
			EskiYon = 2;
		else if (EskiYon == 1)
			EskiYon = 0;
		else if (EskiYon == 2)
			EskiYon = 1;
		vt.EskiAyarDuzenle("5", "", EskiYon + "");
		vt.EskiBaslatKayitNoDegistir(7, 20);
		vt.EskiBaslatKayitNoDegistir(8, 21);
		vt.EskiBaslatKayitNoDegistir(9, 22);
		vt.EskiBaslatKayitNoDegistir(10, 23);
		vt.EskiBaslatKayitNoDegistir(11, 24);
		vt.HazirTemaHazirlaV3();
		vt.AyarlariHazirlaV3();
		vt.CubuguHazirla();
		vt.KlasorleriEkle();
		vt.EskiBaslatSistemDegistir();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Screen size and orientation change the edge length that TusYeri scales by, so the handle
		// is placed again; false makes WindowAyarla update rather than add the view.
		GorunumTus(false);
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * V6 migration adds fixed offsets to settings 14, 16, 20, 29 and 34, then sets setting 27 from
	 * the screen width.
	 */
	public void EskileriDegistirV6() {
		VeriTabani vt = new VeriTabani(this);
		vt.EskiAyarDuzenle("14", "", (vt.AyarlarKayitGetirInt(14) + 3) + "");
		vt.EskiAyarDuzenle("16", "", (vt.AyarlarKayitGetirInt(16) + 4) + "");
		vt.EskiAyarDuzenle("20", "", (vt.AyarlarKayitGetirInt(20) + 4) + "");
		vt.EskiAyarDuzenle("29", "", (vt.AyarlarKayitGetirInt(29) + 2) + "");
		vt.EskiAyarDuzenle("34", "", (vt.AyarlarKayitGetirInt(34) + 3) + "");
		OtoBoyutAyarla();
	}

	/**
	 * Setting 4 holds the handle centre as a percent of the edge length. For example, 40 on a 1200
	 * px edge gives 40*1200/100 = 480. A stored 0 becomes 1/100, which the callers' int cast turns
	 * into 0.
	 */
	public float TusYeri() {
		float TYeri = Float.valueOf(new VeriTabani(this)
				.AyarlarKayitGetirInt(4))
				* EkranUzunlugu();
		if (TYeri == 0)
			TYeri = 1;
		return TYeri / 100;
	}

	/**
	 * Shows the edit hint while counter setting 38 is 2 or less and increments it each time; from
	 * a count of 0 the toast appears three times.
	 */
	public void DuzenleMesajiVer() {
		VeriTabani vt = new VeriTabani(this);
		int Adet = vt.AyarlarKayitGetirInt(38);
		if (Adet <= 2) {
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.DuzenAcMesaji),
					Toast.LENGTH_LONG).show();
			vt.EskiAyarDuzenle("38", "", (Adet + 1) + "");
		}
	}

	/**
	 * Re-applies sizes, colors and position to the window that is already shown, without adding it
	 * again.
	 */
	public void GirisiYenile() {
		AyarDegerleriAta();
		TusGrandAta();
		GorunumTus(false);
	}

	public void RenkleriAktar(int TemaNo, int Seffaflik) {
		tr.RenkGetir(TemaNo, Seffaflik);
	}

	/**
	 * Returns 0 for any key not listed below.
	 */
	public int GenelAyarGetir(int AyarAdi) {
		VeriTabani vt = new VeriTabani(this);
		int Donus = 0;
		switch (AyarAdi) {
		case GENEL_REHBER_BUYUKLUK:
			Donus = vt.AyarlarKayitGetirInt(22);
			break;
		case GENEL_REHBER_LISTE:
			Donus = vt.AyarlarKayitGetirInt(21);
			break;
		case GENEL_CAGRILAR_LISTE_ADEDI:
			Donus = CagrilarMaxAdedi;
			break;
		case GENEL_UYGULAMA_BUYUKLUK:
			Donus = vt.AyarlarKayitGetirInt(18);
			break;
		case GENEL_UYGULAMA_LISTE:
			Donus = vt.AyarlarKayitGetirInt(17);
			break;
		case GENEL_UYGULAMA_LISTE_ADEDI:
			Donus = SonUygulamalarMaxAdedi;
			break;
		case GENEL_MENU_BOYUT:
			Donus = vt.AyarlarKayitGetirInt(27);
			break;
		// Animation speed follows the menu size: 7 by default, 9 when the size is below -2, 5 when
		// it is above 5; for example, size -3 gives 9.
		case GENEL_ANIMASYON_SURESI:
			Donus = 7;
			int Boyut = GenelAyarGetir(GENEL_MENU_BOYUT);
			if (Boyut < -2)
				Donus = 9;
			if (Boyut > 5)
				Donus = 5;
			break;
		case GENEL_KLASOR_BUYUKLUK:
			Donus = vt.AyarlarKayitGetirInt(31);
			break;
		case GENEL_WIDGET_BUYUKLUK:
			Donus = vt.AyarlarKayitGetirInt(36);
			break;
		case GENEL_KLASOR_LISTE:
			Donus = vt.AyarlarKayitGetirInt(30);
			break;
		case GENEL_WIDGET_LISTE:
			Donus = vt.AyarlarKayitGetirInt(35);
			break;
		}
		return Donus;
	}

	/**
	 * Derives every pixel size from menu size Boyut. At density 2 with Boyut 0: bar height 140,
	 * top bar 32 tall and 126 wide, menu item 72, menu total (72+20)*8+18 = 754, left menu 154+216
	 * = 370, right menu 334, right folder 442.
	 */
	public void AyarDegerleriAta() {
		VeriTabani vt = new VeriTabani(this);
		CubukKonum = vt.AyarlarKayitGetirInt(5);
		int Boyut = GenelAyarGetir(GENEL_MENU_BOYUT);
		if (Boyut == 0)
			Boyut = 0;
		// Base font size; FontSizeGetirStr and FontSizeGetirInt add a per-item setting to it.
		FontBaslangic = 8 + Boyut;
		CubukYukseklik = DptoPx(70) + (DptoPx(5) * Boyut);
		CubukResimBoyutAta(vt.AyarlarKayitGetirInt(39));
		CubukResimFarkBoyutAta(vt.AyarlarKayitGetirInt(40));
		UstCubukYukseklik = (int) (CubukYukseklik * 0.23);
		UstCubukGenislik = (int) (CubukYukseklik * 0.90);
		KaydiracResimGenislik = (int) (CubukYukseklik * 0.33);
		KizakTus = DptoPx(15) + (int) (CubukYukseklik * 0.2);
		MenuElemaniYukseklik = (int) (CubukYukseklik * 0.52);
		// Guards against a zero item height when the bar height comes out very small.
		if (MenuElemaniYukseklik == 0)
			MenuElemaniYukseklik = 20;
		MenuToplamYuksekligi = (MenuElemaniYukseklik + DptoPx(10)) * 8
				+ DptoPx(9);
		// Negative sizes are raised by 2 before the width term, so size -3 adds -5 px instead of
		// -15.
		if (Boyut < 0)
			Boyut += 2;
		MenuSolGenislik = DptoPx(77) + (MenuElemaniYukseklik * 3) + (Boyut * 5);
		MenuSagGenislik = MenuSolGenislik - (MenuElemaniYukseklik / 2);
		MenuSagKlasorGenislik = MenuSolGenislik + MenuElemaniYukseklik;
		MenuSolKlasorGenislik = MenuSagGenislik;
	}

	/**
	 * Icon size is the bar height times 0.75 + 0.05*Boyut; 140 px with Boyut 0 gives 105. The text
	 * layout mode is 2 from Boyut -3 down (multiplier under 0.64), 0 from Boyut 3 up (over 0.89),
	 * and otherwise 1.
	 */
	public void CubukResimBoyutAta(int Boyut) {
		float Carpan = 0.75f + (0.05f * Boyut);
		CubukIcResimBoyut = (int) (CubukYukseklik * Carpan);
		TextCiftSira = 1;
		if (Carpan < 0.64)
			TextCiftSira = 2;
		if (Carpan > 0.89)
			TextCiftSira = 0;
	}

	/**
	 * Icon gap is the bar height times 0.05*Boyut, so Boyut 0 gives no gap and Boyut 2 on 140 px
	 * gives 14.
	 */
	public void CubukResimFarkBoyutAta(int Boyut) {
		float Carpan = 0.0f + (0.05f * Boyut);
		CubukResimFark = (int) (CubukYukseklik * Carpan);
	}

	/**
	 * Setting 32 is read as two strings that default to "0". When the second one is "0" or empty,
	 * all three values are "0". Otherwise "512" and "x" give "5", "12" and "x", which needs the
	 * first string to have at least one character.
	 */
	public void OtoBalonDegerleriAta() {
		String OtoBalonDegerleriAl[] = new VeriTabani(this)
				.AyarlarKayitGetirDizi(32, "0", "0");
		if (OtoBalonDegerleriAl[1].equals("0")
				| OtoBalonDegerleriAl[1].equals("")) {
			OtoBalonDegerleri[0] = "0";
			OtoBalonDegerleri[1] = "0";
			OtoBalonDegerleri[2] = "0";
		} else {
			OtoBalonDegerleri[0] = OtoBalonDegerleriAl[0].substring(0, 1);
			OtoBalonDegerleri[1] = OtoBalonDegerleriAl[0].substring(1,
					OtoBalonDegerleriAl[0].length());
			OtoBalonDegerleri[2] = OtoBalonDegerleriAl[1];
		}
	}

	/**
	 * Setting 6 equal to 1 selects the gradient handle from the two grip colors; any other value
	 * gives a solid handle from color setting 8 with alpha setting 7. Either form drops to alpha
	 * 25 while TusSeffafAcik is set.
	 */
	public void TusGrandAta() {
		VeriTabani vt = new VeriTabani(this);
		if (vt.AyarlarKayitGetirInt(6) == 1) {
			LinearLayout lnr0 = (LinearLayout) mView
					.findViewById(R.id.TusBaslangic);
			int Renk1 = RenkTutacakBas, Renk2 = RenkTutacakBit;
			if (TusSeffafAcik) {
				Renk1 = Color.argb(25, Color.red(RenkTutacakBas),
						Color.green(RenkTutacakBas), Color.blue(RenkTutacakBas));
				Renk2 = Color.argb(25, Color.red(RenkTutacakBit),
						Color.green(RenkTutacakBit), Color.blue(RenkTutacakBit));
			}
			fn.RenkveSekilAta(this, lnr0, Renk1, Renk2, TEMA_KESIN_OVAL, CubukKonum);
		} else {
			if (TusSeffafAcik)
				RenkAyari(vt.AyarlarKayitGetirInt(8), 25);
			else
				RenkAyari(vt.AyarlarKayitGetirInt(8),
						vt.AyarlarKayitGetirInt(7));
		}
	}

	/**
	 * Trims memory and then re-posts itself through OtomatikHafizaBosalt, so it repeats every 15 s
	 * until the setting is turned off or the service is destroyed.
	 */
	final Runnable ZamanlayiciHafiza = new Runnable() {
		public void run() {
			HafizaBosalt();
			OtomatikHafizaBosalt();
		}
	};
	final Runnable ZamanlayiciCagri = new Runnable() {
		public void run() {
			CagriBilgileriniTazele();
		}
	};

	/**
	 * When the option is off, removing the callback stops the 15 s loop that ZamanlayiciHafiza
	 * keeps posting.
	 */
	public void OtomatikHafizaBosalt() {
		if (OtoHafizaBosaltAktif)
			mHandler.postDelayed(ZamanlayiciHafiza, 15000);
		else
			mHandler.removeCallbacks(ZamanlayiciHafiza);
	}

	/**
	 * Runs only while the screen is on. A process is skipped when it is this package, when its
	 * name contains "launcher" or "widget", or when it has a non-zero reason code. Of the rest,
	 * empty processes and background processes with lru above 2 are killed.
	 */
	public void HafizaBosalt() {

		PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		boolean ScreenOn = powerManager.isScreenOn();
		if (ScreenOn) {
			ActivityManager akm = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			List<RunningAppProcessInfo> aservice = akm
					.getRunningAppProcesses();
			for (RunningAppProcessInfo service : aservice) {
				if (!service.processName.equals(this.getPackageName())
						& !service.processName.contains("launcher")
						& service.importanceReasonCode == 0
						& !service.processName.contains("widget")) {
					if (service.importance == RunningAppProcessInfo.IMPORTANCE_EMPTY
							| (service.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND
									& service.lru > 2)) {
						akm.killBackgroundProcesses(service.processName);
					}
				}
			}
		}
	}

	public int UstBarYukseklik() {
		int yk = 0;
		// Looks up the platform status bar height by resource name; if it is not found the result
		// is 0, so EYukseklik uses the full height.
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0)
			yk = getResources().getDimensionPixelSize(resourceId);
		return yk;
	}

	/**
	 * W is the length along the edge and H the thickness; on side edges (CubukKonum below 2) they
	 * are swapped so the window stands upright. The first call with ilk adds a non-focusable
	 * translucent system-alert window, and every other call updates it.
	 */
	public void WindowAyarla(int W, int H, boolean ilk) {
		if (CubukKonum < 2) {
			int D = W;
			W = H;
			H = D;
		}
		params.height = H;
		params.width = W;
		// Must follow the size assignment, because the centring below subtracts half of the new
		// height or width.
		WindowGirisDegerleri();
		if (!WindowAcildi & ilk) {
			params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			params.format = PixelFormat.TRANSLUCENT;
			wm.addView(mView, params);
			WindowAcildi = true;
		} else {
			wm.updateViewLayout(mView, params);
		}
	}

	/**
	 * Centres the window on TusYeri along the edge; for example, a side edge with height 100 and
	 * centre 480 gives y = 430. A zero size is treated as 1.
	 */
	public void WindowGirisDegerleri() {
		if (CubukKonum < 2) {
			int Yuk = params.height;
			if (Yuk == 0)
				Yuk = 1;
			params.x = 0;
			params.y = (int) TusYeri() - (Yuk / 2);
		} else {
			int Gen = params.width;
			if (Gen == 0)
				Gen = 1;
			params.y = 0;
			params.x = (int) TusYeri() - (Gen / 2);
		}
		if (CubukKonum == 0)
			params.gravity = Gravity.TOP | Gravity.RIGHT;
		else if (CubukKonum == 1)
			params.gravity = Gravity.TOP | Gravity.LEFT;
		else if (CubukKonum == 2)
			params.gravity = Gravity.BOTTOM | Gravity.LEFT;
		else
			params.gravity = Gravity.LEFT | Gravity.TOP;
	}

	/**
	 * Bares reads its widget position from the static Bares.WidgetYeri, so it is set before
	 * startService; touch handling passes -1.
	 */
	public void GorunumCubuk(int WidgetYeri) {

		YenilemelereBak();
		Intent intent = new Intent(this, Bares.class);
		Bares.WidgetYeri = WidgetYeri;
		startService(intent);
	}

	public void GorunumTus(boolean ilk) {
		YenilemelereBak();
		VeriTabani vt = new VeriTabani(this);
		// Setting 6 equal to 0 sizes the handle from settings 10 and 9 plus 50 dp and 8 dp;
		// otherwise it takes the top-bar size computed in AyarDegerleriAta.
		if (vt.AyarlarKayitGetirInt(6) == 0)
			WindowAyarla(DptoPx(vt.AyarlarKayitGetirInt(10) + 50),
					DptoPx(vt.AyarlarKayitGetirInt(9) + 8), ilk);
		else
			WindowAyarla(UstCubukGenislik, UstCubukYukseklik, ilk);
	}

	/**
	 * Each refresh flag is cleared after its reload, so one request causes exactly one reload on
	 * the next show.
	 */
	public void YenilemelereBak() {
		if (UygLisHataBulundu)
			UygulamaListeHatasiDuzelt();
		if (UygulamaIconHatali)
			UygulamaIconHatasiDuzelt();
		if (WidgetLisYenile) {
			TumWidgetler = TumWidgetListesiniAl();
			WidgetLisYenile = false;
		}
		if (MenuListYenile) {
			VeriTabani vt1 = new VeriTabani(this);
			MenuIcerikSag = vt1.SagKayitlariGetir();
			MenuIcerikSol = vt1.SolKayitlariGetir();
			NesnelerCubuk = vt1.CubukKayitlariniGetir();
			MenuListYenile = false;
		}
	}

	/**
	 * Acts only while Bares is running and its instance exists; WidgetKalsin picks the variant
	 * that leaves widgets out.
	 */
	public void GorunumTusTam(boolean WidgetKalsin) {
		if (BaresCalisiyor & Bares.BaresSrv != null)
			if (WidgetKalsin)
				Bares.BaresSrv.GorunumTusWidgetsiz();
			else
				Bares.BaresSrv.GorunumTus();
	}

	/**
	 * poz indexes RehberIsimler, which must already be loaded.
	 */
	public void KisiAcaBasildi(int poz) {
		KisiGoruntule(RehberIsimler[poz].getID());
	}

	/**
	 * Opens the contact card with a new task; the bar is hidden only when the activity starts, and
	 * any failure shows the same toast.
	 */
	public void KisiGoruntule(int KayitNo) {
		try {
			Uri contactUri = ContentUris.withAppendedId(
					ContactsContract.Contacts.CONTENT_URI, KayitNo);
			Intent callIntent = new Intent(Intent.ACTION_VIEW, contactUri);
			if (callIntent != null) {
				try {
					callIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(callIntent);
					GorunumTusTam(false);
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(getBaseContext(),
							getResources().getString(R.string.Acilamadi),
							Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception ex) {
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.Acilamadi),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * A number of "0" opens the contact card instead of dialing; any other value goes through
	 * TelNoAyarla to get a real number.
	 */
	public void KisiArayaBasildi(int poz) {
		if (!RehberIsimler[poz].getNumara().equals("0"))
			TelefonAra(TelNoAyarla(poz));
		else
			KisiAcaBasildi(poz);
	}

	/**
	 * The bar is hidden on success and on both failure paths, so a failed call never leaves it
	 * open.
	 */
	public void TelefonAra(String TelNumarasi) {
		try {
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + TelNumarasi));
			if (callIntent != null) {
				try {
					callIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(callIntent);
					GorunumTusTam(false);
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(
							getBaseContext(),
							getResources().getString(R.string.AramaYapilamadi),
							Toast.LENGTH_LONG).show();
					GorunumTusTam(false);
				}
			}
		} catch (Exception ex) {
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.AramaYapilamadi),
					Toast.LENGTH_LONG).show();
			GorunumTusTam(false);
		}
	}

	public void KisiMesajAtaBasildi(int poz) {
		if (!RehberIsimler[poz].getNumara().equals("0"))
			MesajGonder(TelNoAyarla(poz));
		else
			KisiAcaBasildi(poz);
	}

	/**
	 * Opens the messaging app on an smsto: address for the number.
	 */
	public void MesajGonder(String TelNumarasi) {
		try {
			Uri uri = Uri.parse("smsto:" + TelNumarasi);
			Intent intmesaj = new Intent(Intent.ACTION_SENDTO, uri);
			if (intmesaj != null) {
				try {
					intmesaj.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					startActivity(intmesaj);
					GorunumTusTam(false);
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(getBaseContext(),
							getResources().getString(R.string.Acilamadi),
							Toast.LENGTH_LONG).show();
					GorunumTusTam(false);
				}
			}
		} catch (Exception ex) {
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.Acilamadi),
					Toast.LENGTH_LONG).show();
			GorunumTusTam(false);
		}
	}

	/**
	 * A stored "1" triggers a phone-table query for the contact. The first number is cached with
	 * setNumara, so later calls skip the query, and any further numbers each end with "!#" in
	 * setDigerNumara: numbers A, B, C give A and "B!#C!#". With no rows the value stays "1".
	 */
	public String TelNoAyarla(int IDNo) {
		if (RehberIsimler[IDNo].getNumara().equals("1")) {
			Cursor cursor = getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER },
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
					new String[] { String.valueOf(RehberIsimler[IDNo].getID()) },
					null);
			if (cursor.moveToFirst()) {
				RehberIsimler[IDNo]
						.setNumara(cursor
								.getString(cursor
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
				String TelNo = "";
				cursor.moveToNext();
				if (cursor.getCount() > 1) {
					do {
						TelNo += cursor
								.getString(cursor
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
								+ "!#";
					} while (cursor.moveToNext());
					RehberIsimler[IDNo].setDigerNumara(TelNo);
				}
			}
			cursor.close();
		}
		return RehberIsimler[IDNo].getNumara();
	}

	/**
	 * Converts dp to pixels and truncates; at density 2, 70 dp gives 140.
	 */
	public int DptoPx(int dpsi) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dpsi, getResources().getDisplayMetrics());
	}

	/**
	 * Rounds to the nearest dp and treats 0 as 1; 3 px at density 2 gives 1.5, which rounds to 2.
	 */
	public int PxtoDp(int pxi) {
		if (pxi == 0)
			pxi = 1;
		float density = getApplicationContext().getResources()
				.getDisplayMetrics().density;
		return Math.round(pxi / density);
	}

	public int EkranUzunluguDp() {
		return PxtoDp(EkranUzunlugu());
	}

	/**
	 * Edge length in pixels: height minus the status bar on side edges, full width on the top and
	 * bottom edges.
	 */
	public int EkranUzunlugu() {
		return CubukKonum < 2 ? EYukseklik() : EGenislik();
	}

	public int EGenislik() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public int EYukseklik() {
		return getResources().getDisplayMetrics().heightPixels
				- UstBarYukseklik();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void TusBas() {

		GestureDetector gestureDetector = new GestureDetector(this,
				new GestureDetector.OnGestureListener() {

					@Override
					public boolean onSingleTapUp(MotionEvent e) {
						return false;
					}

					@Override
					public void onShowPress(MotionEvent e) {
					}

					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2,
							float distanceX, float distanceY) {
						GorunumCubuk(-1);
						return true;
					}

					@Override
					public void onLongPress(MotionEvent e) {
					}

					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						return false;
					}

					@Override
					public boolean onDown(MotionEvent e) {
						GorunumCubuk(-1);
						return false;
					}

				});

		OnTouchListener gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};
		LinearLayout lt = (LinearLayout) mView.findViewById(R.id.TusBaslangic);
		lt.setOnTouchListener(gestureListener);
		// TusHareket returns false, so the view still gets each event and can detect the long
		// click below.
		lt.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				return TusHareket(event);
			}
		});

		lt.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Marks the long press for TusHareket and vibrates; returning false lets the
				// gesture continue.
				return UzunBasildi();
			}
		});

	}

	public boolean UzunBasildi() {
		UzunBasildi = true;
		Titret();
		return false;
	}

	public void Titret() {
		Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		v.vibrate(50);
	}

	/**
	 * Press records the offset and start point. Move drags only after a long press. On release
	 * with no drag, a long press toggles transparency when that is enabled, a short tap opens the
	 * bar, and a long press without transparency does nothing. After a drag, the clamped centre is
	 * saved to setting 4 as a percent; 600 on 1200 px stores "50.0".
	 */
	public boolean TusHareket(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if (!YolculukYapti) {
				if (TusSeffafAktif & UzunBasildi)
					UzunBastiCekti();
				else if (!UzunBasildi)
					GorunumCubuk(-1);
			} else {
				if (UzunBasildi) {
					if (UstCubukGenislik == 0)
						UstCubukGenislik = 1;
					// Keeps the saved centre at least half a top-bar width from the start; past
					// length minus one width it moves to length minus half a width plus 1, which
					// is 1138 for a 1200 px edge and width 126.
					if (TusYeriIc < (UstCubukGenislik / 2))
						TusYeriIc = (UstCubukGenislik / 2);
					if (TusYeriIc > (EkranUzunlugu() - UstCubukGenislik))
						TusYeriIc = (EkranUzunlugu() - (UstCubukGenislik / 2))
								+ 1;
					if (TusYeriIc == 1)
						TusYeriIc = 1;
					VeriTabani vt = new VeriTabani(this);
					vt.EskiAyarDuzenle(
							"4",
							"",
							String.valueOf((TusYeriIc * 100) / EkranUzunlugu()));
				}
			}
			// Reset on every release so the next press starts without a long-press state.
			UzunBasildi = false;
			break;
		case MotionEvent.ACTION_DOWN:
			YolculukYapti = false;
			if (CubukKonum < 2) {
				TusFarki = event.getRawY() - TusYeri();
				TusIlkYeri = event.getRawY();
			} else {
				TusFarki = event.getRawX() - TusYeri();
				TusIlkYeri = event.getRawX();
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (CubukKonum < 2) {
				if (UzunBasildi)
					TusYeriAyarla(event.getRawY(), TusFarki);
			} else {
				if (UzunBasildi)
					TusYeriAyarla(event.getRawX(), TusFarki);
			}
			break;
		}
		return false;
	}

	/**
	 * Flips the temporary transparency and repaints the handle with the new alpha.
	 */
	public void UzunBastiCekti() {
		TusSeffafAcik = !TusSeffafAcik;
		TusGrandAta();
	}

	/**
	 * Movement within 7 dp of the press point (14 px at density 2) is ignored. Past that, the
	 * centre becomes yer minus the press offset and the window is moved there. Setting
	 * YolculukYapti makes the release save the position instead of opening the bar.
	 */
	public void TusYeriAyarla(float yer, float fark) {
		int FarkAyr = DptoPx(7);
		if ((TusIlkYeri - yer > FarkAyr) || (TusIlkYeri - yer < -FarkAyr)) {
			TusYeriIc = yer - fark;
			if (CubukKonum < 2) {
				int Yuk = params.height;
				if (Yuk == 1)
					Yuk = 1;
				params.y = (int) (yer - fark) - (Yuk / 2);
			} else {
				int Gen = params.width;
				if (Gen == 1)
					Gen = 1;
				params.x = (int) (yer - fark) - (Gen / 2);
			}
			// The window can only be updated once it has been added.
			if (WindowAcildi)
				wm.updateViewLayout(mView, params);
			YolculukYapti = true;
		}
	}

	/**
	 * Resizes the shown window from given values using the same +50 dp and +8 dp offsets as
	 * GorunumTus, without writing any setting.
	 */
	public void BoyutAyari(int UzDeg, int GenDeg) {
		WindowAyarla(DptoPx(UzDeg + 50), DptoPx(GenDeg + 8), false);
	}

	/**
	 * Uses SefDeg as alpha over RenkDeg's red, green and blue, with the same color at both ends so
	 * the handle is solid.
	 */
	public void RenkAyari(int RenkDeg, int SefDeg) {
		LinearLayout lnr0 = (LinearLayout) mView.findViewById(R.id.TusBaslangic);
		int Renk1 = Color.argb(SefDeg, Color.red(RenkDeg),
				Color.green(RenkDeg), Color.blue(RenkDeg));
		fn.RenkveSekilAta(this, lnr0, Renk1, Renk1, TEMA_KESIN_OVAL, CubukKonum);
	}

	public void UygulamaIconHatasiDuzelt() {
		// Icons are refreshed only for a loaded, non-empty app list.
		if (TumUygulamalar != null && TumUygulamalar.length > 0) {
			(new UygulamaIconYenile(this)).execute();
		}
	}

	public void UygulamaListeHatasiDuzelt() {
		// The flag is cleared before the reload starts.
		UygLisHataBulundu = false;
		TumUygulamaKayitlariGetir("");
	}

	MyContentObserver contentObserver;

	public void RehberiKur() {
		// The observer is kept in a field so onDestroy can unregister the same object; true also
		// reports changes under descendant URIs.
		contentObserver = new MyContentObserver();
		Uri contactUri = ContactsContract.Contacts.CONTENT_URI;
		getContentResolver().registerContentObserver(contactUri, true,
				contentObserver);
	}

	/**
	 * On any contacts change it reloads the full contact list through BatusSrv and schedules a
	 * call log refresh 3 s later, on mHandler's thread.
	 */
	private class MyContentObserver extends ContentObserver {

		public MyContentObserver() {
			super(mHandler);
		}

		@Override
		public void onChange(boolean selfChange) {
			RehberIsimler = BatusSrv.RehberIsimleriAl("");
			BatusSrv.CagriBilgileriniYenile();
			super.onChange(selfChange);
		}
	}

	/**
	 * Marks each contact whose name contains the search text as a literal, ignoring case, so "ali"
	 * marks "Alice". It loads the list first if it is null and returns the shared array itself,
	 * not a copy.
	 */
	public RehberTip[] RehberIsimleriIsaretle(String ArananKelime) {
		if (RehberIsimler == null)
			RehberIsimler = RehberIsimleriAl("");
		for (int j = 0; j < RehberIsimler.length; j++) {
			if (Pattern.compile(Pattern.quote(ArananKelime),
					Pattern.CASE_INSENSITIVE).matcher(RehberIsimler[j].getIsim())
					.find()) {
				RehberIsimler[j].SetIsaret(true);
			} else {
				RehberIsimler[j].SetIsaret(false);
			}
		}
		return RehberIsimler;
	}

	/**
	 * A non-empty search only marks matches. An empty one queries all contacts sorted by display
	 * name with localized collation and builds one entry per row at the cursor position. The
	 * entry's photo key is the contact id, and only when PHOTO_ID is non-null.
	 */
	public RehberTip[] RehberIsimleriAl(String ArananKelime) {
		RehberTip RehberStr[];
		if (!ArananKelime.equals(""))
			RehberStr = RehberIsimleriIsaretle(ArananKelime);
		else {
			final String[] projection = new String[] { ContactsContract.Data.DISPLAY_NAME,
					ContactsContract.Contacts._ID, ContactsContract.Contacts.PHOTO_ID,
					ContactsContract.Data.HAS_PHONE_NUMBER };
			Uri contactUri = ContactsContract.Contacts.CONTENT_URI;
			Cursor cursor = getContentResolver().query(contactUri, projection, null,
					null, ContactsContract.Data.DISPLAY_NAME + " Collate LOCALIZED");
			int sy = cursor.getCount();
			RehberStr = new RehberTip[sy];
			if (cursor.moveToFirst()) {
				do {
					String FotoNo = null;
					if (cursor.getString(cursor
							.getColumnIndex(ContactsContract.Contacts.PHOTO_ID)) != null)
						FotoNo = cursor.getString(cursor
								.getColumnIndex(ContactsContract.Contacts._ID));
					RehberStr[cursor.getPosition()] = new RehberTip(
							cursor.getString(cursor
									.getColumnIndex(ContactsContract.Data.DISPLAY_NAME)),
							cursor.getString(cursor
									.getColumnIndex(ContactsContract.Data.HAS_PHONE_NUMBER)),
							null, null, FotoNo,
							cursor.getInt(cursor
									.getColumnIndex(ContactsContract.Contacts._ID)));
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return RehberStr;
	}

	/**
	 * Restores the backup app list if one exists, loads it if still null, then opens the settings
	 * screen and hides the bar.
	 */
	public void AyarlariAc() {
		if (TumUygulamalarYedek != null) {
			TumUygulamalar = TumUygulamalarYedek;
			TumUygulamalarYedek = null;
		}
		if (TumUygulamalar == null)
			TumUygulamaKayitlariGetir("");
		Intent intent = new Intent(this, AyarlarGirisSayfa.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		GorunumTusTam(false);
	}

	public void ServisKapat() {
		this.stopSelf();
	}

	/**
	 * Timers and the observer are removed before the window so no callback touches a removed view.
	 */
	@Override
	public void onDestroy() {
		mHandler.removeCallbacks(ZamanlayiciHafiza);
		mHandler.removeCallbacks(ZamanlayiciCagri);
		getContentResolver().unregisterContentObserver(contentObserver);
		wm.removeView(mView);
		super.onDestroy();

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start re-posts the foreground notification; the returned mode asks the system to
		// restart the service if it is killed.
		if (sdkno >= 18) {
			NavYukleKitKat();
		} else
			NavYukle();
		return Service.START_STICKY_COMPATIBILITY;
	}

	/**
	 * On older releases it goes to the foreground with an empty, ongoing, non-clearable
	 * notification.
	 */
	public void NavYukle() {
		Notification notification = new Notification();
		Intent intent = new Intent(this, Batus.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.flags |= Notification.FLAG_NO_CLEAR;
		startForeground(2344, notification);
	}

	/**
	 * Tapping the notification opens AnaSayfa; it has minimum priority and cannot be cleared.
	 */
	@SuppressLint("NewApi")
	public void NavYukleKitKat() {
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(
				this, AnaSayfa.class), 0);
		Notification notification = new Notification.Builder(getBaseContext())
				.setContentTitle(getResources().getString(R.string.app_name))
				.setContentText(
						getResources().getString(R.string.ayarlari_acmak_icin))
				.setContentIntent(contentIntent)
				.setSmallIcon(R.drawable.ic_launcher).build();
		notification.priority = Notification.PRIORITY_MIN;
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.flags |= Notification.FLAG_NO_CLEAR;
		startForeground(4162, notification);
	}

	/**
	 * Reloads the widget list, finds the index of Konum (or -1), and refreshes the screen that
	 * WidgetEkleGelen names; resetting it afterwards stops a later reload from dispatching again.
	 */
	public void TumWidgetListesiniYenile(String Konum) {
		TumWidgetler = TumWidgetListesiniAl();
		int Yer = WidgetAraNoGetir(Konum);
		if (WidgetEkleGelen == WIDGET_GELEN_AYARLAR)
			WidgetGelenAyarlar(Yer);
		if (WidgetEkleGelen == WIDGET_GELEN_BALON)
			WidgetGelenBalon();
		if (WidgetEkleGelen == WIDGET_GELEN_MENU)
			WidgetGelenMenu();
		WidgetEkleGelen = -1;
	}

	/**
	 * Highlights the pressed view and anchors the popup at its left edge, a quarter of its height
	 * down; a view at (10, 400) with height 80 gives (10, 420). A new MenuPopup service is started
	 * with these extras, or the running popup is reused.
	 */
	public void WidgetMenuGetir(int WidgetSiraNo, int Yer, View v) {
		int[] loc = new int[2];
		v.getLocationOnScreen(loc);
		v.setBackgroundColor(RenkTusaBasinca);
		int Yuk = v.getHeight();
		if (Yuk == 1)
			Yuk = 1;
		int X = loc[0];
		int Y = loc[1] + (Yuk / 4);
		if (!MenuPopupCalisiyor) {
			if (MenuPopup.MPopup == null) {
				Intent intent = new Intent(this, MenuPopup.class);
				intent.putExtra("XYeri", X);
				intent.putExtra("YYeri", Y);
				intent.putExtra("WidNo", WidgetSiraNo);
				intent.putExtra("Yer", Yer);
				startService(intent);
			}
		} else {
			MenuPopup.MPopup.GorunumMenu(X, Y, WidgetSiraNo, Yer, false);
		}
	}

	/**
	 * Works through the static AyarSec instance, which must exist when the settings screen
	 * requested the widget.
	 */
	public void WidgetGelenAyarlar(int Yer) {
		AyarlarNesneSecSayfa.AyarSec.WidgetTazele(Yer);
	}

	/**
	 * Opens the bar only when at least one widget exists.
	 */
	public void WidgetGelenBalon() {
		if (TumWidgetler.length > 0)
			GorunumCubuk(WIDGET_GELEN_BALON);
	}

	public void WidgetGelenMenu() {
		if (TumWidgetler.length > 0)
			GorunumCubuk(WIDGET_GELEN_MENU);
	}

	/**
	 * Linear search for the first widget with this location; -1 when none matches.
	 */
	int WidgetAraNoGetir(String Konum) {
		int Yer = -1;
		for (int j = 0; j < TumWidgetler.length; j++) {
			if (TumWidgetler[j].getKonum().equals(Konum)) {
				Yer = j;
				break;
			}
		}
		return Yer;
	}

	public ProgramTip[] TumWidgetListesiniAl() {
		VeriTabani vt = new VeriTabani(this);
		return vt.TumWidgetleriGetir();
	}

	/**
	 * Font size is FontBaslangic plus the setting at Yer; with menu size 0 and a setting of 2,
	 * this gives "10".
	 */
	public String FontSizeGetirStr(int Yer) {
		VeriTabani vt = new VeriTabani(this);
		return String.valueOf(FontBaslangic + vt.AyarlarKayitGetirInt(Yer));
	}

	public int FontSizeGetirInt(int Yer) {
		VeriTabani vt = new VeriTabani(this);
		return FontBaslangic + vt.AyarlarKayitGetirInt(Yer);
	}

	public Drawable SistemGetResim(int Yer) {
		// Column 2 stores the drawable resource id as decimal text, so it is parsed back here.
		return getResources().getDrawable(
				Integer.parseInt(SistemKonumlar[Yer][2]));
	}

	public String SistemGetIsim(int Yer) {
		return SistemKonumlar[Yer][0];
	}

	public String SistemGetKonum(int Yer) {
		return SistemKonumlar[Yer][1];
	}

	public String SistemGetCinsi(int Yer) {
		return SistemKonumlar[Yer][3];
	}

	public void CagriBilgileriniYenile() {
		// The call log is re-read 3 s after a contacts change instead of right away.
		mHandler.postDelayed(ZamanlayiciCagri, 3000);
	}

	public void CagriBilgileriniTazele() {
		SistemFonksiyonlari sf = new SistemFonksiyonlari();
		CagriBilgileri = sf.CagrilariGetir(getContentResolver());
	}

	public void SistemNesnesiEkle() {
		// Row order fixes the index that the Sistem* getters and their callers use, so rows must
		// not be reordered without updating those indexes.
		SistemKonumlar = new String[8][4];
		SKCinsiSistemUzunluk = 3;
		SistemKonumlar[0][0] = getResources().getString(R.string.rehber_listesi);
		SistemKonumlar[0][1] = KONUM_REHBER;
		SistemKonumlar[0][2] = String.valueOf(R.drawable.rehbericon);
		SistemKonumlar[0][3] = CINSI_SISTEM_KLASORU;

		SistemKonumlar[1][0] = getResources().getString(R.string.son_arananlar);
		SistemKonumlar[1][1] = KONUM_CAGRILAR;
		SistemKonumlar[1][2] = String.valueOf(R.drawable.cagriicon);
		SistemKonumlar[1][3] = CINSI_SISTEM_KLASORU;

		SistemKonumlar[2][0] = getResources().getString(R.string.son_acilanlar);
		SistemKonumlar[2][1] = KONUM_SON_ACILANLAR;
		SistemKonumlar[2][2] = String.valueOf(R.drawable.sonacilanicon);
		SistemKonumlar[2][3] = CINSI_SISTEM_KLASORU;

		SistemKonumlar[3][0] = getResources().getString(R.string.ayarlar);
		SistemKonumlar[3][1] = KONUM_AYARLAR;
		SistemKonumlar[3][2] = String.valueOf(R.drawable.ayarlaricon);
		SistemKonumlar[3][3] = CINSI_SISTEM;

		SistemKonumlar[4][0] = getResources().getString(R.string.tum_uygulamalar);
		SistemKonumlar[4][1] = KONUM_TUM_UYGULAMALAR;
		SistemKonumlar[4][2] = String.valueOf(R.drawable.uygulamaicon);
		SistemKonumlar[4][3] = CINSI_SISTEM_KLASORU;

		SistemKonumlar[5][0] = getResources().getString(R.string.bellek_bosalt);
		SistemKonumlar[5][1] = KONUM_HAFIZA_BOSALT;
		SistemKonumlar[5][2] = String.valueOf(R.drawable.temizle_icon);
		SistemKonumlar[5][3] = CINSI_SISTEM;

		SistemKonumlar[6][0] = getResources().getString(R.string.telefon_bilgisi);
		SistemKonumlar[6][1] = KONUM_TELEFON_BILGISI;
		SistemKonumlar[6][2] = String.valueOf(R.drawable.billgi_icon);
		SistemKonumlar[6][3] = CINSI_SISTEM;

		SistemKonumlar[7][0] = getResources().getString(R.string.widget_listesi);
		SistemKonumlar[7][1] = KONUM_WIDGET;
		SistemKonumlar[7][2] = String.valueOf(R.drawable.widget_icon);
		SistemKonumlar[7][3] = CINSI_SISTEM_KLASORU;
	}

	String[] CubukPaketAdlari;

	/**
	 * An empty search reloads the list through UygulamaGetir. Otherwise it starts a load if the
	 * list is null and marks names that contain the text as a literal, ignoring case. The loop
	 * runs only over a non-null list, so while the list is still null nothing gets marked.
	 */
	void TumUygulamaKayitlariGetir(String ArananKelime) {
		if (ArananKelime.equals(""))
			(new UygulamaGetir(this)).execute();
		else {
			if (TumUygulamalar == null)
				(new UygulamaGetir(this)).execute();
			for (int j = 0; TumUygulamalar != null && j < TumUygulamalar.length; j++) {
				if (Pattern.compile(Pattern.quote(ArananKelime),
						Pattern.CASE_INSENSITIVE)
						.matcher(TumUygulamalar[j].getIsim()).find()) {
					TumUygulamalar[j].SetIsaret(true);
				} else {
					TumUygulamalar[j].SetIsaret(false);
				}
			}
		}
	}

}
