/*
 * Adapts the static contact array Batus.RehberIsimler to list rows showing each name with a 40 dp
 * photo, highlighting entries marked in AyarlarNesneSecSayfa.KisiB. The constructor scans the
 * names once to build a first-letter section index, and the SectionIndexer methods answer from it
 * without rescanning. getView shows a cached drawable when an entry has one. Otherwise it starts a
 * FotografGetir task that loads the contact photo off the UI thread, stores it on the entry, and
 * applies it only if the row still shows that contact.
 */
package com.dalbefen.minitaskbar;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;

public class AyarlarKisiAdeptor extends BaseAdapter implements SectionIndexer{
	Fonksiyonlar fn = new Fonksiyonlar();
	private Context context;
	boolean SecimAcik;
	private HashMap<String, Integer> alphaIndexeruy;
	private String[] sectionsuy;
	/**
	 * Sized from the contact array when the adapter is created; it maps each row to its section
	 * index.
	 */
	private int[] Pozisyonuy = new int[Batus.RehberIsimler.length];

	public AyarlarKisiAdeptor(Context contex, boolean CokluSecimAcik){
		this.context=contex;
		SecimAcik=CokluSecimAcik;
		alphaIndexeruy = new HashMap<String, Integer>();
		String deger="";
		String harf;
		int RUzunluk=Batus.RehberIsimler.length;
		// Example: the names "Ali", "Ayse", "Bora" and null give sections A, B and *, a map of
		// A→0, B→2 and *→3, and Pozisyonuy of [0,0,1,2]. A row whose letter was seen earlier gets
		// the most recently opened section, so the index is exact only when same-letter rows are
		// adjacent.
		for(int i=0; i<RUzunluk;i++){
			// Null or empty names fall into the "*" section.
			harf="*";
			if(Batus.RehberIsimler[i].getIsim()!=null){
				if(Batus.RehberIsimler[i].getIsim().length()>=1)
					harf = Batus.RehberIsimler[i].getIsim().substring(0, 1).toUpperCase(Locale.getDefault());
			}
			if(!alphaIndexeruy.containsKey(harf)){
				alphaIndexeruy.put(harf, i);
				deger = deger + harf;
			}	
			Pozisyonuy[i]=deger.length()-1;
		}
		// Exactly one character of deger was appended per new map key, so its characters list the
		// sections in first-seen order.
		sectionsuy = new String[alphaIndexeruy.size()];
		for(int i=0;i<alphaIndexeruy.size();i++){
			sectionsuy[i] = deger.substring(i, i+1);     
		}
	}  

	@Override
	public int getCount() {
		return Batus.RehberIsimler.length;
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
		View gridView;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A reused convertView may still carry another contact's text, drawable and tag, so every
		// one of them is set again below.
		if (convertView == null) {
			gridView = new View(context);
			gridView = inflater.inflate(R.layout.ayarlar_nesne_sec_ic, null);
		} else {
			gridView = convertView;
		}
		TextView textView = (TextView) gridView.findViewById(R.id.tuyisimtext);
		boolean FotoEklendi=false;
		int BoyutA=DptoPx(40);
		if(Batus.RehberIsimler[position].getIsim()!=null)
			textView.setText(Batus.RehberIsimler[position].getIsim());
		Drawable bt=Batus.RehberIsimler[position].getRsm();
		textView.setTag(Batus.RehberIsimler[position].getID());//Gec gelen fotograf yalniz kendi satirina konsun
		// There are three cases. With no photo number, the row shows the default icon. With a
		// photo number but no cached drawable, it shows the default icon now and loads the photo
		// asynchronously. Otherwise it uses the drawable cached by an earlier load.
		if(Batus.RehberIsimler[position].getFotoNo()==null){
			bt=context.getResources().getDrawable(R.drawable.kisiiconu);
		}else{
			if(Batus.RehberIsimler[position].getRsm()==null){
				Drawable kresim=context.getResources().getDrawable(R.drawable.kisiiconu);
				kresim.setBounds(0, 0, BoyutA, BoyutA);
				textView.setCompoundDrawables( kresim, null, null, null );
				// The photo number string is parsed with Long.decode and passed to the task as the
				// contact ID.
				new FotografGetir(Batus.RehberIsimler[position], textView, BoyutA).execute(Long.decode(Batus.RehberIsimler[position].getFotoNo()));
				FotoEklendi=true;
			}    	
		}
		// This is skipped when an async load was started, since the placeholder is already set.
		if(FotoEklendi==false){
			if(bt==null){
				bt=context.getResources().getDrawable(R.drawable.kisiiconu);
			}
			bt.setBounds(0, 0, BoyutA, BoyutA);
			textView.setCompoundDrawables( bt, null, null, null );
		}
		textView.setTextColor(Batus.RenkRehberYazi);
		BoyutAyarlaCubuk(textView);
		LinearLayout liner=(LinearLayout)gridView.findViewById(R.id.tuyiclnr);
		fn.SelAyar(liner, Color.TRANSPARENT, Batus.RenkTusaBasinca);
		// Selection state lives in the static AyarlarNesneSecSayfa.KisiB array, indexed by the
		// same position as RehberIsimler.
		if(AyarlarNesneSecSayfa.KisiB[position]){
			liner.setBackgroundColor(Batus.RenkTusaBasinca);
		}else{
			liner.setBackgroundColor(Color.TRANSPARENT);
		}
		return gridView;
	}

