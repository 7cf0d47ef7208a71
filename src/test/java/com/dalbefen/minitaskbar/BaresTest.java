/*
 * Robolectric tests for Bares, the bar opened from the handle service Batus. They cover dragging
 * the handle to another edge, swapping the two scroll areas, opening each kind of stored object,
 * refusing empty lists, bringing a running app forward, and five ways the bar closes. Each test
 * starts Batus through TestOrtami and opens a bar with cubukAc. Where the bar is expected to stop
 * itself, cubukKapandi waits and then destroys it.
 */
package com.dalbefen.minitaskbar;

import static com.dalbefen.minitaskbar.TestOrtami.bekle;
import static com.dalbefen.minitaskbar.TestOrtami.cubukAc;
import static com.dalbefen.minitaskbar.TestOrtami.dokun;
import static com.dalbefen.minitaskbar.TestOrtami.nesne;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaresTest {

	@Before
	public void hazirla() throws Exception {
		TestOrtami.hazirla(12);
	}

	/** Puts a finger down and keeps it there until the long press fires. */
	static void uzunBas(View v, float x, float y) {
		bekle(100);
		dokun(v, MotionEvent.ACTION_DOWN, x, y);
		// Waiting 100 ms past the system long-press timeout lets the long press fire before the
		// next event is sent.
		bekle(ViewConfiguration.getLongPressTimeout() + 100);
	}

	/** The bar has stopped itself; the host destroys it. */
	static void cubukKapandi(Bares bares) {
		// The 100 ms wait gives the bar's own stop time to run before TestOrtami.kapandi is
		// called.
		bekle(100);
		TestOrtami.kapandi(bares);
	}

	@Test
	public void tutacakCekilinceCubukBaskaKenaraGecer() {
		Batus batus = TestOrtami.baslat();
		Bares bares = cubukAc(batus);
		View tutacak = bares.mView.findViewById(R.id.TutacakTus);
		// gen is the screen width from Batus.EGenislik and yuk is the screen height in pixels.
		int gen = batus.EGenislik(), yuk = bares.getResources().getDisplayMetrics().heightPixels;

		// A long press near the left edge at mid height, then a drag to the middle at 90% of the
		// height, is expected to move the bar to the bottom: key 5 holds 2 and the gravity is
		// BOTTOM.
		uzunBas(tutacak, 5, yuk / 2);
		dokun(tutacak, MotionEvent.ACTION_MOVE, gen / 2, yuk * 0.9f);
		dokun(tutacak, MotionEvent.ACTION_UP, gen / 2, yuk * 0.9f);

		assertEquals(2, new VeriTabani(batus).AyarlarKayitGetirInt(5));
		assertEquals(Gravity.BOTTOM, bares.params.gravity);
		assertEquals(View.VISIBLE, bares.mView.findViewById(R.id.CubukAltUst).getVisibility());
		// A tap on the handle now closes the bar, after which Batus is expected at BOTTOM | LEFT.
		bekle(100);
		dokun(tutacak, MotionEvent.ACTION_DOWN, gen / 2, yuk * 0.9f);
		dokun(tutacak, MotionEvent.ACTION_UP, gen / 2, yuk * 0.9f);
		cubukKapandi(bares);
		assertEquals(Gravity.BOTTOM | Gravity.LEFT, batus.params.gravity);
	}

	@Test
	public void kaydiracAcikUygulamalarlaNesneleriDegistirir() {
		Bares bares = cubukAc(TestOrtami.baslat());
		View uygulamalar = bares.mView.findViewById(R.id.ScrollUygSagSol);
		View nesneler = bares.mView.findViewById(R.id.ScrollNesnelerSagSol);
		View kaydirac = bares.mView.findViewById(R.id.KaydiracSagSol);
		assertEquals(View.VISIBLE, uygulamalar.getVisibility());

		// Each CubukDegistir call swaps which scroll area is visible, and the 1000 ms wait lets
		// the switch finish before the check.
		bares.CubukDegistir(kaydirac);
		bekle(1000);
		assertEquals(View.GONE, uygulamalar.getVisibility());
		assertEquals(View.VISIBLE, nesneler.getVisibility());

		bares.CubukDegistir(kaydirac);
		bekle(1000);
		assertEquals(View.VISIBLE, uygulamalar.getVisibility());
		assertEquals(View.GONE, nesneler.getVisibility());
	}

	@Test
	public void nesneyeBasilincaAcilir() {
		Batus batus = TestOrtami.baslat();
		VeriTabani vt = new VeriTabani(batus);
		// Folder 103 gets one app, so the folder case below has something to open.
		vt.YeniBaslatKayitTip(nesneTip("Kisi", "7", "2"), 103);
		vt.YeniKlasorKayit(103, 1, "1", "Uygulama B", "com.ornek.uyg1");
		// In each row, n[0] goes to SetCinsi, n[1] is the konum, and n[2] is the expected target
		// class or data string. Each case rewrites the object at index 3 and opens a fresh bar.
		String[][] nesneler = { { "1", "com.ornek.uyg3", "com.ornek.uyg3.Ana" },
				{ "2", "7", "content://com.android.contacts/contacts/7" },
				{ "3", "<S:AY>", AyarlarGirisSayfa.class.getName() }, { "3", "<S:HB>", SistemTemizle.class.getName() },
				{ "3", "<S:TB>", TelBilgisiSayfa.class.getName() },
				{ "6", "com.ornek.w com.ornek.w.Saglayici 4", WidgetGoster.class.getName() },
				{ "4", "103", Balon.class.getName() }, { "5", "<S:TU>", Balon.class.getName() } };
		for (String[] n : nesneler) {
			vt.EskiBaslatDuzenleTip(nesneTip("Ad", n[1], n[0]), "103");
			Bares bares = cubukAc(batus);
			nesne(bares, 3).performClick();
			TestOrtami.bekle();
			// Balon targets are started as services and the rest as activities, so the intent is
			// read from the matching queue.
			boolean balon = n[2].equals(Balon.class.getName());
			Intent acilan = balon ? shadowOf(TestOrtami.app()).getNextStartedService()
					: shadowOf(TestOrtami.app()).getNextStartedActivity();
			// A contact intent has no component, so its data string is compared instead of a class
			// name.
			assertEquals(n[2], acilan.getComponent() == null ? acilan.getDataString() : acilan.getComponent().getClassName());
			// Balloon starts must carry the code, konum and name in NesneKodu, and widget starts
			// the konum in Konum.
			if (balon)
				assertArrayEquals(new String[] { n[0], n[1], "Ad" }, acilan.getStringArrayExtra("NesneKodu"));
			if (n[0].equals("6"))
				assertEquals(n[1], acilan.getStringExtra("Konum"));
			// For codes 1, 2 and 3 the bar is expected to stop itself. Otherwise the test ends it
			// with TestOrtami.bitir.
			if ("123".contains(n[0]))
				cubukKapandi(bares);
			else
				TestOrtami.bitir(bares);
		}
	}

	@Test
	public void bosKlasorBalonAcmaz() {
		Batus batus = TestOrtami.baslat();
		new VeriTabani(batus).YeniBaslatKayitTip(nesneTip("Klasor", "103", "4"), 103);
		Bares bares = cubukAc(batus);
		// Index 3 is the empty folder and index 0 a list that is also empty. Each must show its
		// own empty-list toast and start no service.
		for (int sira : new int[] { 3, 0 }) {
			nesne(bares, sira).performClick();
			TestOrtami.bekle();
			assertEquals(bares.getString(sira == 3 ? R.string.klasor_listesi_bos : R.string.arama_listesi_bos),
					ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(TestOrtami.app()).getNextStartedService());
		}
	}

	static ProgramTip nesneTip(String ad, String konum, String cinsi) {
		ProgramTip p = new ProgramTip(ad, konum, null);
		p.SetCinsi(cinsi);
		return p;
	}

	@Test
	public void calisanUygulamayaBasilincaOneGelir() {
		// One running task whose top activity is in com.ornek.uyg4. Its entry is expected as the
		// first child of the first group in AcikUygulamalarSagSol.
		ActivityManager.RunningTaskInfo gorev = new ActivityManager.RunningTaskInfo();
		gorev.topActivity = new ComponentName("com.ornek.uyg4", "com.ornek.uyg4.Ana");
		gorev.numRunning = 1;
		ActivityManager am = (ActivityManager) TestOrtami.app().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(Collections.singletonList(gorev));
		Bares bares = cubukAc(TestOrtami.baslat());

		ViewGroup uygulamalar = bares.mView.findViewById(R.id.AcikUygulamalarSagSol);
		((ViewGroup) uygulamalar.getChildAt(0)).getChildAt(0).performClick();

		assertEquals("com.ornek.uyg4", shadowOf(TestOrtami.app()).getNextStartedActivity().getComponent().getPackageName());
		// After the app is brought forward, the test waits 1500 ms and then expects the bar to
		// have stopped itself.
		bekle(1500);
		cubukKapandi(bares);
	}

	@Test
	public void cubukKapanir() {
		Batus batus = TestOrtami.baslat();
		// Five closing paths, one per pass: a tap on the handle, the back key, a touch outside,
		// idle time, and a ringing-phone broadcast.
		for (int yol = 0; yol < 5; yol++) {
			Bares bares = cubukAc(batus);
			View tutacak = bares.mView.findViewById(R.id.TutacakTus);
			if (yol == 0) {
				dokun(tutacak, MotionEvent.ACTION_DOWN, 5, 5);
				dokun(tutacak, MotionEvent.ACTION_UP, 5, 5);
			} else if (yol == 1) {
				bares.mView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			} else if (yol == 2) {
				dokun(bares.mView, MotionEvent.ACTION_OUTSIDE, 0, 0);
			} else if (yol == 3) {
				// At 4900 ms the bar must still be running. After the next 100 ms and the wait in
				// cubukKapandi, it must have stopped itself.
				bekle(4900);
				assertFalse(shadowOf(bares).isStoppedBySelf());
				bekle(100);
			} else {
				// A PHONE_STATE_CHANGED broadcast with EXTRA_STATE_RINGING must also close the
				// bar.
				Intent cagri = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
				cagri.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
				TestOrtami.app().sendBroadcast(cagri);
				TestOrtami.bekle();
			}
			cubukKapandi(bares);
			// Each path must leave the Batus handle visible again and clear Bares.BaresSrv.
			assertEquals(View.VISIBLE, batus.mView.getVisibility());
			assertNull(Bares.BaresSrv);
		}
	}
}
