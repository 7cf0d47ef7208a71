/*
 * Exercises the floating handle service Batus and the bar Bares it opens, under Robolectric, with
 * TestOrtami preparing the environment and its database before each test. Settings are changed
 * through VeriTabani before the bar is opened, so each check sees the layout that those stored
 * values produce. One test drags the handle and reads back the stored position. Another blocks
 * AsyncTask execution to check that searching an app list that never loaded does not throw.
 */
package com.dalbefen.minitaskbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class BatusTest {

	@Before
	public void hazirla() throws Exception {
		TestOrtami.hazirla(12);
	}

	@Test
	public void tutamagaBasilincaCubukAcilir() {
		// with more than 30 apps the bar fills its strips through AsyncTasks
		for (int i = 0; i < 20; i++)
			TestOrtami.uygulamaKur("com.ornek.fazla" + i, "Fazla " + i);
		Batus batus = TestOrtami.baslat();
		VeriTabani vt = new VeriTabani(batus);
		// With setting "2" at "1", the opened bar should add its own window and hide the handle.
		// It should also show the object strip with three children and the start button, while the
		// app strip stays hidden.
		vt.EskiAyarDuzenle("2", "", "1");
		Bares bares = TestOrtami.cubukAc(batus);

		assertTrue(TestOrtami.pencereler().contains(bares.mView));
		assertEquals(View.GONE, batus.mView.getVisibility());
		assertEquals(3, ((ViewGroup) bares.mView.findViewById(R.id.NesnelerSagSol)).getChildCount());
		assertEquals(View.VISIBLE, bares.mView.findViewById(R.id.ScrollNesnelerSagSol).getVisibility());
		assertEquals(View.GONE, bares.mView.findViewById(R.id.ScrollUygSagSol).getVisibility());
		assertEquals(View.VISIBLE, bares.mView.findViewById(R.id.BaslatButon).getVisibility());
		// The first bar is finished before the settings change, so the second cubukAc opens a
		// fresh bar built from the new values.
		TestOrtami.bitir(bares);

		vt.EskiAyarDuzenle("2", "", "2");
		// Setting "2" at "2" together with "23" at "1" reverses which strip is visible and hides
		// the start button.
		vt.EskiAyarDuzenle("23", "", "1");
		bares = TestOrtami.cubukAc(batus);
		assertEquals(View.GONE, bares.mView.findViewById(R.id.ScrollNesnelerSagSol).getVisibility());
		assertEquals(View.VISIBLE, bares.mView.findViewById(R.id.ScrollUygSagSol).getVisibility());
		assertEquals(View.GONE, bares.mView.findViewById(R.id.BaslatButon).getVisibility());
	}

	@Test
	public void tutamakUzunBasipCekilinceYeriSaklanir() {
		Batus batus = TestOrtami.baslat();
		// The target is three quarters of the screen length: with a length of 1000 it is 750,
		// which should be stored as 75 under setting 4.
		float yer = batus.TusYeri(), hedef = batus.EkranUzunlugu() * 0.75f;

		BaresTest.uzunBas(batus.mView, 5, yer);
		TestOrtami.dokun(batus.mView, MotionEvent.ACTION_MOVE, 5, hedef);
		TestOrtami.dokun(batus.mView, MotionEvent.ACTION_UP, 5, hedef);
		assertEquals(75, new VeriTabani(batus).AyarlarKayitGetirInt(4));

		// Each long press without a move toggles the handle background: alpha 25 after the first,
		// back to 255 after the second.
		BaresTest.uzunBas(batus.mView, 5, hedef);
		TestOrtami.dokun(batus.mView, MotionEvent.ACTION_UP, 5, hedef);
		assertEquals(25, Color.alpha(((GradientDrawable) batus.mView.getBackground()).getColors()[0]));
		BaresTest.uzunBas(batus.mView, 5, hedef);
		TestOrtami.dokun(batus.mView, MotionEvent.ACTION_UP, 5, hedef);
		assertEquals(255, Color.alpha(((GradientDrawable) batus.mView.getBackground()).getColors()[0]));
	}

	@Test
	public void uygulamaListesiYuklenirkenAramaCokmez() {
		Batus batus = TestOrtami.baslat();
		Bares bares = TestOrtami.cubukAc(batus);
		// The no-op executor swallows every AsyncTask, so the app list is never rebuilt and stays
		// null while both search calls run.
		ShadowPausedAsyncTask.overrideExecutor(is -> { });
		Batus.TumUygulamalar = null;
		batus.TumUygulamaKayitlariGetir("Uygulama");
		bares.TumUygulamaKayitlariGetir("Uygulama");
		assertNull(Batus.TumUygulamalar);
	}
}
