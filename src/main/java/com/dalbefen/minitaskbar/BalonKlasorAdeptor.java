/*
 * Feeds a grid or list of folder entries (ProgramTip items) into an Android AdapterView, drawing
 * each entry's icon beside or above its name. The constructor fixes the cell size and font once,
 * and getView then reuses or inflates a row and resolves the entry's image, caching it on the
 * item. App, contact and widget icons are looked up in static lists on Batus, which are refilled
 * from the Batus service when null or empty. Widget icons load in an AsyncTask and are applied
 * only if the row still shows the same entry.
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
import android.widget.TextView;

public class BalonKlasorAdeptor extends BaseAdapter {
	private Context context;
	ProgramTip[] MenuAdlari;
	int BalonB=1;
	/**
	 * TusaBasmaAktif turns on click listeners in getView. MenuAcik decides where a click goes:
	 * MenuSayfa.MenuSrv when true, Balon.BalonSrv otherwise.
	 */
	boolean TusaBasmaAktif, MenuAcik;
	int MenuElemanGenislik;
	/**
	 * 0 selects the layout with the icon left of the text; any other value puts the icon above the
	 * text.
	 */
	int DizimSekli=0;
	Fonksiyonlar fn=new Fonksiyonlar();
	Typeface font=Typeface.DEFAULT;
	int FontSize=10;
	int MenuElemanYukseklik=70;
	
	public BalonKlasorAdeptor(Context contex, ProgramTip[] MenuAdlar, int Boyut, int BoyutNo, int DizimSekliG, boolean MenudenGeldi, boolean TusBasAktif, boolean WidgetAktif)
	{
		context = contex;
		MenuAdlari = MenuAdlar;
		BalonB=Boyut;
		DizimSekli=DizimSekliG;
		TusaBasmaAktif=TusBasAktif;
		MenuAcik=MenudenGeldi;
		// Must run after DizimSekli is assigned, because the cell height factor depends on it.
		FontveGenislikAyari(contex, Boyut, BoyutNo, WidgetAktif);
	}
	public void FontveGenislikAyari(Context contex, int BBoyut, int BoyutNo, boolean WidgetAktif)
	{
		// Yeri is the font settings slot: 28 normally, 33 with a widget active. The size itself is
		// read from slot Yeri+1.
		int Yeri=28;
		if(WidgetAktif) Yeri=33;
		VeriTabani vt=new VeriTabani(contex);
		FontSize=Batus.FontBaslangic;

		// A size of 0 takes the item height from Batus and adds a stored setting to the base font;
		// BoyutNo is ignored in that case.
		if(BBoyut==0)
		{
			BBoyut=Batus.MenuElemaniYukseklik;
			FontSize=FontSize+vt.AyarlarKayitGetirInt(14);
		} else {
			if(Batus.BatusSrv!=null)FontSize =Batus.BatusSrv.FontSizeGetirInt(Yeri+1);
			int FontBoyu=0;
			// For example, BoyutNo 3 adds 7 to the size read from slot 29 or 34.
			if(BoyutNo==2)FontBoyu=3;
			if(BoyutNo==3)FontBoyu=7;
			if(BoyutNo==4)FontBoyu=10;
			FontSize +=FontBoyu;
		}

		MenuElemanGenislik=BBoyut;
		// Height is derived from width. For example, width 50 gives (int)70.0 = 70 for layout 0
		// and 80 otherwise.
		if(DizimSekli==0)
		{
			MenuElemanYukseklik=(int)(MenuElemanGenislik*1.4);
		} else {
			MenuElemanYukseklik=(int)(MenuElemanGenislik*1.6);
		}
		font=FontSecim.FontFaceGetir(vt.FontGetir(Yeri));
	}

	@Override
	public int getCount() {
		return MenuAdlari.length;
	}

	/**
	 * Items are not exposed through getItem; each click listener captures its ProgramTip directly.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View gridView;
		// The layout is picked only when inflating. A recycled view already matches, since
		// DizimSekli never changes after construction.
		if (convertView == null) {

			gridView = new View(context);
			if(DizimSekli==0)
			{
				gridView = inflater.inflate(R.layout.tuy_icduz, null);
			} else {
				gridView = inflater.inflate(R.layout.tuy_ic, null);
			}

		} else {
			gridView = convertView;
		}
		TextView textView = (TextView) gridView
				.findViewById(R.id.tuyisimtext);
		LinearLayout lnr = (LinearLayout) gridView.findViewById(R.id.tuyiccizgi);
		int YukKonum=DptoPx(40);
		int BoyutA=0;
		if(DizimSekli==1)
		{
			BoyutA=BoyutAyarla(textView);
		} else {
			BoyutA=BoyutAyarlaCubuk(textView, lnr);
		}
		// The tag ties the view to its current item, so a finished widget icon task can tell
		// whether the view was recycled.
		textView.setTag(MenuAdlari[position]);
		// An image is resolved once and stored on the item. A widget item may still have no image
		// after this, until FotografGetir sets it.
		if(MenuAdlari[position].getRsm()==null)
		{
			if(MenuAdlari[position].getCinsi().equals(Batus.CINSI_WIDGET))
			{
				WidgetResimGetir(MenuAdlari[position].getKonum(), textView, BoyutA, position);
			} else {
				MenuAdlari[position].setRsm(ResimGetir(position));
			}
		}

		Drawable dr;
		if(MenuAdlari[position].getRsm()!=null)
		{
			dr=MenuAdlari[position].getRsm();
		} else {
			dr=context.getResources().getDrawable(R.drawable.iconyok);
		}
		// setCompoundDrawables draws using the drawable's bounds, so they are set to the square
		// icon size first.
		dr.setBounds(0, 0, BoyutA, BoyutA);
		if(DizimSekli==0)
		{
            textView.setCompoundDrawables(dr, null, null, null);
		}  else {
            textView.setCompoundDrawables(null, dr, null, null);
		}
		textView.setTextColor(Batus.RenkMenuKlasorYazi);
		if(MenuAdlari[position].getIsim()!=null)textView.setText(MenuAdlari[position].getIsim());
		textView.setTypeface(font);
		LinearLayout liner = (LinearLayout) gridView
				.findViewById(R.id.tuyiclnr);
		fn.SelAyar(liner, 0, Batus.RenkTusaBasinca);
		if(TusaBasmaAktif)TusAta(liner, MenuAdlari[position]);
		return gridView;
	}
	public void TusAta(LinearLayout liner, final ProgramTip Eleman)
	{
		 liner.setOnClickListener(new View.OnClickListener() {

			 	@Override
		         public void onClick(View v) {
		             if(MenuAcik)
		             {
		                 if (MenuSayfa.MenuSrv!=null)MenuSayfa.MenuSrv.KlasorElemaninaBasildi(Eleman);
		             } else {
			            if (Balon.BalonSrv!=null)Balon.BalonSrv.TusaBasildi(Eleman.getCinsi(), Eleman.getKonum());
		             }

		         }
		     });
	}

	/**
	 * Returns null for kinds other than app, contact and system, and when no match is found;
	 * getView then uses the fallback icon.
	 */
	public Drawable ResimGetir(int pos)
	{
		Drawable bt=null;
		if(MenuAdlari[pos].getCinsi().equals(Batus.CINSI_UYGULAMA))
		{
			// A pending backup list replaces the app list once and is cleared so it is not applied
			// again.
			if(Batus.TumUygulamalarYedek!=null)
			{
				Batus.TumUygulamalar=Batus.TumUygulamalarYedek;
				Batus.TumUygulamalarYedek=null;
			}

			// With no usable app list, a background load starts and null is returned, so this row
			// shows the fallback icon for now.
			if(Batus.TumUygulamalar==null)
			{
				new UygulamaGetir(context).execute();
			} else if((Batus.TumUygulamalar.length<1))
			{
				new UygulamaGetir(context).execute();
			} else {
				int yeri=UygulamaYeri(MenuAdlari[pos].getKonum());
				if(yeri>-1)bt=Batus.TumUygulamalar[yeri].getRsm();
			}
		} else if(MenuAdlari[pos].getCinsi().equals(Batus.CINSI_KISI)){
			if(Batus.RehberIsimler==null)
			{
				if (Batus.BatusSrv!=null)Batus.RehberIsimler=Batus.BatusSrv.RehberIsimleriAl("");
			} else if((Batus.RehberIsimler.length<1))
			{
				if (Batus.BatusSrv!=null)Batus.RehberIsimler=Batus.BatusSrv.RehberIsimleriAl("");
			}
			if(Batus.RehberIsimler!=null)
			{
				int yeri=RehberYeri(MenuAdlari[pos].getKonum());
				if(yeri>-1)bt=Batus.RehberIsimler[yeri].getRsm();
			}
		} else if(MenuAdlari[pos].getCinsi().equals(Batus.CINSI_SISTEM)){
			bt=SistemResim(MenuAdlari[pos].getKonum());
		}

		return bt;
	}
	public int UygulamaYeri(String Konum)
	{

	  // Linear search on Konum. Any NullPointerException during the search, for example from an
	  // unloaded list, yields -1.
	  int yeri=-1;
	  try{
		  for(int j=0;j<Batus.TumUygulamalar.length;j++)
		  {
			  if(Batus.TumUygulamalar[j].getKonum().equals(Konum))
			  {
				  yeri=j;
				  break;
			  }
		  }


			// The placeholder is stored on the shared entry, so later lookups get a drawable
			// instead of null.
			if(yeri>-1 && Batus.TumUygulamalar[yeri].getRsm()==null)
			{
				Batus.TumUygulamalar[yeri].setRsm(context.getResources().getDrawable(R.drawable.iconyok));

			}
	  } catch (NullPointerException e) {
		  yeri=-1;
	  }

      return yeri;
	}
	public int RehberYeri(String Konum)
	{

	  int yeri=-1;
	  // Compares each contact ID as text with Konum. The caller has already checked that
	  // RehberIsimler is not null.
	  for(int j=0;j<Batus.RehberIsimler.length;j++)
	    {
	      if(String.valueOf(Batus.RehberIsimler[j].getID()).equals(Konum))
	      {
	          yeri=j;
	    	  break;
	      }
	    }

		if(yeri>-1 && Batus.RehberIsimler[yeri].getRsm()==null)
		{
			Batus.RehberIsimler[yeri].setRsm(context.getResources().getDrawable(R.drawable.kisiiconu));

		}

      return yeri;
	}

	public Drawable SistemResim(String Konum)
	{
		Drawable bt=null;
		if(Batus.BatusSrv!=null)
		{
			// Only the length of Batus.SistemKonumlar is used here; the location and image for
			// each index come from the service.
			for(int j=0;j<Batus.SistemKonumlar.length;j++)
			{
				if(Batus.BatusSrv.SistemGetKonum(j).equals(Konum))
				{
					bt=Batus.BatusSrv.SistemGetResim(j);

					break;
				}
			}
		}
	  return bt;
	}

	public void WidgetResimGetir(String Konum, TextView textView, int BoyutA, int Yer)
	{
		if(Batus.TumWidgetler==null)
		{
			if(Batus.BatusSrv!=null)Batus.TumWidgetler=Batus.BatusSrv.TumWidgetListesiniAl();
		} else if((Batus.TumWidgetler.length<1))
		{
	    	if(Batus.BatusSrv!=null)Batus.TumWidgetler=Batus.BatusSrv.TumWidgetListesiniAl();
		}
		// The list can stay null when the service is absent. In that case, and when nothing
		// matches, the item keeps no image.
		if(Batus.TumWidgetler==null) return;
		int yeri=-1;
		for(int j=0;j<Batus.TumWidgetler.length;j++)
		{
			if(Batus.TumWidgetler[j].getKonum().equals(Konum))
			{
				yeri=j;
				break;
			}
		}
		if(yeri<0) return;

		// The placeholder on the shared entry makes a later row for the same widget take the else
		// branch instead of starting a second load. This row's item stays imageless until the task
		// fills it.
		if(Batus.TumWidgetler[yeri].getRsm()==null)
		{
			Batus.TumWidgetler[yeri].setRsm(context.getResources().getDrawable(R.drawable.iconyok));
			new FotografGetir(Batus.TumWidgetler[yeri], MenuAdlari[Yer], textView).execute(yeri, BoyutA);

		} else {
			MenuAdlari[Yer].setRsm(Batus.TumWidgetler[yeri].getRsm());
		}
	}


	public class FotografGetir extends AsyncTask<Integer, Void, Drawable> {
	    TextView imgV;
	    ProgramTip Wid;
	    ProgramTip WMn;
	    


	    
	    public FotografGetir(ProgramTip Widg, ProgramTip Widm, TextView img) {
	       this.imgV = img;
	       this.Wid=Widg;
	       this.WMn=Widm;
	    }

	    /**
	     * urls[0] is the widget's index in TumWidgetler and urls[1] is the icon size in pixels.
	     */
	    protected Drawable doInBackground(Integer... urls)
	    {
	        return getImage(urls[0], urls[1]);
	    }

	     protected void onPostExecute(Drawable result) {
				// Reference check: if the view has been recycled for another item, the late icon
				// is dropped. The item still received it in getImage.
				if(imgV.getTag()!=WMn) return;
				if(DizimSekli==0)
				{
					imgV.setCompoundDrawables(result, null, null, null);
				} else {
					imgV.setCompoundDrawables(null, result, null, null);
				}

	     }
		  

		  
		  private  Drawable getImage(Integer position, Integer BoyutA)
		  {

				String packageName=WidgetComponentGetir(position);
				Drawable bt=null;
				try {
				// Loads the widget's icon resource from its package. A missing package leaves bt
				// null, which falls back to iconyok.
				bt = context.getPackageManager().getDrawable(packageName,
				Batus.TumWidgetler[position].getIconSekli(), context.getPackageManager().getApplicationInfo(packageName, 0));
				} catch (PackageManager.NameNotFoundException e) {

				}
				if(bt==null)bt=context.getResources().getDrawable(R.drawable.iconyok);
				// Storing the icon on both the shared widget entry and the menu item lets later
				// getView calls use it without reloading.
				this.Wid.setRsm(bt);
				this.WMn.setRsm(bt);
				bt.setBounds(0, 0, BoyutA, BoyutA);
		            return bt; 
		  }
	}

	public int DptoPx(int dpsi)
	{
		 // Converts dp to pixels using the screen density; 40 dp at density 2.0 gives 80 px.
		 int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpsi, context.getResources().getDisplayMetrics());
		 return pixels;
	}
	
	public int BoyutAyarla(TextView textView)
	{
		// Fixed cell size of width+20dp by height+20dp. The returned width becomes the square icon
		// side.
		textView.setLayoutParams(new LinearLayout.LayoutParams(MenuElemanGenislik+DptoPx(20), MenuElemanYukseklik+DptoPx(20)));
		textView.setTextSize(FontSize);
		 return MenuElemanGenislik;
	}
	public int BoyutAyarlaCubuk(TextView textView, LinearLayout lnr)
	{
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, MenuElemanGenislik);
		lp.setMargins(DptoPx(5), DptoPx(5), DptoPx(5), DptoPx(5));
		textView.setLayoutParams(lp);
		textView.setTextSize(FontSize);
		// A size of 0 hides the tuyiccizgi view of the row.
		if (BalonB == 0) lnr.setVisibility(View.GONE);
		return MenuElemanGenislik;
	}
	
	
	public String WidgetComponentGetir(int WidgetNo)
	{
		// The package name is the text before the first space of Konum, e.g. "pkg.app
		// pkg.app.Provider" gives "pkg.app". If Konum has no space, indexOf returns -1 and
		// substring throws.
		int Yer=Batus.TumWidgetler[WidgetNo].getKonum().indexOf(" ");
		String IlkAd= Batus.TumWidgetler[WidgetNo].getKonum().substring(0, Yer);
		return IlkAd;
	}

}
