/*
 * Runs a floating overlay window, the "balloon", above other apps and fills its GridView with
 * contacts, the call log, all apps, recently opened apps, widgets or the items of a stored folder.
 * onStartCommand reads a kind/location/name triple and a button position from the intent.
 * GorunumBalon stores the triple, sizes the layout, fills the grid through an adapter and then
 * adds or updates the window through WindowManager. Settings, cached lists and running flags are
 * shared through static fields of Batus and Bares, and the static BalonSrv points at the live
 * instance. Closing goes through GorunumCubuk (animated, with a delayed stopSelf) or GorunumTus
 * (immediate), and onDestroy removes the window and resets the shared flags.
 */
package com.dalbefen.minitaskbar;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.regex.Pattern;

public class Balon extends Service {

	/**
	 * Points at the running instance from AyarlariAta until onDestroy, so other components can
	 * reach the open balloon; it is null whenever no balloon service is alive.
	 */
	public static Balon BalonSrv = null;
	
	/**
	 * One params object is reused for every WindowAyarla call and handed to both addView and
	 * updateViewLayout, so fields set on an earlier call stay unless overwritten.
	 */
	WindowManager.LayoutParams params = new WindowManager.LayoutParams();
	WindowManager wm;
	View mView;
	/**
	 * Posts Zamanlayici after the closing animation; ZamanlariDurdur removes the pending post in
	 * onDestroy.
	 */
	final Handler mHandler = new Handler();
	
	/**
	 * Holds kind, location and name at indexes 0, 1 and 2, taken from the "NesneKodu" extra.
	 * GelenVerilerAtamasiYap writes into this array rather than replacing it, so it must already
	 * be non-null with at least three slots before GorunumBalon runs.
	 */
	String[] GelenBalonTip;
	String AktifBalon;
	BalonWidgetAdeptor WidgetAdept = null;
	/**
	 * Package names of recently opened apps, loaded lazily once per service instance and reused by
	 * later toggles.
	 */
	String[] SonAcilanUygulamalar = null; 
	/**
	 * True only when setting 24 is 0. GorunumTus forces it to false, so a close triggered by a
	 * launch skips the shrink animation.
	 */
	boolean AnimasyonCalissin;
	
	Animasyonlar an = new Animasyonlar();
	
	/**
	 * The sizes and list modes below are defaults, used when Batus.BatusSrv is null. For sizes, 2,
	 * 3 and 4 pick the item extent in BoyutAyarlaveGetir. For list modes, 0 means one column and
	 * anything else means a multi-column grid.
	 */
	int BalonBoyutRehber = 2;
	int BalonBoyutUyg = 3;
	int BalonBoyutKlasor = 3;
	int BalonBoyutWidget = 3;
	int RehberListe = 0;
	int UygulamaListe = 0;
	int KlasorListe = 1;
	int WidgetListe = 1;
	/**
	 * Position of the pressed bar button as received in the "Yeri" extra. It feeds the animation
	 * pivot and the folder placement in YerAyarla.
	 */
	int BasilanTusYeri = 0;
	/**
	 * Horizontal pivot, in percent, for the grow and shrink animations. TusYeriAyarla and
	 * YerAyarla recompute it.
	 */
	int AnimasyonBaslangicYuzdesi = 50;
	/**
	 * Selectors for IntGetir: available height minus an offset, the full usable height, and the
	 * screen width.
	 */
	int INT_YUKSEKLIK = 0, INT_EYUKSEKLIK = 1, INT_EGENISLIK = 2;
	
	boolean IlkGelis = true;
	/**
	 * GeldiGeri alternates so that only every other back-key call reaches Bares. WindowAcildi
	 * ensures the view is added only once and removed only if it was added.
	 */
	boolean GeldiGeri = false, WindowAcildi = false;
	
	Fonksiyonlar fn = new Fonksiyonlar();
	SistemFonksiyonlari sf = new SistemFonksiyonlari();
	
