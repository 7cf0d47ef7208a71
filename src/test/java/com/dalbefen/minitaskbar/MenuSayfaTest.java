/*
 * Opens the start menu MenuSayfa from the bar's start button and checks its two grids, its folder
 * columns and how it closes. The bar is kept in a field for two reasons: the back key is
 * dispatched to the bar's view, and the close tests check that the bar service stops as well. Each
 * test writes records through VeriTabani before the menu opens, so the grids are built from them.
 * One test holds AsyncTasks back to see the menu wait for its data.
 */
package com.dalbefen.minitaskbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuSayfaTest {

	/**
	 * Set by baslataBas and read by geriTusu and the closing checks, so baslataBas must run first.
	 */
	private Bares bar;

	/** Opens the bar and presses its start button (an android:onClick handler, called directly). */
	private void baslataBas(Batus batus) {
		bar = TestOrtami.cubukAc(batus);
		bar.MenuTusaBasildi(bar.mView.findViewById(R.id.BaslatButon));
	}

	private MenuSayfa menuAc(Batus batus) {
		baslataBas(batus);
		// Pressing start only requests the service; servisBaslat creates it so its window can be
		// looked up.
		MenuSayfa menu = TestOrtami.servisBaslat(MenuSayfa.class);
		assertTrue(TestOrtami.pencereler().contains(menu.mView));
		return menu;
	}

	private static View oge(MenuSayfa menu, int izgara, int sira) {
		return ((GridView) menu.mView.findViewById(izgara)).getChildAt(sira);
	}

	private void geriTusu() {
		// A full key press is a down event followed by an up event, and both are sent to the bar's
		// view.
		bar.mView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		bar.mView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void menuIkiSutunuylaAcilirUygulamaKisiVeSistemOgesiAcar() throws Exception {
		TestOrtami.hazirla(12);
		Batus batus = TestOrtami.baslat();
		VeriTabani vt = new VeriTabani(batus);
		// Left record "1" becomes a type 2 entry with id "5"; clicking left item 1 turns it into
		// the contacts URI ending in /5.
		vt.EskiBaslatDuzenle("1", 2, "Ayse", "5");
		MenuSayfa menu = menuAc(batus);
		ProgramTip[] sol = vt.SolKayitlariGetir(), sag = vt.SagKayitlariGetir();
		// Each grid shows eight entries, and labels follow the records in order.
		assertEquals(8, ((GridView) menu.mView.findViewById(R.id.MenuSolGrid)).getAdapter().getCount());
		assertEquals(8, ((GridView) menu.mView.findViewById(R.id.MenuSagGrid)).getAdapter().getCount());
		assertEquals(sol[0].getIsim(), TestOrtami.yazi(oge(menu, R.id.MenuSolGrid, 0), R.id.tuyisimtext));
		assertEquals(sag[7].getIsim(), TestOrtami.yazi(oge(menu, R.id.MenuSagGrid, 7), R.id.tuyisimtext));

		oge(menu, R.id.MenuSagGrid, 0).performClick();
		assertEquals(sag[0].getKonum(), BalonTest.acilan().getPackage());
		oge(menu, R.id.MenuSolGrid, 1).performClick();
		assertEquals("content://com.android.contacts/contacts/5", BalonTest.acilan().getDataString());
		// The last right item opens AyarlarGirisSayfa, and opening it also makes the menu stop
		// itself.
		oge(menu, R.id.MenuSagGrid, 7).performClick();
		assertEquals(AyarlarGirisSayfa.class.getName(), BalonTest.acilan().getComponent().getClassName());
		assertTrue(shadowOf(menu).isStoppedBySelf());
	}

	@Test
	public void klasorSutunAcilirGeriVeBosAlanaDokunmaKapatir() throws Exception {
		TestOrtami.hazirla(12);
		Batus batus = TestOrtami.baslat();
		VeriTabani vt = new VeriTabani(batus);
		// Left record "24" becomes a type 4 folder with key "24", and folder 24 receives one app
		// so it has something to list.
		vt.EskiBaslatDuzenle("24", 4, "Oyunlar", "24");
		vt.YeniKlasorKayit(24, 1, "1", "Uygulama C", "com.ornek.uyg2");
		MenuSayfa menu = menuAc(batus);
		View solSutun = menu.mView.findViewById(R.id.MenuSolSutun), sagSutun = menu.mView.findViewById(R.id.MenuSagSutun);

		// Clicking left item 7 shows the right folder column with twelve entries, and a second
		// click on it hides the column again.
		oge(menu, R.id.MenuSolGrid, 7).performClick();
		assertEquals(View.VISIBLE, sagSutun.getVisibility());
		assertEquals(12, ((GridView) menu.mView.findViewById(R.id.MenuSagKlasor)).getAdapter().getCount());
		oge(menu, R.id.MenuSolGrid, 7).performClick();
		assertEquals(View.GONE, sagSutun.getVisibility());

		// Right item 4 opens the left folder column only after background work has run, hence the
		// wait.
		oge(menu, R.id.MenuSagGrid, 4).performClick();
		TestOrtami.bekle();
		assertEquals(View.VISIBLE, solSutun.getVisibility());
		assertEquals("Uygulama C", TestOrtami.yazi(oge(menu, R.id.MenuSolKlasor, 0), R.id.tuyisimtext));
		// The first back press only closes the open folder column; the second closes the whole
		// menu after a 200 ms wait and removes its window.
		geriTusu();
		assertEquals(View.GONE, solSutun.getVisibility());
		geriTusu();
		TestOrtami.bekle(200);
		TestOrtami.kapandi(menu);
		assertFalse(TestOrtami.pencereler().contains(menu.mView));

		bar.MenuTusaBasildi(bar.mView.findViewById(R.id.BaslatButon));
		menu = TestOrtami.servisBaslat(MenuSayfa.class);
		// A touch near the menu view's top right corner, 5 pixels in from each edge, should stop
		// both the menu and the bar.
		TestOrtami.dokun(menu.mView, MotionEvent.ACTION_DOWN, menu.mView.getWidth() - 5, 5);
		TestOrtami.bekle(200);
		assertTrue(shadowOf(menu).isStoppedBySelf());
		assertTrue(shadowOf(bar).isStoppedBySelf());
	}

	@Test
	public void menuHazirlanirkenMesajVerirHazirOluncaAcilir() throws Exception {
		TestOrtami.hazirla(12);
		List<Runnable> arkaPlan = new ArrayList<>();
		// Tasks are collected instead of run, so the menu data is not ready when start is pressed:
		// a toast appears and no service is started.
		ShadowPausedAsyncTask.overrideExecutor(arkaPlan::add);
		baslataBas(TestOrtami.baslat());
		assertEquals("Başlat menüsü hazırlanıyor, lütfen bekleyin", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(TestOrtami.app()).peekNextStartedService());

		// Running the held tasks and waiting 3000 ms lets the menu start without another press.
		for (Runnable is : arkaPlan)
			is.run();
		TestOrtami.bekle(3000);
		MenuSayfa menu = TestOrtami.servisBaslat(MenuSayfa.class);
		assertTrue(TestOrtami.pencereler().contains(menu.mView));
	}
}
