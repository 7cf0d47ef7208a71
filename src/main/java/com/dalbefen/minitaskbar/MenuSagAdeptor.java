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
import android.widget.TextView;

/**
 * The Class MenuSagAdeptor.
 */
public class MenuSagAdeptor extends BaseAdapter {
 
    /** The context. */
    private Context context;
    
    /** The men u adlari. */
    ProgramTip[] MenuAdlari;
    
    /** The men u boyut. */
    int MenuBoyut = 1;
    
    /** The font. */
    Typeface font;
    
    /** The Men u acik. */
    boolean MenuAcik;
    
    /** The Tus a basma aktif. */
    boolean TusaBasmaAktif;
    
    /** The fn. */
    Fonksiyonlar fn = new Fonksiyonlar();
    
    /**
     * Instantiates a new men u sag adeptor.
     *
     * @param contex the contex
     * @param MenuAdlar the men u adlar
     * @param Boyut the boyut
     * @param TusBasAktif the tus bas aktif
     * @param MenudenGeliyor the menuden geliyor
     */
    public MenuSagAdeptor(Context contex,ProgramTip[] MenuAdlar,int Boyut,boolean TusBasAktif,boolean MenudenGeliyor)
    {
       // Adapter for the right-hand menu rows. Each row has a name, an icon and, for folders, an
       // arrow.
       context = contex;
       MenuAdlari = MenuAdlar;
       MenuBoyut = Boyut;
       MenuAcik = MenudenGeliyor;
       TusaBasmaAktif = TusBasAktif;
       VeriTabani vt = new VeriTabani(context);
       font = FontSecim.FontFaceGetir(vt.FontGetir(13));
       // Field initialisers run before the constructor body, so this overrides fontsize's 11 even
       // though the field is declared further down.
       fontsize = vt.AyarlarKayitGetirInt(14);
    }
 
    /**
     * Gets the count.
     *
     * @return the count
     * @see android.widget.Adapter#getCount()
     */
    public int getCount() {
 
    	return MenuAdlari.length;
    }

    /**
     * Gets the item id.
     *
     * @param position the position
     * @return the item id
     * @see android.widget.Adapter#getItemId(int)
     */
    public long getItemId(int position) {
    	 
    	// Rows carry no id or item object; callers work only with the position.
    	return 0;
    }

    /**
     * Gets the item.
     *
     * @param position the position
     * @return the item
     * @see android.widget.Adapter#getItem(int)
     */
    public Object getItem(int position) {
    	 
    	return null;
    }
 
    /** The fontsize. */
    int fontsize = 11;  
    
