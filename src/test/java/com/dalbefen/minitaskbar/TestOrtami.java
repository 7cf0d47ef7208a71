package com.dalbefen.minitaskbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbefen.minitaskbar.stub.TelefonSaglayici;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

/** What the tests share: the phone Robolectric stands in for, the host's part in starting services and activities, and the user's touches. */
class TestOrtami {
	/**
	 * The first value of every non-final static in the app's classes. It is captured once per JVM
	 * and written back before each test.
	 */
	private static Map<Field, Object> ilkDegerler;

	/** Gives every static of the app its first value back, runs AsyncTasks in place, installs apps and the contacts provider. */
	static void hazirla(int uygulamaAdedi) throws Exception {
		// The snapshot is taken only on the first call, when no test has yet changed a static.
		// Loading the classes with forName runs their static initializers first.
		if (ilkDegerler == null) {
			ilkDegerler = new HashMap<>();
			// Nested classes are included, because their file names ("A$B.class") are the binary
			// names that forName accepts.
			for (File f : new File("target/classes/com/dalbefen/minitaskbar").listFiles()) {
				Class<?> c = Class.forName("com.dalbefen.minitaskbar." + f.getName().replace(".class", ""));
				for (Field alan : c.getDeclaredFields()) {
					if (Modifier.isStatic(alan.getModifiers()) && !Modifier.isFinal(alan.getModifiers())) {
						alan.setAccessible(true);
						// Arrays are stored as copies, so a test writing into a static array
						// leaves the first value unchanged. Other objects are kept as they are,
						// not copied.
						ilkDegerler.put(alan, kopya(alan.get(null)));
					}
				}
			}
		}
		for (Map.Entry<Field, Object> e : ilkDegerler.entrySet())
			e.getKey().set(null, kopya(e.getValue()));
		// AsyncTasks run at once on the calling thread, so their results are visible when the call
		// returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Registers the provider under two authorities, which are separated by ";".
		Robolectric.setupContentProvider(TelefonSaglayici.class, "com.android.contacts;call_log");
		// For example, i = 0 installs "com.ornek.uyg0", labelled "Uygulama A".
		for (int i = 0; i < uygulamaAdedi; i++)
			uygulamaKur("com.ornek.uyg" + i, "Uygulama " + (char) ('A' + i));
	}

	/**
	 * The copy is shallow: the new array holds the same element objects.
	 */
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
		// MAIN plus LAUNCHER makes the activity appear in launcher queries.
		IntentFilter filtre = new IntentFilter(Intent.ACTION_MAIN);
		filtre.addCategory(Intent.CATEGORY_LAUNCHER);
		filtre.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(cn, filtre);
		// Gives the app an 8x8 bitmap icon, so code that draws app icons gets a real drawable.
		shadowOf(app().getPackageManager()).setApplicationIcon(paket,
				new BitmapDrawable(app().getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
	}

	static void bekle() {
		// Runs only the main-looper tasks that are already due. bekle(ms) also moves the clock
		// forward, so delayed posts run too.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void bekle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The launcher starts AnaSayfa; the host then starts the Batus it asked for. */
	static Batus baslat() {
		Robolectric.buildActivity(AnaSayfa.class).setup();
		Batus b = servisBaslat(Batus.class);
		return b;
	}

	/** The host's part: creates and starts the service the app last asked for with startService. */
	static <T extends Service> ServiceController<T> servisKur(Class<T> sinif) {
		Intent intent = shadowOf(app()).getNextStartedService();
		// Each call removes an intent from the queue. Started services of other classes are
		// skipped here and lost for later calls.
		while (intent != null && !intent.getComponent().getClassName().equals(sinif.getName()))
			intent = shadowOf(app()).getNextStartedService();
		if (intent == null)
			throw new AssertionError(sinif.getSimpleName() + " was not started");
		// Flags 0, start id 1.
		ServiceController<T> sc = Robolectric.buildService(sinif, intent).create().startCommand(0, 1);
		// Runs what onCreate and onStartCommand posted before the test looks at the service.
		bekle();
		return sc;
	}

	static <T extends Service> T servisBaslat(Class<T> sinif) {
		return servisKur(sinif).get();
	}

	/** The system destroys the service, as the host does. */
	static void bitir(Service s) {
		// Calls onDestroy directly, not through a controller.
		s.onDestroy();
		bekle();
	}

	/** After stopSelf the system destroys the service: the host's part. */
	static void kapandi(Service s) {
		// The service must have called stopSelf before it is destroyed.
		assertTrue(shadowOf(s).isStoppedBySelf());
		bitir(s);
	}

	/** The host's part: creates the activity the app last started. */
	static <T extends Activity> ActivityController<T> acilan(Class<T> sinif) {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		if (intent == null)
			throw new AssertionError(sinif.getSimpleName() + " was not started");
		// Only the next started activity is taken, and it must be of the expected class.
		assertEquals(sinif.getName(), intent.getComponent().getClassName());
		ActivityController<T> ac = Robolectric.buildActivity(sinif, intent).setup();
		bekle();
		return ac;
	}

	/** Launches the app again while Batus runs. */
	static void ikinciAcilis() {
		ActivityManager.RunningServiceInfo calisan = new ActivityManager.RunningServiceInfo();
		calisan.service = new ComponentName(app(), Batus.class);
		ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
		// Replaces any running-services list set earlier, so only Batus reports as running.
		shadowOf(am).setServices(Collections.singletonList(calisan));
		Robolectric.buildActivity(AnaSayfa.class).setup();
	}

	/** Starts the bar, then launches the app again while Batus runs: the settings open. */
	static ActivityController<AyarlarGirisSayfa> ayarlariAc() {
		baslat();
		ikinciAcilis();
		return acilan(AyarlarGirisSayfa.class);
	}

	static void dokun(View v, int eylem, float x, float y) {
		// Down time and event time are the same; meta state is 0.
		long an = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(an, an, eylem, x, y, 0));
	}

	/** The user taps the handle. */
	static void tutamagaBas(Batus batus) {
		View tus = batus.mView.findViewById(R.id.TusBaslangic);
		dokun(tus, MotionEvent.ACTION_DOWN, 5, 5);
		dokun(tus, MotionEvent.ACTION_UP, 5, 5);
	}

	/** The user taps the handle; the host starts the bar it asks for. */
	static Bares cubukAc(Batus batus) {
		tutamagaBas(batus);
		return servisBaslat(Bares.class);
	}

	/** The object at that place on the bar. */
	static TextView nesne(Bares bar, int sira) {
		ViewGroup nesneler = bar.mView.findViewById(R.id.NesnelerSagSol);
		// Each bar slot is a group whose first child is the TextView.
		return (TextView) ((ViewGroup) nesneler.getChildAt(sira)).getChildAt(0);
	}

	static String yazi(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static RunningAppProcessInfo surec(String ad, int onem) {
		RunningAppProcessInfo s = new RunningAppProcessInfo();
		s.processName = ad;
		s.importance = onem;
		return s;
	}

	static List<View> pencereler() {
		// The shadow keeps the views added to the window manager, such as overlay windows.
		ShadowWindowManagerImpl wm = Shadow.extract(app().getSystemService(Application.WINDOW_SERVICE));
		return wm.getViews();
	}
}
