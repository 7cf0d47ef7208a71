/*
 * Checks that removing a folder from the bar through PopupNesne, after its confirmation step,
 * deletes the folder record, its contents and its view.
 */
package com.dalbefen.minitaskbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PopupNesneTest {

	@Before
	public void hazirla() throws Exception {
		TestOrtami.hazirla(12);
	}

	@Test
	public void onaylananKlasorIcindekilerleCubuktanKalkar() {
		Batus batus = TestOrtami.baslat();
		VeriTabani vt = new VeriTabani(batus);
		// Bar row 103 is a folder keyed "103" that holds two apps.
		vt.YeniBaslatKayitTip(BaresTest.nesneTip("Klasor", "103", "4"), 103);
		vt.YeniKlasorKayit(103, 1, "1", "Uygulama B", "com.ornek.uyg1");
		vt.YeniKlasorKayit(103, 2, "1", "Uygulama C", "com.ornek.uyg2");
		Bares bares = TestOrtami.cubukAc(batus);

		// Object 3 is the folder; a long press requests the popup, which servisBaslat then starts.
		TestOrtami.nesne(bares, 3).performLongClick();
		PopupNesne popup = TestOrtami.servisBaslat(PopupNesne.class);
		assertTrue(TestOrtami.pencereler().contains(popup.mView));
		TextView sor = popup.mView.findViewById(R.id.PopuptextAlt);
		// The first click on the lower text only swaps it for the short folder confirmation; the
		// deletion happens on the yes click.
		sor.performClick();
		assertEquals(popup.getString(R.string.SilmeOnaylaKlasorKisa), sor.getText().toString());
		popup.mView.findViewById(R.id.PopuptextEvet).performClick();

		assertEquals(popup.getString(R.string.KlasorSilindi), ShadowToast.getTextOfLatestToast());
		// Three bar records and three strip children remain, folder 103 has no entries, and the
		// popup stops itself.
		assertEquals(3, vt.CubukKayitlariniGetir().length);
		assertFalse(vt.KlasordeKayitVarmi("103"));
		assertEquals(3, ((ViewGroup) bares.mView.findViewById(R.id.NesnelerSagSol)).getChildCount());
		assertTrue(shadowOf(popup).isStoppedBySelf());
	}
}
