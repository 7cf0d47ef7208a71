/*
 * Robolectric test that moving the three seek bars on the handle settings page changes the handle
 * window at once and stores each value in VeriTabani.
 */
package com.dalbefen.minitaskbar;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AyarlarTusSayfaTest {

	@Before
	public void hazirla() throws Exception {
		TestOrtami.hazirla(12);
	}

	@Test
	public void tutamakSeffaflikKalinlikVeUzunlukAlir() {
		TestOrtami.ayarlariAc().get().TusAyariAc(null);
		AyarlarTusSayfa sayfa = TestOrtami.acilan(AyarlarTusSayfa.class).get();
		((SeekBar) sayfa.findViewById(R.id.TusBarSeffaf)).setProgress(120);
		((SeekBar) sayfa.findViewById(R.id.TusBarGenislik)).setProgress(20);
		((SeekBar) sayfa.findViewById(R.id.TusBarUzunluk)).setProgress(200);

		assertEquals(120, Color.alpha(AyarlarTemaSayfaTest.tutamakRengi()));
		// The window is expected to be 8 dp wider and 50 dp taller than the chosen values: 20
		// gives DptoPx(28) for the width, and 200 gives DptoPx(250) for the height.
		ViewGroup.LayoutParams pencere = Batus.BatusSrv.mView.getLayoutParams();
		assertEquals(Batus.BatusSrv.DptoPx(20 + 8), pencere.width);
		assertEquals(Batus.BatusSrv.DptoPx(200 + 50), pencere.height);
		// Keys 7, 9 and 10 must already hold 120, 20 and 200 while the page is still open, so
		// these values are stored as they change.
		VeriTabani vt = new VeriTabani(sayfa);
		assertEquals(120, vt.AyarlarKayitGetirInt(7));
		assertEquals(20, vt.AyarlarKayitGetirInt(9));
		assertEquals(200, vt.AyarlarKayitGetirInt(10));
	}
}
