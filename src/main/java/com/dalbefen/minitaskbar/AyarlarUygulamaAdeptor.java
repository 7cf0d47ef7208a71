/*
 * List adapter over Batus.TumUygulamalar that shows each app's icon and name and highlights the
 * entries marked in AyarlarNesneSecSayfa.UygulamaB. As a SectionIndexer, it groups apps by the
 * upper-cased first letter of their name. The constructor builds the section tables, and the index
 * methods answer from them. Rows read straight from the shared array, but the section tables
 * reflect the array only as it was at construction.
 */
package com.dalbefen.minitaskbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Locale;

public class AyarlarUygulamaAdeptor extends BaseAdapter implements SectionIndexer{
	private  Context context;
	Fonksiyonlar fn=new Fonksiyonlar();
	boolean SecimAcik;
	//=bst sıralama
	private HashMap<String, Integer> alphaIndexeruy;	
	/**
	 * Section letters in order of first appearance, built from the string s in the constructor.
	 */
	private  String[] sectionsuy;
	/**
	 * Section number for each app position, sized from TumUygulamalar when the adapter is created.
	 */
	private int[] Pozisyonuy = new int[Batus.TumUygulamalar.length];
	
	public AyarlarUygulamaAdeptor(Context contex,boolean CokluSecimAcik){
		//alfabetik sıralamak için Pozisyon uy oluştur.
		context=contex;
		SecimAcik=CokluSecimAcik;
		 alphaIndexeruy = new HashMap<String, Integer>();
	    String s="";
	    // Builds the tables in one pass. The first app with a new letter records its position and
	    // appends the letter to s, and each app's section is the last index of s. Names starting
	    // A, A, B, A give s "AB", sections 0, 0, 1, 0, and A→0, B→2. Null or empty names use "*".
	    for (int x=0; x<Batus.TumUygulamalar.length;x++){
			String ch = "*";
			if (Batus.TumUygulamalar[x].getIsim()!=null&&Batus.TumUygulamalar[x].getIsim().length()>=1) {
				ch = Batus.TumUygulamalar[x].getIsim().substring(0, 1);
				ch = ch.toUpperCase(Locale.getDefault());
			}
			// HashMap will prevent duplicates
			if (!alphaIndexeruy.containsKey(ch)){
				alphaIndexeruy.put(ch, x);
				s=s+ch;
			}
			//buna ilk harften itibaren dizmek yerine bunu uygula. 
			Pozisyonuy[x]=s.length()-1;
		}
	    sectionsuy = new String[alphaIndexeruy.size()];
        for (int i=0; i<alphaIndexeruy.size(); i++) {
                sectionsuy[i] = s.substring(i, i+1);
        }
		
	}
	public int getCount() {
		return Batus.TumUygulamalar.length;
	}
	public Object getItem(int position) {
		return null;
	}
	public long getItemId(int position) {
		return 0;
	}
	public  View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View gridView;
		  if (convertView == null) {
		  gridView = new View(context);		 
		  gridView = inflater.inflate(R.layout.ayarlar_nesne_sec_ic, null);
		  }else{
			  gridView = convertView;
		  }
		 TextView textView = (TextView) gridView
		     .findViewById(R.id.tuyisimtext);
		 
		 // A missing icon gets iconyok, stored back into the app entry so later rows reuse it.
		 if (Batus.TumUygulamalar[position].getRsm()==null){
			 Batus.TumUygulamalar[position].setRsm(context.getResources().getDrawable(R.drawable.iconyok));
		 }
		 Drawable dr=Batus.TumUygulamalar[position].getRsm();
		 // The icon is drawn 40dp square to the left of the text, and BoyutAyarlaCubuk gives the
		 // row the same height.
		 int Boyut=DptoPx(40);
		 dr.setBounds(0, 0,Boyut,Boyut);
		 textView.setCompoundDrawables(dr,null,null,null);
		 
		 if (Batus.TumUygulamalar[position].getIsim()!=null){
			 textView.setText(Batus.TumUygulamalar[position].getIsim());
		 }
		 textView.setTextColor(Batus.RenkUygulamaYazi);
		 //boyutlandır.
		 BoyutAyarlaCubuk(textView, Boyut);
		 LinearLayout liner = (LinearLayout) gridView
			     .findViewById(R.id.tuyiclnr);
		 //seçimli değil çünkü onunda RenkTusAbasınca rengini yapıyoruz ikinci bir renge ne gerek var.
		 fn.SelAyar(liner, 0, Batus.RenkTusaBasinca);
		 // Rows marked in UygulamaB get RenkTusaBasinca as background. Others are cleared to 0, so
		 // a reused view drops an old highlight.
		 if (AyarlarNesneSecSayfa.UygulamaB[position]){
			 liner.setBackgroundColor(Batus.RenkTusaBasinca);
		 }else{
			 liner.setBackgroundColor(0);
		 }
		 
		 
		 return gridView;
	}
	public int DptoPx(int dpsi){
		return (int) TypedValue.applyDimension(
	            TypedValue.COMPLEX_UNIT_DIP, 
	            dpsi,
	            context.getResources().getDisplayMetrics());		
	}
	public void BoyutAyarlaCubuk(TextView textView,int Boyut){
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,Boyut);
		lp.setMargins(DptoPx(5), DptoPx(5), DptoPx(5), DptoPx(5));
		textView.setLayoutParams(lp);
		textView.setTextSize(14);
	}

	//sıralıyor
	public  int getPositionForSection(int section) {
		// Section numbers at or past the table size return position 0.
		if (section >= alphaIndexeruy.size()) {
			return 0;
			} 
		return alphaIndexeruy.get(sectionsuy[section]);
	}
	@Override
	public int getSectionForPosition(int position) {
		// Positions past the table return section 0.
		if (position >= Pozisyonuy.length) {
	        return 0;
	    }
	    return Pozisyonuy [position];
	}
	@Override
	public Object[] getSections() {
		return sectionsuy ;
	}

}
