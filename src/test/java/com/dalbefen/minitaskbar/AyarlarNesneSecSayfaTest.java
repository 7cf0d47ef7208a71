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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.graphics.drawable.Drawable;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AyarlarNesneSecSayfaTest {

	AyarlarCubukSayfa cubuk;

	@Before
	public void hazirla() throws Exception {
		TestOrtami.hazirla(12);
		ContentValues kisi = new ContentValues();
		kisi.put(ContactsContract.Contacts.DISPLAY_NAME, "Ali");
		kisi.put(ContactsContract.Contacts.HAS_PHONE_NUMBER, 1);
		TestOrtami.app().getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, kisi);
		ayarlariAc().get().GorevCubuguAyariAc(null);
		// A stored widget; its provider is this package, so that its icon loads on the host.
		vt().WidgetKayitYeni(R.drawable.widget_icon, "Saat", "com.dalbefen.minitaskbar com.dalbefen.minitaskbar.Saat 5");
		cubuk = acilan(AyarlarCubukSayfa.class).get();
	}

	/** The bar's "+" tile, then the given context-menu item. */
	AyarlarNesneSecSayfa ekle(int baslik) {
		LinearLayout nesneler = cubuk.findViewById(R.id.AyarNesneler);
		((LinearLayout) nesneler.getChildAt(nesneler.getChildCount() - 1)).getChildAt(0).performClick();
		menudenSec(yazi(baslik));
		return acilan(AyarlarNesneSecSayfa.class).get();
	}

	static void sec(AyarlarNesneSecSayfa secici, int sekme, int liste, int sira) {
		secici.findViewById(sekme).performClick();
		assertEquals(View.VISIBLE, secici.findViewById(liste).getVisibility());
		assertEquals(View.INVISIBLE, secici.findViewById(R.id.UygulamaSecGrid).getVisibility());
		((GridView) secici.findViewById(liste)).performItemClick(null, sira, 0);
	}

	@Test
	public void dortSekmedenKlasorKurulur() {
		AyarlarNesneSecSayfa secici = ekle(R.string.KlasorEkle);
		uygulamaSec(secici, 0);
		sec(secici, R.id.ButonKisi, R.id.KisiSecGrid, 0);
		sec(secici, R.id.ButonNesne, R.id.NesneSecGrid, 1);
		sec(secici, R.id.ButonWidget, R.id.WidgetSecGrid, 0);
		assertEquals(yazi(R.string.Secilen) + " : 4 / 10", ((TextView) secici.findViewById(R.id.textViewCokSec)).getText().toString());
		secici.findViewById(R.id.imgKlasorIcon).performClick();
		LinearLayout simgeler = secici.findViewById(R.id.IconSeclnr);
		ImageButton simge = (ImageButton) simgeler.getChildAt(2);
		simge.performClick();
		klasorKaydet(secici, "Karma");

		ProgramTip klasor = vt().CubukKayitlariniGetir()[3];
		assertEquals("Karma", klasor.getIsim());
		assertEquals(1, klasor.getIconSekli());
		ProgramTip[] icerik = vt().KlasorKayitGetir(klasor.getKonum());
		assertEquals("com.ornek.uyg0 1 <S:HB> com.dalbefen.minitaskbar com.dalbefen.minitaskbar.Saat 5", konumlar(icerik));
		assertEquals("1 2 3 6", icerik[0].getCinsi() + " " + icerik[1].getCinsi() + " " + icerik[2].getCinsi() + " " + icerik[3].getCinsi());
	}

	@Test
	public void tekSecimHemenKaydedilir() {
		AyarlarNesneSecSayfa secici = ekle(R.string.NesneEkle);
		sec(secici, R.id.ButonKisi, R.id.KisiSecGrid, 0);
		assertTrue(secici.isFinishing());
		sec(ekle(R.string.NesneEkle), R.id.ButonWidget, R.id.WidgetSecGrid, 0);
		ProgramTip[] kayitlar = vt().CubukKayitlariniGetir();
		assertEquals("1 Ali 2", kayitlar[3].getKonum() + " " + kayitlar[3].getIsim() + " " + kayitlar[3].getCinsi());
		assertEquals("Saat 6", kayitlar[4].getIsim() + " " + kayitlar[4].getCinsi());
	}

	@Test
	public void klasorSiniriAdiVeKarisikSimgeDenetlenir() {
		AyarlarNesneSecSayfa secici = ekle(R.string.KlasorEkle);
		uygulamaSec(secici, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
		assertEquals(String.format(yazi(R.string.KalsorSecimHakki), 10), ShadowToast.getTextOfLatestToast());
		assertEquals(yazi(R.string.Secilen) + " : 10 / 10", ((TextView) secici.findViewById(R.id.textViewCokSec)).getText().toString());

		klasorKaydet(secici, "");
		assertEquals(yazi(R.string.KIsimGir), ShadowToast.getTextOfLatestToast());
		klasorKaydet(secici, "<S:TU>");
		assertEquals(yazi(R.string.KIsimAyni), ShadowToast.getTextOfLatestToast());
		assertFalse(secici.isFinishing());

		ImageButton karisik = secici.findViewById(R.id.imgKlasorIconIlk);
		Drawable ilk = karisik.getDrawable();
		secici.findViewById(R.id.imgKlasorIcon).performClick();
		assertNotSame(ilk, karisik.getDrawable());
		karisik.performClick();
		klasorKaydet(secici, "Hepsi");
		assertTrue(secici.isFinishing());
		ProgramTip klasor = vt().CubukKayitlariniGetir()[3];
		assertEquals(0, klasor.getIconSekli());
		assertEquals(10, vt().KlasorKayitGetir(klasor.getKonum()).length);
	}

	@Test
	public void baskaKonumunOnuAyniSayilmaz() {
		uygulamaSec(ekle(R.string.NesneEkle), 10);
		uygulamaSec(ekle(R.string.NesneEkle), 1);
		assertEquals(yazi(R.string.CubukElDegisti), ShadowToast.getTextOfLatestToast());
		AyarlarNesneSecSayfa secici = ekle(R.string.KlasorEkle);
		uygulamaSec(secici, 2);
		klasorKaydet(secici, "com.ornek");
		assertEquals("<S:CR> <S:TU> <S:WD> com.ornek.uyg10 com.ornek.uyg1 105", konumlar(vt().CubukKayitlariniGetir()));

		secici = ekle(R.string.NesneEkle);
		uygulamaSec(secici, 1);
		assertEquals(yazi(R.string.NesneIsimAyni), ShadowToast.getTextOfLatestToast());
		assertFalse(secici.isFinishing());
	}
}
