/*
 * Supplies a grid or bar of apps from a package-name array, showing its first Uzunluk entries.
 * Each cell takes its name and icon from the shared Batus.TumUygulamalar cache when the package is
 * listed there, otherwise from the PackageManager. Tapping a cell asks the Bares service to launch
 * that package. DizimSekli 1 gives a tile with the icon above the label, other values a bar row
 * with the icon on the left.
 */
package com.dalbefen.minitaskbar;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BalonSonUyglrAdeptor extends BaseAdapter {
	private Context context;
	int MenuElemanGenislik;
	private int BalonB;
	private int DizimSekli;
	Fonksiyonlar fn = new Fonksiyonlar();
	Typeface font=Typeface.DEFAULT;
	private String[] MenuPaketAdlari;
	 int FontSize = 10;
	 int MenuElemanYukseklik = 70;
	 /**
	  * Item count given by the caller; getView indexes MenuPaketAdlari up to it, so it must not
	  * exceed that array's length.
	  */
	 private int Uzunluk=0;
	 
	public BalonSonUyglrAdeptor(Context contex,int BBoyut,int BoyutNo,int DizimSekil,String[] MenuPaketAdlar,int uzunluk) {
		context = contex;
		
		BalonB=BBoyut;
		DizimSekli=DizimSekil;
		MenuPaketAdlari=MenuPaketAdlar;
		Uzunluk=uzunluk;
		FontveGenislikAyari(contex, BBoyut, BoyutNo);
	}
	/**
	 * BBoyut 0 takes the default height and stored font offset. Otherwise the font is the service
	 * value plus 3, 7 or 10 for BoyutNo 2 to 4. Height is width times 1.4 for layout 0 and 1.6
	 * otherwise, so 100 px gives 140 or 160.
	 */
	public void FontveGenislikAyari(Context contex,int BBoyut,int BoyutNo){
		VeriTabani vt = new VeriTabani(contex);
		 FontSize=Batus.FontBaslangic;
		    if(BBoyut==0){
			BBoyut=Batus.MenuElemaniYukseklik;
			FontSize=FontSize+vt.AyarlarKayitGetirInt(14);
		    }else{
		    	if(Batus.BatusSrv!=null)
		    		FontSize=Batus.BatusSrv.FontSizeGetirInt(16);
		    	int FontBoyu=0;
		     if(BoyutNo==2)
		     FontBoyu=3;
		     if(BoyutNo==3)
		     FontBoyu=7;
		     if(BoyutNo==4)
		     FontBoyu=10;
		     FontSize=FontSize+FontBoyu;
		    }
		 MenuElemanGenislik=BBoyut;
		 if(DizimSekli==0)
			 MenuElemanYukseklik=(int) (MenuElemanGenislik*1.4);
		 else
			 MenuElemanYukseklik=(int) (MenuElemanGenislik*1.6);
		 font=FontSecim.FontFaceGetir(vt.FontGetir(15));
	}
	
	
	@Override
	public int getCount() {
		return Uzunluk;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView,
	        ViewGroup parent) {
	    View gridView;
	    PackageManager paketler = context.getPackageManager();
	    LayoutInflater inflater = (LayoutInflater) context
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    if (convertView == null) {

	        gridView = new View(context);
	        if(DizimSekli==0)
	        	gridView = inflater.inflate(R.layout.tuy_icduz, null);
	        else
	        	gridView = inflater.inflate(R.layout.tuy_ic, null);
	    } else {
	        gridView = convertView;
	    }
	    
	    TextView textView = (TextView) gridView
		        .findViewById(R.id.tuyisimtext);
	    LinearLayout lnr = (LinearLayout)gridView
		        .findViewById(R.id.tuyiccizgi);
	    	textView.setTypeface(font);
		    int BoyutA=DptoPx(40);
		    if(DizimSekli==1){
		    	BoyutA=BoyutAyarla(textView);
		    }else{
		    	BoyutA=BoyutAyarlaCubuk(textView,lnr);
		    }
		    textView.setTextColor(Batus.RenkUygulamaYazi);
	    Drawable dr=context.getResources().getDrawable(R.drawable.iconyok);
		try {
			// use the cached app entry if known, otherwise ask the package manager
			int sy=Bulundu(MenuPaketAdlari[position]);

			// A cached entry without an icon gets the placeholder stored on it, so later cells
			// reuse it.
			if(sy>-1){
				if(Batus.TumUygulamalar[sy].getRsm()==null){
					Batus.TumUygulamalar[sy].setRsm(context.getResources().getDrawable(R.drawable.iconyok));
				}
				if(Batus.TumUygulamalar[sy].getIsim()!=null)
					textView.setText(Batus.TumUygulamalar[sy].getIsim());
				dr=Batus.TumUygulamalar[sy].getRsm();
				
			}else{
				// Packages missing from the cache are looked up on every bind. An unknown package
				// throws NameNotFoundException, which leaves an empty label and the placeholder
				// icon.
				PackageInfo info = paketler.getPackageInfo(MenuPaketAdlari[position], 0);
					textView.setText(paketler.getApplicationLabel(info.applicationInfo)+"");
					dr=paketler.getApplicationIcon( MenuPaketAdlari[position] );
			}
		} catch (PackageManager.NameNotFoundException e) {
			textView.setText("");
			e.printStackTrace();
		}
	    
	   
		// setCompoundDrawables draws with the drawable's own bounds, so they are set here to the
		// item size.
		dr.setBounds(0, 0, BoyutA, BoyutA);
	    if(DizimSekli!=1)
	    	textView.setCompoundDrawables(dr, null, null, null);
	    else
	    	textView.setCompoundDrawables(null, dr, null, null);
		    LinearLayout liner = (LinearLayout)gridView.findViewById(R.id.tuyiclnr);
	        fn.SelAyar(liner, 0, Batus.RenkTusaBasinca);
	        TusAta(liner,position);
	        
		return gridView;
		}
	public void TusAta(LinearLayout liner,final int pos){
		liner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Launches only while the Bares service is flagged running and present; otherwise
				// the tap does nothing.
				if(Batus.BaresCalisiyor & Bares.BaresSrv!=null)
					Bares.BaresSrv.UygulamaCalistir(MenuPaketAdlari[pos]);
				}

			});
	}
	/**
	 * Linear search by package name for the first matching cache index; returns -1 when the name
	 * is absent or the cache is not loaded.
	 */
	public int Bulundu(String PKonum){
		int sayac=-1;
		if(Batus.TumUygulamalar==null) return sayac;
		for(int j=0;j<Batus.TumUygulamalar.length; j++){
			if(PKonum.equals(Batus.TumUygulamalar[j].getKonum())){
				sayac=j;
				break;
			}
		}
		return sayac;
	}
	public int DptoPx(int dpsi){
		return  (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpsi, context.getResources().getDisplayMetrics()));
	}
	
	
	public int BoyutAyarla(TextView textView){
		// Tile is the item size plus 20 dp each way; at density 1, 100x140 px becomes 120x160.
		textView.setLayoutParams(new LinearLayout.LayoutParams(MenuElemanGenislik+DptoPx(20), MenuElemanYukseklik+DptoPx(20)));
		textView.setTextSize(FontSize);
		return MenuElemanGenislik;
	}
	public int BoyutAyarlaCubuk(TextView textView, LinearLayout lnr){
		LinearLayout.LayoutParams llpCek = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,MenuElemanGenislik);
		llpCek.setMargins(DptoPx(5), DptoPx(5), DptoPx(5), DptoPx(5));
		
		textView.setLayoutParams(llpCek);
		textView.setTextSize(FontSize);
		// With BBoyut 0 the tuyiccizgi view is hidden; otherwise its visibility is left unchanged.
		if(BalonB==0)
			lnr.setVisibility(View.GONE);
		return MenuElemanGenislik;
	}
	
}
