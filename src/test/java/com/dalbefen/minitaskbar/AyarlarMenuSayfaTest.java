/*
 * Tests of the start-menu settings page and its left and right grids of slots. A slot is opened by
 * clicking the parent of its label, which brings up a context menu, and the chosen entry opens the
 * same item picker the bar tests use. The checks cover putting a system item into a right slot,
 * turning a left slot into a folder and editing it, and storing the menu font and size.
 */
package com.dalbefen.minitaskbar;

import static com.dalbefen.minitaskbar.AyarlarCubukSayfaTest.klasorKaydet;
import static com.dalbefen.minitaskbar.AyarlarCubukSayfaTest.konumlar;
import static com.dalbefen.minitaskbar.AyarlarCubukSayfaTest.uygulamaSec;
import static com.dalbefen.minitaskbar.AyarlarGirisSayfaTest.menudenSec;
import static com.dalbefen.minitaskbar.AyarlarGirisSayfaTest.vt;
import static com.dalbefen.minitaskbar.AyarlarGirisSayfaTest.yazi;
import static com.dalbefen.minitaskbar.TestOrtami.acilan;
import static com.dalbefen.minitaskbar.TestOrtami.ayarlariAc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AyarlarMenuSayfaTest {

	AyarlarMenuSayfa menu;

	@Before
	public void hazirla() throws Exception {
		TestOrtami.hazirla(12);
		ayarlariAc().get().BaslatMenusuAyariniAc(null);
		menu = acilan(AyarlarMenuSayfa.class).get();
	}

	TextView yuva(int grid, int sira) {
		// Waits before reading, because GridView.getChildAt only returns row views that have
		// already been created.
		TestOrtami.bekle();
		GridView liste = menu.findViewById(grid);
		return (TextView) liste.getChildAt(sira).findViewById(R.id.tuyisimtext);
	}

	AyarlarNesneSecSayfa seciciAc(int grid, int sira, int baslik) {
		((android.view.View) yuva(grid, sira).getParent()).performClick();
		menudenSec(yazi(baslik));
		return acilan(AyarlarNesneSecSayfa.class).get();
	}

	@Test
	public void yuvayaNesneVeKlasorKonur() {
		AyarlarNesneSecSayfa secici = seciciAc(R.id.MenuSagGrid, 7, R.string.NesneDegistir);
		// Switches to the system-item tab, where position 5 is stored as <S:HB> with type "3".
		secici.NesneyeBasildi(null);
		((GridView) secici.findViewById(R.id.NesneSecGrid)).performItemClick(null, 5, 0);
		// The menu-changed toast must have been shown, with the reopen notice shown after it as
		// the latest toast.
		assertTrue(ShadowToast.showedToast(yazi(R.string.MenuElDegisti)));
		assertEquals(yazi(R.string.DuzenAcMesaji), ShadowToast.getTextOfLatestToast());
		ProgramTip yeni = vt().SagKayitlariGetir()[7];
		assertEquals("<S:HB>", yeni.getKonum());
		assertEquals("3", yeni.getCinsi());
		assertEquals(yeni.getIsim(), yuva(R.id.MenuSagGrid, 7).getText().toString());

		secici = seciciAc(R.id.MenuSolGrid, 1, R.string.KlasorOlarakDegistir);
		uygulamaSec(secici, 0, 1);
		klasorKaydet(secici, "Oyunlar");
		// The left-slot folder is stored with location 1, and its members are listed under "1".
		assertEquals("1", vt().SolKayitlariGetir()[1].getKonum());
		assertEquals("Oyunlar", yuva(R.id.MenuSolGrid, 1).getText().toString());

		secici = seciciAc(R.id.MenuSolGrid, 1, R.string.KlasorDuzenle);
		assertEquals("Oyunlar", ((EditText) secici.findViewById(R.id.editText1)).getText().toString());
		// The stored members are uyg0 and uyg1. Clicking 1 removes uyg1 and clicking 4 adds uyg4,
		// and the new name replaces the old one.
		uygulamaSec(secici, 1, 4);
		klasorKaydet(secici, "Eglence");
		assertEquals("com.ornek.uyg0 com.ornek.uyg4", konumlar(vt().KlasorKayitGetir("1")));
		assertEquals("Eglence", yuva(R.id.MenuSolGrid, 1).getText().toString());
	}

	@Test
	public void yaziTipiVeBoyutuKaydedilir() {
		((Spinner) menu.findViewById(R.id.spinner_menu)).setSelection(1);
		TestOrtami.bekle();
		((Spinner) menu.findViewById(R.id.spinner_menu_size)).setSelection(9);
		TestOrtami.bekle();
		// Key 13 stores both fields of the chosen font entry and key 14 the size step. The first
		// left slot must then use the typeface built from the first field.
		String[] font = FontSecim.enumerateFonts().get(1);
		assertEquals(font[0], vt().AyarlarKayitGetirDizi(13, "", "")[0]);
		assertEquals(font[1], vt().AyarlarKayitGetirDizi(13, "", "")[1]);
		assertEquals(9, vt().AyarlarKayitGetirInt(14));
		assertEquals(FontSecim.FontFaceGetir(font[0]), yuva(R.id.MenuSolGrid, 0).getTypeface());
	}
}
