package com.dalbefen.minitaskbar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.dalbefen.minitaskbar.stub.TelefonSaglayici;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

/** What the tests share: the phone Robolectric stands in for, and the host's part in starting services. */
class TestOrtami {
	private static Map<Field, Object> ilkDegerler;

	/** Gives every static of the app its first value back, runs AsyncTasks in place, installs apps and the contacts provider. */
	static void hazirla(int uygulamaAdedi) throws Exception {
		if (ilkDegerler == null) {
			ilkDegerler = new HashMap<>();
			for (File f : new File("target/classes/com/dalbefen/minitaskbar").listFiles()) {
				Class<?> c = Class.forName("com.dalbefen.minitaskbar." + f.getName().replace(".class", ""));
				for (Field alan : c.getDeclaredFields()) {
					if (Modifier.isStatic(alan.getModifiers()) && !Modifier.isFinal(alan.getModifiers())) {
						alan.setAccessible(true);
						ilkDegerler.put(alan, kopya(alan.get(null)));
					}
				}
			}
		}
		for (Map.Entry<Field, Object> e : ilkDegerler.entrySet())
			e.getKey().set(null, kopya(e.getValue()));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Robolectric.setupContentProvider(TelefonSaglayici.class, "com.android.contacts;call_log");
		for (int i = 0; i < uygulamaAdedi; i++)
			uygulamaKur("com.ornek.uyg" + i, "Uygulama " + (char) ('A' + i));
	}

	private static Object kopya(Object o) {
		if (o == null || !o.getClass().isArray())
			return o;
		int n = Array.getLength(o);
		Object yeni = Array.newInstance(o.getClass().getComponentType(), n);
		System.arraycopy(o, 0, yeni, 0, n);
		return yeni;
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Installs a launchable app with a label and an icon. */
	static void uygulamaKur(String paket, String isim) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = paket;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = paket;
		pi.applicationInfo.nonLocalizedLabel = isim;
		shadowOf(app().getPackageManager()).installPackage(pi);
		ComponentName cn = new ComponentName(paket, paket + ".Ana");
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(cn);
		IntentFilter filtre = new IntentFilter(Intent.ACTION_MAIN);
		filtre.addCategory(Intent.CATEGORY_LAUNCHER);
		filtre.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(cn, filtre);
		shadowOf(app().getPackageManager()).setApplicationIcon(paket,
				new BitmapDrawable(app().getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
	}

	static void bekle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The launcher starts AnaSayfa; the host then starts the Batus it asked for. */
	static Batus baslat() {
		Robolectric.buildActivity(AnaSayfa.class).setup();
		Batus b = servisBaslat(Batus.class);
		return b;
	}

	/** The host's part: creates and starts the service the app last asked for with startService. */
	static <T extends Service> T servisBaslat(Class<T> sinif) {
		Intent intent = shadowOf(app()).getNextStartedService();
		while (intent != null && !intent.getComponent().getClassName().equals(sinif.getName()))
			intent = shadowOf(app()).getNextStartedService();
		if (intent == null)
			throw new AssertionError(sinif.getSimpleName() + " was not started");
		ServiceController<T> sc = Robolectric.buildService(sinif, intent).create().startCommand(0, 1);
		bekle();
		return sc.get();
	}

	static List<View> pencereler() {
		ShadowWindowManagerImpl wm = Shadow.extract(app().getSystemService(Application.WINDOW_SERVICE));
		return wm.getViews();
	}
}
