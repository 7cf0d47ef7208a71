/*
 * Robolectric test of the theme page. The page must offer Batus.TemaMaxAdedi themes and keep the
 * size and shape controls disabled. A chosen theme and transparency must reach the handle drawn by
 * the running Batus service at once, and both must be written to VeriTabani once the activity is
 * destroyed.
 */
package com.dalbefen.minitaskbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AyarlarTemaSayfaTest {

	@Before
	public void hazirla() throws Exception {
		TestOrtami.hazirla(12);
	}

	@Test
	public void temaVeSeffafligiTutamagaGelirKapanistaKaydedilir() {
		TestOrtami.ayarlariAc().get().TemaAyariAc(null);
		ActivityController<AyarlarTemaSayfa> ac = TestOrtami.acilan(AyarlarTemaSayfa.class);
		AyarlarTemaSayfa sayfa = ac.get();
		assertEquals(Batus.TemaMaxAdedi, ((Spinner) sayfa.findViewById(R.id.spinner_tema_menu)).getCount());
		assertFalse(sayfa.findViewById(R.id.SeekBoyut).isEnabled());
		assertFalse(sayfa.findViewById(R.id.spinner_sekil_menu).isEnabled());
		assertFalse(sayfa.findViewById(R.id.spinner_sekil_menu_Oval).isEnabled());

		// Choosing the entry at index 2 of R.array.Temalar is expected to reset the transparency
		// bar to 235.
		AyarlarGenelSayfaTest.sec(sayfa, R.id.spinner_tema_menu, sayfa.getResources().getStringArray(R.array.Temalar)[2]);
		SeekBar seffaf = (SeekBar) sayfa.findViewById(R.id.TusBarSeffafTema);
		assertEquals(235, seffaf.getProgress());
		// Progress 100 must reach the handle at once as alpha 100 on the theme colour, before
		// anything is saved.
		seffaf.setProgress(100);
		assertEquals(Color.argb(100, 0xee, 0x76, 0x00), tutamakRengi());
		// The database is read only after pause, stop and destroy, because the values are expected
		// to be stored on close.
		ac.pause().stop().destroy();

		VeriTabani vt = new VeriTabani(sayfa);
		// With the entry at index 2 chosen, key 3 is expected to hold 3, and HazirKayitGetir(3)
		// the transparency 100.
		assertEquals(3, vt.AyarlarKayitGetirInt(3));
		assertEquals(100, vt.HazirKayitGetir(3));
	}

	/** The colour the handle on the screen edge is painted with. */
	static int tutamakRengi() {
		// Reads the first gradient colour of TusBaslangic in the service's view. The cast fails if
		// that background is not a GradientDrawable.
		return ((GradientDrawable) Batus.BatusSrv.mView.findViewById(R.id.TusBaslangic).getBackground()).getColors()[0];
	}
}
