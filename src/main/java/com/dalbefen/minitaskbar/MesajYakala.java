/*
 * Routes system broadcasts to the app's services. At boot it may start the Batus service,
 * depending on a stored setting. On phone state changes it refreshes call info and, while ringing,
 * Bares's view. On locale or package changes it hands the event to KayitGirMesaj through
 * KayitYenile. The context from onReceive is kept in contextg for KayitYenile to use.
 */
package com.dalbefen.minitaskbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

public class MesajYakala extends BroadcastReceiver {
	/**
	 * Set at the start of every onReceive, so KayitYenile must only run after that assignment.
	 */
	Context contextg;
	@Override
	public void onReceive(Context context, Intent intent) {
		contextg=context;
		if(intent.getAction().equals("android.intent.action.BOOT_COMPLETED"))
		{
			VeriTabani vt=new VeriTabani(contextg);
			if(vt.AyarlarKayitGetirInt(1)==1)
			{Intent i = new Intent(contextg,Batus.class);i.putExtra("DosyaKayit",false);i.putExtra("AyarlarAc",false);i.putExtra("Kapanmadi",true);contextg.startService(i);}
		}
		if(intent.getAction().equals("android.intent.action.LOCALE_CHANGED")){
			KayitYenile("",intent.getAction());
		}
		if(intent.getAction().equals("android.intent.action.PHONE_STATE"))
		{ Bundle bundle = intent.getExtras();
          if(bundle!=null){
        	    String state = bundle.getString("state");
            // GorunumTus runs only while ringing, when both service instances exist and Batus
            // reports Bares running; CagriBilgileriniYenile runs on every state.
            if (state.equals(TelephonyManager.EXTRA_STATE_RINGING))
            {if(Batus.BatusSrv!=null)
            {if(Batus.BaresCalisiyor)
    	       {if(Bares.BaresSrv!=null)
    	    	   {Bares.BaresSrv.GorunumTus();}}}}
            if(Batus.BatusSrv!=null)
            {Batus.BatusSrv.CagriBilgileriniYenile();}
            }}
		if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)||intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)||intent.getAction().equals(Intent.ACTION_PACKAGE_CHANGED))
		{if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false))
	    {if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED))
	    {KayitYenile(intent.getDataString(),Intent.ACTION_PACKAGE_CHANGED);}}
	      else{KayitYenile(intent.getDataString(),intent.getAction());}
		}}
public void KayitYenile(String PAdi,String Olay)
{if(!PAdi.equals("package:"+contextg.getPackageName())){
	new KayitGirMesaj(contextg,PAdi,Olay).execute();}
}
}
