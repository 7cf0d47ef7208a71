/*
 * Shows RAM usage as text and a progress bar, refreshed every three seconds, and frees memory on
 * request by killing background processes. onCreate reads the total once, then posts
 * ZamanlayiciBas, which redraws through ToplamHafizayiYaz and reposts itself. onDestroy removes
 * the runnable so the loop ends with the activity. HafizayiTemizle, reached from the
 * BellegiTemizle view handler, kills processes and then redraws. Both memory figures are in
 * megabytes.
 */
package com.dalbefen.minitaskbar;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class SistemTemizle extends Activity 
{
	 final Handler mHandler = new Handler();
	long ToplamHaf;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	super.onCreate(savedInstanceState);
	setContentView(R.layout.sistemtemizle);
	ToplamHaf = ToplamHafiza(); 	
	// A zero delay runs the first refresh as soon as the main looper reaches it, which is after
	// the layout has been set.
	mHandler.postDelayed(ZamanlayiciBas, 0);
	}
	
	public void ToplamHafizayiYaz()
	{
	ProgressBar pr = (ProgressBar) findViewById(R.id.progressBar1);
	TextView txv = (TextView) findViewById(R.id.textView3);
	TextView txv2 = (TextView) findViewById(R.id.textView4);
	if (ToplamHaf == 0)
	  ToplamHaf = 1;
	// Progress is the used share: 512 free of 2048 gives sonuc 25 and prog 75. The zero check
	// above keeps this from dividing by zero.
	long sonuc = ((BosHafiza() * 100)/ToplamHaf);
	int prog = (int) (100 - sonuc);
	txv.setText(getResources().getString(R.string.BellekBosDolu) + " : " + String.valueOf(ToplamHaf - BosHafiza()) + " " + getResources().getString(R.string.KbText) + " / " + String.valueOf(ToplamHaf) + " " + getResources().getString(R.string.KbText));
	txv2.setText(getResources().getString(R.string.BellekBos) + " : " + String.valueOf(BosHafiza()) + " " + getResources().getString(R.string.KbText));
	pr.setProgress(prog);
	}
	
	
	// Refreshes the memory display every 3 seconds
	final Runnable ZamanlayiciBas = new Runnable() 
{
    @Override
    public void run() 
    {
    ToplamHafizayiYaz();
	mHandler.postDelayed(ZamanlayiciBas, 3000);    
    }
};	
	
	
	
	public void BellegiTemizle(View v)
	{
		HafizayiTemizle();
	}
	
	public void HafizayiTemizle()
	{
		ActivityManager akm = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> aservice = akm.getRunningAppProcesses();
		int ts = aservice.size();
		String PAdi;
		if (Batus.BatusSrv != null)
		  PAdi = Batus.BatusSrv.getPackageName();
		else
          PAdi = this.getPackageName();		
		
		for(ActivityManager.RunningAppProcessInfo service : aservice) 
		{
			// Only processes of background or empty importance are killed. This package is never
			// killed, and neither is any process whose name contains launcher or widget.
			if ((service.processName.equals(PAdi) == false) & (service.processName.contains("launcher") == false) & (service.processName.contains("widget") == false) & ((service.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) | (service.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY)))
			akm.killBackgroundProcesses(service.processName);
		}
		
		
		
		List<ActivityManager.RunningAppProcessInfo> bservice = akm.getRunningAppProcesses();
		// The reported count is processes before minus processes after. Processes started in the
		// meantime lower it, so it can be zero or negative.
		ts = ts - bservice.size();
		Toast.makeText(getBaseContext(),String.format(getResources().getString(R.string.AdetTemizlendi),ts),Toast.LENGTH_LONG).show();
		
		ToplamHafizayiYaz();
	}

	public long BosHafiza()
	{
	ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo(); 
    activityManager.getMemoryInfo(memoryInfo); 
	long Bosluk = memoryInfo.availMem;
    if (Bosluk == 0)
      Bosluk = 1;
	// availMem is in bytes, and dividing by 1048576 gives whole megabytes.
	return (Bosluk/1048576L);
	}
	
	/**
	 * Parses the first line of /proc/meminfo, which holds the total in kB. For example, "MemTotal:
	 * 2048000 kB" splits on whitespace to "2048000", which gives 2000 MB. Returns -1 when the file
	 * cannot be read.
	 */
	public long ToplamHafiza() 
    {

        long result = -1;
        try 
        {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
            long initial_memory = Integer.valueOf(localBufferedReader.readLine().split("\\s+")[1]).intValue();
            localBufferedReader.close();
            if (initial_memory == 0)
              initial_memory = 1;
            result = initial_memory/1024L;
            
        } 
        catch (IOException e) 
        {
        
        }
        return result;
    }
	
	@Override
    public void onDestroy() {
        mHandler.removeCallbacks(ZamanlayiciBas);
        super.onDestroy();
    }
}
