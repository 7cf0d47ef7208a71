package com.dalbefen.minitaskbar;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

public class AyarlarYardimSayfa extends Activity {
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.ayarlar_yardim_form); 
		AyarAta();
	} 
	
    public void AyarAta() {
    	LinearLayout lnr1 = (LinearLayout)findViewById(R.id.YardimIlkCizgi);
    	LinearLayout lnr2 = (LinearLayout)findViewById(R.id.YardimIkinciCizgi);
    	if (getResources().getString(R.string.TasimaYardim).equals("")==true)
    		lnr1.setVisibility(View.GONE);
    	if (getResources().getString(R.string.TusYardim).equals("")==true)
    		lnr2.setVisibility(View.GONE);    			
    }
    
    public void onDestroy() {
    	super.onDestroy();
    }
}
