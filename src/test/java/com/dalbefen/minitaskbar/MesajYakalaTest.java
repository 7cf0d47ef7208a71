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
		TestOrtami.bekle();
	}

	/** Robolectric registers the manifest's receivers without their data schemes, so package events are handed over directly. */
	static void paketOlayi(String olay, String paket) {
		new MesajYakala().onReceive(TestOrtami.app(), new Intent(olay, Uri.parse("package:" + paket)));
		TestOrtami.bekle();
	}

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

		shadowOf(batus.getPackageManager()).removeActivity(new ComponentName("com.ornek.uyg0", "com.ornek.uyg0.Ana"));
		shadowOf(batus.getPackageManager()).removePackage("com.ornek.uyg0");
		paketOlayi(Intent.ACTION_PACKAGE_REMOVED, "com.ornek.uyg0");
		assertFalse(uygulamalar().contains("com.ornek.uyg0"));
		VeriTabani vt = new VeriTabani(batus);
		assertEquals(0, vt.KayitVarmiSutun("Konum", "com.ornek.uyg0", "BaslatTablosu", new String[] { "KayitNo" }).length);
		assertEquals(1, vt.KayitVarmiSutun("Konum", "com.ornek.yeni", "BaslatTablosu", new String[] { "KayitNo" }).length);
	}
}
