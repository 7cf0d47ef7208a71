/*
 * Feeds a grid or list of installed-app entries from the shared array Batus.TumUygulamalar,
 * optionally narrowed to entries whose getIsaret() is true, and supports fast scrolling by first
 * letter through SectionIndexer. The constructor sets DizimSekli, then computes font and cell
 * sizes, then builds the list of shown indices and the letter sections in one pass. getView maps
 * each adapter position through SecilenUygulamalar to an entry, sizes the text view for the layout
 * mode and attaches the icon as a compound drawable. If clicks are enabled, it also adds a
 * listener that asks Bares.BaresSrv to run the entry's getKonum() value.
 */
package com.dalbefen.minitaskbar;

import android.content.Context;
import android.graphics.Typeface;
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

public class BalonTUyglrAdeptor extends BaseAdapter implements SectionIndexer {

	Fonksiyonlar fn = new Fonksiyonlar();
	/**
	 * Each new adapter overwrites this static reference with itself.
	 */
	public static BalonTUyglrAdeptor TUyglrSrv = null;

	private Context context;
	private int DizimSekli;
	private int BalonB;
	
	private int[] Pozisyonuy = null;
	private String[] sectionsuy;
	/**
	 * Per adapter position, an index into Batus.TumUygulamalar.
	 */
	private int[] SecilenUygulamalar = null;
	private HashMap<String, Integer> alphaIndexeruy ;
	Typeface font=Typeface.DEFAULT;
	int MenuElemanGenislik;
	int FontSize=10;
	int MenuElemanYukseklik=70;
	boolean TusaBasmaAktif;
	

	public BalonTUyglrAdeptor(Context contex,int BBoyut,int BoyutNo,int DizimSekil,boolean TusBasAktif,boolean Flitrele) {
		TUyglrSrv=this;
		this.context= contex;
		BalonB=BBoyut;
		// DizimSekli must be assigned before FontveGenislikAyari runs, because that method reads
		// it to pick the height ratio.
		DizimSekli=DizimSekil;
		FontveGenislikAyari(contex,BBoyut,BoyutNo);
		TusaBasmaAktif=TusBasAktif;
		SecilenUygulamalar=SecilenUygulamalariGetir(Flitrele);
		Pozisyonuy=new int[SecilenUygulamalar.length];
		alphaIndexeruy = new HashMap<String, Integer>();
		// One pass: a null or empty name goes to section "*"; each new first letter is appended to
		// deger with its first position, and every item gets the index of the last section added.
		// Example: names apple, Avocado, banana and an empty name give deger "AB*", map {A=0, B=2,
		// *=3} and Pozisyonuy [0,0,1,2].
		String deger="";
		//Taramaya giriyoruz.
		int SUzunluk=SecilenUygulamalar.length;
		for (int i = 0; i < SUzunluk; i++) {
			//bu alanda i. uygulamayı işleme aldık
			String s="*";
			if (Batus.TumUygulamalar[SecilenUygulamalar[i]].getIsim()!=null 
					&& Batus.TumUygulamalar[SecilenUygulamalar[i]].getIsim().length()>=1){
				s = Batus.TumUygulamalar[SecilenUygulamalar[i]].getIsim().substring(0, 1).toUpperCase(Locale.getDefault());
			}			
			if (!alphaIndexeruy.containsKey(s)) {
				alphaIndexeruy.put(s, i);				
				deger=deger+s;
			}
			Pozisyonuy[i]=deger.length()-1;
		}
		// Splits deger into one-letter labels in order of first appearance, so sectionsuy[k]
		// matches section index k in Pozisyonuy.
		sectionsuy = new String[alphaIndexeruy.size()];
		for (int i = 0; i < alphaIndexeruy.size(); i++) {	
			sectionsuy[i]=deger.substring(i,i+1);
		}
	}
	
	/**
	 * BBoyut 0 means the default item height and a font offset from setting 14. Otherwise the font
	 * is the service's value 16 (FontBaslangic if the service is absent) plus a step for BoyutNo:
	 * 2 adds 3, 3 adds 7, 4 adds 10, anything else 0. Height is width times 1.4 for mode 0 and 1.6
	 * otherwise, truncated: width 50 gives 70 or 80.
	 */
	public void FontveGenislikAyari(Context contex,int BBoyut,int BoyutNo){
		VeriTabani vt=new VeriTabani(contex);
		FontSize=Batus.FontBaslangic;
		if (BBoyut==0){
			BBoyut=Batus.MenuElemaniYukseklik;
			FontSize=FontSize+vt.AyarlarKayitGetirInt(14);
		}else {
			if (Batus.BatusSrv!=null){
				FontSize=Batus.BatusSrv.FontSizeGetirInt(16);
			}
			int FontBoyu=0;
			if (BoyutNo==2){FontBoyu=3;}
			if (BoyutNo==3){FontBoyu=7;}
			if (BoyutNo==4){FontBoyu=10;}
			FontSize=FontSize+FontBoyu;
		}
		MenuElemanGenislik=BBoyut;
		if (DizimSekli==0){
			MenuElemanYukseklik=(int)(MenuElemanGenislik*1.4);
		}else {
			MenuElemanYukseklik=(int)(MenuElemanGenislik*1.6);
		}
		font=FontSecim.FontFaceGetir(vt.FontGetir(15));
	}
	
