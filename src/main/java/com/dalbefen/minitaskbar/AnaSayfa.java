/*
 * An activity with no layout that, on creation, starts the Batus service or, if one of this app's
 * services is already running, asks the static Batus.BatusSrv to open its settings, then finishes
 * at once.
 */
package com.dalbefen.minitaskbar;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class AnaSayfa extends Activity  {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ServisCalistir();
		super.finish();
	}

	public void ServisCalistir(){
		if(ServisAktifmi()){
			// A running service from this package does not ensure that the static Batus.BatusSrv
			// is set, so the call is skipped when it is null.
			if(Batus.BatusSrv != null){Batus.BatusSrv.AyarlariAc();}
		} else {
			final Intent intent = new Intent(this, Batus.class);

			startService(intent);
		}
	}
	
	private boolean ServisAktifmi() {
	    ActivityManager manager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
	    for (ActivityManager.RunningServiceInfo service : 
	            manager.getRunningServices(Integer.MAX_VALUE)) {
	        // Returns true on the first running service owned by this package, whatever its class;
	        // an empty list returns false.
	        if (getApplication().getPackageName().equals(service.service.getPackageName())) {
	            return true;
	        }
	    }
	    return false;
	}
	  
	    @Override
	    public void onDestroy() {
	        super.onDestroy();
	    }

}
