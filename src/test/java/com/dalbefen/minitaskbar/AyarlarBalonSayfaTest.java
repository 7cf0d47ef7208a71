/*
 * Tests the balloon settings page with one inserted contact. Choosing the contact type, the grid
 * list, the largest size, a font size and a font must put the contact adapter in the preview with
 * more than one column, and must store each choice under its own numbered key. Switching to the
 * app type must then swap in the single-column app adapter and store two more keys.
 */
package com.dalbefen.minitaskbar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.provider.ContactsContract;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AyarlarBalonSayfaTest {

	@Before
	public void hazirla() throws Exception {
		TestOrtami.hazirla(12);
	}

	@Test
	public void kisiBalonununGorunumuOnizlenirVeKaydedilir() {
		ContentValues kisi = new ContentValues();
		kisi.put(ContactsContract.Contacts.DISPLAY_NAME, "Ali");
		// The contact is inserted before the page opens, so the contact list is not empty when the
		// preview is built.
		TestOrtami.app().getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, kisi);
		TestOrtami.ayarlariAc().get().SistemNesneleriAyariAc(null);
		AyarlarBalonSayfa sayfa = TestOrtami.acilan(AyarlarBalonSayfa.class).get();

		AyarlarGenelSayfaTest.sec(sayfa, R.id.spinner_balon_nesne, sayfa.getString(R.string.RehberTuru));
		AyarlarGenelSayfaTest.sec(sayfa, R.id.spinner_balon_liste, sayfa.getString(R.string.GridListe));
		AyarlarGenelSayfaTest.sec(sayfa, R.id.spinner_balon_buyukluk, sayfa.getString(R.string.CokBuyuk));
		// Spinner entries are sizes counted up from Batus.FontBaslangic, so this entry is stored
		// as the step 10 under key 20.
		AyarlarGenelSayfaTest.sec(sayfa, R.id.spinner_balon_size, String.valueOf(Batus.FontBaslangic + 10));
		AyarlarGenelSayfaTest.sec(sayfa, R.id.spinner_balon, "Sans Serif");

		GridView onizleme = (GridView) sayfa.findViewById(R.id.AyarlarBalonGrid);
		assertTrue(onizleme.getAdapter() instanceof BalonRehberAdeptor);
		assertTrue(onizleme.getNumColumns() > 1);
		VeriTabani vt = new VeriTabani(sayfa);
		// Values are read back by number, and key 19 returns a two-element array that ends with
		// the font name.
		assertArrayEquals(new String[] {"3", "Sans Serif"}, vt.AyarlarKayitGetirDizi(19, "", ""));
		assertEquals(10, vt.AyarlarKayitGetirInt(20));
		assertEquals(1, vt.AyarlarKayitGetirInt(21));
		assertEquals(4, vt.AyarlarKayitGetirInt(22));

		// The same page and database handle are reused, so the preview grid is checked after the
		// type changes in place.
		AyarlarGenelSayfaTest.sec(sayfa, R.id.spinner_balon_nesne, sayfa.getString(R.string.UygulamaTuru));
		assertTrue(onizleme.getAdapter() instanceof BalonTUyglrAdeptor);
		assertEquals(1, onizleme.getNumColumns());
		assertEquals(0, vt.AyarlarKayitGetirInt(17));
		assertEquals(2, vt.AyarlarKayitGetirInt(18));
	}
}
