/*
 * Opens the handle colour dialog from the settings. It checks that confirming stores and applies
 * the chosen colour, while cancelling leaves both unchanged. The static helpers walk the view tree
 * to find rows, buttons and seek bars, and TTFAnalyzerTest uses them as well.
 */
package com.dalbefen.minitaskbar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RenkKutusuTest {

	@Before
	public void hazirla() throws Exception {
		TestOrtami.hazirla(12);
	}

	/** Clicks the view fark places after v in its parent (0: v itself). */
	static void kardesineBas(View v, int fark) {
		ViewGroup ust = (ViewGroup) v.getParent();
		// fark may be negative to reach a sibling before v; the resulting index must stay within
		// the parent's children.
		ust.getChildAt(ust.indexOfChild(v) + fark).performClick();
	}

	/** Clicks the settings row that holds the given view (fark 0), or a row fark places after it. */
	static void satiraBas(Activity a, int id, int fark) {
		kardesineBas((View) a.findViewById(id).getParent(), fark);
	}

	/**
	 * Walks the tree depth first and adds a match before its children, so the list is in layout
	 * order; returns the list passed in.
	 */
	static <T extends View> List<T> bul(View v, Class<T> sinif, List<T> liste) {
		if (sinif.isInstance(v))
			liste.add(sinif.cast(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				bul(((ViewGroup) v).getChildAt(i), sinif, liste);
		return liste;
	}

	private Batus batus;

	private Dialog renkKutusunuAc() {
		satiraBas(TestOrtami.ayarlariAc().get(), R.id.toggleTus, 0);
		// Read after the settings are opened, so it refers to the running handle service whose
		// view is checked later.
		batus = Batus.BatusSrv;
		AyarlarTusSayfa tus = TestOrtami.acilan(AyarlarTusSayfa.class).get();
		((SeekBar) tus.findViewById(R.id.TusBarSeffaf)).setProgress(200);
		// The transparency bar is set to 200 first; that value becomes the alpha of both gradient
		// colours once a colour is confirmed.
		List<Button> tuslar = bul(tus.findViewById(R.id.TusBarSeffaf).getRootView(), Button.class, new ArrayList<Button>());
		// The last Button found in the page's window opens the colour dialog.
		tuslar.get(tuslar.size() - 1).performClick();
		return ShadowDialog.getLatestDialog();
	}

	private int[] tutamakRenkleri() {
		return ((GradientDrawable) batus.mView.findViewById(R.id.TusBaslangic).getBackground()).getColors();
	}

	@Test
	public void tutamaginRengiDegisir() {
		Dialog kutu = renkKutusunuAc();
		List<SeekBar> renkler = bul(kutu.getWindow().getDecorView(), SeekBar.class, new ArrayList<SeekBar>());
		// The second seek bar starts at 0xFE.
		assertEquals(0xFE, renkler.get(1).getProgress());
		renkler.get(0).setProgress(0x12);
		renkler.get(1).setProgress(0x34);
		renkler.get(2).setProgress(0x56);
		// The first Button in the dialog confirms the choice.
		bul(kutu.getWindow().getDecorView(), Button.class, new ArrayList<Button>()).get(0).performClick();

		assertFalse(kutu.isShowing());
		// Only the low 24 bits are compared: setting 8 holds 0x123456 from the three bars, and
		// both colours become argb(200, 0x12, 0x34, 0x56).
		assertEquals(0x123456, new VeriTabani(batus).AyarlarKayitGetirInt(8) & 0xFFFFFF);
		int renk = Color.argb(200, 0x12, 0x34, 0x56);
		assertArrayEquals(new int[] { renk, renk }, tutamakRenkleri());
	}

	@Test
	public void onaylamadanCikincaRenkDegismez() {
		Dialog kutu = renkKutusunuAc();
		int[] onceki = tutamakRenkleri();
		bul(kutu.getWindow().getDecorView(), SeekBar.class, new ArrayList<SeekBar>()).get(0).setProgress(0x99);
		kutu.cancel();

		assertFalse(kutu.isShowing());
		// After the cancel, setting 8 still holds 65125 and the colours match the snapshot taken
		// before the change.
		assertEquals(65125, new VeriTabani(batus).AyarlarKayitGetirInt(8));
		assertArrayEquals(onceki, tutamakRenkleri());
	}
}
