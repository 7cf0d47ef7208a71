/*
 * Tests of the settings entry page, along with helpers the other test classes import: choosing a
 * context-menu entry by its title, opening a new database handle on the application, and looking
 * up strings. One test flips three toggles and checks the stored keys, the service window size,
 * and when the service stops itself. The other clicks every row and collects the settings pages
 * they start.
 */
package com.dalbefen.minitaskbar;

import static com.dalbefen.minitaskbar.TestOrtami.ayarlariAc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AyarlarGirisSayfaTest {

	@Before
	public void hazirla() throws Exception {
		TestOrtami.hazirla(12);
	}

	/** Touches the item with this title in the context menu that is open. */
	static void menudenSec(String baslik) {
		// The open context menu is taken to be the latest alert dialog, and each entry is matched
		// by its toString. When nothing matches, an AssertionError is thrown.
		ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		Adapter liste = menu.getAdapter();
		for (int i = 0; i < liste.getCount(); i++) {
			if (liste.getItem(i).toString().equals(baslik)) {
				// After the click it waits with TestOrtami.bekle, so the chosen entry's work has
				// run before the caller checks.
				menu.clickOnItem(i);
				TestOrtami.bekle();
				return;
			}
		}
		throw new AssertionError("no menu item " + baslik);
	}

	static VeriTabani vt() {
		// Opens a new handle on the application context on every call, so it does not depend on
		// any page that is open.
		return new VeriTabani(TestOrtami.app());
	}

	static String yazi(int id) {
		return TestOrtami.app().getString(id);
	}

	@Test
	public void tuslarKaydedilirVeCubukKapatilincaDurur() {
		ActivityController<AyarlarGirisSayfa> giris = ayarlariAc();
		AyarlarGirisSayfa g = giris.get();
		Batus batus = Batus.BatusSrv;

		g.findViewById(R.id.toggleTus).performClick();
		assertEquals(0, vt().AyarlarKayitGetirInt(6));
		// With the button turned off, the service window is expected to measure 10+8 by 150+50 dp,
		// in pixels.
		assertEquals(batus.DptoPx(10 + 8), batus.mView.getLayoutParams().width);
		assertEquals(batus.DptoPx(150 + 50), batus.mView.getLayoutParams().height);

		g.findViewById(R.id.toggleMenu).performClick();
		assertEquals(1, vt().AyarlarKayitGetirInt(23));
		assertEquals(yazi(R.string.DuzenAcMesaji), ShadowToast.getTextOfLatestToast());

		g.findViewById(R.id.toggleCubuk).performClick();
		// Turning the bar off does not stop the service at once. It stops itself only after the
		// entry page is paused, stopped and destroyed, and then key 1 reads 0.
		assertFalse(shadowOf(batus).isStoppedBySelf());
		giris.pause().stop().destroy();
		assertTrue(shadowOf(batus).isStoppedBySelf());
		assertEquals(0, vt().AyarlarKayitGetirInt(1));
	}

	@Test
	public void satirlarSayfalariniAcar() {
		AyarlarGirisSayfa g = ayarlariAc().get();
		View pro = g.findViewById(R.id.proyukselt);
		assertEquals(View.VISIBLE, pro.getVisibility());

		ViewGroup satirlar = (ViewGroup) pro.getParent();
		List<String> acilanlar = new ArrayList<>();
		for (int i = 0; i < satirlar.getChildCount(); i++) {
			// Only rows whose click is handled are counted, so the list keeps the rows in order. A
			// handled click that started nothing would fail on the null intent.
			if (satirlar.getChildAt(i).performClick())
				acilanlar.add(shadowOf(TestOrtami.app()).getNextStartedActivity().getComponent().getShortClassName());
		}
		assertEquals(Arrays.asList(".AyarlarCubukSayfa", ".AyarlarMenuSayfa", ".AyarlarTusSayfa", ".AyarlarBalonSayfa",
				".AyarlarTemaSayfa", ".AyarlarGenelSayfa", ".AyarlarYardimSayfa", ".AyarlarProSayfa"), acilanlar);
	}
}
