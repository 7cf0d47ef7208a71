/*
 * Supplies the contact grid with one cell per entry of the shared Batus.RehberIsimler array,
 * optionally limited to marked entries, and lets a fast-scroll bar jump between first-letter
 * sections. The constructor fixes the position-to-contact list, the sizes and the section tables
 * once. getView then fills each recycled cell with a name and photo, loading missing photos in a
 * background task that caches them on the contact. With DizimSekli 1 each cell gets separate open,
 * call and message targets. Otherwise a horizontal swipe decides between message, call and open;
 * the row and grid touch listeners track it through shared fields.
 */
package com.dalbefen.minitaskbar;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;

public class BalonRehberAdeptor extends BaseAdapter implements SectionIndexer{
	
	private Context context;
	/**
	 * Raw X of the last ACTION_DOWN; both drag distances below are measured from it.
	 */
	float BaslangicDeger=0;
	/**
	 * Rightward drag in px, rawX minus BaslangicDeger; negative while dragging left.
	 */
	float GidilecekSol=0;
	/**
	 * Leftward drag in px, BaslangicDeger minus rawX, so always the negation of GidilecekSol.
	 */
	float GidilecekSag=0;
	int MenuElemanGenislik;
	/**
	 * Icon edge in px last returned by the sizing helpers; FotografGetir uses it for photo bounds.
	 */
	int BoyutA=1;
	int BalonB;
	int DizimSekli;
	/**
	 * Contact index of the row being pressed, or -1 when no press is active. Together with
	 * Vlnhareket and KaymaYapildi it lets the grid listener continue a row's swipe.
	 */
	int SiraNoHareket = -1;
	/**
	 * Becomes true once a drag passes the 12 dp dead zone and is reset on each ACTION_DOWN; it
	 * tells a tap from a swipe.
	 */
	boolean KaymaYapildi = false;
	LinearLayout Vlnhareket = null;
	GridView gridViewgel;
	boolean TusaBasmaAktif;
	Fonksiyonlar fn = new Fonksiyonlar();
	/**
	 * Section index for each adapter position, filled in the constructor.
	 */
	private int[] Pozisyon = null;
	/**
	 * Index into Batus.RehberIsimler for each adapter position.
	 */
	private int[] SecilenKisiler = null;
	Typeface font=Typeface.DEFAULT;
	 int FontSize = 10;
	private HashMap<String, Integer> alphaIndexer;
	private String[] sections;
	public BalonRehberAdeptor(Context contex,int BBoyut,int BoyutNo,int Dizim,GridView agridView,boolean TusBasAktif,boolean Flitrele) {
		context = contex;
		BalonB=BBoyut;
		gridViewgel=agridView;
		DizimSekli=Dizim;
		TusaBasmaAktif=TusBasAktif;
		// Must run before the section loop, which sizes Pozisyon from this array.
		SecilenKisiler=SecilenKisilerGetir(Flitrele);
		BoyutA = DptoPx(40);
		FontveGenislikAyari(contex, BBoyut, BoyutNo);
		
		 // the first letter of each name opens a section; names without one go under "*"
		 String TarananHarf;
		  Pozisyon = new int[SecilenKisiler.length];
		  alphaIndexer = new HashMap<String, Integer>();
		  String alphabet="";
		  for (int i=0;i<SecilenKisiler.length;i++){
		   String word = "";
		   TarananHarf="*";
		   if(Batus.RehberIsimler[SecilenKisiler[i]].getIsim()!=null){
		    word=(Batus.RehberIsimler[SecilenKisiler[i]].getIsim());
		    if(word.length()>=1)
		     TarananHarf = word.substring(0, 1).toUpperCase(Locale.getDefault());
		   }
		   if (!alphaIndexer.containsKey(TarananHarf)){
		    // Only the first position with a given letter is stored; later entries with that
		    // letter keep it.
		    alphaIndexer.put(TarananHarf, i);
		    alphabet += TarananHarf;
		   }
		   // Stores the index of the most recently opened section. For example, Ali, Ayse, Berk
		   // give sections A, B and Pozisyon 0, 0, 1. This is the entry's own letter only when
		   // entries sharing a letter are adjacent.
		   Pozisyon[i]=alphabet.length()-1;
		  }
		  // sections keeps the order in which letters first appeared, so sections[k] is the k-th
		  // stored letter.
		  sections = new String[alphaIndexer.size()];
		  for(int i=0;i<alphaIndexer.size();i++){
		   sections[i]=alphabet.substring(i,i+1);
		  }
	}
	/**
	 * BBoyut 0 takes the global default item height and adds the stored font offset. Otherwise the
	 * font size comes from the running service when present, plus 3, 7 or 10 for BoyutNo 2, 3 or
	 * 4, and nothing for other values.
	 */
	public void FontveGenislikAyari(Context contex,int BBoyut,int BoyutNo){
		VeriTabani vt = new VeriTabani(contex);
		 FontSize=Batus.FontBaslangic;
		    if(BBoyut==0){
			BBoyut=Batus.MenuElemaniYukseklik;
			FontSize=FontSize+vt.AyarlarKayitGetirInt(14);
		    }else{
		    	if(Batus.BatusSrv!=null)
		    		FontSize=Batus.BatusSrv.FontSizeGetirInt(20);
		    	int FontBoyu=0;
		     if(BoyutNo==2)
		     FontBoyu=3;
		     if(BoyutNo==3)
		     FontBoyu=7;
		     if(BoyutNo==4)
		     FontBoyu=10;
		     FontSize=FontSize+FontBoyu;
		    }
		 // The item size becomes the photo edge and cell width used by the sizing helpers.
		 MenuElemanGenislik=BBoyut;
		 font=FontSecim.FontFaceGetir(vt.FontGetir(19));
	}
	/**
	 * Counts marked contacts when filtering, otherwise all contacts. SecilenKisilerGetir sizes its
	 * array from this count, so both passes must test the same flag.
	 */
	public int AdetGetir(boolean Flitrele){
		int Adedi=0;
		int i=0;
		if(Flitrele){
		for(i=0;i<Batus.RehberIsimler.length; i++){
			if(Batus.RehberIsimler[i].getIsaret()){
				Adedi=Adedi+1;
			}
		}
		}else{
			Adedi=Batus.RehberIsimler.length;
		}
		return Adedi;
	}
	/**
	 * Maps positions to contact indices. With filtering, marked contacts keep array order, so
	 * marks on 1 and 4 give [1,4]; without it the mapping is the identity.
	 */
	public int[] SecilenKisilerGetir(boolean Flitrele){
		int Adetler=AdetGetir(Flitrele);
		int[] Secilenler=new int[Adetler];
		int i=-1;
		if(Flitrele){
		for(int j=0;j<Batus.RehberIsimler.length; j++){
			if(Batus.RehberIsimler[j].getIsaret()){
				i=i+1;
				Secilenler[i]=j;
			}
		}
		}else{
			for(int j=0;j<Batus.RehberIsimler.length; j++){
				Secilenler[j]=j;
			}
		}
		return Secilenler;
	}
	@Override
	public int getCount() {
		return SecilenKisiler.length;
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
	public View getView(final int position, View convertView,
	        ViewGroup parent) {
	    View gridView;
	    LayoutInflater inflater = (LayoutInflater) context
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // A cell is inflated only when none is recycled. DizimSekli is set once in the
	    // constructor, so recycled cells always have the matching layout.
	    if (convertView == null) {

	        gridView = new View(context);
	    
	        if(DizimSekli==0)
	        	gridView = inflater.inflate(R.layout.rehber_icduz, null);
	        else
	        	gridView = inflater.inflate(R.layout.rehber_ic, null);
	    } else {
	        gridView = convertView;
	    }
	    
	    TextView textView = (TextView) gridView
		        .findViewById(R.id.rehberisimtext);
	    ImageView imageView = (ImageView)gridView
		        .findViewById(R.id.rehberfotograf);
        if(Batus.RehberIsimler[SecilenKisiler[position]].getIsim()!=null)
		    textView.setText(Batus.RehberIsimler[SecilenKisiler[position]].getIsim());
        else
		    textView.setText("");
        textView.setTypeface(font);
	    // Tagging the photo view with its contact lets a late FotografGetir result detect that the
	    // cell now shows someone else.
	    imageView.setTag(Batus.RehberIsimler[SecilenKisiler[position]]);
	    
	    // No photo id shows the default icon. A photo id without a cached drawable shows the
	    // default while loading. Otherwise the cached drawable is reused.
	    if(Batus.RehberIsimler[SecilenKisiler[position]].getFotoNo()==null)
	    	imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.kisiiconu));
	    else{
	    	if(Batus.RehberIsimler[SecilenKisiler[position]].getRsm()==null){
	    		imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.kisiiconu));
	    		// getFotoNo is decoded as the contact id, so it must be a number Long.decode
	    		// accepts or a NumberFormatException is thrown here.
	    		new FotografGetir(Batus.RehberIsimler[SecilenKisiler[position]],imageView).execute(Long.decode(Batus.RehberIsimler[SecilenKisiler[position]].getFotoNo()));
	    	}else{
	    		imageView.setImageDrawable(Batus.RehberIsimler[SecilenKisiler[position]].getRsm());
	    	}
	    	
	    }
	      if(DizimSekli==1){//icerik duzgun duzenleyici
	    	  ImageView imageViewAra;
	    	  ImageView imageViewMes;
	          LinearLayout liner = (LinearLayout)gridView.findViewById(R.id.rehbericlnr);
	          imageViewAra = (ImageView)gridView.findViewById(R.id.rehberaraimg);
	    	  imageViewMes = (ImageView)gridView.findViewById(R.id.rehbermesajimg);
	    	  if(TusaBasmaAktif){
	    		  ClickAta(liner,imageViewAra,imageViewMes,SecilenKisiler[position]);
	    	  }
	    	  // BoyutA is refreshed per cell so background photo loads use the current icon size.
	    	  BoyutA=BoyutAyarla(textView,imageView,imageViewAra,imageViewMes);
	    	  fn.SelAyar(liner, 0,Batus.RenkTusaBasinca);
	    	  fn.SelAyar(imageViewAra, Batus.RenkRehberArama,Batus.RenkRehberAramaBas);
	    	  fn.SelAyar(imageViewMes, Batus.RenkRehberMesaj,Batus.RenkRehberMesajBas);
	    	 }else{
	    		 LinearLayout liner = (LinearLayout)gridView.findViewById(R.id.rehbericlnric);
	    		 // Puts the row back at its resting -150 dp side margins, which also clears a
	    		 // swipe offset left on a recycled cell.
	    		 ListeDuzenle(liner);
	    		 if(TusaBasmaAktif){
	    			 ClickAtaDuz(liner,SecilenKisiler[position]);
	    		 }
	    		 // Text width is the grid width minus the icon and 12 dp; at density 2, a 720 px
	    		 // grid with a 100 px icon gives 596 px.
	    		 BoyutA=BoyutAyarlaCubuk(imageView,textView,gridViewgel.getWidth());
	    		 textView.setText(fn.BoyutBelirleText(textView,gridViewgel.getWidth()-BoyutA,false));
	    	 }
			return gridView;
		}
	/**
	 * Every bound cell replaces the grid's touch listener. That listener works only on the shared
	 * press fields, never on a particular row, so replacing it loses nothing.
	 */
	public void ClickAtaDuz(final LinearLayout VTumu,final int Sirano){
		VTumu.setOnTouchListener(new LinearLayout.OnTouchListener(){
        	@Override
			public boolean onTouch(View view, MotionEvent motionEvent)
			{
        		return TusHareket(motionEvent,VTumu,Sirano);
			}
		});
        gridViewgel.setOnTouchListener(new GridView.OnTouchListener(){
        	@Override
			public boolean onTouch(View view, MotionEvent motionEvent)
			{
        		return TusHareketGrid(motionEvent);
			}
		});
	}
	public void RenkAyarla(LinearLayout Vln,boolean Ayar){
		if(Ayar)
			Vln.setBackgroundColor(Batus.RenkRehberKaydirma);
		else
			Vln.setBackgroundColor(Color.TRANSPARENT);
	}
	/**
	 * Returning true on moves during an active swipe consumes them so the grid does not scroll.
	 * ACTION_UP here finishes the swipe without opening the contact.
	 */
	public boolean TusHareketGrid(MotionEvent motionEvent){
		switch (motionEvent.getAction())
        {
       	 case MotionEvent.ACTION_MOVE :
       		if(SiraNoHareket!=-1 & Vlnhareket!=null & KaymaYapildi){
       			TusGezdir(motionEvent,Vlnhareket);
       			return true;
       		}
            	break;
            case MotionEvent.ACTION_UP :
            	if(SiraNoHareket!=-1 & Vlnhareket!=null & KaymaYapildi)
           			TusYukari(Vlnhareket,SiraNoHareket,false);
           		break;
        }
		return false;
	}
    	public void ListeDuzenle(LinearLayout Vln){
      		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                 LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      		// Negative margins push the row 150 dp past both edges; TusGezdir shifts it by
      		// changing them.
      		lp.setMargins(DptoPx(-100-50), DptoPx(0), DptoPx(-100-50), DptoPx(0));
      		Vln.setLayoutParams(lp);
      		
      	}
    	/**
    	 * Clearing Vlnhareket and SiraNoHareket ends the shared press, so the grid listener
    	 * ignores later events. kisiaccalissin is false for releases seen by the grid, and those
    	 * never open the contact.
    	 */
    	public void TusYukari(LinearLayout Vln,int Sirano,boolean kisiaccalissin){
  		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
             LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
  		lp.setMargins(DptoPx(-100-50), DptoPx(0), DptoPx(-100-50), DptoPx(0));
  		Vln.setLayoutParams(lp);
  		Vlnhareket=null;
  		SiraNoHareket=-1;
  		RenkAyarla(Vln,false);
  		// swiping far enough left sends a message, right calls; a plain tap opens the contact
  		if(GidilecekSag>DptoPx(50+60)){
  			if(Batus.BatusSrv!=null)
  				Batus.BatusSrv.KisiMesajAtaBasildi(Sirano);
  		}else if(GidilecekSol>DptoPx(50+60)){
  			if(Batus.BatusSrv!=null)
  				Batus.BatusSrv.KisiArayaBasildi(Sirano);
  		}else if((!KaymaYapildi && Batus.BatusSrv!=null) & kisiaccalissin){
  			
  				Batus.BatusSrv.KisiAcaBasildi(Sirano);
  		}
    	}
    	/**
    	 * Moves the row only while one drag distance lies strictly between 12 and 140 dp, so
    	 * jitter is ignored and the row stops following past 140 dp. At density 1, dragging right
    	 * 60 px gives margins -90 and -210, shifting the row 60 px right. Past 110 dp the row
    	 * takes RenkRehberKaydirma to show an action will fire.
    	 */
    	public void TusGezdir(MotionEvent motionEvent,LinearLayout Vln){
    		Vlnhareket=Vln;
			GidilecekSag= BaslangicDeger - motionEvent.getRawX();
			GidilecekSol= motionEvent.getRawX() - BaslangicDeger;
			if((GidilecekSag>DptoPx(12) & GidilecekSag<DptoPx(140)) | (GidilecekSol>DptoPx(12) & GidilecekSol<DptoPx(140))){
		      		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
	                         LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		      		lp.setMargins((int)(GidilecekSol)-DptoPx(50+100), DptoPx(0), (int)(GidilecekSag)-DptoPx(50+100), DptoPx(0));
		      		Vln.setLayoutParams(lp);
		      		KaymaYapildi=true;
		      		if(GidilecekSag>DptoPx(50+60) | GidilecekSol>DptoPx(50+60)){
		      			RenkAyarla(Vln,true);
		      		}else{
		      			RenkAyarla(Vln,false);
		      		}
			}
    	}
    	/**
    	 * Returns false, so the event is never consumed here; ACTION_DOWN records the start and
    	 * claims SiraNoHareket for this row.
    	 */
    	public boolean TusHareket(MotionEvent motionEvent,LinearLayout Vln,int Sirano)
    {
       switch (motionEvent.getAction())
        {
            case MotionEvent.ACTION_DOWN :
            	BaslangicDeger = motionEvent.getRawX();
            	GidilecekSag=0;
            	GidilecekSol=0;
            	fn.SelAyar(Vln, 0,Batus.RenkTusaBasinca);
            	KaymaYapildi=false;
            	SiraNoHareket=Sirano;
            	break;
            case MotionEvent.ACTION_UP :
           		TusYukari(Vln,Sirano,true);
            	break;
           case MotionEvent.ACTION_MOVE :
           		TusGezdir(motionEvent,Vln);
            	break;
        }
		return false;
    }
	/**
	 * Used by the DizimSekli 1 layout, where open, call and message are separate tap targets
	 * instead of swipes.
	 */
	public void ClickAta(View VTumu,View VArama,View VMesaj,final int Sirano){
		VTumu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(Batus.BatusSrv!=null)
					Batus.BatusSrv.KisiAcaBasildi(Sirano);
				}

			});
		VArama.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(Batus.BatusSrv!=null)
					Batus.BatusSrv.KisiArayaBasildi(Sirano);
				}

			});
		VMesaj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(Batus.BatusSrv!=null)
					Batus.BatusSrv.KisiMesajAtaBasildi(Sirano);
				}

			});
	}
		
		
	/**
	 * Converts dp to px for the current display and truncates; 40 dp at density 1.5 gives 60.
	 */
	public int DptoPx(int dpsi){
		return  (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpsi, context.getResources().getDisplayMetrics()));
	}
	
	/**
	 * Loads a contact photo off the UI thread. The argument is the contact id, and the result is
	 * stored on the contact even if the cell has moved on.
	 */
	public class FotografGetir extends AsyncTask<Long, Void, Drawable> {
		  RehberTip Rtip;
		  ImageView imgV;
		    public FotografGetir(RehberTip RehberT,ImageView img) {
		      Rtip=RehberT;
		      imgV=img;
		    }
		 
		    @Override
		    protected Drawable doInBackground(Long... urls) {
		      return getImage(urls[0]);
		    }

		    @Override
		    protected void onPostExecute(Drawable result) {
		      Rtip.setRsm(result);
		      // A reference comparison with the tag set in getView, so a recycled cell keeps its
		      // new contact's image.
		      if(imgV.getTag()==Rtip)imgV.setImageDrawable(result);
		    }
		    private Drawable getImage(Long contactId){
			   	 Drawable d;
			   	 try{
			   	 Uri contactPhotoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
			   	 InputStream is = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), contactPhotoUri);
			   	 d = Drawable.createFromStream(is, "src");
			   	 if(is!=null)is.close();
			   	 d.setBounds(0, 0, BoyutA, BoyutA);
			   	 } catch (NullPointerException | IOException e){
			   	 d = context.getResources().getDrawable(R.drawable.kisiiconu);
			   	}
			   	return d;
		    }
		  }
	/**
	 * Square photo and text of the item size, with call and message targets half its width and a
	 * third of its height.
	 */
	public int BoyutAyarla(TextView textView, ImageView imageView,ImageView imageViewAra, ImageView imageViewMes){
		imageView.setLayoutParams(new LinearLayout.LayoutParams(MenuElemanGenislik, MenuElemanGenislik));
		imageViewAra.setLayoutParams(new LinearLayout.LayoutParams(MenuElemanGenislik/2, MenuElemanGenislik/3));
		imageViewMes.setLayoutParams(new LinearLayout.LayoutParams(MenuElemanGenislik/2, MenuElemanGenislik/3));
	 	textView.setLayoutParams(new LinearLayout.LayoutParams(MenuElemanGenislik, MenuElemanGenislik));
	 	textView.setTextColor(Batus.RenkRehberYazi);
		textView.setTextSize(FontSize);
		return MenuElemanGenislik;
	}
	public int BoyutAyarlaCubuk(ImageView imageView, TextView textView,int TBoyu){
		imageView.setLayoutParams(new LinearLayout.LayoutParams(MenuElemanGenislik, MenuElemanGenislik));
		imageView.setBackgroundColor(Batus.RenkRehberResimAlti);
		LinearLayout.LayoutParams llpCek = new LinearLayout.LayoutParams((TBoyu-MenuElemanGenislik)-DptoPx(6+6),MenuElemanGenislik);
		llpCek.setMargins(DptoPx(5), DptoPx(1), DptoPx(5), DptoPx(1));
		textView.setLayoutParams(llpCek);
		
		textView.setTextSize(FontSize);
	 	textView.setTextColor(Batus.RenkRehberYazi);
		return MenuElemanGenislik;
	}
	@Override
	public int getPositionForSection(int section) {
		// Sections past the end map to position 0, as do positions past the end below.
		if(section>=alphaIndexer.size())
			return 0;
		return alphaIndexer.get(sections[section]);
	}
	@Override
	public int getSectionForPosition(int position) {
		if(position>=Pozisyon.length)
			return 0;
		return Pozisyon[position];
	}
	@Override
	public Object[] getSections() {
		return sections;
	}
}
