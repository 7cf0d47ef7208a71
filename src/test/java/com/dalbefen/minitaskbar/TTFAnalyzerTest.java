/*
 * Builds minimal TrueType files in the external fonts folder and checks the bar settings font
 * spinner. The spinner should list names read from those files after its built-in entries, skip
 * files that are not valid fonts, and store the chosen font. fontYap writes a name table from the
 * given records and wraps it in a font header. dosyaYaz puts the bytes on disk before fontSecici
 * opens the settings page that scans the folder.
 */
package com.dalbefen.minitaskbar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.Adapter;
import android.widget.Spinner;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TTFAnalyzerTest {
	private File klasor;

	@Before
	public void hazirla() throws Exception {
		TestOrtami.hazirla(12);
		klasor = new File(Environment.getExternalStorageDirectory(), "fonts");
		klasor.mkdirs();
	}

	/** A TrueType file with a dummy 'cmap' and a 'name' table; kayitlar: platform, name id, text, ... */
	static byte[] fontYap(Object... kayitlar) throws IOException {
		// Records come in threes, so any trailing items short of a full record are ignored.
		int adet = kayitlar.length / 3;
		ByteArrayOutputStream yazilar = new ByteArrayOutputStream();
		ByteArrayOutputStream tablo = new ByteArrayOutputStream();
		DataOutputStream t = new DataOutputStream(tablo);
		t.writeShort(0);
		t.writeShort(adet);
		// The name table header is three shorts (6 bytes) and each record six shorts (12 bytes),
		// so the strings start at 6 + 12 * adet: with two records, 30.
		t.writeShort(6 + 12 * adet);
		for (int i = 0; i < adet; i++) {
			int platform = (Integer) kayitlar[3 * i];
			// Platform 1 strings are single-byte; other platforms are UTF-16BE.
			byte[] b = ((String) kayitlar[3 * i + 2]).getBytes(platform == 1 ? "ISO-8859-1" : "UTF-16BE");
			t.writeShort(platform);
			// Platform 3 records get encoding 1 and language 0x409; others get 0 for both.
			t.writeShort(platform == 3 ? 1 : 0);
			t.writeShort(platform == 3 ? 0x409 : 0);
			t.writeShort((Integer) kayitlar[3 * i + 1]);
			t.writeShort(b.length);
			// A string's offset is its start in the string area, that is, the total length of the
			// strings written before it.
			t.writeShort(yazilar.size());
			yazilar.write(b);
		}
		yazilar.writeTo(t);
		ByteArrayOutputStream font = new ByteArrayOutputStream();
		DataOutputStream f = new DataOutputStream(font);
		// The header declares two tables and each directory entry is 16 bytes, so after the
		// 12-byte header the table data starts at 44. Since cmap has length 0, the name table also
		// starts at 44.
		f.writeInt(0x00010000);
		f.writeShort(2);
		f.writeShort(32);
		f.writeShort(1);
		f.writeShort(0);
		f.writeBytes("cmap");
		f.writeInt(0);
		f.writeInt(44);
		f.writeInt(0);
		f.writeBytes("name");
		f.writeInt(0);
		f.writeInt(44);
		f.writeInt(tablo.size());
		tablo.writeTo(f);
		return font.toByteArray();
	}

	private File dosyaYaz(String ad, byte[] icerik) throws IOException {
		File dosya = new File(klasor, ad);
		try (FileOutputStream o = new FileOutputStream(dosya)) {
			o.write(icerik);
		}
		return dosya;
	}

	/** From the start: settings, then the bar settings row; returns the font spinner. */
	private Spinner fontSecici() {
		// -1 clicks the row just before the one that holds toggleMenu.
		RenkKutusuTest.satiraBas(TestOrtami.ayarlariAc().get(), R.id.toggleMenu, -1);
		AyarlarCubukSayfa cubuk = TestOrtami.acilan(AyarlarCubukSayfa.class).get();
		// Waiting lets the font list load before the spinner is read.
		TestOrtami.bekle();
		return (Spinner) cubuk.findViewById(R.id.spinner_cubuk);
	}

	private static List<String> isimler(Adapter a) {
		List<String> liste = new ArrayList<>();
		for (int i = 0; i < a.getCount(); i++)
			liste.add((String) a.getItem(i));
		return liste;
	}

	@Test
	public void cubukIcinFontSecilir() throws Exception {
		// deneme.ttf has both a name id 1 and a name id 4; the list should show the id 4 text, and
		// the text file should not be listed.
		File font = dosyaYaz("deneme.ttf", fontYap(3, 1, "Deneme", 3, 4, "Deneme Kalın Yazı"));
		dosyaYaz("notlar.txt", "font değil".getBytes("UTF-8"));

		Spinner secici = fontSecici();
		List<String> liste = isimler(secici.getAdapter());
		assertEquals(Arrays.asList("Default", "Default Bold", "Sans Serif", "Serif", "Monospace", "Deneme Kalın Yazı"), liste);
		secici.setSelection(liste.indexOf("Deneme Kalın Yazı"));
		TestOrtami.bekle();

		// Setting 11 should store the font's path and the name shown.
		assertArrayEquals(new String[] { font.getAbsolutePath(), "Deneme Kalın Yazı" },
				new VeriTabani(TestOrtami.app()).AyarlarKayitGetirDizi(11, "", ""));
	}

	@Test
	public void tamAdYoksaAileAdiOkunurBozukDosyaAtlanir() throws Exception {
		// mac.ttf has no id 4, so its id 1 text should be listed.
		dosyaYaz("mac.ttf", fontYap(1, 2, "Regular", 1, 1, "Eski Mac"));
		byte[] tam = fontYap(0, 4, "Kesik");
		// Cutting the last 4 bytes makes the string data shorter than its record declares, so the
		// file should be left out: five built-ins plus Eski Mac.
		dosyaYaz("kesik.ttf", Arrays.copyOf(tam, tam.length - 4));

		List<String> liste = isimler(fontSecici().getAdapter());
		assertEquals(6, liste.size());
		assertTrue(liste.contains("Eski Mac"));
	}
}
