/*
 * Robolectric tests of starting the service. The first launch must add the service view as a
 * window, post a foreground notification, write three default bar records in this order and mark
 * the menu as loaded. A second launch while the service runs must open the settings entry page
 * instead.
 */
package com.dalbefen.minitaskbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnaSayfaTest {

	@Before
	public void hazirla() throws Exception {
		TestOrtami.hazirla(12);
	}

	@Test
	public void ilkAcilistaTutamakVeVeritabaniHazirlanir() {
		Batus batus = TestOrtami.baslat();

		assertTrue(TestOrtami.pencereler().contains(batus.mView));
		assertNotNull(shadowOf(batus).getLastForegroundNotification());
		// Each check opens a new VeriTabani on the running service.
		ProgramTip[] cubuk = new VeriTabani(batus).CubukKayitlariniGetir();
		assertEquals(3, cubuk.length);
		assertEquals("<S:CR>", cubuk[0].getKonum());
		assertEquals("<S:TU>", cubuk[1].getKonum());
		assertEquals("<S:WD>", cubuk[2].getKonum());
		assertTrue(new VeriTabani(batus).MenuYuklumu());
	}

	@Test
	public void calisirkenIkinciAcilisAyarlariAcar() {
		TestOrtami.baslat();
		// The service started on the line above is still running when the second launch comes.
		TestOrtami.ikinciAcilis();

		Intent acilan = shadowOf(TestOrtami.app()).getNextStartedActivity();
		assertEquals(AyarlarGirisSayfa.class.getName(), acilan.getComponent().getClassName());
	}
}
