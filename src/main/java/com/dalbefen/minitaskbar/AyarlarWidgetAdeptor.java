/*
 * Shows every entry of Batus.TumWidgetler as a row with an icon and a name, and gives fast
 * scrolling by the first letter of each name. The constructor builds the letter sections once,
 * from the array order. getView fills a row from the entry and highlights it when
 * AyarlarNesneSecSayfa.WidgetB marks that position. When an entry has no stored icon, getView
 * shows a placeholder and starts FotografGetir, which loads the icon on a worker thread and keeps
 * it in the entry for later rows.
 */
package com.dalbefen.minitaskbar;

import android.content.Context;
import android.content.pm.PackageManager;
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

public class AyarlarWidgetAdeptor extends BaseAdapter implements SectionIndexer {
	
	Fonksiyonlar fn = new Fonksiyonlar();
	
	/**
	 * For each position, the index in sections of the section that position belongs to.
	 */
	private int[] sectionIndexes = new int[Batus.TumWidgetler.length];
	private HashMap<String, Integer> alphaIndexer;
	private String[] sections;
	
	boolean SecimAcik;
	private Context context;
	
	public AyarlarWidgetAdeptor(Context c,boolean CokluSecimAcik) {
		context = c;
		SecimAcik = CokluSecimAcik;
		//map to store sections: A, B, etc. and the corresponding position
        alphaIndexer = new HashMap<String, Integer>();
		String sectionList = "";
		
        // Example: names "Alarm", "Apple", "Clock" give sectionList "AC", alphaIndexer {A:0, C:2}
        // and sectionIndexes [0,0,1]. A letter that comes back later is not added again, so its
        // position gets the last section added, which only gives clean groups when the array is
        // sorted by name.
        for (int i = 0; i < Batus.TumWidgetler.length; i++) {               
            // Entries with a null or empty name go under "*".
            String title = "*";
            //sets 1st char as index char
            if (Batus.TumWidgetler[i].getIsim() != null) {
            	if (Batus.TumWidgetler[i].getIsim().length()>=1) {
            		title = Batus.TumWidgetler[i].getIsim().substring(0, 1);
            		title = title.toUpperCase(Locale.getDefault());
            	}
            }

            if (!alphaIndexer.containsKey(title)) {
                alphaIndexer.put(title, i);
                sectionList = sectionList + title;
            }            
            sectionIndexes[i] = sectionList.length() - 1;
        }
        
        sections = new String[alphaIndexer.size()];
        for (int i = 0; i<alphaIndexer.size(); i++) {
        	// Sections keep the order in which their letters first appear in the array.
        	sections[i] = sectionList.substring(i, i+1);
        }
	}
	