	/**
	 * Converts density-independent pixels to pixels, truncating the result: 40 dp gives 80 px at
	 * density 2.0 and 60 px at 1.5.
	 */
	public int DptoPx(int dpsi){
		float boyut= dpsi;
		boyut = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				boyut, context.getResources().getDisplayMetrics());
		dpsi = (int) boyut;
		return dpsi;
	}

	public void BoyutAyarlaCubuk(TextView textView){
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DptoPx(40));
		lp.setMargins(DptoPx(5), DptoPx(5), DptoPx(5), DptoPx(5));
		textView.setLayoutParams(lp);
		textView.setTextSize(14f);
	}

	/**
	 * getImage runs on a background thread, and onPostExecute then runs on the UI thread.
	 */
	public class FotografGetir extends AsyncTask<Long, Void, Drawable>{
		RehberTip Rtip;
		TextView textView;
		int Boyut;
		public FotografGetir(RehberTip RehberT, TextView textViewg, int BoyutA){
			this.Rtip=RehberT;
			textView=textViewg;
			Boyut=BoyutA;
		}

		protected Drawable doInBackground(Long... urls) {    
			return getImage(urls[0]);    
		}    

		protected void onPostExecute(Drawable result) {  
			// Caching on the entry lets later getView calls take the cached branch and skip
			// reloading.
			Rtip.setRsm(result);
			result.setBounds(0,0,Boyut,Boyut);
			// The row may have been recycled for another contact during the load; comparing the
			// contact ID with the row's tag keeps the photo off the wrong row.
			if(Integer.valueOf(Rtip.getID()).equals(textView.getTag()))
				textView.setCompoundDrawables(result,null,null,null);
		}

		private Drawable getImage(Long contactId) {
			Uri contactPhotoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
			// Opens the photo stream for the contact URI built from the ID through the content
			// resolver.
			InputStream photoDataStream = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), contactPhotoUri);
			Drawable photo = Drawable.createFromStream(photoDataStream, "src");
			try{ if(photoDataStream!=null) photoDataStream.close(); }catch(IOException e){}
			// Contacts with no readable photo get kisiyokiconu, so a drawable is still returned.
			if(photo==null)
				photo = context.getResources().getDrawable(R.drawable.kisiyokiconu);
			photo.setBounds(0,0,Boyut,Boyut);
			return photo;
		}
	}

	@Override
	public int getPositionForSection(int section) {
		// Section numbers past the end map to row 0.
		if(section >= alphaIndexeruy.size()){
			return 0;
		}
		// Returns the first row whose name starts with that section's letter.
		return alphaIndexeruy.get(sectionsuy[section]);
	}

	@Override
	public int getSectionForPosition(int position) {
		// Positions past the array return section 0.
		if(position >= Pozisyonuy.length){
			return 0;
		}
		return Pozisyonuy[position];
	}

	@Override
	public Object[] getSections() {
		return sectionsuy;
	}
}
