/*
 * Fills a GridView with call-log entries from a CagriTip array, one cell per position, each
 * showing a name, a contact photo and either call and message buttons (DizimSekli 1) or a
 * swipeable strip with call type, time and duration (the other layouts). Photos come from the
 * shared Batus.RehberIsimler cache; when a row has a photo number but no cached drawable,
 * FotografGetir loads it off the UI thread, stores it in the cache and shows it if the row still
 * matches. In strip mode the touch state lives in shared fields: TusHareket records the start on
 * ACTION_DOWN, TusGezdir shifts the strip's margins while the finger moves, and TusYukari resets
 * the strip and picks the action. Dragging left past 110dp sends a message, dragging right past
 * 110dp calls, and a plain tap opens the contact.
 */
package com.dalbefen.minitaskbar;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class BalonArananAdeptor extends BaseAdapter {
	private Context context;
    /**
     * BoyutA becomes 40dp in pixels in the constructor and sizes fetched photos;
     * MenuElemanGenislik is set in FontveGenislikAyari and used as the side of the photo square.
     */
    int BoyutA=1,BalonB,ListUznluk,MenuElemanGenislik;
    /**
     * BaslangicDeger is the raw X at touch down; GidilecekSag is how far the finger has moved left
     * of it and GidilecekSol how far right, both in pixels, so one is always the negative of the
     * other.
     */
    float BaslangicDeger=0,GidilecekSol=0,GidilecekSag=0;
    Fonksiyonlar fn=new Fonksiyonlar();
    /**
     * SiraNoHareket holds the row under the current touch and is -1 when there is none; TusYukari
     * resets it.
     */
    int DizimSekli,SiraNoHareket=-1;
    /**
     * Set once a move gets past the 12dp threshold; it blocks the tap action and lets the grid
     * listener carry on the drag.
     */
    boolean KaymaYapildi=false;
    /**
     * The row strip being dragged; set by TusGezdir and cleared by TusYukari.
     */
    LinearLayout Vlnhareket=null;
    Typeface font=Typeface.DEFAULT;
    int FontSize=14;
    GridView gridViewgel;
    /**
     * Indexed by grid position; getCount returns ListUznluk, not this array's length, so Uzunluk
     * must not exceed it.
     */
    private final CagriTip[] ArananBilgileri;
    
    /**
     * Besides storing the layout choice and sizes, fills the shared contact cache from the service
     * when it is null or empty, because getView indexes it by contact number; nothing is fetched
     * when Batus.BatusSrv is null.
     */
    public BalonArananAdeptor(Context contex,CagriTip[] ArananBilgi,int BBoyut,int BoyutNo,int Uzunluk,int Dizim,GridView agridView) {
        this.context = contex;
        ArananBilgileri = ArananBilgi;
        BalonB=BBoyut;
        ListUznluk=Uzunluk;
        DizimSekli=Dizim;
        gridViewgel=agridView;
     	BoyutA=DptoPx(40);
     	
     	FontveGenislikAyari(contex,BBoyut,BoyutNo);
     	
     	
     	if(Batus.RehberIsimler==null){
     		if(Batus.BatusSrv!=null){
     			Batus.RehberIsimler=Batus.BatusSrv.RehberIsimleriAl("");
     		}
     	}else{
     		if(Batus.RehberIsimler.length==0){
     			if(Batus.BatusSrv!=null){
     				Batus.RehberIsimler=Batus.BatusSrv.RehberIsimleriAl("");//Rehberleri servisten almak
     			}
     		}
     	}
    }
    /**
     * With BBoyut 0 the cell size comes from Batus.MenuElemaniYukseklik, and the font is the start
     * size plus a stored setting. Otherwise the service's font size replaces the start size, if
     * the service exists, and BoyutNo 2, 3 and 4 add 3, 7 and 10. Example: service gives 12 and
     * BoyutNo is 3, so FontSize is 19.
     */
    public void FontveGenislikAyari(Context contex,int BBoyut,int BoyutNo){
     	VeriTabani vt=new VeriTabani(contex);
     	FontSize=Batus.FontBaslangic;
     	if(BBoyut==0){
        	BBoyut=Batus.MenuElemaniYukseklik;
        	FontSize=FontSize+vt.AyarlarKayitGetirInt(14);
     	}else{
     		if(Batus.BatusSrv!=null){
     			FontSize=Batus.BatusSrv.FontSizeGetirInt(20);
     		}
     		int FontBoyu=0;
     		if(BoyutNo==2){FontBoyu=3;}
     		if(BoyutNo==3){FontBoyu=7;}
     		if(BoyutNo==4){FontBoyu=10;}
     		FontSize=FontSize+FontBoyu;
     	}
     	MenuElemanGenislik=BBoyut;
     	font=FontSecim.FontFaceGetir(vt.FontGetir(19));
    }
    /**
     * getItem and getItemId return constants; the listeners capture the position instead.
     */
    @Override
    public int getCount() {
        return ListUznluk;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
    	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View gridView;
    	
    	// A recycled view is reused as is, so DizimSekli must stay the same for the adapter's
    	// lifetime or the view would have the wrong layout.
    	if (convertView == null) {
    	    gridView = new View(context);
    	    if(DizimSekli==0){
    	    	gridView = inflater.inflate(R.layout.rehber_icduz, null);
    	    }else{
    	    	gridView = inflater.inflate(R.layout.rehber_ic, null);
    	    }
         } else {
    	    gridView = convertView;
         }
    	
    	TextView textView = (TextView) gridView.findViewById(R.id.rehberisimtext);
        ImageView imageView = (ImageView)gridView.findViewById(R.id.rehberfotograf);
        if(ArananBilgileri[position].getIsim()!=null){
        	textView.setText(ArananBilgileri[position].getIsim());
        }else{
        	textView.setText("");
        }
        textView.setTypeface(font);
        // The contact number tag lets FotografGetir check that the view still shows this row
        // before it sets the photo.
        imageView.setTag(ArananBilgileri[position].getRehberNo());
        // -1 marks a number that has no contact entry.
        if(ArananBilgileri[position].getRehberNo()==-1){
        	imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.kisiyokiconu));
        }else{
        	// With no cached drawable, a placeholder is shown at once; if a photo number exists it
        	// is parsed with Long.decode and loaded asynchronously. FotoNoVarsa has already
        	// checked the index range.
        	if(ResimYoksa(ArananBilgileri[position].getRehberNo())){
	        	if(FotoNoVarsa(ArananBilgileri[position].getRehberNo())){
	        		imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.kisiiconu));
	        		new FotografGetir(ArananBilgileri[position].getRehberNo(),imageView).execute(Long.decode(Batus.RehberIsimler[ArananBilgileri[position].getRehberNo()].getFotoNo()));
	        	}else{
	        		imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.kisiiconu));
	        	}
        	}else{
        		ResimEkle(ArananBilgileri[position].getRehberNo(),imageView);
        	}
        }
        if(DizimSekli==1){
	        final LinearLayout liner = (LinearLayout)gridView.findViewById(R.id.rehbericlnr);
	        ImageView imageViewAra = (ImageView)gridView.findViewById(R.id.rehberaraimg);
	        ImageView imageViewMes = (ImageView)gridView.findViewById(R.id.rehbermesajimg);
	        
	        ClickAta(liner,imageViewAra,imageViewMes,position);
	        BoyutAyarla(textView,imageView,imageViewAra,imageViewMes);
	        
	        fn.SelAyar(liner,0,Batus.RenkTusaBasinca);
			fn.SelAyar(imageViewAra,Batus.RenkRehberArama,Batus.RenkRehberAramaBas);
			fn.SelAyar(imageViewMes,Batus.RenkRehberMesaj,Batus.RenkRehberMesajBas);
		}else{
			final LinearLayout liner = (LinearLayout)gridView.findViewById(R.id.rehbericlnric);
			// Rest margins of -150dp on both sides, which TusGezdir shifts while dragging.
			ListeDuzenle(liner);
			ClickAtaDuz(liner,position);
			
			TextView textViewk = (TextView)gridView.findViewById(R.id.rehberisimtextresim);
			// BoyutAyarlaCubuk returns the photo width, so both text lines are cut to fit the grid
			// width minus the photo.
			int boy=BoyutAyarlaCubuk(imageView,textView,textViewk,ArananBilgileri[position].getTipi(),ArananBilgileri[position].getTarih(),ArananBilgileri[position].getSure(),gridViewgel.getWidth());
			textView.setText(fn.BoyutBelirleText(textView,gridViewgel.getWidth()-boy,true));
			textViewk.setText(fn.BoyutBelirleText(textViewk,gridViewgel.getWidth()-boy,true));
		}
        return gridView;
    }
    /**
     * True when the number is past the cache or no drawable is cached yet.
     */
    public boolean ResimYoksa(int RehberNo){
    	return (RehberNo>=Batus.RehberIsimler.length ? true: Batus.RehberIsimler[RehberNo].getRsm()==null);
    }
    public boolean FotoNoVarsa(int RehberNo){
    	return (RehberNo<Batus.RehberIsimler.length ? Batus.RehberIsimler[RehberNo].getFotoNo()!=null : false) ;
    }
    public void ResimEkle(int RehberNo,ImageView imageView){
    	if(RehberNo<Batus.RehberIsimler.length){
    		imageView.setImageDrawable(Batus.RehberIsimler[RehberNo].getRsm());
    	}else{
    		imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.kisiiconu));
    	}
    }
    /**
     * Does nothing when the service is absent; the same holds for MesajGonder.
     */
    public void TelefonuAra(int Sirano){
    	if(Batus.BatusSrv!=null){
    		Batus.BatusSrv.TelefonAra(ArananBilgileri[Sirano].getNumara());
    	}
    }
    public void MesajGonder(int Sirano){
    	if(Batus.BatusSrv!=null){
    		Batus.BatusSrv.MesajGonder(ArananBilgileri[Sirano].getNumara());
    	}
    }
    /**
     * Numbers without a contact fall back to a phone call.
     */
    public void KisiBilgisiGoster(int Sirano){
    	if(ArananBilgileri[Sirano].getRehberNo()!=-1){
    		if(Batus.BatusSrv!=null){
    			Batus.BatusSrv.KisiAcaBasildi(ArananBilgileri[Sirano].getRehberNo());
    		}
    	}else{
    		TelefonuAra(Sirano);
    	}
    }
    /**
     * The grid's listener is set again on every bind; it reads only the shared fields, so it acts
     * the same whichever row set it last.
     */
    public void ClickAtaDuz(final LinearLayout VTumu,final int Sirano){
    	VTumu.setOnTouchListener(new View.OnTouchListener(){
    		@Override
            public boolean onTouch(View v, MotionEvent event) {
    			return TusHareket(event,VTumu,Sirano);
    		}
    	});
    	gridViewgel.setOnTouchListener(new View.OnTouchListener(){
    		@Override
            public boolean onTouch(View v, MotionEvent event) {
    			return TusHareketGrid(event);
    		}
    	});
    }
    public void RenkAyarla(LinearLayout Vln,boolean ayar){
    	if(ayar){
    		Vln.setBackgroundColor(Batus.RenkRehberKaydirma);
    	}else{
    		Vln.setBackgroundColor(Color.TRANSPARENT);
    	}
    }
    /**
     * Carries on a drag that has already passed the threshold and ends it with kisiaccalissin
     * false, so a drag finished here never opens the contact. It returns true only while consuming
     * such a move.
     */
    public boolean TusHareketGrid(MotionEvent event){
    	switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: {
       	    
        	break;
        }
        case MotionEvent.ACTION_MOVE:
       	    
       	    if((SiraNoHareket!=-1)&(Vlnhareket!=null)){
				if((KaymaYapildi)){
		    		TusGezdir(event,Vlnhareket);
		    		return true;
				}
			}
       	    
        	break;
        case MotionEvent.ACTION_UP:
        	
        	if((SiraNoHareket!=-1)&(Vlnhareket!=null)){
				if((KaymaYapildi)){
					TusYukari(Vlnhareket,SiraNoHareket,false);
				}
			}
        	
        	break;
        default:
        	break;
    	}
    	return false;
    }

    public void ListeDuzenle(LinearLayout Vln){
    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(DptoPx(-150),DptoPx(0),DptoPx(-150),DptoPx(0));
		Vln.setLayoutParams(lp);
    }
    
    /**
     * Uses GidilecekSag and GidilecekSol as left by the last TusGezdir call, since they are zeroed
     * on touch down. Example at density 2: a start at raw X 500 and a last move at 260 give
     * GidilecekSag 240, which is above 220, so a message is sent. A tap opens the contact only
     * with no drag and only when called from the row listener.
     */
    public void TusYukari(LinearLayout Vln,int Sirano,boolean kisiaccalissin){
    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(DptoPx(-150),DptoPx(0),DptoPx(-150),DptoPx(0));
		Vln.setLayoutParams(lp);
     	
     	Vlnhareket=null;
     	SiraNoHareket=-1;
     	RenkAyarla(Vln,false);
     	
     	if(GidilecekSag>DptoPx(110)){
     		MesajGonder(Sirano);
     	}else{
     		if(GidilecekSol>DptoPx(110)){
     			TelefonuAra(Sirano);
     		}else{
     			if((!KaymaYapildi)&kisiaccalissin){
     				KisiBilgisiGoster(Sirano);
     			}
     		}
     	}
    }
    /**
     * The left margin is GidilecekSol minus 150dp and the right is GidilecekSag minus 150dp, so
     * the strip follows the finger. Example at density 1: start 300, now 220, so the margins are
     * -230 and -70 and the strip moves 80px left. The layout changes only while the larger offset
     * is between 12dp and 140dp, but the offsets keep updating beyond that, and the highlight
     * threshold matches TusYukari's 110dp.
     */
    public void TusGezdir(MotionEvent event,LinearLayout Vln){
    	Vlnhareket=Vln;
		GidilecekSag=BaslangicDeger-event.getRawX();
		GidilecekSol=event.getRawX()-BaslangicDeger;
		if(((GidilecekSag>DptoPx(12))&(GidilecekSag<DptoPx(140)))|((GidilecekSol>DptoPx(12))&(GidilecekSol<DptoPx(140)))){
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					lp.setMargins((int)GidilecekSol-DptoPx(150),DptoPx(0),(int)GidilecekSag-DptoPx(150),DptoPx(0));
					Vln.setLayoutParams(lp);
					KaymaYapildi=true;
					if((GidilecekSag>DptoPx(110))|(GidilecekSol>DptoPx(110))){
						RenkAyarla(Vln,true);
    				}else{
    					RenkAyarla(Vln,false);
    				}
			
		}
    }
    /**
     * Always returns false; on ACTION_DOWN it also resets the offsets and the drag flag and
     * remembers the row for the grid listener.
     */
    public boolean TusHareket(MotionEvent event,LinearLayout Vln,int Sirano){
    	switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: {
       	    BaslangicDeger = event.getRawX();
       	    GidilecekSag = GidilecekSol = 0;
       	    fn.SelAyar(Vln,0,Batus.RenkTusaBasinca);
       	    KaymaYapildi=false;
       	    SiraNoHareket=Sirano;
        	break;
        }
        case MotionEvent.ACTION_MOVE:
       	    
       	    	TusGezdir(event,Vln);
      
        	break;
        case MotionEvent.ACTION_UP:
        	TusYukari(Vln,Sirano,true);
        	break;
        default:
        	break;
    	}
    	return false;
    }
    public void ClickAta(View VTumu,View VArama,View VMesaj,final int Sirano){
    	VTumu.setOnClickListener(new View.OnClickListener(){
    		@Override
            public void onClick(View v) {
    			KisiBilgisiGoster(Sirano);
            }
    	});
     	VArama.setOnClickListener(new View.OnClickListener(){
     		@Override
            public void onClick(View v) {
     			TelefonuAra(Sirano);
             }
     	});
     	VMesaj.setOnClickListener(new View.OnClickListener(){
     		@Override
            public void onClick(View v) {
     			MesajGonder(Sirano);
             }
     	});
     }
    
    /**
     * Truncates toward zero; at density 2.0, 40dp gives 80px.
     */
    public int DptoPx(int dpsi){
 		    int px=0;
 		    px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpsi, context.getResources().getDisplayMetrics());
 		    return px;
 	    } 	    
    /**
     * Button-layout sizes: the photo and text are squares of MenuElemanGenislik, and each button
     * is half as wide and a third as tall; with 120 that gives 60 by 40.
     */
    public void BoyutAyarla(TextView textView,ImageView imageView,ImageView imageViewAra,ImageView imageViewMes){
    	imageView.setLayoutParams(new LinearLayout.LayoutParams(MenuElemanGenislik, MenuElemanGenislik));
		imageViewAra.setLayoutParams(new LinearLayout.LayoutParams(MenuElemanGenislik/2, MenuElemanGenislik/3));
		imageViewMes.setLayoutParams(new LinearLayout.LayoutParams(MenuElemanGenislik/2, MenuElemanGenislik/3));
		textView.setLayoutParams(new LinearLayout.LayoutParams(MenuElemanGenislik, MenuElemanGenislik));
		textView.setTextColor(Batus.RenkRehberYazi);
		textView.setTextSize(FontSize);
    }
    
    public int BoyutAyarlaCubuk(ImageView imageViewk,TextView textView,TextView textViewk,int Tipi,String Tarih,String Sure,int TBoyut){
    	int FontSizeK=FontSize-5,MenuElemanYukseklikK=(int)(MenuElemanGenislik*0.45);
		imageViewk.setLayoutParams(new LinearLayout.LayoutParams(MenuElemanGenislik, MenuElemanGenislik));
		imageViewk.setBackgroundColor(Batus.RenkRehberResimAlti);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(TBoyut-MenuElemanGenislik-DptoPx(12), MenuElemanGenislik-MenuElemanYukseklikK);
		lp.setMargins(DptoPx(5),DptoPx(1),DptoPx(5),DptoPx(1));
		textView.setLayoutParams(lp);
		textView.setTextColor(Batus.RenkRehberYazi);
		textView.setGravity(Gravity.BOTTOM);
		textView.setTextSize(FontSize);
		if(Tipi==Calls.MISSED_TYPE){
			textView.setTextColor(Batus.RenkRehberCevapsiz);
		}else{
			textView.setTextColor(Batus.RenkRehberYazi);
		}
		LinearLayout.LayoutParams lpk = new LinearLayout.LayoutParams(TBoyut-MenuElemanGenislik-DptoPx(12), MenuElemanYukseklikK);
		 lpk.setMargins(DptoPx(5),DptoPx(1),DptoPx(5),DptoPx(1));
		textViewk.setLayoutParams(lpk);
		textViewk.setTextSize(FontSizeK);
		textViewk.setTextColor(Batus.RenkRehberYazi);
		AramaDurumuAktar(textViewk,Tipi,MenuElemanYukseklikK,Tarih,Sure);
		return MenuElemanGenislik;
    }
    
    /**
     * Tarih is parsed as milliseconds. Outgoing and incoming calls append the duration in
     * brackets, missed calls do not, and any other type gets the unanswered-outgoing icon and
     * text.
     */
    public void AramaDurumuAktar(TextView textViewk,int Tipi,int Yukseklik,String Tarih,String Sure){
    	final Drawable drab;
    	textViewk.setVisibility(View.VISIBLE);
    	String s=String.valueOf(GunuHesapla(Long.parseLong(Tarih)))+"   ";
    	if(Tipi==Calls.OUTGOING_TYPE){
			 drab=context.getResources().getDrawable(R.drawable.arandiicon);
			 textViewk.setText(s+context.getResources().getString(R.string.arama_aranan)+"("+Sure+")");
		}else{
			if(Tipi==Calls.INCOMING_TYPE){
				drab=context.getResources().getDrawable(R.drawable.gelenicon);
				 textViewk.setText(s+context.getResources().getString(R.string.arama_gelen)+"("+Sure+")");
			}else{
				if(Tipi==Calls.MISSED_TYPE){
					drab=context.getResources().getDrawable(R.drawable.gelencevapsiz);
					 textViewk.setText(s+context.getResources().getString(R.string.arama_cevapsiz));
				}else{
					drab=context.getResources().getDrawable(R.drawable.arandicevapsizicon);
					 textViewk.setText(s+context.getResources().getString(R.string.arama_cevapsiz_aranan));
				}
			}
		}
    	 // Assumes each of these icons is a bitmap drawable.
    	 Bitmap bitmap = ((BitmapDrawable) drab).getBitmap();
    	 if(Yukseklik==0){Yukseklik=1;}
    	 // The icon is scaled to three fifths of the line height; 45 gives 27.
    	 Yukseklik=(3*Yukseklik)/5;
		 Drawable dr = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, Yukseklik, Yukseklik, true));
		 textViewk.setCompoundDrawablesWithIntrinsicBounds(dr, null, null, null);
    }

    /**
     * Compares "yyyy MM dd" strings in the default locale and time zone: the same day gives the
     * today label with HH:mm, the previous day gives the yesterday label, and anything else gives
     * "dd MMM HH:mm". Calendar.add handles month and year boundaries.
     */
    public String GunuHesapla(long Tarih){
		String TarihFormat,Value;
		SimpleDateFormat TarihEsitle = new SimpleDateFormat("yyyy MM dd",Locale.getDefault());
		TarihFormat=TarihEsitle.format(new java.sql.Date(Tarih));
		Calendar cal = Calendar.getInstance();
		if (TarihFormat.equals(TarihEsitle.format(cal.getTime()))){
			SimpleDateFormat DateForma = new SimpleDateFormat("HH:mm",Locale.getDefault());
			Value = context.getResources().getString(R.string.bugun);
    	 	TarihFormat=Value+" "+DateForma.format(new java.sql.Date(Tarih));
    	}else{
    		cal.add(Calendar.DATE, -1);
    		if (TarihFormat.equals(TarihEsitle.format(cal.getTime()))){
    			SimpleDateFormat DateForma = new SimpleDateFormat("HH:mm",Locale.getDefault());
        		Value = context.getResources().getString(R.string.dun);
        	 	TarihFormat=Value+" "+DateForma.format(new java.sql.Date(Tarih));
        	}else{
        		SimpleDateFormat DateForma = new SimpleDateFormat("dd MMM HH:mm", Locale.getDefault());
        	 	TarihFormat = DateForma.format(new java.sql.Date(Tarih));
        	}
    	}
		return TarihFormat;
	}
    /**
     * Fetches one contact photo in the background; the result goes into the shared cache and into
     * the view when its tag still matches.
     */
    public class FotografGetir extends AsyncTask<Long, Void, Drawable> {
        ImageView imgV;
        int Numara;

        public FotografGetir(int Numarasi,ImageView img){
            imgV=img;
            Numara=Numarasi;
        }
        protected Drawable doInBackground(Long... urls) {
            return getImage(urls[0]);
        }

        protected void onPostExecute(Drawable result) {
            // Checks the range, since the shared array may have been replaced while loading.
            if((Numara>-1)&(Numara<Batus.RehberIsimler.length)){
            	Batus.RehberIsimler[Numara].setRsm(result);
            }
            // The tag was boxed from the same contact number, so a recycled view now showing
            // another row keeps its own image.
            if(Integer.valueOf(Numara).equals(imgV.getTag()))imgV.setImageDrawable(result);
        }
        /**
         * Treats the id as a contact id in the Contacts URI and sizes the result to a BoyutA
         * square; a NullPointerException or IOException anywhere here yields the placeholder icon
         * instead.
         */
        private Drawable getImage(Long contactId) {
            Drawable drawable=null;
            try {
            	Uri contactPhotoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
            	InputStream is = ContactsContract.Contacts.openContactPhotoInputStream(
                            context.getContentResolver(),contactPhotoUri);
            	drawable = Drawable.createFromStream(is,"src");
            	if(is!=null)is.close();
            	drawable.setBounds(0, 0, BoyutA, BoyutA);
            }catch (NullPointerException | IOException e){
            	drawable=context.getResources().getDrawable(R.drawable.kisiiconu);
            }
            return drawable;
        }
    }
}