	/**
	 * Uses the same getIsaret() test as SecilenUygulamalariGetir, so the array sized from this
	 * count is filled exactly.
	 */
	public int AdetGetir(boolean Flitrele){
		int Adedi=0;
		if (Flitrele){
			int i=0;
			for (int s=0;s<Batus.TumUygulamalar.length;s++){
				if (Batus.TumUygulamalar[s].getIsaret()){
					i++;
				}
			}
			Adedi=i;
		}else {
			Adedi=Batus.TumUygulamalar.length;
		}
		return Adedi;
	}
	
	/**
	 * Keeps the original order: marks false,true,true give [1,2], and without filtering the result
	 * is 0..n-1.
	 */
	public int[] SecilenUygulamalariGetir(boolean Flitrele){
		int i=-1;
		int[] Secilenler=new int[AdetGetir(Flitrele)];
		if (Flitrele){
			for (int s=0;s<Batus.TumUygulamalar.length;s++){
				if (Batus.TumUygulamalar[s].getIsaret()){
					i++;
					Secilenler[i]=s;
				}
			}
		}else {
			for (int s=0;s<Batus.TumUygulamalar.length;s++){
				Secilenler[s]=s;
			}
		}
		return Secilenler;
	}
	

	public int getCount() {
		return SecilenUygulamalar.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		View gridView;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		if (convertView == null) {
			gridView = new View(context);
			if (DizimSekli==0){
				gridView = inflater.inflate(R.layout.tuy_icduz, null);
			}else {
				gridView = inflater.inflate(R.layout.tuy_ic, null);
			}
		} else {
			gridView = convertView;
		}

		TextView textView = (TextView) gridView.findViewById(R.id.tuyisimtext);
		LinearLayout lnr = (LinearLayout) gridView.findViewById(R.id.tuyiccizgi);
		int BoyutA=DptoPx(40);
		if (DizimSekli==1){
			BoyutA=BoyutAyarla(textView);
		}else {
			BoyutA=BoyutAyarlaCubuk(textView,lnr);
		}
	
		// An entry without an icon gets the placeholder stored on it, so later calls reuse it.
		if (Batus.TumUygulamalar[SecilenUygulamalar[position]].getRsm()==null){
			Batus.TumUygulamalar[SecilenUygulamalar[position]].setRsm(context.getResources().getDrawable(R.drawable.iconyok));
		}
		Drawable dr=Batus.TumUygulamalar[SecilenUygulamalar[position]].getRsm();
		dr.setBounds(0,0,BoyutA,BoyutA);
		if (DizimSekli==0){
			textView.setCompoundDrawables(dr,null,null,null);
		}else {
			textView.setCompoundDrawables(null,dr,null,null);
		}
		
		if (Batus.TumUygulamalar[SecilenUygulamalar[position]].getIsim()!=null){
			textView.setText(Batus.TumUygulamalar[SecilenUygulamalar[position]].getIsim()); 
		}
		textView.setTextColor(Batus.RenkUygulamaYazi);
		textView.setTypeface(font);
		LinearLayout liner = (LinearLayout) gridView.findViewById(R.id.tuyiclnr);
		fn.SelAyar(liner,0,Batus.RenkTusaBasinca);
		
		if (TusaBasmaAktif){
			// Passes the index in Batus.TumUygulamalar, not the adapter position, so a filtered
			// list still runs the right entry.
			TusAta(liner,SecilenUygulamalar[position]);
		}
		return gridView;
	}

	public void TusAta(LinearLayout liner,final int pos){
		liner.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (Batus.BaresCalisiyor & Bares.BaresSrv!=null){
					Bares.BaresSrv.UygulamaCalistir(Batus.TumUygulamalar[pos].getKonum());
				}
			}
		});
	}

	
	
	public int DptoPx(int dpsi){
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpsi, context.getResources().getDisplayMetrics());
	}

	public int BoyutAyarla(TextView textView){
		textView.setLayoutParams(new LinearLayout.LayoutParams(MenuElemanGenislik+DptoPx(20),MenuElemanYukseklik+DptoPx(20)));
		textView.setTextSize(FontSize);
		return MenuElemanGenislik;
	}
	
	/**
	 * Full-width row, as tall as the item size, with 5dp margins; the tuyiccizgi divider is hidden
	 * when the adapter was built with BBoyut 0.
	 */
	public int BoyutAyarlaCubuk(TextView textView,LinearLayout lnr){
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,MenuElemanGenislik);
		lp.setMargins(DptoPx(5),DptoPx(5),DptoPx(5),DptoPx(5));
		textView.setLayoutParams(lp);
		textView.setTextSize(FontSize);
		if (BalonB==0){
			lnr.setVisibility(View.GONE);
		}
		return MenuElemanGenislik;
	}
	
	public int getPositionForSection(int section) {
		return section >= alphaIndexeruy.size() ? 0 : alphaIndexeruy.get(sectionsuy[section]);
	}
	
	public int getSectionForPosition(int position) {
		return position >= Pozisyonuy.length ? 0 : Pozisyonuy[position];
	}

	public Object[] getSections() {
		return sectionsuy;
	}
	
}
