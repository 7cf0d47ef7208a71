/*
 * Robolectric tests of the task-bar settings page, driven through its preview row. Touching a tile
 * opens a context menu, and its entries open the item picker, a counter dialog for moving, or a
 * delete confirmation. Static helpers here pick apps by grid position, save a named folder and
 * turn a record array into a space-joined list of locations, and the other settings tests import
 * them. Each test checks the stored bar records and also the tile text that the page draws again.
 */
package com.dalbefen.minitaskbar;

import static com.dalbefen.minitaskbar.AyarlarGirisSayfaTest.menudenSec;
import static com.dalbefen.minitaskbar.AyarlarGirisSayfaTest.vt;
import static com.dalbefen.minitaskbar.AyarlarGirisSayfaTest.yazi;
import static com.dalbefen.minitaskbar.TestOrtami.acilan;
import static com.dalbefen.minitaskbar.TestOrtami.ayarlariAc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AyarlarCubukSayfaTest {

	/**
	 * Each test opens a new bar page after the settings entry page.
	 */
	AyarlarCubukSayfa cubuk;

	@Before
	public void hazirla() throws Exception {
		TestOrtami.hazirla(12);
		ayarlariAc().get().GorevCubuguAyariAc(null);
		cubuk = acilan(AyarlarCubukSayfa.class).get();
	}

	/**
	 * Each child of AyarNesneler is a LinearLayout whose first child is the tile's TextView. The
	 * tests treat index Batus.NesnelerCubuk.length as the tile just after the default items.
	 */
	TextView karo(int sira) {
		LinearLayout nesneler = cubuk.findViewById(R.id.AyarNesneler);
		return (TextView) ((LinearLayout) nesneler.getChildAt(sira)).getChildAt(0);
	}

	/** Touches a tile of the bar preview, picks a context-menu item and returns the picker it opens. */
	AyarlarNesneSecSayfa seciciAc(int sira, int baslik) {
		// The click opens the context menu, and choosing the entry starts the picker; acilan
		// returns that started activity.
		karo(sira).performClick();
		menudenSec(yazi(baslik));
		return acilan(AyarlarNesneSecSayfa.class).get();
	}

	/**
	 * Grid positions are clicked in the order given. In folder mode each click switches that app
	 * on or off, so clicking an app that is already chosen removes it.
	 */
	static void uygulamaSec(AyarlarNesneSecSayfa secici, int... siralar) {
		GridView liste = secici.findViewById(R.id.UygulamaSecGrid);
		for (int sira : siralar)
			liste.performItemClick(null, sira, 0);
	}

	/**
	 * Sets the name and calls the save handler directly with a null view.
	 */
	static void klasorKaydet(AyarlarNesneSecSayfa secici, String ad) {
		((EditText) secici.findViewById(R.id.editText1)).setText(ad);
		secici.CokluKaydeteBasildi(null);
	}

	/**
	 * Builds the string by appending each getKonum and a space, then trims the last space; an
	 * empty array gives "".
	 */
	static String konumlar(ProgramTip[] kayitlar) {
		String s = "";
		for (ProgramTip k : kayitlar)
			s += k.getKonum() + " ";
		return s.trim();
	}

	@Test
	public void nesneVeKlasorEklenirSinirdaUyarilir() {
		// Adding on the tile after the defaults must append the app as the fourth record and show
		// the bar-changed toast.
		int arti = Batus.NesnelerCubuk.length;
		uygulamaSec(seciciAc(arti, R.string.NesneEkle), 0);
		assertEquals(yazi(R.string.CubukElDegisti), ShadowToast.getTextOfLatestToast());
		assertEquals("<S:CR> <S:TU> <S:WD> com.ornek.uyg0", konumlar(vt().CubukKayitlariniGetir()));
		assertEquals("Uygulama A", karo(3).getText().toString());
		// The move box is visible once a fourth item exists.
		assertEquals(View.VISIBLE, cubuk.findViewById(R.id.TasiKutusu).getVisibility());

		// A folder of apps 1 and 2 made on the next tile gets its number as its location, 104
		// here, and its members are stored under that number.
		AyarlarNesneSecSayfa secici = seciciAc(arti + 1, R.string.KlasorEkle);
		uygulamaSec(secici, 1, 2);
		klasorKaydet(secici, "Oyunlar");
		ProgramTip klasor = vt().CubukKayitlariniGetir()[4];
		assertEquals("Oyunlar", klasor.getIsim());
		assertEquals("104", klasor.getKonum());
		assertEquals("Oyunlar", karo(4).getText().toString());
		assertEquals("com.ornek.uyg1 com.ornek.uyg2", konumlar(vt().KlasorKayitGetir("104")));

		uygulamaSec(seciciAc(arti + 2, R.string.NesneEkle), 3);
		uygulamaSec(seciciAc(arti + 3, R.string.NesneEkle), 4);
		// Two more single items bring the bar to CubukNesneMaxAdedi records. Another add must then
		// show only the limit toast and start no picker.
		assertEquals(Batus.CubukNesneMaxAdedi, vt().CubukKayitlariniGetir().length);
		karo(Batus.CubukNesneMaxAdedi).performClick();
		menudenSec(yazi(R.string.NesneEkle));
		assertEquals(String.format(yazi(R.string.KalsorSecimHakki), Batus.CubukNesneMaxAdedi), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(TestOrtami.app()).getNextStartedActivity());
	}

	@Test
	public void nesneKlasoreDonerDuzenlenirVeGeriDoner() {
		// Turning a default item into a folder replaces its location with a folder number, 100
		// here, and the tile shows the folder name.
		AyarlarNesneSecSayfa secici = seciciAc(0, R.string.KlasorOlarakDegistir);
		uygulamaSec(secici, 0, 1);
		klasorKaydet(secici, "Araclar");
		assertEquals("100", vt().CubukKayitlariniGetir()[0].getKonum());
		assertEquals("Araclar", karo(0).getText().toString());

		secici = seciciAc(0, R.string.KlasorDuzenle);
		assertEquals("Araclar", ((EditText) secici.findViewById(R.id.editText1)).getText().toString());
		// The picker reopens on the folder with its name filled in and its two members counted
		// against KlasorNesneMaxAdedi.
		assertEquals(yazi(R.string.Secilen) + " : 2 / " + Batus.KlasorNesneMaxAdedi,
				((TextView) secici.findViewById(R.id.textViewCokSec)).getText().toString());
		// The stored members are uyg0 and uyg1. Clicking 0 removes uyg0 and clicking 5 adds uyg5,
		// which leaves uyg1 and uyg5.
		uygulamaSec(secici, 0, 5);
		klasorKaydet(secici, "Araclar");
		assertEquals("com.ornek.uyg1 com.ornek.uyg5", konumlar(vt().KlasorKayitGetir("100")));

		// Turning the folder back into a single item stores type "1" and the app package as the
		// location.
		uygulamaSec(seciciAc(0, R.string.NesneOlarakDegistir), 7);
		ProgramTip nesne = vt().CubukKayitlariniGetir()[0];
		assertEquals("1", nesne.getCinsi());
		assertEquals("com.ornek.uyg7", nesne.getKonum());
		assertEquals("Uygulama H", karo(0).getText().toString());
	}

	/** A moved folder keeps its number: a folder made later on its old row takes a free one. */
	@Test
	public void yeniKlasorKullanilmayanNumaraAlir() {
		int arti = Batus.NesnelerCubuk.length;
		AyarlarNesneSecSayfa secici = seciciAc(arti, R.string.KlasorEkle);
		uygulamaSec(secici, 0, 1);
		klasorKaydet(secici, "Arac Kutusu");
		// An app is added after the folder and moved one place left with the counter, so the
		// folder now sits on the next row.
		uygulamaSec(seciciAc(arti + 1, R.string.NesneEkle), 2);
		karo(arti + 1).performClick();
		menudenSec(yazi(R.string.NesneTasi));
		Dialog sayac = ShadowDialog.getLatestDialog();
		sayac.findViewById(R.id.SayacSolTus).performClick();
		sayac.findViewById(R.id.SayacTamamTus).performClick();
		// The app's old row is turned into a folder. It must get a number that is not in use,
		// because reusing the moved folder's number would mix the two member lists.
		secici = seciciAc(arti, R.string.KlasorOlarakDegistir);
		uygulamaSec(secici, 5);
		klasorKaydet(secici, "Muzik");

		ProgramTip[] kayitlar = vt().CubukKayitlariniGetir();
		assertEquals("Muzik Arac Kutusu", kayitlar[arti].getIsim() + " " + kayitlar[arti + 1].getIsim());
		assertEquals("com.ornek.uyg5", konumlar(vt().KlasorKayitGetir(kayitlar[arti].getKonum())));
		assertEquals("com.ornek.uyg0 com.ornek.uyg1", konumlar(vt().KlasorKayitGetir(kayitlar[arti + 1].getKonum())));
	}

	@Test
	public void nesneSayaclaTasinirVeOnaylaSilinir() {
		karo(0).performClick();
		menudenSec(yazi(R.string.NesneTasi));
		Dialog sayac = ShadowDialog.getLatestDialog();
		// The counter starts at the tile's 1-based position, so two right presses from the first
		// tile give 3.
		sayac.findViewById(R.id.SayacSagTus).performClick();
		sayac.findViewById(R.id.SayacSagTus).performClick();
		assertEquals("3", ((EditText) sayac.findViewById(R.id.SayacText)).getText().toString());
		sayac.findViewById(R.id.SayacTamamTus).performClick();
		// Moving to 3 takes the first item out and shifts the other two left, so tile 2 now shows
		// the recent-calls label.
		assertEquals("<S:TU> <S:WD> <S:CR>", konumlar(vt().CubukKayitlariniGetir()));
		assertEquals(yazi(R.string.son_arananlar), karo(2).getText().toString());

		karo(1).performClick();
		menudenSec(yazi(R.string.NesneSil));
		AlertDialog onay = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(yazi(R.string.SilmeOnaylaNesne), shadowOf(onay).getMessage().toString());
		// Removal is checked only after confirming and waiting with TestOrtami.bekle.
		onay.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestOrtami.bekle();
		assertEquals(yazi(R.string.Nesnesilindi), ShadowToast.getTextOfLatestToast());
		// The second of the three items is gone, and the moved item now sits on tile 1.
		assertEquals("<S:TU> <S:CR>", konumlar(vt().CubukKayitlariniGetir()));
		assertEquals(yazi(R.string.son_arananlar), karo(1).getText().toString());
	}

	/** The user selects the number in the counter and types another over it. */
	@Test
	public void sayacaYazilanYereTasinir() {
		karo(0).performClick();
		menudenSec(yazi(R.string.NesneTasi));
		Dialog sayac = ShadowDialog.getLatestDialog();
		EditText sayi = sayac.findViewById(R.id.SayacText);
		// The digit is replaced inside the Editable, in the way typing over a selection would,
		// without pressing the arrow buttons.
		sayi.getText().replace(0, 1, "3");
		assertEquals("3", sayi.getText().toString());
		sayac.findViewById(R.id.SayacTamamTus).performClick();
		assertEquals("<S:TU> <S:WD> <S:CR>", konumlar(vt().CubukKayitlariniGetir()));
	}

	@Test
	public void yaziTipiVeBoyutuKaydedilirSimgeAyarlariKapali() {
		((Spinner) cubuk.findViewById(R.id.spinner_cubuk)).setSelection(2);
		TestOrtami.bekle();
		((Spinner) cubuk.findViewById(R.id.spinner_cubuk_size)).setSelection(5);
		TestOrtami.bekle();
		String[] font = vt().AyarlarKayitGetirDizi(11, "", "");
		assertEquals(FontSecim.enumerateFonts().get(2)[1], font[1]);
		assertEquals(5, vt().AyarlarKayitGetirInt(12));
		// The tile size is FontBaslangic plus the stored step, in sp, converted with the test
		// display metrics.
		float boyut = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, Batus.FontBaslangic + 5, cubuk.getResources().getDisplayMetrics());
		assertEquals(boyut, karo(0).getTextSize(), 0.01);

		// Both icon seek bars are disabled, and the icon size label ends with the Sadece_Pro
		// string.
		assertFalse(cubuk.findViewById(R.id.SeekBoyutCubuk).isEnabled());
		assertFalse(cubuk.findViewById(R.id.SeekFarkCubuk).isEnabled());
		assertEquals(yazi(R.string.icon_Boyut) + " " + yazi(R.string.Sadece_Pro), ((TextView) cubuk.findViewById(R.id.TextIconBoyut)).getText().toString());
	}
}
