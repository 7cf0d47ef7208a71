/*
 * Runs the add-widget flow as a short-lived activity. It allocates an id from the widget host and
 * opens the system picker. If the chosen provider has a configure activity, that is opened next,
 * and the widget is then saved. One onActivityResult handles both steps, told apart by request
 * code, and a cancel or missing provider info frees the allocated id.
 */
package com.dalbefen.minitaskbar;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.os.Bundle;

public class WidgetEkle extends Activity
{
	static final int WIDGET_SEC = 1;
	static final int WIDGET_AYARLA = 2;

	AppWidgetHost mAppWidgetHost;
	int WidgetId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mAppWidgetHost = new AppWidgetHost(this, WidgetGoster.APPWIDGET_HOST_ID);
		WidgetId = mAppWidgetHost.allocateAppWidgetId();
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WidgetId);
		startActivityForResult(intent, WIDGET_SEC);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK)
		{
			IptalEt();
			return;
		}
		// The picker may return its own id; without one, the allocated id is kept.
		if (data != null)
			WidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WidgetId);
		AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(WidgetId);
		if (info == null)
		{
			IptalEt();
			return;
		}
		// Configuration starts only after the pick step. When the configure result comes back,
		// requestCode is WIDGET_AYARLA, so the flow falls through to saving.
		if (requestCode == WIDGET_SEC && info.configure != null)
		{
			Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
			intent.setComponent(info.configure);
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WidgetId);
			startActivityForResult(intent, WIDGET_AYARLA);
			return;
		}
		WidgetKaydet(info);
	}

	// Konum has the form "<package> <class> <widgetId>"
	void WidgetKaydet(AppWidgetProviderInfo info)
	{
		// For example, provider class p.Saat in package p with id 7 gives "p p.Saat 7".
		String Konum = info.provider.getPackageName() + " " + info.provider.getClassName() + " " + WidgetId;
		new VeriTabani(this).WidgetKayitYeni(info.icon, info.label, Konum);
		// The running service's widget list is refreshed only when it exists; the database record
		// is written either way.
		if (Batus.BatusSrv != null)
			Batus.BatusSrv.TumWidgetListesiniYenile(Konum);
		finish();
	}

	void IptalEt()
	{
		mAppWidgetHost.deleteAppWidgetId(WidgetId);
		finish();
	}
}
