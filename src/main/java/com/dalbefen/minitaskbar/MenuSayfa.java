/*
 * Runs a floating two-grid launcher menu as a Service drawn in a system-alert overlay window next
 * to the bar. onCreate inflates the layout, colours and positions it, fills the right and left
 * grids from the database and adds the window. SagTusaBasildi and SolTusaBasildi handle a press in
 * either grid: they dispatch on the item's kind to launch an app, contact, system screen or
 * widget, or to fill the opposite side's folder column. Layout and content state is shared through
 * static fields of Batus and Bares, and MenuSrv and MenuBasilanTus let other components reach this
 * instance. Leaving actions end in stopSelf, and onDestroy removes the window.
 */
package com.dalbefen.minitaskbar;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ContentUris;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MenuSayfa extends Service {
	/**
	 * Points to the running instance while the service is alive; AyarlariAta sets it and onDestroy
	 * clears it, so callers must check for null.
	 */
	public static MenuSayfa MenuSrv;
	WindowManager wm;
	/**
	 * One params object is reused for every add and update of the overlay, so WindowAyarla mutates
	 * it in place.
	 */
	WindowManager.LayoutParams params = new WindowManager.LayoutParams();
	View mView;
	Animasyonlar an = new Animasyonlar();
	Fonksiyonlar fn = new Fonksiyonlar();
	SistemFonksiyonlari sf = new SistemFonksiyonlari();
	/**
	 * Read once from setting 24 in onCreate (true when it is 0); GorunumTus clears it so any later
	 * animation helper skips its animation.
	 */
	boolean AnimasyonCalissin;
	MenuSagAdeptor AdaptorSag;
	MenuSolAdeptor AdaptorSol;
	BalonWidgetAdeptor WidgetAdeptor = null;
	/**
	 * Posted by GorunumCubuk to finish closing after the close animation; ZamanlariDurdur removes
	 * it so it cannot fire twice or after destroy.
	 */
	final Handler mHandler = new Handler();
	boolean WidgetCalissin = false;
	/**
	 * Set once the view is added, so later WindowAyarla calls update the layout instead of adding
	 * the view a second time.
	 */
	boolean WindowAcildi = false;
	/**
	 * Marks that the animated close has started; a second GorunumCubuk call then finishes at once
	 * instead of animating again.
	 */
	boolean KapatCalisti;
	/**
	 * Highlighted menu button: -1 for none, the plain index for a left-grid press and the index
	 * plus 10 for a right-grid press. Static, so onCreate resets it for each new instance.
	 */
	public static int MenuBasilanTus = -1;
	/**
	 * Folder column height in pixels and the divisor of the animation pivot percentage;
	 * KlasorAlttanFark recomputes it for each opened folder.
	 */
	int KlasorYukseklik = 400;
	int Cesitler;
	/**
	 * Offset of the open folder column from the bar edge, set by KlasorAlttanFark and subtracted
	 * from MenuElemaniYeri when computing animation pivots.
	 */
	int AlttanFark = 0;
	/**
	 * Position of the pressed button as passed in TusYeri; folder columns are centred on it when
	 * they are shorter than it.
	 */
	int MenuElemaniYeri = 0;
	/**
	 * Passed as the size arguments to every adapter built here; nothing in this class changes it
	 * from 0.
	 */
	int MenuBoyut = 0;
	final Runnable Zamanlayici = new Runnable() {
		public void run() {
			GorunumCubukTamamla();
		}
	};

	/**
	 * Order matters: AyarlariAta must inflate mView before TusAta attaches the touch listener and
	 * GorunumMenu adds the window. The folder height starts as the bar service's screen height
	 * when that service exists, else stays 400.
	 */
	public void onCreate() {
		super.onCreate();
		if (Batus.BatusSrv != null) {
			KlasorYukseklik = Batus.BatusSrv.EYukseklik();
		}
		VeriTabani vt = new VeriTabani(this);
		AnimasyonCalissin = vt.AyarlarKayitGetirInt(24) == 0;
		AyarlariAta();
		TusAta();
		MenuBasilanTus = -1;
		GorunumMenu(true);
	}

	/**
	 * Sets the running flags and MenuSrv before building the view, then starts the open animation,
	 * moves the divider for a top bar (CubukKonum 3), applies colours and fills both grids without
	 * forcing a database reload.
	 */
	public void AyarlariAta() {
		Batus.MenuCalisiyor = true;
		MenuSrv = this;
		wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		mView = View.inflate(this, R.layout.menuform, null);
		AnimasyonEkle(((LinearLayout) mView.findViewById(R.id.Menuiclnr)));
		if (Batus.CubukKonum == 3) {
			CizgiYonuAyarla();
		}
		RenkleriAta();
		MenuleriDiz(false);
	}

	/**
	 * Repaints the outer container with the outer bubble colour; called again after highlight and
	 * column changes.
	 */
	public void LinerRenkAta() {
		LinearLayout lnr = ((LinearLayout) mView.findViewById(R.id.Menuiclnr));
		fn.RenkveSekilAta(this, lnr, Batus.RenkBalonDis, Batus.RenkBalonDis, Batus.TEMA_DUZ_VEYA_AZ_OVAL,
				Batus.CubukKonum);
	}

	/**
	 * The right grid takes the outer bubble colour and the left grid the inner one; both folder
	 * columns share the outer folder colour and both folder grids the inner folder colour.
	 */
	public void RenkleriAta() {
		GridView grdsag = (GridView) mView.findViewById(R.id.MenuSagGrid);
		GridView grdsol = (GridView) mView.findViewById(R.id.MenuSolGrid);
		fn.RenkveSekilAta(this, grdsag, Batus.RenkBalonDis, Batus.RenkBalonDis,
				Batus.TEMA_DUZ_VEYA_AZ_OVAL, Batus.CubukKonum);
		fn.RenkveSekilAta(this, grdsol, Batus.RenkBalonIc, Batus.RenkBalonIc,
				Batus.TEMA_DUZ_VEYA_AZ_OVAL, Batus.CubukKonum);

		LinearLayout lnrSag = ((LinearLayout) mView
				.findViewById(R.id.MenuSagSutun));
		LinearLayout lnrSol = ((LinearLayout) mView
				.findViewById(R.id.MenuSolSutun));
		GridView gridViewSag = (GridView) mView.findViewById(R.id.MenuSagKlasor);
		GridView gridViewSol = (GridView) mView.findViewById(R.id.MenuSolKlasor);
		fn.RenkveSekilAta(this, lnrSag, Batus.RenkMenuKlasorDis,
				Batus.RenkMenuKlasorDis, Batus.TEMA_TUM_DUZ_VEYA_AZ_OVAL, Batus.CubukKonum);
		fn.RenkveSekilAta(this, lnrSol, Batus.RenkMenuKlasorDis,
				Batus.RenkMenuKlasorDis, Batus.TEMA_TUM_DUZ_VEYA_AZ_OVAL, Batus.CubukKonum);
		fn.RenkveSekilAta(this, gridViewSag, Batus.RenkMenuKlasorIc,
				Batus.RenkMenuKlasorIc, Batus.TEMA_TUM_DUZ_VEYA_AZ_OVAL, Batus.CubukKonum);
		fn.RenkveSekilAta(this, gridViewSol, Batus.RenkMenuKlasorIc,
				Batus.RenkMenuKlasorIc, Batus.TEMA_TUM_DUZ_VEYA_AZ_OVAL, Batus.CubukKonum);
		LinerRenkAta();
	}

	/**
	 * The window is full width, not focusable so key input keeps going to the app below,
	 * translucent, and anchored left-bottom, or left-top for a top bar; y offsets it by the bar
	 * height so it does not cover the bar. Only the first call with ilk true adds the view; every
	 * other call updates it, which requires it to have been added already.
	 */
	public void WindowAyarla(int W, int H, boolean ilk) {
		params.height = H;
		params.width = W;
		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.format = PixelFormat.TRANSLUCENT;
		params.gravity = Gravity.LEFT | Gravity.BOTTOM;
		if (Batus.CubukKonum == 3) {
			params.gravity = Gravity.LEFT | Gravity.TOP;
		}
		params.y = Batus.CubukYukseklik;
		if (!WindowAcildi & ilk) {
			wm.addView(mView, params);
			WindowAcildi = true;
		} else {
			wm.updateViewLayout(mView, params);
		}
	}

	/**
	 * Recomputes the height after rotation or other changes and updates the window that onCreate
	 * added.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		GorunumMenu(false);
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Height is the usable screen height minus the bar. Example: IntGetir 1800 and a 120-pixel bar
	 * give a 1680-pixel window.
	 */
	public void GorunumMenu(boolean ilk) {
		int Yukseklik = IntGetir(true) - Batus.CubukYukseklik;
		MenuYukAyarla(Yukseklik);
		WindowAyarla(WindowManager.LayoutParams.MATCH_PARENT, Yukseklik, ilk);
	}

	/**
	 * If the available height holds the whole menu, both grids get the fixed total menu height;
	 * otherwise they stretch to the parent and the grids scroll inside the window.
	 */
	public void MenuYukAyarla(int Yukseklik) {
		GridView grdsag = (GridView) mView.findViewById(R.id.MenuSagGrid);
		GridView grdsol = (GridView) mView.findViewById(R.id.MenuSolGrid);
		if (Yukseklik >= Batus.MenuToplamYuksekligi) {
			grdsag.setLayoutParams(LnrAyarMargin(Batus.MenuSagGenislik,
					Batus.MenuToplamYuksekligi));
			grdsol.setLayoutParams(LnrAyarMargin(Batus.MenuSolGenislik,
					Batus.MenuToplamYuksekligi));
		} else {
			grdsag.setLayoutParams(LnrAyarMargin(Batus.MenuSagGenislik, LinearLayout.LayoutParams.MATCH_PARENT));
			grdsol.setLayoutParams(LnrAyarMargin(Batus.MenuSolGenislik, LinearLayout.LayoutParams.MATCH_PARENT));
		}
	}

	public LinearLayout.LayoutParams LnrAyarMargin(int Genislik, int Yukseklik) {
		LinearLayout.LayoutParams ln = new LinearLayout.LayoutParams(Genislik,
				Yukseklik);
		return ln;
	}

	/**
	 * Only used for a top bar: pins the 1-dp divider to the top of the relative layout and places
	 * the content and the right folder column under it, the column shifted right by the left
	 * folder column width.
	 */
	public void CizgiYonuAyarla() {
		LinearLayout lnr = ((LinearLayout) mView.findViewById(R.id.Menualtcizgi));
		RelativeLayout.LayoutParams ln = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, DptoPx(1));
		ln.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lnr.setLayoutParams(ln);

		LinerAyarla(R.id.Menuiclnr, RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 0);

		LinerAyarla(R.id.MenuSagSutun, Batus.MenuSagKlasorGenislik,
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				Batus.MenuSolKlasorGenislik);
	}

	/**
	 * Places the view below the divider; a positive SolAralik adds that left margin plus 1 dp top
	 * and right, while zero leaves no margins.
	 */
	public void LinerAyarla(int Rid, int Genislik, int Yukseklik, int SolAralik) {
		LinearLayout lnr = ((LinearLayout) mView.findViewById(Rid));
		RelativeLayout.LayoutParams ln = new RelativeLayout.LayoutParams(
				Genislik, Yukseklik);
		ln.addRule(RelativeLayout.BELOW, R.id.Menualtcizgi);
		if (SolAralik > 0) {
			ln.setMargins(SolAralik, DptoPx(1), DptoPx(1), 0);
		}
		lnr.setLayoutParams(ln);
	}

	/**
	 * Each list is reloaded from the database when missing, forced, flagged for refresh, or
	 * shorter than 8 entries; the refresh flag is cleared only after the left check so both lists
	 * see it in the same call. Both adapters are rebuilt on every call.
	 */
	public void MenuleriDiz(boolean MenuKesinYukle) {
		VeriTabani vt = new VeriTabani(this);
		if (Batus.MenuIcerikSag == null | MenuKesinYukle
				| Batus.MenuListYenile) {
			Batus.MenuIcerikSag = vt.SagKayitlariGetir();
		} else if (Batus.MenuIcerikSag.length < 8) {
			Batus.MenuIcerikSag = vt.SagKayitlariGetir();
		}
		if (Batus.MenuIcerikSol == null | MenuKesinYukle | Batus.MenuListYenile) {
			Batus.MenuIcerikSol = vt.SolKayitlariGetir();
			Batus.MenuListYenile = false;
		} else if (Batus.MenuIcerikSol.length < 8) {
			Batus.MenuIcerikSol = vt.SolKayitlariGetir();
		}
		GridView gridViewSag = (GridView) mView.findViewById(R.id.MenuSagGrid);
		AdaptorSag = new MenuSagAdeptor(this, Batus.MenuIcerikSag, MenuBoyut,
				true, true);
		gridViewSag.setAdapter(AdaptorSag);

		GridView gridViewSol = (GridView) mView.findViewById(R.id.MenuSolGrid);
		AdaptorSol = new MenuSolAdeptor(this, Batus.MenuIcerikSol, MenuBoyut,
				true, true);
		gridViewSol.setAdapter(AdaptorSol);
	}

	/**
	 * Pressing the already highlighted right button clears the highlight and closes the left
	 * column it opened. Otherwise the press is recorded in Batus so WidgetCalistir can replay it
	 * and the item is run into the left folder grid; the button is highlighted only when that
	 * returns true, and only folder kinds open the column.
	 */
	public void SagTusaBasildi(int Yer, int TusYeri) {
		VeriTabani vt = new VeriTabani(this);
		// Example: right index 2 is stored as 12, keeping it apart from left indexes below 10.
		if (MenuBasilanTus == Yer + 10) {
			MenuTusBasildiRenkAta(-1);
			KlasorleriKapat(true);
		} else {
			// Reloads when missing or shorter than 8 entries, as MenuleriDiz does, before the
			// array is indexed.
			if (Batus.MenuIcerikSag == null) {
				Batus.MenuIcerikSag = vt.SagKayitlariGetir();
			} else if (Batus.MenuIcerikSag.length < 8) {
				Batus.MenuIcerikSag = vt.SagKayitlariGetir();
			}

			MenuElemaniYeri = TusYeri;
			Batus.WidgetGelenYeri = TusYeri;
			Batus.WidgetGelenKodu = Yer;
			Batus.WidgetGelenMenuSagTus = true;
			GridView gridView = (GridView) mView.findViewById(R.id.MenuSolKlasor);
			gridView.setFastScrollEnabled(false);
			// SagTaraf is false here because a right-grid folder opens in the left column.
			boolean MtbRenk = TusaBasildi(Batus.MenuIcerikSag[Yer].getCinsi(),
					Batus.MenuIcerikSag[Yer].getKonum(), gridView, false);
			if (MtbRenk) {
				MenuTusBasildiRenkAta(Yer + 10);
				if (Batus.MenuIcerikSag[Yer].getCinsi().equals(Batus.CINSI_SISTEM_KLASORU)
						| Batus.MenuIcerikSag[Yer].getCinsi().equals(Batus.CINSI_KLASOR)) {
					SagSolKlasorAcKapa(true, Yer);
				}
			}
		}
	}

	/**
	 * Mirror of SagTusaBasildi: the left button is stored under its plain index and its folder
	 * opens in the right column grid with SagTaraf true.
	 */
	public void SolTusaBasildi(int Yer, int TusYeri) {
		VeriTabani vt = new VeriTabani(this);
		if (MenuBasilanTus == Yer) {
			MenuTusBasildiRenkAta(-1);
			KlasorleriKapat(false);
		} else {
			if (Batus.MenuIcerikSol == null) {
				Batus.MenuIcerikSol = vt.SolKayitlariGetir();
			} else if (Batus.MenuIcerikSol.length < 8) {
				Batus.MenuIcerikSol = vt.SolKayitlariGetir();
			}
			MenuElemaniYeri = TusYeri;
			Batus.WidgetGelenYeri = TusYeri;
			Batus.WidgetGelenKodu = Yer;
			Batus.WidgetGelenMenuSagTus = false;
			GridView gridView = (GridView) mView.findViewById(R.id.MenuSagKlasor);
			gridView.setFastScrollEnabled(false);
			boolean MtbRenk = TusaBasildi(Batus.MenuIcerikSol[Yer].getCinsi(),
					Batus.MenuIcerikSol[Yer].getKonum(), gridView, true);
			if (MtbRenk) {
				MenuTusBasildiRenkAta(Yer);
				if (Batus.MenuIcerikSol[Yer].getCinsi().equals(Batus.CINSI_SISTEM_KLASORU)
						| Batus.MenuIcerikSol[Yer].getCinsi().equals(Batus.CINSI_KLASOR)) {
					SagSolKlasorAcKapa(false, Yer);
				}
			}
		}
	}

	/**
	 * Replays the last recorded press from the side, index and position saved in Batus;
	 * onStartCommand calls it when started with WidgetAcilsin true.
	 */
	public void WidgetCalistir() {
		if (Batus.WidgetGelenMenuSagTus) {
			SagTusaBasildi(Batus.WidgetGelenKodu, Batus.WidgetGelenYeri);
		} else {
			SolTusaBasildi(Batus.WidgetGelenKodu, Batus.WidgetGelenYeri);
		}
	}

	/**
	 * Closes any open popup first, then shrink-hides one column: SagTaraf true hides the left
	 * column with pivot x 140, false hides the right column with pivot x -35.
	 */
	public void KlasorleriKapat(boolean SagTaraf) {
		if (Batus.PopupNesneCalisiyor) {
			if (PopupNesne.PopupN != null) {
				PopupNesne.PopupN.MenuyuKapat();
			}
		}
		if (Batus.MenuPopupCalisiyor) {
			if (MenuPopup.MPopup != null) {
				MenuPopup.MPopup.MenuyuKapat();
			}
		}
		if (SagTaraf) {
			LinearLayout lnrSol = ((LinearLayout) mView
					.findViewById(R.id.MenuSolSutun));
			AnimYerAyarlaKapat(lnrSol, 140);
		} else {
			LinearLayout lnrSag = ((LinearLayout) mView
					.findViewById(R.id.MenuSagSutun));
			AnimYerAyarlaKapat(lnrSag, -35);
		}
	}

	/**
	 * Stores the highlighted button and notifies both adapters so the grids redraw against the new
	 * value.
	 */
	public void MenuTusBasildiRenkAta(int Yer) {
		MenuBasilanTus = Yer;
		AdaptorSag.notifyDataSetChanged();
		AdaptorSol.notifyDataSetChanged();
		LinerRenkAta();
	}

	/**
	 * LnrSagAktif is the left column, opened for right-grid presses, and LnrSolAktif the right
	 * one. Only one column stays visible; the grow animation runs only if the chosen column was
	 * hidden before, so pressing another item while it is open swaps content without replaying it.
	 */
	public void SagSolKlasorAcKapa(boolean SagAktif, int Yer) {
		LinearLayout LnrSagAktif = ((LinearLayout) mView
				.findViewById(R.id.MenuSolSutun));
		LinearLayout LnrSolAktif = ((LinearLayout) mView
				.findViewById(R.id.MenuSagSutun));
		boolean SagAcik = false;
		boolean SolAcik = false;
		if (LnrSagAktif.getVisibility() == View.VISIBLE) {
			SagAcik = true;
		}
		if (LnrSolAktif.getVisibility() == View.VISIBLE) {
			SolAcik = true;
		}
		if (SagAktif) {
			LnrSagAktif.setVisibility(View.VISIBLE);
			LnrSolAktif.setVisibility(View.GONE);
			if (!SagAcik) {
				AnimYerAyarla(LnrSagAktif, 145);
			}
		} else {
			LnrSagAktif.setVisibility(View.GONE);
			LnrSolAktif.setVisibility(View.VISIBLE);
			if (!SolAcik) {
				AnimYerAyarla(LnrSolAktif, -40);
			}
		}
		LinerRenkAta();
	}

	/**
	 * Grow animation for the whole menu when enabled; pivot arguments are 5,100 by default, 5,0
	 * for a top bar (CubukKonum 3) and 95,100 for CubukKonum 0.
	 */
	public void AnimasyonEkle(View ln) {
		if (AnimasyonCalissin) {
			Animation animasyon = an.TekNoktadanBuyult(this, 5, 100);
			if (Batus.CubukKonum == 3) {
				animasyon = an.TekNoktadanBuyult(this, 5, 0);
			} else if (Batus.CubukKonum == 0) {
				animasyon = an.TekNoktadanBuyult(this, 95, 100);
			}
			ln.startAnimation(animasyon);
		}
	}

	/**
	 * Shrink counterpart with the same pivots; it does not check AnimasyonCalissin, so
	 * GorunumCubuk gates it.
	 */
	public void AnimasyonEkleKapat(View ln) {
		Animation animasyon = an.TekNoktayaKucult(this, 5, 100);
		if (Batus.CubukKonum == 3) {
			animasyon = an.TekNoktayaKucult(this, 5, 0);
		} else if (Batus.CubukKonum == 0) {
			animasyon = an.TekNoktayaKucult(this, 95, 100);
		}
		ln.startAnimation(animasyon);
	}

	/**
	 * Pivot y is the pressed button's position inside the column as a percentage of the column
	 * height, flipped for bars that are not at the top. Example: MenuElemaniYeri 300, AlttanFark
	 * 100, KlasorYukseklik 400 give 50; MenuElemaniYeri 120 with AlttanFark 0 gives 30, which
	 * becomes 70 for a bottom bar.
	 */
	public void AnimYerAyarla(View ln, int XYer) {
		if (AnimasyonCalissin) {
			if (MenuElemaniYeri - AlttanFark == 0) {
				MenuElemaniYeri = AlttanFark + 1;
			}
			// Guards the division below against a zero height.
			if (KlasorYukseklik == 0) {
				KlasorYukseklik = 1;
			}
			int YYer = (MenuElemaniYeri - AlttanFark) * 100 / KlasorYukseklik;
			if (Batus.CubukKonum == 3) {
				ln.startAnimation(an.TekNoktadanBuyult(this, XYer, YYer));
			} else {
				ln.startAnimation(an.TekNoktadanBuyult(this, XYer, 100 - YYer));
			}
		}
	}

	/**
	 * Same pivot maths as AnimYerAyarla; the column is set GONE whether or not animations run.
	 */
	public void AnimYerAyarlaKapat(View ln, int XYer) {
		if (AnimasyonCalissin) {
			if (MenuElemaniYeri - AlttanFark == 0) {
				MenuElemaniYeri = AlttanFark + 1;
			}
			if (KlasorYukseklik == 0) {
				KlasorYukseklik = 1;
			}
			int YYer = (MenuElemaniYeri - AlttanFark) * 100 / KlasorYukseklik;
			if (Batus.CubukKonum != 3) {
				YYer = 100 - YYer;
			}
			ln.startAnimation(an.TekNoktayaKucult(this, XYer, YYer));
		}
		ln.setVisibility(View.GONE);
	}

	/**
	 * Dispatches on the item kind and returns true only when a system folder or folder filled the
	 * grid, which callers use to highlight and open the column. Apps, contacts and system actions
	 * return false, and a widget item is handed to Bares only while it runs.
	 */
	public boolean TusaBasildi(String Cinsi, String Konum, GridView gridView, boolean SagTaraf) {
		boolean Donus = false;
		if (Cinsi.equals(Batus.CINSI_SISTEM_KLASORU)) {
			Donus = SistemKlasoruCalistir(Konum, gridView, SagTaraf);
		} else if (Cinsi.equals(Batus.CINSI_UYGULAMA)) {
			UygulamaCalistir(Konum);
		} else if (Cinsi.equals(Batus.CINSI_KISI)) {
			KisiCalistir(Konum);
		} else if (Cinsi.equals(Batus.CINSI_KLASOR)) {
			Donus = KlasorCalistir(Konum, gridView, SagTaraf);
		} else if (Cinsi.equals(Batus.CINSI_SISTEM)) {
			SistemCalistir(Konum);
		} else if (Cinsi.equals(Batus.CINSI_WIDGET)) {
			if (Bares.BaresSrv != null & Batus.BaresCalisiyor) {
				Bares.BaresSrv.GorunumWidget(Konum);
			}
		}
		return Donus;
	}

	/**
	 * Any failure (no launch intent, missing activity, null pointer) shows the same toast and sets
	 * UygLisHataBulundu so the next all-apps open reloads the list; the menu closes on every path.
	 */
	public void UygulamaCalistir(String Konum) {
		try {
			Intent LaunchIntent = getPackageManager()
					.getLaunchIntentForPackage(Konum);
			if (LaunchIntent != null) {
				try {
					// NEW_TASK is needed to start an activity from a Service context.
					LaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_SINGLE_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					startActivity(LaunchIntent);
					GorunumTus();
				} catch (android.content.ActivityNotFoundException anfe) {
					Toast.makeText(getBaseContext(),
							getResources().getString(R.string.Acilamadi),
							Toast.LENGTH_LONG).show();
					Batus.UygLisHataBulundu = true;
					GorunumTus();
				}
			} else {
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.Acilamadi),
						Toast.LENGTH_LONG).show();
				Batus.UygLisHataBulundu = true;
				GorunumTus();
			}
		} catch (NullPointerException npe) {
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.Acilamadi),
					Toast.LENGTH_LONG).show();
			Batus.UygLisHataBulundu = true;
			GorunumTus();
		}
	}

	/**
	 * Hides the add-widget button on that side first; only WidgetDiz turns it back on. Unknown
	 * locations return false.
	 */
	public boolean SistemKlasoruCalistir(String Konum, GridView gridView, boolean SagTaraf) {
		WidgetButonAcKapa(SagTaraf, false);
		boolean Donus = false;
		if (Konum.equals(Batus.KONUM_TUM_UYGULAMALAR)) {
			Donus = TumUygulamalariAc(gridView, SagTaraf);
		} else if (Konum.equals(Batus.KONUM_CAGRILAR)) {
			Donus = CagrilariDiz(gridView, SagTaraf);
		} else if (Konum.equals(Batus.KONUM_SON_ACILANLAR)) {
			Donus = SonAcilanlarDiz(gridView, SagTaraf);
		} else if (Konum.equals(Batus.KONUM_REHBER)) {
			Donus = RehberDiz(gridView, SagTaraf);
		} else if (Konum.equals(Batus.KONUM_WIDGET)) {
			Donus = WidgetDiz(gridView, SagTaraf);
		}
		return Donus;
	}

	/**
	 * Loads the folder's members from the database; an empty folder only shows a toast and returns
	 * false, so no column opens.
	 */
	public boolean KlasorCalistir(String Konum, GridView gridView, boolean SagTaraf) {
		VeriTabani vt = new VeriTabani(this);
		ProgramTip[] MenuPaketAdlari = vt.KlasorKayitGetir(Konum);
		boolean Donus = false;
		if (MenuPaketAdlari.length > 0) {
			Donus = true;
			// Sets AlttanFark and KlasorYukseklik, which the opening animation in
			// SagSolKlasorAcKapa reads afterwards.
			KlasorYerAyarla(MenuPaketAdlari.length, SagTaraf);
			gridView.setFastScrollEnabled(false);
			gridView.setAdapter(new BalonKlasorAdeptor(this, MenuPaketAdlari,
					MenuBoyut, MenuBoyut, 0, true, true, false));
		} else {
			Toast.makeText(getBaseContext(), R.string.klasor_listesi_bos,
					Toast.LENGTH_LONG).show();
		}
		return Donus;
	}

	/**
	 * Anchors the column to the bar edge: for a top bar the offset goes into the top margin,
	 * otherwise into the bottom margin, with 2-dp gaps on the other sides. SagTaraf selects the
	 * right column along with its left offset and width.
	 */
	public void KlasorYerAyarla(int Adet, boolean SagTaraf) {
		AlttanFark = KlasorAlttanFark(Adet, SagTaraf);
		int Sol = SolDegeriGetir(SagTaraf);
		int Genislik = GenislikDegeriGetir(SagTaraf);

		LinearLayout lnrSol = ((LinearLayout) mView
				.findViewById(R.id.MenuSolSutun));
		LinearLayout lnrSag = ((LinearLayout) mView
				.findViewById(R.id.MenuSagSutun));

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				Genislik, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (Batus.CubukKonum == 3) {
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp.setMargins(Sol, AlttanFark, DptoPx(2), DptoPx(2));
		} else {
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lp.setMargins(Sol, DptoPx(2), DptoPx(2), AlttanFark);
		}
		if (SagTaraf) {
			lnrSag.setLayoutParams(lp);
		} else {
			lnrSol.setLayoutParams(lp);
		}
	}

	/**
	 * The right column starts after the left column's width; the left column sits 2 dp from the
	 * edge.
	 */
	public int SolDegeriGetir(boolean SagTaraf) {
		int Sol = DptoPx(2);
		if (SagTaraf) {
			Sol = Batus.MenuSolKlasorGenislik;
		}
		return Sol;
	}

	/**
	 * The left column is 40 dp wider than its configured width.
	 */
	public int GenislikDegeriGetir(boolean SagTaraf) {
		int Genislik = Batus.MenuSolKlasorGenislik + DptoPx(40);
		if (SagTaraf) {
			Genislik = Batus.MenuSagKlasorGenislik;
		}
		return Genislik;
	}

	/**
	 * Column height is item height times count (at least one), capped at screen height minus the
	 * bar. When the column is shorter than the pressed button's position it is centred on that
	 * position and clamped between 0 and the largest offset that keeps it on screen. Example: item
	 * 60, 3 items, button at 500, screen 1000, bar 80: height 180, offset 500-90=410, limit
	 * 1000-180-80=740, so 410 stands. Both results are also stored in fields.
	 */
	public int KlasorAlttanFark(int Adet, boolean SagTaraf) {
		int i = Adet;
		if (Adet < 1) {
			i = 1;
		}
		KlasorYukseklik = Batus.MenuElemaniYukseklik * i;
		AlttanFark = 0;
		if (KlasorYukseklik > IntGetir(true) - Batus.CubukYukseklik) {
			KlasorYukseklik = IntGetir(true) - Batus.CubukYukseklik;
		}
		if (KlasorYukseklik < MenuElemaniYeri) {
			if (KlasorYukseklik == 0) {
				KlasorYukseklik = 1;
			}
			int EnYuksekAlttanFark = IntGetir(true) - KlasorYukseklik
					- Batus.CubukYukseklik;
			AlttanFark = MenuElemaniYeri - (KlasorYukseklik / 2);
			if (AlttanFark > EnYuksekAlttanFark) {
				AlttanFark = EnYuksekAlttanFark;
			}
			if (AlttanFark < 0) {
				AlttanFark = 0;
			}
		}
		return AlttanFark;
	}

	/**
	 * Items pressed inside an open folder run against the left folder grid, so a nested folder
	 * replaces that grid's content.
	 */
	public void KlasorElemaninaBasildi(ProgramTip Eleman) {
		GridView gridView = (GridView) mView.findViewById(R.id.MenuSolKlasor);
		TusaBasildi(Eleman.getCinsi(), Eleman.getKonum(), gridView, false);
	}

	/**
	 * Konum holds a contact id; Integer.decode accepts decimal, 0x hex or leading-zero octal, and
	 * a parse failure lands in the outer catch with the same toast. Unlike app launches, a failure
	 * here leaves the menu open.
	 */
	public void KisiCalistir(String Konum) {
		try {
			Uri contactUri = ContentUris.withAppendedId(
					ContactsContract.Contacts.CONTENT_URI,
					Integer.decode(Konum));
			Intent callIntent = new Intent(Intent.ACTION_VIEW, contactUri);
			if (callIntent != null) {
				try {
					callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(callIntent);
					GorunumTus();
				} catch (android.content.ActivityNotFoundException anfe) {
					Toast.makeText(getBaseContext(),
							getResources().getString(R.string.Acilamadi),
							Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception e) {
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.Acilamadi),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Unknown locations do nothing.
	 */
	public void SistemCalistir(String Konum) {
		if (Konum.equals(Batus.KONUM_AYARLAR)) {
			AyarlariAc();
		} else if (Konum.equals(Batus.KONUM_HAFIZA_BOSALT)) {
			HafizaBosaltiAc();
		} else if (Konum.equals(Batus.KONUM_TELEFON_BILGISI)) {
			TelefonBilgisiniAc();
		}
	}

	public void AyarlariAc() {
		MenuBasilanTus = -1;
		GorunumTus();
		Intent intent = new Intent(this, AyarlarGirisSayfa.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void HafizaBosaltiAc() {
		Intent intent = new Intent(this, SistemTemizle.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		GorunumTus();
	}

	public void TelefonBilgisiniAc() {
		Intent intent = new Intent(this, TelBilgisiSayfa.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		GorunumTus();
	}

	/**
	 * Back closes the right column first, then the left, and only with no column open closes the
	 * whole menu with the handle reopened; the highlight is cleared in every case.
	 */
	public void GeriTusunaBasildi() {
		LinearLayout lnrSag = ((LinearLayout) mView
				.findViewById(R.id.MenuSagSutun));
		LinearLayout lnrSol = ((LinearLayout) mView
				.findViewById(R.id.MenuSolSutun));
		if (lnrSag.getVisibility() == View.VISIBLE) {
			KlasorleriKapat(false);
		} else {
			if (lnrSol.getVisibility() == View.VISIBLE) {
				KlasorleriKapat(true);
			} else {
				GorunumCubuk(true);
			}
		}
		MenuTusBasildiRenkAta(-1);
	}

	/**
	 * Contact names are fetched once through the bar service with an empty filter and cached in
	 * Batus; fast scroll is off while the adapter is swapped and turned on again afterwards.
	 */
	public boolean RehberDiz(GridView gridView, boolean SagTaraf) {
		if (Batus.RehberIsimler == null) {
			if (Batus.BatusSrv != null) {
				Batus.RehberIsimler = Batus.BatusSrv.RehberIsimleriAl("");
			}
		}
		boolean Donus = false;
		if (Batus.RehberIsimler != null) {
			if (Batus.RehberIsimler.length > 0) {
				Donus = true;
				KlasorYerAyarla(Batus.RehberIsimler.length, SagTaraf);
				gridView.setFastScrollEnabled(false);
				gridView.setAdapter(new BalonRehberAdeptor(this, MenuBoyut,
						MenuBoyut, 0, gridView, true, false));
				gridView.setFastScrollEnabled(true);
			} else {
				Toast.makeText(getBaseContext(), R.string.rehber_listesi_bos,
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(getBaseContext(), R.string.rehber_listesi_bos,
					Toast.LENGTH_LONG).show();
		}
		return Donus;
	}

	/**
	 * The call log is read once and cached. The folder opens when there are entries or
	 * ArananUzunluk is positive, and that length is passed to the adapter.
	 */
	public boolean CagrilariDiz(GridView gridView, boolean SagTaraf) {
		if (Batus.CagriBilgileri == null) {
			Batus.CagriBilgileri = sf.CagrilariGetir(getContentResolver());
		}
		boolean Donus = false;
		int Uzunluk = Batus.ArananUzunluk;
		if (Batus.CagriBilgileri != null) {
			if ((Batus.CagriBilgileri.length > 0) | Batus.ArananUzunluk > 0) {
				Donus = true;
				KlasorYerAyarla(Batus.CagriBilgileri.length, SagTaraf);
				gridView.setFastScrollEnabled(false);
				gridView.setAdapter(new BalonArananAdeptor(this,
						Batus.CagriBilgileri, MenuBoyut, MenuBoyut, Uzunluk, 0,
						gridView));
			} else {
				Toast.makeText(getBaseContext(), R.string.arama_listesi_bos,
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(getBaseContext(), R.string.arama_listesi_bos,
					Toast.LENGTH_LONG).show();
		}
		return Donus;
	}

	/**
	 * A saved backup list replaces the current one and is cleared; the list is reloaded when
	 * absent or after a launch failure. UygulamaAktarmaAcik stays false while this grid is shown,
	 * and onDestroy sets it back to true.
	 */
	public boolean TumUygulamalariAc(GridView gridView, boolean SagTaraf) {
		if (Batus.TumUygulamalarYedek != null) {
			Batus.TumUygulamalar = Batus.TumUygulamalarYedek;
			Batus.TumUygulamalarYedek = null;
		}
		if (Batus.TumUygulamalar == null | Batus.UygLisHataBulundu) {
			TumUygulamaKayitlariGetir("");
			Batus.UygLisHataBulundu = false;
		}
		boolean Donus = false;
		if (Batus.TumUygulamalar != null) {
			if (Batus.TumUygulamalar.length > 0) {
				Donus = true;
				KlasorYerAyarla(Batus.TumUygulamalar.length, SagTaraf);
				gridView.setFastScrollEnabled(false);
				Batus.UygulamaAktarmaAcik = false;
				gridView.setAdapter(new BalonTUyglrAdeptor(this, MenuBoyut,
						MenuBoyut, 0, true, false));
				gridView.setFastScrollEnabled(true);
			} else {
				Toast.makeText(getBaseContext(),
						R.string.uygulama_listesi_bos, Toast.LENGTH_LONG)
						.show();
			}
		} else {
			Toast.makeText(getBaseContext(), R.string.uygulama_listesi_bos,
					Toast.LENGTH_LONG).show();
		}
		return Donus;
	}

	/**
	 * Asks for 50 more recent tasks than the limit because entries are dropped: duplicates, this
	 * package and packages without a launch intent. sy is the last filled index, so the count is
	 * sy+1. Example: a limit of 8 requests 58 tasks and stops adding once sy reaches 7.
	 */
	public boolean SonAcilanlarDiz(GridView gridView, boolean SagTaraf) {
		String[] MenuPaketAdlari = new String[Batus.SonUygulamalarMaxAdedi];
		String PAdi;
		String PAdiTum = "";
		Intent iprog;
		int sy = -1;
		boolean Donus = false;
		ActivityManager akm = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RecentTaskInfo> tasks = akm
				.getRecentTasks(Batus.SonUygulamalarMaxAdedi + 50, 0);
		for (ActivityManager.RecentTaskInfo task : tasks) {
			if (sy < Batus.SonUygulamalarMaxAdedi - 1) {
				PAdi = task.baseIntent.getComponent().getPackageName();
				iprog = getPackageManager().getLaunchIntentForPackage(PAdi);
				// PAdiTum, a '-'-joined string of accepted names, is the duplicate check passed to
				// ListedeVar.
				if (PAdi != null & iprog != null
						& !Fonksiyonlar.ListedeVar(PAdiTum, PAdi)
						& !PAdi.equals(super.getPackageName())) {
					sy++;
					MenuPaketAdlari[sy] = PAdi;
					PAdiTum += "-" + PAdi;
				}
			}
		}
		if (sy > -1) {
			Donus = true;
			KlasorYerAyarla(sy + 1, SagTaraf);
			SonAcilanGridListele(MenuPaketAdlari, gridView, sy);
		} else {
			Toast.makeText(getBaseContext(), R.string.son_uygulama_listesi_bos,
					Toast.LENGTH_LONG).show();
		}
		return Donus;
	}

	/**
	 * Makes sure the full app list is present before the adapter is built; unlike
	 * TumUygulamalariAc, the backup is copied but not cleared.
	 */
	public void SonAcilanGridListele(String[] MenuPaketAdlari, GridView gridView,
			int sy) {
		if (Batus.TumUygulamalarYedek != null) {
			Batus.TumUygulamalar = Batus.TumUygulamalarYedek;
		}
		if (Batus.TumUygulamalar == null) {
			TumUygulamaKayitlariGetir("");
		}
		gridView.setFastScrollEnabled(false);
		gridView.setAdapter(new BalonSonUyglrAdeptor(this, MenuBoyut, MenuBoyut,
				0, MenuPaketAdlari, sy + 1));
	}

	public void WidgetButonAcKapa(boolean SagTaraf, boolean Ac) {
		int Rid = R.id.ButonWidgetEkleKlasorSol;
		if (SagTaraf) {
			Rid = R.id.ButonWidgetEkleKlasorSag;
		}
		Button btn = (Button) (mView.findViewById(Rid));
		if (Ac) {
			btn.setVisibility(View.VISIBLE);
		} else {
			btn.setVisibility(View.GONE);
		}
	}

	/**
	 * The widget list is refetched when absent or flagged, and the flag is cleared even without
	 * the bar service. An empty list opens the add-widget screen, which closes the menu; a null
	 * list returns false silently. The adapter is kept for WidgetiYenile.
	 */
	public boolean WidgetDiz(GridView gridView, boolean SagTaraf) {
		if (Batus.TumWidgetler == null | Batus.WidgetLisYenile) {
			if (Batus.BatusSrv != null) {
				Batus.TumWidgetler = Batus.BatusSrv.TumWidgetListesiniAl();
			}
			Batus.WidgetLisYenile = false;
		}
		boolean Donus = false;
		if (Batus.TumWidgetler != null) {
			if (Batus.TumWidgetler.length > 0) {
				WidgetButonAcKapa(SagTaraf, true);
				Donus = true;
				KlasorYerAyarla(Batus.TumWidgetler.length, SagTaraf);
				gridView.setFastScrollEnabled(false);
				WidgetAdeptor = new BalonWidgetAdeptor(this, MenuBoyut,
						MenuBoyut, 0, Batus.WIDGET_GELEN_MENU);
				gridView.setAdapter(WidgetAdeptor);
				gridView.setFastScrollEnabled(true);
			} else {
				Toast.makeText(getBaseContext(), R.string.widget_listesi_bos,
						Toast.LENGTH_LONG).show();
				WidgetEkleyeBasildi();
			}
		}
		return Donus;
	}

	/**
	 * Only valid after WidgetDiz has created WidgetAdeptor.
	 */
	public void WidgetiYenile() {
		WidgetAdeptor.notifyDataSetChanged();
	}

	/**
	 * Same as WidgetEkleyeBasildi with a wait toast first; the View parameter is not used.
	 */
	public void WidgetEkleyeBasildiArti(View v) {
		Toast.makeText(getBaseContext(), R.string.widget_bekleyin,
				Toast.LENGTH_LONG).show();
		WidgetEkleyeBasildi();
	}

	/**
	 * Marks the menu as the origin in Batus before starting the add-widget screen, then closes the
	 * menu.
	 */
	public void WidgetEkleyeBasildi() {
		Batus.WidgetEkleGelen = Batus.WIDGET_GELEN_MENU;
		Intent intent = new Intent(this, WidgetEkle.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		GorunumTus();
	}

	/**
	 * Cancels any pending completion first. With animations on, the first call plays the shrink
	 * and finishes 175 ms later through Zamanlayici, and a repeat call finishes at once. With
	 * animations off, a 130 ms fade finishing after 100 ms runs only when Bares faces another way
	 * and CubukKonum is below 2; otherwise it finishes immediately.
	 */
	public void GorunumCubuk(boolean TutacakAc) {
		int BaresAktifYon = Batus.CubukKonum;
		if (Bares.BaresSrv != null & Batus.BaresCalisiyor) {
			BaresAktifYon = Bares.AktifYon;
		}
		if (TutacakAc) {
			if (Bares.BaresSrv != null & Batus.BaresCalisiyor) {
				Bares.BaresSrv.TutacakAcKapa(true);
			}
		}
		ZamanlariDurdur();
		if (AnimasyonCalissin) {
			if (!KapatCalisti) {
				KapatCalisti = true;
				AnimasyonEkleKapat((LinearLayout) mView
						.findViewById(R.id.Menuiclnr));
				mHandler.postDelayed(Zamanlayici, 175);
			} else {
				GorunumCubukTamamla();
			}
		} else {
			if (BaresAktifYon != Batus.CubukKonum & Batus.CubukKonum < 2) {
				Animation animasyon = AnimationUtils.loadAnimation(
						getBaseContext(), R.anim.sondurme);
				animasyon.setDuration(130);
				((LinearLayout) mView.findViewById(R.id.Menuiclnr))
						.startAnimation(animasyon);
				mHandler.postDelayed(Zamanlayici, 100);
			} else {
				GorunumCubukTamamla();
			}
		}
	}

	/**
	 * When Bares runs, faces differently and CubukKonum is below 2, the bottom bar is brought back
	 * before the service stops.
	 */
	public void GorunumCubukTamamla() {
		if (Bares.BaresSrv != null & Batus.BaresCalisiyor) {
			if (Bares.AktifYon != Batus.CubukKonum) {
				if (Batus.CubukKonum < 2) {
					Bares.BaresSrv.AltbarGetir(false);
				}
			}
		}
		this.stopSelf();
	}

	/**
	 * Immediate close without animation: tells Bares to end its button view when it runs, then
	 * stops the service.
	 */
	public void GorunumTus() {
		AnimasyonCalissin = false;
		if (Bares.BaresSrv != null & Batus.BaresCalisiyor) {
			Bares.BaresSrv.GorunumTusSonlandir();
		}
		this.stopSelf();
	}

	/**
	 * Truncates toward zero; example: at density 2.0, 24 dp becomes 48 px.
	 */
	public int DptoPx(int dpsi) {
		Resources rs = getResources();
		int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dpsi, rs.getDisplayMetrics());
		return pixels;
	}

	/**
	 * Removes the overlay and clears the static references so other components see the menu as
	 * closed, then re-arms the Bares timer with 5000.
	 */
	public void onDestroy() {
		Batus.UygulamaAktarmaAcik = true;
		wm.removeView(mView);
		MenuSrv = null;
		Batus.MenuCalisiyor = false;

		if (Bares.BaresSrv != null & Batus.BaresCalisiyor) {
			Bares.BaresSrv.ZamanlayiciAyarla(5000);
		}
		ZamanlariDurdur();
		super.onDestroy();

	}

	public void ZamanlariDurdur() {
		mHandler.removeCallbacks(Zamanlayici);
	}

	/**
	 * A touch that reaches the root view closes the menu at once; returning false leaves the event
	 * unconsumed.
	 */
	public void TusAta() {
		mView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				GorunumTus();
				return false;
			}
		});
	}

	/**
	 * Reads getExtras() directly, so the starting intent must carry extras. START_NOT_STICKY keeps
	 * the system from recreating the menu after it is killed.
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {
		WidgetCalissin = intent.getExtras().getBoolean("WidgetAcilsin");
		if (WidgetCalissin) {
			WidgetCalistir();
		}
		return START_NOT_STICKY;
	}

	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * Prefers the bar service's screen sizes; without it, uses display metrics and takes 24 dp off
	 * the height.
	 */
	public int IntGetir(boolean Yukseklik) {
		if (Batus.BatusSrv != null) {
			if (Yukseklik) {
				return Batus.BatusSrv.EYukseklik();
			} else {
				return Batus.BatusSrv.EGenislik();
			}
		} else {
			if (Yukseklik) {
				return this.getResources().getDisplayMetrics().heightPixels
						- DptoPx(24);
			} else {
				return getResources().getDisplayMetrics().widthPixels;
			}
		}
	}

	/**
	 * An empty word starts the UygulamaGetir loader. Otherwise each loaded app is marked when its
	 * name contains the word as literal text, ignoring case (Pattern.quote keeps regex characters
	 * inert); the loop runs only over a non-null list.
	 */
	void TumUygulamaKayitlariGetir(String ArananKelime) {
		if (ArananKelime.equals("")) {
			UygulamaGetir u = new UygulamaGetir(this);
			u.execute();
		} else {
			if (Batus.TumUygulamalar == null) {
				UygulamaGetir u = new UygulamaGetir(this);
				u.execute();
			}
			for (int j = 0; Batus.TumUygulamalar != null && j < Batus.TumUygulamalar.length; j++) {
				Pattern p = Pattern.compile(Pattern.quote(ArananKelime),
						Pattern.CASE_INSENSITIVE);
				Matcher m = p.matcher(Batus.TumUygulamalar[j].getIsim());
				if (m.find()) {
					Batus.TumUygulamalar[j].SetIsaret(true);
				} else {
					Batus.TumUygulamalar[j].SetIsaret(false);
				}
			}
		}
	}
}
