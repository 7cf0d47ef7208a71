/*
 * Reads a font file's table directory and then its 'name' table to return a readable font name.
 * The first four bytes must match one of three accepted values, or null is returned. Any
 * exception, such as a truncated or unreadable file, also gives null.
 */
package com.dalbefen.minitaskbar;

import java.io.RandomAccessFile;

public class TTFAnalyzer {
	public TTFAnalyzer() {
	}

	// Font dosyasinin 'name' tablosundaki tam adini (yoksa aile adini) dondurur; font degilse null.
	public String getTtfFontName(String fontFilename) {
		try (RandomAccessFile dosya = new RandomAccessFile(fontFilename, "r")) {
			int surum = dosya.readInt();
			if (surum != 0x00010000 && surum != 0x4F54544F && surum != 0x74727565) {
				return null;
			}
			int tabloSayisi = dosya.readUnsignedShort();
			for (int i = 0; i < tabloSayisi; i++) {
				dosya.seek(12 + 16L * i);
				if (dosya.readInt() == 0x6E616D65) {
					// Each directory entry is 16 bytes from offset 12: tag, checksum (skipped
					// here), then the table's offset, masked to keep it unsigned.
					dosya.readInt();
					return isimOku(dosya, dosya.readInt() & 0xFFFFFFFFL);
				}
			}
			return null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Reads 12-byte name records from offset 6. String offsets count from the storage start stored
	 * at byte 4. Only name IDs 4 and 1 on platforms 0, 1 and 3 are used, and platform 1 is decoded
	 * as ISO-8859-1, the rest as UTF-16BE. The first non-blank ID 4 wins at once; otherwise the
	 * first non-blank ID 1, else null.
	 */
	private String isimOku(RandomAccessFile dosya, long tabloYeri) throws Exception {
		dosya.seek(tabloYeri + 2);
		int kayitSayisi = dosya.readUnsignedShort();
		long yaziYeri = tabloYeri + dosya.readUnsignedShort();
		String aileAdi = null;
		for (int i = 0; i < kayitSayisi; i++) {
			dosya.seek(tabloYeri + 6 + 12L * i);
			int platform = dosya.readUnsignedShort();
			dosya.readUnsignedShort();
			dosya.readUnsignedShort();
			int isimNo = dosya.readUnsignedShort();
			int uzunluk = dosya.readUnsignedShort();
			int yer = dosya.readUnsignedShort();
			if ((isimNo != 4 && isimNo != 1) || (platform != 0 && platform != 1 && platform != 3)) {
				continue;
			}
			byte[] baytlar = new byte[uzunluk];
			dosya.seek(yaziYeri + yer);
			dosya.readFully(baytlar);
			String isim = new String(baytlar, platform == 1 ? "ISO-8859-1" : "UTF-16BE").trim();
			if (isim.length() == 0) {
				continue;
			}
			if (isimNo == 4) {
				return isim;
			}
			if (aileAdi == null) {
				aileAdi = isim;
			}
		}
		return aileAdi;
	}
}
