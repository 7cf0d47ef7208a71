/*
 * Tests of the item picker opened from the bar page. Setup inserts a contact with a phone number
 * and a stored widget before the bar page opens, so the contact and widget tabs each have an
 * entry. In folder mode the picker gathers items from the app, contact, system-item and widget
 * tabs up to a limit of ten. On save it checks the name and the icon choice, then writes one
 * folder record and one member record per item; in single mode it saves on the first click. The
 * last tests cover stored members that match no list entry, icons that cannot be drawn as bitmaps,
 * and rows that get an icon after they have been bound to another item.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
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
		// HAS_PHONE_NUMBER is set to 1 for the contact that the contact tab is expected to list.
		kisi.put(ContactsContract.Contacts.HAS_PHONE_NUMBER, 1);
		TestOrtami.app().getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, kisi);
		ayarlariAc().get().GorevCubuguAyariAc(null);
		// A stored widget; its provider is this package, so that its icon loads on the host.
		vt().WidgetKayitYeni(R.drawable.widget_icon, "Saat", "com.dalbefen.minitaskbar com.dalbefen.minitaskbar.Saat 5");
		// The bar page is opened only after both records exist.
		cubuk = acilan(AyarlarCubukSayfa.class).get();
	}

	/** The bar's "+" tile, then the given context-menu item. */
	AyarlarNesneSecSayfa ekle(int baslik) {
		// The last child of the preview row is the add tile, however many items the bar holds.
		LinearLayout nesneler = cubuk.findViewById(R.id.AyarNesneler);
		((LinearLayout) nesneler.getChildAt(nesneler.getChildCount() - 1)).getChildAt(0).performClick();
		menudenSec(yazi(baslik));
		return acilan(AyarlarNesneSecSayfa.class).get();
	}

	static void sec(AyarlarNesneSecSayfa secici, int sekme, int liste, int sira) {
		// Each tab must show its own list and hide the app grid as INVISIBLE before the click on
		// the row.
		secici.findViewById(sekme).performClick();
		assertEquals(View.VISIBLE, secici.findViewById(liste).getVisibility());
		assertEquals(View.INVISIBLE, secici.findViewById(R.id.UygulamaSecGrid).getVisibility());
		((GridView) secici.findViewById(liste)).performItemClick(null, sira, 0);
	}

	@Test
	public void dortSekmedenKlasorKurulur() {
		AyarlarNesneSecSayfa secici = ekle(R.string.KlasorEkle);
		// One member from each tab, in order: app, contact, system item, widget.
		uygulamaSec(secici, 0);
		sec(secici, R.id.ButonKisi, R.id.KisiSecGrid, 0);
		sec(secici, R.id.ButonNesne, R.id.NesneSecGrid, 1);
		sec(secici, R.id.ButonWidget, R.id.WidgetSecGrid, 0);
		assertEquals(yazi(R.string.Secilen) + " : 4 / 10", ((TextView) secici.findViewById(R.id.textViewCokSec)).getText().toString());
		// Opening the icon chooser and pressing its third button gives icon shape 1 on the saved
		// folder.
		secici.findViewById(R.id.imgKlasorIcon).performClick();
		LinearLayout simgeler = secici.findViewById(R.id.IconSeclnr);
		ImageButton simge = (ImageButton) simgeler.getChildAt(2);
		simge.performClick();
		klasorKaydet(secici, "Karma");

		ProgramTip klasor = vt().CubukKayitlariniGetir()[3];
		assertEquals("Karma", klasor.getIsim());
		assertEquals(1, klasor.getIconSekli());
		ProgramTip[] icerik = vt().KlasorKayitGetir(klasor.getKonum());
		// Members keep the order they were picked in. The contact is stored with location 1, the
		// system item with its token, and the widget with its provider string; the types are 1, 2,
		// 3 and 6.
		assertEquals("com.ornek.uyg0 1 <S:HB> com.dalbefen.minitaskbar com.dalbefen.minitaskbar.Saat 5", konumlar(icerik));
		assertEquals("1 2 3 6", icerik[0].getCinsi() + " " + icerik[1].getCinsi() + " " + icerik[2].getCinsi() + " " + icerik[3].getCinsi());
	}

	@Test
	public void tekSecimHemenKaydedilir() {
		AyarlarNesneSecSayfa secici = ekle(R.string.NesneEkle);
		sec(secici, R.id.ButonKisi, R.id.KisiSecGrid, 0);
		// In single mode one click saves and finishes the picker.
		assertTrue(secici.isFinishing());
		sec(ekle(R.string.NesneEkle), R.id.ButonWidget, R.id.WidgetSecGrid, 0);
		ProgramTip[] kayitlar = vt().CubukKayitlariniGetir();
		// The contact becomes the fourth bar record, with location 1, its display name and type
		// "2".
		assertEquals("1 Ali 2", kayitlar[3].getKonum() + " " + kayitlar[3].getIsim() + " " + kayitlar[3].getCinsi());
		assertEquals("Saat 6", kayitlar[4].getIsim() + " " + kayitlar[4].getCinsi());
	}

	@Test
	public void klasorSiniriAdiVeKarisikSimgeDenetlenir() {
		AyarlarNesneSecSayfa secici = ekle(R.string.KlasorEkle);
		// Eleven clicks are made. The eleventh is refused with the limit toast, and the counter
		// stays at 10 of 10.
		uygulamaSec(secici, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
		assertEquals(String.format(yazi(R.string.KalsorSecimHakki), 10), ShadowToast.getTextOfLatestToast());
		assertEquals(yazi(R.string.Secilen) + " : 10 / 10", ((TextView) secici.findViewById(R.id.textViewCokSec)).getText().toString());

		// An empty name is refused, and so is a name equal to a location already on the bar; both
		// show a toast and leave the picker open.
		klasorKaydet(secici, "");
		assertEquals(yazi(R.string.KIsimGir), ShadowToast.getTextOfLatestToast());
		klasorKaydet(secici, "<S:TU>");
		assertEquals(yazi(R.string.KIsimAyni), ShadowToast.getTextOfLatestToast());
		assertFalse(secici.isFinishing());

		// Opening the icon chooser replaces the image on the mixed-icon button; pressing that
		// button then saves the folder with icon shape 0.
		ImageButton karisik = secici.findViewById(R.id.imgKlasorIconIlk);
		Drawable ilk = karisik.getDrawable();
		secici.findViewById(R.id.imgKlasorIcon).performClick();
		assertNotSame(ilk, karisik.getDrawable());
		karisik.performClick();
		klasorKaydet(secici, "Hepsi");
		assertTrue(secici.isFinishing());
		ProgramTip klasor = vt().CubukKayitlariniGetir()[3];
		assertEquals(0, klasor.getIconSekli());
		// All ten chosen members are saved under the folder.
		assertEquals(10, vt().KlasorKayitGetir(klasor.getKonum()).length);
	}

	@Test
	public void baskaKonumunOnuAyniSayilmaz() {
		// uyg1 can be added after uyg10, and a folder named com.ornek can be saved, so a location
		// is not a duplicate just because another one starts with it.
		uygulamaSec(ekle(R.string.NesneEkle), 10);
		uygulamaSec(ekle(R.string.NesneEkle), 1);
		assertEquals(yazi(R.string.CubukElDegisti), ShadowToast.getTextOfLatestToast());
		AyarlarNesneSecSayfa secici = ekle(R.string.KlasorEkle);
		uygulamaSec(secici, 2);
		klasorKaydet(secici, "com.ornek");
		assertEquals("<S:CR> <S:TU> <S:WD> com.ornek.uyg10 com.ornek.uyg1 105", konumlar(vt().CubukKayitlariniGetir()));

		// Adding uyg1 a second time is refused with the same-item toast, and the picker stays
		// open.
		secici = ekle(R.string.NesneEkle);
		uygulamaSec(secici, 1);
		assertEquals(yazi(R.string.NesneIsimAyni), ShadowToast.getTextOfLatestToast());
		assertFalse(secici.isFinishing());
	}

	/** Items a folder kept that the lists no longer have (an app removed, a contact deleted) are not taken for the first item of a list. */
	@Test
	public void kaybolanIcerikIlkOgeyiSecmez() {
		AyarlarNesneSecSayfa secici = ekle(R.string.KlasorEkle);
		uygulamaSec(secici, 1);
		klasorKaydet(secici, "Eski");
		// The folder number is read back from its location and three member records are written
		// straight to the database: an app that is not installed, contact 99, and a system
		// location that no list holds.
		int klasor = Integer.parseInt(vt().CubukKayitlariniGetir()[3].getKonum());
		vt().YeniKlasorKayit(klasor, 2, "1", "Silinen", "com.silinmis.uyg");
		vt().YeniKlasorKayit(klasor, 3, "2", "Kimse", "99");
		vt().YeniKlasorKayit(klasor, 4, "3", "Yok", "<S:YOK>");
		LinearLayout nesneler = cubuk.findViewById(R.id.AyarNesneler);
		((LinearLayout) nesneler.getChildAt(3)).getChildAt(0).performClick();
		menudenSec(yazi(R.string.KlasorDuzenle));
		secici = acilan(AyarlarNesneSecSayfa.class).get();
		// Only the app that still exists counts as selected, and saving again drops the three
		// stale members.
		assertEquals(yazi(R.string.Secilen) + " : 1 / 10", ((TextView) secici.findViewById(R.id.textViewCokSec)).getText().toString());
		klasorKaydet(secici, "Eski");
		assertEquals("com.ornek.uyg1", konumlar(vt().KlasorKayitGetir(String.valueOf(klasor))));
	}

	/** The mixed folder icon is made from an adaptive app icon and from a widget whose package is gone. */
	@Test
	public void karisikSimgeBitmapOlmayanVeBulunamayanSimgeyleYapilir() {
		// A widget whose provider package is not installed.
		vt().WidgetKayitYeni(R.drawable.widget_icon, "Eski", "com.silinmis com.silinmis.Eski 7");
		AyarlarNesneSecSayfa secici = ekle(R.string.KlasorEkle);
		// The first app's icon becomes an AdaptiveIconDrawable, which is a layered drawable and
		// not a bitmap.
		Batus.TumUygulamalar[0].setRsm(new AdaptiveIconDrawable(new ColorDrawable(Color.BLUE), new ColorDrawable(Color.RED)));
		uygulamaSec(secici, 0);
		sec(secici, R.id.ButonWidget, R.id.WidgetSecGrid, 0);
		klasorKaydet(secici, "Karma");
		ProgramTip klasor = vt().CubukKayitlariniGetir()[3];
		assertEquals("Karma", klasor.getIsim());
		// The save still goes through with both members stored in order.
		assertEquals("com.ornek.uyg0 com.silinmis com.silinmis.Eski 7", konumlar(vt().KlasorKayitGetir(klasor.getKonum())));
	}

	/** A row shows the icon of the item it is bound to, not one that a task for its former item brings late. */
	@Test
	public void gecGelenResimYalnizKendiSatirinaKonur() {
		// A second widget and two more contacts give each list more than one row to bind again.
		vt().WidgetKayitYeni(R.drawable.klasor_icon, "Takvim", "com.dalbefen.minitaskbar com.dalbefen.minitaskbar.Takvim 6");
		BalonTest.kisiEkle("Berk", null, true);
		BalonTest.kisiEkle("Cem", null, true);
		AyarlarNesneSecSayfa secici = ekle(R.string.KlasorEkle);

		secici.findViewById(R.id.ButonWidget).performClick();
		TestOrtami.bekle();
		GridView liste = secici.findViewById(R.id.WidgetSecGrid);
		// Row 1 is built from scratch and its icon is given time to load.
		View satir = liste.getAdapter().getView(1, null, liste);
		TestOrtami.bekle();
		// With widget 0's icon cleared, the row is bound to item 0 and then straight back to item
		// 1. Whatever arrives late for item 0 must not be left on the row.
		Batus.TumWidgetler[0].setRsm(null);
		liste.getAdapter().getView(0, satir, liste);
		liste.getAdapter().getView(1, satir, liste);
		TestOrtami.bekle();
		// The left compound drawable of the label holds the row's icon.
		assertSame(Batus.TumWidgetler[1].getRsm(), ((TextView) satir.findViewById(R.id.tuyisimtext)).getCompoundDrawables()[0]);

		secici.findViewById(R.id.ButonKisi).performClick();
		TestOrtami.bekle();
		liste = secici.findViewById(R.id.KisiSecGrid);
		satir = liste.getAdapter().getView(1, null, liste);
		TestOrtami.bekle();
		TextView yazi = satir.findViewById(R.id.tuyisimtext);
		Drawable berk = Batus.RehberIsimler[1].getRsm();
		assertSame(berk, yazi.getCompoundDrawables()[0]);
		// Contact 2 has no icon, so binding to it changes the drawable. Binding back to Berk must
		// end with Berk's icon once the waiting work has run.
		Batus.RehberIsimler[2].setRsm(null);
		liste.getAdapter().getView(2, satir, liste);
		assertNotSame(berk, yazi.getCompoundDrawables()[0]);
		liste.getAdapter().getView(1, satir, liste);
		TestOrtami.bekle();
		assertSame(berk, yazi.getCompoundDrawables()[0]);
	}
}
