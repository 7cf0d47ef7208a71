/*
 * Builds a color theme for the shared static color fields of Batus from a theme code and a
 * transparency value. RenkGetir turns the transparency into several two-digit hex alpha strings,
 * then hands them to one Tema method chosen by the code. Each Tema method writes the same 25 Batus
 * fields, combining an alpha prefix with a fixed RGB suffix into "#AARRGGBB" strings for
 * Color.parseColor. Every call overwrites all of them, so the theme applied last decides every
 * color. Themes differ only in seven accent fields; the contact, app, widget and text colors match
 * across all nine.
 */
package com.dalbefen.minitaskbar;

import android.graphics.Color;

public class TemaRenk
	{
		/**
		 * Fixed alpha for the widget image background, shared by every theme and not affected by
		 * Seffaflik. Integer.toHexString(17) gives "11", already two digits, so it never needs the
		 * padding RenkGetir applies.
		 */
		String SeffafResimAltiWidget = Integer.toHexString(17);
		
		/**
		 * Seffaflik is an alpha value and must stay within 0..255. Integer.toHexString(256) gives
		 * "100", making a nine-character "#" string that Color.parseColor rejects with
		 * IllegalArgumentException. A negative value turns into eight hex digits, which fails the
		 * same way. TemaKodu selects the theme and never changes the alpha values.
		 */
		public void RenkGetir( int TemaKodu, int Seffaflik )
		{
			// General alpha used by the background, handle, bar and folder colors, so those follow
			// the requested transparency exactly.
			String SeffaflikGenel = Integer.toHexString(Seffaflik);
			// Image backgrounds get a much fainter alpha that only loosely tracks Seffaflik. For
			// example, 200 gives 200/10+35 = 55 = "37". Over 0..255 the result runs from 35 to 60
			// ("23" to "3c").
			String SeffafResimAlti = Integer.toHexString(Seffaflik / 10 + 35);
			// Button backgrounds get a stronger but still partial alpha. For example, 200 gives
			// 200/10+75 = 95 = "5f". Over 0..255 the result runs from 75 to 100 ("4b" to "64").
			String SeffafTusAlti = Integer.toHexString( Seffaflik / 10 + 75 );
			// Same formula and range as the button alpha above, kept as a separate value so the
			// scroll color can be passed on its own.
			String SeffafKaydirma = Integer.toHexString( Seffaflik / 10 + 75 );
			
			// Always "ff", fully opaque. It is used for pressed-state colors and the missed-call
			// color, so those stay solid whatever transparency is chosen.
			String MatlikDerecesi = Integer.toHexString( 255 );
		
			// Integer.toHexString drops leading zeros, so Seffaflik below 16 would give one digit.
			// For example, 10 gives "a", which becomes "0a". Without the zero, "#a363636" has
			// seven digits, which parseColor rejects.
			if( SeffaflikGenel.length() < 2 ) SeffaflikGenel = "0" + SeffaflikGenel;
			// Defensive for the derived alphas: within 0..255 input they are always two digits
			// already (at least 0x23), so these pads only fire for out-of-range Seffaflik.
			if( SeffafResimAlti.length() < 2 ) SeffafResimAlti = "0" + SeffafResimAlti;
			if( SeffafTusAlti.length() < 2 ) SeffafTusAlti = "0" + SeffafTusAlti;
			if( SeffafKaydirma.length() < 2 ) SeffafKaydirma = "0" + SeffafKaydirma;
			
			// Never fires, since 255 always becomes "ff". The pad simply follows the same pattern
			// as the other alpha strings.
			if( MatlikDerecesi.length() < 2 ) MatlikDerecesi = "0" + MatlikDerecesi;
		
			// Codes 2 to 9 pick the named themes in this chain. Any other value, including 0, 1,
			// negatives or 10 and above, falls through to TemaMavi at the end.
			if( TemaKodu == 2 )//Mehtap
			{
				TemaMehtap( SeffaflikGenel, SeffafResimAlti, SeffafTusAlti, SeffafKaydirma,
				MatlikDerecesi );
			}
			else if( TemaKodu == 3 )//Safir
			{
				TemaSafir( SeffaflikGenel, SeffafResimAlti, SeffafTusAlti, SeffafKaydirma,
				MatlikDerecesi );
			}
			else if( TemaKodu == 4 )//Deniz
			{
				TemaDeniz( SeffaflikGenel, SeffafResimAlti, SeffafTusAlti, SeffafKaydirma,
				MatlikDerecesi );
			}
			else if( TemaKodu == 5 )//Yakut
			{
				TemaYakut( SeffaflikGenel, SeffafResimAlti, SeffafTusAlti, SeffafKaydirma,
				MatlikDerecesi );
			}
			else if( TemaKodu == 6 )//Gul
			{
				TemaGul( SeffaflikGenel, SeffafResimAlti, SeffafTusAlti, SeffafKaydirma,
				MatlikDerecesi );
			}
			else if( TemaKodu == 7 )//Menekse
			{
				TemaMenekse( SeffaflikGenel, SeffafResimAlti, SeffafTusAlti, SeffafKaydirma,
				MatlikDerecesi );
			}
			else if( TemaKodu == 8 )//Zumrut
			{
				TemaZumrut( SeffaflikGenel, SeffafResimAlti, SeffafTusAlti, SeffafKaydirma,
				MatlikDerecesi );
			}
			else if( TemaKodu == 9 )//Turkuaz
			{
				TemaTurkuaz( SeffaflikGenel, SeffafResimAlti, SeffafTusAlti, SeffafKaydirma,
				MatlikDerecesi );
			}
			else//Mavi
			{
				// Default branch: TemaMavi is also what every unrecognized theme code gets.
				TemaMavi( SeffaflikGenel, SeffafResimAlti, SeffafTusAlti, SeffafKaydirma,
				MatlikDerecesi );
			}
		}
		
		/**
		 * Gray theme. Like every Tema method, it expects two-digit hex alpha strings, so direct
		 * callers must pad the way RenkGetir does. The balloon outer, handle end and bar start
		 * share 363636, the bar end is a darker 1c1c1c, and the handle start is a lighter 4f4f4f.
		 */
		public void TemaMehtap( String SeffaflikGenel, String SeffafResimAlti, String SeffafTusAlti, String SeffafKaydirma,
		String MatlikDerecesi )
		{
			// Color.parseColor reads "#AARRGGBB" with alpha first. That is why the alpha string
			// goes between "#" and the six RGB digits. For example, Seffaflik 200 gives
			// "#c8363636".
			Batus.RenkBalonDis = Color.parseColor( "#" + SeffaflikGenel + "363636" );
			Batus.RenkBalonIc = Color.parseColor( "#" + SeffaflikGenel + "ffffff" );
			Batus.RenkTutacakBas = Color.parseColor( "#" + SeffaflikGenel + "4f4f4f" );
			Batus.RenkTutacakBit = Color.parseColor( "#" + SeffaflikGenel + "363636" );
			Batus.RenkBarBas = Color.parseColor( "#" + SeffaflikGenel + "363636" );
			Batus.RenkBarBit = Color.parseColor( "#" + SeffaflikGenel + "1c1c1c" );
			// The folder inner color fff5ff is the same in all nine themes. Only the folder outer
			// color changes per theme.
			Batus.RenkMenuKlasorIc = Color.parseColor( "#" + SeffaflikGenel + "fff5ff" );
			Batus.RenkMenuKlasorDis = Color.parseColor( "#" + SeffaflikGenel + "666666" );
			// The pressed color reuses the folder outer RGB but with the opaque "ff" alpha. Each
			// theme keeps this pairing, so pressing shows the accent as a solid color.
			Batus.RenkTusaBasinca = Color.parseColor( "#" + MatlikDerecesi + "666666" );
			// Everything from here down to the widget line is identical in all nine themes.
			// Editing one theme's contact, app or widget colors leaves the others unchanged unless
			// each method is edited.
			Batus.RenkRehberResimAlti = Color.parseColor( "#" + SeffafResimAlti + "ab82ff" );
			// The idle call and message button colors use the partial button alpha. Their pressed
			// variants below reuse the same RGB at full opacity.
			Batus.RenkRehberArama = Color.parseColor( "#" + SeffafTusAlti + "00ff7f" );
			Batus.RenkRehberMesaj = Color.parseColor( "#" + SeffafTusAlti + "8a2be2" );
			Batus.RenkRehberAramaBas = Color.parseColor( "#" + MatlikDerecesi + "00ff7f" );
			Batus.RenkRehberMesajBas = Color.parseColor( "#" + MatlikDerecesi + "8a2be2" );
			// The scroll color uses its own alpha string, built with the same formula as the
			// button alpha.
			Batus.RenkRehberKaydirma = Color.parseColor( "#" + SeffafKaydirma + "ff34b3" );
			Batus.RenkRehberCevapsiz = Color.parseColor( "#" + MatlikDerecesi + "880000" );
			Batus.RenkUygulamaResimAlti = Color.parseColor( "#" + SeffafResimAlti + "ab82ff" );
			// Uses the class field instead of a parameter, so the widget background keeps alpha
			// "11" regardless of Seffaflik.
			Batus.RenkWidgetResimAlti = Color.parseColor( "#" + SeffafResimAltiWidget + "87ceeb" );
			
			// The text colors are fixed platform constants with full alpha, so transparency never
			// fades text. They are the same in every theme.
			Batus.RenkUygulamaYazi = Color.BLACK;
			Batus.RenkRehberYazi = Color.BLACK;
			Batus.RenkBarYazi = Color.WHITE;
			Batus.RenkBarYaziPasif = Color.LTGRAY;
			Batus.RenkMenuSagYazi = Color.WHITE;
			Batus.RenkMenuSolYazi = Color.BLACK;
			Batus.RenkMenuKlasorYazi = Color.BLACK;
		}
		
		/**
		 * Orange theme. Balloon outer, handle end and bar start are cd6600, bar end is 8b4500, and
		 * folder outer and pressed are ff8c00. The remaining fields match every other theme.
		 */
		public void TemaSafir( String SeffaflikGenel, String SeffafResimAlti, String SeffafTusAlti, String SeffafKaydirma,
		String MatlikDerecesi )
		{
			Batus.RenkBalonDis = Color.parseColor( "#" + SeffaflikGenel + "cd6600" );
			Batus.RenkBalonIc = Color.parseColor( "#" + SeffaflikGenel + "ffffff" );
			Batus.RenkTutacakBas = Color.parseColor( "#" + SeffaflikGenel + "ee7600" );
			Batus.RenkTutacakBit = Color.parseColor( "#" + SeffaflikGenel + "cd6600" );
			Batus.RenkBarBas = Color.parseColor( "#" + SeffaflikGenel + "cd6600" );
			Batus.RenkBarBit = Color.parseColor( "#" + SeffaflikGenel + "8b4500" );
			Batus.RenkMenuKlasorIc = Color.parseColor( "#" + SeffaflikGenel + "fff5ff" );
			Batus.RenkMenuKlasorDis = Color.parseColor( "#" + SeffaflikGenel + "ff8c00" );
			Batus.RenkTusaBasinca = Color.parseColor( "#" + MatlikDerecesi + "ff8c00" );
			Batus.RenkRehberResimAlti = Color.parseColor( "#" + SeffafResimAlti + "ab82ff" );
			Batus.RenkRehberArama = Color.parseColor( "#" + SeffafTusAlti + "00ff7f" );
			Batus.RenkRehberMesaj = Color.parseColor( "#" + SeffafTusAlti + "8a2be2" );
			Batus.RenkRehberAramaBas = Color.parseColor( "#" + MatlikDerecesi + "00ff7f" );
			Batus.RenkRehberMesajBas = Color.parseColor( "#" + MatlikDerecesi + "8a2be2" );
			Batus.RenkRehberKaydirma = Color.parseColor( "#" + SeffafKaydirma + "ff34b3" );
			Batus.RenkRehberCevapsiz = Color.parseColor( "#" + MatlikDerecesi + "880000" );
			Batus.RenkUygulamaResimAlti = Color.parseColor( "#" + SeffafResimAlti + "ab82ff" );
			Batus.RenkWidgetResimAlti = Color.parseColor( "#" + SeffafResimAltiWidget + "87ceeb" );
		
			Batus.RenkUygulamaYazi = Color.BLACK;
			Batus.RenkRehberYazi = Color.BLACK;
			Batus.RenkBarYazi = Color.WHITE;
			Batus.RenkBarYaziPasif = Color.LTGRAY;
			Batus.RenkMenuSagYazi = Color.WHITE;
			Batus.RenkMenuSolYazi = Color.BLACK;
			Batus.RenkMenuKlasorYazi = Color.BLACK;
		}
		
		/**
		 * Blue-cyan theme. The main accent is 009acd, bar end is 00688b, and folder outer and
		 * pressed are 00f5ff. The rest is the shared block.
		 */
		public void TemaDeniz( String SeffaflikGenel, String SeffafResimAlti, String SeffafTusAlti, String SeffafKaydirma,
		String MatlikDerecesi )
		{
			Batus.RenkBalonDis = Color.parseColor( "#" + SeffaflikGenel + "009acd" );
			Batus.RenkBalonIc = Color.parseColor( "#" + SeffaflikGenel + "ffffff" );
			Batus.RenkTutacakBas = Color.parseColor( "#" + SeffaflikGenel + "00b2ee" );
			Batus.RenkTutacakBit = Color.parseColor( "#" + SeffaflikGenel + "009acd" );
			Batus.RenkBarBas = Color.parseColor( "#" + SeffaflikGenel + "009acd" );
			Batus.RenkBarBit = Color.parseColor( "#" + SeffaflikGenel + "00688b" );
			Batus.RenkMenuKlasorIc = Color.parseColor( "#" + SeffaflikGenel + "fff5ff" );
			Batus.RenkMenuKlasorDis = Color.parseColor( "#" + SeffaflikGenel + "00f5ff" );
			Batus.RenkTusaBasinca = Color.parseColor( "#" + MatlikDerecesi + "00f5ff" );
			Batus.RenkRehberResimAlti = Color.parseColor( "#" + SeffafResimAlti + "ab82ff" );
			Batus.RenkRehberArama = Color.parseColor( "#" + SeffafTusAlti + "00ff7f" );
			Batus.RenkRehberMesaj = Color.parseColor( "#" + SeffafTusAlti + "8a2be2" );
			Batus.RenkRehberAramaBas = Color.parseColor( "#" + MatlikDerecesi + "00ff7f" );
			Batus.RenkRehberMesajBas = Color.parseColor( "#" + MatlikDerecesi + "8a2be2" );
			Batus.RenkRehberKaydirma = Color.parseColor( "#" + SeffafKaydirma + "ff34b3" );
			Batus.RenkRehberCevapsiz = Color.parseColor( "#" + MatlikDerecesi + "880000" );
			Batus.RenkUygulamaResimAlti = Color.parseColor( "#" + SeffafResimAlti + "ab82ff" );
			Batus.RenkWidgetResimAlti = Color.parseColor( "#" + SeffafResimAltiWidget + "87ceeb" );
		
			Batus.RenkUygulamaYazi = Color.BLACK;
			Batus.RenkRehberYazi = Color.BLACK;
			Batus.RenkBarYazi = Color.WHITE;
			Batus.RenkBarYaziPasif = Color.LTGRAY;
			Batus.RenkMenuSagYazi = Color.WHITE;
			Batus.RenkMenuSolYazi = Color.BLACK;
			Batus.RenkMenuKlasorYazi = Color.BLACK;
		}
		
		/**
		 * Red theme. The main accent is cd2626, handle start is ee2c2c, bar end is 8b1a1a, and
		 * folder outer and pressed are f00000.
		 */
		public void TemaYakut( String SeffaflikGenel, String SeffafResimAlti, String SeffafTusAlti, String SeffafKaydirma,
		String MatlikDerecesi )
		{
			Batus.RenkBalonDis = Color.parseColor( "#" + SeffaflikGenel + "cd2626" );
			Batus.RenkBalonIc = Color.parseColor( "#" + SeffaflikGenel + "ffffff" );
			Batus.RenkTutacakBas = Color.parseColor( "#" + SeffaflikGenel + "ee2c2c" );
			Batus.RenkTutacakBit = Color.parseColor( "#" + SeffaflikGenel + "cd2626" );
			Batus.RenkBarBas = Color.parseColor( "#" + SeffaflikGenel + "cd2626" );
			Batus.RenkBarBit = Color.parseColor( "#" + SeffaflikGenel + "8b1a1a" );
			Batus.RenkMenuKlasorIc = Color.parseColor( "#" + SeffaflikGenel + "fff5ff" );
			Batus.RenkMenuKlasorDis = Color.parseColor( "#" + SeffaflikGenel + "f00000" );
			Batus.RenkTusaBasinca = Color.parseColor( "#" + MatlikDerecesi + "f00000" );
			Batus.RenkRehberResimAlti = Color.parseColor( "#" + SeffafResimAlti + "ab82ff" );
			Batus.RenkRehberArama = Color.parseColor( "#" + SeffafTusAlti + "00ff7f" );
			Batus.RenkRehberMesaj = Color.parseColor( "#" + SeffafTusAlti + "8a2be2" );
			Batus.RenkRehberAramaBas = Color.parseColor( "#" + MatlikDerecesi + "00ff7f" );
			Batus.RenkRehberMesajBas = Color.parseColor( "#" + MatlikDerecesi + "8a2be2" );
			Batus.RenkRehberKaydirma = Color.parseColor( "#" + SeffafKaydirma + "ff34b3" );
			Batus.RenkRehberCevapsiz = Color.parseColor( "#" + MatlikDerecesi + "880000" );
			Batus.RenkUygulamaResimAlti = Color.parseColor( "#" + SeffafResimAlti + "ab82ff" );
			Batus.RenkWidgetResimAlti = Color.parseColor( "#" + SeffafResimAltiWidget + "87ceeb" );
		
			Batus.RenkUygulamaYazi = Color.BLACK;
			Batus.RenkRehberYazi = Color.BLACK;
			Batus.RenkBarYazi = Color.WHITE;
			Batus.RenkBarYaziPasif = Color.LTGRAY;
			Batus.RenkMenuSagYazi = Color.WHITE;
			Batus.RenkMenuSolYazi = Color.BLACK;
			Batus.RenkMenuKlasorYazi = Color.BLACK;
		}
		
		/**
		 * Pink theme. The main accent is cd2990, handle start is ee30a7, bar end is 8b1c62, and
		 * folder outer and pressed are ff69b4.
		 */
		public void TemaGul( String SeffaflikGenel, String SeffafResimAlti, String SeffafTusAlti, String SeffafKaydirma,
		String MatlikDerecesi )
		{
			Batus.RenkBalonDis = Color.parseColor( "#" + SeffaflikGenel + "cd2990" );
			Batus.RenkBalonIc = Color.parseColor( "#" + SeffaflikGenel + "ffffff" );
			Batus.RenkTutacakBas = Color.parseColor( "#" + SeffaflikGenel + "ee30a7" );
			Batus.RenkTutacakBit = Color.parseColor( "#" + SeffaflikGenel + "cd2990" );
			Batus.RenkBarBas = Color.parseColor( "#" + SeffaflikGenel + "cd2990" );
			Batus.RenkBarBit = Color.parseColor( "#" + SeffaflikGenel + "8b1c62" );
			Batus.RenkMenuKlasorIc = Color.parseColor( "#" + SeffaflikGenel + "fff5ff" );
			Batus.RenkMenuKlasorDis = Color.parseColor( "#" + SeffaflikGenel + "ff69b4" );
			Batus.RenkTusaBasinca = Color.parseColor( "#" + MatlikDerecesi + "ff69b4" );
			Batus.RenkRehberResimAlti = Color.parseColor( "#" + SeffafResimAlti + "ab82ff" );
			Batus.RenkRehberArama = Color.parseColor( "#" + SeffafTusAlti + "00ff7f" );
			Batus.RenkRehberMesaj = Color.parseColor( "#" + SeffafTusAlti + "8a2be2" );
			Batus.RenkRehberAramaBas = Color.parseColor( "#" + MatlikDerecesi + "00ff7f" );
			Batus.RenkRehberMesajBas = Color.parseColor( "#" + MatlikDerecesi + "8a2be2" );
			Batus.RenkRehberKaydirma = Color.parseColor( "#" + SeffafKaydirma + "ff34b3" );
			Batus.RenkRehberCevapsiz = Color.parseColor( "#" + MatlikDerecesi + "880000" );
			Batus.RenkUygulamaResimAlti = Color.parseColor( "#" + SeffafResimAlti + "ab82ff" );
			Batus.RenkWidgetResimAlti = Color.parseColor( "#" + SeffafResimAltiWidget + "87ceeb" );
		
			Batus.RenkUygulamaYazi = Color.BLACK;
			Batus.RenkRehberYazi = Color.BLACK;
			Batus.RenkBarYazi = Color.WHITE;
			Batus.RenkBarYaziPasif = Color.LTGRAY;
			Batus.RenkMenuSagYazi = Color.WHITE;
			Batus.RenkMenuSolYazi = Color.BLACK;
			Batus.RenkMenuKlasorYazi = Color.BLACK;
		}
		
		/**
		 * Purple theme. The main accent is 7d26cd, handle start is 912cee, bar end is 551a8b, and
		 * folder outer and pressed are e066ff.
		 */
		public void TemaMenekse( String SeffaflikGenel, String SeffafResimAlti, String SeffafTusAlti, String SeffafKaydirma,
		String MatlikDerecesi )
		{
			Batus.RenkBalonDis = Color.parseColor( "#" + SeffaflikGenel + "7d26cd" );
			Batus.RenkBalonIc = Color.parseColor( "#" + SeffaflikGenel + "ffffff" );
			Batus.RenkTutacakBas = Color.parseColor( "#" + SeffaflikGenel + "912cee" );
			Batus.RenkTutacakBit = Color.parseColor( "#" + SeffaflikGenel + "7d26cd" );
			Batus.RenkBarBas = Color.parseColor( "#" + SeffaflikGenel + "7d26cd" );
			Batus.RenkBarBit = Color.parseColor( "#" + SeffaflikGenel + "551a8b" );
			Batus.RenkMenuKlasorIc = Color.parseColor( "#" + SeffaflikGenel + "fff5ff" );
			Batus.RenkMenuKlasorDis = Color.parseColor( "#" + SeffaflikGenel + "e066ff" );
			Batus.RenkTusaBasinca = Color.parseColor( "#" + MatlikDerecesi + "e066ff" );
			Batus.RenkRehberResimAlti = Color.parseColor( "#" + SeffafResimAlti + "ab82ff" );
			Batus.RenkRehberArama = Color.parseColor( "#" + SeffafTusAlti + "00ff7f" );
			Batus.RenkRehberMesaj = Color.parseColor( "#" + SeffafTusAlti + "8a2be2" );
			Batus.RenkRehberAramaBas = Color.parseColor( "#" + MatlikDerecesi + "00ff7f" );
			Batus.RenkRehberMesajBas = Color.parseColor( "#" + MatlikDerecesi + "8a2be2" );
			Batus.RenkRehberKaydirma = Color.parseColor( "#" + SeffafKaydirma + "ff34b3" );
			Batus.RenkRehberCevapsiz = Color.parseColor( "#" + MatlikDerecesi + "880000" ); 
			Batus.RenkUygulamaResimAlti = Color.parseColor( "#" + SeffafResimAlti + "ab82ff" );
			Batus.RenkWidgetResimAlti = Color.parseColor( "#" + SeffafResimAltiWidget + "87ceeb" );
		
			Batus.RenkUygulamaYazi = Color.BLACK;
			Batus.RenkRehberYazi = Color.BLACK;
			Batus.RenkBarYazi = Color.WHITE;
			Batus.RenkBarYaziPasif = Color.LTGRAY;
			Batus.RenkMenuSagYazi = Color.WHITE;
			Batus.RenkMenuSolYazi = Color.BLACK;
			Batus.RenkMenuKlasorYazi = Color.BLACK;
		}
		
		/**
		 * Green theme. The main accent is 008b00, and bar end is 006400. Folder outer and pressed
		 * are 00ff7f, the same RGB as the shared call button color, so the two look alike here.
		 */
		public void TemaZumrut( String SeffaflikGenel, String SeffafResimAlti, String SeffafTusAlti, String SeffafKaydirma,
		String MatlikDerecesi )
		{
			Batus.RenkBalonDis = Color.parseColor( "#" + SeffaflikGenel + "008b00" );
			Batus.RenkBalonIc = Color.parseColor( "#" + SeffaflikGenel + "ffffff" );
			Batus.RenkTutacakBas = Color.parseColor( "#" + SeffaflikGenel + "00cd00" );
			Batus.RenkTutacakBit = Color.parseColor( "#" + SeffaflikGenel + "008b00" );
			Batus.RenkBarBas = Color.parseColor( "#" + SeffaflikGenel + "008b00" );
			Batus.RenkBarBit = Color.parseColor( "#" + SeffaflikGenel + "006400" );
			Batus.RenkMenuKlasorIc = Color.parseColor( "#" + SeffaflikGenel + "fff5ff" );
			Batus.RenkMenuKlasorDis = Color.parseColor( "#" + SeffaflikGenel + "00ff7f" );
			Batus.RenkTusaBasinca = Color.parseColor( "#" + MatlikDerecesi + "00ff7f" );
			Batus.RenkRehberResimAlti = Color.parseColor( "#" + SeffafResimAlti + "ab82ff" );
			Batus.RenkRehberArama = Color.parseColor( "#" + SeffafTusAlti + "00ff7f" );
			Batus.RenkRehberMesaj = Color.parseColor( "#" + SeffafTusAlti + "8a2be2" );
			Batus.RenkRehberAramaBas = Color.parseColor( "#" + MatlikDerecesi + "00ff7f" );
			Batus.RenkRehberMesajBas = Color.parseColor( "#" + MatlikDerecesi + "8a2be2" );
			Batus.RenkRehberKaydirma = Color.parseColor( "#" + SeffafKaydirma + "ff34b3" );
			Batus.RenkRehberCevapsiz = Color.parseColor( "#" + MatlikDerecesi + "880000" );
			Batus.RenkUygulamaResimAlti = Color.parseColor( "#" + SeffafResimAlti + "ab82ff" );
			Batus.RenkWidgetResimAlti = Color.parseColor( "#" + SeffafResimAltiWidget + "87ceeb" );
		
			Batus.RenkUygulamaYazi = Color.BLACK;
			Batus.RenkRehberYazi = Color.BLACK;
			Batus.RenkBarYazi = Color.WHITE;
			Batus.RenkBarYaziPasif = Color.LTGRAY;
			Batus.RenkMenuSagYazi = Color.WHITE;
			Batus.RenkMenuSolYazi = Color.BLACK;
			Batus.RenkMenuKlasorYazi = Color.BLACK;
		}
		
		/**
		 * Teal theme. The main accent is 008080, handle start is 20b2aa, bar end is 00868b, and
		 * folder outer and pressed are 00c5cd.
		 */
		public void TemaTurkuaz( String SeffaflikGenel, String SeffafResimAlti, String SeffafTusAlti, String SeffafKaydirma,
		String MatlikDerecesi )
		{
			Batus.RenkBalonDis = Color.parseColor( "#" + SeffaflikGenel + "008080" );
			Batus.RenkBalonIc = Color.parseColor( "#" + SeffaflikGenel + "ffffff" );
			Batus.RenkTutacakBas = Color.parseColor( "#" + SeffaflikGenel + "20b2aa" );
			Batus.RenkTutacakBit = Color.parseColor( "#" + SeffaflikGenel + "008080" );
			Batus.RenkBarBas = Color.parseColor( "#" + SeffaflikGenel + "008080" );
			Batus.RenkBarBit = Color.parseColor( "#" + SeffaflikGenel + "00868b" );
			Batus.RenkMenuKlasorIc = Color.parseColor( "#" + SeffaflikGenel + "fff5ff" );
			Batus.RenkMenuKlasorDis = Color.parseColor( "#" + SeffaflikGenel + "00c5cd" );
			Batus.RenkTusaBasinca = Color.parseColor( "#" + MatlikDerecesi + "00c5cd" );
			Batus.RenkRehberResimAlti = Color.parseColor( "#" + SeffafResimAlti + "ab82ff" );
			Batus.RenkRehberArama = Color.parseColor( "#" + SeffafTusAlti + "00ff7f" );
			Batus.RenkRehberMesaj = Color.parseColor( "#" + SeffafTusAlti + "8a2be2" );
			Batus.RenkRehberAramaBas = Color.parseColor( "#" + MatlikDerecesi + "00ff7f" );
			Batus.RenkRehberMesajBas = Color.parseColor( "#" + MatlikDerecesi + "8a2be2" );
			Batus.RenkRehberKaydirma = Color.parseColor( "#" + SeffafKaydirma + "ff34b3" );
			Batus.RenkRehberCevapsiz = Color.parseColor( "#" + MatlikDerecesi + "880000" );
			Batus.RenkUygulamaResimAlti = Color.parseColor( "#" + SeffafResimAlti + "ab82ff" );
			Batus.RenkWidgetResimAlti = Color.parseColor( "#" + SeffafResimAltiWidget + "87ceeb" );
		
			Batus.RenkUygulamaYazi = Color.BLACK;
			Batus.RenkRehberYazi = Color.BLACK;
			Batus.RenkBarYazi = Color.WHITE;
			Batus.RenkBarYaziPasif = Color.LTGRAY;
			Batus.RenkMenuSagYazi = Color.WHITE;
			Batus.RenkMenuSolYazi = Color.BLACK;
			Batus.RenkMenuKlasorYazi = Color.BLACK;
		}
		
		/**
		 * Blue theme, also the fallback for unknown codes. Handle start, folder outer and pressed
		 * all use 1e90ff, and the main accent is 1874cd. Changing this method also changes what
		 * invalid theme codes display.
		 */
		public void TemaMavi( String SeffaflikGenel, String SeffafResimAlti, String SeffafTusAlti, String SeffafKaydirma,
		String MatlikDerecesi )
		{
			// Each of the 18 parseColor calls in a theme runs on every theme switch. A malformed
			// alpha string therefore throws before the later fields are assigned, leaving Batus
			// with a mix of old and new colors.
			Batus.RenkBalonDis = Color.parseColor( "#" + SeffaflikGenel + "1874cd" );
			Batus.RenkBalonIc = Color.parseColor( "#" + SeffaflikGenel + "ffffff" );
			Batus.RenkTutacakBas = Color.parseColor( "#" + SeffaflikGenel + "1e90ff" );
			Batus.RenkTutacakBit = Color.parseColor( "#" + SeffaflikGenel + "1874cd" );
			Batus.RenkBarBas = Color.parseColor( "#" + SeffaflikGenel + "1874cd" );
			Batus.RenkBarBit = Color.parseColor( "#" + SeffaflikGenel + "104e8b" );
			Batus.RenkMenuKlasorIc = Color.parseColor( "#" + SeffaflikGenel + "fff5ff" );
			Batus.RenkMenuKlasorDis = Color.parseColor( "#" + SeffaflikGenel + "1e90ff" );
			Batus.RenkTusaBasinca = Color.parseColor( "#" + MatlikDerecesi + "1e90ff" );
			Batus.RenkRehberResimAlti = Color.parseColor( "#" + SeffafResimAlti + "ab82ff" );
			Batus.RenkRehberArama = Color.parseColor( "#" + SeffafTusAlti + "00ff7f" );
			Batus.RenkRehberMesaj = Color.parseColor( "#" + SeffafTusAlti + "8a2be2" );
			Batus.RenkRehberAramaBas = Color.parseColor( "#" + MatlikDerecesi + "00ff7f" );
			Batus.RenkRehberMesajBas = Color.parseColor( "#" + MatlikDerecesi + "8a2be2" );
			Batus.RenkRehberKaydirma = Color.parseColor( "#" + SeffafKaydirma + "ff34b3" );
			Batus.RenkRehberCevapsiz = Color.parseColor( "#" + MatlikDerecesi + "880000" );
			Batus.RenkUygulamaResimAlti = Color.parseColor( "#" + SeffafResimAlti + "ab82ff" );
			Batus.RenkWidgetResimAlti = Color.parseColor( "#" + SeffafResimAltiWidget + "87ceeb" );
		
			Batus.RenkUygulamaYazi = Color.BLACK;
			Batus.RenkRehberYazi = Color.BLACK;
			Batus.RenkBarYazi = Color.WHITE;
			Batus.RenkBarYaziPasif = Color.LTGRAY;
			Batus.RenkMenuSagYazi = Color.WHITE;
			Batus.RenkMenuSolYazi = Color.BLACK;
			Batus.RenkMenuKlasorYazi = Color.BLACK;
		}
	}
