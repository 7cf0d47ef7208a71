/*
 * Drives the MesajYakala receiver with boot and package broadcasts. It checks how Batus's app
 * list, the start menu table, the bar records and the widget records follow. Boot events go
 * through a real broadcast, while package events are handed to onReceive directly. Both helpers
 * wait afterwards so work posted by the receiver finishes before the checks. Removal is simulated
 * by taking the activity and package out of the shadow package manager before the event, so the
 * receiver no longer finds the app.
 */
package com.dalbefen.minitaskbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MesajYakalaTest {

	@Before
	public void hazirla() throws Exception {
		TestOrtami.hazirla(12);
	}

	static void yayinla(Intent intent) {
		TestOrtami.app().sendBroadcast(intent);
		// Waiting lets what the receiver posts run before the caller asserts.
		TestOrtami.bekle();
	}

	/** Robolectric registers the manifest's receivers without their data schemes, so package events are handed over directly. */
	static void paketOlayi(String olay, String paket) {
		new MesajYakala().onReceive(TestOrtami.app(), new Intent(olay, Uri.parse("package:" + paket)));
		TestOrtami.bekle();
	}

	/**
	 * Reads the static Batus.TumUygulamalar, so Batus must have been started and the list loaded
	 * first.
	 */
	static List<String> uygulamalar() {
		List<String> l = new ArrayList<>();
		for (ProgramTip p : Batus.TumUygulamalar)
			l.add(p.getKonum());
		return l;
	}

	@Test
	public void acilistaAyar1AcikkenTutamakBaslar() {
		Batus batus = TestOrtami.baslat();
		yayinla(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// With setting "1" as prepared, a boot event starts the Batus service; once it is set to
		// "0", no service is started.
		assertEquals(Batus.class.getName(), shadowOf(TestOrtami.app()).getNextStartedService().getComponent().getClassName());

		new VeriTabani(batus).EskiAyarDuzenle("1", "", "0");
		yayinla(new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertNull(shadowOf(TestOrtami.app()).getNextStartedService());
	}

	@Test
	public void paketEklenipKaldirilincaListelerYenilenir() {
		Batus batus = TestOrtami.baslat();
		TestOrtami.uygulamaKur("com.ornek.yeni", "Yeni");
		paketOlayi(Intent.ACTION_PACKAGE_ADDED, "com.ornek.yeni");
		assertTrue(uygulamalar().contains("com.ornek.yeni"));

		// Both the activity and the package are removed so the app is gone before the removal
		// event arrives.
		shadowOf(batus.getPackageManager()).removeActivity(new ComponentName("com.ornek.uyg0", "com.ornek.uyg0.Ana"));
		shadowOf(batus.getPackageManager()).removePackage("com.ornek.uyg0");
		paketOlayi(Intent.ACTION_PACKAGE_REMOVED, "com.ornek.uyg0");
		assertFalse(uygulamalar().contains("com.ornek.uyg0"));
		VeriTabani vt = new VeriTabani(batus);
		// The removed package should leave no row in BaslatTablosu, while the added one has
		// exactly one.
		assertEquals(0, vt.KayitVarmiSutun("Konum", "com.ornek.uyg0", "BaslatTablosu", new String[] { "KayitNo" }).length);
		assertEquals(1, vt.KayitVarmiSutun("Konum", "com.ornek.yeni", "BaslatTablosu", new String[] { "KayitNo" }).length);
	}

	/** Borsa and Cetvel are installed after the first run, so they are the only apps the start menu leaves unused. */
	static VeriTabani borsaVeCetvelKur(Batus batus) {
		TestOrtami.uygulamaKur("com.ornek.borsa", "Borsa");
		paketOlayi(Intent.ACTION_PACKAGE_ADDED, "com.ornek.borsa");
		TestOrtami.uygulamaKur("com.ornek.cetvel", "Cetvel");
		paketOlayi(Intent.ACTION_PACKAGE_ADDED, "com.ornek.cetvel");
		return new VeriTabani(batus);
	}

	static void borsaKaldir(Batus batus) {
		shadowOf(batus.getPackageManager()).removeActivity(new ComponentName("com.ornek.borsa", "com.ornek.borsa.Ana"));
		shadowOf(batus.getPackageManager()).removePackage("com.ornek.borsa");
		paketOlayi(Intent.ACTION_PACKAGE_REMOVED, "com.ornek.borsa");
	}

	@Test
	public void kaldirilanUygulamaMenudeVeCubuktaKalmaz() {
		Batus batus = TestOrtami.baslat();
		VeriTabani vt = borsaVeCetvelKur(batus);
		// Borsa goes into left slot 1 and into bar row 103, so its removal has to clear both.
		vt.EskiBaslatDuzenle("1", 1, "Borsa", "com.ornek.borsa");
		vt.YeniBaslatKayit(103, 1, "Borsa", "com.ornek.borsa");
		borsaKaldir(batus);
		assertEquals(0, vt.KayitVarmiSutun("Konum", "com.ornek.borsa", "BaslatTablosu", new String[] { "KayitNo" }).length);
		// Cetvel, the one unused app left, should fill the freed left slot, and the bar entry at
		// index 3 should be com.ornek.uyg1.
		assertEquals("com.ornek.cetvel", vt.SolKayitlariGetir()[1].getKonum());
		assertEquals("com.ornek.uyg1", vt.CubukKayitlariniGetir()[3].getKonum());
	}

	/** A moved bar folder: row 104 keeps its number 103. */
	@Test
	public void tekUygulamasiKaldirilanKlasorunYerineKullanilmayanUygulamaGelir() {
		Batus batus = TestOrtami.baslat();
		VeriTabani vt = borsaVeCetvelKur(batus);
		vt.YeniBaslatKayit(103, 1, "Uygulama A", "com.ornek.uyg0");
		// Row 104 is a type 4 folder whose location "103" keys folder 103, which holds only Borsa.
		vt.YeniBaslatKayit(104, 4, "Araclar", "103");
		vt.YeniKlasorKayit(103, 1, "1", "Borsa", "com.ornek.borsa");
		borsaKaldir(batus);
		// After the removal, bar index 4 should hold Cetvel as a type "1" entry and folder 103
		// should be empty.
		ProgramTip yeni = vt.CubukKayitlariniGetir()[4];
		assertEquals("com.ornek.cetvel 1", yeni.getKonum() + " " + yeni.getCinsi());
		assertEquals(0, vt.KlasorKayitGetir("103").length);
	}

	@Test
	public void kaldirilanPaketinYalnizKendiWidgetlariSilinir() {
		Batus batus = TestOrtami.baslat();
		VeriTabani vt = new VeriTabani(batus);
		// The first package name is a prefix of the second, so the check shows that matching is by
		// exact package, not by prefix.
		vt.WidgetKayitYeni(R.drawable.widget_icon, "Pil", "tr.x.pil tr.x.pil.W 1");
		vt.WidgetKayitYeni(R.drawable.widget_icon, "Pil 2", "tr.x.pil2 tr.x.pil2.W 2");
		batus.TumWidgetListesiniYenile("tr.x.pil2 tr.x.pil2.W 2");
		paketOlayi(Intent.ACTION_PACKAGE_REMOVED, "tr.x.pil");
		ProgramTip[] kalan = vt.TumWidgetleriGetir();
		assertEquals(1, kalan.length);
		assertEquals("tr.x.pil2 tr.x.pil2.W 2", kalan[0].getKonum());
	}
}
