/*
 * Shows a battery summary plus the raw text of /proc/cpuinfo and /proc/meminfo in three text
 * views. Registering batteryInfoReceiver for the sticky battery-changed broadcast delivers the
 * current state at once and again on every change. Each delivery rebuilds all three views and
 * rereads both files. The receiver stays registered until onDestroy.
 */
package com.dalbefen.minitaskbar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class TelBilgisiSayfa extends Activity
{
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
	super.onCreate(savedInstanceState);
    setContentView(R.layout.telbilgi);
    TelBilgisiYaz();
    }

	public void TelBilgisiYaz()
	{
	   registerReceiver(batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

    private BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) 
    {
    	// Missing health or level extras default to 0. A health of 0 matches no case in
    	// SaglikGetir, which then yields an empty label.
    	int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
    	int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
    	String technology = intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);
    	// Temperature arrives in tenths of a degree, so 305 becomes 30.5. Float division widened
    	// to double can add digits, so 301 gives 30.100000381469727.
    	double temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 1) / 10.0F;
    	// Readings above 100 are divided by 1000 below, so 4150 becomes 4.15, while a value
    	// already in volts such as 4 stays as it is.
    	double voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 1);
    	int lenT;
    	int lenV;
    	
    	// Some devices report millivolts
    	if (voltage / 100 > 1)
    	  voltage = voltage / 1000;
    	
    	// Each reading is cut to a fixed width, six characters for temperature and five for
    	// voltage, so 30.100000381469727 shows as 30.100. Shorter strings are kept whole, which
    	// keeps substring within bounds.
    	if (String.valueOf(temperature).length() < 6)
    	  lenT = String.valueOf(temperature).length();
    	else	
    	  lenT = 6;
    	
    	if (String.valueOf(voltage).length() < 5)
      	  lenV = String.valueOf(voltage).length();
      	else	
      	  lenV = 5;

    	
    	TextView txv = (TextView) findViewById(R.id.textView1);
        txv.setText(getResources().getString(R.string.PilBilgisi) + "\n" + "\n" + 
        getResources().getString(R.string.Pilsaglik) + " " + SaglikGetir(health) + "\n" +
        getResources().getString(R.string.Pilseviye) + " " + level + "\n" +
        getResources().getString(R.string.Pilteknoloji) + " " + technology + "\n" +
        getResources().getString(R.string.Pilsicaklik) + " " + String.valueOf(temperature).substring(0,lenT) + " " + getResources().getString(R.string.PilDerece) + "\n" +
        getResources().getString(R.string.Pilvolt) + " " + String.valueOf(voltage).substring(0,lenV));
		
        TextView txv2 = (TextView) findViewById(R.id.textView2);
        // Both files are reread on every battery broadcast, so the CPU and memory text refresh
        // together with the battery text.
        txv2.setText(getResources().getString(R.string.cpubilgi)  + "\n" + "\n" + getInfo());
        
        TextView txv3 = (TextView) findViewById(R.id.textView3);
        txv3.setText(getResources().getString(R.string.rambilgi) + "\n" + "\n" + getInfoMem());
        
    }
    };

    /**
     * Maps BatteryManager health codes to localized labels. Any code not listed returns an empty
     * string.
     */
    public String SaglikGetir(int Saglik)
    {
    	String Donus = "";
    	switch (Saglik)
    	{
    	case BatteryManager.BATTERY_HEALTH_UNKNOWN:
    		Donus = getResources().getString(R.string.PilBilinmeyen);
    		break;
    	case BatteryManager.BATTERY_HEALTH_GOOD:
    		Donus = getResources().getString(R.string.PilIyi);
    		break;
    	case BatteryManager.BATTERY_HEALTH_OVERHEAT:
    		Donus = getResources().getString(R.string.PilSicak);
    		break;
    	case BatteryManager.BATTERY_HEALTH_DEAD:
    		Donus = getResources().getString(R.string.PilOlu);
    		break;
    	case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
    		Donus = getResources().getString(R.string.PilGerilim);
    		break;
    	case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
    		Donus = getResources().getString(R.string.PilBelirsiz);
    		break;
    	case BatteryManager.BATTERY_HEALTH_COLD:
    		Donus = getResources().getString(R.string.PilSoguk);
    		break;
    	}
    	
    	return Donus;
    }
   
    /**
     * Returns /proc/cpuinfo line by line, each line ending in a newline. Returns an empty string
     * if the file is missing, and whatever was read so far if reading fails.
     */
    private String getInfo() 
    {   
        StringBuffer sb = new StringBuffer();
        
		if (new File("/proc/cpuinfo").exists())
		{
         try
         {
	        BufferedReader br = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
            String aLine;

            while ((aLine = br.readLine()) != null) 
            {
                 sb.append(aLine + "\n");
            }
            if (br != null) 
            {
			   br.close();
		    }
		 } 
         catch (IOException e) 
         {
             e.printStackTrace();
         }
		}
       return sb.toString();
    }          


	 /**
	  * Works like getInfo on /proc/meminfo and has the same empty and partial results.
	  */
	 private String getInfoMem() 
    {   
   	 StringBuffer sb = new StringBuffer();
   	 
		if (new File("/proc/meminfo").exists())
		{
   	 
         try
         {
	        BufferedReader br = new BufferedReader(new FileReader(new File("/proc/meminfo")));
            String aLine;

            while ((aLine = br.readLine()) != null) 
            {
                 sb.append(aLine + "\n");
            }
            if (br != null) 
            {
			   br.close();
		    }
		 } 
        catch (IOException e) 
        {
             e.printStackTrace();
        }
        }
       return sb.toString();
    } 
	
	@Override
    public void onDestroy() 
    {
		// Pairs with the registration in TelBilgisiYaz, which onCreate always calls.
		unregisterReceiver(batteryInfoReceiver);
        super.onDestroy();
    }
	
}
