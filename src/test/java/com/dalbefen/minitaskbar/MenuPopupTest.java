/*
 * Covers the widget balloon opened from the bar and the MenuPopup shown on a long press of one of
 * its entries. Setup writes two widget records. The tests then open the balloon, click or
 * long-press an entry, and check the started activity, the renamed record and label, or what
 * replaces a widget deleted from the start menu. The deletion tests first store the widget in a
 * right-column start menu record, then restart the environment so statics are rebuilt while the
 * database stays. They can optionally block AsyncTasks so the app list never loads.
 */
package com.dalbefen.minitaskbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuPopupTest {

	/**
	 * Location string of the first widget, in the same space-separated form as the second; the
	 * test expects it as the Konum extra passed to WidgetGoster.
	 */
	static final String SAAT = "com.ornek.saat com.ornek.saat.SaatWidget 7";

	private Batus batus;
	private Balon balon;

	@Before
	public void hazirla() throws Exception {
		TestOrtami.hazirla(12);
		batus = TestOrtami.baslat();
		VeriTabani vt = new VeriTabani(batus);
		// Saat is written first and Hava second, yet the balloon lists Hava at position 0 and Saat
		// at 1. Positions 0 and 1 below refer to those two.
		vt.WidgetKayitYeni(0, "Saat", SAAT);
		vt.WidgetKayitYeni(0, "Hava", "com.ornek.hava com.ornek.hava.HavaWidget 8");
	}

	private void widgetBalonunuAc() {
		balon = BalonTest.nesneyeBas(TestOrtami.cubukAc(batus), 2);
	}

	/** A long press on the widget at that place opens the popup; the host starts it. */
	private MenuPopup popupAc(int sira) {
		BalonTest.izgara(balon).getChildAt(sira).performLongClick();
		// The long press only requests the service; servisBaslat starts it so its window can be
		// checked.
		MenuPopup popup = TestOrtami.servisBaslat(MenuPopup.class);
		assertTrue(TestOrtami.pencereler().contains(popup.mView));
		return popup;
	}

	@Test
	public void widgetBalonuListelerVeWidgetiAcar() {
		widgetBalonunuAc();
		assertEquals("Hava", TestOrtami.yazi(BalonTest.izgara(balon).getChildAt(0), R.id.tuyisimtext));
		BalonTest.izgara(balon).getChildAt(1).performClick();
		Intent acilan = BalonTest.acilan();
		assertEquals(WidgetGoster.class.getName(), acilan.getComponent().getClassName());
		assertEquals(SAAT, acilan.getStringExtra("Konum"));
	}

	@Test
	public void popuptanWidgetinAdiDegisir() {
		widgetBalonunuAc();
		MenuPopup popup = popupAc(1);
		popup.mView.findViewById(R.id.PopuptextUst).performClick();
		EditText ad = popup.mView.findViewById(R.id.PopupEditDegistir);
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertEquals("Saat", ad.getText().toString());
		ad.setText("Takvim");
		popup.mView.findViewById(R.id.PopuptextEvet).performClick();
		// Renaming finishes asynchronously, so waiting lets both the database and the balloon
		// label catch up before the asserts.
		TestOrtami.bekle();

		assertEquals("Takvim", new VeriTabani(batus).TumWidgetleriGetir()[1].getIsim());
		assertEquals("Takvim", TestOrtami.yazi(BalonTest.izgara(balon).getChildAt(1), R.id.tuyisimtext));
		TestOrtami.kapandi(popup);
	}

	/** After a restart of the app (statics anew, the database kept) the start menu has not been opened yet: its widget is deleted from the popup. */
	private MenuPopup menudekiWidgetiSil(boolean listeYuklenir) throws Exception {
		// Right-column record "21" becomes a type 6 entry holding the Saat widget, so deleting
		// from the popup has a start menu slot to clear.
		new VeriTabani(batus).EskiBaslatDuzenle("21", 6, "Saat", SAAT);
		TestOrtami.hazirla(0);
		if (!listeYuklenir)
			ShadowPausedAsyncTask.overrideExecutor(is -> { });
		batus = TestOrtami.baslat();
		widgetBalonunuAc();
		MenuPopup popup = popupAc(1);
		popup.mView.findViewById(R.id.PopuptextAlt).performClick();
		popup.mView.findViewById(R.id.PopuptextEvet).performClick();
		assertEquals("Widget silindi", ShadowToast.getTextOfLatestToast());
		return popup;
	}

	@Test
	public void menudekiWidgetPopuptanSilinirYerineUygulamaGelir() throws Exception {
		VeriTabani vt = new VeriTabani(batus);
		// Read before the widget is stored in the slot, so it is the app location the slot is
		// expected to get back.
		String onceki = vt.SagKayitlariGetir()[1].getKonum();
		MenuPopup popup = menudekiWidgetiSil(true);

		ProgramTip[] widgetler = vt.TumWidgetleriGetir();
		assertEquals(1, widgetler.length);
		assertEquals("Hava", widgetler[0].getIsim());
		assertEquals("1", vt.SagKayitlariGetir()[1].getCinsi());
		assertEquals(onceki, vt.SagKayitlariGetir()[1].getKonum());
		TestOrtami.kapandi(popup);
	}

	/** The app list is still loading: no app can take the widget's place, so the place is left empty. */
	@Test
	public void uygulamaListesiYuklenirkenMenudekiWidgetSilinir() throws Exception {
		MenuPopup popup = menudekiWidgetiSil(false);
		VeriTabani vt = new VeriTabani(batus);
		assertEquals(1, vt.TumWidgetleriGetir().length);
		// Without a loaded list the slot's location becomes "[]", while the Hava widget record
		// remains.
		assertEquals("[]", vt.SagKayitlariGetir()[1].getKonum());
		TestOrtami.kapandi(popup);
	}
}
