/*
 * Feeds a grid or list of every widget entry in the shared array Batus.TumWidgetler, with no
 * filtering, and uses the same first-letter SectionIndexer scheme as the app adapter. When an
 * entry has no icon yet, the inner FotografGetir task loads it off the UI thread, caches it on the
 * entry and applies it only if the text view is still tagged with that entry. A click asks
 * Bares.BaresSrv to show the entry's getKonum() value. A long click asks Batus.BatusSrv for the
 * widget menu and passes along the GelenYer value the adapter was built with.
 */
package com.dalbefen.minitaskbar;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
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

public class BalonWidgetAdeptor extends BaseAdapter implements SectionIndexer {
	private Context context;
	Fonksiyonlar fn = new Fonksiyonlar();

	/**
	 * Sized when the adapter is created, so Batus.TumWidgetler must already be loaded at that
	 * point.
	 */
	private int[] Pozisyonuy = new int[Batus.TumWidgetler.length]; 
	private String[] sectionsuy;
	private HashMap<String, Integer> alphaIndexeruy ;
	Typeface font=Typeface.DEFAULT;
	int MenuElemanGenislik;
	int FontSize=10;
	int MenuElemanYukseklik=70;
	private int GelenYer=-1;
	private int DizimSekli;	

	public BalonWidgetAdeptor(Context contex,int BBoyut,int BoyutNo,int DizimSekil,int GYer) {
		this.context= contex;
		// Set before FontveGenislikAyari runs, because that method reads it for the height ratio.
		DizimSekli=DizimSekil;
		GelenYer=GYer;
		FontveGenislikAyari(contex,BBoyut,BoyutNo);
		alphaIndexeruy = new HashMap<String, Integer>();
		String deger="";
		//Taramaya giriyoruz.
		int WUzunluk=Batus.TumWidgetler.length;
		for (int i = 0; i < WUzunluk; i++) {
			//bu alanda i. uygulamayı işleme aldık
			String s="*";
			if (Batus.TumWidgetler[i].getIsim()!=null && Batus.TumWidgetler[i].getIsim().length()>=1){
				s = Batus.TumWidgetler[i].getIsim().substring(0, 1).toUpperCase(Locale.getDefault());
			}			
			if (!alphaIndexeruy.containsKey(s)) {
				alphaIndexeruy.put(s, i);				
				deger=deger+s;
			}
			Pozisyonuy[i]=deger.length()-1;
		}
		sectionsuy = new String[alphaIndexeruy.size()];
		for (int i = 0; i < alphaIndexeruy.size(); i++) {	
			sectionsuy[i]=deger.substring(i,i+1);
		} 
	}
	
