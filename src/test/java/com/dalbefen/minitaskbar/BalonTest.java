/*
 * Robolectric tests for Balon, the floating window that shows a grid of folder items, apps, recent
 * apps, contacts, call-log rows or widgets after an object on the bar is tapped. Helpers fill the
 * Robolectric contacts and call-log providers, fake the recent-task list, and open the bar with
 * TestOrtami.cubukAc before tapping an object through nesneyeBas. Several tests catch AsyncTask
 * work in a list. They recycle a grid row before that work runs, then check that the late result
 * does not land on the reused row.
 */
package com.dalbefen.minitaskbar;

import static com.dalbefen.minitaskbar.TestOrtami.cubukAc;
import static com.dalbefen.minitaskbar.TestOrtami.dokun;
import static com.dalbefen.minitaskbar.TestOrtami.kapandi;
import static com.dalbefen.minitaskbar.TestOrtami.yazi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class BalonTest {

	@Before
	public void hazirla() throws Exception {
		TestOrtami.hazirla(12);
	}

	/** Taps the object at that place on the bar and starts the balloon it asks for. */
	static Balon nesneyeBas(Bares bar, int sira) {
		TestOrtami.nesne(bar, sira).performClick();
		return TestOrtami.servisBaslat(Balon.class);
	}

	/**
	 * Consumes the next started activity intent, so repeated calls see successive starts; it
	 * returns null once none are left.
	 */
	static Intent acilan() {
		return shadowOf(TestOrtami.app()).getNextStartedActivity();
	}

	/**
	 * The grid sits inside the balloon's window view under the id BalonGrid.
	 */
	static GridView izgara(Balon balon) {
		return balon.mView.findViewById(R.id.BalonGrid);
	}

	static void kisiEkle(String isim, String numara) {
		kisiEkle(isim, numara, false);
	}

	/**
	 * Inserts a contact into the Robolectric contacts provider. When numara is null, the contact
	 * gets HAS_PHONE_NUMBER 0 and no Phone row. When fotografli is set, it gets PHOTO_ID 1 and a 4
	 * by 4 PNG.
	 */
	static void kisiEkle(String isim, String numara, boolean fotografli) {
		ContentValues k = new ContentValues();
		k.put(Contacts.DISPLAY_NAME, isim);
		k.put(Contacts.HAS_PHONE_NUMBER, numara == null ? 0 : 1);
		if (fotografli) {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
			k.put(Contacts.PHOTO_ID, 1);
			k.put(Contacts.Photo.PHOTO, png.toByteArray());
		}
		// The new contact id is the last path segment of the returned URI and links the Phone row
		// to the contact. The tests below expect ids 1, 2 and 3 in insertion order.
		String id = TestOrtami.app().getContentResolver().insert(Contacts.CONTENT_URI, k).getLastPathSegment();
		if (numara != null) {
			ContentValues n = new ContentValues();
			n.put(Phone.CONTACT_ID, id);
			n.put(Phone.NUMBER, numara);
			TestOrtami.app().getContentResolver().insert(Phone.CONTENT_URI, n);
		}
	}

	/**
	 * Adds one call-log row. tip is a Calls type, tarih is in milliseconds, and sure is seconds,
	 * which the tests expect shown as minutes and seconds (65 as 01:05).
	 */
	static void cagriEkle(String numara, String isim, int tip, long tarih, int sure) {
		ContentValues c = new ContentValues();
		c.put(Calls.NUMBER, numara);
		c.put(Calls.CACHED_NAME, isim);
		c.put(Calls.TYPE, tip);
		c.put(Calls.DATE, tarih);
		c.put(Calls.DURATION, sure);
		TestOrtami.app().getContentResolver().insert(Calls.CONTENT_URI, c);
	}

	@Test
	public void klasorBalonuAcilirKapanirVeOgesiniAcar() {
		// The folder record Oyunlar and its two items are written before the bar opens, and the
		// folder is expected at bar index 3. With setting 30 changed, the grid is expected to have
		// one column.
		Batus batus = TestOrtami.baslat();
		VeriTabani vt = new VeriTabani(batus);
		vt.YeniBaslatKayit(103, 4, "Oyunlar", "103");
		vt.YeniKlasorKayit(103, 1, "1", "Uygulama A", "com.ornek.uyg0");
		vt.YeniKlasorKayit(103, 2, "1", "Uygulama B", "com.ornek.uyg1");
		vt.EskiAyarDuzenle("30", "0", "0");
		Bares bar = cubukAc(batus);
		Balon balon = nesneyeBas(bar, 3);

		// While open, the balloon's view must be among the windows that TestOrtami.pencereler
		// reports.
		assertTrue(TestOrtami.pencereler().contains(balon.mView));
		assertEquals("Oyunlar", yazi(balon.mView, R.id.BalonBaslik));
		assertEquals(1, izgara(balon).getNumColumns());
		assertEquals("Uygulama B", yazi(izgara(balon).getChildAt(1), R.id.tuyisimtext));
		// Pressing close is expected to stop both the balloon and the bar and to take the view off
		// the screen.
		balon.BalonKapataBasildi(balon.mView);
		kapandi(balon);
		kapandi(bar);
		assertFalse(TestOrtami.pencereler().contains(balon.mView));

		// A fresh bar and balloon are needed because the first pair was destroyed. Tapping the
		// item at index 1 must start com.ornek.uyg1.
		balon = nesneyeBas(cubukAc(batus), 3);
		izgara(balon).getChildAt(1).performClick();
		assertEquals("com.ornek.uyg1", acilan().getPackage());
	}

	@Test
	public void tumUygulamalarBalonuAranirVeAcar() {
		// Index 1 on a fresh bar is the all-apps balloon, which is expected to list 12 apps,
		// matching the 12 passed to TestOrtami.hazirla.
		Balon balon = nesneyeBas(cubukAc(TestOrtami.baslat()), 1);
		assertEquals("Tüm uygulamalar", yazi(balon.mView, R.id.BalonBaslik));
		assertEquals(12, izgara(balon).getAdapter().getCount());

		// BalonDegistir opens the search field. Typing "b" must leave only Uygulama B, and the
		// count is read only after TestOrtami.bekle because the filter result is not expected at
		// once.
		balon.mView.findViewById(R.id.BalonDegistir).performClick();
		((EditText) balon.mView.findViewById(R.id.BalonEditAra)).setText("b");
		TestOrtami.bekle();
		assertEquals(1, izgara(balon).getAdapter().getCount());
		assertEquals("Uygulama B", yazi(izgara(balon).getChildAt(0), R.id.tuyisimtext));
		izgara(balon).getChildAt(0).performClick();
		assertEquals("com.ornek.uyg1", acilan().getPackage());
	}

	@Test
	public void adiBaskasininBasiOlanUygulamaDaListelenir() {
		// One new name, Hesap, is the start of another, Hesapla. Both must still be listed,
		// raising the count from 12 to 14.
		TestOrtami.uygulamaKur("com.ornek.hesap1", "Hesapla");
		TestOrtami.uygulamaKur("com.ornek.hesap2", "Hesap");
		Balon balon = nesneyeBas(cubukAc(TestOrtami.baslat()), 1);
		assertEquals(14, izgara(balon).getAdapter().getCount());
	}

	/**
	 * Fakes the recent-task list with one task per package, in the given order, each based on an
	 * intent for paket.Ana.
	 */
	static void sonGorevler(String... paketler) {
		ActivityManager am = (ActivityManager) TestOrtami.app().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RecentTaskInfo[] gorevler = new ActivityManager.RecentTaskInfo[paketler.length];
		for (int i = 0; i < paketler.length; i++) {
			gorevler[i] = new ActivityManager.RecentTaskInfo();
			gorevler[i].baseIntent = new Intent().setComponent(new ComponentName(paketler[i], paketler[i] + ".Ana"));
		}
		shadowOf(am).setRecentTasks(Arrays.asList(gorevler));
	}

	@Test
	public void sonAcilanlarBalonuSonGorevlerdenAcar() {
		// The middle task is this app's own package. It must be left out, which leaves two rows
		// with uyg5 second.
		sonGorevler("com.ornek.uyg3", TestOrtami.app().getPackageName(), "com.ornek.uyg5");
		Balon balon = nesneyeBas(cubukAc(TestOrtami.baslat()), 1);

		balon.mView.findViewById(R.id.BalonAra).performClick();
		TestOrtami.bekle();
		assertEquals("Son açılanlar", yazi(balon.mView, R.id.BalonBaslik));
		assertEquals(2, izgara(balon).getChildCount());
		assertEquals("Uygulama F", yazi(izgara(balon).getChildAt(1), R.id.tuyisimtext));
		izgara(balon).getChildAt(1).performClick();
		assertEquals("com.ornek.uyg5", acilan().getPackage());
	}

	@Test
	public void rehberBalonuIzgaradaAranirAcarArarVeMesajAtar() {
		// The three contacts get ids 1 to 3, and Zeynep has no number.
		kisiEkle("Ayse", "555");
		kisiEkle("Mehmet", "666");
		kisiEkle("Zeynep", null);
		Batus batus = TestOrtami.baslat();
		VeriTabani vt = new VeriTabani(batus);
		vt.YeniBaslatKayit(103, 5, "Rehber", "<S:RH>");
		vt.EskiAyarDuzenle("21", "0", "1");
		Balon balon = nesneyeBas(cubukAc(batus), 3);
		assertEquals(3, izgara(balon).getChildCount());
		// Zeynep has no number, so her call button is expected to open her contact page (id 3)
		// instead of calling.
		izgara(balon).getChildAt(2).findViewById(R.id.rehberaraimg).performClick();
		assertEquals("content://com.android.contacts/contacts/3", acilan().getDataString());

		balon.mView.findViewById(R.id.BalonDegistir).performClick();
		((EditText) balon.mView.findViewById(R.id.BalonEditAra)).setText("MEH");
		TestOrtami.bekle();
		View kisi = izgara(balon).getChildAt(0);
		assertEquals(1, izgara(balon).getChildCount());
		assertEquals("Mehmet", yazi(kisi, R.id.rehberisimtext));
		kisi.findViewById(R.id.rehberaraimg).performClick();
		// Calling uses ACTION_CALL with tel: and messaging uses ACTION_SENDTO with smsto:, both on
		// the contact's number 666.
		Intent arama = acilan();
		assertEquals(Intent.ACTION_CALL, arama.getAction());
		assertEquals("tel:666", arama.getDataString());
		kisi.findViewById(R.id.rehbermesajimg).performClick();
		Intent mesaj = acilan();
		assertEquals(Intent.ACTION_SENDTO, mesaj.getAction());
		assertEquals("smsto:666", mesaj.getDataString());
		// Tapping the row itself opens the contact page, id 2 for Mehmet.
		kisi.performClick();
		assertEquals("content://com.android.contacts/contacts/2", acilan().getDataString());
	}

	@Test
	public void rehberBalonuListedeKaydirmaArarVeMesajAtar() {
		kisiEkle("Ayse", "555");
		kisiEkle("Zeynep", null);
		Batus batus = TestOrtami.baslat();
		new VeriTabani(batus).YeniBaslatKayit(103, 5, "Rehber", "<S:RH>");
		Balon balon = nesneyeBas(cubukAc(batus), 3);
		// Swipe distances are given in dp and turned into pixels with the screen density.
		float dp = batus.getResources().getDisplayMetrics().density;
		View ayse = izgara(balon).getChildAt(0).findViewById(R.id.rehbericlnric);

		// A 120 dp swipe to the right calls and the same swipe to the left sends a message. A
		// touch with no move opens the contact.
		kaydir(ayse, 120 * dp);
		assertEquals("tel:555", acilan().getDataString());
		kaydir(ayse, -120 * dp);
		assertEquals("smsto:555", acilan().getDataString());
		kaydir(ayse, 0);
		assertEquals("content://com.android.contacts/contacts/1", acilan().getDataString());
		// Zeynep has no number, so even a right swipe opens her contact (id 2) instead of calling.
		kaydir(izgara(balon).getChildAt(1).findViewById(R.id.rehbericlnric), 120 * dp);
		assertEquals("content://com.android.contacts/contacts/2", acilan().getDataString());
	}

	/**
	 * Sends down at x 200, then a move to 200 + x, then up at the final x, all at y 5. With x
	 * equal to 0 the move is left out, so the gesture is a plain tap.
	 */
	static void kaydir(View v, float x) {
		dokun(v, MotionEvent.ACTION_DOWN, 200, 5);
		if (x != 0)
			dokun(v, MotionEvent.ACTION_MOVE, 200 + x, 5);
		dokun(v, MotionEvent.ACTION_UP, 200 + x, 5);
	}

	/** Setting 32 is read when the service starts: here the next start after it was stored. */
	@Test
	public void otomatikBalonCubuklaAcilir() {
		new VeriTabani(TestOrtami.baslat()).EskiAyarDuzenle("32", "5<S:TU>", "Tüm uygulamalar");
		Batus batus = TestOrtami.baslat();
		cubukAc(batus);
		// No object is tapped: the balloon start comes from opening the bar alone.
		Balon balon = TestOrtami.servisBaslat(Balon.class);
		assertTrue(TestOrtami.pencereler().contains(balon.mView));
		assertEquals("Tüm uygulamalar", yazi(balon.mView, R.id.BalonBaslik));
	}

	@Test
	@Config(qualifiers = "w900dp")
	public void sonAramalarBalonuKatlarGunuTipiVeSureyiGosterir() {
		kisiEkle("Ayse", "555");
		// Ayse has two calls, today and yesterday, which are expected to fold into one row. With
		// 777 and 888 that leaves three rows. GregorianCalendar months count from 0, so month 2 is
		// March and the 888 row reads 05 Mar 12:00.
		Calendar dun = new GregorianCalendar();
		dun.add(Calendar.DATE, -1);
		cagriEkle("555", "Ayse", Calls.INCOMING_TYPE, System.currentTimeMillis(), 65);
		cagriEkle("555", "Ayse", Calls.OUTGOING_TYPE, dun.getTimeInMillis() + 1000, 30);
		cagriEkle("777", null, Calls.OUTGOING_TYPE, dun.getTimeInMillis(), 0);
		cagriEkle("888", null, Calls.MISSED_TYPE, new GregorianCalendar(2020, 2, 5, 12, 0).getTimeInMillis(), 0);
		// The SIM state is set to ready before the bar opens, and index 0 is expected to be the
		// call-log balloon.
		shadowOf((TelephonyManager) TestOrtami.app().getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
		Balon balon = nesneyeBas(cubukAc(TestOrtami.baslat()), 0);

		GridView izgara = izgara(balon);
		assertEquals(3, izgara.getChildCount());
		// 65 seconds on an incoming call reads 01:05. An outgoing call with duration 0 reads
		// Cevaplanmadı, and a missed call reads Cevapsız.
		cagriGorunur(izgara.getChildAt(0), "Ayse", "Bugün", "Gelen (01:05)", "gelenicon");
		cagriGorunur(izgara.getChildAt(1), "777", "Dün", "Cevaplanmadı", "arandicevapsizicon");
		cagriGorunur(izgara.getChildAt(2), "888", "05 Mar 12:00", "Cevapsız", "gelencevapsiz");
		// A tap on Ayse's row opens her contact (id 1), while 888 has no contact and is called
		// through tel:888.
		kaydir(izgara.getChildAt(0).findViewById(R.id.rehbericlnric), 0);
		assertEquals("content://com.android.contacts/contacts/1", acilan().getDataString());
		kaydir(izgara.getChildAt(2).findViewById(R.id.rehbericlnric), 0);
		assertEquals("tel:888", acilan().getDataString());
		// In the call-log balloon, BalonDegistir opens the dialler with ACTION_DIAL.
		balon.mView.findViewById(R.id.BalonDegistir).performClick();
		assertEquals(Intent.ACTION_DIAL, acilan().getAction());
	}

	/** The header buttons, plain shapes, say what they do, and the word follows the list they serve. */
	@Test
	public void balonTuslariNeYaptiklariniYazar() {
		kisiEkle("Ayse", "555");
		cagriEkle("555", "Ayse", Calls.INCOMING_TYPE, System.currentTimeMillis(), 65);
		Balon balon = nesneyeBas(cubukAc(TestOrtami.baslat()), 0);
		// degistir holds the BalonAra view and tus holds the BalonDegistir view, so the joined
		// descriptions read in that order.
		View degistir = balon.mView.findViewById(R.id.BalonAra), tus = balon.mView.findViewById(R.id.BalonDegistir);
		assertEquals("Değiştir Tuşlar", degistir.getContentDescription() + " " + tus.getContentDescription());

		// After switching lists and waiting 1000 ms, the title must be Rehber and BalonDegistir's
		// description must change to Bul.
		degistir.performClick();
		TestOrtami.bekle(1000);
		assertEquals("Rehber", yazi(balon.mView, R.id.BalonBaslik));
		assertEquals("Bul", tus.getContentDescription());
	}

	/** Text widths come from Paint bounds, which Robolectric leaves empty: a wide screen keeps the texts whole. */
	static void cagriGorunur(View satir, String isim, String gun, String durum, String simge) {
		// The second text must start with the day and a space, and end with three spaces and the
		// status. The full text is the assert message, so a failure shows it. The icon is the left
		// compound drawable.
		TextView alt = satir.findViewById(R.id.rehberisimtextresim);
		assertEquals(isim, yazi(satir, R.id.rehberisimtext));
		assertTrue(alt.getText().toString(), alt.getText().toString().startsWith(gun + " "));
		assertTrue(alt.getText().toString(), alt.getText().toString().endsWith("   " + durum));
		assertTrue(resmi(alt.getCompoundDrawables()[0], simge));
	}

	static boolean resmi(Drawable d, String simge) {
		// The shadow bitmap's description names the drawable it came from. Appending a space and
		// matching drawable/name followed by a space keeps one icon name from matching a longer
		// one that begins with it.
		return (shadowOf(((BitmapDrawable) d).getBitmap()).getDescription() + " ").contains("drawable/" + simge + " ");
	}

	/** Background work waits in the returned list until a test runs it. */
	static List<Runnable> arkaPlaniBeklet() {
		// From here on, each AsyncTask's work is added to the list instead of running, until
		// calistir runs it.
		List<Runnable> arkaPlan = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(arkaPlan::add);
		return arkaPlan;
	}

	/**
	 * Runs a copy of the list so that work queued during the run cannot upset the loop. The list
	 * itself is not cleared. TestOrtami.bekle is called before returning.
	 */
	static void calistir(List<Runnable> isler) {
		for (Runnable is : new ArrayList<>(isler))
			is.run();
		TestOrtami.bekle();
	}

	/** The grid recycles the view of its first row for another row, then the work queued before it ends. */
	static View ilkSatiriGeriKullan(GridView izgara, int sira, List<Runnable> arkaPlan) {
		// Only work queued before getView is run. A load started for the original first row
		// therefore ends after that row has been rebound to sira.
		List<Runnable> onceki = new ArrayList<>(arkaPlan);
		View satir = izgara.getAdapter().getView(sira, izgara.getChildAt(0), izgara);
		calistir(onceki);
		return satir;
	}

	@Test
	public void gecYuklenenFotografGeriKullanilanSatiraKonmaz() {
		// Ayse has a photo and Zeynep none. After reuse, the row must show Zeynep with the default
		// kisiiconu, not Ayse's late photo.
		kisiEkle("Ayse", "555", true);
		kisiEkle("Zeynep", null);
		Batus batus = TestOrtami.baslat();
		new VeriTabani(batus).YeniBaslatKayit(103, 5, "Rehber", "<S:RH>");
		Bares bar = cubukAc(batus);
		List<Runnable> arkaPlan = arkaPlaniBeklet();
		View satir = ilkSatiriGeriKullan(izgara(nesneyeBas(bar, 3)), 1, arkaPlan);
		assertEquals("Zeynep", yazi(satir, R.id.rehberisimtext));
		assertTrue(resmi(((ImageView) satir.findViewById(R.id.rehberfotograf)).getDrawable(), "kisiiconu"));
	}

	@Test
	@Config(qualifiers = "w900dp")
	public void geriKullanilanCagriSatiriEskiAdVeFotografiTasimaz() {
		// Three calls: a saved contact with a photo, a bare number, and a row with a null number.
		// Reusing Ayse's row for 777 must give kisiyokiconu, and binding it again for the
		// null-number row must leave an empty name.
		kisiEkle("Ayse", "555", true);
		long simdi = System.currentTimeMillis();
		cagriEkle("555", "Ayse", Calls.INCOMING_TYPE, simdi, 5);
		cagriEkle("777", null, Calls.INCOMING_TYPE, simdi - 60000, 5);
		cagriEkle(null, null, Calls.INCOMING_TYPE, simdi - 120000, 5);
		Bares bar = cubukAc(TestOrtami.baslat());
		List<Runnable> arkaPlan = arkaPlaniBeklet();
		GridView izgara = izgara(nesneyeBas(bar, 0));
		View satir = ilkSatiriGeriKullan(izgara, 1, arkaPlan);
		assertEquals("777", yazi(satir, R.id.rehberisimtext));
		assertTrue(resmi(((ImageView) satir.findViewById(R.id.rehberfotograf)).getDrawable(), "kisiyokiconu"));
		assertEquals("", yazi(izgara.getAdapter().getView(2, satir, izgara), R.id.rehberisimtext));
	}

	@Test
	public void gecYuklenenWidgetSimgesiGeriKullanilanSatiraKonmaz() {
		Batus batus = TestOrtami.baslat();
		VeriTabani vt = new VeriTabani(batus);
		// Two widgets are stored. When the first row is reused for Takvim, its top drawable must
		// stay the iconyok placeholder, not the icon loaded for Saat.
		vt.WidgetKayitYeni(R.drawable.widget_icon, "Saat", "com.dalbefen.minitaskbar com.dalbefen.minitaskbar.Saat 5");
		vt.WidgetKayitYeni(R.drawable.uygulamaicon, "Takvim", "com.dalbefen.minitaskbar com.dalbefen.minitaskbar.Takvim 6");
		Bares bar = cubukAc(batus);
		List<Runnable> arkaPlan = arkaPlaniBeklet();
		TextView satir = ilkSatiriGeriKullan(izgara(nesneyeBas(bar, 2)), 1, arkaPlan).findViewById(R.id.tuyisimtext);
		assertEquals("Takvim", satir.getText().toString());
		assertTrue(resmi(satir.getCompoundDrawables()[1], "iconyok"));
	}

	@Test
	public void uygulamaListesiYuklenirkenKlasorSonAcilanlarVeAramaAcilir() {
		// Background work is held from before the service starts, so the app list is still
		// unloaded while the folder, the recent list and the search are used.
		sonGorevler("com.ornek.uyg3", "com.ornek.uyg5");
		List<Runnable> arkaPlan = arkaPlaniBeklet();
		Batus batus = TestOrtami.baslat();
		VeriTabani vt = new VeriTabani(batus);
		vt.YeniBaslatKayit(103, 4, "Oyunlar", "103");
		vt.YeniKlasorKayit(103, 1, "1", "Uygulama B", "com.ornek.uyg1");
		vt.YeniBaslatKayit(104, 5, "Son", "<S:AC>");
		Bares bar = cubukAc(batus);
		Balon balon = nesneyeBas(bar, 3);
		TextView oge = izgara(balon).getChildAt(0).findViewById(R.id.tuyisimtext);
		assertEquals("Uygulama B", oge.getText().toString());
		// Until the app list loads, the folder item shows the iconyok placeholder.
		assertTrue(resmi(oge.getCompoundDrawables()[1], "iconyok"));
		balon.BalonKapataBasildi(balon.mView);
		kapandi(balon);
		kapandi(bar);

		balon = nesneyeBas(cubukAc(batus), 4);
		assertEquals("Uygulama F", yazi(izgara(balon).getChildAt(1), R.id.tuyisimtext));
		balon.mView.findViewById(R.id.BalonAra).performClick();
		EditText ara = balon.mView.findViewById(R.id.BalonEditAra);
		ara.setText("b");
		// The held work is released in the middle of the search. The later query "B" must still
		// find exactly one app.
		calistir(arkaPlan);
		ara.setText("B");
		assertEquals(1, izgara(balon).getAdapter().getCount());
	}

	/** Without the handle's service, a folder's widget and contact show the placeholder icon. */
	@Test
	public void servisYokkenKlasordekiWidgetVeKisiYerTutucuylaGosterilir() {
		// TestOrtami.baslat is not called, so the handle's service is not running. The adapter is
		// built directly on the application context, and both items must show iconyok as their
		// left drawable.
		VeriTabani vt = new VeriTabani(TestOrtami.app());
		vt.YeniKlasorKayit(103, 1, "6", "Saat", "com.dalbefen.minitaskbar com.dalbefen.minitaskbar.Saat 5");
		vt.YeniKlasorKayit(103, 2, "2", "Ayse", "1");
		BalonKlasorAdeptor klasor = new BalonKlasorAdeptor(TestOrtami.app(), vt.KlasorKayitGetir("103"), 40, 1, 0, false, false, false);
		GridView izgara = new GridView(TestOrtami.app());
		for (int i = 0; i < 2; i++)
			assertTrue(resmi(((TextView) klasor.getView(i, null, izgara).findViewById(R.id.tuyisimtext)).getCompoundDrawables()[0], "iconyok"));
	}

	@Test
	public void ogesizBaslayanBalonKapanir() {
		TestOrtami.baslat();
		// The balloon is started with only the Yeri extra and no object. After 300 ms it must have
		// stopped itself and cleared BalonSrv.
		Balon balon = Robolectric.buildService(Balon.class, new Intent().putExtra("Yeri", 0)).create().startCommand(0, 1).get();
		TestOrtami.bekle(300);
		kapandi(balon);
		assertNull(Balon.BalonSrv);
	}

	@Test
	public void tekCagriDaGosterilir() {
		// A single call must still give one row.
		cagriEkle("777", null, Calls.INCOMING_TYPE, System.currentTimeMillis(), 5);
		Balon balon = nesneyeBas(cubukAc(TestOrtami.baslat()), 0);
		assertEquals(1, izgara(balon).getAdapter().getCount());
	}

	@Test
	public void yalnizAyniAdVeyaNumaraKatlanir() {
		// Anneannem begins with Anne, and 4440123 begins with 444, yet all four rows stay apart:
		// rows fold only on the same name or number, not on a shared prefix.
		long simdi = System.currentTimeMillis();
		cagriEkle("5551", "Anneannem", Calls.INCOMING_TYPE, simdi, 5);
		cagriEkle("5552", "Anne", Calls.INCOMING_TYPE, simdi - 60000, 5);
		cagriEkle("4440123", null, Calls.INCOMING_TYPE, simdi - 120000, 5);
		cagriEkle("444", null, Calls.INCOMING_TYPE, simdi - 180000, 5);
		Balon balon = nesneyeBas(cubukAc(TestOrtami.baslat()), 0);
		assertEquals(4, izgara(balon).getAdapter().getCount());
	}

	@Test
	public void enFazla17CagriGosterilir() {
		// Eighteen calls, one minute apart, each with its own number; only 17 may be shown.
		for (int i = 0; i < 18; i++)
			cagriEkle("90" + i, null, Calls.INCOMING_TYPE, System.currentTimeMillis() - i * 60000L, 5);
		Balon balon = nesneyeBas(cubukAc(TestOrtami.baslat()), 0);
		assertEquals(17, izgara(balon).getAdapter().getCount());
	}
}
