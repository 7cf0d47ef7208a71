/*
 * Checks the memory cleaning page SistemTemizle and the phone information page TelBilgisiSayfa
 * against values set through Robolectric shadows. A custom ActivityManager shadow records each
 * package passed to killBackgroundProcesses and hides it from the running process list, so a later
 * read of that list reflects the kills. The memory test takes its expected total from
 * /proc/meminfo and its free figure from the shadow's MemoryInfo. The battery test sends a sticky
 * battery broadcast before the page is created.
 */
package com.dalbefen.minitaskbar;

import static com.dalbefen.minitaskbar.TestOrtami.surec;
import static com.dalbefen.minitaskbar.TestOrtami.yazi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ProgressBar;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SistemTemizleTest.SurecBitiren.class)
public class SistemTemizleTest {

	/** As on a phone, a process the app ends is gone from the list of running processes. */
	@Implements(ActivityManager.class)
	public static class SurecBitiren extends ShadowActivityManager {
		/**
		 * Static so that the shadow instance and the test share one set; it is cleared before each
		 * test so kills do not carry over.
		 */
		static final Set<String> bitenler = new HashSet<>();

		@Implementation
		protected List<RunningAppProcessInfo> getRunningAppProcesses() {
			// A copy is filtered, leaving the list held by the parent shadow untouched.
			List<RunningAppProcessInfo> calisanlar = new ArrayList<>(super.getRunningAppProcesses());
			calisanlar.removeIf(s -> bitenler.contains(s.processName));
			return calisanlar;
		}

		@Implementation
		protected void killBackgroundProcesses(String paket) {
			bitenler.add(paket);
		}
	}

	@Before
	public void hazirla() throws Exception {
		TestOrtami.hazirla(12);
		SurecBitiren.bitenler.clear();
	}

	@Test
	public void bellekGosterilirArkaplanSurecleriBiter() throws Exception {
		TestOrtami.baslat();
		ActivityManager am = (ActivityManager) TestOrtami.app().getSystemService(Context.ACTIVITY_SERVICE);
		bosBellek(am, 512);
		// Of these processes, only uyg1 (background) and uyg2 (empty) should be ended. The app's
		// own process, the foreground uyg0 and the launcher entry should stay.
		shadowOf(am).setProcesses(Arrays.asList(surec(TestOrtami.app().getPackageName(), RunningAppProcessInfo.IMPORTANCE_FOREGROUND),
				surec("com.ornek.uyg0", RunningAppProcessInfo.IMPORTANCE_FOREGROUND),
				surec("com.ornek.uyg1", RunningAppProcessInfo.IMPORTANCE_BACKGROUND),
				surec("com.ornek.uyg2", RunningAppProcessInfo.IMPORTANCE_EMPTY),
				surec("com.ornek.launcher", RunningAppProcessInfo.IMPORTANCE_BACKGROUND)));
		long toplam;
		try (BufferedReader meminfo = new BufferedReader(new FileReader("/proc/meminfo"))) {
			// The first line of /proc/meminfo gives the total in kB; dividing by 1024 gives the
			// figure the page is expected to show.
			toplam = Long.parseLong(meminfo.readLine().split("\\s+")[1]) / 1024;
		}

		SistemTemizle sayfa = Robolectric.buildActivity(SistemTemizle.class).setup().get();
		View ekran = sayfa.getWindow().getDecorView();
		TestOrtami.bekle();
		assertEquals(sayfa.getString(R.string.BellekBosDolu) + " : " + (toplam - 512) + " " + sayfa.getString(R.string.KbText) + " / " + toplam + " "
				+ sayfa.getString(R.string.KbText), yazi(ekran, R.id.textView3));
		// Progress is the used share. With a total of 8192 and 512 free, 512*100/8192 is 6 after
		// integer division, so the progress is 94.
		assertEquals(100 - (int) (512 * 100 / toplam), ((ProgressBar) sayfa.findViewById(R.id.progressBar1)).getProgress());

		// Free memory is raised to 1024 before cleaning, so the refreshed free text can be told
		// apart from the first reading.
		bosBellek(am, 1024);
		sayfa.BellegiTemizle(null);
		assertEquals(new HashSet<>(Arrays.asList("com.ornek.uyg1", "com.ornek.uyg2")), SurecBitiren.bitenler);
		assertEquals(String.format(sayfa.getString(R.string.AdetTemizlendi), 2), ShadowToast.getTextOfLatestToast());
		assertEquals(sayfa.getString(R.string.BellekBos) + " : 1024 " + sayfa.getString(R.string.KbText), yazi(ekran, R.id.textView4));
	}

	@Test
	public void telefonBilgisiPilIslemciVeBellegiGosterir() {
		Intent pil = new Intent(Intent.ACTION_BATTERY_CHANGED);
		pil.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD);
		pil.putExtra(BatteryManager.EXTRA_LEVEL, 80);
		pil.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
		pil.putExtra(BatteryManager.EXTRA_TEMPERATURE, 315);
		pil.putExtra(BatteryManager.EXTRA_VOLTAGE, 4125);
		// Sticky, so it is still delivered to a receiver registered after this send, and the page
		// is created later.
		TestOrtami.app().sendStickyBroadcast(pil);

		TelBilgisiSayfa sayfa = Robolectric.buildActivity(TelBilgisiSayfa.class).setup().get();
		View ekran = sayfa.getWindow().getDecorView();
		String pilBilgisi = yazi(ekran, R.id.textView1);
		// Level 80 should appear followed by a newline, temperature 315 as 31.5 and voltage 4125
		// as 4.125.
		for (String parca : new String[] {sayfa.getString(R.string.PilIyi), " 80\n", "Li-ion", " 31.5 ", " 4.125"})
			assertTrue(parca, pilBilgisi.contains(parca));
		assertTrue(yazi(ekran, R.id.textView2).startsWith(sayfa.getString(R.string.cpubilgi)));
		assertTrue(yazi(ekran, R.id.textView3).contains("MemTotal"));
	}

	private static void bosBellek(ActivityManager am, long mb) {
		ActivityManager.MemoryInfo bellek = new ActivityManager.MemoryInfo();
		// The value is in megabytes, at 1048576 bytes each.
		bellek.availMem = mb * 1048576L;
		shadowOf(am).setMemoryInfo(bellek);
	}
}