	/**
	 * Same sizing rules as the app adapter, but the font size comes from service value 34 and the
	 * typeface from setting 33.
	 */
	public void FontveGenislikAyari(Context contex,int BBoyut,int BoyutNo){
		VeriTabani vt=new VeriTabani(contex);
		FontSize=Batus.FontBaslangic;
		if (BBoyut==0){
			BBoyut=Batus.MenuElemaniYukseklik;
			FontSize=FontSize+vt.AyarlarKayitGetirInt(14);
		}else {
			if (Batus.BatusSrv!=null){
				FontSize=Batus.BatusSrv.FontSizeGetirInt(34);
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
		font=FontSecim.FontFaceGetir(vt.FontGetir(33));
	}
	

	public int getCount() {
		return Batus.TumWidgetler.length;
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
		int BoyutA=DptoPx(40);
		if (DizimSekli==1){
			BoyutA=BoyutAyarla(textView);
		}else {
			BoyutA=BoyutAyarlaCubuk(textView);
		}
		// Starts with the placeholder; a cached icon replaces it, and otherwise the placeholder
		// stays until the task delivers an icon.
		Drawable bt = context.getResources().getDrawable(R.drawable.iconyok);
		// The tag records which entry the view shows, so a late task result can tell whether the
		// view has been recycled.
		textView.setTag(Batus.TumWidgetler[position]);
		if (Batus.TumWidgetler[position].getRsm()==null){
			new FotografGetir(Batus.TumWidgetler[position],textView).execute(position,BoyutA);
		}else {
			bt = Batus.TumWidgetler[position].getRsm();
		}
		bt.setBounds(0,0,BoyutA,BoyutA);
		// The icon goes on top only in mode 1 and on the left otherwise, whereas the app adapter
		// puts it on the left only in mode 0.
		if (DizimSekli!=1){
			textView.setCompoundDrawables(bt,null,null,null);
		}else {
			textView.setCompoundDrawables(null,bt,null,null);
		}
		if (Batus.TumWidgetler[position].getIsim()!=null){textView.setText(Batus.TumWidgetler[position].getIsim()); }
		textView.setTextColor(Batus.RenkUygulamaYazi);
		textView.setTypeface(font);
		
		LinearLayout liner = (LinearLayout) gridView.findViewById(R.id.tuyiclnr);
		fn.SelAyar(liner,0,Batus.RenkTusaBasinca);
		TusAta(liner,position);
		return gridView;
	}


	
	//Çalıştırılacak widgetin component bilgisini getir
	public String WidgetComponentGetir(int WidgetNo){
		// Returns the part of getKonum() before its first space, which getImage uses as the
		// package name.
		int Yer= Batus.TumWidgetler[WidgetNo].getKonum().indexOf(" ");
		String IlkAd=Batus.TumWidgetler[WidgetNo].getKonum().substring(0, Yer);
		return IlkAd;
	}

	public void TusAta(LinearLayout liner,final int pos){
		liner.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				if (Batus.BatusSrv!=null){
					Batus.BatusSrv.WidgetMenuGetir(pos,GelenYer,v);
				}
				// Returning true consumes the long press, so the click listener does not also
				// fire.
				return true;
			}
		});
		liner.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Reloads the widget list from the service if it has been cleared, before reading
				// entry pos.
				if (Batus.TumWidgetler==null && Batus.BatusSrv!=null){
					Batus.TumWidgetler=Batus.BatusSrv.TumWidgetListesiniAl();
				}
				if (Batus.BaresCalisiyor & Bares.BaresSrv!=null){
					Bares.BaresSrv.GorunumWidget(Batus.TumWidgetler[pos].getKonum());
				}
			}
		});
	}

	//FOTOĞRAF GÖREVLİSİ AşAĞISI
	//FOTOĞRAF GÖREVLİSİ AşAĞISI
	//FOTOĞRAF GÖREVLİSİ AşAĞISI
    public class FotografGetir extends AsyncTask<Integer, Void, Drawable> {
    	TextView imgV;
    	ProgramTip Wid;
    	public FotografGetir(ProgramTip Widg,TextView img){
    		imgV=img;
    		Wid=Widg;
    	}
        @Override
        protected Drawable doInBackground(Integer... urls) {
            // Arguments arrive as position and then icon size in pixels, matching
            // execute(position, BoyutA) in getView.
            return getImage(urls[0],urls[1]);
        }
        @Override
        protected void onPostExecute(Drawable result) {
			// Compares by reference and drops the result if the view now shows another entry.
			if (imgV.getTag()!=Wid) return;
			if (DizimSekli!=1){
				imgV.setCompoundDrawables(result,null,null,null);
			}else {
				imgV.setCompoundDrawables(null,result,null,null);
			}
        }  

        private Drawable getImage(Integer position,Integer BoyutA) { 
            Drawable bt = null; 
      		String packageName = WidgetComponentGetir(position);
    		try {
    			// Reads the resource id from getIconSekli() out of that package's resources; a
    			// package that is not found leaves bt null.
    			bt = context.getPackageManager().getDrawable(packageName, Batus.TumWidgetler[position].getIconSekli(),
    					context.getPackageManager().getApplicationInfo(packageName, 0));
    		} catch (PackageManager.NameNotFoundException e) {
    		}
    		
			// Only a loaded icon is cached on the entry, so a failed lookup is retried on the next
			// getView while the placeholder is returned this time.
			if (bt==null){
				bt = context.getResources().getDrawable(R.drawable.iconyok);
			}else {
				Wid.setRsm(bt);
			}
			bt.setBounds(0,0,BoyutA,BoyutA);
            return bt;
        }
    }
	//FOTOĞRAF GÖREVLİSİ ÜSTÜ
	//FOTOĞRAF GÖREVLİSİ ÜSTÜ
	//FOTOĞRAF GÖREVLİSİ ÜSTÜ
	
	public int DptoPx(int dpsi){
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpsi, context.getResources().getDisplayMetrics());
	}

	public int BoyutAyarla(TextView textView){
		textView.setLayoutParams(new LinearLayout.LayoutParams(MenuElemanGenislik+DptoPx(20),MenuElemanYukseklik+DptoPx(20)));
		textView.setTextSize(FontSize);
		return MenuElemanGenislik;
	}
	
	/**
	 * Same row layout as the app adapter, except that no divider is hidden.
	 */
	public int BoyutAyarlaCubuk(TextView textView){
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,MenuElemanGenislik);
		lp.setMargins(DptoPx(5),DptoPx(5),DptoPx(5),DptoPx(5));
		textView.setLayoutParams(lp);
		textView.setTextSize(FontSize);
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
