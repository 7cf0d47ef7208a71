/*
 * Runs a floating taskbar as a system-alert overlay that holds two sliding panes, one with
 * recently running apps and one with the saved bar items in Batus.NesnelerCubuk. onCreate inflates
 * the layout, wires touch and key handling, applies colours and orientation, adds the window and
 * fills both panes, either directly or through AsyncTasks when many apps are installed. Tapping a
 * cell launches an app, a system page or a contact, or opens a companion widget, menu, balloon or
 * popup; AcikKutulariKapat keeps at most the requested one of these open. A Handler auto-hide
 * timer closes the bar after inactivity unless a menu, balloon or popup is showing, and closing
 * stops the service, whose onDestroy removes the window and shows the Batus view again. State is
 * shared through static fields of Batus and the static instance fields of the companion classes,
 * and orientation codes are 0 right, 1 left, 2 bottom and 3 top, as WindowAyarla's gravity mapping
 * shows.
 */
package com.dalbefen.minitaskbar;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RecentTaskInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Bares extends Service
{
	/**
	 * Obtained in AyarlariAta and used to add, update and finally remove mView; it must be set
	 * before WindowAyarla runs.
	 */
	WindowManager wm;

	/**
	 * Root of the inflated bar layout; every findViewById in this class goes through it, so
	 * AyarlariAta must inflate it before any layout or listing method is called.
	 */
	View mView;
	/**
	 * One LayoutParams object is reused for addView, every updateViewLayout and the drag offsets;
	 * CubukYeriAyarla writes x and y while dragging, and releasing the handle resets them to 0.
	 */
	WindowManager.LayoutParams params = new WindowManager.LayoutParams();

	/**
	 * Set once addView succeeds; WindowAyarla uses it to choose between adding and updating, and
	 * TasimaLinerYerBelirle only updates the window when it is true.
	 */
	boolean WindowAcildi = false;

	/**
	 * Set in AyarlariAta and cleared in onDestroy; the async list tasks check it so results that
	 * arrive after the service is gone are not added.
	 */
	static public Bares BaresSrv;

	/**
	 * Orientation currently drawn; it can differ from Batus.CubukKonum while AltbarGetir has
	 * temporarily moved a side bar into the bottom layout.
	 */
	public static int AktifYon = Batus.CubukKonum;

	/**
	 * Digit masks for AcikKutulariKapat: the position of the 1 counted from the right names the
	 * box to leave open, e.g. KUTU_WIDGET 100 keeps box 3 and closes boxes 1, 2, 4 and 5.
	 */
	final int KUTU_MENU = 1, KUTU_BALON = 10, KUTU_WIDGET = 100, KUTU_POPUP_NESNE = 1000, KUTU_POPUP_MENU = 10000;

	/**
	 * Delays in milliseconds for the auto-hide timer: ZamanOlcusu is armed when the bar is shown,
	 * ZamanUzatmaOlcusu when the user scrolls or moves the slider.
	 */
	long ZamanUzatmaOlcusu = 6000, ZamanOlcusu = 5000;
	/**
	 * Makes OtoBalonDegerleriAta act at most once for the life of this service instance.
	 */
	boolean OtoAcildi = false;

	/**
	 * Static record of which pane is showing, true for the items pane; KizakAyarla uses it to
	 * restore the pane after the layout is rebuilt.
	 */
	public static boolean NesneAcik;
	/**
	 * Set by ZamanlayiciAyarla and cleared when it is called with zero or when the timer closes
	 * the bar; the scroll listeners only re-arm the timer while it is true.
	 */
	boolean ZamanAktif;

	/**
	 * Read once in onCreate; decides whether open and close animations play and whether stopping
	 * waits for ZamanlayiciKapanis or happens at once.
	 */
	boolean AnimasyonCalissin;

	/**
	 * WidgetYeri is the action requested for when the items pane finishes filling and is reset by
	 * WidgetListeyiAc; WidgetIsaretle is the index to highlight then; EskiNesneNo is the last
	 * index passed to NesneCiz, reused when -11 is passed.
	 */
	public static int WidgetYeri = -1, WidgetIsaretle = -1, EskiNesneNo = -1;
	/**
	 * Package name of each running-app cell, indexed by the cell's view id; reallocated with
	 * CubukUygulamaMaxAdedi slots on every fill.
	 */
	String[] CubukPaketAdlari;
	Fonksiyonlar fn = new Fonksiyonlar();

	/**
	 * Sets the running flag first so other components see the bar, then builds the view before
	 * GorunumCubuk adds it, since WindowAyarla needs both wm and mView.
	 */
	@Override
	public void onCreate()
	{
		super.onCreate();

		Batus.BaresCalisiyor = true;

		AnimasyonCalissin = new VeriTabani(this).AyarlarKayitGetirInt(24) == 0;

		AyarlariAta(Batus.CubukKonum);
		GorunumCubuk(true, Batus.CubukKonum, true);
	}

	/**
	 * Batus.OtoBalonDegerleri holds type, location and name; a first entry of "0" means nothing to
	 * open, and a location of "<S:BS>" opens the start menu instead of a balloon.
	 */
	public void OtoBalonDegerleriAta()
	{
		try
		{
			// Only the first call with a non-"0" type acts; any NullPointerException from missing
			// values is swallowed below, so the call then does nothing.
			if ((!Batus.OtoBalonDegerleri[0].equals("0")) & (!OtoAcildi))
			{
				OtoAcildi = true;
				if (Batus.OtoBalonDegerleri[1].equals("<S:BS>"))
				{
					MenuyeBasildi();
				}
				else
				{
					// The balloon is centred on the screen width, taken from the Batus instance
					// when present, e.g. a width of 1080 gives a position of 540.
					int Gen;
					if (Batus.BatusSrv != null)
					{
						Gen = Batus.BatusSrv.EGenislik();
					}
					else
					{
						Gen = getResources().getDisplayMetrics().widthPixels;
					}
					if (Gen == 0)
					{
						Gen = 1;
					}
					// Kod -1 makes GorunumBalon store no item code and highlight nothing, so
					// NesneVarmi then looks up and highlights the bar item with the same type and
					// location.
					GorunumBalon(Batus.OtoBalonDegerleri[0], Batus.OtoBalonDegerleri[1], Batus.OtoBalonDegerleri[2], Gen / 2, -1);
					NesneVarmi(Batus.OtoBalonDegerleri[0], Batus.OtoBalonDegerleri[1]);
				}
			}
		}
		catch (NullPointerException e)
		{
		}
	}

	/**
	 * Order matters: wm and mView first, then BaresSrv so async tasks see a live service, the
	 * start button state, the opening animation, the handle and key listeners, the scroll
	 * listeners for the current orientation, and finally colours, orientation and pane.
	 */
	public void AyarlariAta(int yon)
	{
		wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		mView = View.inflate(this, R.layout.barform, null);
		BaresSrv = this;
		BaslatMenusunuDurumuAktar();

		if (AnimasyonCalissin)
		{
			AnimEkle(true);
		}
		TusBas();

		ScrolAta();
		AyarlariTamamla(yon);
	}

	/**
	 * Re-applies colour, orientation and pane on the existing view; CubuguDuzelt, AltbarGetir and
	 * TasimaAtamasiYap call this path instead of re-inflating.
	 */
	public void AyarlariTamamla(int yon)
	{
		RenkAta(yon);
		CubukYonunuAyarla(yon);
		CubukGostergeAta();
	}

	/**
	 * Stored setting 2 forces the items pane when 1 and the apps pane when 2; any other value
	 * falls back to Batus.VarsayCubuk, which the pane methods update on every switch.
	 */
	public void CubukGostergeAta()
	{
		VeriTabani vt = new VeriTabani(this);
		int Cno = vt.AyarlarKayitGetirInt(2);

		if (Cno == 1)
		{
			KizagiKapatNesneleriAc(true);
		}
		else if (Cno == 2)
		{
			KizagiAcNesneleriKapat(true);
		}
		else if (Batus.VarsayCubuk == 1)
		{
			KizagiKapatNesneleriAc(true);
		}
		else
		{
			KizagiAcNesneleriKapat(true);
		}
	}

	/**
	 * When stored setting 23 is 1 the start button is hidden and its divider lines become
	 * transparent; otherwise an already visible button is made square at the bar thickness,
	 * bottom-aligned, with black dividers.
	 */
	public void BaslatMenusunuDurumuAktar()
	{
		ImageButton img = (ImageButton) mView.findViewById(R.id.BaslatButon);

		VeriTabani vt = new VeriTabani(this);

		if (vt.AyarlarKayitGetirInt(23) == 1)
		{
			img.setVisibility(View.GONE);
			LinearLayout lnr = (LinearLayout) mView.findViewById(R.id.BaslatCizgiAltUst);
			LinearLayout lnr1 = (LinearLayout) mView.findViewById(R.id.BaslatCizgiSagSol);
			lnr.setBackgroundColor(0);
			lnr1.setBackgroundColor(0);
		}
		else if (img.getVisibility() == View.VISIBLE)
		{
			img.setVisibility(View.VISIBLE);
			img.setLayoutParams(LnrAyar(Batus.CubukYukseklik, Batus.CubukYukseklik, RelativeLayout.ALIGN_PARENT_BOTTOM));
			LinearLayout lnr = (LinearLayout) mView.findViewById(R.id.BaslatCizgiAltUst);
			LinearLayout lnr1 = (LinearLayout) mView.findViewById(R.id.BaslatCizgiSagSol);
			lnr.setBackgroundColor(0xFF000000);
			lnr1.setBackgroundColor(0xFF000000);
		}
	}

	/**
	 * W and H arrive in horizontal terms, W along the bar and H its thickness; for side bars they
	 * are swapped, e.g. GorunumCubuk passes W -1 (match parent) and H thickness, so yon 0 gets
	 * width thickness, height -1 and right gravity.
	 */
	public void WindowAyarla(int yon, int W, int H, boolean ilk)
	{
		if (yon < 2)
		{
			int D = W;
			W = H;
			H = D;
		}
		if (yon == 0)
		{
			params.gravity = Gravity.RIGHT;
		}
		else if (yon == 1)
		{
			params.gravity = Gravity.LEFT;
		}
		else if (yon == 2)
		{
			params.gravity = Gravity.BOTTOM;
		}
		else
		{
			params.gravity = Gravity.TOP;
		}
		params.height = H;
		params.width = W;

		// The first call adds the window as a system alert that is not touch modal, so touches
		// outside the bar still reach other apps, and hides the Batus view while the bar is up;
		// every later call only updates the layout.
		if ((!WindowAcildi) & (ilk))
		{
			params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			params.flags = 		WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
								WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
			params.format=PixelFormat.TRANSPARENT;
			params.x=0;
			params.y=0;
			wm.addView(mView, params);
			WindowAcildi = true;
			if(Batus.BatusSrv!=null)
			{
				Batus.BatusSrv.mView.setVisibility(View.GONE);
			}
		}
		else
		{
			wm.updateViewLayout(mView, params);
		}
	}

	/**
	 * Checks that the target has content before anything else; when it has none, NesneCiz(-11)
	 * re-highlights the previously marked item.
	 */
	public void GorunumBalon(String NesneKodu, String Adresi, String Ismi, int Yeri, int Kod)
	{
		if (BalonIcerigiVarmi(NesneKodu, Adresi))
		{
			// The code and position are stored in Batus so WidgetListeyiAc can reopen the same
			// balloon after a refill.
			Batus.WidgetGelenKodu = Kod;
			Batus.WidgetGelenYeri = Yeri;

			AcikKutulariKapat(KUTU_BALON, false);
			ZamanlariDurdur();

			// With no Balon instance a new service is started with type, location and name as a
			// three-element array; an open balloon of the same type and location gets
			// GorunumCubuk(true), and any other open balloon is reused for the new content.
			if (Balon.BalonSrv == null)
			{
				TutacakAcKapa(false);
				Intent intent = new Intent(this, Balon.class);
				String[] Gelen=new String[3];
				Gelen[0]=NesneKodu;
				Gelen[1]=Adresi;
				Gelen[2]=Ismi;

				intent.putExtra("NesneKodu",  Gelen);
				intent.putExtra("Yeri", Yeri);
				startService(intent);
				NesneCiz(Kod);
			}
			else if ((Balon.BalonSrv.GelenBalonTip[0].equals(NesneKodu))&(Balon.BalonSrv.GelenBalonTip[1].equals(Adresi)))
			{
				Balon.BalonSrv.GorunumCubuk(true);
			}
			else
			{
				Balon.BalonSrv.GorunumBalon(NesneKodu, Adresi, Ismi, Yeri, false);
				NesneCiz(Kod);
			}
		}
		else
		{
			NesneCiz(-11);
		}
	}

	/**
	 * Returns true for every type other than system folders and folders, and for system-folder
	 * locations it does not recognise; each failing check shows its own toast.
	 */
	public boolean BalonIcerigiVarmi(String Cinsi, String Konum)
	{
		boolean Donus = true;
		if (Cinsi.equals(Batus.CINSI_SISTEM_KLASORU))
		{
			if (Konum.equals(Batus.KONUM_REHBER))
			{
				Donus = RehberVarmi();
			}
			if (Konum.equals(Batus.KONUM_CAGRILAR))
			{
				Donus = CagrilariVarmi();
			}
			if (Konum.equals(Batus.KONUM_TUM_UYGULAMALAR))
			{
				Donus = TumUyglrVarmi();
			}
			if (Konum.equals(Batus.KONUM_SON_ACILANLAR))
			{
				Donus = SonAcilanlarVarmi();
			}
		}
		else if (Cinsi.equals(Batus.CINSI_KLASOR))
		{
			Donus = KlasorVarmi(Konum);
		}
		return Donus;
	}

	/**
	 * Loads the contact names lazily through the Batus instance with an empty filter and caches
	 * them in Batus; false with a toast when there are none.
	 */
	public boolean RehberVarmi()
	{
		boolean Donus = true;
		if (Batus.RehberIsimler == null)
		{
			if (Batus.BatusSrv != null)
			{
				Batus.RehberIsimler = Batus.BatusSrv.RehberIsimleriAl("");
			}
		}
		if (Batus.RehberIsimler == null)
		{
			Toast.makeText(getBaseContext(), R.string.rehber_listesi_bos, Toast.LENGTH_LONG).show();
			Donus = false;
		}
		else if (Batus.RehberIsimler.length < 1)
		{
			Toast.makeText(getBaseContext(), R.string.rehber_listesi_bos, Toast.LENGTH_LONG).show();
			Donus = false;
		}
		return Donus;
	}

	/**
	 * Call records are fetched once and cached in Batus; the result is also false when
	 * Batus.ArananUzunluk is zero or less, even if records exist.
	 */
	public boolean CagrilariVarmi()
	{
		SistemFonksiyonlari sf = new SistemFonksiyonlari();

		boolean Donus = true;

		if (Batus.CagriBilgileri == null)
		{
			Batus.CagriBilgileri = sf.CagrilariGetir(getContentResolver());
		}
		if (Batus.CagriBilgileri == null)
		{
			Toast.makeText(getBaseContext(), R.string.arama_listesi_bos, Toast.LENGTH_LONG).show();
			Donus = false;
		}
		else if ((Batus.CagriBilgileri.length <= 0) | (Batus.ArananUzunluk <= 0))
		{
			Toast.makeText(getBaseContext(), R.string.arama_listesi_bos, Toast.LENGTH_LONG).show();
			Donus = false;
		}
		return Donus;
	}

	/**
	 * Asks TumUygulamaKayitlariGetir to load the app list when it is null; false with a toast if
	 * the list is still null or empty right after that call.
	 */
	public boolean TumUyglrVarmi()
	{
		boolean Donus = true;
		if (Batus.TumUygulamalar == null)
		{
			TumUygulamaKayitlariGetir("");
		}
		if (Batus.TumUygulamalar == null)
		{
			Toast.makeText(getBaseContext(), R.string.uygulama_listesi_bos, Toast.LENGTH_LONG).show();
			Donus = false;
		}
		else if (Batus.TumUygulamalar.length < 1)
		{
			Toast.makeText(getBaseContext(), R.string.uygulama_listesi_bos, Toast.LENGTH_LONG).show();
			Donus = false;
		}
		return Donus;
	}

	/**
	 * Only proves that at least one recent task qualifies: the loop stops at the first task with a
	 * launch intent that is not this package, since sy moves from -1 to 0 on that match.
	 */
	public boolean SonAcilanlarVarmi()
	{
		String PAdi, PAdiTum = "";
		int sy = -1;
		boolean Donus = true;

		ActivityManager akm = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

		// Ten extra tasks are requested over the configured maximum because entries without a
		// launch intent and this package are skipped.
		List<RecentTaskInfo> tasks = akm.getRecentTasks(Batus.SonUygulamalarMaxAdedi + 10, 0);

		for (RecentTaskInfo task : tasks)
		{

			PAdi = task.baseIntent.getComponent().getPackageName();
			Intent iprog = getPackageManager().getLaunchIntentForPackage(PAdi);
			boolean uygun = ((PAdi != null) & (iprog != null) & (!PAdiTum.contains(PAdi)));
			if ((!PAdi.equals(super.getPackageName())) & (uygun))
			{
				sy++;
				PAdiTum = PAdiTum + PAdi;
			}
			if (sy >= 0)
			{
				break;
			}
		}
		if (sy < 0)
		{
			Donus = false;
			Toast.makeText(getBaseContext(), R.string.son_uygulama_listesi_bos, Toast.LENGTH_LONG).show();
		}
		return Donus;
	}

	public boolean KlasorVarmi(String Konum)
	{
		VeriTabani vt = new VeriTabani(this);
		boolean Donus = vt.KlasordeKayitVarmi(Konum);
		if (!Donus)
			Toast.makeText(getBaseContext(), R.string.klasor_listesi_bos, Toast.LENGTH_LONG).show();
		return Donus;
	}

	/**
	 * Runs once the items pane is filled; the static request is cleared first so a later refill
	 * does not repeat the action.
	 */
	public void WidgetListeyiAc(int WidgetYeri)
	{
		Bares.WidgetYeri = -1;
		if (WidgetYeri == Batus.WIDGET_GELEN_BALON)
		{
			// Without a stored item code, the first bar item whose location is KONUM_WIDGET is
			// chosen, index 0 if none matches, shown at position 50.
			if (Batus.WidgetGelenKodu < 0)
			{
				int Kod = 0;
				for (int j = 0; j < Batus.NesnelerCubuk.length; j++)
				{
					if (Batus.NesnelerCubuk[j].getKonum().equals(Batus.KONUM_WIDGET))
					{
						Kod = j;
						break;
					}
				}
				Batus.WidgetGelenKodu = Kod;
				Batus.WidgetGelenYeri = 50;
			}
			WidgetListeBalon();
		}
		else if (WidgetYeri == Batus.WIDGET_GELEN_MENU)
		{
			WidgetListeMenu();
		}
		else
		{
			OtoBalonDegerleriAta();
		}
		// Highlights the index requested through WidgetIsaretle; NesneCiz then resets that field
		// to -1.
		NesneCiz(WidgetIsaretle);
	}

	public void WidgetListeBalon()
	{
		int Kod, Yeri;
		Kod = Batus.WidgetGelenKodu;
		Yeri = Batus.WidgetGelenYeri;

		// Clamps a stale code to the last item, e.g. code 7 with 5 items becomes 4.
		if (Batus.NesnelerCubuk.length <= Kod)
		{
			Kod = Batus.NesnelerCubuk.length - 1;
		}
		GorunumBalon(Batus.NesnelerCubuk[Kod].getCinsi(), Batus.NesnelerCubuk[Kod].getKonum(), Batus.NesnelerCubuk[Kod].getIsim(), Yeri, Kod);
	}

	public void WidgetListeMenu()
	{
		GorunumMenu(true);
	}

	/**
	 * When the menu data is ready the flag is set and polling stops; otherwise it optionally
	 * toasts, re-checks in 3 seconds through ZamanlayiciMenuAc and cancels the auto-hide so the
	 * bar stays up while waiting.
	 */
	public void GorunumMenuyuAc(boolean MesajVer)
	{
		VeriTabani vt = new VeriTabani(this);
		if (vt.MenuYuklumu())
		{
			Batus.GorunumMenuAcik = true;
			mHandler.removeCallbacks(ZamanlayiciMenuAc);
		}

		if (!Batus.GorunumMenuAcik)
		{
			if (MesajVer)
				Toast.makeText(getBaseContext(), R.string.baslat_hazirlaniyor, Toast.LENGTH_LONG).show();
			mHandler.postDelayed(ZamanlayiciMenuAc, 3000);
			mHandler.removeCallbacks(Zamanlayici);
		}
	}

	/**
	 * Opens the menu once the data is ready, unless it is already running, then calls
	 * GorunumMenuyuAc(false), which either stops the polling or posts the next check.
	 */
	final Runnable ZamanlayiciMenuAc = new Runnable()
	{
		@Override
		public void run()
		{
			VeriTabani vt = new VeriTabani(Bares.this);
			if (vt.MenuYuklumu())
			{
				Batus.GorunumMenuAcik = true;
				if (!Batus.MenuCalisiyor)
				{
					GorunumMenu(false);
				}
			}
			GorunumMenuyuAc(false);
		}
	};

	public void MenuTusaBasildi(View v)
	{
		MenuyeBasildi();
	}

	/**
	 * When the data is not yet marked ready, GorunumMenuyuAc may find it ready and set the flag,
	 * so the menu can still open on the same press.
	 */
	public void MenuyeBasildi()
	{
		if (Batus.GorunumMenuAcik)
		{
			GorunumMenu(false);
		}
		else
		{
			GorunumMenuyuAc(true);
			if (Batus.GorunumMenuAcik)
			{
				GorunumMenu(false);
			}
		}
	}

	/**
	 * Closes every other box and stops the timers before showing the menu; a new MenuSayfa service
	 * hides the handle, and for side bars AltbarGetir(true) redraws the bar in the bottom layout
	 * while the menu is open.
	 */
	public void GorunumMenu(boolean WidgetGoruntule)
	{
		AcikKutulariKapat(KUTU_MENU, false);

		ZamanlariDurdur();

		if (MenuSayfa.MenuSrv == null)
		{
			TutacakAcKapa(false);
			Intent intent = new Intent(this, MenuSayfa.class);
			intent.putExtra("WidgetAcilsin", WidgetGoruntule);

			startService(intent);

			if (Batus.CubukKonum < 2)
			{
				AltbarGetir(true);
			}
		}
		else
		{
			MenuSayfa.MenuSrv.GorunumCubuk(true);
		}
	}

	// KUTU 2 BALON, KUTU 3 WIDGET
	public void GorunumWidget(String Konum)
	{
		AcikKutulariKapat(KUTU_WIDGET, false);

		if (ZamanUzatmaOlcusu == 0)
		{
			ZamanUzatmaOlcusu = 1;
		}

		ZamanlayiciAyarla(ZamanUzatmaOlcusu / 2L);
		if (!Batus.WidgetCalisiyor)
		{
			TutacakAcKapa(false);
			Intent intent = new Intent(getBaseContext(), WidgetGoster.class);
			intent.putExtra("Konum", Konum);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			// Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK; an
			// existing WidgetGoster is reused through Wg instead.
			getBaseContext().startActivity(intent);
		}
		else
		{
			WidgetGoster.Wg.WidgetGoruntule(Konum);
		}
	}

	/**
	 * The window thickness is the bar plus the handle strip; the lists are refilled only when
	 * GCDiz is true, and the auto-hide timer is always re-armed with ZamanOlcusu.
	 */
	public void GorunumCubuk(boolean ilk, int yon, boolean GCDiz)
	{
		WindowAyarla(yon, -1, Batus.CubukYukseklik + Batus.UstCubukYukseklik, ilk);
		if (GCDiz)
		{
			GorevCubuguDiz(yon);
		}
		ZamanlayiciAyarla(ZamanOlcusu);
	}

	/**
	 * Closes every box except a widget and then closes the bar.
	 */
	public void GorunumTus()
	{
		AcikKutulariKapat(KUTU_WIDGET, false);
		GorunumTusSonlandir();
	}

	/**
	 * A side bar still drawn in the temporary bottom layout is restored first; with animation the
	 * close animation plays, the service stops 20 ms later and the auto-hide is cancelled so it
	 * cannot fire twice.
	 */
	public void GorunumTusSonlandir()
	{
		if ((AktifYon != Batus.CubukKonum) & (Batus.CubukKonum<2))
		{
			CubuguDuzelt();
		}
		if (AnimasyonCalissin)
		{
			AnimEkle(false);
			mHandler.postDelayed(ZamanlayiciKapanis, 20);
			mHandler.removeCallbacks(Zamanlayici);
		}
		else
		{
			stopSelf();
		}
	}

	/**
	 * Returns false when the digit Yer places from the right of Kapatma is "1", e.g. "00000100"
	 * with Yer 3: length 8, substring(5, 6) is "1", so that box is kept.
	 */
	public boolean Kapatilsinmi(String Kapatma, int Yer)
	{
		boolean Sonuc = true;
		if (Kapatma.substring(Kapatma.length() - Yer, Kapatma.length() - (Yer - 1)).equals("1"))
		{
			Sonuc = false;
		}
		return Sonuc;
	}

	// KUTU 1 MENU AÇIK, KUTU 2 BALON AÇIK, KUTU 3 WIDGET AÇIK, KUTU 4 MPOPUP, KUTU 5 PopupNesne
	public void AcikKutulariKapat(int Kapatilmasin, boolean AnimasyonCalissin)
	{
		String Kapatma = "00000" + String.valueOf(Kapatilmasin);

		if ((Kapatilsinmi(Kapatma, 1)) & (Batus.MenuCalisiyor) & (MenuSayfa.MenuSrv != null))
		{
			if (!AnimasyonCalissin)
			{
				MenuSayfa.MenuSrv.AnimasyonCalissin = false;
			}
			MenuSayfa.MenuSrv.GorunumCubuk(false);
		}
		if ((Kapatilsinmi(Kapatma, 2)) & (Batus.BalonCalisiyor) & (Balon.BalonSrv != null))
		{
			if (!AnimasyonCalissin)
			{
				Balon.BalonSrv.AnimasyonCalissin = false;
			}
			Balon.BalonSrv.GorunumCubuk(false);
		}
		if ((Kapatilsinmi(Kapatma, 3)) & (Batus.WidgetCalisiyor) & (WidgetGoster.Wg != null))
		{
			WidgetGoster.Wg.Kapat();
		}
		if ((Kapatilsinmi(Kapatma, 4)) & (Batus.MenuPopupCalisiyor) & (MenuPopup.MPopup != null))
		{
			MenuPopup.MPopup.MenuyuKapat();
		}
		if ((Kapatilsinmi(Kapatma, 5)) & (Batus.PopupNesneCalisiyor) & (PopupNesne.PopupN != null))
		{
			PopupNesne.PopupN.MenuyuKapat();
		}
	}

	/**
	 * Makes the drawn orientation match the configured one again and re-applies layout, colour and
	 * pane.
	 */
	public void CubuguDuzelt()
	{
		AktifYon = Batus.CubukKonum;
		AyarlariTamamla(Batus.CubukKonum);
	}

	/**
	 * Like GorunumTus but lets the menu and balloon keep their own close animation.
	 */
	public void GorunumTusWidgetsiz()
	{
		AcikKutulariKapat(KUTU_WIDGET, true);
		GorunumTusSonlandir();
	}

	/**
	 * true switches to the bottom layout (2) and false back to Batus.CubukKonum; a right bar also
	 * moves its start button, then the bar fades over 200 ms, is rebuilt, its window updated and
	 * lists refilled, and the pane restored.
	 */
	public void AltbarGetir(boolean getir)
	{
		if (getir)
		{
			AktifYon = 2;
		}
		else
		{
			AktifYon = Batus.CubukKonum;
		}

		if (Batus.CubukKonum == 0)
		{
			BaslatiSagaGetir(getir);
		}
		RelativeLayout lnr = (RelativeLayout) mView.findViewById(R.id.GenelBarR);
		Animation animasyon = AnimationUtils.loadAnimation(getBaseContext(), R.anim.kaybolma);
		animasyon.setDuration(200L);
		lnr.startAnimation(animasyon);

		AyarlariTamamla(AktifYon);
		GorunumCubuk(false, AktifYon, true);

		KizakAyarla();
	}

	/**
	 * With getir the app strip sits left of the start button, which aligns to the parent's right
	 * edge with its divider on the right; otherwise the arrangement is mirrored to the left.
	 */
	public void BaslatiSagaGetir(boolean getir)
	{
		RelativeLayout lnr = (RelativeLayout) mView.findViewById(R.id.CubukAltUst);
		if (getir)
		{
			lnr.setLayoutParams(LnrAyarYasli(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, RelativeLayout.LEFT_OF, R.id.BaslatButon));
		}
		else
		{
			lnr.setLayoutParams(LnrAyarYasli(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, RelativeLayout.RIGHT_OF, R.id.BaslatButon));
		}

		LinearLayout Cizgi = (LinearLayout) mView.findViewById(R.id.BaslatCizgiAltUst);

		if (getir)
		{
			Cizgi.setLayoutParams(LnrAyarMargin(DptoPx(1), -1, 0, DptoPx(4), 0, DptoPx(4), RelativeLayout.ALIGN_PARENT_RIGHT));
		}
		else
		{
			Cizgi.setLayoutParams(LnrAyarMargin(DptoPx(1), -1, DptoPx(4), 0, DptoPx(4), 0, RelativeLayout.ALIGN_PARENT_LEFT));
		}
		ImageButton img = (ImageButton) mView.findViewById(R.id.BaslatButon);
		if (getir)
		{
			img.setLayoutParams(LnrAyar(Batus.CubukYukseklik, Batus.CubukYukseklik, RelativeLayout.ALIGN_PARENT_RIGHT));
		}
		else
		{
			img.setLayoutParams(LnrAyar(Batus.CubukYukseklik, Batus.CubukYukseklik, RelativeLayout.ALIGN_PARENT_BOTTOM));
		}
	}

	public void KizakAyarla()
	{
		if (NesneAcik)
		{
			KizagiKapatNesneleriAc(true);
		}
		else
		{
			KizagiAcNesneleriKapat(true);
		}
	}

	/**
	 * yon 0 and 1 use the vertical containers, 2 and 3 the horizontal ones; margins and slider
	 * sizes are reapplied afterwards.
	 */
	public void CubukYonunuAyarla(int yon)
	{
		RelativeLayout lnr0 = (RelativeLayout) mView.findViewById(R.id.TutacakTaban);
		LinearLayout lnr1 = (LinearLayout) mView.findViewById(R.id.TutacakTus);
		RelativeLayout lnr2 = (RelativeLayout) mView.findViewById(R.id.CubukBar);
		RelativeLayout lnr3 = (RelativeLayout) mView.findViewById(R.id.CubukSagSol);
		RelativeLayout lnr4 = (RelativeLayout) mView.findViewById(R.id.CubukAltUst);
		if (yon <= 1)
		{
			TutacakAyarlaSagSol(yon, lnr0, lnr1, lnr2, lnr3, lnr4);
		}
		else
		{
			TutacakAyarlaAltUst(yon, lnr0, lnr1, lnr2, lnr3, lnr4);
		}
		ScrollMarginAyarla();
	}

	/**
	 * Leaves room for the slider image at the end of each item scroller: the horizontal one gets 3
	 * dp on the left and the slider width on the right, the vertical one the slider width on top
	 * and 3 dp at the bottom.
	 */
	public void ScrollMarginAyarla()
	{
		HorizontalScrollView HScr = (HorizontalScrollView) mView.findViewById(R.id.ScrollNesnelerAltUst);
		ScrollView Scr = (ScrollView) mView.findViewById(R.id.ScrollNesnelerSagSol);

		HScr.setLayoutParams(LnrAyarMargin(-1, -1, DptoPx(3), 0, Batus.KaydiracResimGenislik, 0, -1));
		Scr.setLayoutParams(LnrAyarMargin(-1, -1, 0, Batus.KaydiracResimGenislik, 0, DptoPx(3), -1));

		ImageBoyutAyarla();
	}

	/**
	 * The horizontal slider's width and the vertical slider's height both take
	 * KaydiracResimGenislik.
	 */
	public void ImageBoyutAyarla()
	{
		ImageButton rsmu = (ImageButton) mView.findViewById(R.id.KaydiracAltUst);
		ImageButton rsms = (ImageButton) mView.findViewById(R.id.KaydiracSagSol);

		ViewGroup.LayoutParams paramsust = rsmu.getLayoutParams();
		paramsust.width = Batus.KaydiracResimGenislik;
		rsmu.setLayoutParams(paramsust);

		ViewGroup.LayoutParams params = rsms.getLayoutParams();
		params.height = Batus.KaydiracResimGenislik;
		rsms.setLayoutParams(params);
	}

	/**
	 * The handle's top margin centres it on the Batus touch position, e.g. TusYeri 400 and handle
	 * width 60 give 370; 50 is used without a Batus instance.
	 */
	public void TutacakAyarlaSagSol(int Yon, RelativeLayout lnr0, LinearLayout lnr1, RelativeLayout lnr2, RelativeLayout lnr3, RelativeLayout lnr4)
	{
		int TutacakYer=50;

		if(Batus.BatusSrv!=null)
		{
			TutacakYer=(int)(Batus.BatusSrv.TusYeri()-Batus.UstCubukGenislik/2);
		}
		lnr1.setLayoutParams(LnrAyarMargin(-1, Batus.UstCubukGenislik, 0, TutacakYer, 0, 0, -1));

		lnr3.setVisibility(View.VISIBLE);
		lnr4.setVisibility(View.GONE);

		// A right bar puts the handle strip on the parent's left and the bar on its right, so the
		// handle faces the screen centre; a left bar mirrors this.
		if (Yon == 0)
		{
			lnr0.setLayoutParams(LnrAyar(Batus.UstCubukYukseklik, -1, RelativeLayout.ALIGN_PARENT_LEFT));
			lnr2.setLayoutParams(LnrAyar(Batus.CubukYukseklik, -1, RelativeLayout.ALIGN_PARENT_RIGHT));
		}
		else
		{
			lnr0.setLayoutParams(LnrAyar(Batus.UstCubukYukseklik, -1, RelativeLayout.ALIGN_PARENT_RIGHT));
			lnr2.setLayoutParams(LnrAyar(Batus.CubukYukseklik, -1, RelativeLayout.ALIGN_PARENT_LEFT));
		}
	}

	/**
	 * Horizontal counterpart of TutacakAyarlaSagSol: the handle is offset by a left margin, and a
	 * bottom bar puts the handle strip above the bar.
	 */
	public void TutacakAyarlaAltUst(int Yon, RelativeLayout lnr0, LinearLayout lnr1, RelativeLayout lnr2, RelativeLayout lnr3, RelativeLayout lnr4)
	{
		int TutacakYer=50;
		if(Batus.BatusSrv!=null)
		{
			TutacakYer=(int)(Batus.BatusSrv.TusYeri()-Batus.UstCubukGenislik/2);
		}

		lnr1.setLayoutParams(LnrAyarMargin(Batus.UstCubukGenislik, -1, TutacakYer, 0, 0, 0, -1));
		lnr3.setVisibility(View.GONE);
		lnr4.setVisibility(View.VISIBLE);
		if (Yon == 2)
		{
			lnr0.setLayoutParams(LnrAyar(-1, Batus.UstCubukYukseklik, RelativeLayout.ALIGN_PARENT_TOP));
			lnr2.setLayoutParams(LnrAyar(-1, Batus.CubukYukseklik, RelativeLayout.ALIGN_PARENT_BOTTOM));
		}
		else
		{
			lnr0.setLayoutParams(LnrAyar(-1, Batus.UstCubukYukseklik, RelativeLayout.ALIGN_PARENT_BOTTOM));
			lnr2.setLayoutParams(LnrAyar(-1, Batus.CubukYukseklik, RelativeLayout.ALIGN_PARENT_TOP));
		}
	}

	/**
	 * Width and height -1 mean MATCH_PARENT; exactly one verb rule such as ALIGN_PARENT_RIGHT is
	 * added.
	 */
	public LayoutParams LnrAyar(int Genislik, int Yukseklik, int Rulesi)
	{
		LayoutParams ln = new LayoutParams(Genislik, Yukseklik);
		ln.addRule(Rulesi);
		return ln;
	}

	/**
	 * Adds a rule anchored to another view, such as LEFT_OF the start button.
	 */
	public LayoutParams LnrAyarYasli(int Genislik, int Yukseklik, int Rulesi, int Rid)
	{
		LayoutParams ln = new LayoutParams(Genislik, Yukseklik);
		ln.addRule(Rulesi, Rid);
		return ln;
	}

	/**
	 * true fills the panes synchronously on this thread; GorevCubuguDiz sets it to false when more
	 * than 30 apps are known, switching to the AsyncTask path.
	 */
	boolean CubuguDirekDiz = true;

	/**
	 * The font size defaults to 14 when there is no Batus instance; the pane recorded in
	 * VarsayCubuk is filled first.
	 */
	public void GorevCubuguDiz(int yon)
	{
		int size = 14;
		if (Batus.BatusSrv != null)
		{
			size = Batus.BatusSrv.FontSizeGetirInt(12);
		}
		Typeface font = FontSecim.FontFaceGetir(new VeriTabani(this).FontGetir(11));

		int Rid = R.id.AcikUygulamalarSagSol;
		int RidN = R.id.NesnelerSagSol;

		if (yon >= 2)
		{
			Rid = R.id.AcikUygulamalarAltUst;
			RidN = R.id.NesnelerAltUst;
		}

		if (Batus.TumUygulamalar == null)
		{
			CubuguDirekDiz = true;
		}
		else
		{
			if (Batus.TumUygulamalar.length <= 30)
			{
				CubuguDirekDiz = true;
			}
			else
			{
				CubuguDirekDiz = false;
			}
		}

		if (Batus.VarsayCubuk == 1)
		{
			NesneleriDiz(RidN, size, font);
			CalisanUygulamalariDiz(Rid, size, font);
		}
		else
		{
			CalisanUygulamalariDiz(Rid, size, font);
			NesneleriDiz(RidN, size, font);
		}
	}

	public void CalisanUygulamalariDiz(int Rid, int size, Typeface font)
	{
		LinearLayout lnr = (LinearLayout) mView.findViewById(Rid);

		lnr.removeAllViews();

		CalisanUygulamalariAl(Batus.CubukUygulamaMaxAdedi, lnr, size, font);
	}

	public void NesneleriDiz(int Rid, int size, Typeface font)
	{
		LinearLayout lnr2 = (LinearLayout) mView.findViewById(Rid);
		lnr2.removeAllViews();
		NesneleriCubugaDiz(Batus.CubukNesneMaxAdedi, lnr2, size, font);
	}

	/**
	 * getRunningTasks(Adet) returns at most Adet tasks, so every cell index sy stays inside the
	 * freshly sized CubukPaketAdlari.
	 */
	public void CalisanUygulamalariAl(int Adet, LinearLayout lnr, int size, Typeface font)
	{
		CubukPaketAdlari = new String[Adet];
		PackageManager paketler = getApplicationContext().getPackageManager();
		ActivityManager akm = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		LayoutInflater li = LayoutInflater.from(this);
		if (CubuguDirekDiz)
		{
			UygulamalariDirekYukle(lnr, paketler, akm, Adet, super.getPackageName(), li, size, font, Batus.CubukIcResimBoyut);
		}
		else
		{
			new UygulamalariYukle(lnr).execute(paketler, akm, Adet, super.getPackageName(), li, size, font, Batus.CubukIcResimBoyut);
		}
	}

	/**
	 * Every outcome closes the bar; a missing launch intent, an ActivityNotFoundException or a
	 * NullPointerException shows a toast and sets Batus.UygLisHataBulundu.
	 */
	public void UygulamaCalistir(String PAdi)
	{
		try
		{
			Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(PAdi);
			if (LaunchIntent != null)
			{
				try
				{
					// CLEAR_TOP with SINGLE_TOP brings an existing task forward, and NEW_TASK is
					// needed because the caller is a service.
					LaunchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(LaunchIntent);
					GorunumTus();
				}
				catch (ActivityNotFoundException e)
				{
					Toast.makeText(getBaseContext(), getResources().getString(R.string.Acilamadi), Toast.LENGTH_LONG).show();
					Batus.UygLisHataBulundu = true;
					GorunumTus();
				}
			}
			else
			{
				Toast.makeText(getBaseContext(), getResources().getString(R.string.Acilamadi), Toast.LENGTH_LONG).show();
				Batus.UygLisHataBulundu = true;
				GorunumTus();
			}
		}
		catch (NullPointerException e)
		{
			Toast.makeText(getBaseContext(), getResources().getString(R.string.Acilamadi), Toast.LENGTH_LONG).show();
			Batus.UygLisHataBulundu = true;
			GorunumTus();

		}
	}

	/**
	 * Used by running-app cells; after a successful launch the bar closes 1.5 s later through
	 * ZamanlayiciGorunumTus, failures close it at once, and the error flag is not set.
	 */
	public void EskiUygulamaCalistir(String PAdi)
	{
		try
		{
			Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(PAdi);
			if (LaunchIntent != null)
			{
				try
				{
					LaunchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(LaunchIntent);

					mHandler.postDelayed(ZamanlayiciGorunumTus, 1500);
				}
				catch (ActivityNotFoundException e)
				{
					Toast.makeText(getBaseContext(), getResources().getString(R.string.Acilamadi), Toast.LENGTH_LONG).show();
					GorunumTus();
				}
			}
			else
			{
				Toast.makeText(getBaseContext(), getResources().getString(R.string.Acilamadi), Toast.LENGTH_LONG).show();
				GorunumTus();
			}
		}
		catch (NullPointerException e)
		{
			Toast.makeText(getBaseContext(), getResources().getString(R.string.Acilamadi), Toast.LENGTH_LONG).show();
			GorunumTus();
		}
	}

	final Runnable ZamanlayiciGorunumTus = new Runnable()
	{
		@Override
		public void run()
		{
			GorunumTus();
		}
	};

	/**
	 * Items are read from the database once and cached in Batus; Adet is clamped to the item
	 * count, e.g. maximum 10 with 4 items gives 4, and with no items nothing is filled, so
	 * WidgetListeyiAc is not reached for that fill.
	 */
	public void NesneleriCubugaDiz(int Adet, LinearLayout lnr, int size, Typeface font)
	{
		if (Batus.NesnelerCubuk == null)
		{
			VeriTabani vt = new VeriTabani(this);
			Batus.NesnelerCubuk = vt.CubukKayitlariniGetir();
		}
		if (Batus.NesnelerCubuk != null)
		{
			if (Batus.NesnelerCubuk.length > 0)
			{
				if (Adet > Batus.NesnelerCubuk.length)
				{
					Adet = Batus.NesnelerCubuk.length;
				}
				LayoutInflater li = LayoutInflater.from(this);
				if (CubuguDirekDiz)
				{
					NesneKayitDirekGir(lnr, li, Adet, size, font, Batus.CubukIcResimBoyut);
				}
				else
				{
					new NesneKayitGir(lnr).execute(li, Adet, size, font, Batus.CubukIcResimBoyut);
				}
			}
		}
	}


	/**
	 * -11 means "mark the previous item again"; any other value, negative included, becomes the
	 * new previous index, and only indices inside the pane get the pressed colour.
	 */
	public void NesneCiz(int NesneNo)
	{
		if(NesneNo==-11)
		{
			NesneNo=EskiNesneNo;
		}
		EskiNesneNo=NesneNo;

		int Rid = R.id.NesnelerSagSol;
		if (Batus.CubukKonum >= 2)
		{
			Rid = R.id.NesnelerAltUst;
		}
		LinearLayout lnr2 = (LinearLayout) mView.findViewById(Rid);

		WidgetIsaretle=-1;

		// Earlier highlights are not cleared here; callers run NesneTemizle first when they need
		// that.
		if ((NesneNo >= 0) & (NesneNo < lnr2.getChildCount()))
		{
			lnr2.getChildAt(NesneNo).setBackgroundColor(Batus.RenkTusaBasinca);
		}
	}

	/**
	 * Resets every cell whose background differs from the container's to the container's drawable,
	 * undoing NesneCiz highlights.
	 */
	public void NesneTemizle()
	{
		int Rid = R.id.NesnelerSagSol;
		if (Batus.CubukKonum >= 2)
		{
			Rid = R.id.NesnelerAltUst;
		}
		LinearLayout lnr2 = (LinearLayout) mView.findViewById(Rid);

		for (int j = 0; j < lnr2.getChildCount(); j++)
		{
			if (lnr2.getChildAt(j).getBackground() != lnr2.getBackground())
			{
				DrawAta(lnr2.getChildAt(j), lnr2.getBackground());
			}
		}
	}

	/**
	 * setBackground exists from API 16; older versions use the deprecated setBackgroundDrawable,
	 * and any exception leaves the background unchanged.
	 */
	@SuppressLint("NewApi")
	public void DrawAta(View V, Drawable mDrawable)
	{
		try
		{
			if (Build.VERSION.SDK_INT >= 16)
			{
				V.setBackground(mDrawable);
			}
			else
			{
				V.setBackgroundDrawable(mDrawable);
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Highlights only the first bar item whose type and location both match.
	 */
	public void NesneVarmi(String Cinsi, String Konum)
	{
		NesneTemizle();
		for (int j = 0; j < Batus.NesnelerCubuk.length; j++)
		{
			if ((Batus.NesnelerCubuk[j].getCinsi().equals(Cinsi)) & (Batus.NesnelerCubuk[j].getKonum().equals(Konum)))
			{
				NesneCiz(j);
				break;
			}
		}
	}

	/**
	 * Kod indexes Batus.NesnelerCubuk; types that are not widget, app, system or contact open a
	 * balloon at yeri, the screen coordinate along the bar.
	 */
	public void NesneCalistir(int Kod, int yeri)
	{
		// Widget=6, Uygulama=1,Sistem Ayarları=3,Kişiler=2,Balon=5

		if (Batus.NesnelerCubuk[Kod].getCinsi().equals(Batus.CINSI_WIDGET))
		{
			GorunumWidget(Batus.NesnelerCubuk[Kod].getKonum());
		}
		else if (Batus.NesnelerCubuk[Kod].getCinsi().equals(Batus.CINSI_UYGULAMA))
		{
			UygulamaCalistir(Batus.NesnelerCubuk[Kod].getKonum());
		}
		else if (Batus.NesnelerCubuk[Kod].getCinsi().equals(Batus.CINSI_SISTEM))
		{
			SistemCalistir(Batus.NesnelerCubuk[Kod].getKonum());
		}
		else if (Batus.NesnelerCubuk[Kod].getCinsi().equals(Batus.CINSI_KISI))
		{
			KisiCalistir(Batus.NesnelerCubuk[Kod].getKonum());
		}
		else
		{
			GorunumBalon(Batus.NesnelerCubuk[Kod].getCinsi(), Batus.NesnelerCubuk[Kod].getKonum(), Batus.NesnelerCubuk[Kod].getIsim(), yeri, Kod);
		}
	}

	/**
	 * Unknown system locations do nothing and leave the bar open.
	 */
	public void SistemCalistir(String Konum)
	{
		if (Konum.equals(Batus.KONUM_AYARLAR))
		{
			AyarlariAc();
		}
		else if ((Konum.equals(Batus.KONUM_HAFIZA_BOSALT)))
		{
			HafizaBosaltiAc();
		}
		else if (Konum.equals(Batus.KONUM_TELEFON_BILGISI))
		{
			TelefonBilgisiniAc();
		}
	}

	/**
	 * The bar is closed before the settings page starts, while the two pages below start first and
	 * close the bar afterwards.
	 */
	public void AyarlariAc()
	{
		GorunumTus();
		Intent intent = new Intent(this, AyarlarGirisSayfa.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void HafizaBosaltiAc()
	{

		Intent intent = new Intent(this, SistemTemizle.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		GorunumTus();
	}

	public void TelefonBilgisiniAc()
	{

		Intent intent = new Intent(this, TelBilgisiSayfa.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		GorunumTus();

	}

	/**
	 * Konum holds a contact id parsed with Integer.decode, which also accepts 0x-prefixed hex; a
	 * malformed id is caught and shown as a toast, and the bar closes only after a successful
	 * start.
	 */
	public void KisiCalistir(String Konum)
	{
		Intent callIntent;

		try
		{
			Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Integer.decode(Konum));
			callIntent = new Intent(Intent.ACTION_VIEW, contactUri);
			if (callIntent != null)
			{
				try
				{
					callIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(callIntent);
					GorunumTus();
				}
				catch (ActivityNotFoundException e)
				{
					Toast.makeText(getBaseContext(), getResources().getString(R.string.Acilamadi), Toast.LENGTH_LONG).show();

				}
			}
		}
		catch (Exception e)
		{
			Toast.makeText(getBaseContext(), getResources().getString(R.string.Acilamadi), Toast.LENGTH_LONG).show();
		}
	}

	// KIZAK DEĞİŞTİRME İŞLEMLERİ
	public void CubukDegistir(View v)
	{
		View lnr1 = KizakLnrGetir();

		ZamanlayiciAyarla(ZamanUzatmaOlcusu);

		if (AktifYon < 2)
		{
			CubukDegistirSagSol(lnr1, null, null);
		}
		else
		{
			CubukDegistirUstAlt(lnr1, null, null);
		}
	}

	/**
	 * A hidden apps scroller means the apps pane opens with the upward animations; otherwise the
	 * items pane returns with the downward ones.
	 */
	public void CubukDegistirSagSol(View lnr1, Animation animasyon, Animation animasyonnesne)
	{
		ScrollView lnr0 = UygulamaSagSolScrollGetir();
		if (lnr0.getVisibility() != View.VISIBLE)
		{
			animasyon = AnimasyonGetir(ANIM_UST);
			animasyonnesne = AnimasyonGetir(ANIM_UST_DUZ);
			CubukKizakAcSagSol(mHandler, lnr0, lnr1, animasyon, animasyonnesne, Batus.CubukYukseklik);

		}
		else
		{
			animasyon = AnimasyonGetir(ANIM_ALT);
			animasyonnesne = AnimasyonGetir(ANIM_ALT_DUZ);
			CubukKizakKapatSagSol(mHandler, lnr1, animasyon, animasyonnesne);
		}
	}

	public void CubukDegistirUstAlt(View lnr1, Animation animasyon, Animation animasyonnesne)
	{
		HorizontalScrollView lnr0 = UygulamaAltUstScrollGetir();
		if (lnr0.getVisibility() != View.VISIBLE)
		{
			animasyon = AnimasyonGetir(ANIM_SOL);
			animasyonnesne = AnimasyonGetir(ANIM_SOL_DUZ);

			CubukKizakAcUstAlt(mHandler, lnr0, lnr1, animasyon, animasyonnesne, Batus.CubukYukseklik);

		}
		else
		{
			animasyon = AnimasyonGetir(ANIM_SAG);
			animasyonnesne = AnimasyonGetir(ANIM_SAG_DUZ);

			CubukKizakKapatAltUst(mHandler, lnr1, animasyon, animasyonnesne);
		}
	}

	/**
	 * Duration is the screen length in dp divided by 10 times the speed setting, e.g. 640 dp and
	 * factor 7 give 64 × 7 = 448 ms, or 30 × 7 = 210 ms without a Batus instance.
	 */
	public long AnimSureHesapla()
	{
		int Uzunluk = 300, GSure = 7;
		if (Batus.BatusSrv != null)
		{
			Uzunluk = Batus.BatusSrv.EkranUzunluguDp();
			GSure = Batus.BatusSrv.GenelAyarGetir(Batus.GENEL_ANIMASYON_SURESI);
		}
		// Raising a zero length to 1 still gives 0 after the integer division, so the animation
		// then runs with zero duration.
		if (Uzunluk == 0)
		{
			Uzunluk = 1;
		}
		return ((Uzunluk / 10) * GSure);
	}

	/**
	 * Selector codes for AnimasyonGetir; the _DUZ variants are applied to the items pane while the
	 * plain ones move the slider.
	 */
	final int ANIM_SAG = 0, ANIM_SOL = 1, ANIM_UST = 2, ANIM_ALT = 3, ANIM_ALT_DUZ = 4, ANIM_UST_DUZ = 5, ANIM_SAG_DUZ = 6, ANIM_SOL_DUZ = 7;

	/**
	 * Any code not listed falls through to the left-flat animation; every result gets the computed
	 * duration.
	 */
	public Animation AnimasyonGetir(int Anim)
	{
		Animation animasyon;

		if (Anim == ANIM_SOL)
		{
			animasyon = AnimationUtils.loadAnimation(getBaseContext(), R.anim.anim_sol);
		}
		else if (Anim == ANIM_SAG)
		{
			animasyon = AnimationUtils.loadAnimation(getBaseContext(), R.anim.anim_sag);
		}
		else if (Anim == ANIM_UST)
		{
			animasyon = AnimationUtils.loadAnimation(getBaseContext(), R.anim.anim_ust);
		}
		else if (Anim == ANIM_ALT)
		{
			animasyon = AnimationUtils.loadAnimation(getBaseContext(), R.anim.anim_alt);
		}
		else if (Anim == ANIM_ALT_DUZ)
		{
			animasyon = AnimationUtils.loadAnimation(getBaseContext(), R.anim.anim_alt_duz);
		}
		else if (Anim == ANIM_UST_DUZ)
		{
			animasyon = AnimationUtils.loadAnimation(getBaseContext(), R.anim.anim_ust_duz);
		}
		else if (Anim == ANIM_SAG_DUZ)
		{
			animasyon = AnimationUtils.loadAnimation(getBaseContext(), R.anim.anim_sag_duz);
		}
		else
		{
			animasyon = AnimationUtils.loadAnimation(getBaseContext(), R.anim.anim_sol_duz);
		}
		animasyon.setDuration(AnimSureHesapla());
		return animasyon;
	}

	/**
	 * An OutOfMemoryError while loading returns null, and setImageDrawable(null) then shows no
	 * arrow; the three methods below work the same way.
	 */
	public Drawable OkSolGetir()
	{
		Drawable drawable = null;
		try
		{
			drawable = getResources().getDrawable(R.drawable.oksolicon);
		}
		catch (OutOfMemoryError e)
		{
		}
		return drawable;
	}

	public Drawable OkSagGetir()
	{
		Drawable drawable = null;
		try
		{
			drawable = getResources().getDrawable(R.drawable.ok_icon);
		}
		catch (OutOfMemoryError e)
		{
		}
		return drawable;
	}

	public Drawable OkAltGetir()
	{
		Drawable drawable = null;
		try
		{
			drawable = getResources().getDrawable(R.drawable.ok_alt_icon);
		}
		catch (OutOfMemoryError e)
		{
		}
		return drawable;
	}

	public Drawable OkUstGetir()
	{
		Drawable drawable = null;
		try
		{
			drawable = getResources().getDrawable(R.drawable.ok_ust_icon);
		}
		catch (OutOfMemoryError e)
		{
		}
		return drawable;
	}

	/**
	 * The bar uses a flat shape and the handle an oval one, each with its own pair of colours.
	 */
	public void RenkAta(int yon)
	{
		RenkCubukBar(Batus.RenkBarBas, Batus.RenkBarBit, yon);
		RenkTutacakTus(Batus.RenkTutacakBas, Batus.RenkTutacakBit, yon);
	}

	public void RenkCubukBar(int Renk1, int Renk2, int yon)
	{
		RelativeLayout lnr0 = (RelativeLayout) mView.findViewById(R.id.CubukBar);
		fn.RenkveSekilAta(this, lnr0, Renk1, Renk2, Batus.TEMA_KESIN_DUZ, yon);
	}

	public void RenkTutacakTus(int Renk1, int Renk2, int yon)
	{
		LinearLayout lnr0 = (LinearLayout) mView.findViewById(R.id.TutacakTus);
		fn.RenkveSekilAta(this, lnr0, Renk1, Renk2, Batus.TEMA_KESIN_OVAL, yon);
	}

	/**
	 * The handle is hidden while another box opens and shown again when a widget is closed with
	 * the back key.
	 */
	public void TutacakAcKapa(boolean ac)
	{
		LinearLayout lnr = (LinearLayout) mView.findViewById(R.id.TutacakTus);
		if (ac)
		{
			lnr.setVisibility(View.VISIBLE);
		}
		else
		{
			lnr.setVisibility(View.GONE);
		}
	}

	/**
	 * TasimaKizakAc records at ACTION_DOWN whether the apps pane was showing; TasimaGostergeAtandi
	 * ensures the pane is re-applied at most once per drag.
	 */
	boolean TasimaKizakAc, TasimaGostergeAtandi;


	/**
	 * A long press on the handle arms dragging, a tap on it closes the bar, and the root view
	 * receives focus so its key listener sees the back key.
	 */
	public void TusBas()
	{
		final GestureDetector gestureDetector = new GestureDetector(this, new OnGestureListener()
		{
			@Override
			public boolean onSingleTapUp(MotionEvent e)
			{
				return false;
			}

			@Override
			public void onShowPress(MotionEvent e)
			{
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
			{
				GorunumTus();
				return false;
			}

			@Override
			public void onLongPress(MotionEvent e)
			{
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
			{
				return false;
			}

			@Override
			public boolean onDown(MotionEvent e)
			{
				return false;
			}

		});
		View.OnTouchListener gestureListener = new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Diğer motion işlemlerini temsil eden
				// nesneyi yakalamak için...
				return gestureDetector.onTouchEvent(event);
			}
		};
		LinearLayout lt1 = (LinearLayout) mView.findViewById(R.id.TutacakTus);
		lt1.setOnTouchListener(gestureListener);
		lt1.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return TusHareket(event);
			}
		});
		mView.setFocusableInTouchMode(true);
		mView.requestFocus();
		lt1.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				return UzunBasildi();
			}
		});
		// Touches that reach the root view's own listener close the bar.
		mView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				GorunumTus();
				return false;
			}
		});
		mView.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				boolean Donus = false;
				if (keyCode == KeyEvent.KEYCODE_BACK)
				{
					GeriTusunaBasildi();
					Donus = true;
				}
				return Donus;
			}
		});
	}

	/**
	 * Vibrates and arms dragging; returning false leaves the long click unconsumed.
	 */
	public boolean UzunBasildi()
	{
		Titret();
		UzunBasildi = true;
		return false;
	}

	public void Titret()
	{
		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		long milliseconds = 50;
		v.vibrate(milliseconds);
	}

	/**
	 * DOWN resets the drag flags and records the pane; UP without movement counts as a tap and
	 * closes the bar, while UP after a long-press drag resets the offsets, stores AktifYon through
	 * EskiAyarDuzenle under key "5" and redraws with refilled lists.
	 */
	public boolean TusHareket(MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			TasimaGostergeAtandi = false;
			TasimaKizakAcBelirle();
			YolculukYapti = false;
			break;
		case MotionEvent.ACTION_UP:
			if (!YolculukYapti)
			{
				GorunumTus();
			}
			
			if (YolculukYapti & UzunBasildi)
			{
				params.x = 0;
				params.y = 0;
				VeriTabani vt = new VeriTabani(this);
				vt.EskiAyarDuzenle("5", "", String.valueOf(AktifYon));
				TasimaAtamasiYap(AktifYon, true);
			}

			UzunBasildi = false;

			break;
		case MotionEvent.ACTION_MOVE:
			if (UzunBasildi)
			{
				float yerx = event.getRawX();
				float yery = event.getRawY();

				CubukYeriAyarla(yerx, yery);
			}
			break;
		}
		// Returning false lets the view's own touch handling continue, which is what detects the
		// long click.
		return false;
	}

	/**
	 * The screen is split at 30% and 70%: a touch in the middle column near the bottom or top
	 * picks 2 or 3, in the middle row near the right or left picks 0 or 1, and corners and centre
	 * keep the current side, e.g. 1080×1920 at (540, 1700) gives 2.
	 */
	public void CubukYeriAyarla(float yerx, float yery)
	{
		ZamanlariDurdur();

		int AYon = AktifYon;
		YolculukYapti = true;

		int EkranGen = getResources().getDisplayMetrics().widthPixels;
		int EkranUzn = getResources().getDisplayMetrics().heightPixels;

		if ((yerx < EkranGen * 0.7) & (EkranGen * 0.3 < yerx))
		{
			if (EkranUzn * 0.7 < yery)
			{
				AYon = 2;
			}
			if (EkranUzn * 0.3 > yery)
			{
				AYon = 3;
			}
		}

		if ((yery < EkranUzn * 0.7) & (EkranUzn * 0.3 < yery))
		{
			if (EkranGen * 0.7 < yerx)
			{
				AYon = 0;
			}
			if (EkranGen * 0.3 > yerx)
			{
				AYon = 1;
			}
		}

		int Sag = 0, Alt = 0;
		int Yukseklik = Batus.CubukYukseklik + Batus.UstCubukYukseklik;
		if (Yukseklik == 0)
		{
			Yukseklik = 1;
		}

		float TYeri = 50;
		if (Batus.BatusSrv != null)
		{
			TYeri = Batus.BatusSrv.TusYeri();

		}

		// Sag and Alt become the margins that slide the bar along its own axis so it follows the
		// finger; the one across the axis is zeroed per side below.
		Sag = (int) (yery - TYeri) - Batus.CubukYukseklik - DptoPx(10);
		Alt = (int) (yerx - TYeri) - Yukseklik / 2;
		// This writes the shared Batus value, so the 1 remains for later layouts too.
		if (Batus.UstCubukYukseklik == 0)
		{
			Batus.UstCubukYukseklik = 1;
		}

		if (AYon == 0)
		{
			// For a right bar, x is the distance from the right edge, e.g. width 1080, touch 900,
			// bar 60, handle 20 gives 1080 − 900 − 60 + 10 = 130.
			params.x = (int) (EkranGen - yerx - Batus.CubukYukseklik + Batus.UstCubukYukseklik / 2);
			params.y = 0;
			Alt = 0;
		}
		else if (AYon == 1)
		{
			params.x = (int) yerx - Batus.CubukYukseklik + Batus.UstCubukYukseklik / 2;
			params.y = 0;
			Alt = 0;
		}
		else if (AYon == 2)
		{
			params.y = (int) (EkranUzn - yery - Batus.CubukYukseklik + Batus.UstCubukYukseklik / 2);
			params.x = 0;
			Sag = 0;
		}
		else if (AYon == 3)
		{
			params.y = (int) yery - Batus.CubukYukseklik + Batus.UstCubukYukseklik / 2;
			params.x = 0;
			Sag = 0;
		}

		boolean GCDiz = false;

		// Lists are refilled only when the side changes between the vertical family (0, 1) and the
		// horizontal one (2, 3), since those use different containers.
		if (AktifYon != AYon)
		{
			if ((AYon > 1) & (AktifYon < 2))
			{
				GCDiz = true;
			}
			if ((AYon < 2) & (AktifYon > 1))
			{
				GCDiz = true;
			}
			AktifYon = AYon;
			TasimaAtamasiYap(AYon, GCDiz);
		}
		else
		{
			TasimaLinerYerBelirle(Sag, Alt, AYon);
		}
	}

	/**
	 * Writes the configured position as well as the drawn one; the pane captured at touch-down is
	 * re-applied only once per drag, and only when the lists are refilled.
	 */
	public void TasimaAtamasiYap(int yon, boolean GCDiz)
	{
		Batus.CubukKonum = yon;
		AktifYon = yon;
		RenkAta(yon);
		CubukYonunuAyarla(yon);
		if ((!TasimaGostergeAtandi) & (GCDiz))
		{
			CubukGostergeAtaTasima(TasimaKizakAc);
		}
		else
		{
			GCDiz = false;
		}
		GorunumCubuk(false, yon, GCDiz);
	}

	public void CubukGostergeAtaTasima(boolean KizagiAc)
	{
		TasimaGostergeAtandi = true;
		if (KizagiAc)
		{
			KizagiAcNesneleriKapat(true);
		}
		else
		{
			KizagiKapatNesneleriAc(true);
		}
	}

	/**
	 * Vertical bars get a fixed width of the bar thickness and a full height; horizontal bars swap
	 * these.
	 */
	public void TasimaLinerYerBelirle(int Sag, int Alt, int yon)
	{
		int IlkUz = Batus.CubukYukseklik, SonUz = -1;
		int IlkUzTus = Batus.UstCubukYukseklik, SonUzTus = -1;

		if (yon >= 2)
		{
			IlkUz = -1;
			SonUz = Batus.CubukYukseklik;
			IlkUzTus = -1;
			SonUzTus = Batus.UstCubukYukseklik;
		}

		TasimaLinerYerAta(IlkUz, SonUz, IlkUzTus, SonUzTus, Sag, Alt, yon);
		if (WindowAcildi)
		{
			wm.updateViewLayout(mView, params);
		}
	}

	/**
	 * Each shift along the bar is paired with the opposite negative margin, e.g. top Sag and
	 * bottom −Sag, so the bar moves without changing its size.
	 */
	public void TasimaLinerYerAta(int IlkUz, int SonUz, int IlkUzTus, int SonUzTus, int Sag, int Alt, int yon)
	{
		RelativeLayout lnr = (RelativeLayout) mView.findViewById(R.id.CubukBar);
		RelativeLayout lnr1 = (RelativeLayout) mView.findViewById(R.id.TutacakTaban);

		if (yon < 2)
		{
			if (yon == 0)
			{
				lnr.setLayoutParams(LnrAyarMargin(IlkUz, SonUz, Alt, Sag, 0, -Sag, RelativeLayout.ALIGN_PARENT_RIGHT));

				lnr1.setLayoutParams(LnrAyarMargin(IlkUzTus, SonUzTus, Alt, Sag, 0, -Sag, RelativeLayout.ALIGN_PARENT_LEFT));
			}
			else
			{
				lnr.setLayoutParams(LnrAyarMargin(IlkUz, SonUz, Alt, Sag, 0, -Sag, RelativeLayout.ALIGN_PARENT_LEFT));

				lnr1.setLayoutParams(LnrAyarMargin(IlkUzTus, SonUzTus, Alt, Sag, 0, -Sag, RelativeLayout.ALIGN_PARENT_RIGHT));
			}
		}
		else
		{
			if (yon == 2)
			{

				lnr.setLayoutParams(LnrAyarMargin(IlkUz, SonUz, Alt, Sag, -Alt, 0, RelativeLayout.ALIGN_PARENT_BOTTOM));

				lnr1.setLayoutParams(LnrAyarMargin(IlkUzTus, SonUzTus, Alt, Sag, -Alt, 0, RelativeLayout.ALIGN_PARENT_TOP));
			}
			else
			{
				lnr.setLayoutParams(LnrAyarMargin(IlkUz, SonUz, Alt, Sag, -Alt, 0, RelativeLayout.ALIGN_PARENT_TOP));

				lnr1.setLayoutParams(LnrAyarMargin(IlkUzTus, SonUzTus, Alt, Sag, -Alt, 0, RelativeLayout.ALIGN_PARENT_BOTTOM));
			}
		}
	}

	/**
	 * Margins are in left, top, right, bottom order; a rule of -1 adds no rule.
	 */
	public LayoutParams LnrAyarMargin(int Genislik, int Yukseklik, int Sol, int Ust, int Sag, int Alt, int Rulesi)
	{
		LayoutParams ln = new LayoutParams(Genislik, Yukseklik);
		ln.setMargins(Sol, Ust, Sag, Alt);
		if (Rulesi != -1)
		{
			ln.addRule(Rulesi);
		}
		return ln;
	}

	public void TasimaKizakAcBelirle()
	{
		View lnr0;
		if (AktifYon < 2)
		{
			lnr0 = UygulamaSagSolScrollGetir();
		}
		else
		{
			lnr0 = UygulamaAltUstScrollGetir();
		}
		if (lnr0.getVisibility() == View.VISIBLE)
		{
			TasimaKizakAc = true;
		}
		else
		{
			TasimaKizakAc = false;
		}
	}

	/**
	 * e.g. a density of 2.0 turns 10 dp into 20 px; the cast truncates any fraction.
	 */
	public int DptoPx(int dpsi)
	{
		int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpsi, getResources().getDisplayMetrics());
		return pixels;
	}

	/**
	 * The whole bar animates over a fixed 50 ms on opening and closing.
	 */
	public void AnimEkle(boolean Acilis)
	{
		RelativeLayout lnr = (RelativeLayout) mView.findViewById(R.id.GenelBarR);
		Animation animasyon = AnimGetirCubuk(Acilis);
		animasyon.setDuration(50L);
		lnr.startAnimation(animasyon);
	}

	/**
	 * Bottom-bar animations are the default; positions 0, 1 and 3 replace them, so any other value
	 * behaves like a bottom bar.
	 */
	public Animation AnimGetirCubuk(boolean Acilis)
	{
		int RidA = R.anim.anim_alt_duz_cubuk;
		int RidK = R.anim.anim_ust_duz_cubuk;
		if (Batus.CubukKonum == 0)
		{
			RidA = R.anim.anim_sag_duz_cubuk;
			RidK = R.anim.anim_sol_duz_cubuk;
		}
		else if (Batus.CubukKonum == 1)
		{
			RidA = R.anim.anim_sag_duz_cubuk_sol;
			RidK = R.anim.anim_sol_duz_cubuk_sol;
		}
		else if (Batus.CubukKonum == 3)
		{
			RidA = R.anim.anim_alt_duz_cubuk_ust;
			RidK = R.anim.anim_ust_duz_cubuk_ust;
		}

		Animation animasyon;
		if (Acilis)
		{
			animasyon = AnimationUtils.loadAnimation(getBaseContext(), RidA);
		}
		else
		{
			animasyon = AnimationUtils.loadAnimation(getBaseContext(), RidK);
		}

		return animasyon;
	}

	/**
	 * Shows the Batus view again before stopping, since the bar hid it when its window was added.
	 */
	final Runnable ZamanlayiciKapanis = new Runnable()
	{
		@Override
		public void run()
		{
			if(Batus.BatusSrv!=null)
			{
				Batus.BatusSrv.mView.setVisibility(View.VISIBLE);
			}
			stopSelf();
		}
	};

	/**
	 * Companion boxes are closed and every pending runnable removed before the window is removed,
	 * then BaresSrv is cleared so pending async results are dropped.
	 */
	@Override
	public void onDestroy()
	{
		
		CikisAyarlariAta();
		mHandler.removeCallbacks(KizagiKapatiZamanla);
		mHandler.removeCallbacks(KizagiAciZamanla);

		ZamanlariDurdur();
		wm.removeView(mView);
		BaresSrv = null;
		super.onDestroy();
	}

	/**
	 * Popups are closed and an open widget only repositioned through KonumAyarla(false), not
	 * closed.
	 */
	public void CikisAyarlariAta()
	{
		if(Batus.BatusSrv!=null)
		{
			Batus.BatusSrv.mView.setVisibility(View.VISIBLE);
			Batus.BatusSrv.GirisiYenile();
		}
		Batus.BaresCalisiyor=false;

		
		
		if ((Batus.PopupNesneCalisiyor)&(PopupNesne.PopupN!=null))
		{
			PopupNesne.PopupN.MenuyuKapat();
		}
		if ((Batus.MenuPopupCalisiyor)&(MenuPopup.MPopup!=null))
		{
			MenuPopup.MPopup.MenuyuKapat();
		}
		if ((Batus.WidgetCalisiyor)&(WidgetGoster.Wg!=null))
		{
			WidgetGoster.Wg.KonumAyarla(false);
		}
	}
	
	
	/**
	 * Cancels the auto-hide, delayed close, menu polling and delayed close after an app launch;
	 * the slider runnables are removed separately in onDestroy.
	 */
	public void ZamanlariDurdur()
	{
		mHandler.removeCallbacks(Zamanlayici);
		mHandler.removeCallbacks(ZamanlayiciKapanis);
		mHandler.removeCallbacks(ZamanlayiciMenuAc);
		mHandler.removeCallbacks(ZamanlayiciGorunumTus);
	}

	

	/**
	 * Only started with startService, so binding is not supported.
	 */
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	/**
	 * Created while the service is constructed on the main thread, so every posted runnable runs
	 * on the UI thread and may touch views.
	 */
	final Handler mHandler = new Handler();

	/**
	 * The system does not recreate the bar after killing the process.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		return START_NOT_STICKY;
	}

	/**
	 * The key listener fires for both the down and the up event of one press, so this toggle lets
	 * only the first of each pair act.
	 */
	public void GeriTusunaBasildi()
	{
		if (GeldiGeri)
		{
			GeldiGeri = false;
		}
		else
		{
			GeriTusIslemYap();
			GeldiGeri = true;
		}
	}

	boolean GeldiGeri = false, YolculukYapti = false, UzunBasildi = false;

	/**
	 * Closes the topmost open box in order popup, menu popup, balloon, menu, widget; with none
	 * open the bar itself closes.
	 */
	public void GeriTusIslemYap()
	{
		if (Batus.PopupNesneCalisiyor)
		{
			if (PopupNesne.PopupN != null)
			{
				PopupNesne.PopupN.MenuyuKapat();
			}
		}
		else if (Batus.MenuPopupCalisiyor)
		{
			if (MenuPopup.MPopup != null)
			{
				MenuPopup.MPopup.MenuyuKapat();
			}
		}
		else if (Batus.BalonCalisiyor)
		{
			if (Balon.BalonSrv != null)
			{
				Balon.BalonSrv.GorunumCubuk(true);
			}
		}
		else if (Batus.MenuCalisiyor)
		{
			if (MenuSayfa.MenuSrv != null)
			{
				MenuSayfa.MenuSrv.GeriTusunaBasildi();
			}
		}
		else if (Batus.WidgetCalisiyor)
		{
			if (WidgetGoster.Wg != null)
			{
				WidgetGoster.Wg.Kapat();
			}
			TutacakAcKapa(true);
		}
		else
		{
			GorunumTus();
		}
	}

	/**
	 * Zero disables the timer; any other value restarts the countdown from now, unless stored
	 * setting 26 is non-zero, in which case nothing is posted while ZamanAktif still becomes true.
	 */
	public void ZamanlayiciAyarla(long zaman)
	{
		if (zaman == 0)
		{
			ZamanAktif = false;
			mHandler.removeCallbacks(Zamanlayici);
		}
		else
		{
			ZamanAktif = true;
			mHandler.removeCallbacks(Zamanlayici);
			VeriTabani vt = new VeriTabani(this);
			if (vt.AyarlarKayitGetirInt(26) == 0)
				mHandler.postDelayed(Zamanlayici, zaman);
		}
	}

	/**
	 * Closes the bar only when no popup, menu or balloon is open; an open widget does not block
	 * it.
	 */
	final Runnable Zamanlayici = new Runnable()
	{
		@Override
		public void run()
		{
			boolean Kapat = true;
			if ((Batus.PopupNesneCalisiyor) & (PopupNesne.PopupN != null))
			{
				Kapat = false;
			}
			if ((Batus.MenuPopupCalisiyor) & (MenuPopup.MPopup != null))
			{
				Kapat = false;
			}
			if ((Batus.MenuCalisiyor) & (MenuSayfa.MenuSrv != null))
			{
				Kapat = false;
			}

			if ((Batus.BalonCalisiyor) & (Balon.BalonSrv != null))
			{
				Kapat = false;
			}
			if (Kapat)
			{
				GorunumTus();
				ZamanAktif = false;
			}
		}
	};

	/**
	 * Listeners go only on the scrollers of the orientation current at setup; each MOVE restarts
	 * the extended timer while it is active, and returning false lets the scroll view still
	 * scroll.
	 */
	public void ScrolAta()
	{
		if (AktifYon < 2)
		{
			ScrollView sv = (ScrollView) mView.findViewById(R.id.ScrollNesnelerSagSol);
			sv.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					if (event.getAction() == MotionEvent.ACTION_MOVE)
					{
						if (ZamanAktif)
						{
							ZamanlayiciAyarla(ZamanUzatmaOlcusu);
						}
					}
					return false;
				}
			});

			ScrollView svu = (ScrollView) mView.findViewById(R.id.ScrollUygSagSol);
			svu.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					if (event.getAction() == MotionEvent.ACTION_MOVE)
					{
						if (ZamanAktif)
						{
							ZamanlayiciAyarla(ZamanUzatmaOlcusu);
						}
					}
					return false;
				}
			});
		}
		else
		{
			HorizontalScrollView sv = (HorizontalScrollView) mView.findViewById(R.id.ScrollNesnelerAltUst);
			sv.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					if (event.getAction() == MotionEvent.ACTION_MOVE)
					{
						if (ZamanAktif)
						{
							ZamanlayiciAyarla(ZamanUzatmaOlcusu);
						}
					}
					return false;
				}
			});

			HorizontalScrollView svu = (HorizontalScrollView) mView.findViewById(R.id.ScrollUygAltUst);
			svu.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					if (event.getAction() == MotionEvent.ACTION_MOVE)
					{
						if (ZamanAktif)
						{
							ZamanlayiciAyarla(ZamanUzatmaOlcusu);
						}
					}
					return false;
				}
			});
		}
	}

	/**
	 * Starts one NesneleriAktar task per item so every cell is prepared off the caller's thread.
	 */
	class NesneKayitGir extends AsyncTask<Object, Void, Void>
	{
		LinearLayout LnrGenel;

		public NesneKayitGir(LinearLayout lnrGenel)
		{
			LnrGenel = lnrGenel;
		}

		@Override
		protected Void doInBackground(Object... args)
		{

			NDegerAta(args[0], args[1], args[2], args[3], args[4]);

			return null;
		}

		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		/**
		 * The loop index j becomes the cell's view id and later the item code for NesneCalistir
		 * and PopupMenuGetir.
		 */
		public void NDegerAta(Object liArg, Object adetArg, Object sizeArg, Object fontArg, Object boyutArg)
		{
			LayoutInflater li = (LayoutInflater) liArg;
			int Adet = (Integer) adetArg;
			int size = (Integer) sizeArg;
			Typeface font = (Typeface) fontArg;
			int BoyutA = (Integer) boyutArg;

			for (int j = 0; j < Adet; j++)
			{
				LinearLayout ll = (LinearLayout) li.inflate(R.layout.cubuk_ic, null);

				TextView tx = TextDosyasiniAl(ll);

				new NesneleriAktar(LnrGenel).execute(ll, tx, j, Batus.NesnelerCubuk[j].getRsm(), Batus.NesnelerCubuk[j].getIsim(), size, font, BoyutA);
			}
		}

		/**
		 * Horizontal cells are widened by CubukResimFark and vertical ones heightened by 1.5 times
		 * it, e.g. bar 60 and difference 20 give 80×60 or 60×90; horizontal cells take any line
		 * count other than 1, vertical ones only 2.
		 */
		public TextView TextDosyasiniAl(LinearLayout ll)
		{
			TextView tx = (TextView) ll.findViewById(R.id.cubukictext);
			int H = Batus.CubukYukseklik, W = Batus.CubukYukseklik;
			if (AktifYon >= 2)
			{
				W = W + Batus.CubukResimFark;
			}
			else
			{
				H = H + (int) (Batus.CubukResimFark * 1.5);
			}

			if ((Batus.TextCiftSira != 1) & (AktifYon >= 2))
			{
				tx.setMaxLines(Batus.TextCiftSira);
			}
			if ((Batus.TextCiftSira == 2) & (AktifYon < 2))
			{
				tx.setMaxLines(Batus.TextCiftSira);
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(W, H);
			tx.setLayoutParams(lp);
			return tx;
		}
	}

	/**
	 * Completions can arrive in any order, so the child count is compared with min(item count,
	 * maximum) to detect the last cell and then run WidgetListeyiAc.
	 */
	public class NesneleriAktar extends AsyncTask<Object, Void, View>
	{
		LinearLayout LnrGenel;

		public NesneleriAktar(LinearLayout lnrGenel)
		{
			LnrGenel = lnrGenel;
		}

		@Override
		protected View doInBackground(Object... args)
		{
			return (LnrGenel != null) ? getView(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7]) : null;
		}

		@Override
		protected void onPostExecute(View result)
		{

			if ((LnrGenel != null) & (BaresSrv != null))
			{
				LnrGenel.addView(result);

				if (LnrGenel.getChildCount() == Math.min(Batus.NesnelerCubuk.length, Batus.CubukNesneMaxAdedi))
				{
					WidgetListeyiAc(WidgetYeri);
				}
			}

		}

		private View getView(Object llArg, Object txArg, Object kodArg, Object drArg, Object yaziArg, Object sizeArg, Object fontArg, Object boyutArg)
		{
			LinearLayout ll = (LinearLayout) llArg;
			TextView tx = (TextView) txArg;
			int Kod = (Integer) kodArg;
			Drawable dr = (Drawable) drArg;
			String Yazi = (String) yaziArg;
			int size = (Integer) sizeArg;
			Typeface font = (Typeface) fontArg;
			int BoyutA = (Integer) boyutArg;

			tx.setTextColor(Batus.RenkBarYazi);
			tx.setTypeface(font);
			tx.setTextSize(size);

			// Items without an image get the placeholder drawable, sized like real icons.
			if (dr != null)
			{
				dr.setBounds(0, 0, BoyutA, BoyutA);
				tx.setCompoundDrawables(null, dr, null, null);
			}
			else
			{
				Drawable drawable = getResources().getDrawable(R.drawable.iconyok);
				drawable.setBounds(0, 0, BoyutA, BoyutA);
				tx.setCompoundDrawables(null, drawable, null, null);
			}

			tx.setText(Yazi);

			tx.setId(Kod);

			tx.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					v.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.sondurme));

					int[] loc = new int[2];
					v.getLocationOnScreen(loc);
					int Yuk = v.getHeight(), Gen = v.getWidth(), yeri = 50;

					if (Yuk == 0)
					{
						Yuk = 1;
					}
					if (Gen == 0)
					{
						Gen = 1;
					}

					// The click position is a quarter into the cell along the bar: x for
					// horizontal bars, y for vertical ones, e.g. left edge 200 and width 80 give
					// 220.
					yeri = loc[0] + Gen / 4;
					if (AktifYon < 2)
					{
						yeri = loc[1] + Yuk / 4;
					}

					NesneTemizle();

					NesneCalistir(v.getId(), yeri);
				}
			});
			tx.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					PopupMenuGetir(v.getId(), v);

					return true;
				}
			});

			return ll;
		}
	}

	/**
	 * Highlights the pressed item and closes any balloon before placing the popup at the cell's
	 * left edge, a quarter down; left bars shift it right past the cell and top bars below it.
	 */
	public void PopupMenuGetir(int Yer, View v)
	{
		NesneTemizle();
		ZamanlariDurdur();

		NesneCiz(Yer);

		if ((Batus.BalonCalisiyor) & (Balon.BalonSrv != null))
		{
			if (!AnimasyonCalissin)
			{
				Balon.BalonSrv.AnimasyonCalissin = false;
			}
			Balon.BalonSrv.GorunumCubuk(false);
		}

		int[] loc = new int[2];
		v.getLocationOnScreen(loc);
		int Yuk = v.getHeight(), Gen = v.getWidth();
		if (Yuk == 0)
		{
			Yuk = 1;
		}
		if (Gen == 0)
		{
			Gen = 1;
		}

		int X = loc[0];
		int Y = loc[1] + Yuk / 4;

		if (AktifYon == 1)
		{
			X = X + Gen;
		}
		else if (AktifYon == 3)
		{
			Y = Y + Yuk;
		}

		// A new PopupNesne service gets the position, item and orientation as extras; a running
		// one is repositioned directly.
		if (!Batus.PopupNesneCalisiyor)
		{
			if (PopupNesne.PopupN == null)
			{
				Intent intent = new Intent(this, PopupNesne.class);
				intent.putExtra("XYeri", X);
				intent.putExtra("YYeri", Y);
				intent.putExtra("Yer", Yer);
				intent.putExtra("Yon", AktifYon);

				startService(intent);
			}
		}
		else
		{
			PopupNesne.PopupN.GorunumMenu(X, Y, Yer, AktifYon, false);
		}
	}

	/**
	 * Builds one running-app cell; apps with running activities use the active text colour and the
	 * others the passive one, and the cell id indexes CubukPaketAdlari.
	 */
	public class UygulamalariAktar extends AsyncTask<Object, Void, View>
	{
		LinearLayout LnrGenel;

		public UygulamalariAktar(LinearLayout lnrGenel)
		{
			LnrGenel = lnrGenel;
		}

		@Override
		protected View doInBackground(Object... args)
		{
			return ((LnrGenel != null) & (BaresSrv != null)) ? getView(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7], args[8]) : null;
		}

		@Override
		protected void onPostExecute(View result)
		{
			if ((LnrGenel != null) & (BaresSrv != null))
			{
				LnrGenel.addView(result);
			}
		}

		private View getView(Object paketlerArg, Object txArg, Object llArg, Object ainfoArg, Object taskArg, Object syArg, Object sizeArg, Object fontArg, Object boyutArg)
		{
			PackageManager paketler = (PackageManager) paketlerArg;
			TextView tx = (TextView) txArg;
			LinearLayout ll = (LinearLayout) llArg;
			ApplicationInfo Ainfo = (ApplicationInfo) ainfoArg;
			RunningTaskInfo aTask = (RunningTaskInfo) taskArg;
			int sy = (Integer) syArg;
			int size = (Integer) sizeArg;
			Typeface font = (Typeface) fontArg;
			int BoyutA = (Integer) boyutArg;

			tx.setTypeface(font);
			tx.setTextSize(size);
			Drawable dr = paketler.getApplicationIcon(Ainfo);
			dr.setBounds(0, 0, BoyutA, BoyutA);
			tx.setCompoundDrawables(null, dr, null, null);
			tx.setText(paketler.getApplicationLabel(Ainfo));

			tx.setId(sy);

			if (aTask.numRunning > 0)
			{
				tx.setTextColor(Batus.RenkBarYazi);
			}
			else
			{
				tx.setTextColor(Batus.RenkBarYaziPasif);
			}
			CubukPaketAdlari[sy] = aTask.topActivity.getPackageName();
			tx.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					EskiUygulamaCalistir(CubukPaketAdlari[v.getId()]);
				}
			});

			return ll;
		}
	}

	/**
	 * Background form of UygulamalariDirekYukle that hands each qualifying task to its own
	 * UygulamalariAktar.
	 */
	class UygulamalariYukle extends AsyncTask<Object, Void, Void>
	{
		LinearLayout LnrGenel;

		public UygulamalariYukle(LinearLayout lnrGenel)
		{
			LnrGenel = lnrGenel;
		}

		@Override
		protected Void doInBackground(Object... args)
		{
			UDegerAta(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7]);

			return null;
		}

		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		public void UDegerAta(Object paketlerArg, Object akmArg, Object adetArg, Object isimArg, Object liArg, Object sizeArg, Object fontArg, Object boyutArg)
		{
			PackageManager paketler = (PackageManager) paketlerArg;
			ActivityManager akm = (ActivityManager) akmArg;
			int Adet = (Integer) adetArg;
			String isim = (String) isimArg;
			LayoutInflater li = (LayoutInflater) liArg;
			int size = (Integer) sizeArg;
			Typeface font = (Typeface) fontArg;
			int BoyutA = (Integer) boyutArg;

			String PTekrar = "";
			List<RunningTaskInfo> task = akm.getRunningTasks(Adet);
			int sy = -1;

			for (RunningTaskInfo aTask : task)
			{
				Intent iprog = getPackageManager().getLaunchIntentForPackage(aTask.topActivity.getPackageName());

				// Tasks from the given package, tasks without a launch intent and packages already
				// listed in PTekrar are skipped, and so are packages named "Launch".
				boolean uygun = (!aTask.topActivity.getPackageName().equals(isim) & (iprog != null) & (!Fonksiyonlar.ListedeVar(PTekrar, aTask.topActivity.getPackageName())));
				if ((!aTask.topActivity.getPackageName().equals("Launch")) & (uygun))
				{
					// sy is incremented before the lookup, so a NameNotFoundException leaves an
					// unused id and an empty array slot.
					sy++;
					try
					{
						PTekrar = PTekrar + "-" + aTask.topActivity.getPackageName();
						ApplicationInfo Ainfo = paketler.getApplicationInfo(aTask.topActivity.getPackageName(), 0);

						LinearLayout ll = (LinearLayout) li.inflate(R.layout.cubuk_ic, null);

						TextView tx = UTextDosyasiniAl(ll);

						new UygulamalariAktar(LnrGenel).execute(paketler, tx, ll, Ainfo, aTask, sy, size, font, BoyutA);
					}
					catch (NameNotFoundException e)
					{
						e.printStackTrace();
					}
				}
			}
		}

		public TextView UTextDosyasiniAl(LinearLayout ll)
		{
			TextView tx = (TextView) ll.findViewById(R.id.cubukictext);
			int H = Batus.CubukYukseklik, W = Batus.CubukYukseklik;
			if (AktifYon >= 2)
			{
				W = W + Batus.CubukResimFark;
			}
			else
			{
				H = H + (int) (Batus.CubukResimFark * 1.5);
			}

			if ((Batus.TextCiftSira != 1) & (AktifYon >= 2))
			{
				tx.setMaxLines(Batus.TextCiftSira);
			}
			if ((Batus.TextCiftSira == 2) & (AktifYon < 2))
			{
				tx.setMaxLines(Batus.TextCiftSira);
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(W, H);
			tx.setLayoutParams(lp);
			return tx;
		}
	}

	/**
	 * Synchronous twin of UygulamalariYukle; each qualifying task becomes a cell added straight to
	 * LnrGenel in task order.
	 */
	public void UygulamalariDirekYukle(LinearLayout LnrGenel, PackageManager paketler, ActivityManager akm, int Adet, String Isim, LayoutInflater li, int size, Typeface font, int Boyut)
	{
		String PTekrar = "";
		List<RunningTaskInfo> task = akm.getRunningTasks(Adet);
		int sy = -1;

		for (RunningTaskInfo aTask : task)
		{
			Intent iprog = getPackageManager().getLaunchIntentForPackage(aTask.topActivity.getPackageName());

			boolean uygun = ((!aTask.topActivity.getPackageName().equals(Isim)) & (iprog != null) & (!Fonksiyonlar.ListedeVar(PTekrar, aTask.topActivity.getPackageName())));
			if ((!aTask.topActivity.getPackageName().equals("Launch")) & (uygun))
			{
				sy++;
				try
				{
					PTekrar = PTekrar + "-" + aTask.topActivity.getPackageName();
					ApplicationInfo Ainfo = paketler.getApplicationInfo(aTask.topActivity.getPackageName(), 0);

					LinearLayout ll = (LinearLayout) li.inflate(R.layout.cubuk_ic, null);

					TextView tx = TextDosyasiniAlUyg(ll);
					if (LnrGenel != null)
					{
						LnrGenel.addView(UygulamalariCubugaAktar(paketler, tx, ll, Ainfo, aTask, sy, size, font, Boyut));
					}
				}
				catch (NameNotFoundException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	public TextView TextDosyasiniAlUyg(LinearLayout ll)
	{
		TextView tx = (TextView) ll.findViewById(R.id.cubukictext);
		int H = Batus.CubukYukseklik, W = Batus.CubukYukseklik;
		if (AktifYon >= 2)
		{
			W = W + Batus.CubukResimFark;
		}
		else
		{
			H = H + (int) (Batus.CubukResimFark * 1.5);
		}

		if ((Batus.TextCiftSira != 1) & (AktifYon >= 2))
		{
			tx.setMaxLines(Batus.TextCiftSira);
		}
		if ((Batus.TextCiftSira == 2) & (AktifYon < 2))
		{
			tx.setMaxLines(Batus.TextCiftSira);
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(W, H);
		tx.setLayoutParams(lp);
		return tx;
	}

	/**
	 * Same cell building as UygulamalariAktar.getView, run on the calling thread.
	 */
	public View UygulamalariCubugaAktar(PackageManager paketler, TextView tx, LinearLayout ll, ApplicationInfo Ainfo, RunningTaskInfo aTask, int sy, int size, Typeface font, int Boyut)
	{
		tx.setTypeface(font);
		tx.setTextSize(size);
		Drawable dr = paketler.getApplicationIcon(Ainfo);
		dr.setBounds(0, 0, Boyut, Boyut);
		tx.setCompoundDrawables(null, dr, null, null);
		tx.setText(paketler.getApplicationLabel(Ainfo));

		tx.setId(sy);

		if (aTask.numRunning > 0)
		{
			tx.setTextColor(Batus.RenkBarYazi);
		}
		else
		{
			tx.setTextColor(Batus.RenkBarYaziPasif);
		}
		CubukPaketAdlari[sy] = aTask.topActivity.getPackageName();
		tx.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				EskiUygulamaCalistir(CubukPaketAdlari[v.getId()]);
			}
		});

		return ll;
	}

	/**
	 * WidgetListeyiAc runs when the child count reaches Adet, which relies on NesneleriDiz having
	 * emptied the container first.
	 */
	public void NesneKayitDirekGir(LinearLayout LnrGenel, LayoutInflater li, int Adet, int size, Typeface font, int Boyut)
	{
		for (int j = 0; j < Adet; j++)
		{
			LinearLayout ll = (LinearLayout) li.inflate(R.layout.cubuk_ic, null);

			TextView tx = TextDosyasiniDirekAl(ll);

			if (LnrGenel != null)
			{
				LnrGenel.addView(NesneleriDirekAktar(ll, tx, j, Batus.NesnelerCubuk[j].getRsm(), Batus.NesnelerCubuk[j].getIsim(), size, font, Boyut));
				if (LnrGenel.getChildCount() == Adet)
				{
					WidgetListeyiAc(WidgetYeri);
				}
			}
		}
	}

	public TextView TextDosyasiniDirekAl(LinearLayout ll)
	{
		TextView tx = (TextView) ll.findViewById(R.id.cubukictext);
		int H = Batus.CubukYukseklik, W = Batus.CubukYukseklik;
		if (AktifYon >= 2)
		{
			W = W + Batus.CubukResimFark;
		}
		else
		{
			H = H + (int) (Batus.CubukResimFark * 1.5);
		}

		if ((Batus.TextCiftSira != 1) & (AktifYon >= 2))
		{
			tx.setMaxLines(Batus.TextCiftSira);
		}
		if ((Batus.TextCiftSira == 2) & (AktifYon < 2))
		{
			tx.setMaxLines(Batus.TextCiftSira);
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(W, H);
		tx.setLayoutParams(lp);
		return tx;
	}

	/**
	 * Synchronous twin of NesneleriAktar.getView, with the same click and long-press handling.
	 */
	public View NesneleriDirekAktar(LinearLayout ll, TextView tx, int Kod, Drawable dr, String Yazi, int size, Typeface font, int BoyutA)
	{
		tx.setTextColor(Batus.RenkBarYazi);
		tx.setTypeface(font);
		tx.setTextSize(size);

		if (dr != null)
		{
			dr.setBounds(0, 0, BoyutA, BoyutA);
			tx.setCompoundDrawables(null, dr, null, null);
		}
		else
		{
			Drawable drawable = getResources().getDrawable(R.drawable.iconyok);
			drawable.setBounds(0, 0, BoyutA, BoyutA);
			tx.setCompoundDrawables(null, drawable, null, null);
		}

		tx.setText(Yazi);

		tx.setId(Kod);

		tx.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				v.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.sondurme));

				int[] loc = new int[2];
				v.getLocationOnScreen(loc);
				int Yuk = v.getHeight(), Gen = v.getWidth(), yeri = 50;

				if (Yuk == 0)
				{
					Yuk = 1;
				}
				if (Gen == 0)
				{
					Gen = 1;
				}

				yeri = loc[0] + Gen / 4;
				if (AktifYon < 2)
				{
					yeri = loc[1] + Yuk / 4;
				}

				NesneTemizle();

				NesneCalistir(v.getId(), yeri);
			}
		});
		tx.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				PopupMenuGetir(v.getId(), v);

				return true;
			}
		});

		return ll;
	}

	/**
	 * An empty search reloads the app list; otherwise each app whose name contains the text,
	 * case-insensitively, is marked, e.g. "ma" marks "Maps" and "Gmail", and Pattern.quote makes
	 * regex characters literal.
	 */
	void TumUygulamaKayitlariGetir(String ArananKelime)
	{
		if (ArananKelime.equals(""))
		{
			new UygulamaGetir(this).execute();
		}
		else
		{
			if (Batus.TumUygulamalar == null)
			{
				new UygulamaGetir(this).execute();
			}

			for (int j = 0; Batus.TumUygulamalar != null && j < Batus.TumUygulamalar.length; j++)
			{
				Pattern pattern = Pattern.compile(Pattern.quote(ArananKelime), Pattern.CASE_INSENSITIVE);
				Matcher matcher = pattern.matcher(Batus.TumUygulamalar[j].getIsim());
				if (matcher.find())
				{
					Batus.TumUygulamalar[j].SetIsaret(true);
				}
				else
				{
					Batus.TumUygulamalar[j].SetIsaret(false);
				}
			}
		}
	}

	/**
	 * Finishes a slider close once its animation time has passed; false because the items pane was
	 * already made visible.
	 */
	final Runnable KizagiKapatiZamanla = new Runnable()
	{
		@Override
		public void run()
		{
			KizagiKapatNesneleriAc(false);
		}
	};

	/**
	 * Finishes a slider open once its animation time has passed, leaving the slider shape as set
	 * when the animation began.
	 */
	final Runnable KizagiAciZamanla = new Runnable()
	{
		@Override
		public void run()
		{
			KizagiAcNesneleriKapat(false);
		}
	};

	/**
	 * The items pane is made visible at once so it can animate in, and the final state is set
	 * after AnimSureHesapla milliseconds.
	 */
	public void CubukKizakKapatAltUst(Handler mHandler, View lnr1, Animation animasyon, Animation animasyonnesne)
	{
		View lnr2 = NesnelerLnrGetir();
		lnr2.startAnimation(animasyonnesne);
		lnr1.startAnimation(animasyon);
		NesnelerLnrAcKapat(true);
		mHandler.postDelayed(KizagiKapatiZamanla, AnimSureHesapla());
	}

	public void CubukKizakKapatSagSol(Handler mHandler, View lnr1, Animation animasyon, Animation animasyonnesne)
	{
		View lnr2 = NesnelerLnrGetir();
		lnr2.startAnimation(animasyonnesne);
		lnr1.startAnimation(animasyon);
		NesnelerLnrAcKapat(true);
		mHandler.postDelayed(KizagiKapatiZamanla, AnimSureHesapla());
	}

	/**
	 * The apps scroller is shown and the slider stretched to full width at once; the final pane
	 * state follows after the animation time.
	 */
	public void CubukKizakAcUstAlt(Handler mHandler, HorizontalScrollView lnr0, View lnr1, Animation animasyon, Animation animasyonnesne, int Yukseklik)
	{
		View lnr2 = NesnelerLnrGetir();
		lnr2.startAnimation(animasyonnesne);
		lnr1.startAnimation(animasyon);

		KizakUygSekillendirUstAlt(lnr1, Yukseklik);
		lnr0.setVisibility(View.VISIBLE);

		mHandler.postDelayed(KizagiAciZamanla, AnimSureHesapla());

	}

	/**
	 * The slider spans the full width at the bar's height and is aligned to the left edge.
	 */
	public void KizakUygSekillendirUstAlt(View lnr1, int Yukseklik)
	{
		LayoutParams ln = new LayoutParams(-1, Yukseklik);
		ln.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lnr1.setLayoutParams(ln);
	}

	public void CubukKizakAcSagSol(Handler mHandler, ScrollView lnr0, View lnr1, Animation animasyon, Animation animasyonnesne, int Genislik)
	{
		View lnr2 = NesnelerLnrGetir();
		lnr2.startAnimation(animasyonnesne);
		lnr1.startAnimation(animasyon);

		KizakUygSekillendirSagSol(lnr1, Genislik);
		lnr0.setVisibility(View.VISIBLE);

		mHandler.postDelayed(KizagiAciZamanla, AnimSureHesapla());

	}

	/**
	 * Vertical counterpart: bar-wide, full height, aligned to the bottom edge.
	 */
	public void KizakUygSekillendirSagSol(View lnr1, int Genislik)
	{
		LayoutParams ln = new LayoutParams(Genislik, -1);
		ln.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lnr1.setLayoutParams(ln);
	}

	/**
	 * Shows the apps pane and records 2 in Batus.VarsayCubuk, which GorevCubuguDiz and
	 * CubukGostergeAta read on the next rebuild.
	 */
	public void KizagiAcNesneleriKapat(boolean KizakSekillensin)
	{

		Batus.VarsayCubuk = 2;
		NesneAcik = false;
		ImageButton rsm = KizakTusunuGetir();
		NesnelerLnrAcKapat(false);

		if (AktifYon >= 2)
		{
			rsm.setImageDrawable(OkSagGetir());
			HorizontalScrollView lnr0 = UygulamaAltUstScrollGetir();
			lnr0.setVisibility(View.VISIBLE);

			if (KizakSekillensin)
			{
				KizakUygSekillendirUstAlt(KizakLnrGetir(), Batus.CubukYukseklik);
			}

		}
		else
		{
			ScrollView lnr0 = UygulamaSagSolScrollGetir();

			rsm.setImageDrawable(OkAltGetir());

			lnr0.setVisibility(View.VISIBLE);

			if (KizakSekillensin)
			{
				KizakUygSekillendirSagSol(KizakLnrGetir(), Batus.CubukYukseklik);
			}

		}

	}

	/**
	 * Shows the items pane, records 1 in Batus.VarsayCubuk, hides the apps scroller and shrinks
	 * the slider to a handle-sized block at the bar's end; NesneAcilsin is false when the pane is
	 * already visible.
	 */
	public void KizagiKapatNesneleriAc(boolean NesneAcilsin)
	{
		NesneAcik = true;
		View lnr1 = KizakLnrGetir();
		ImageButton rsm = KizakTusunuGetir();
		Batus.VarsayCubuk = 1;

		if (NesneAcilsin)
		{
			NesnelerLnrAcKapat(true);
		}

		if (AktifYon >= 2)
		{

			HorizontalScrollView lnr0 = UygulamaAltUstScrollGetir();
			lnr0.setVisibility(View.GONE);

			LayoutParams ln = new LayoutParams(Batus.UstCubukYukseklik, Batus.CubukYukseklik);
			ln.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lnr1.setLayoutParams(ln);
			rsm.setImageDrawable(OkSolGetir());

		}
		else
		{
			ScrollView lnr0 = UygulamaSagSolScrollGetir();

			lnr0.setVisibility(View.GONE);

			LayoutParams ln = new LayoutParams(Batus.CubukYukseklik, Batus.UstCubukYukseklik);
			ln.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lnr1.setLayoutParams(ln);
			rsm.setImageDrawable(OkUstGetir());
		}
	}

	public HorizontalScrollView UygulamaAltUstScrollGetir()
	{
		int rt = R.id.ScrollUygAltUst;
		HorizontalScrollView lnr = (HorizontalScrollView) mView.findViewById(rt);
		return lnr;
	}

	public ScrollView UygulamaSagSolScrollGetir()
	{
		int rt = R.id.ScrollUygSagSol;
		ScrollView lnr = (ScrollView) mView.findViewById(rt);
		return lnr;
	}

	/**
	 * Each getter below picks the vertical or horizontal view by AktifYon, so they follow the
	 * drawn orientation, not the configured one.
	 */
	public View KizakLnrGetir()
	{
		int rt = R.id.KizakLnrSagSol;
		if (AktifYon >= 2)
		{
			rt = R.id.KizakLnrAltUst;
		}
		View lnr = mView.findViewById(rt);
		return lnr;
	}

	public ImageButton KizakTusunuGetir()
	{
		int rt = R.id.KaydiracSagSol;
		if (AktifYon >= 2)
		{
			rt = R.id.KaydiracAltUst;
		}
		ImageButton rsm = (ImageButton) mView.findViewById(rt);
		return rsm;
	}

	public View NesnelerLnrGetir()
	{
		int rt = R.id.ScrollNesnelerSagSol;
		if (AktifYon >= 2)
		{
			rt = R.id.ScrollNesnelerAltUst;
		}
		return mView.findViewById(rt);
	}

	public void NesnelerLnrAcKapat(boolean Acilsin)
	{
		View lnr1 = NesnelerLnrGetir();

		if (Acilsin)
		{
			lnr1.setVisibility(View.VISIBLE);
		}
		else
		{
			lnr1.setVisibility(View.GONE);
		}
	}
}
