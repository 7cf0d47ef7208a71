/*
 * Shows the ayarlar_pro_form layout and provides click handlers that each open a store listing for
 * the package com.example.minitaskbarpro. Each handler tries its URIs in order and shows a long
 * Acilamadi toast only when no installed app can handle the final one. The public View-taking
 * methods have the signature Android requires for onClick handlers named in a layout.
 */
package com.dalbefen.minitaskbar;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

public class AyarlarProSayfa extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.ayarlar_pro_form);		
			
	}
	
	/**
	 * Tries the market: scheme first, which only an installed store app can resolve; if none does,
	 * it falls back to the https web page, and the toast appears only when neither URI resolves.
	 */
	public void Google(View v) {
		
		try {
	       Intent i = new Intent(Intent.ACTION_VIEW);    
	       i.setData(Uri.parse("market://details?id=com.example.minitaskbarpro")); 
	       // Starts the store app in its own task instead of on top of this activity's back stack.
	       i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	       startActivity(i); 
	    } catch (ActivityNotFoundException  e) {
	    	
	    	e.printStackTrace();
	    	
	    	try{
	    	
	    	   Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
	    			   Uri.parse("https://play.google.com/store/apps/details?id=com.example.minitaskbarpro"));
	    	   startActivity(browserIntent);
	    	   
	    	}
	        catch (ActivityNotFoundException innererror) 
	        {
	       	 Toast.makeText(getBaseContext(), getResources().getString(R.string.Acilamadi), Toast.LENGTH_LONG).show();
	       	 innererror.printStackTrace();
	        }
	       
	    }
		
	}
	
	/**
	 * Same two-step fallback as Google, but the web fallback names the product by a numeric id
	 * rather than the package name, over plain http.
	 */
	public void Samsung(View v) {
		
		try {
	       Intent i = new Intent(Intent.ACTION_VIEW);    
	       i.setData(Uri.parse("samsungapps://ProductDetail/com.example.minitaskbarpro")); 
	       i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	       startActivity(i); 
	    } catch (ActivityNotFoundException  e) {
	    	
	    	e.printStackTrace();
	    	
	    	try{
	    	
	    	   Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
	    			   Uri.parse("http://apps.samsung.com/venus/topApps/topAppsDetail.as?productId=000000808856"));
	    	   startActivity(browserIntent);
	    	   
	    	}
	        catch (ActivityNotFoundException innererror) 
	        {
	       	  Toast.makeText(getBaseContext(), getResources().getString(R.string.Acilamadi), 
	       			  Toast.LENGTH_LONG).show();
	       	 innererror.printStackTrace();
	        }
	       
	    }
		
	}
	
	/**
	 * Makes one web-only attempt with no app scheme, so it fails only when no app handles http
	 * links.
	 */
	public void Opera(View v) {
		
		try{
	    	
	    	   Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
	    			   Uri.parse("http://apps.opera.com/mini_taskbar_pro.html?dm=1&multi=1&redir=1"));
	    	   startActivity(browserIntent);
	    	   
	    	}
	        catch (ActivityNotFoundException innererror) 
	        {
	          Toast.makeText(getBaseContext(), getResources().getString(R.string.Acilamadi), 
	       			  Toast.LENGTH_LONG).show();
	       	   innererror.printStackTrace();
	        }
		
	}
	
	/**
	 * Makes one attempt with no web fallback, so the toast shows whenever no installed app
	 * registers the yandexapps scheme.
	 */
	public void Yandex(View v) {
		
		try {
	       Intent i = new Intent(Intent.ACTION_VIEW);    
	       i.setData(Uri.parse("yandexapps://ProductDetail/com.example.minitaskbarpro")); 
	       i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	       startActivity(i); 
	    } catch (ActivityNotFoundException  e) {
	       Toast.makeText(getBaseContext(), getResources().getString(R.string.Acilamadi), 
	    		   Toast.LENGTH_LONG).show();
	       e.printStackTrace();
	    }
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
}
