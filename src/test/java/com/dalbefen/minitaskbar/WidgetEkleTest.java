/*
 * Robolectric tests check that a widget picked through the system's widget picker gets saved and
 * shown, reached from the bar's bubble, the start menu and the settings' object picker. Each test
 * starts with twelve installed apps and a running Batus. widgetSec plays the system's side: the
 * picker, and a configure activity when the provider has one. servis plays the host's side: it
 * starts each service the app asks for and destroys those that called stopSelf, tracked in
 * servisler. Saved widgets are read back from VeriTabani as strings of the package, the provider
 * class and 0.
 */
package com.dalbefen.minitaskbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class WidgetEkleTest {
	private static final String PAKET = "com.ornek.uyg0";
	/**
	 * saat has no configure activity and hava has one, so widgetSec goes through the configure
	 * step only for hava.
	 */
	private final AppWidgetProviderInfo saat = saglayici("SaatWidget", "Saat", false);
	private final AppWidgetProviderInfo hava = saglayici("HavaWidget", "Hava", true);
	/**
	 * Holds the controller of every service started through servis until it stops itself;
	 * kapananlariBitir then destroys it and drops it from the list.
	 */
	private final List<ServiceController<?>> servisler = new ArrayList<>();
	private Batus batus;

	@Before
	public void hazirla() throws Exception {
		TestOrtami.hazirla(12);
		batus = TestOrtami.baslat();
	}

	private static AppWidgetProviderInfo saglayici(String sinif, String ad, boolean ayarli) {
		AppWidgetProviderInfo info = new AppWidgetProviderInfo();
		info.provider = new ComponentName(PAKET, PAKET + "." + sinif);
		info.label = ad;
		if (ayarli)
			info.configure = new ComponentName(PAKET, PAKET + ".Ayar");
		return info;
	}

	/** The host's part: starts the service the app asked for, and destroys the services that stopped themselves. */
	private <T extends Service> T servis(Class<T> sinif) {
		kapananlariBitir();
		ServiceController<T> sc = TestOrtami.servisKur(sinif);
		servisler.add(sc);
		// Sweeping again after the new service starts catches any service that stopped itself in
		// response to it.
		kapananlariBitir();
		return sc.get();
	}

	private void kapananlariBitir() {
		// Idling the main looper first lets posted work, such as a pending stopSelf, run before
		// the check.
		TestOrtami.bekle();
		for (Iterator<ServiceController<?>> it = servisler.iterator(); it.hasNext();) {
			ServiceController<?> sc = it.next();
			// Only services whose shadow reports stopSelf are destroyed; the rest keep running
			// across steps.
			if (shadowOf(sc.get()).isStoppedBySelf()) {
				it.remove();
				sc.destroy();
			}
		}
		TestOrtami.bekle();
	}

	/** The user taps the handle. */
	private Bares cubuguAc() {
		TestOrtami.tutamagaBas(batus);
		return servis(Bares.class);
	}

	/**
	 * WidgetEkle runs; the system's picker answers with info (null: the user backs out) and binds the id;
	 * a configure activity answers ayarSonucu.
	 */
	private WidgetEkle widgetSec(AppWidgetProviderInfo info, int ayarSonucu) {
		WidgetEkle ekle = TestOrtami.acilan(WidgetEkle.class).get();
		Intent secici = shadowOf(ekle).getNextStartedActivityForResult().intent;
		assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, secici.getAction());
		// The id is the one WidgetEkle put in the pick request; -1 only if the extra is absent.
		int id = secici.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		if (info == null) {
			shadowOf(ekle).receiveResult(secici, Activity.RESULT_CANCELED, null);
		} else {
			// The widget is bound under that id before the OK result, so the app finds a provider
			// when it looks the id up.
			shadowOf(AppWidgetManager.getInstance(ekle)).addBoundWidget(id, info);
			shadowOf(ekle).receiveResult(secici, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
			// ayarSonucu becomes the configure activity's result code; providers without configure
			// ignore it, which is why the saat calls pass 0.
			if (info.configure != null) {
				Intent ayar = shadowOf(ekle).getNextStartedActivityForResult().intent;
				assertEquals(info.configure, ayar.getComponent());
				assertEquals(id, ayar.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
				shadowOf(ekle).receiveResult(ayar, ayarSonucu, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
			}
		}
		// Every path, cancel included, must leave WidgetEkle finishing.
		assertTrue(ekle.isFinishing());
		return ekle;
	}

	/** The names a grid shows. */
	private static List<String> yazilar(View kok, int gridId) {
		GridView grid = (GridView) kok.findViewById(gridId);
		List<String> liste = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			liste.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tuyisimtext)).getText().toString());
		return liste;
	}

	private List<String> kayitliKonumlar() {
		List<String> liste = new ArrayList<>();
		for (ProgramTip w : new VeriTabani(batus).TumWidgetleriGetir())
			liste.add(w.getKonum());
		return liste;
	}

	@Test
	public void balondanWidgetEklenir() {
		Bares bares = cubuguAc();
		((ViewGroup) bares.mView.findViewById(R.id.NesnelerSagSol)).findViewById(2).performClick();
		servis(Balon.class);
		// Picking closes the bar and bubble; the host then starts Bares and Balon again, and the
		// reopened bubble lists the new widget.
		widgetSec(saat, 0);
		servis(Bares.class);
		Balon balon = servis(Balon.class);
		assertEquals(Arrays.asList("Saat"), yazilar(balon.mView, R.id.BalonGrid));

		balon.mView.findViewById(R.id.BalonAra).performClick();
		widgetSec(hava, Activity.RESULT_OK);
		servis(Bares.class);
		balon = servis(Balon.class);

		// The later widget comes first, both in the grid and in the saved order.
		assertEquals(Arrays.asList("Hava", "Saat"), yazilar(balon.mView, R.id.BalonGrid));
		assertEquals(Arrays.asList(PAKET + " " + PAKET + ".HavaWidget 0", PAKET + " " + PAKET + ".SaatWidget 0"), kayitliKonumlar());
	}

	@Test
	public void menudenWidgetEklenir() {
		// Stores a menu record named Widgetlar before the bar opens; the tile at position 6 of the
		// right grid is expected to start WidgetEkle.
		new VeriTabani(batus).EskiBaslatDuzenle("26", 5, "Widgetlar", "<S:WD>");
		Bares bares = cubuguAc();
		bares.MenuTusaBasildi(bares.mView.findViewById(R.id.BaslatButon));
		MenuSayfa menu = servis(MenuSayfa.class);
		GridView sag = (GridView) menu.mView.findViewById(R.id.MenuSagGrid);
		sag.getAdapter().getView(6, null, sag).findViewById(R.id.tuyiclnr).performClick();
		widgetSec(saat, 0);
		servis(Bares.class);
		menu = servis(MenuSayfa.class);
		// After the pick, the menu reopens with its left column showing the folder's widgets.
		assertEquals(View.VISIBLE, menu.mView.findViewById(R.id.MenuSolSutun).getVisibility());
		assertEquals(Arrays.asList("Saat"), yazilar(menu.mView, R.id.MenuSolKlasor));

		menu.WidgetEkleyeBasildiArti(menu.mView.findViewById(R.id.ButonWidgetEkleKlasorSol));
		widgetSec(hava, Activity.RESULT_OK);
		servis(Bares.class);
		menu = servis(MenuSayfa.class);

		assertEquals(View.VISIBLE, menu.mView.findViewById(R.id.MenuSolSutun).getVisibility());
		assertEquals(Arrays.asList("Hava", "Saat"), yazilar(menu.mView, R.id.MenuSolKlasor));
		assertEquals(2, kayitliKonumlar().size());
	}

	/** From the start: settings, the bar settings, its "+" tile, "add a folder": the picker in multi mode. */
	private AyarlarNesneSecSayfa seciciAc() {
		TestOrtami.ikinciAcilis();
		// A second launch opens the settings; the toggleMenu row leads to the bar settings.
		RenkKutusuTest.satiraBas(TestOrtami.acilan(AyarlarGirisSayfa.class).get(), R.id.toggleMenu, -1);
		AyarlarCubukSayfa cubuk = TestOrtami.acilan(AyarlarCubukSayfa.class).get();
		ViewGroup nesneler = (ViewGroup) cubuk.findViewById(R.id.AyarNesneler);
		((ViewGroup) nesneler.getChildAt(nesneler.getChildCount() - 1)).getChildAt(0).performClick();
		// The context menu item is matched by its KlasorEkle title.
		cubuk.onContextItemSelected(new RoboMenuItem(cubuk).setTitle(R.string.KlasorEkle));
		AyarlarNesneSecSayfa secici = TestOrtami.acilan(AyarlarNesneSecSayfa.class).get();
		secici.findViewById(R.id.ButonWidget).performClick();
		return secici;
	}

	@Test
	public void ayarlardanWidgetEklenir() {
		AyarlarNesneSecSayfa secici = seciciAc();
		// Pressing the widget button's sibling at offset 1 asks for another widget.
		RenkKutusuTest.kardesineBas(secici.findViewById(R.id.ButonWidget), 1);
		widgetSec(hava, Activity.RESULT_OK);

		assertEquals(Arrays.asList("Hava"), yazilar(secici.getWindow().getDecorView(), R.id.WidgetSecGrid));
		// The first widget flag is set once a widget is picked.
		assertTrue(AyarlarNesneSecSayfa.WidgetB[0]);
		assertEquals(Arrays.asList(PAKET + " " + PAKET + ".HavaWidget 0"), kayitliKonumlar());
	}

	/** The empty widget tab asks for a widget by itself: the new folder's first pick. */
	@Test
	public void bosSekmedenIlkWidgetKlasoreKaydedilir() {
		// Registers a drawable for resource 0 of the package, the icon id saglayici leaves at its
		// default.
		shadowOf(batus.getPackageManager()).addDrawableResolution(PAKET, 0,
				new BitmapDrawable(batus.getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		AyarlarNesneSecSayfa secici = seciciAc();
		// No button is pressed here; the pick answers the request the empty tab made.
		widgetSec(hava, Activity.RESULT_OK);
		assertTrue(AyarlarNesneSecSayfa.WidgetB[0]);
		AyarlarCubukSayfaTest.klasorKaydet(secici, "Widgetlar");

		VeriTabani vt = new VeriTabani(batus);
		// Index 3 of the bar records is where the newly saved folder is expected.
		ProgramTip klasor = vt.CubukKayitlariniGetir()[3];
		assertEquals("Widgetlar", klasor.getIsim());
		assertEquals(PAKET + " " + PAKET + ".HavaWidget 0", AyarlarCubukSayfaTest.konumlar(vt.KlasorKayitGetir(klasor.getKonum())));
	}

	@Test
	public void iptalEdilinceHicbirSeyKaydedilmez() {
		AyarlarNesneSecSayfa secici = seciciAc();
		RenkKutusuTest.kardesineBas(secici.findViewById(R.id.ButonWidget), 1);
		// The first request is backed out of in the picker; the second is accepted there but
		// cancelled by the configure activity.
		widgetSec(null, 0);
		RenkKutusuTest.kardesineBas(secici.findViewById(R.id.ButonWidget), 1);
		widgetSec(hava, Activity.RESULT_CANCELED);

		assertEquals(0, kayitliKonumlar().size());
		assertEquals(0, ((GridView) secici.findViewById(R.id.WidgetSecGrid)).getCount());
		// Neither cancel closes the picker page.
		assertFalse(secici.isFinishing());
	}
}