	@Override
	public int getCount() {
		return Batus.TumWidgetler.length;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) 
				  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View gridView;
		if (convertView == null) {		
			gridView = new View(context);
			gridView = inflater.inflate(R.layout.tuy_icduz, null);
		} else {
			gridView = convertView;
		}
		TextView textView = (TextView) gridView.findViewById(R.id.tuyisimtext);
		int BoyutA = DptoPx(40);
		// The tag is set before the task starts, so a recycled row can tell later which entry it
		// shows now.
		textView.setTag(Batus.TumWidgetler[position].getKonum()); // Geç gelen simge yalnız kendi satırına konsun
		// With no stored icon, the placeholder is shown at once and the real icon is loaded in the
		// background.
		if (Batus.TumWidgetler[position].getRsm() == null) {
			Drawable kresim = context.getResources().getDrawable(R.drawable.iconyok);
			kresim.setBounds(0, 0, BoyutA, BoyutA);
			textView.setCompoundDrawables(kresim, null, null, null);
			// Programın simgesini arka thread den al
			new FotografGetir(Batus.TumWidgetler[position], textView).execute(position, BoyutA);
		} else { // Hafızada tutulan simgeyi göster.
			Drawable kresim = Batus.TumWidgetler[position].getRsm();
			kresim.setBounds(0, 0, BoyutA, BoyutA);
			textView.setCompoundDrawables(kresim, null, null, null);
		}
		if (Batus.TumWidgetler[position].getIsim() != null) {
			textView.setText(Batus.TumWidgetler[position].getIsim());
		}
		textView.setTextColor(Batus.RenkUygulamaYazi);		
		final LinearLayout liner = (LinearLayout) gridView.findViewById(R.id.tuyiclnr);
		fn.SelAyar(liner, 0, Batus.RenkTusaBasinca);
		// Selected positions get the pressed colour. Others get a colour with alpha 0, so nothing
		// is drawn.
		if (AyarlarNesneSecSayfa.WidgetB[position] == true) {
			liner.setBackgroundColor(Batus.RenkTusaBasinca);
		} else {
			liner.setBackgroundColor(0x0000000);
		}
		return gridView;
	}
	
	// Widget paketini al. Widget Provider Class'ını değil, provider adı 1. bölümü
    public String WidgetComponentGetir(int WidgetNo) {
    	// The part of getKonum before the first space is used as the package name. If there is no
    	// space, indexOf returns -1 and substring throws.
    	int Yer = Batus.TumWidgetler[WidgetNo].getKonum().indexOf(" ");
    	String IlkAd = Batus.TumWidgetler[WidgetNo].getKonum().substring(0, Yer);
    	return IlkAd;
    }
    
	public class FotografGetir extends AsyncTask<Integer, Void, Drawable> {
		TextView imgV;
		ProgramTip Wid;

		public FotografGetir(ProgramTip Widg,TextView img) {
			imgV = img;
			Wid = Widg;
		}
		
	    @Override
	    protected Drawable doInBackground(Integer... urls) {
	    	// The parameters come from getView in this order: position first, then the icon size
	    	// in pixels.
	    	return getImage(urls[0],urls[1]);	        
	    }
	    
	    @Override
	    protected void onPostExecute(Drawable result) {
	    	// The icon is set only if the row still shows the same entry; otherwise a reused row
	    	// would get the wrong icon.
	    	if (Wid.getKonum().equals(imgV.getTag()))
	    		imgV.setCompoundDrawables(result, null, null, null);
	    }
	    
	    private Drawable getImage(Integer position,Integer BoyutA) {
	    	String packageName = WidgetComponentGetir(position);
	    	Drawable bt = null; 
	    	try {
	    	    // A missing package throws NameNotFoundException and leaves bt null. A missing
	    	    // resource also gives null.
	    	    bt = context.getPackageManager().getDrawable(packageName, Batus.TumWidgetler[position].getIconSekli(), context.getPackageManager().getApplicationInfo(packageName, 0));
	    	} catch (PackageManager.NameNotFoundException e) {
	    	    // Paket sorunu var
	    	}
			// The placeholder is not stored, so a later getView tries to load the icon again.
			if (bt == null) { // Paket tanınmadı veya simge bulunamadı.
				bt = context.getResources().getDrawable(R.drawable.iconyok);
			} else {
				Wid.setRsm(bt); // Simgeyi hafızada tut
			}
			bt.setBounds(0, 0, BoyutA, BoyutA);
			return bt;
	    } 		
	}  
	
    public int DptoPx(int dpsi) {
    	// Converts dp to pixels with the screen density, for example 40 dp at density 2.0 gives 80
    	// px.
    	int pixelsi = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
    			dpsi, context.getResources().getDisplayMetrics());
		return pixelsi;
    }
    
	@Override
	public int getPositionForSection(int section) {
		// A section index past the end gives position 0 instead of an exception.
		return section>=alphaIndexer.size() ? 0 : alphaIndexer.get(sections[section]);
	}

	@Override
	public int getSectionForPosition(int position) {
		return position>=sectionIndexes.length ? 0 : sectionIndexes[position];
	}
	
	@Override
	public Object[] getSections() {
		return sections;
	}
}