    /**
     * Gets the view.
     *
     * @param position the position
     * @param convertView the convert view
     * @param parent the parent
     * @return the view
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	View gridView;

        if (convertView == null)  {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            gridView = new View(context);
            gridView = inflater.inflate(R.layout.tuy_icduz, null);                
        } else {
        	gridView = convertView;
        }    
        TextView textView = (TextView) gridView.findViewById(R.id.tuyisimtext);        
        LinearLayout LnrCizgi = (LinearLayout) gridView.findViewById(R.id.tuyiccizgi);        
        // Only the row at position 4 keeps its separator line.
        int BoyutA = BoyutAyarla(textView,LnrCizgi,position == 4);      
        textView.setTextColor(Batus.RenkMenuSagYazi);
        
        textView.setTypeface(font);
        
        if (MenuAdlari[position].getIsim() != null){
        	textView.setText(MenuAdlari[position].getIsim());
        }else{
        	textView.setText("-");
        }
        Drawable dr;
        if (MenuAdlari[position].getRsm() != null){
        	dr = MenuAdlari[position].getRsm();
        }else{
        	dr = context.getResources().getDrawable(R.drawable.nesne_icon);
        }        
        
        // The bounds are set before the zero guard below, so a zero row height leaves the main
        // icon 0 by 0. The 99 only sizes the arrow, at 33 px.
        dr.setBounds(0, 0, BoyutA, BoyutA);
        
        if (BoyutA==0){
        	BoyutA=99;//Hata onleyici
        }
        
        Drawable bt = null;
        if (MenuAdlari[position].getCinsi().equals(Batus.CINSI_SISTEM_KLASORU) || MenuAdlari[position].getCinsi().equals(Batus.CINSI_KLASOR)){
        	bt = context.getResources().getDrawable(R.drawable.menuokicon);
        	bt.setBounds(0, 0, BoyutA/3, BoyutA/3);
        }
        
        textView.setCompoundDrawables(dr, null, bt, null);
        
        LinearLayout liner = (LinearLayout) gridView.findViewById(R.id.tuyiclnr);        
        // The background is reset on every bind because a recycled convertView still carries the
        // previous row's highlight.
        fn.SelAyar(liner, 0, Batus.RenkTusaBasinca);
        
        if (MenuAcik){
        	// MenuBasilanTus stores an open folder as position plus 10. Example: position 2
        	// matches 12.
        	if ((MenuAdlari[position].getCinsi().equals(Batus.CINSI_SISTEM_KLASORU) || MenuAdlari[position].getCinsi().equals(Batus.CINSI_KLASOR)) && (MenuSayfa.MenuBasilanTus == (position+10))){
        		fn.SelAyar(liner, Batus.RenkMenuKlasorDis, Batus.RenkTusaBasinca);        		
        	}
        }
        TusAta(liner,position);
        return gridView;
    }
    
    /**
     * Tus ata.
     *
     * @param liner the liner
     * @param pos the pos
     */
    public void TusAta(LinearLayout liner,final int pos){
    	 liner.setOnClickListener(new View.OnClickListener() {
             public void onClick(View v) {
            	 if (TusaBasmaAktif){
	                 	// A MenuBoyut of -2 marks the settings menu, which takes the position
	                 	// only.
	                 	if (MenuBoyut == -2){
	                 		if (AyarlarMenuSayfa.AMenuSrv!=null){
	                 			AyarlarMenuSayfa.AMenuSrv.SagTusaBasildi(pos);
	                 		}
	                 	}else{
		                 	int[] loc = new int[2];
		                 	v.getLocationOnScreen(loc);
	                 		int Yeri 		= loc[1];		                 			                 		
		                 	int Yuk 		= v.getHeight();
		                 	if (Yuk==0){Yuk=1;}
		                 	// Unless CubukKonum is 3, Yeri is measured up from the bottom.
		                 	// Example: height 1920, row top 1500 and row height 120 give 390,
		                 	// before the bar height is subtracted.
		                 	if (Batus.CubukKonum!=3){
		                 		if (Batus.BatusSrv!=null){
		                 			Yeri = Batus.BatusSrv.EYukseklik() - Yeri - (Yuk / 4);
		                 		}else{
		                 			Yeri = context.getResources().getDisplayMetrics().heightPixels - Yeri - (Yuk / 4);
		                 		}
		                 	}else{
		                 		Yeri = Yeri  - (Yuk / 2);
		                 	}
		                 	
		                 	if (Batus.BatusSrv!=null){
		                 		Yeri = Yeri - Batus.CubukYukseklik;
		                 	}else{
		                 		Yeri = Yeri - DptoPx(70);
		                 	}
		                 	if (MenuSayfa.MenuSrv!=null){
		                 		MenuSayfa.MenuSrv.SagTusaBasildi(pos,Yeri);
		                 	}
	                 	}
            	 }
             }
         });
    }    
    
  	/**
	  * Dp to px.
	  *
	  * @param dpsi the dpsi
	  * @return the int
	  */
 	public int DptoPx(int dpsi) {
   		int pxsi = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpsi, context.getResources().getDisplayMetrics());
   		return pxsi;
   	}   
 	
 	/**
 	 * Boyut ayarla.
 	 *
 	 * @param textView the text view
 	 * @param LnrCizgi the lnr cizgi
 	 * @param Cizgili the cizgili
 	 * @return the int
 	 */
 	public int BoyutAyarla(TextView textView,LinearLayout LnrCizgi,boolean Cizgili) {
       // The row height also serves as the icon size in getView.
       int H = Batus.MenuElemaniYukseklik;  
       LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, H);
       lp.setMargins(DptoPx(5), DptoPx(5), DptoPx(5), DptoPx(6)); 
       textView.setLayoutParams(lp);
       // setTextSize without a unit is interpreted as sp.
       textView.setTextSize(fontsize + Batus.FontBaslangic);       
       if (!Cizgili){
    	   LnrCizgi.setVisibility(View.GONE);
       }else{
    	   LinearLayout.LayoutParams lpc = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DptoPx(1));     
           lpc.setMargins(DptoPx(6), 0, DptoPx(6), 0); 
           LnrCizgi.setLayoutParams(lpc);
       }
       return H;
       
   	}
}
