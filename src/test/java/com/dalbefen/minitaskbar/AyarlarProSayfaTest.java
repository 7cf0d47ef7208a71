/*
 * Robolectric tests for the upgrade page and the help page, both opened from the settings
 * activity. The first test checks that the store buttons start VIEW intents with fixed addresses,
 * and that the last button shows a toast instead. The second checks that the help page shows its
 * views YardimIlkCizgi and YardimIkinciCizgi. Each test resets the shared environment with
 * TestOrtami.hazirla(12), then follows the activity that settings started.
 */
package com.dalbefen.minitaskbar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AyarlarProSayfaTest {

	@Before
	public void hazirla() throws Exception {
		TestOrtami.hazirla(12);
	}

	@Test
	public void magazaTuslariBaglantiyiAcar() {
		TestOrtami.ayarlariAc().get().ProyaYukselt(null);
		AyarlarProSayfa sayfa = TestOrtami.acilan(AyarlarProSayfa.class).get();
		// Handlers are registered for the market, http and https schemes. Activity checking is
		// turned on so that an intent with no handler cannot start. The last button is then
		// expected to show the Acilamadi toast rather than start an activity.
		adresiAcanKur("com.android.vending", "market");
		adresiAcanKur("com.ornek.tarayici", "http", "https");
		shadowOf(TestOrtami.app()).checkActivities(true);

		sayfa.Google(null);
		assertEquals("market://details?id=com.example.minitaskbarpro", acilanAdres());
		sayfa.Samsung(null);
		assertEquals("http://apps.samsung.com/venus/topApps/topAppsDetail.as?productId=000000808856", acilanAdres());
		sayfa.Opera(null);
		assertEquals("http://apps.opera.com/mini_taskbar_pro.html?dm=1&multi=1&redir=1", acilanAdres());
		sayfa.Yandex(null);
		assertEquals(sayfa.getString(R.string.Acilamadi), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void yardimGorunur() {
		TestOrtami.ayarlariAc().get().YardimiAc(null);
		AyarlarYardimSayfa sayfa = TestOrtami.acilan(AyarlarYardimSayfa.class).get();
		assertEquals(View.VISIBLE, sayfa.findViewById(R.id.YardimIlkCizgi).getVisibility());
		assertEquals(View.VISIBLE, sayfa.findViewById(R.id.YardimIkinciCizgi).getVisibility());
	}

	/**
	 * Adds a fake activity paket/paket.Ac with a VIEW filter for each given scheme. The filter
	 * includes the default category because implicit VIEW intents only resolve to activities that
	 * declare it.
	 */
	private static void adresiAcanKur(String paket, String... semalar) {
		ComponentName cn = new ComponentName(paket, paket + ".Ac");
		shadowOf(TestOrtami.app().getPackageManager()).addActivityIfNotPresent(cn);
		IntentFilter filtre = new IntentFilter(Intent.ACTION_VIEW);
		filtre.addCategory(Intent.CATEGORY_DEFAULT);
		for (String sema : semalar)
			filtre.addDataScheme(sema);
		shadowOf(TestOrtami.app().getPackageManager()).addIntentFilterForActivity(cn, filtre);
	}

	/**
	 * Takes the next started activity intent from the shadow application, so each call sees a
	 * later start than the one before. If nothing was started, the null result makes getDataString
	 * throw.
	 */
	private static String acilanAdres() {
		return shadowOf(TestOrtami.app()).getNextStartedActivity().getDataString();
	}
}