	/**
	 * Stops the service. It is posted 175 ms after the shrink animation starts, so the animation
	 * can play before onDestroy removes the window.
	 */
	final Runnable Zamanlayici = new Runnable(){

		public void run() {
			stopSelf();	
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// Order matters: AyarlariAta inflates mView, and TusAta attaches listeners to views inside
		// it.
		AyarlariAta();
		TusAta();	
	}
	
	public void AyarlariAta(){
		// Setting 24 is read directly from the database on every create.
		AnimasyonCalissin = new VeriTabani(this).AyarlarKayitGetirInt(24) == 0;
		BalonAyarlariniAta();
		// Publishes this instance and the running flag before the view is inflated.
		BalonSrv = this;
		Batus.BalonCalisiyor = true;
		wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        mView = View.inflate(this, R.layout.balonform, null);
        // With bar position 2 the divider keeps the layout it was inflated with.
        if(Batus.CubukKonum != 2) CizgiYonuAyarla();
        RenkleriAta();
	}
		
	public void BalonAyarlariniAta(){
		if(Batus.BatusSrv != null){
			BalonBoyutRehber = Batus.BatusSrv.GenelAyarGetir(Batus.GENEL_REHBER_BUYUKLUK);
			BalonBoyutUyg = Batus.BatusSrv.GenelAyarGetir(Batus.GENEL_UYGULAMA_BUYUKLUK);
			BalonBoyutKlasor = Batus.BatusSrv.GenelAyarGetir(Batus.GENEL_KLASOR_BUYUKLUK);
			BalonBoyutWidget = Batus.BatusSrv.GenelAyarGetir(Batus.GENEL_WIDGET_BUYUKLUK);
			RehberListe = Batus.BatusSrv.GenelAyarGetir(Batus.GENEL_REHBER_LISTE);
			UygulamaListe = Batus.BatusSrv.GenelAyarGetir(Batus.GENEL_UYGULAMA_LISTE);
			KlasorListe = Batus.BatusSrv.GenelAyarGetir(Batus.GENEL_KLASOR_LISTE);
			WidgetListe = Batus.BatusSrv.GenelAyarGetir(Batus.GENEL_WIDGET_LISTE);
		}
	}
	
	public void RenkleriAta(){
		RelativeLayout lnr = (RelativeLayout)mView.findViewById(R.id.BalonLnr);
		GridView grd = (GridView)mView.findViewById(R.id.BalonGrid);
		// The outer container and the inner grid get separate colours and shape styles, both
		// chosen by the current bar position.
		fn.RenkveSekilAta(this, lnr, Batus.RenkBalonDis, Batus.RenkBalonDis, Batus.TEMA_KESIN_AZ_OVAL, Batus.CubukKonum);		
		fn.RenkveSekilAta(this, grd, Batus.RenkBalonIc, Batus.RenkBalonIc, Batus.TEMA_DUZ_VEYA_AZ_OVAL, Batus.CubukKonum);
	}
	
	public void TamEkranAta(boolean TamEkranAcik){
		RelativeLayout lnr = (RelativeLayout)mView.findViewById(R.id.BalonLnr);
		GridView grd = (GridView)mView.findViewById(R.id.BalonGrid);
		// Hides the search field without animation before the layout is rebuilt.
		EditAciksaKapat();
		// Position 3 anchors the container to the top of the window; every other position anchors
		// it to the bottom.
		if(Batus.CubukKonum == 3)
			TamEkranDegistir(lnr, grd, RelativeLayout.ALIGN_PARENT_TOP, TamEkranAcik);
		else
			TamEkranDegistir(lnr, grd, RelativeLayout.ALIGN_PARENT_BOTTOM, TamEkranAcik);
	}
	
	public void TamEkranDegistir(RelativeLayout lnr, GridView grd, int Rule, boolean TamEkranAcik){
		// Full-screen mode stretches both the container and the grid to MATCH_PARENT, otherwise
		// both wrap their content. In both cases the grid keeps a 43 dp top margin.
		if(TamEkranAcik){
			RelativeLayout.LayoutParams ln = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			ln.addRule(Rule);
			lnr.setLayoutParams(ln);
			
			RelativeLayout.LayoutParams ln1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			ln1.setMargins(DptoPx(0), DptoPx(43), DptoPx(0), DptoPx(0));
			grd.setLayoutParams(ln1);
		}
		else{
			RelativeLayout.LayoutParams ln = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			ln.addRule(Rule);
			lnr.setLayoutParams(ln);
			
			RelativeLayout.LayoutParams ln1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			ln1.setMargins(DptoPx(0), DptoPx(43), DptoPx(0), DptoPx(0));
			grd.setLayoutParams(ln1);
		}
		
	}

	/**
	 * Places a 1 dp divider: a vertical line on the right edge for position 0, on the left edge
	 * for position 1, and a horizontal line on the top for position 3.
	 */
	public void CizgiYonuAyarla(){
		LinearLayout lnr = (LinearLayout)mView.findViewById(R.id.BalonCizgi);
		if(Batus.CubukKonum == 0){
			CizgiYerlestir(lnr, DptoPx(1), RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.ALIGN_PARENT_RIGHT);
		}
		else if(Batus.CubukKonum == 1){
			CizgiYerlestir(lnr, DptoPx(1), RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.ALIGN_PARENT_LEFT);
		}
		else if(Batus.CubukKonum == 3){
			CizgiYerlestir(lnr, RelativeLayout.LayoutParams.MATCH_PARENT, DptoPx(1), RelativeLayout.ALIGN_PARENT_TOP);
		}
	}
	
	public void CizgiYerlestir(LinearLayout lnr, int Genislik, int Yukseklik, int Rule){
		RelativeLayout.LayoutParams ln = new RelativeLayout.LayoutParams(Genislik, Yukseklik);
		ln.addRule(Rule);
		lnr.setLayoutParams(ln);
	}
	
	/**
	 * Builds a TYPE_SYSTEM_ALERT overlay. FLAG_NOT_TOUCH_MODAL passes touches outside the window
	 * to the windows behind it, and FLAG_WATCH_OUTSIDE_TOUCH still reports them as outside events.
	 * Gravity is top-left by default, bottom-centre for position 2 and top-centre for position 3.
	 */
	public void WindowAyarla(int W, int H, boolean ilk){
		params.height = H;
		params.width = W;
		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		params.format = PixelFormat.TRANSLUCENT;
		params.gravity =  Gravity.TOP | Gravity.LEFT; 
		if(Batus.CubukKonum == 2) params.gravity =  Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		if(Batus.CubukKonum == 3) params.gravity =  Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		
		params.x = 0;
		// The window is pushed down by the bar height and, for position 1, also right by it. For
		// example, a 144 px bar at position 1 gives x = 144 and y = 144.
		params.y = Batus.CubukYukseklik;
		if(Batus.CubukKonum == 1) params.x = Batus.CubukYukseklik;
		
		// Adds the view only on the first call with ilk set; every later call updates it.
		// updateViewLayout needs the view to be attached already, so a first call with ilk false
		// relies on an earlier add.
		if(!WindowAcildi & ilk){
			wm.addView(mView, params);
			WindowAcildi = true;
		}
		else
			wm.updateViewLayout(mView, params);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// After a rotation or other configuration change, the same content is rebuilt from the
		// stored triple with ilk false, so the existing window is resized in place.
		GorunumBalonVarsayilan();
		super.onConfigurationChanged(newConfig);
	}

	public void GorunumBalonVarsayilan(){
		if(GelenBalonTip != null)
			GorunumBalon(GelenBalonTip[0], GelenBalonTip[1], GelenBalonTip[2], BasilanTusYeri, false);
		else
			GorunumCubuk(true);	
	}
	
	/**
	 * Order matters: TamEkranAta sets the container layout first, because folder content may
	 * override it through EkraniKucult. Only positions 2 and 3 subtract the bar from the height.
	 * For example, with no Batus service, a 1920 px screen, density 3 and a 144 px bar, the height
	 * is 1920 - (72 + 144) = 1704.
	 */
	public void GorunumBalon(String Cinsi, String Konum, String Ismi, int Yeri, boolean ilk){
		GelenVerilerAtamasiYap(Cinsi, Konum, Ismi);
		int GKes = GenislikGetir(), YKes = 0;
		if (Batus.CubukKonum >= 2) YKes = Batus.CubukYukseklik;
		TamEkranAta(TamEkranAcikmi(Cinsi, Konum));
		TusYeriAyarla(Yeri);
		BalonIcerigiDiz(Cinsi, Konum, Ismi, GKes, Yeri);
		WindowAyarla(GKes, IntGetir(INT_YUKSEKLIK, YKes), ilk);
		IlkGelis = false;
	}
	
	/**
	 * Overwrites slots of the existing array, so a null GelenBalonTip throws here.
	 */
	public void GelenVerilerAtamasiYap(String Cinsi, String Konum, String Ismi){
		GelenBalonTip[0] = Cinsi;
		GelenBalonTip[1] = Konum;
		GelenBalonTip[2] = Ismi;		
	}
	
	/**
	 * Full screen applies to system-folder content, and always when the bar sits on a side
	 * (positions 0 and 1).
	 */
	public boolean TamEkranAcikmi(String Cinsi, String Konum){
		boolean TamEkranAcik = Cinsi.equals(Batus.CINSI_SISTEM_KLASORU);
		if(Batus.CubukKonum < 2) TamEkranAcik = true;
		return TamEkranAcik;
	}
	
	/**
	 * Screen width minus the bar height for a side bar, otherwise minus 6 dp. For example, 1080 px
	 * at density 3 with a bottom bar gives 1080 - 18 = 1062.
	 */
	public int GenislikGetir(){
		int GKes = DptoPx(6);
		if(Batus.CubukKonum < 2) GKes = Batus.CubukYukseklik;
		return IntGetir(INT_EGENISLIK, 1) - GKes;
	}
	
	/**
	 * With TutacakAc set, asks Bares to show its handle. The service then stops either after the
	 * 175 ms animation delay or immediately.
	 */
	public void GorunumCubuk(boolean TutacakAc){
		if(TutacakAc & Batus.BaresCalisiyor & Bares.BaresSrv != null) Bares.BaresSrv.TutacakAcKapa(true);
		if(AnimasyonCalissin){
			AnimasyonEkleKapat((RelativeLayout)mView.findViewById(R.id.BalonLnr));
			mHandler.postDelayed(Zamanlayici, 175);
		}
		else
			stopSelf();
	}
	
	/**
	 * Pivot values: horizontal defaults to AnimasyonBaslangicYuzdesi and vertical defaults to 100.
	 * Position 0 uses the right edge, position 1 the left edge, and both take the vertical value
	 * from BasilanTusYeri. Position 3 uses the top.
	 */
	public void AnimasyonEkle(View ln){
		int Soldan = AnimasyonBaslangicYuzdesi, Ustten = 100;
		if(Batus.CubukKonum == 0){
			Soldan = 100;
			Ustten = BasilanTusYeri;
		}
		else if(Batus.CubukKonum == 1){
			Soldan = 0;
			Ustten = BasilanTusYeri;
		}
		else if(Batus.CubukKonum == 3)
			Ustten = 0;
		
		ln.startAnimation(an.TekNoktadanBuyult(this, Soldan, Ustten));		
	}
	
	/**
	 * Uses the same pivot rules as AnimasyonEkle, so the balloon shrinks back to the point it grew
	 * from; change both together.
	 */
	public void AnimasyonEkleKapat(View ln){
		int Soldan = AnimasyonBaslangicYuzdesi, Ustten = 100;
		if(Batus.CubukKonum == 0){
			Soldan = 100;
			Ustten = BasilanTusYeri;
		}
		else if(Batus.CubukKonum == 1){
			Soldan = 0;
			Ustten = BasilanTusYeri;
		}
		else if(Batus.CubukKonum == 3)
			Ustten = 0;
		
		ln.startAnimation(an.TekNoktayaKucult(this, Soldan, Ustten));			
	}
	
	/**
	 * Clears the animation flag for this service and for Bares before stopping, so closing after a
	 * launch happens without the delayed stop.
	 */
	public void GorunumTus(){
		AnimasyonCalissin = false;
		if(Batus.BaresCalisiyor & Bares.BaresSrv != null){
			Bares.BaresSrv.AnimasyonCalissin = false;
			Bares.BaresSrv.GorunumTus();
		}
		stopSelf();
	}
	
	/**
	 * For system folders each location is tested separately. A kind that is neither system folder
	 * nor folder leaves the grid as it was.
	 */
	public void BalonIcerigiDiz(String Cinsi, String Konum, String Ismi, int BalonGenislik, int Yeri){
		if(Cinsi.equals(Batus.CINSI_SISTEM_KLASORU)){
			if(Konum.equals(Batus.KONUM_REHBER)) RehberDiz(BalonGenislik, ""); //rehberi listele
			if(Konum.equals(Batus.KONUM_CAGRILAR)) CagrilariDiz(BalonGenislik); //cagrilari listele
			if(Konum.equals(Batus.KONUM_TUM_UYGULAMALAR)) TumUyglrDiz(BalonGenislik, ""); //tum uygulamalari listele
			if(Konum.equals(Batus.KONUM_SON_ACILANLAR)) SonAcilanlarDiz(BalonGenislik); //son acilanlari listele
			if(Konum.equals(Batus.KONUM_WIDGET)) WidgetDiz(BalonGenislik);
		}
		else if(Cinsi.equals(Batus.CINSI_KLASOR)){
			KlasorCalistir(Konum, Ismi, BalonGenislik, Yeri);
		}
	}
	
	/**
	 * Toggles between the call log and contacts. From the call log it always switches to contacts.
	 * Otherwise it loads the call log into the shared cache if needed, and on a null or empty
	 * result it shows a toast and keeps the current view.
	 */
	public void RehberDegistirTusunaBasildi(){
		if(GelenBalonTip[1].equals(Batus.KONUM_CAGRILAR)){
			if(Batus.BaresCalisiyor & Bares.BaresSrv != null) Bares.BaresSrv.NesneVarmi(Batus.CINSI_SISTEM_KLASORU, Batus.KONUM_REHBER);
			GelenBalonTip[0] = Batus.CINSI_SISTEM_KLASORU;
			GelenBalonTip[1] = Batus.KONUM_REHBER;
			GelenBalonTip[2] = "";
			GridAnimCalistir(true);
			GorunumBalon(Batus.CINSI_SISTEM_KLASORU, Batus.KONUM_REHBER, "", BasilanTusYeri, false);
		}
		else{
			// The call log is cached in Batus.CagriBilgileri and fetched only once, until
			// something else clears it.
			if(Batus.CagriBilgileri == null) Batus.CagriBilgileri = sf.CagrilariGetir(getContentResolver());
			if(Batus.CagriBilgileri != null){
				if(Batus.CagriBilgileri.length > 0){
					EditKapat();
					if(Batus.BaresCalisiyor & Bares.BaresSrv != null) Bares.BaresSrv.NesneVarmi(Batus.CINSI_SISTEM_KLASORU, Batus.KONUM_CAGRILAR);
					GelenBalonTip[0] = Batus.CINSI_SISTEM_KLASORU;
					GelenBalonTip[1] = Batus.KONUM_CAGRILAR;
					GelenBalonTip[2] = "";
					GridAnimCalistir(true);
					GorunumBalon(Batus.CINSI_SISTEM_KLASORU, Batus.KONUM_CAGRILAR, "", BasilanTusYeri, false);
				}
				else Toast.makeText(getBaseContext(), R.string.arama_listesi_bos, Toast.LENGTH_LONG).show();
			}
			else Toast.makeText(getBaseContext(), R.string.arama_listesi_bos, Toast.LENGTH_LONG).show();
		}	
	}
	
	/**
	 * If the search field is hidden, it replaces the title, is cleared and takes focus; the focus
	 * listener then forces the keyboard open. If the field is shown, it is closed and the full app
	 * list or contact list is redrawn.
	 */
	public void EditGirisiAcKapa(boolean UygulamaAktif){
		EditText text = (EditText)mView.findViewById(R.id.BalonEditAra);
		TextView baslik = (TextView)mView.findViewById(R.id.BalonBaslik);
		
		if(text.getVisibility() == View.GONE){
			baslik.setVisibility(View.GONE);
			TextAnimCalistir(text, true);
			text.setVisibility(View.VISIBLE);
			text.setText("");
			text.requestFocus();
		}
		else{
			EditKapat();
			if(UygulamaAktif) GorunumBalon(Batus.CINSI_SISTEM_KLASORU, Batus.KONUM_TUM_UYGULAMALAR, "", BasilanTusYeri, false);
			else GorunumBalon(Batus.CINSI_SISTEM_KLASORU, Batus.KONUM_REHBER, "", BasilanTusYeri, false);
		}
	}
	
	/**
	 * Closes the search field with its slide animation. EditAciksaKapat below does the same
	 * without animation and is used during relayout.
	 */
	public void EditKapat(){
		EditText text = (EditText)mView.findViewById(R.id.BalonEditAra);
		TextView baslik = (TextView)mView.findViewById(R.id.BalonBaslik);
		
		if(text.getVisibility() == View.VISIBLE){
			text.setText("");
			text.setVisibility(View.GONE);
			baslik.setVisibility(View.VISIBLE);
			TextAnimCalistir(text, false);
		}	
	}

	public void EditAciksaKapat(){
		EditText text = (EditText)mView.findViewById(R.id.BalonEditAra);
		TextView baslik = (TextView)mView.findViewById(R.id.BalonBaslik);
		
		if(text.getVisibility() == View.VISIBLE){
			text.setText("");
			text.setVisibility(View.GONE);
			baslik.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Ac chooses the opening slide resource, otherwise the closing one. Both animations use
	 * Batus.ANIMASYON_SURESI_MS.
	 */
	public void TextAnimCalistir(EditText text, boolean Ac){
		if(AnimasyonCalissin){
			int Rid = R.anim.anim_sol_duz_cubuk;
			if(Ac) Rid = R.anim.anim_sag_duz_cubuk;		
			Animation anim = AnimationUtils.loadAnimation(getBaseContext(), Rid);  
	    	anim.setDuration(Batus.ANIMASYON_SURESI_MS);
	    	text.startAnimation(anim);
		}
	}
	
	/**
	 * Both values of Ac lead to the same rotation resource.
	 */
	public void GridAnimCalistir(boolean Ac){
		GridView grd = (GridView)mView.findViewById(R.id.BalonGrid);
		if(AnimasyonCalissin){
	    	int Rid = R.anim.donme;
	    	if(Ac) Rid = R.anim.donme;
	    	Animation anim = AnimationUtils.loadAnimation(getBaseContext(), Rid);
	    	grd.startAnimation(anim);
		}		
	}
	
	/**
	 * Shows the keyboard with SHOW_FORCED when the field gains focus and hides it for that window
	 * when focus is lost.
	 */
	public void EditFokusAta(){
		EditText text = (EditText)mView.findViewById(R.id.BalonEditAra);
	    text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (hasFocus) imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
				else imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
	    });	
	}
	
	public void KlavyeKapa(){
		EditText text = (EditText)mView.findViewById(R.id.BalonEditAra);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(text.getWindowToken(), 0);		
	}
	
	/**
	 * Uses the shared call-log cache. A null or empty result shows the same "list empty" toast.
	 */
	public void CagrilariDiz(int BalonGenislik){
		if(Batus.CagriBilgileri == null) Batus.CagriBilgileri = sf.CagrilariGetir(getContentResolver());
		if(Batus.CagriBilgileri != null){
			if(Batus.CagriBilgileri.length > 0)
				CagrilariGrideListele(Batus.CagriBilgileri, Batus.ArananUzunluk, BalonGenislik);
			else Toast.makeText(getBaseContext(), R.string.arama_listesi_bos, Toast.LENGTH_LONG).show();
		}
		else Toast.makeText(getBaseContext(), R.string.arama_listesi_bos, Toast.LENGTH_LONG).show();
	}
	
	public void CagrilariGrideListele(CagriTip[] TelBilgileri, int Uzunluk, int BalonGenislik){
		GridView gridView = (GridView) mView.findViewById(R.id.BalonGrid);
		ArananTusRengiveResimAta(true);
		int Boyut = BoyutAyarlaveGetir(gridView, BalonGenislik, RehberListe, BalonBoyutRehber);
		// Fast scroll stays off for the call list, unlike the contact and app lists.
		gridView.setFastScrollEnabled(false);
		gridView.setAdapter(new BalonArananAdeptor(this, TelBilgileri, Boyut, BalonBoyutRehber, Uzunluk, RehberListe, gridView));
	}
	
	/**
	 * The non-short-circuit | evaluates both tests. Names are fetched when no cache exists or when
	 * a search term is present, and the result replaces Batus.RehberIsimler. The empty-list toast
	 * appears only for an unfiltered request, so a search with no match stays silent.
	 */
	public void RehberDiz(int BalonGenislik, String ArananKelime){
		if(Batus.RehberIsimler == null | !ArananKelime.equals("")){			
			if(Batus.BatusSrv != null) Batus.RehberIsimler = Batus.BatusSrv.RehberIsimleriAl(ArananKelime);
		}
		if(Batus.RehberIsimler != null){
			if(Batus.RehberIsimler.length > 0)
				RehberListele(BalonGenislik, !ArananKelime.equals(""));
			else if(ArananKelime.equals("")) Toast.makeText(getBaseContext(), R.string.rehber_listesi_bos, Toast.LENGTH_LONG).show();
		}
		else if(ArananKelime.equals("")) Toast.makeText(getBaseContext(), R.string.rehber_listesi_bos, Toast.LENGTH_LONG).show();
	}
	
	public void RehberListele(int BalonGenislik, boolean Flitreli){
		ArananTusRengiveResimAta(false);
		GridView gridView = (GridView) mView.findViewById(R.id.BalonGrid);
		// Fast scroll is turned off while the adapter is replaced and turned back on after it.
		gridView.setFastScrollEnabled(false);
		int Boyut = BoyutAyarlaveGetir(gridView, BalonGenislik, RehberListe, BalonBoyutRehber);
		gridView.setAdapter(new BalonRehberAdeptor(this, Boyut, BalonBoyutRehber, RehberListe, gridView, true, Flitreli));
		gridView.setFastScrollEnabled(true);
	}
	
	/**
	 * Sets up the header for call-log mode (AramaAciliyor true) or contacts mode. In both modes
	 * button 1 swaps lists. Button 2 opens the dialer in call-log mode and the search field in
	 * contacts mode.
	 */
	public void ArananTusRengiveResimAta(boolean AramaAciliyor){
		ImageView image1 = (ImageView) mView.findViewById(R.id.BalonAra);
		ImageView image2 = (ImageView) mView.findViewById(R.id.BalonDegistir);
		TextView baslik = (TextView) mView.findViewById(R.id.BalonBaslik);
		image1.setVisibility(View.VISIBLE);
		image2.setVisibility(View.VISIBLE);
		image1.setContentDescription(getString(R.string.Degistir));
		
		if(AramaAciliyor){
			baslik.setText(R.string.son_arananlar);
			image1.setImageDrawable(getResources().getDrawable(R.drawable.rehbericon));
			image2.setImageDrawable(getResources().getDrawable(R.drawable.teltus_icon));
			image2.setContentDescription(getString(R.string.Tuslar));
		}
		else{
			baslik.setText(R.string.rehber_listesi);
			image1.setImageDrawable(getResources().getDrawable(R.drawable.cagriicon));
			image2.setImageDrawable(getResources().getDrawable(R.drawable.bulicon));
			image2.setContentDescription(getString(R.string.Bul));
		}
		
		fn.SelAyarResim(image1, Batus.RenkTusaBasinca);
		fn.SelAyarResim(image2, Batus.RenkTusaBasinca);
		
		ArananTusAta(image1, image2, AramaAciliyor);
	}
	
	/**
	 * TuslariAc is final so the click listener can capture it; it fixes what button 2 does until
	 * the header is set up again.
	 */
	public void ArananTusAta(ImageView image1, ImageView image2, final boolean TuslariAc){
		image1.setOnClickListener(new ImageView.OnClickListener() {
			public void onClick(View v) {
				RehberDegistirTusunaBasildi();	
			}
		});		

		image2.setOnClickListener(new ImageView.OnClickListener() {
			public void onClick(View v) {
				if(TuslariAc) TusTakimiAc();
				else EditGirisiAcKapa(false);					
			}
		});
	}
	
	/**
	 * Opens the dialer only when a SIM reports ready, then closes the balloon. A missing SIM or a
	 * missing dialer shows a toast.
	 */
	public void TusTakimiAc(){
		if (isTelephonyEnabled()) {
			try{
				Intent intent = new Intent("android.intent.action.DIAL");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
        		startActivity(intent);
        		GorunumTus();
			}
			catch (ActivityNotFoundException e) {
	                Toast.makeText(getBaseContext(), R.string.TusAcilamadi, Toast.LENGTH_LONG).show();
	        }
		}
		else Toast.makeText(getBaseContext(), R.string.TusAcilamadi, Toast.LENGTH_LONG).show();
	}

	public boolean isTelephonyEnabled(){
	     TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
	     // Any SIM state other than SIM_STATE_READY, or a missing TelephonyManager, counts as no
	     // telephony.
	     return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/**
	 * A backup app list, if present, is restored first. With a search term, matches are marked in
	 * the list. If an earlier launch failure set UygLisHataBulundu, the full list is reloaded once
	 * and the flag is cleared.
	 */
	public void TumUyglrDiz(int BalonGenislik, String ArananKelime){
		if(Batus.TumUygulamalarYedek != null){
			Batus.TumUygulamalar = Batus.TumUygulamalarYedek;
			Batus.TumUygulamalarYedek = null;
		}
		
		if(Batus.TumUygulamalar == null | !ArananKelime.equals("")){
			TumUygulamaKayitlariGetir(ArananKelime);
			if(Batus.UygLisHataBulundu){
				TumUygulamaKayitlariGetir("");
				Batus.UygLisHataBulundu = false;
			}
		}
		if(Batus.TumUygulamalar != null){
			if(Batus.TumUygulamalar.length > 0)
				TumUygulamalariListele(BalonGenislik, !ArananKelime.equals(""));
			else if (ArananKelime.equals("")) Toast.makeText(getBaseContext(), R.string.uygulama_listesi_bos, Toast.LENGTH_LONG).show();
		}
		else if (ArananKelime.equals("")) Toast.makeText(getBaseContext(), R.string.uygulama_listesi_bos, Toast.LENGTH_LONG).show();
	}
	
	public void TumUygulamalariListele(int BalonGenislik, boolean flitrele){
		TUygTusRengiveResimAta(false);
		GridView gridView = (GridView) mView.findViewById(R.id.BalonGrid);
		gridView.setFastScrollEnabled(false);
		int Boyut = BoyutAyarlaveGetir(gridView, BalonGenislik, UygulamaListe, BalonBoyutUyg);
		// Sets the shared app-transfer flag to false while the balloon lists apps; onDestroy sets
		// it back to true.
		Batus.UygulamaAktarmaAcik = false;
		gridView.setAdapter(new BalonTUyglrAdeptor(this, Boyut, BalonBoyutUyg, UygulamaListe, true, flitrele));
		gridView.setFastScrollEnabled(true);
	}
	
	/**
	 * Loads the recent list once per instance. SonAcilanlariYukle returns null rather than an
	 * empty array, so the null branch covers "nothing found".
	 */
	public void SonAcilanlarDiz(int BalonGenislik){
		if(SonAcilanUygulamalar == null) SonAcilanUygulamalar = SonAcilanlariYukle(); 

		if(SonAcilanUygulamalar != null){
			if(SonAcilanUygulamalar.length > 0)
				SonAcilanGridListele(SonAcilanUygulamalar, BalonGenislik, SonAcilanUygulamalar.length);
			else Toast.makeText(getBaseContext(), R.string.son_uygulama_listesi_bos, Toast.LENGTH_LONG).show();
		}
		else Toast.makeText(getBaseContext(), R.string.son_uygulama_listesi_bos, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Asks for up to max+50 recent tasks so there is room after skipping entries. A package is
	 * kept if it has a launch intent, is not this app and is not already in the dash-joined
	 * PAdiTum string; collection stops once max entries are kept. For example, with max 3 and
	 * tasks A, self, A, B, C, D the result is A, B, C.
	 */
	public String[] SonAcilanlariYukle(){
		String[] MenuPaketAdlari = new String[Batus.SonUygulamalarMaxAdedi]; 
		String PAdiTum = "";
		int sy = -1;
		ActivityManager akm = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RecentTaskInfo> tasks = akm.getRecentTasks(Batus.SonUygulamalarMaxAdedi + 50, 0);
		for (ActivityManager.RecentTaskInfo task : tasks) {
			// sy starts at -1 and is the last filled index, so this test allows at most
			// SonUygulamalarMaxAdedi entries.
			if(sy < Batus.SonUygulamalarMaxAdedi - 1){
				String PAdi = task.baseIntent.getComponent().getPackageName();
				Intent iprog = getPackageManager().getLaunchIntentForPackage(PAdi);
				boolean gecerli = PAdi != null & iprog != null & !Fonksiyonlar.ListedeVar(PAdiTum, PAdi);
				gecerli &= !PAdi.equals(super.getPackageName());
				if(gecerli){			
					sy++;
					MenuPaketAdlari[sy] = PAdi;
					PAdiTum += "-" + PAdi;
				}
			}
		}
		//kisa listeye aktar
		String[] MenuPaketAdlariKisa = null;
		// Copies the used prefix into an array of exact length, or returns null when nothing
		// qualified.
		if(sy > -1){
			MenuPaketAdlariKisa = new String[sy + 1];
			for(int j = 0; j < MenuPaketAdlariKisa.length; j++){
				MenuPaketAdlariKisa[j] = MenuPaketAdlari[j];
			}
			return MenuPaketAdlariKisa;
		}
		else
			return MenuPaketAdlariKisa;		
	}
	
	public void SonAcilanGridListele(String[] MenuPaketAdlari, int BalonGenislik, int sy){
		// Restores the backup app list and loads the full list if none is cached before the
		// recent-apps adapter is built.
		if(Batus.TumUygulamalarYedek != null){
			Batus.TumUygulamalar = Batus.TumUygulamalarYedek;
			Batus.TumUygulamalarYedek = null;
		}
		if(Batus.TumUygulamalar == null) TumUygulamaKayitlariGetir("");
		TUygTusRengiveResimAta(true);
		GridView gridView = (GridView) mView.findViewById(R.id.BalonGrid);
		int Boyut = BoyutAyarlaveGetir(gridView, BalonGenislik, UygulamaListe, BalonBoyutUyg);
		gridView.setFastScrollEnabled(false);
		Batus.UygulamaAktarmaAcik = false;
		gridView.setAdapter(new BalonSonUyglrAdeptor(this, Boyut, BalonBoyutUyg, UygulamaListe, MenuPaketAdlari, sy));
	}	
	
	public void WidgetDiz(int BalonGenislik){
		// Refreshes the widget list when none is cached or the refresh flag is set, and clears the
		// flag. With an empty result the toast is shown and the add-widget screen opens, which
		// also closes the balloon.
		if(Batus.TumWidgetler == null | Batus.WidgetLisYenile){
			if(Batus.BatusSrv != null) Batus.TumWidgetler = Batus.BatusSrv.TumWidgetListesiniAl();
			Batus.WidgetLisYenile = false;
		}
		if(Batus.TumWidgetler != null && Batus.TumWidgetler.length > 0){
			TumWidgetleriListele(BalonGenislik);
			WidgetTusRengiveResimAta(getResources().getString(R.string.widget_listesi));	
		}
		else{
			Toast.makeText(getBaseContext(), R.string.widget_listesi_bos, Toast.LENGTH_LONG).show();
			WidgetEkleyeBasildi();
		}
	}
	
	public void TumWidgetleriListele(int BalonGenislik){
		GridView gridView = (GridView) mView.findViewById(R.id.BalonGrid);
		gridView.setFastScrollEnabled(false);
		int Boyut = BoyutAyarlaveGetir(gridView, BalonGenislik, WidgetListe, BalonBoyutWidget);
		WidgetAdept = new BalonWidgetAdeptor(this, Boyut, BalonBoyutWidget, WidgetListe, Batus.WIDGET_GELEN_BALON);
		gridView.setAdapter(WidgetAdept);
		gridView.setFastScrollEnabled(true);
	}
	
	/**
	 * Item extent: size 2 is the icon, size 3 is icon plus menu height, size 4 is icon plus twice
	 * the menu height, and any other size is the menu height. Grid mode adds half a menu height
	 * and fits (width - 6 dp) / (extent + 10 dp) columns, at least 1. For example, at density 3
	 * with a 144 px icon, 48 px menu and size 3: extent 216, columns 1044 / 246 = 4.
	 */
	public int BoyutAyarlaveGetir(GridView gridView, int BalonGenislik, int ListeSekli, int Boyut){
		int  Arti = Batus.MenuElemaniYukseklik;
		
		if(Boyut == 2) Arti = Batus.CubukIcResimBoyut;
		else if(Boyut == 3) Arti = Batus.CubukIcResimBoyut + Batus.MenuElemaniYukseklik;
		else if(Boyut == 4) Arti = Batus.CubukIcResimBoyut + Batus.MenuElemaniYukseklik * 2;
		
		if(ListeSekli == 0){
			gridView.setNumColumns(1);
			gridView.setVerticalSpacing(0);
		}
		else{
			if(Batus.MenuElemaniYukseklik > 0) Arti += Batus.MenuElemaniYukseklik / 2;
			int kullanilabilirGenislik = BalonGenislik - DptoPx(6);
			int DegerHesap = Arti + DptoPx(10);
			if(kullanilabilirGenislik > 0) DegerHesap = kullanilabilirGenislik / DegerHesap;
			if(DegerHesap < 1) DegerHesap = 1;
			gridView.setVerticalSpacing(DptoPx(3));
			gridView.setNumColumns(DegerHesap);
		}
		
		return Arti;
	}
	
	/**
	 * WidgetAdept is set only by TumWidgetleriListele, so this is meaningful only after a widget
	 * list was shown.
	 */
	public void WidgetiYenile(){
		WidgetAdept.notifyDataSetChanged();
	}
	
	/**
	 * Loads the folder's stored entries from the database each time; an empty folder shows a toast
	 * and leaves the grid unchanged.
	 */
	public void KlasorCalistir(String Konum, String Ismi, int BalonGenislik, int Yeri){
		VeriTabani vt = new VeriTabani(this);
        ProgramTip[] MenuPaketAdlari = vt.KlasorKayitGetir(Konum);
    	
	    if(MenuPaketAdlari.length > 0){
	        KlasorListele(BalonGenislik, MenuPaketAdlari, Yeri);
	        KlasorTusRengiveResimAta(Ismi);
	    }
	    else Toast.makeText(getBaseContext(), R.string.klasor_listesi_bos, Toast.LENGTH_LONG).show();
	}
	
	public void KlasorListele(int BalonGenislik, ProgramTip[] MenuPaketAdlari, int Yeri){
        GridView gridView = (GridView) mView.findViewById(R.id.BalonGrid);
        gridView.setFastScrollEnabled(false);
        int Boyut = KlasorBoyutAyarlaveGetir(gridView, BalonGenislik, KlasorListe, BalonBoyutKlasor, MenuPaketAdlari.length, Yeri);
        gridView.setAdapter(new BalonKlasorAdeptor(this, MenuPaketAdlari, Boyut, BalonBoyutKlasor, KlasorListe, false, true, false));        
	}
	
	/**
	 * Same sizing as BoyutAyarlaveGetir. In addition, when the bar is at the bottom or top and
	 * fewer items exist than columns fit, the container shrinks to the items' width and the column
	 * count becomes the item count.
	 */
	public int KlasorBoyutAyarlaveGetir(GridView gridView, int BalonGenislik, int ListeSekli, int Boyut, int MenuPaketUzunlugu, int Yeri){
		int  Arti = Batus.MenuElemaniYukseklik;
		
		if(Boyut == 2) Arti = Batus.CubukIcResimBoyut;
		else if(Boyut == 3) Arti = Batus.CubukIcResimBoyut + Batus.MenuElemaniYukseklik;
		else if(Boyut == 4) Arti = Batus.CubukIcResimBoyut + Batus.MenuElemaniYukseklik * 2;
		
		if(ListeSekli == 0){
			gridView.setNumColumns(1);
			gridView.setVerticalSpacing(0);
		}
		else{
			if(Batus.MenuElemaniYukseklik > 0) Arti += Batus.MenuElemaniYukseklik / 2;
			int kullanilabilirGenislik = BalonGenislik - DptoPx(6);
			int DegerHesap = Arti + DptoPx(10);
			if(kullanilabilirGenislik > 0) DegerHesap = kullanilabilirGenislik / DegerHesap;
			if(DegerHesap < 1) DegerHesap = 1;
			
			if(DegerHesap > MenuPaketUzunlugu & Batus.CubukKonum >= 2){
				// Width is (extent + 10 dp) per item plus (6 - size) × 5 dp. For example, at
				// density 3 with extent 216, two items and size 3: 246 × 2 + 45 = 537 px.
				EkraniKucult((Arti + DptoPx(10)) * MenuPaketUzunlugu + DptoPx((6 - BalonBoyutKlasor) * 5), kullanilabilirGenislik, Yeri);
				DegerHesap = MenuPaketUzunlugu;
			}
			
			gridView.setVerticalSpacing(DptoPx(3));
			gridView.setNumColumns(DegerHesap);
		}
		
		return Arti;
	}
	
	/**
	 * Fixes the container width and anchors it to the bottom, or to the top for position 3. The
	 * left margin comes from YerAyarla using the pressed position plus 10 dp.
	 */
	public void EkraniKucult(int Genislik, int GercekGenislik, int Yeri){
		int Rule = RelativeLayout.ALIGN_PARENT_BOTTOM;
		if(Batus.CubukKonum == 3) Rule = RelativeLayout.ALIGN_PARENT_TOP;
		
		RelativeLayout lnr = (RelativeLayout) mView.findViewById(R.id.BalonLnr);
		RelativeLayout.LayoutParams ln = new RelativeLayout.LayoutParams(Genislik, RelativeLayout.LayoutParams.WRAP_CONTENT);
		ln.setMargins(YerAyarla(Genislik, GercekGenislik, DptoPx(10) + Yeri), DptoPx(0), DptoPx(0), DptoPx(0));
    	ln.addRule(Rule);
		lnr.setLayoutParams(ln);
	}

	/**
	 * Centres a box of width Genislik on Yeri and shifts it left by any overflow past the right
	 * edge, with a minimum margin of 3 dp. It also stores the pivot percent. For example, with
	 * width 537, available width 1044 and Yeri 900: 268 > 144 gives a shift of 124, so the new
	 * left is 508 and the pivot is 39200 / 537 = 72.
	 */
	public int YerAyarla(int Genislik, int GercekGenislik, int Yeri){
		int Uzaklik = GercekGenislik - Yeri;
		int Arti = 0;
		// Turning a zero width into 1 keeps both the halving and the percent division from
		// dividing by zero.
		if(Genislik == 0) Genislik = 1;

        if(Genislik / 2 > Uzaklik) Arti = (Genislik / 2 - Uzaklik);
        int YeniYer = Yeri - Genislik / 2 - Arti; 
        if(YeniYer < DptoPx(3)) YeniYer = DptoPx(3);
        
        //animasyon yuzdesini de ayarla
		int yer = Yeri;
		// A zero distance is bumped by one pixel, so the pivot is never exactly 0.
		if (yer - YeniYer == 0) yer++;
		AnimasyonBaslangicYuzdesi = ((yer - YeniYer) * 100) / Genislik;
        return YeniYer;
	}
	
	/**
	 * Dispatches a grid tap by kind. Widget taps are handed to Bares, and only when Bares is
	 * running.
	 */
	public void TusaBasildi(String Cinsi, String Konum){
		if (Cinsi.equals(Batus.CINSI_UYGULAMA)) UygulamaCalistir(Konum);
		else if (Cinsi.equals(Batus.CINSI_KISI)) KisiCalistir(Konum);
		else if (Cinsi.equals(Batus.CINSI_SISTEM)) SistemCalistir(Konum);
		else if (Cinsi.equals(Batus.CINSI_WIDGET)){
			if(Batus.BaresCalisiyor & Bares.BaresSrv != null) Bares.BaresSrv.GorunumWidget(Konum);
		}
	}
	
	/**
	 * Every failure path, including a NullPointerException, closes the balloon, sets
	 * UygLisHataBulundu so the next app listing reloads the full list, and shows a toast.
	 */
	public void UygulamaCalistir(String Konum) {
        try{
	        Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(Konum);
	        if (LaunchIntent != null) {
	            try {
	            	LaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	            	startActivity(LaunchIntent);
	            	GorunumTus();
	            } 
	            catch (ActivityNotFoundException e) {
	            	GorunumTus();
	            	Batus.UygLisHataBulundu = true;
	                Toast.makeText(getBaseContext(), getResources().getString(R.string.Acilamadi), Toast.LENGTH_LONG).show();
	            }
	        }
	        else {
	        	GorunumTus();
	        	Batus.UygLisHataBulundu = true;
	        	Toast.makeText(getBaseContext(), getResources().getString(R.string.Acilamadi), Toast.LENGTH_LONG).show();
	        }
        }
        catch(NullPointerException np){
        	GorunumTus();
        	Batus.UygLisHataBulundu = true;
        	Toast.makeText(getBaseContext(), getResources().getString(R.string.Acilamadi), Toast.LENGTH_LONG).show();
        }
        
	}
	
	public void KisiCalistir(String Konum){
		try{
			// Konum is decoded as a contact id by Integer.decode, which accepts decimal, 0x hex or
			// leading-0 octal. A malformed id throws and is caught by the outer handler.
			Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Integer.decode(Konum));
			Intent callIntent = new Intent(Intent.ACTION_VIEW, contactUri);
	        if (callIntent != null) {
	            try {
	            	callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            	startActivity(callIntent);
	            	GorunumTus();
	            } catch (ActivityNotFoundException e) {
	                Toast.makeText(getBaseContext(), getResources().getString(R.string.Acilamadi), Toast.LENGTH_LONG).show();
	            }
	        }
		}
		catch (Exception e){
			Toast.makeText(getBaseContext(), getResources().getString(R.string.Acilamadi), Toast.LENGTH_LONG).show();
		}
	}
	
	public void SistemCalistir(String Konum){
		if (Konum.equals(Batus.KONUM_AYARLAR))AyarlariAc();
		else if (Konum.equals(Batus.KONUM_HAFIZA_BOSALT)) HafizaBosaltiAc();
		else if (Konum.equals(Batus.KONUM_TELEFON_BILGISI)) TelefonBilgisiniAc();			
	}
	
	/**
	 * Closes the balloon before starting the settings page. The two system pages below start first
	 * and close afterwards.
	 */
	public void AyarlariAc(){
		GorunumTus();
		Intent intent = new Intent(this, AyarlarGirisSayfa.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	public void HafizaBosaltiAc(){
		Intent intent = new Intent(this, SistemTemizle.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);			
		GorunumTus();
	}	
	
	public void TelefonBilgisiniAc(){
		Intent intent = new Intent(this, TelBilgisiSayfa.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);			
		GorunumTus();
	}
	
	/**
	 * Widget header: button 2 becomes invisible but keeps its space, and button 1 shows a wait
	 * toast and opens the add-widget screen.
	 */
	public void WidgetTusRengiveResimAta(String Ismi){
		ImageView image1 = (ImageView) mView.findViewById(R.id.BalonAra);
		ImageView image2 = (ImageView) mView.findViewById(R.id.BalonDegistir);
		TextView baslik = (TextView) mView.findViewById(R.id.BalonBaslik);
		baslik.setText(Ismi);
		image2.setVisibility(View.INVISIBLE);
		image1.setVisibility(View.VISIBLE);
		image1.setImageDrawable(getResources().getDrawable(R.drawable.widget_arti_icon));
		image1.setContentDescription(getString(R.string.MenuBaslik));
		
		image1.setOnClickListener(new ImageView.OnClickListener() {
			public void onClick(View v) {
				Toast.makeText(getBaseContext(), R.string.widget_bekleyin, Toast.LENGTH_LONG).show();
				WidgetEkleyeBasildi();
			}
		});
		
	}

	/**
	 * Records the balloon as the origin for WidgetEkle before opening it, then closes the balloon.
	 */
	public void WidgetEkleyeBasildi(){
		Batus.WidgetEkleGelen = Batus.WIDGET_GELEN_BALON;
		Intent intent = new Intent(this, WidgetEkle.class);
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		GorunumTus();
	}
	
	/**
	 * Folder header: only the title shows, and both buttons are removed from the layout.
	 */
	public void KlasorTusRengiveResimAta(String Ismi){
		ImageView image1 = (ImageView) mView.findViewById(R.id.BalonAra);
		ImageView image2 = (ImageView) mView.findViewById(R.id.BalonDegistir);
		TextView baslik = (TextView) mView.findViewById(R.id.BalonBaslik);
		baslik.setText(Ismi);
		image1.setVisibility(View.GONE);
		image2.setVisibility(View.GONE);
	}
	
	/**
	 * AramaKapli true is recent-apps mode: button 1 switches to all apps and search is hidden.
	 * Otherwise button 1 switches to recents and button 2 opens the search field.
	 */
	public void TUygTusRengiveResimAta(boolean AramaKapli){
		ImageView image1 = (ImageView) mView.findViewById(R.id.BalonAra);
		ImageView image2 = (ImageView) mView.findViewById(R.id.BalonDegistir);
		TextView baslik = (TextView) mView.findViewById(R.id.BalonBaslik);
		image1.setVisibility(View.VISIBLE);
		image1.setContentDescription(getString(R.string.Degistir));
		
		if(AramaKapli){
			baslik.setText(R.string.son_acilanlar);
			image1.setImageDrawable(getResources().getDrawable(R.drawable.uygulamaicon));
			image2.setVisibility(View.GONE);
		}
		else{
			baslik.setText(R.string.tum_uygulamalar);
			image1.setImageDrawable(getResources().getDrawable(R.drawable.sonacilanicon));
			image2.setVisibility(View.VISIBLE);
			image2.setImageDrawable(getResources().getDrawable(R.drawable.bulicon));
			image2.setContentDescription(getString(R.string.Bul));
		}
		
		fn.SelAyarResim(image1, Batus.RenkTusaBasinca);
		fn.SelAyarResim(image2, Batus.RenkTusaBasinca);
		
		TUygTusAta(image1, image2);
	}
	
	public void TUygTusAta(ImageView image1, ImageView image2){
		image1.setOnClickListener(new ImageView.OnClickListener() {
			public void onClick(View v) {
				UygulamaDegistirTusunaBasildi();		
			}
		});		

		image2.setOnClickListener(new ImageView.OnClickListener() {
			public void onClick(View v) {
				EditGirisiAcKapa(true);		
			}
		});
	}
	
	/**
	 * Toggles between recent apps and all apps. From recents it always switches; otherwise it
	 * loads recents if needed and switches only when a non-null list exists, which also implies a
	 * non-empty one.
	 */
	public void UygulamaDegistirTusunaBasildi(){

		if(GelenBalonTip[1].equals(Batus.KONUM_SON_ACILANLAR)){
			if(Batus.BaresCalisiyor & Bares.BaresSrv != null) Bares.BaresSrv.NesneVarmi(Batus.CINSI_SISTEM_KLASORU, Batus.KONUM_TUM_UYGULAMALAR);
			GelenBalonTip[0] = Batus.CINSI_SISTEM_KLASORU;
			GelenBalonTip[1] = Batus.KONUM_TUM_UYGULAMALAR;
			GelenBalonTip[2] = "";
			GridAnimCalistir(true);
			GorunumBalon(Batus.CINSI_SISTEM_KLASORU, Batus.KONUM_TUM_UYGULAMALAR, "", BasilanTusYeri, false);
		}
		else{
			if(SonAcilanUygulamalar == null) SonAcilanUygulamalar = SonAcilanlariYukle();
			if(SonAcilanUygulamalar != null){
				EditKapat();
				if(Batus.BaresCalisiyor & Bares.BaresSrv != null) Bares.BaresSrv.NesneVarmi(Batus.CINSI_SISTEM_KLASORU, Batus.KONUM_SON_ACILANLAR);
				GelenBalonTip[0] = Batus.CINSI_SISTEM_KLASORU;
				GelenBalonTip[1] = Batus.KONUM_SON_ACILANLAR;
				GelenBalonTip[2] = "";
				GridAnimCalistir(false);
				GorunumBalon(Batus.CINSI_SISTEM_KLASORU, Batus.KONUM_SON_ACILANLAR, "", BasilanTusYeri, false);
			}
			else Toast.makeText(getBaseContext(), R.string.son_uygulama_listesi_bos, Toast.LENGTH_LONG).show();
		}
		
	}
	
	/**
	 * Converts dp to pixels with the display density and truncates the result; at density 3, 6 dp
	 * is 18 px.
	 */
	public int DptoPx(int dpsi){
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpsi, getResources().getDisplayMetrics());
	}	
	
	@Override
	public void onDestroy() {
		// Clears the shared running flag and re-enables app transfer, hides the keyboard, removes
		// the window only if it was added, and cancels the pending stop. Bares, if running, then
		// gets ZamanlayiciAyarla(5000) and NesneTemizle.
		Batus.BalonCalisiyor = false;
		Batus.UygulamaAktarmaAcik = true;
		KlavyeKapa();
		if(WindowAcildi) wm.removeView(mView);
		BalonSrv = null;
		ZamanlariDurdur();
		if(Batus.BaresCalisiyor & Bares.BaresSrv != null){
			Bares.BaresSrv.ZamanlayiciAyarla(5000);
			Bares.BaresSrv.NesneTemizle();	
		}
		super.onDestroy();
	}

	/**
	 * Takes a View only to fit the shape of a click handler; it closes at once through GorunumTus.
	 */
	public void BalonKapataBasildi(View v){
		GorunumTus();
	}
	
	public void ZamanlariDurdur(){
		mHandler.removeCallbacks(Zamanlayici);
	}
	
	/**
	 * The root view takes focus so it receives the back key. The listener does not check the key
	 * action, so one press arrives for both down and up, and GeriTusunaBasildi relies on that
	 * pair.
	 */
	public void TusAta(){
        mView.setFocusableInTouchMode(true);
        mView.requestFocus();
        mView.setOnKeyListener(new View.OnKeyListener(){

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean tuketildi = false;
				if(keyCode == KeyEvent.KEYCODE_BACK){
					GeriTusunaBasildi();
					tuketildi = true;
				}
				return tuketildi;
			}
	    });
        
        GridView grd = (GridView) mView.findViewById(R.id.BalonGrid);
        // Any change in scroll state hides the keyboard for the grid's window.
        grd.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
        
        EditText edt = (EditText)mView.findViewById(R.id.BalonEditAra);
        edt.setOnKeyListener(new View.OnKeyListener() {
   	     public boolean onKey(View v, int keyCode, KeyEvent event) {
   	    	 boolean tuketildi = false;
   	    	 
	            if(keyCode == KeyEvent.KEYCODE_ENTER) {
	                v.requestFocus();
	            }
	            // Back in the search field closes the search and sets GeldiGeri, so the next back
	            // event reaching the root is swallowed.
	            if(keyCode == KeyEvent.KEYCODE_BACK){
	            	GeldiGeri = true;
	            	EditGirisiAcKapa(GelenBalonTip[1].equals(Batus.KONUM_TUM_UYGULAMALAR));
	            	tuketildi = true;
	            }
	            return tuketildi;
   	        }});
        // Each text change re-filters immediately through AramaYapiliyor.
        edt.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				AramaYapiliyor(s);
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			public void afterTextChanged(Editable s) {}
		});
        EditFokusAta();
	}
	
	/**
	 * Search applies only to contacts and all apps; other locations ignore typed text. The full
	 * width is recomputed each time.
	 */
	public void AramaYapiliyor(CharSequence s){
		if(GelenBalonTip[1].equals(Batus.KONUM_REHBER)) RehberDiz(GenislikGetir(), ""+s);
		else if(GelenBalonTip[1].equals(Batus.KONUM_TUM_UYGULAMALAR)) TumUyglrDiz(GenislikGetir(), ""+s);
	}
	
	/**
	 * Alternates: one call notifies Bares and sets the flag, and the next call only clears it.
	 * Each down/up pair of a back press therefore reaches Bares once.
	 */
	public void GeriTusunaBasildi(){
		if(GeldiGeri) GeldiGeri = false;
		else{  
			if(Batus.BaresCalisiyor & Bares.BaresSrv != null) Bares.BaresSrv.GeriTusIslemYap();
			GeldiGeri = true;
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// getExtras() must be non-null here. The triple may be null, and in that case the balloon
		// closes at once through GorunumCubuk.
		GelenBalonTip = intent.getExtras().getStringArray("NesneKodu");
		BasilanTusYeri = intent.getExtras().getInt("Yeri");
		TusYeriAyarla(BasilanTusYeri);
		// The grow animation starts before the content is built and the window is added, using the
		// pivot just computed.
		if(AnimasyonCalissin) AnimasyonEkle((RelativeLayout)mView.findViewById(R.id.BalonLnr));
		if(GelenBalonTip != null)
			GorunumBalon(GelenBalonTip[0], GelenBalonTip[1], GelenBalonTip[2], BasilanTusYeri, true);
		else
			GorunumCubuk(true);
		// START_NOT_STICKY keeps the system from restarting the service after it is killed, so
		// onStartCommand is not called again with a null intent.
		return START_NOT_STICKY;
	}
	
	/**
	 * A position of 0 is treated as 1. A side bar gives position as a percent of the usable
	 * height; otherwise it is a percent of width minus 20 dp, falling back to 10. For example,
	 * with position 540 on a 1080 px screen at density 3: 54000 / 1020 = 52.
	 */
	public void TusYeriAyarla(int yeri){
		if(yeri == 0) yeri = 1;
		if(Batus.CubukKonum < 2)
			AnimasyonBaslangicYuzdesi = (yeri * 100) / IntGetir(INT_EYUKSEKLIK, 1);
		else{
			int Genislik = IntGetir(INT_EGENISLIK, 1) - DptoPx(20);
			if(Genislik > 0) AnimasyonBaslangicYuzdesi = (yeri * 100) / Genislik;
			else AnimasyonBaslangicYuzdesi = 10;
		}	
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * With the Batus service present its screen size is used; otherwise display metrics are used
	 * with 24 dp taken off the height. Only INT_YUKSEKLIK subtracts Varsayilan as an offset, and
	 * an unknown selector returns Varsayilan unchanged.
	 */
	public int IntGetir(int Gelecek, int Varsayilan){
		if(Batus.BatusSrv != null){
			if (Gelecek == INT_YUKSEKLIK) Varsayilan = Batus.BatusSrv.EYukseklik() - Varsayilan;
			else if (Gelecek == INT_EYUKSEKLIK) Varsayilan = Batus.BatusSrv.EYukseklik();
			else if (Gelecek == INT_EGENISLIK) Varsayilan = Batus.BatusSrv.EGenislik();
		}
		else{
			if (Gelecek == INT_YUKSEKLIK) Varsayilan = getResources().getDisplayMetrics().heightPixels - (DptoPx(24) + Varsayilan);
			else if (Gelecek == INT_EYUKSEKLIK) Varsayilan = getResources().getDisplayMetrics().heightPixels - DptoPx(24);
			else if (Gelecek == INT_EGENISLIK) Varsayilan = getResources().getDisplayMetrics().widthPixels;
		}
		return Varsayilan;
	}
	
	void TumUygulamaKayitlariGetir(String ArananKelime){
	    // An empty term starts UygulamaGetir to load every app. A term marks each cached app whose
	    // name contains it, or starts a load when nothing is cached.
	    if(ArananKelime.equals("")){
	    	//tum uygulamalar
	    	new UygulamaGetir(this).execute();
	    }
	    else{
	    	//arama yapilanlar
	    	if(Batus.TumUygulamalar == null) new UygulamaGetir(this).execute();
	        else for (int j = 0; j < Batus.TumUygulamalar.length; j++) {
	            // Pattern.quote makes the term match literally and case-insensitively as a
	            // substring, so "ma" marks both "Maps" and "Gmail". Every entry is reset on each
	            // call, so no marks remain from earlier searches.
	            if (Pattern.compile(Pattern.quote(ArananKelime), Pattern.CASE_INSENSITIVE).matcher(Batus.TumUygulamalar[j].getIsim()).find()) Batus.TumUygulamalar[j].SetIsaret(true);
	            else Batus.TumUygulamalar[j].SetIsaret(false);
	        }
	    }
	}
}
