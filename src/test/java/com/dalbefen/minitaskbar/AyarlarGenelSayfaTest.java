/*
 * Tests of the general settings page, and of how its auto-open balloon choice follows the folder
 * it names. The first test fakes the running processes, changes two spinners and four toggles,
 * advances the looper and then reads each stored key. The second builds a folder through the bar
 * page, saves it again and then deletes it, reopening the general page each time to see the
 * spinner. The spinner helper sec is shared with the other settings tests.
 */
package com.dalbefen.minitaskbar;

import static com.dalbefen.minitaskbar.TestOrtami.acilan;
import static com.dalbefen.minitaskbar.TestOrtami.ayarlariAc;
import static com.dalbefen.minitaskbar.TestOrtami.surec;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AyarlarGenelSayfaTest {

	@Before
	public void hazirla() throws Exception {
		TestOrtami.hazirla(12);
	}

	@Test
	public void genelAyarlarKaydedilir() {
		ActivityManager am = (ActivityManager) TestOrtami.app().getSystemService(Context.ACTIVITY_SERVICE);
		// The app's own process is in the foreground and one app process is empty. By the end, the
		// empty one must be recorded as the background package.
		shadowOf(am).setProcesses(Arrays.asList(surec(TestOrtami.app().getPackageName(), RunningAppProcessInfo.IMPORTANCE_FOREGROUND),
				surec("com.ornek.uyg1", RunningAppProcessInfo.IMPORTANCE_EMPTY)));
		ayarlariAc().get().GenelAyarlariAc(null);
		AyarlarGenelSayfa sayfa = acilan(AyarlarGenelSayfa.class).get();

		sec(sayfa, R.id.spinner_genel_cubuk, sayfa.getResources().getStringArray(R.array.CubukAktif)[2]);
		sec(sayfa, R.id.spinner_otomatik_balon, sayfa.getString(R.string.tum_uygulamalar));
		for (int id : new int[] {R.id.toggleAnimasyon, R.id.toggleHafiza, R.id.toggleOtoGizle, R.id.toggleTusSeffaf})
			sayfa.findViewById(id).performClick();
		// Advances the main looper by 15 seconds, so tasks posted or delayed by the toggles have
		// run before the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));

		VeriTabani vt = new VeriTabani(sayfa);
		assertEquals(2, vt.AyarlarKayitGetirInt(2));
		assertEquals(1, vt.AyarlarKayitGetirInt(24));
		assertEquals(1, vt.AyarlarKayitGetirInt(37));
		assertEquals(1, vt.AyarlarKayitGetirInt(26));
		assertEquals(-1, vt.AyarlarKayitGetirInt(25));
		// Key 32 stores a location string together with the display text of the chosen entry.
		assertArrayEquals(new String[] {"5<S:TU>", sayfa.getString(R.string.tum_uygulamalar)}, vt.AyarlarKayitGetirDizi(32, "", ""));
		// The toggle click also changes the static Batus.TusSeffafAktif flag, which now reads
		// false.
		assertFalse(Batus.TusSeffafAktif);
		assertEquals("com.ornek.uyg1", shadowOf(am).getBackgroundPackage());
	}

	@Test
	public void otomatikBalonKlasoruDuzenleninceKalirSilinceKapanir() {
		AyarlarGirisSayfa giris = ayarlariAc().get();
		giris.GorevCubuguAyariAc(null);
		AyarlarCubukSayfa cubuk = acilan(AyarlarCubukSayfa.class).get();
		// The folder is added on tile 3, after the defaults, and then chosen by its name as the
		// auto-open balloon.
		klasorKaydet(cubuk, R.string.KlasorEkle);
		giris.GenelAyarlariAc(null);
		sec(acilan(AyarlarGenelSayfa.class).get(), R.id.spinner_otomatik_balon, "Oyunlar");

		// Saving the folder again unchanged must keep key 32 on it, with the same location and
		// name.
		klasorKaydet(cubuk, R.string.KlasorDuzenle);
		assertArrayEquals(new String[] {"4103", "Oyunlar"}, new VeriTabani(cubuk).AyarlarKayitGetirDizi(32, "", ""));
		assertEquals("Oyunlar", otomatikBalon(giris));

		// Deleting tile 3 and confirming must set the choice back to kapali.
		kutuMenusu(cubuk, 3, R.string.KlasorSil);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestOrtami.bekle();
		assertEquals(giris.getString(R.string.kapali), otomatikBalon(giris));
	}

	/** The auto-open balloon the general page shows when it opens. */
	private static Object otomatikBalon(AyarlarGirisSayfa giris) {
		// Opens a new general page on each call, so the spinner shows what is stored now.
		giris.GenelAyarlariAc(null);
		return ((Spinner) acilan(AyarlarGenelSayfa.class).get().findViewById(R.id.spinner_otomatik_balon)).getSelectedItem();
	}

	/** Adds the folder "Oyunlar" of the first two apps at the end of the bar, or saves it again unchanged. */
	private static void klasorKaydet(AyarlarCubukSayfa cubuk, int menuYazisi) {
		// Tile 3 is the place right after the three default items.
		kutuMenusu(cubuk, 3, menuYazisi);
		AyarlarNesneSecSayfa secim = acilan(AyarlarNesneSecSayfa.class).get();
		// When editing, the stored members and name are kept, so pressing save is all that is
		// needed.
		if (menuYazisi == R.string.KlasorEkle) {
			GridView uygulamalar = (GridView) secim.findViewById(R.id.UygulamaSecGrid);
			uygulamalar.performItemClick(null, 0, 0);
			uygulamalar.performItemClick(null, 1, 0);
			((EditText) secim.findViewById(R.id.editText1)).setText("Oyunlar");
		}
		secim.CokluKaydeteBasildi(null);
		TestOrtami.bekle();
	}

	private static void kutuMenusu(AyarlarCubukSayfa cubuk, int kutu, int menuYazisi) {
		// Finds the tile by its view id and hands the menu choice straight to
		// onContextItemSelected as a fake item with only a title set.
		cubuk.findViewById(R.id.AyarNesneler).findViewById(kutu).performClick();
		cubuk.onContextItemSelected(new RoboMenuItem(cubuk).setTitle(menuYazisi));
		TestOrtami.bekle();
	}

	/** Picks the item with this text in a spinner. */
	static void sec(Activity sayfa, int id, String yazi) {
		Spinner spinner = (Spinner) sayfa.findViewById(id);
		// Every position whose text matches is selected, so with duplicates the last one wins.
		// With no match the spinner is left as it is and nothing fails here.
		for (int i = 0; i < spinner.getCount(); i++)
			if (spinner.getItemAtPosition(i).toString().equals(yazi))
				spinner.setSelection(i);
		TestOrtami.bekle();
	}
}
